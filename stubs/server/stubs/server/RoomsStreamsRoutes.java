package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's class rooms, after sign-in: a class's stream (paged, by kind of post, newest
 * first, with the count of posts newer than a date), its next class, its sections with their
 * badges, and its information with its teachers.
 */
public final class RoomsStreamsRoutes {
  private RoomsStreamsRoutes() {}

  public static void register(SchoolServer server) {
    server.route("GET", "/rooms/classes/([^/]+)/posts", request -> {
      String type = request.query.getOrDefault("type", "all");
      int page = Math.max(1, request.intQuery("page", 1));
      int size = Math.max(1, request.intQuery("size", 20));
      List<JsonObject> matching = posts(server, request.group(1), type);
      JsonArray items = new JsonArray();
      for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
        items.add(matching.get(i));
      }
      Map<String, Object> answer = new LinkedHashMap<>();
      answer.put("items", items);
      answer.put("total", matching.size());
      answer.put("next", page * size < matching.size() ? page + 1 : null);
      return answer;
    });

    server.route("GET", "/rooms/classes/([^/]+)/posts/new", request -> {
      String after = request.query.getOrDefault("after", "");
      int count = 0;
      for (JsonObject post : posts(server, request.group(1), "all")) {
        if (!after.isEmpty() && str(post, "date").compareTo(after) > 0) {
          count++;
        }
      }
      JsonObject answer = new JsonObject();
      answer.addProperty("count", count);
      return answer;
    });

    server.route("GET", "/rooms/classes/([^/]+)/next-class", request -> {
      JsonObject info = info(server, request.group(1));
      if (info == null) {
        return new SchoolServer.Status(404, error("no class " + request.group(1)));
      }
      JsonObject answer = new JsonObject();
      answer.addProperty("name", str(info, "nextClass"));
      return answer;
    });

    server.route("GET", "/rooms/classes/([^/]+)/sections", request -> {
      JsonObject sections = server.data("class_sections").getAsJsonObject();
      JsonElement answer = sections.get(request.group(1));
      return answer == null ? new JsonArray() : answer;
    });

    server.route("GET", "/rooms/classes/([^/]+)/info", request -> {
      JsonObject info = info(server, request.group(1));
      if (info == null) {
        return new SchoolServer.Status(404, error("no class " + request.group(1)));
      }
      JsonObject answer = new JsonObject();
      answer.addProperty("id", request.group(1));
      answer.addProperty("name", str(info, "name"));
      answer.addProperty("description", str(info, "description"));
      JsonArray teachers = new JsonArray();
      if (info.has("teachers")) {
        for (JsonElement id : info.getAsJsonArray("teachers")) {
          for (JsonElement teacher : server.data("teachers").getAsJsonArray()) {
            if (id.getAsString().equals(str(teacher.getAsJsonObject(), "id"))) {
              teachers.add(teacher);
            }
          }
        }
      }
      answer.add("teachers", teachers);
      return answer;
    });
  }

  /** The class's posts of one kind (all, announcements or assignments), newest first. */
  private static List<JsonObject> posts(SchoolServer server, String classId, String type) {
    List<JsonObject> matching = new ArrayList<>();
    JsonElement stream = server.data("class_streams").getAsJsonObject().get(classId);
    if (stream == null) {
      return matching;
    }
    for (JsonElement element : stream.getAsJsonArray()) {
      JsonObject post = element.getAsJsonObject();
      String kind = str(post, "type");
      if (type.equals("all")
          || (type.equals("announcements") && kind.equals("Announcements"))
          || (type.equals("assignments") && kind.equals("Assignment"))) {
        matching.add(post);
      }
    }
    matching.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
    return matching;
  }

  private static JsonObject info(SchoolServer server, String classId) {
    JsonElement info = server.data("class_info").getAsJsonObject().get(classId);
    return info == null ? null : info.getAsJsonObject();
  }

  private static String str(JsonObject object, String key) {
    JsonElement value = object.get(key);
    return value == null || value.isJsonNull() ? "" : value.getAsString();
  }

  private static JsonObject error(String message) {
    JsonObject error = new JsonObject();
    error.addProperty("error", message);
    return error;
  }
}
