package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collections;

/**
 * The stand-in's routes for the schools (organisations), their sections, the user's settings
 * (language, default school, my schools, push groups), the languages, the push groups, the
 * account's profiles and the device's registration. Subscriptions and settings are kept in
 * memory, so the next read shows them.
 */
public final class SchoolRoutes {
  private SchoolRoutes() {
  }

  public static void register(SchoolServer server) {
    server.route("GET", "/organizations", request -> {
      JsonArray answer = new JsonArray();
      for (JsonElement school : server.data("schools").getAsJsonArray()) {
        answer.add(withSubscription(server, school.getAsJsonObject()));
      }
      return answer;
    });
    server.route("PUT", "/organizations/(\\d+)/subscription", request -> {
      long id = Long.parseLong(request.group(1));
      JsonObject school = school(server, id);
      if (school == null) return new SchoolServer.Status(404, Collections.singletonMap("error", "no school " + id));
      boolean subscribed = request.json().getAsJsonObject().get("subscribed").getAsBoolean();
      synchronized (server) {
        JsonArray mine = settings(server).getAsJsonArray("my_organization_ids");
        JsonArray updated = new JsonArray();
        for (JsonElement each : mine) if (each.getAsLong() != id) updated.add(each);
        if (subscribed) updated.add(id);
        settings(server).add("my_organization_ids", updated);
      }
      return withSubscription(server, school);
    });
    server.route("GET", "/organizations/(\\d+)/sections", request -> {
      JsonElement sections = server.data("sections").getAsJsonObject().get(request.group(1));
      if (sections == null) return new SchoolServer.Status(404, Collections.singletonMap("error", "no school " + request.group(1)));
      return sections;
    });
    server.route("GET", "/settings", request -> settings(server));
    server.route("PUT", "/settings", request -> {
      JsonObject changes = request.json().getAsJsonObject();
      JsonObject settings = settings(server);
      synchronized (server) {
        for (String key : changes.keySet()) {
          if (!settings.has(key)) throw new IllegalArgumentException("unknown setting " + key);
          JsonElement value = changes.get(key);
          if (value.isJsonNull()) continue;
          if (key.equals("my_organization_ids") && value.getAsJsonArray().size() == 0) {
            throw new IllegalArgumentException("at least one school must stay chosen");
          }
          settings.add(key, value);
        }
      }
      return settings;
    });
    server.route("GET", "/languages", request -> server.data("languages"));
    server.route("GET", "/push-groups", request -> {
      String organization = request.query.get("organization_id");
      JsonArray answer = new JsonArray();
      for (JsonElement group : server.data("push_groups").getAsJsonArray()) {
        JsonObject each = group.getAsJsonObject();
        if (organization == null || organization.isEmpty()
            || each.get("organization_id").getAsString().equals(organization)) {
          answer.add(each);
        }
      }
      return answer;
    });
    server.route("GET", "/privacy-policy", request -> {
      JsonObject policy = server.data("privacy_policy").getAsJsonObject();
      StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
          .append(escape(policy.get("title").getAsString())).append("</title></head><body><h1>")
          .append(escape(policy.get("title").getAsString())).append("</h1>");
      for (JsonElement paragraph : policy.getAsJsonArray("paragraphs")) {
        page.append("<p>").append(escape(paragraph.getAsString())).append("</p>");
      }
      page.append("<p><small>").append(escape(policy.get("updated").getAsString())).append("</small></p></body></html>");
      return new SchoolServer.Raw(200, "text/html; charset=utf-8", page.toString());
    });
    server.route("GET", "/profiles", request -> server.data("profiles"));
    server.route("POST", "/devices", request -> {
      JsonObject device = request.json().getAsJsonObject();
      synchronized (server) {
        server.data("devices").getAsJsonObject().getAsJsonArray("devices").add(device);
      }
      return device;
    });
    server.route("PUT", "/devices/fcm-token", request -> {
      JsonObject token = request.json().getAsJsonObject();
      synchronized (server) {
        server.data("devices").getAsJsonObject().getAsJsonArray("fcm_tokens").add(token.get("token"));
      }
      return token;
    });
    server.route("POST", "/notifications/(\\d+)/read", request -> {
      synchronized (server) {
        server.data("devices").getAsJsonObject().getAsJsonArray("read_notifications")
            .add(new JsonPrimitive(Long.parseLong(request.group(1))));
      }
      return Collections.singletonMap("read", true);
    });
  }

  private static String escape(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  private static JsonObject settings(SchoolServer server) {
    return server.data("settings").getAsJsonObject();
  }

  static JsonObject school(SchoolServer server, long id) {
    for (JsonElement school : server.data("schools").getAsJsonArray()) {
      if (school.getAsJsonObject().get("id").getAsLong() == id) return school.getAsJsonObject();
    }
    return null;
  }

  private static JsonObject withSubscription(SchoolServer server, JsonObject school) {
    JsonObject answer = school.deepCopy();
    boolean subscribed = false;
    for (JsonElement each : settings(server).getAsJsonArray("my_organization_ids")) {
      if (each.getAsLong() == school.get("id").getAsLong()) subscribed = true;
    }
    answer.addProperty("subscribed", subscribed);
    return answer;
  }
}
