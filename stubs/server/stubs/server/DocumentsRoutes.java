package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Locale;

/**
 * The stand-in's documents: a folder by id (0 is the root) with the folders and files it holds,
 * a search by name over the whole tree, and a file's content at the address each file carries.
 * The root's folders and files are each of the schools they name, as the app asks.
 */
public final class DocumentsRoutes {
  private DocumentsRoutes() {}

  public static void register(SchoolServer server) {
    server.route("GET", "/documents/folders/(\\d+)", request -> {
      JsonObject folder = findFolder(tree(server, request), Long.parseLong(request.group(1)));
      if (folder == null) {
        return new SchoolServer.Status(404, error("no folder " + request.group(1)));
      }
      JsonObject answer = entry(server, folder);
      answer.add("folders", children(server, folder, "folders"));
      answer.add("files", children(server, folder, "files"));
      return answer;
    });

    server.route("GET", "/documents/search", request -> {
      String query = request.query.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
      JsonObject answer = new JsonObject();
      answer.addProperty("id", -1);
      answer.addProperty("name", query);
      JsonArray folders = new JsonArray();
      JsonArray files = new JsonArray();
      if (!query.isEmpty()) {
        collect(server, tree(server, request), query, folders, files);
      }
      answer.add("folders", folders);
      answer.add("files", files);
      return answer;
    });

    server.route("GET", "/documents/files/(\\d+)/content", request -> {
      JsonObject file = findFile(tree(server), Long.parseLong(request.group(1)));
      if (file == null) {
        return new SchoolServer.Status(404, error("no file " + request.group(1)));
      }
      return new SchoolServer.Raw(200, "text/plain; charset=utf-8", str(file, "content"))
          .header("Content-Disposition", "attachment; filename=\"" + str(file, "fileName") + "." + str(file, "fileExtension") + "\"");
    });
  }

  private static JsonObject tree(SchoolServer server) {
    return server.data("documents").getAsJsonObject();
  }

  /** The tree of the school the call names: the root holds only the school's folders and files. */
  private static JsonObject tree(SchoolServer server, SchoolServer.Request request) {
    JsonObject root = tree(server).deepCopy();
    for (String kind : new String[] {"folders", "files"}) {
      if (root.has(kind)) {
        root.add(kind, request.schoolRows(root.get(kind)));
      }
    }
    return root;
  }

  /** A folder or file as the list shows it: without its own children, with its item count and address. */
  private static JsonObject entry(SchoolServer server, JsonObject source) {
    JsonObject copy = new JsonObject();
    for (String key : source.keySet()) {
      if (!key.equals("folders") && !key.equals("files") && !key.equals("content")) {
        copy.add(key, source.get(key));
      }
    }
    if (source.has("folders") || source.has("files")) {
      copy.addProperty("itemCount", size(source, "folders") + size(source, "files"));
    } else {
      copy.addProperty("url", server.url() + "documents/files/" + source.get("id").getAsLong() + "/content");
    }
    return copy;
  }

  private static JsonArray children(SchoolServer server, JsonObject folder, String kind) {
    JsonArray answer = new JsonArray();
    if (folder.has(kind)) {
      for (JsonElement child : folder.getAsJsonArray(kind)) {
        answer.add(entry(server, child.getAsJsonObject()));
      }
    }
    return answer;
  }

  private static void collect(SchoolServer server, JsonObject folder, String query, JsonArray folders, JsonArray files) {
    if (folder.has("files")) {
      for (JsonElement file : folder.getAsJsonArray("files")) {
        String name = (str(file.getAsJsonObject(), "fileName") + "." + str(file.getAsJsonObject(), "fileExtension")).toLowerCase(Locale.ROOT);
        if (name.contains(query)) {
          files.add(entry(server, file.getAsJsonObject()));
        }
      }
    }
    if (folder.has("folders")) {
      for (JsonElement child : folder.getAsJsonArray("folders")) {
        JsonObject sub = child.getAsJsonObject();
        if (str(sub, "name").toLowerCase(Locale.ROOT).contains(query)) {
          folders.add(entry(server, sub));
        }
        collect(server, sub, query, folders, files);
      }
    }
  }

  private static JsonObject findFolder(JsonObject folder, long id) {
    if (folder.get("id").getAsLong() == id) {
      return folder;
    }
    if (folder.has("folders")) {
      for (JsonElement child : folder.getAsJsonArray("folders")) {
        JsonObject found = findFolder(child.getAsJsonObject(), id);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static JsonObject findFile(JsonObject folder, long id) {
    if (folder.has("files")) {
      for (JsonElement file : folder.getAsJsonArray("files")) {
        if (file.getAsJsonObject().get("id").getAsLong() == id) {
          return file.getAsJsonObject();
        }
      }
    }
    if (folder.has("folders")) {
      for (JsonElement child : folder.getAsJsonArray("folders")) {
        JsonObject found = findFile(child.getAsJsonObject(), id);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static int size(JsonObject object, String key) {
    return object.has(key) ? object.getAsJsonArray(key).size() : 0;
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
