package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small working stand-in for the school's server, which is outside this program. It serves the
 * data files in stubs/data, answers as the app's calls ask (filters, pages), and keeps what the
 * app sends, so that the next read shows it. Each area registers its routes in {@link #start}.
 * Run on its own: {@code java stubs.server.SchoolServer [port]}; the start and the tests run it
 * in their own process.
 */
public final class SchoolServer {

  /** One call as the app made it. */
  public static final class Request {
    public final String method;
    public final String path;
    public final Map<String, String> query;
    public final String body;
    /** The body's bytes as sent (a file's). */
    public final byte[] bytes;
    public final Matcher match;
    /** The request's headers, by lower-case name. */
    public final Map<String, String> headers;

    Request(String method, String path, Map<String, String> query, byte[] bytes, Matcher match, Map<String, String> headers) {
      this.method = method;
      this.path = path;
      this.query = query;
      this.body = new String(bytes, StandardCharsets.UTF_8);
      this.bytes = bytes;
      this.match = match;
      this.headers = headers;
    }

    /** The bearer token the app sent, or null. */
    public String token() {
      String value = headers.get("authorization");
      return value != null && value.startsWith("Bearer ") ? value.substring(7) : null;
    }

    public String group(int index) {
      return match.group(index);
    }

    public JsonElement json() {
      return JsonParser.parseString(body);
    }

    public int intQuery(String name, int fallback) {
      String value = query.get(name);
      return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    /** Whether a data row is of the school this call names (organization_id among the row's "schools"); with none named, every row is. */
    public boolean ofSchool(JsonElement row) {
      String school = query.get("organization_id");
      JsonElement schools = row.getAsJsonObject().get("schools");
      return school == null || schools != null && schools.getAsJsonArray().contains(new JsonPrimitive(Long.parseLong(school)));
    }

    /** The rows of a data file that are of the school this call names. */
    public JsonArray schoolRows(JsonElement rows) {
      JsonArray mine = new JsonArray();
      rows.getAsJsonArray().forEach(row -> {
        if (ofSchool(row)) mine.add(row);
      });
      return mine;
    }
  }

  /** Answers one route. */
  public interface Route {
    Object answer(Request request) throws IOException;
  }

  /** An answer with its own status; any other answer is sent as JSON with 200. */
  public static final class Status {
    public final int code;
    public final Object body;

    public Status(int code, Object body) {
      this.code = code;
      this.body = body;
    }
  }

  /** An answer sent as it is, with its content type and headers (a page, a cookie). */
  public static final class Raw {
    public final int code;
    public final String contentType;
    public final byte[] body;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public Raw(int code, String contentType, String body) {
      this(code, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    public Raw(int code, String contentType, byte[] body) {
      this.code = code;
      this.contentType = contentType;
      this.body = body;
    }

    public Raw header(String name, String value) {
      headers.put(name, value);
      return this;
    }
  }

  private static final class Entry {
    final String method;
    final Pattern pattern;
    final Route route;

    Entry(String method, Pattern pattern, Route route) {
      this.method = method;
      this.pattern = pattern;
      this.route = route;
    }
  }

  public static final Gson GSON = new Gson();

  private final HttpServer server;
  private final List<Entry> routes = new ArrayList<>();
  private final Map<String, JsonElement> data = new LinkedHashMap<>();
  /** Every call the app made, latest last: "METHOD path" and the body sent. */
  public final List<String[]> received = Collections.synchronizedList(new ArrayList<>());
  /** Calls being answered now, by any stand-in, and when the last one came or went (nanoTime). */
  public static final java.util.concurrent.atomic.AtomicInteger BUSY = new java.util.concurrent.atomic.AtomicInteger();
  public static volatile long lastCall;

  private SchoolServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this::handle);
  }

  /** Starts the stand-in with every area's routes, on the port given (0 takes a free one). */
  public static SchoolServer start(int port) throws IOException {
    SchoolServer school = new SchoolServer(port);
    MediaRoutes.register(school);
    AuthRoutes.register(school);
    MessagesRoutes.register(school);
    SchoolRoutes.register(school);
    FormsRoutes.register(school);
    AssignmentsRoutes.register(school);
    DocumentsRoutes.register(school);
    RoomsStreamsRoutes.register(school);
    FeedsRoutes.register(school);
    school.server.start();
    return school;
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  public void stop() {
    server.stop(0);
  }

  public void route(String method, String pathPattern, Route route) {
    routes.add(new Entry(method, Pattern.compile(pathPattern), route));
  }

  /** A data file of stubs/data, read once; what the routes change stays in memory. */
  public synchronized JsonElement data(String name) {
    return data.computeIfAbsent(name, SchoolServer::readData);
  }

  private static JsonElement readData(String name) {
    Path file = dataDir().resolve(name + ".json");
    try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
      return JsonParser.parseReader(reader);
    } catch (IOException e) {
      throw new IllegalStateException("No data file " + file, e);
    }
  }

  /** The picture of that name in stubs/data/images, or null. */
  static byte[] image(String name) throws IOException {
    Path file = dataDir().resolve("images").resolve(name);
    return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
  }

  static Path dataDir() {
    String dir = System.getProperty("stubs.data", "stubs/data");
    return Paths.get(dir).toAbsolutePath();
  }

  private void handle(HttpExchange exchange) throws IOException {
    BUSY.incrementAndGet();
    lastCall = System.nanoTime();
    try {
      answer(exchange);
    } finally {
      lastCall = System.nanoTime();
      BUSY.decrementAndGet();
    }
  }

  private void answer(HttpExchange exchange) throws IOException {
    String method = exchange.getRequestMethod();
    String path = exchange.getRequestURI().getPath();
    byte[] body;
    try (InputStream in = exchange.getRequestBody()) {
      body = in.readAllBytes();
    }
    received.add(new String[] {method + " " + path, new String(body, StandardCharsets.UTF_8)});
    int code = 404;
    Object answer = Collections.singletonMap("error", "no route for " + method + " " + path);
    for (Entry entry : routes) {
      Matcher matcher = entry.pattern.matcher(path);
      if (entry.method.equals(method) && matcher.matches()) {
        try {
          Map<String, String> headers = new LinkedHashMap<>();
          exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
          Request request = new Request(method, path, query(exchange), body, matcher, headers);
          answer = entry.route.answer(request);
          code = 200;
          if (answer instanceof Status) {
            code = ((Status) answer).code;
            answer = ((Status) answer).body;
          }
        } catch (RuntimeException e) {
          code = 400;
          answer = Collections.singletonMap("error", String.valueOf(e.getMessage()));
        }
        break;
      }
    }
    String contentType = "application/json; charset=utf-8";
    byte[] bytes = (answer == null ? "" : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
    if (answer instanceof Raw) {
      Raw raw = (Raw) answer;
      code = raw.code;
      contentType = raw.contentType;
      bytes = raw.body;
      raw.headers.forEach((name, value) -> exchange.getResponseHeaders().add(name, value));
    }
    exchange.getResponseHeaders().set("Content-Type", contentType);
    exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static Map<String, String> query(HttpExchange exchange) {
    Map<String, String> values = new LinkedHashMap<>();
    String raw = exchange.getRequestURI().getRawQuery();
    if (raw == null) return values;
    for (String pair : raw.split("&")) {
      int at = pair.indexOf('=');
      String key = at < 0 ? pair : pair.substring(0, at);
      String value = at < 0 ? "" : pair.substring(at + 1);
      values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
    }
    return values;
  }

  public static void main(String[] args) throws Exception {
    SchoolServer school = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    System.out.println("School server stand-in at " + school.url());
    Thread.currentThread().join();
  }
}
