package backend;

import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Routes of the info tab: news list and detail, search history and hints, and the city lists the
 * search tabs page through. The home's notices, version, provinces and configuration are answered
 * from the seed ("GET path" keys).
 */
final class InfoRoutes {

    private InfoRoutes() {
    }

    static void install(Backend b) {
        b.load("seed/info.json");
        // Home banners; a web page banner (src_type 0) links a page of this server.
        b.route("GET city_page_info", call -> {
            JsonArray banners = new JsonArray();
            for (JsonElement e : b.array("top_banner")) {
                JsonObject banner = e.getAsJsonObject().deepCopy();
                if ("0".equals(banner.get("src_type").getAsString())) {
                    banner.addProperty("src", Interface.BaseUrl + banner.get("src").getAsString());
                }
                banners.add(banner);
            }
            JsonObject result = new JsonObject();
            result.add("top_banner", banners);
            return result;
        });
        // The web pages the banners link: a title and paragraphs from the seed.
        for (Map.Entry<String, JsonElement> e : b.data.getAsJsonObject("banner_pages").entrySet()) {
            JsonObject page = e.getValue().getAsJsonObject();
            b.page("GET " + e.getKey(), call -> Backend.html(page.get("title").getAsString(), page.getAsJsonArray("content"), ""));
        }
        // Articles: all of them, or those of one association / competition (belong_type, belong_id).
        b.route("GET articles", call -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : search(b, call, "articles", "q", "title")) {
                JsonObject a = e.getAsJsonObject();
                if (matches(a, call, "belong_type") && matches(a, call, "belong_id")) {
                    found.add(a);
                }
            }
            return Backend.page(found, call);
        });
        b.route("GET story/detail", call -> {
            String id = call.need("story_id", "文章不存在");
            for (JsonElement e : b.array("articles")) {
                if (id.equals(e.getAsJsonObject().get("story_id").getAsString())) {
                    return e;
                }
            }
            throw new Backend.Refused(404, "该文章已被删除");
        });
        b.route("GET v1/city/fas", call -> Backend.page(search(b, call, "city_fas", "keyword", "name"), call));
        b.route("GET v1/city/teams", call -> Backend.page(search(b, call, "city_teams", "keyword", "team_name"), call));
        b.route("GET v1/city/players", call -> Backend.page(search(b, call, "city_players", "keyword", "nickname"), call));
        // Institutions (type 2) and schools (type 3).
        b.route("GET institutions", call -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : search(b, call, "institutions", "q", "name")) {
                if (matches(e.getAsJsonObject(), call, "institution_type")) {
                    found.add(e);
                }
            }
            return Backend.page(found, call);
        });
        b.route("GET search_keyword", call -> {
            JsonArray history = history(b, call);
            JsonArray newest = new JsonArray();
            for (int i = history.size() - 1; i >= 0; i--) {
                newest.add(history.get(i));
            }
            return newest;
        });
        // Deletes one keyword of the history, or all of it when no keyword is sent.
        b.route("POST search_keyword", call -> {
            JsonArray history = history(b, call);
            String keyword = call.params.get("keyword");
            for (int i = history.size() - 1; i >= 0; i--) {
                if (keyword == null || keyword.equals(history.get(i).getAsString())) {
                    history.remove(i);
                }
            }
            return new JsonArray();
        });
        // Hints for the typed term: names in the lists the info search tabs (target_type 8) or the
        // live search (10) show.
        b.route("GET search_hint", call -> {
            String term = call.params.getOrDefault("term", "");
            String[][] sources = "10".equals(call.need("target_type", "缺少搜索类型")) ? new String[][]{{"lives", "live_name"}}
                    : new String[][]{{"articles", "title"}, {"city_fas", "name"}, {"city_teams", "team_name"},
                            {"city_players", "nickname"}, {"institutions", "name"}};
            JsonArray hints = new JsonArray();
            for (String[] source : sources) {
                for (JsonElement e : list(b, source[0])) {
                    JsonElement name = e.getAsJsonObject().get(source[1]);
                    if (name.getAsString().contains(term) && hints.size() < 10 && !hints.contains(name)) {
                        hints.add(name);
                    }
                }
            }
            return hints;
        });
    }

    /** The list's entries whose field holds the query parameter; a search also goes to the history. */
    private static JsonArray search(Backend b, Backend.Call call, String list, String param, String field) {
        String query = call.params.get(param);
        if (query == null || query.isEmpty()) {
            return list(b, list);
        }
        JsonArray history = history(b, call);
        history.remove(new JsonPrimitive(query));
        history.add(query);
        JsonArray found = new JsonArray();
        for (JsonElement e : list(b, list)) {
            if (e.getAsJsonObject().get(field).getAsString().contains(query)) {
                found.add(e);
            }
        }
        return found;
    }

    /** The seed list; the city's players are accounts (login part), answered as their accounts name them. */
    private static JsonArray list(Backend b, String name) {
        return "city_players".equals(name) ? AssociationRoutes.players(b, b.array(name)) : b.array(name);
    }

    private static boolean matches(JsonObject item, Backend.Call call, String param) {
        String value = call.params.get(param);
        return value == null || (item.has(param) && value.equals(item.get(param).getAsString()));
    }

    /** The signed-in user's search keywords (or a guest's), oldest first. */
    private static JsonArray history(Backend b, Backend.Call call) {
        JsonObject all = b.data.has("search_history") ? b.data.getAsJsonObject("search_history") : new JsonObject();
        b.data.add("search_history", all);
        String user = call.user == null ? "" : call.user;
        if (!all.has(user)) {
            all.add(user, new JsonArray());
        }
        return all.getAsJsonArray(user);
    }
}
