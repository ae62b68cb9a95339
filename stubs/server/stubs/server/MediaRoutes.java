package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The stand-in's athletics, dining, staff, notifications and pages routes: the selected school
 * and its sections, paged scores of the chosen teams, dining items by filter with the statement,
 * paged staff by department and name, the notifications and the pages' tabs.
 */
public final class MediaRoutes {
  private static final DateTimeFormatter LABEL = DateTimeFormatter.ofPattern("MMM d", Locale.US);

  private MediaRoutes() {}

  public static void register(SchoolServer server) {
    server.route("GET", "/media/section", request -> {
      // The school chosen in the app (schools.json) and its section of this kind (sections.json),
      // with the filter choices that media_sections.json keeps for each kind.
      String organization = request.query.getOrDefault("organization_id", "");
      String type = request.query.getOrDefault("type", "");
      JsonObject header = null;
      for (JsonElement school : server.data("schools").getAsJsonArray()) {
        if (school.getAsJsonObject().get("id").getAsString().equals(organization)) header = school.getAsJsonObject().deepCopy();
      }
      JsonElement sections = server.data("sections").getAsJsonObject().get(organization);
      JsonObject details = null;
      if (sections != null) {
        for (JsonElement section : sections.getAsJsonArray()) {
          if (section.getAsJsonObject().get("type").getAsString().equals(type)) details = section.getAsJsonObject().deepCopy();
        }
      }
      if (header == null || details == null) {
        return new SchoolServer.Status(404, error("no section " + type + " in school " + organization));
      }
      // Some screens show the school's name as its title.
      header.add("title", header.get("name"));
      JsonElement items = server.data("media_sections").getAsJsonObject().get(type);
      details.add("items", items != null ? items : new JsonArray());
      JsonObject answer = new JsonObject();
      answer.add("header", header);
      answer.add("details", details);
      return answer;
    });
    server.route("GET", "/athletics/teams", request -> request.schoolRows(server.data("athletics_teams")));
    server.route("GET", "/athletics/scores", request -> {
      Set<Long> teams = ids(request.query.get("teams"));
      List<JsonElement> found = new ArrayList<>();
      for (JsonElement score : scoresOn(server, request, request.query.get("date"))) {
        if (teams.isEmpty() || teams.contains(score.getAsJsonObject().get("team").getAsLong())) {
          found.add(score);
        }
      }
      return page(found, request);
    });
    server.route("GET", "/athletics/dates", request -> {
      YearMonth month = YearMonth.parse(request.query.getOrDefault("month", ""));
      JsonArray days = new JsonArray();
      for (LocalDate day = month.atDay(1); !day.isAfter(month.atEndOfMonth()); day = day.plusDays(1)) {
        if (!scoresOn(server, request, day.toString()).isEmpty()) days.add(day.toString());
      }
      return days;
    });
    server.route("GET", "/dining/items", request -> {
      String filter = request.query.get("filter");
      List<JsonElement> found = new ArrayList<>();
      for (JsonElement item : server.data("dining_items").getAsJsonObject().getAsJsonArray("items")) {
        if (request.ofSchool(item) && (filter == null || filter.isEmpty() || item.getAsJsonObject().get("filter").getAsString().equals(filter))) {
          found.add(item);
        }
      }
      return page(found, request);
    });
    server.route("GET", "/dining/info", request -> server.data("dining_items").getAsJsonObject().get("statement"));
    server.route("GET", "/staff", request -> {
      String filter = request.query.get("filter");
      String query = request.query.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
      List<JsonElement> found = new ArrayList<>();
      for (JsonElement member : server.data("staff").getAsJsonArray()) {
        JsonObject one = member.getAsJsonObject();
        String name = (text(one, "first") + " " + text(one, "last")).toLowerCase(Locale.ROOT);
        boolean inFilter = filter == null || filter.isEmpty() || one.get("filter").getAsString().equals(filter);
        if (request.ofSchool(one) && inFilter && (query.isEmpty() || name.contains(query))) {
          found.add(member);
        }
      }
      return page(found, request);
    });
    server.route("GET", "/notifications", request -> request.schoolRows(server.data("notifications")));
    server.route("GET", "/pages", request -> request.schoolRows(server.data("pages")));
  }

  /** One page of [items], numbered from 1, with the number of the next page (null at the end). */
  private static Map<String, Object> page(List<JsonElement> items, SchoolServer.Request request) {
    int page = Math.max(1, request.intQuery("page", 1));
    int size = Math.max(1, request.intQuery("size", 20));
    int from = Math.min(items.size(), (page - 1) * size);
    int to = Math.min(items.size(), from + size);
    JsonArray slice = new JsonArray();
    items.subList(from, to).forEach(slice::add);
    Map<String, Object> answer = new LinkedHashMap<>();
    answer.put("items", slice);
    answer.put("next", to < items.size() ? Integer.valueOf(page + 1) : null);
    return answer;
  }

  /**
   * The games of the asked school's own teams played on [date] (yyyy-MM-dd; all when absent): a
   * score's date ("Sep 12") names its day in any year.
   */
  private static List<JsonElement> scoresOn(SchoolServer server, SchoolServer.Request request, String date) {
    String label = date == null || date.isEmpty() ? null : LocalDate.parse(date).format(LABEL);
    Set<Long> own = new TreeSet<>();
    request.schoolRows(server.data("athletics_teams")).forEach(team -> own.add(team.getAsJsonObject().get("id").getAsLong()));
    List<JsonElement> found = new ArrayList<>();
    for (JsonElement score : server.data("athletics_scores").getAsJsonArray()) {
      JsonObject one = score.getAsJsonObject();
      if (own.contains(one.get("team").getAsLong()) && (label == null || label.equals(text(one, "date")))) found.add(score);
    }
    return found;
  }

  private static Set<Long> ids(String list) {
    Set<Long> ids = new TreeSet<>();
    if (list == null || list.isEmpty()) return ids;
    Arrays.stream(list.split(",")).map(String::trim).filter(s -> !s.isEmpty()).forEach(s -> ids.add(Long.parseLong(s)));
    return ids;
  }

  private static String text(JsonObject object, String name) {
    JsonElement value = object.get(name);
    return value == null || value.isJsonNull() ? "" : value.getAsString();
  }

  private static Map<String, String> error(String message) {
    Map<String, String> answer = new LinkedHashMap<>();
    answer.put("error", message);
    return answer;
  }
}
