package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLConnection;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * The home feed, the live and combined feeds, the news and the events (with their calendar), from
 * stubs/data/feeds.json, live_posts.json, news.json, events.json and home_feed.json; the home
 * screen's menu is read from dining_items.json. Event days are counted from today (dayOffset).
 * Each call answers for the school it names: its feeds.json entry and the rows of its "schools".
 * The pictures that the rows name are the PNG files of stubs/data/images.
 */
public final class FeedsRoutes {
  private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
  private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
  private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");
  private static final DateTimeFormatter LABEL = DateTimeFormatter.ofPattern("EEE, MMM d", Locale.US);
  private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("h:mm a", Locale.US);

  private FeedsRoutes() {}

  public static void register(SchoolServer server) {
    // The pictures that the data names ("images/<name>"), from stubs/data/images.
    server.route("GET", "/images/([^/]+)", request -> {
      byte[] picture = SchoolServer.image(request.group(1));
      if (picture == null) return new SchoolServer.Status(404, null);
      return new SchoolServer.Raw(200, URLConnection.guessContentTypeFromName(request.group(1)), picture);
    });
    server.route("GET", "/school", request -> {
      JsonObject school = feeds(server, request).getAsJsonObject("school").deepCopy();
      school.add("sections", feeds(server, request).get("sections"));
      return school;
    });

    server.route("GET", "/sections/first", request -> {
      String type = request.query.get("type");
      for (JsonElement section : feeds(server, request).getAsJsonArray("sections")) {
        if (section.getAsJsonObject().get("type").getAsString().equals(type)) return section;
      }
      return new SchoolServer.Status(404, null);
    });

    server.route("GET", "/home", request -> {
      JsonObject home = server.data("home_feed").getAsJsonObject();
      JsonObject result = new JsonObject();
      JsonObject header = new JsonObject();
      header.addProperty("imageUrl", absolute(server, home.get("headerImageUrl").getAsString()));
      result.add("header", header);
      JsonArray rows = new JsonArray();
      for (JsonElement row : home.getAsJsonArray("rows")) {
        JsonObject ref = row.getAsJsonObject();
        long id = ref.get("id").getAsLong();
        boolean news = ref.get("kind").getAsString().equals("news");
        JsonObject item = byId(server.data(news ? "news" : "live_posts").getAsJsonArray(), id);
        if (item != null && request.ofSchool(item)) rows.add(news ? newsRow(server, item) : postRow(server, item));
      }
      result.add("combinedFeed", rows);
      JsonArray upcoming = new JsonArray();
      int count = home.get("eventCount").getAsInt();
      for (JsonObject event : events(server, request, e -> e.get("dayOffset").getAsInt() >= 0)) {
        if (upcoming.size() >= count) break;
        upcoming.add(event);
      }
      result.add("events", upcoming);
      result.add("dining", todaysMenu(server, request));
      return result;
    });

    server.route("GET", "/combined-feed", request -> {
      JsonArray posts = request.schoolRows(server.data("live_posts"));
      JsonArray news = request.schoolRows(server.data("news"));
      List<JsonElement> rows = new ArrayList<>();
      for (int i = 0; i < Math.max(posts.size(), news.size()); i++) {
        if (i < posts.size()) rows.add(entry("post", "post", post(server, posts.get(i).getAsJsonObject())));
        if (i < news.size()) rows.add(entry("article", "article", article(server, news.get(i).getAsJsonObject())));
      }
      return page(rows, request);
    });

    server.route("GET", "/live-feed", request -> {
      Long filter = longQuery(request, "filterId");
      List<JsonElement> rows = new ArrayList<>();
      for (JsonElement post : server.data("live_posts").getAsJsonArray()) {
        JsonObject p = post.getAsJsonObject();
        if (request.ofSchool(p) && (filter == null || p.get("category").getAsLong() == filter)) rows.add(post(server, p));
      }
      return page(rows, request);
    });

    server.route("GET", "/news", request -> {
      Long category = longQuery(request, "categoryId");
      List<JsonElement> rows = new ArrayList<>();
      for (JsonElement item : server.data("news").getAsJsonArray()) {
        JsonObject n = item.getAsJsonObject();
        if (request.ofSchool(n) && (category == null || n.get("category").getAsLong() == category)) rows.add(article(server, n));
      }
      return page(rows, request);
    });

    server.route("GET", "/events", request -> {
      Long filter = longQuery(request, "filterId");
      String date = request.query.get("date");
      List<JsonObject> events = events(server, request, e ->
          (filter == null || e.get("category").getAsLong() == filter)
              && (date == null || date.isEmpty() || covers(e, LocalDate.parse(date, DAY))));
      return page(new ArrayList<>(events), request);
    });

    server.route("GET", "/events/dates", request -> {
      String month = request.query.get("month");
      JsonArray days = new JsonArray();
      for (JsonObject event : events(server, request, e -> true)) {
        LocalDate day = LocalDateTime.parse(event.get("startDate").getAsString(), DATE_TIME).toLocalDate();
        LocalDate last = LocalDateTime.parse(event.get("endDate").getAsString(), DATE_TIME).toLocalDate();
        for (; !day.isAfter(last); day = day.plusDays(1)) {
          String text = day.format(DAY);
          if (day.format(MONTH).equals(month) && !days.contains(new com.google.gson.JsonPrimitive(text))) days.add(text);
        }
      }
      return days;
    });
  }

