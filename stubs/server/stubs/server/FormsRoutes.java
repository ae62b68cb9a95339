package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The forms calls: a section's form and its answers (forms.json), and the forms list with search
 * and pages, a form's questions and its answers (forms_v2.json); the list is headed by the school
 * asked for (schools.json). Answers sent are kept in memory under "answers" of their form, so the
 * next read shows them.
 */
public final class FormsRoutes {
  private FormsRoutes() {}

  public static void register(SchoolServer server) {
    server.route("GET", "/forms/sections/(\\d+)", request -> {
      JsonObject form = sectionForm(server, Long.parseLong(request.group(1)));
      if (form == null) return new SchoolServer.Status(404, error("no form for section " + request.group(1)));
      JsonObject answer = form.deepCopy();
      answer.remove("sectionId");
      answer.remove("answers");
      return answer;
    });
    server.route("POST", "/forms/sections/(\\d+)/answers", request -> {
      JsonObject form = sectionForm(server, Long.parseLong(request.group(1)));
      if (form == null) return new SchoolServer.Status(404, error("no form for section " + request.group(1)));
      JsonObject sent = request.json().getAsJsonObject();
      JsonArray answers = answers(form);
      JsonObject kept = new JsonObject();
      kept.addProperty("id", answers.size() + 1);
      kept.add("answers", sent);
      answers.add(kept);
      return kept;
    });
    server.route("GET", "/forms-v2", request -> {
      JsonObject data = server.data("forms_v2").getAsJsonObject();
      String query = request.query.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
      int page = Math.max(1, request.intQuery("page", 1));
      int size = Math.max(1, request.intQuery("size", 20));
      List<JsonObject> matching = new ArrayList<>();
      for (JsonElement element : data.getAsJsonArray("forms")) {
        JsonObject form = element.getAsJsonObject();
        if (request.ofSchool(form) && (query.isEmpty() || form.get("title").getAsString().toLowerCase(Locale.ROOT).contains(query))) {
          matching.add(form);
        }
      }
      JsonArray items = new JsonArray();
      for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
        JsonObject item = new JsonObject();
        item.add("id", matching.get(i).get("id"));
        item.add("title", matching.get(i).get("title"));
        items.add(item);
      }
      JsonObject answer = new JsonObject();
      answer.add("header", SchoolRoutes.school(server, request.intQuery("organization_id", 0)));
      answer.add("items", items);
      answer.addProperty("total", matching.size());
      return answer;
    });
    server.route("GET", "/forms-v2/(\\d+)/questions", request -> {
      JsonObject form = formV2(server, Long.parseLong(request.group(1)));
      if (form == null) return new SchoolServer.Status(404, error("no form " + request.group(1)));
      return form.getAsJsonArray("questions");
    });
    server.route("POST", "/forms-v2/(\\d+)/answers", request -> {
      JsonObject form = formV2(server, Long.parseLong(request.group(1)));
      if (form == null) return new SchoolServer.Status(404, error("no form " + request.group(1)));
      JsonObject sent = request.json().getAsJsonObject().getAsJsonObject("answers");
      // Every required question must be answered.
      for (JsonElement element : form.getAsJsonArray("questions")) {
        JsonObject question = element.getAsJsonObject();
        boolean required = question.has("required") && question.get("required").getAsBoolean();
        String id = question.get("id").getAsString();
        if (required && (sent == null || !sent.has(id) || sent.get(id).isJsonNull())) {
          return new SchoolServer.Status(422, error("question " + id + " is required"));
        }
      }
      JsonArray answers = answers(form);
      JsonObject kept = new JsonObject();
      kept.addProperty("id", answers.size() + 1);
      kept.add("answers", sent == null ? new JsonObject() : sent);
      answers.add(kept);
      Map<String, Object> ok = new LinkedHashMap<>();
      ok.put("ok", true);
      ok.put("id", answers.size());
      return ok;
    });
  }

  private static JsonObject sectionForm(SchoolServer server, long sectionId) {
    for (JsonElement element : server.data("forms").getAsJsonArray()) {
      JsonObject form = element.getAsJsonObject();
      if (form.get("sectionId").getAsLong() == sectionId) return form;
    }
    return null;
  }

  private static JsonObject formV2(SchoolServer server, long id) {
    for (JsonElement element : server.data("forms_v2").getAsJsonObject().getAsJsonArray("forms")) {
      JsonObject form = element.getAsJsonObject();
      if (form.get("id").getAsLong() == id) return form;
    }
    return null;
  }

  private static JsonArray answers(JsonObject form) {
    synchronized (form) {
      if (!form.has("answers")) form.add("answers", new JsonArray());
      return form.getAsJsonArray("answers");
    }
  }

  private static Map<String, String> error(String message) {
    Map<String, String> answer = new LinkedHashMap<>();
    answer.put("error", message);
    return answer;
  }
}
