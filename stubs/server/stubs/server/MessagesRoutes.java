package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The messaging service's stand-in: the signed-in account's conversations (threads.json), their
 * messages (messages.json) and members, recipients (accounts.json), finding and creating a
 * thread, sending (kept in memory, so the next read shows it), marking read and the files of
 * messages.
 */
public final class MessagesRoutes {
  private MessagesRoutes() {}

  public static void register(SchoolServer server) {
    server.route("GET", "/messages/threads", request -> {
      String me = me(server, request);
      String search = request.query.getOrDefault("search", "").toLowerCase(Locale.ROOT);
      List<JsonObject> rows = new ArrayList<>();
      for (JsonElement element : server.data("threads").getAsJsonArray()) {
        JsonObject thread = element.getAsJsonObject();
        if (!ids(thread).contains(me)) continue;
        JsonObject row = thread(server, thread, me);
        if (!search.isEmpty() && !row.toString().toLowerCase(Locale.ROOT).contains(search)) continue;
        rows.add(row);
      }
      rows.sort(Comparator.comparing((JsonObject row) -> AuthRoutes.str(row, "lastMessageAt")).reversed());
      return page(rows, request.intQuery("page", 0), request.intQuery("size", 20));
    });
    server.route("GET", "/messages/threads/find", request -> {
      Set<String> wanted = new HashSet<>();
      for (String id : request.query.getOrDefault("participants", "").split(",")) {
        if (!id.isBlank()) wanted.add(id.trim());
      }
      wanted.add(me(server, request));
      for (JsonElement element : server.data("threads").getAsJsonArray()) {
        if (ids(element.getAsJsonObject()).equals(wanted)) {
          return thread(server, element.getAsJsonObject(), me(server, request));
        }
      }
      JsonObject none = new JsonObject();
      none.addProperty("code", 5);
      none.addProperty("error", "no thread with these participants");
      return new SchoolServer.Status(404, none);
    });
    server.route("POST", "/messages/threads", request -> {
      JsonObject body = request.json().getAsJsonObject();
      JsonArray participantIds = new JsonArray();
      participantIds.add(me(server, request));
      for (JsonElement id : body.getAsJsonArray("participants")) {
        if (!id.getAsString().equals(me(server, request))) participantIds.add(id);
      }
      JsonObject thread = new JsonObject();
      JsonArray threads = server.data("threads").getAsJsonArray();
      thread.addProperty("id", "t" + (threads.size() + 1) + "-" + System.nanoTime() % 100000);
      thread.addProperty("title", body.has("title") ? body.get("title").getAsString() : "");
      thread.add("participantIds", participantIds);
      thread.add("unreadFor", new JsonArray());
      threads.add(thread);
      return thread(server, thread, me(server, request));
    });
    server.route("GET", "/messages/threads/([^/]+)", request -> {
      JsonObject thread = findThread(server, request.group(1));
      return thread == null ? notFound("thread") : thread(server, thread, me(server, request));
    });
    server.route("GET", "/messages/threads/([^/]+)/messages", request -> {
      List<JsonObject> rows = new ArrayList<>();
      for (JsonObject message : messagesOf(server, request.group(1))) {
        rows.add(message(server, message));
      }
      return page(rows, request.intQuery("page", 0), request.intQuery("size", 20));
    });
    server.route("POST", "/messages/threads/([^/]+)/messages", request -> {
      JsonObject thread = findThread(server, request.group(1));
      if (thread == null) return notFound("thread");
      JsonObject body = request.json().getAsJsonObject();
      JsonArray messages = server.data("messages").getAsJsonArray();
      JsonObject message = new JsonObject();
      message.addProperty("id", "m" + (messages.size() + 1) + "-" + System.nanoTime() % 100000);
      message.addProperty("threadId", request.group(1));
      message.addProperty("senderId", me(server, request));
      message.addProperty("sentAt", Instant.now().toString());
      message.addProperty("subject", "");
      message.addProperty("body", AuthRoutes.str(body, "body"));
      message.add("attachments", body.has("attachments") ? body.get("attachments") : new JsonArray());
      message.addProperty("read", true);
      messages.add(message);
      JsonArray unread = new JsonArray();
      for (String id : ids(thread)) {
        if (!id.equals(me(server, request))) unread.add(id);
      }
      thread.add("unreadFor", unread);
      return message(server, message);
    });
    server.route("POST", "/messages/messages/([^/]+)/read", request -> {
      for (JsonElement element : server.data("messages").getAsJsonArray()) {
        JsonObject message = element.getAsJsonObject();
        if (AuthRoutes.str(message, "id").equals(request.group(1))) {
          message.addProperty("read", true);
          JsonObject thread = findThread(server, AuthRoutes.str(message, "threadId"));
          if (thread != null) thread.getAsJsonArray("unreadFor").remove(new JsonPrimitive(me(server, request)));
          return Collections.singletonMap("read", true);
        }
      }
      return notFound("message");
    });
    server.route("GET", "/messages/threads/([^/]+)/members", request -> {
      JsonObject thread = findThread(server, request.group(1));
      if (thread == null) return notFound("thread");
      JsonArray members = new JsonArray();
      for (String id : ids(thread)) members.add(person(server, id));
      return members;
    });
    server.route("GET", "/messages/threads/([^/]+)/attachments", request -> {
      List<JsonObject> rows = new ArrayList<>();
      for (JsonObject message : messagesOf(server, request.group(1))) {
        for (JsonElement file : message.getAsJsonArray("attachments")) {
          JsonObject row = file.getAsJsonObject().deepCopy();
          row.addProperty("messageId", AuthRoutes.str(message, "id"));
          row.addProperty("sentAt", AuthRoutes.str(message, "sentAt"));
          rows.add(row);
        }
      }
      return page(rows, request.intQuery("page", 0), request.intQuery("size", 20));
    });
    // The bytes of a message's file (its "url" in messages.json is "files/<name>"): a picture of
    // stubs/data/images where there is one of that name, else a line of text.
    server.route("GET", "/files/([^/]+)", request -> {
      for (JsonElement element : server.data("messages").getAsJsonArray()) {
        for (JsonElement file : element.getAsJsonObject().getAsJsonArray("attachments")) {
          if (AuthRoutes.str(file.getAsJsonObject(), "url").equals("files/" + request.group(1))) {
            byte[] picture = SchoolServer.image(request.group(1));
            String type = AuthRoutes.str(file.getAsJsonObject(), "mimeType");
            return picture != null ? new SchoolServer.Raw(200, type, picture) : new SchoolServer.Raw(200, type, "The file " + request.group(1) + ".");
          }
        }
      }
      return notFound("file");
    });
    server.route("GET", "/messages/recipients", request -> {
      String search = request.query.getOrDefault("search", "").toLowerCase(Locale.ROOT);
      JsonArray answer = new JsonArray();
      for (JsonElement element : server.data("accounts").getAsJsonArray()) {
        JsonObject person = person(server, AuthRoutes.str(element.getAsJsonObject(), "id"));
        String name = (AuthRoutes.str(person, "firstName") + " " + AuthRoutes.str(person, "lastName")).toLowerCase(Locale.ROOT);
        if (!AuthRoutes.str(person, "id").equals(me(server, request)) && name.contains(search)) answer.add(person);
      }
      return answer;
    });
  }

