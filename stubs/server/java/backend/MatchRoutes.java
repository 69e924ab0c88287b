/*
 * Registers the match-tab and competition routes on the given Backend, and answers each from the
 * data loaded from seed/match.json. The handlers filter the competitions, specials, teams,
 * schedules and standings held there by the call's params, then reshape the results into JSON
 * replies. Among the handlers, only the institution application adds a record. Player lists are
 * deep copies, so the card and ranking routes can add fields to them without altering the seeded
 * teams.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of the match tab and of one competition: the city's competition list with its filters,
 * specials, series, the institution application, and a competition's header, schedule, rankings,
 * teams and results.
 */
final class MatchRoutes {

    private MatchRoutes() {
    }

    static void install(Backend b) {
        b.load("seed/match.json");
        // Top-level competitions, filtered as the match tab's tabs, search and screening pop ask.
        b.route("GET v1/city/competitions", call -> {
            JsonArray found = new JsonArray();
            String keyword = call.params.get("keyword");
            String region = call.params.get("region_id");
            for (JsonElement e : b.array("competitions")) {
                JsonObject c = e.getAsJsonObject();
                if (!c.has("parent_id") && matches(c, call, "step") && matches(c, call, "competition_type")
                        && matches(c, call, "one_side_count")
                        && (call.params.get("only_series") == null || "1".equals(text(c, "is_series")))
                        && (keyword == null || text(c, "competition_name").contains(keyword))
                        && (region == null || region.equals("165") || region.equals(text(c, "region_id")))) {
                    found.add(c);
                }
            }
            return Backend.page(found, call);
        });
        b.route("GET special", call -> {
            JsonObject result = new JsonObject();
            result.add("data", b.array("specials"));
            return result;
        });
        b.route("GET special/{id}/list", call -> {
            JsonObject special = find(b.array("specials"), "special_id", call.params.get("id"), "该赛事专题已被删除");
            JsonArray found = new JsonArray();
            for (JsonElement id : special.getAsJsonArray("competition_ids")) {
                found.add(competition(b, id.getAsString()));
            }
            JsonObject page = Backend.page(found, call);
            page.add("banner", special.get("banner"));
            return page;
        });
        // A series' children; has_parent marks a nested series, whose title heads the list.
        b.route("GET v1/competition/child", call -> {
            JsonObject series = competition(b, call.need("competition_id", "赛事不存在"));
            JsonArray found = new JsonArray();
            for (JsonElement e : b.array("competitions")) {
                if (series.get("competition_id").equals(e.getAsJsonObject().get("parent_id"))) {
                    found.add(e);
                }
            }
            JsonObject result = Backend.page(found, call);
            result.addProperty("has_parent", series.has("parent_id") ? 1 : 0);
            result.addProperty("child_title", text(series, "competition_name"));
            return result;
        });
        b.route("GET competition/{id}/base", call -> SignUpRoutes.base(b, call));
        // The competition's news are articles of belong_type 5, answered by the info routes.
        b.array("articles").addAll(b.array("competition_articles"));
        b.route("GET league/regulation", call -> field(competition(b, call.params.get("competition_id")), "regulation"));
        b.route("GET league/sign_up_info", call -> field(competition(b, call.params.get("competition_id")), "sign_up_instruction"));
        b.route("GET league/teams", call -> {
            JsonObject result = new JsonObject();
            result.add("checked", teams(b, call.params.get("competition_id")));
            return result;
        });
        b.route("GET league/players_and_staff", call -> {
            for (JsonElement e : teams(b, call.params.get("competition_id"))) {
                if (e.getAsJsonObject().get("team_id").getAsString().equals(call.params.get("team_id"))) {
                    return e;
                }
            }
            throw new Backend.Refused(404, "该球队未参加此赛事");
        });
        b.route("GET league/result", call -> {
            JsonElement result = b.data.getAsJsonObject("league_results").get(call.need("competition_id", "赛事不存在"));
            if (result == null) {
                throw new Backend.Refused(422, "赛事尚未完结");
            }
            return result;
        });
        b.route("GET competition/{id}/ranking/shooter", call -> ranking(b, call, "total_goal"));
        b.route("GET competition/{id}/ranking/assists", call -> ranking(b, call, "assist_count"));
        // Suspended: a red card, or each two yellow cards, bans the player for a round.
        b.route("GET competition/{id}/suspended/player", call -> {
            JsonArray found = new JsonArray();
            for (JsonObject p : players(b, call.params.get("id"))) {
                int rounds = p.get("red_card_count").getAsInt() + p.get("yellow_card_count").getAsInt() / 2;
                if (rounds > 0) {
                    p.addProperty("count", String.valueOf(rounds));
                    p.addProperty("appoint_suspend", "0");
                    found.add(p);
                }
            }
            JsonObject result = new JsonObject();
            result.add("player", found);
            return result;
        });
        // Card counts by player, or summed by team (flag "team").
        b.route("GET competition/{id}/ranking/bookings", call -> {
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            boolean team = "team".equals(call.params.get("flag"));
            for (JsonObject p : players(b, call.params.get("id"))) {
                if (p.get("yellow_card_count").getAsInt() + p.get("red_card_count").getAsInt() > 0) {
                    JsonObject row = team ? rows.get(p.get("team_name").getAsString()) : null;
                    if (row == null) {
                        rows.put(team ? p.get("team_name").getAsString() : p.get("user_id").getAsString(), p);
                    } else {
                        for (String card : new String[]{"yellow_card_count", "red_card_count"}) {
                            row.addProperty(card, String.valueOf(row.get(card).getAsInt() + p.get(card).getAsInt()));
                        }
                    }
                }
            }
            JsonArray list = new JsonArray();
            rows.values().forEach(list::add);
            JsonObject result = new JsonObject();
            result.add("player", list);
            return result;
        });
        b.route("GET competition/{id}/schedule_phases", call -> {
            JsonArray phases = new JsonArray();
            for (JsonElement e : schedule(b, call.params.get("id"))) {
                JsonObject phase = e.getAsJsonObject().deepCopy();
                phase.add("rounds", phase.remove("real_round"));
                phases.add(phase);
            }
            JsonObject result = new JsonObject();
            result.add("phases", phases);
            return result;
        });
        // The cards shown in one round, with their totals.
        b.route("GET competition/{id}/suspended/rounds", call -> {
            JsonElement cards = b.data.getAsJsonObject("round_cards").get(call.params.get("competition_real_round_id"));
            JsonArray list = cards == null ? new JsonArray() : cards.getAsJsonArray();
            int yellow = 0;
            int red = 0;
            for (JsonElement c : list) {
                yellow += c.getAsJsonObject().get("yellow_card").getAsInt();
                red += c.getAsJsonObject().get("red_card").getAsInt();
            }
            JsonObject result = new JsonObject();
            result.addProperty("yellow_card_total", String.valueOf(yellow));
            result.addProperty("red_card_total", String.valueOf(red));
            result.add("player", list);
            return result;
        });
        // Standings of one phase ("0": the first), by group for a group phase.
        b.route("GET competition/{id}/ranking/integral", call -> {
            JsonObject standings = b.data.getAsJsonObject("standings").getAsJsonObject(call.params.get("id"));
            JsonObject result = new JsonObject();
            if (standings == null) {
                result.add("phases", new JsonArray());
                return result;
            }
            JsonArray phases = standings.getAsJsonArray("phases");
            String phase = call.params.getOrDefault("competition_phase_id", "0");
            JsonObject current = phases.get(0).getAsJsonObject();
            for (JsonElement e : phases) {
                if (e.getAsJsonObject().get("competition_phase_id").getAsString().equals(phase)) {
                    current = e.getAsJsonObject();
                }
            }
            result.add("phases", phases);
            result.add("this_phases", current);
            result.add("team", standings.get(current.get("competition_phase_id").getAsString()));
            result.add("integral_change_record", new JsonArray());
            return result;
        });
        // The schedule's matches a team of the signed-in user plays, phase by phase and round by round.
        b.route("GET competition/schedule_of_user", call -> {
            String id = call.need("competition_id", "赛事不存在");
            String user = call.needUser();
            JsonArray mine = new JsonArray();
            for (JsonElement t : teams(b, id)) {
                if (t.getAsJsonObject().getAsJsonArray("member_ids").contains(new JsonPrimitive(user))) {
                    mine.add(t.getAsJsonObject().get("team_id"));
                }
            }
            JsonArray phases = schedule(b, id).deepCopy();
            for (JsonElement phase : phases) {
                for (JsonElement round : phase.getAsJsonObject().getAsJsonArray("real_round")) {
                    JsonArray matches = round.getAsJsonObject().getAsJsonArray("matches");
                    for (int i = matches.size() - 1; i >= 0; i--) {
                        JsonObject m = matches.get(i).getAsJsonObject();
                        if (!mine.contains(m.getAsJsonObject("home_team").get("team_id"))
                                && !mine.contains(m.getAsJsonObject("away_team").get("team_id"))) {
                            matches.remove(i);
                        }
                    }
                }
            }
            return phases;
        });
        b.route("POST institution/apply", call -> {
            JsonObject apply = new JsonObject();
            apply.addProperty("id", b.nextId());
            apply.addProperty("user_id", call.user);
            String type = call.need("institution_type", "请选择单位类型");
            apply.addProperty("institution_type", type);
            apply.addProperty("name", call.need("name", "请输入单位名称"));
            apply.addProperty("apply_user", call.need("apply_user", "请输入联系人"));
            apply.addProperty("telephone", call.need("telephone", "请输入联系电话"));
            apply.addProperty("region_id", call.need("region_id", "请选择所在地区"));
            if (!type.equals("1")) {
                apply.addProperty("tags", call.need("tags", "请选择标签"));
            }
            b.array("institution_applies").add(apply);
            return apply;
        });
    }

