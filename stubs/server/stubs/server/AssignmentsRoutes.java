package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in's assignments: the list by status (paged, with the total), one assignment, turning
 * a submission in (kept, with its history), the history, link titles (read from the <title> of the
 * pages in link_pages.json) and uploads (asked for, then the bytes PUT to the address given, kept
 * and served at the file's url).
 * The list holds the work of the class the app names (class_id), or else of the account's classes.
 */
public final class AssignmentsRoutes {
  private static final DateTimeFormatter MICROS =
      DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").withZone(ZoneOffset.UTC);
  private static final Pattern TITLE = Pattern.compile("(?is)<title[^>]*>(.*?)</title>");

  private AssignmentsRoutes() {}

  public static void register(SchoolServer server) {
    server.route("GET", "/assignments", request -> {
      String status = request.query.getOrDefault("status", "");
      String classId = request.query.getOrDefault("class_id", "");
      List<String> classes = classIds(server, request);
      int page = request.intQuery("page", 0);
      int size = request.intQuery("size", 20);
      List<JsonElement> matching = new ArrayList<>();
      for (JsonElement assignment : assignments(server)) {
        JsonObject one = assignment.getAsJsonObject();
        boolean inClass = classId.isEmpty() ? classes.contains(str(one, "classId")) : classId.equals(str(one, "classId"));
        if (inClass && (status.isEmpty() || status.equals(str(one, "status")))) {
          matching.add(assignment);
        }
      }
      JsonArray items = new JsonArray();
      for (int i = page * size; i < Math.min(matching.size(), (page + 1) * size); i++) {
        items.add(matching.get(i));
      }
      Map<String, Object> answer = new LinkedHashMap<>();
      answer.put("items", items);
      answer.put("total", matching.size());
      answer.put("page", page);
      answer.put("size", size);
      return answer;
    });

    server.route("GET", "/assignments/([^/]+)", request -> {
      JsonObject assignment = byId(server, request.group(1));
      return assignment == null ? new SchoolServer.Status(404, error("no assignment " + request.group(1))) : assignment;
    });

    server.route("PUT", "/submissions/([^/]+)", request -> {
      String submissionId = request.group(1);
      JsonObject assignment = bySubmission(server, submissionId);
      if (assignment == null) {
        return new SchoolServer.Status(404, error("no submission " + submissionId));
      }
      JsonObject sent = request.json().getAsJsonObject();
      JsonObject submission = assignment.getAsJsonObject("submission");
      String now = MICROS.format(Instant.now());
      JsonObject content = submission.has("content") ? submission.getAsJsonObject("content") : new JsonObject();
      content.addProperty("body", str(sent, "body"));
      JsonArray files = sent.has("attachments") ? sent.getAsJsonArray("attachments") : new JsonArray();
      JsonArray links = sent.has("links") ? sent.getAsJsonArray("links") : new JsonArray();
      // A link turned in comes back after the files, as an attachment of type "link".
      JsonArray turnedIn = files.deepCopy();
      for (JsonElement sentLink : links) {
        JsonObject link = sentLink.getAsJsonObject().deepCopy();
        link.addProperty("type", "link");
        turnedIn.add(link);
      }
      content.add("attachments", turnedIn);
      content.addProperty("updatedAt", now);
      submission.add("content", content);
      submission.addProperty("turnedIn", true);
      submission.addProperty("handIn", true);
      submission.addProperty("done", true);
      submission.addProperty("completedAt", now);
      submission.addProperty("updatedAt", now);
      submission.addProperty("createdAt", now);
      boolean late = "missing".equals(str(assignment, "status"));
      assignment.addProperty("status", "done");

      JsonObject entry = new JsonObject();
      entry.addProperty("id", UUID.randomUUID().toString());
      entry.addProperty("status", late ? "Turned in late" : "Turned in");
      entry.addProperty("feedback", "");
      entry.addProperty("body", str(sent, "body"));
      entry.addProperty("createdAt", now);
      entry.addProperty("late", late);
      JsonArray entryFiles = files.deepCopy();
      for (JsonElement link : links) {
        JsonObject file = new JsonObject();
        file.addProperty("id", str(link.getAsJsonObject(), "url"));
        file.addProperty("name", str(link.getAsJsonObject(), "name"));
        file.addProperty("url", str(link.getAsJsonObject(), "url"));
        file.addProperty("mime_type", "text/html");
        entryFiles.add(file);
      }
      entry.add("attachments", entryFiles);
      JsonObject history = server.data("submission_history").getAsJsonObject();
      if (!history.has(submissionId)) {
        history.add(submissionId, new JsonArray());
      }
      history.getAsJsonArray(submissionId).add(entry);
      return submission;
    });

    server.route("GET", "/submissions/([^/]+)/history", request -> {
      JsonObject history = server.data("submission_history").getAsJsonObject();
      JsonElement entries = history.get(request.group(1));
      return entries == null ? new JsonArray() : entries;
    });

    server.route("GET", "/links/title", request -> {
      String url = request.query.getOrDefault("url", "");
      JsonElement page = server.data("link_pages").getAsJsonObject().get(url);
      String title = url;
      if (page != null) {
        Matcher matcher = TITLE.matcher(page.getAsString());
        if (matcher.find()) {
          title = matcher.group(1).trim();
        }
      }
      Map<String, Object> answer = new LinkedHashMap<>();
      answer.put("url", url);
      answer.put("title", title);
      return answer;
    });

    server.route("POST", "/uploads", request -> {
      JsonObject sent = request.json().getAsJsonObject();
      String fileName = str(sent, "fileName");
      if (fileName.isEmpty()) {
        return new SchoolServer.Status(400, error("fileName is required"));
      }
      String id = UUID.randomUUID().toString();
      JsonObject upload = new JsonObject();
      upload.addProperty("id", id);
      upload.addProperty("fileName", fileName);
      upload.addProperty("mime_type", str(sent, "mime_type"));
      upload.addProperty("url", server.url() + "files/" + id + "/" + fileName);
      upload.addProperty("public_url", server.url() + "files/" + id + "/" + fileName);
      upload.addProperty("presigned_url", server.url() + "uploads/" + id);
      upload.addProperty("received", false);
      server.data("uploads").getAsJsonObject().add(id, upload);
      return upload;
    });

    server.route("PUT", "/uploads/([^/]+)", request -> {
      JsonElement upload = server.data("uploads").getAsJsonObject().get(request.group(1));
      if (upload == null) {
        return new SchoolServer.Status(404, error("no upload " + request.group(1)));
      }
      upload.getAsJsonObject().addProperty("received", true);
      upload.getAsJsonObject().addProperty("size", request.bytes.length);
      upload.getAsJsonObject().addProperty("content", Base64.getEncoder().encodeToString(request.bytes));
      return null;
    });
    // The bytes of an uploaded file, at its "url".
    server.route("GET", "/files/([^/]+)/[^/]+", request -> {
      JsonElement upload = server.data("uploads").getAsJsonObject().get(request.group(1));
      if (upload == null || !upload.getAsJsonObject().has("content")) {
        return new SchoolServer.Status(404, error("no file " + request.group(1)));
      }
      return new SchoolServer.Raw(200, str(upload.getAsJsonObject(), "mime_type"), Base64.getDecoder().decode(str(upload.getAsJsonObject(), "content")));
    });
  }

  private static JsonArray assignments(SchoolServer server) {
    return server.data("assignments").getAsJsonArray();
  }

  /** The classes of the account the call is made for: its token's, or the one signed in last. */
  private static List<String> classIds(SchoolServer server, SchoolServer.Request request) {
    String user = AuthRoutes.userOf(request.token());
    JsonPrimitive member = new JsonPrimitive(String.valueOf(user != null ? user : AuthRoutes.currentUserId));
    List<String> ids = new ArrayList<>();
    for (JsonElement room : server.data("classes").getAsJsonArray()) {
      if (room.getAsJsonObject().getAsJsonArray("members").contains(member)) {
        ids.add(str(room.getAsJsonObject(), "id"));
      }
    }
    return ids;
  }

  private static JsonObject byId(SchoolServer server, String id) {
    for (JsonElement assignment : assignments(server)) {
      if (id.equals(str(assignment.getAsJsonObject(), "id"))) {
        return assignment.getAsJsonObject();
      }
    }
    return null;
  }

  private static JsonObject bySubmission(SchoolServer server, String submissionId) {
    for (JsonElement assignment : assignments(server)) {
      JsonObject submission = assignment.getAsJsonObject().getAsJsonObject("submission");
      if (submission != null && submissionId.equals(str(submission, "id"))) {
        return assignment.getAsJsonObject();
      }
    }
    return null;
  }

  private static String str(JsonObject object, String name) {
    JsonElement value = object.get(name);
    return value == null || value.isJsonNull() ? "" : value.getAsString();
  }

  private static Map<String, String> error(String message) {
    Map<String, String> answer = new LinkedHashMap<>();
    answer.put("error", message);
    return answer;
  }
}