  /** The account of the request's token; without one, the one signed in last, else the first. */
  static String me(SchoolServer server, SchoolServer.Request request) {
    String id = AuthRoutes.userOf(request.token());
    if (id == null) id = AuthRoutes.currentUserId;
    return id != null ? id : AuthRoutes.str(server.data("accounts").getAsJsonArray().get(0).getAsJsonObject(), "id");
  }

  private static Object notFound(String what) {
    return new SchoolServer.Status(404, Collections.singletonMap("error", "no such " + what));
  }

  private static Set<String> ids(JsonObject thread) {
    Set<String> ids = new HashSet<>();
    for (JsonElement id : thread.getAsJsonArray("participantIds")) ids.add(id.getAsString());
    return ids;
  }

  private static JsonObject findThread(SchoolServer server, String id) {
    for (JsonElement element : server.data("threads").getAsJsonArray()) {
      if (AuthRoutes.str(element.getAsJsonObject(), "id").equals(id)) return element.getAsJsonObject();
    }
    return null;
  }

  private static List<JsonObject> messagesOf(SchoolServer server, String threadId) {
    List<JsonObject> list = new ArrayList<>();
    for (JsonElement element : server.data("messages").getAsJsonArray()) {
      if (AuthRoutes.str(element.getAsJsonObject(), "threadId").equals(threadId)) list.add(element.getAsJsonObject());
    }
    list.sort(Comparator.comparing(message -> AuthRoutes.str(message, "sentAt")));
    return list;
  }

  private static JsonObject person(SchoolServer server, String id) {
    JsonObject account = AuthRoutes.account(server, "id", id);
    JsonObject person = new JsonObject();
    person.addProperty("id", id);
    for (String key : new String[] {"firstName", "lastName", "email", "avatarUrl", "role"}) {
      person.addProperty(key, account == null ? "" : AuthRoutes.str(account, key));
    }
    return person;
  }

  private static JsonObject thread(SchoolServer server, JsonObject thread, String me) {
    JsonObject row = new JsonObject();
    row.addProperty("id", AuthRoutes.str(thread, "id"));
    row.addProperty("title", AuthRoutes.str(thread, "title"));
    JsonArray participants = new JsonArray();
    for (JsonElement id : thread.getAsJsonArray("participantIds")) participants.add(person(server, id.getAsString()));
    row.add("participants", participants);
    List<JsonObject> messages = messagesOf(server, AuthRoutes.str(thread, "id"));
    JsonObject last = messages.isEmpty() ? null : messages.get(messages.size() - 1);
    row.addProperty("lastMessage", last == null ? "" : AuthRoutes.str(last, "body"));
    row.addProperty("lastMessageAt", last == null ? "" : AuthRoutes.str(last, "sentAt"));
    row.addProperty("unread", thread.getAsJsonArray("unreadFor").contains(new JsonPrimitive(me)));
    boolean files = false;
    for (JsonObject message : messages) files |= message.getAsJsonArray("attachments").size() > 0;
    row.addProperty("hasAttachments", files);
    return row;
  }

  private static JsonObject message(SchoolServer server, JsonObject message) {
    JsonObject row = message.deepCopy();
    row.remove("senderId");
    row.add("sender", person(server, AuthRoutes.str(message, "senderId")));
    return row;
  }

  private static JsonObject page(List<JsonObject> rows, int page, int size) {
    JsonObject answer = new JsonObject();
    JsonArray items = new JsonArray();
    for (int i = page * size; i < Math.min(rows.size(), (page + 1) * size); i++) items.add(rows.get(i));
    answer.add("items", items);
    answer.addProperty("page", page);
    answer.addProperty("size", size);
    answer.addProperty("total", rows.size());
    return answer;
  }
}