    private static JsonObject field(JsonObject item, String key) {
        JsonObject result = new JsonObject();
        result.add(key, item.get(key));
        return result;
    }

    /**
     * What "GET competition/schedule" answers for a competition's schedule tab (SignUpRoutes
     * registers that route and puts the drawn teams into matches between draw positions): with
     * round_id, that round's matches (by group in a group phase); else the competition's phases
     * with their rounds; null for a round not seeded here.
     */
    static JsonArray schedule(Backend b, Backend.Call call) {
        String roundId = call.params.get("round_id");
        JsonArray phases = new JsonArray();
        for (Map.Entry<String, JsonElement> c : b.data.getAsJsonObject("schedules").entrySet()) {
            if (roundId != null || c.getKey().equals(call.params.get("competition_id"))) {
                phases.addAll(c.getValue().deepCopy().getAsJsonArray());
            }
        }
        for (JsonElement phase : phases) {
            boolean groups = "2".equals(phase.getAsJsonObject().get("phase_type").getAsString());
            for (JsonElement round : phase.getAsJsonObject().getAsJsonArray("real_round")) {
                JsonArray matches = round.getAsJsonObject().getAsJsonArray("matches");
                if (groups) {
                    Map<String, JsonObject> byGroup = new LinkedHashMap<>();
                    for (JsonElement m : matches) {
                        String name = m.getAsJsonObject().get("group_name").getAsString();
                        if (!byGroup.containsKey(name)) {
                            JsonObject group = new JsonObject();
                            group.addProperty("group_name", name);
                            group.add("matches", new JsonArray());
                            byGroup.put(name, group);
                        }
                        byGroup.get(name).getAsJsonArray("matches").add(m);
                    }
                    matches = new JsonArray();
                    byGroup.values().forEach(matches::add);
                    round.getAsJsonObject().add("matches", matches);
                }
                if (round.getAsJsonObject().get("competition_real_round_id").getAsString().equals(roundId)) {
                    return matches;
                }
            }
        }
        return roundId == null ? phases : null;
    }