  /** The feeds of the school the call names; a school without any has no sections. */
  private static JsonObject feeds(SchoolServer server, SchoolServer.Request request) {
    JsonObject feeds = server.data("feeds").getAsJsonObject().getAsJsonObject(request.query.getOrDefault("organization_id", ""));
    if (feeds != null) return feeds;
    JsonObject none = new JsonObject();
    none.add("sections", new JsonArray());
    return none;
  }

  private static Long longQuery(SchoolServer.Request request, String name) {
    String value = request.query.get(name);
    return value == null || value.isEmpty() ? null : Long.valueOf(value);
  }

  /** Pages count from 1. */
  private static JsonArray page(List<JsonElement> rows, SchoolServer.Request request) {
    int page = request.intQuery("page", 1);
    int size = request.intQuery("size", 20);
    JsonArray out = new JsonArray();
    for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) out.add(rows.get(i));
    return out;
  }

  private static JsonObject byId(JsonArray items, long id) {
    for (JsonElement item : items) {
      if (item.getAsJsonObject().get("id").getAsLong() == id) return item.getAsJsonObject();
    }
    return null;
  }

  private static String absolute(SchoolServer server, String url) {
    return url.isEmpty() || url.contains("://") ? url : server.url() + url;
  }

  private static JsonObject post(SchoolServer server, JsonObject data) {
    JsonObject post = data.deepCopy();
    post.remove("category");
    post.addProperty("avatarUrl", absolute(server, data.get("avatarUrl").getAsString()));
    JsonArray images = new JsonArray();
    for (JsonElement image : data.getAsJsonArray("images")) {
      JsonObject copy = image.getAsJsonObject().deepCopy();
      copy.addProperty("url", absolute(server, copy.get("url").getAsString()));
      images.add(copy);
    }
    post.add("images", images);
    return post;
  }

  private static JsonObject article(SchoolServer server, JsonObject data) {
    JsonObject article = data.deepCopy();
    article.addProperty("coverImage", absolute(server, data.get("coverImage").getAsString()));
    article.addProperty("authorAvatar", absolute(server, data.get("authorAvatar").getAsString()));
    JsonArray gallery = new JsonArray();
    for (JsonElement image : data.getAsJsonArray("galleryImages")) gallery.add(absolute(server, image.getAsString()));
    article.add("galleryImages", gallery);
    article.addProperty("category", data.get("category").getAsString());
    return article;
  }

  private static JsonObject entry(String kind, String key, JsonObject value) {
    JsonObject entry = new JsonObject();
    entry.addProperty("kind", kind);
    entry.add(key, value);
    return entry;
  }

  private static JsonObject newsRow(SchoolServer server, JsonObject news) {
    JsonObject a = article(server, news);
    JsonObject row = new JsonObject();
    row.addProperty("id", a.get("id").getAsLong());
    row.addProperty("type", "article");
    row.addProperty("title", a.get("title").getAsString());
    row.addProperty("summary", a.get("summary").getAsString());
    row.addProperty("body", a.get("content").getAsString());
    row.addProperty("imageUrl", a.get("coverImage").getAsString());
    row.addProperty("thumbnailUrl", "");
    row.addProperty("publishedDate", a.get("timeAgo").getAsString());
    row.addProperty("url", a.get("url").getAsString());
    row.addProperty("authorName", a.get("author").getAsString());
    row.addProperty("category", a.get("category").getAsString());
    row.addProperty("source", a.get("author").getAsString());
    row.add("imageUrls", a.get("galleryImages"));
    return row;
  }

  private static JsonObject postRow(SchoolServer server, JsonObject data) {
    JsonObject p = post(server, data);
    JsonArray images = p.getAsJsonArray("images");
    JsonObject row = new JsonObject();
    row.addProperty("id", p.get("id").getAsLong());
    row.addProperty("type", "post");
    row.addProperty("title", p.get("authorName").getAsString());
    row.addProperty("summary", p.get("message").getAsString());
    row.addProperty("imageUrl", "");
    row.addProperty("thumbnailUrl", images.size() > 0 ? images.get(0).getAsJsonObject().get("url").getAsString() : "");
    row.addProperty("publishedDate", p.get("time").getAsString());
    row.addProperty("authorName", p.get("authorName").getAsString());
    row.addProperty("source", p.get("authorName").getAsString());
    return row;
  }

  private static LocalDateTime start(JsonObject event) {
    return LocalDate.now().plusDays(event.get("dayOffset").getAsInt())
        .atTime(LocalTime.parse(event.get("startTime").getAsString()));
  }

  private static LocalDateTime end(JsonObject event) {
    return LocalDate.now().plusDays(event.get("dayOffset").getAsInt())
        .atTime(LocalTime.parse(event.get("endTime").getAsString()));
  }

  private static boolean covers(JsonObject data, LocalDate day) {
    return !start(data).toLocalDate().isAfter(day) && !end(data).toLocalDate().isBefore(day);
  }

  /** The events that pass [keep], soonest first, with their dates and labels. */
  private static List<JsonObject> events(SchoolServer server, SchoolServer.Request request, Predicate<JsonObject> keep) {
    List<JsonObject> events = new ArrayList<>();
    long section = 0;
    for (JsonElement s : feeds(server, request).getAsJsonArray("sections")) {
      if (s.getAsJsonObject().get("type").getAsString().equals("EVENTS")) section = s.getAsJsonObject().get("id").getAsLong();
    }
    for (JsonElement item : server.data("events").getAsJsonArray()) {
      JsonObject data = item.getAsJsonObject();
      if (!keep.test(data) || !request.ofSchool(data)) continue;
      LocalDateTime start = start(data);
      LocalDateTime end = end(data);
      boolean allDay = data.get("allDay").getAsBoolean();
      JsonObject event = new JsonObject();
      event.addProperty("id", data.get("id").getAsLong());
      event.addProperty("sectionId", section);
      event.addProperty("title", data.get("title").getAsString());
      event.addProperty("description", data.get("description").getAsString());
      event.addProperty("location", data.get("location").getAsString());
      event.addProperty("startDate", start.format(DATE_TIME));
      event.addProperty("endDate", end.format(DATE_TIME));
      event.addProperty("startLabel", start.format(LABEL));
      event.addProperty("endLabel", end.format(LABEL));
      event.addProperty("dateLabel", start.format(LABEL));
      event.addProperty("timeLabel", allDay ? "" : start.format(HOUR) + " – " + end.format(HOUR));
      event.addProperty("allDay", allDay);
      event.addProperty("mapsQuery", data.get("mapsQuery").getAsString());
      event.addProperty("mapsLabel", data.get("mapsLabel").getAsString());
      events.add(event);
    }
    events.sort(Comparator.comparing(e -> e.get("startDate").getAsString()));
    return events;
  }

  /** Today's menu from the dining items: filter 1 breakfast, 2 lunch, 3 dinner. */
  private static JsonArray todaysMenu(SchoolServer server, SchoolServer.Request request) {
    JsonArray menus = new JsonArray();
    JsonElement dining = server.data("dining_items");
    if (!dining.isJsonObject() || !dining.getAsJsonObject().has("items")) return menus;
    StringBuilder[] meals = {new StringBuilder(), new StringBuilder(), new StringBuilder()};
    for (JsonElement item : request.schoolRows(dining.getAsJsonObject().getAsJsonArray("items"))) {
      JsonObject i = item.getAsJsonObject();
      int meal = i.get("filter").getAsInt() - 1;
      if (meal < 0 || meal > 2) continue;
      if (meals[meal].length() > 0) meals[meal].append(", ");
      meals[meal].append(i.get("title").getAsString());
    }
    if (meals[0].length() + meals[1].length() + meals[2].length() == 0) return menus;
    JsonObject menu = new JsonObject();
    menu.addProperty("breakfast", meals[0].toString());
    menu.addProperty("lunch", meals[1].toString());
    menu.addProperty("dinner", meals[2].toString());
    menus.add(menu);
    return menus;
  }
}
