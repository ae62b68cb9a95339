package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The sign-in service's stand-in: sign-in with an account of accounts.json (its answer carries the
 * token cookie `auth._token.branelor` that the app's web view reads), user info, remember-me
 * refresh tokens, password reset; and the class rooms' user data: classes, wards, rooms info.
 * Calls that carry a bearer token answer for its account ({@link #userOf}); without one, for the
 * account signed in last.
 */
public final class AuthRoutes {
  static final String COOKIE = "auth._token.branelor";

  /** The account signed in last; the messages routes answer for it. */
  static volatile String currentUserId;

  private static final Map<String, String> refreshTokens = Collections.synchronizedMap(new LinkedHashMap<>());

  private AuthRoutes() {}

  public static void register(SchoolServer server) {
    server.route("GET", "/users/sign_in", request -> new SchoolServer.Raw(200, "text/html; charset=utf-8",
        "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>Sign in</title></head><body>"
            + "<form method=\"post\" action=\"/users/sign_in\">"
            + "<label>E-mail <input type=\"email\" name=\"email\"></label>"
            + "<label>Password <input type=\"password\" name=\"password\"></label>"
            + "<button type=\"submit\">Sign in</button></form></body></html>"));
    server.route("POST", "/users/sign_in", request -> {
      // The web view posts the form; tests may post JSON.
      boolean json = request.body.trim().startsWith("{");
      Map<String, String> fields = json ? null : form(request.body);
      String email = json ? str(request.json().getAsJsonObject(), "email") : fields.getOrDefault("email", "");
      String password = json ? str(request.json().getAsJsonObject(), "password") : fields.getOrDefault("password", "");
      JsonObject account = account(server, "email", email);
      if (account == null || !str(account, "password").equals(password)) {
        return new SchoolServer.Status(401, Collections.singletonMap("error", "wrong e-mail or password"));
      }
      JsonObject answer = signIn(account);
      String cookie = str(answer, "cookie") + "; Path=/";
      return json
          ? new SchoolServer.Raw(200, "application/json", answer.toString()).header("Set-Cookie", cookie)
          : new SchoolServer.Raw(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><body>Signed in</body></html>").header("Set-Cookie", cookie);
    });
    server.route("GET", "/auth/user_info", request -> {
      JsonObject account = current(server);
      return account == null ? new SchoolServer.Status(401, Collections.singletonMap("error", "signed out")) : userInfo(account);
    });
    server.route("POST", "/auth/refresh", request -> {
      String token = str(request.json().getAsJsonObject(), "refresh_token");
      String userId = refreshTokens.remove(token);
      JsonObject account = userId == null ? null : account(server, "id", userId);
      if (account == null) {
        return new SchoolServer.Status(401, Collections.singletonMap("error", "unknown refresh token"));
      }
      JsonObject answer = signIn(account);
      answer.addProperty("refresh_token", newRefreshToken(userId));
      return answer;
    });
    server.route("POST", "/auth/remember", request -> {
      JsonObject account = current(server);
      if (account == null) {
        return new SchoolServer.Status(401, Collections.singletonMap("error", "signed out"));
      }
      JsonObject answer = new JsonObject();
      answer.addProperty("refresh_token", newRefreshToken(str(account, "id")));
      return answer;
    });
    server.route("POST", "/auth/reset_password", request -> {
      String email = str(request.json().getAsJsonObject(), "email");
      if (account(server, "email", email) == null) {
        return new SchoolServer.Status(404, Collections.singletonMap("error", "no account for " + email));
      }
      return Collections.singletonMap("message", "reset link sent to " + email);
    });
    server.route("POST", "/auth/device", request -> Collections.singletonMap("registered", true));
    server.route("GET", "/classes", request -> {
      JsonObject account = current(server);
      String member = request.query.getOrDefault("ward_id", account == null ? "" : str(account, "id"));
      JsonArray answer = new JsonArray();
      for (JsonElement element : server.data("classes").getAsJsonArray()) {
        JsonObject room = element.getAsJsonObject();
        for (JsonElement id : room.getAsJsonArray("members")) {
          if (id.getAsString().equals(member)) {
            JsonObject copy = room.deepCopy();
            copy.remove("members");
            copy.addProperty("wardId", request.query.get("ward_id"));
            answer.add(copy);
          }
        }
      }
      return answer;
    });
    server.route("GET", "/rooms/wards", request -> {
      JsonObject account = current(server);
      JsonArray answer = new JsonArray();
      for (JsonElement element : server.data("wards").getAsJsonArray()) {
        if (account != null && str(element.getAsJsonObject(), "guardianId").equals(str(account, "id"))) {
          answer.add(element);
        }
      }
      return answer;
    });
    server.route("GET", "/rooms/info", request -> {
      JsonObject account = current(server);
      if (account == null) {
        return new SchoolServer.Status(401, Collections.singletonMap("error", "signed out"));
      }
      JsonObject answer = new JsonObject();
      answer.addProperty("urn", "urn:branelor:global:sso:user:" + str(account, "id"));
      answer.addProperty("userId", str(account, "id"));
      answer.addProperty("displayName", str(account, "firstName") + " " + str(account, "lastName"));
      return answer;
    });
  }

  /** A JWT (unsigned) with the account's claims, and the cookie that carries it. */
  static JsonObject signIn(JsonObject account) {
    currentUserId = str(account, "id");
    JsonObject claims = new JsonObject();
    claims.addProperty("sub", str(account, "id"));
    claims.addProperty("email", str(account, "email"));
    claims.addProperty("given_name", str(account, "firstName"));
    claims.addProperty("family_name", str(account, "lastName"));
    claims.addProperty("role", str(account, "role"));
    Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
    String jwt = encoder.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
        + "." + encoder.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    JsonObject answer = new JsonObject();
    answer.addProperty("token", jwt);
    answer.addProperty("cookie", COOKIE + "=" + URLEncoder.encode("Bearer " + jwt, StandardCharsets.UTF_8).replace("+", "%20"));
    return answer;
  }

  /** The account id ("sub") of a token made by {@link #signIn}, or null. */
  static String userOf(String token) {
    if (token == null) return null;
    String[] parts = token.split("\\.");
    if (parts.length < 2) return null;
    try {
      String claims = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
      JsonObject object = com.google.gson.JsonParser.parseString(claims).getAsJsonObject();
      String id = str(object, "sub");
      return id.isEmpty() ? null : id;
    } catch (RuntimeException e) {
      return null;
    }
  }

  /** The fields of a posted form (application/x-www-form-urlencoded). */
  static Map<String, String> form(String body) {
    Map<String, String> fields = new LinkedHashMap<>();
    for (String pair : body.split("&")) {
      int at = pair.indexOf('=');
      if (at <= 0) continue;
      fields.put(java.net.URLDecoder.decode(pair.substring(0, at), StandardCharsets.UTF_8),
          java.net.URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
    }
    return fields;
  }

  static JsonObject userInfo(JsonObject account) {
    JsonObject info = new JsonObject();
    for (String key : new String[] {"id", "email", "firstName", "lastName", "role"}) {
      info.addProperty(key, str(account, key));
    }
    return info;
  }

  static JsonObject current(SchoolServer server) {
    String id = currentUserId;
    return id == null ? null : account(server, "id", id);
  }

  static JsonObject account(SchoolServer server, String key, String value) {
    for (JsonElement element : server.data("accounts").getAsJsonArray()) {
      if (str(element.getAsJsonObject(), key).equalsIgnoreCase(value)) {
        return element.getAsJsonObject();
      }
    }
    return null;
  }

  private static String newRefreshToken(String userId) {
    String token = UUID.randomUUID().toString();
    refreshTokens.put(token, userId);
    return token;
  }

  static String str(JsonObject object, String key) {
    JsonElement value = object.get(key);
    return value == null || value.isJsonNull() ? "" : value.getAsString();
  }
}