    /** The competition's phases, each with its rounds and their matches. */
    private static JsonArray schedule(Backend b, String competitionId) {
        JsonObject schedules = b.data.getAsJsonObject("schedules");
        return schedules.has(competitionId) ? schedules.getAsJsonArray(competitionId) : new JsonArray();
    }

    /** The teams taking part in the competition. */
    private static JsonArray teams(Backend b, String competitionId) {
        JsonArray found = new JsonArray();
        for (JsonElement e : b.array("competition_teams")) {
            if (e.getAsJsonObject().get("competition_id").getAsString().equals(competitionId)) {
                found.add(e);
            }
        }
        return found;
    }

    /** Copies of the competition's players, each with its team's name. */
    private static List<JsonObject> players(Backend b, String competitionId) {
        List<JsonObject> players = new ArrayList<>();
        for (JsonElement t : teams(b, competitionId)) {
            for (JsonElement p : t.getAsJsonObject().getAsJsonArray("players")) {
                JsonObject player = p.getAsJsonObject().deepCopy();
                player.add("team_name", t.getAsJsonObject().get("team_name"));
                players.add(player);
            }
        }
        return players;
    }

    /** Players with a count above 0, the highest first. */
    private static JsonObject ranking(Backend b, Backend.Call call, String count) {
        List<JsonObject> players = players(b, call.params.get("id"));
        players.removeIf(p -> p.get(count).getAsInt() == 0);
        players.sort(Comparator.comparingInt(p -> -p.get(count).getAsInt()));
        JsonArray list = new JsonArray();
        players.forEach(list::add);
        JsonObject result = new JsonObject();
        result.add("player", list);
        return result;
    }

    /** The competition with the id; refused when there is none. */
    static JsonObject competition(Backend b, String id) {
        return find(b.array("competitions"), "competition_id", id, "赛事不存在");
    }

    private static JsonObject find(JsonArray list, String key, String value, String msg) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new Backend.Refused(404, msg);
    }

    private static String text(JsonObject item, String key) {
        return item.has(key) ? item.get(key).getAsString() : "";
    }

    /** True when the call doesn't filter by the param or the item has the value it asks for. */
    private static boolean matches(JsonObject item, Backend.Call call, String param) {
        String value = call.params.get(param);
        return value == null || value.equals(text(item, param));
    }
}
