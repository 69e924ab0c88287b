package backend;

import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Routes of one match and its live: match info, lineups, events (war situation), live info, chat
 * room (HTTP and the long connection), fire counter, saved videos and the check codes. Seed keys
 * start with "md_"; matches, lives and chats are objects keyed by id. A live the lists hold
 * (LiveRoutes) without a kept detail gets one made from its listing when first asked for, and a
 * match a competition's schedule (MatchRoutes) or a team's matches (TeamRoutes) list one made from its row.
 */
final class MatchDetailRoutes {

    private static final String[] STEP_NAMES = {"上半场", "下半场", "加时上半场", "加时下半场", "点球大战"};
    /** How often a signed-in user may fire one live. */
    private static final int FIRES = 3;

    private MatchDetailRoutes() {
    }

    static void install(Backend b) {
        b.load("seed/matchdetail.json");
        b.route("GET match/{match_id}/real_time_info", call -> {
            JsonObject result = new JsonObject();
            result.add("match_info", matchInfo(b, call));
            result.add("base", base(match(b, call)));
            result.add("report_options", b.data.get("md_report_options"));
            return result;
        });
        b.route("GET match/{match_id}/player", call -> {
            JsonObject m = match(b, call);
            JsonObject result = new JsonObject();
            result.add("home_players", players(b, m, "home_team_id"));
            result.add("away_players", players(b, m, "away_team_id"));
            return result;
        });
        b.route("GET match/{match_id}/war_situation", call -> {
            JsonObject m = match(b, call);
            JsonObject result = new JsonObject();
            result.addProperty("step", m.get("step").getAsInt());
            result.add("data", situation(b, m));
            return result;
        });
        b.route("POST match/{match_id}/check_code", call -> {
            String code = call.need("code", "请输入权限码");
            call.needUser();
            if (!code.equals(match(b, call).get("check_code").getAsString())) {
                throw new Backend.Refused(422, "权限码错误");
            }
            return new JsonObject();
        });
        b.route("POST match/{match_id}/start", call -> {
            call.needUser();
            JsonObject m = match(b, call);
            if (m.get("step").getAsInt() > 5) {
                throw new Backend.Refused(422, "比赛已结束，无法进行数据记录");
            }
            m.addProperty("step", 4);
            m.addProperty("live_step", "1");
            return new JsonObject();
        });

        recording(b);

        b.route("GET lives/info", call -> live(b, call, call.need("live_id", "直播不存在")));
        b.route("GET forum_msg_list", call -> {
            JsonArray chat = chat(b, call.need("live_id", "直播不存在"));
            JsonArray newest = new JsonArray();
            for (int i = chat.size() - 1; i >= 0; i--) {
                newest.add(chat.get(i));
            }
            return Backend.page(newest, call);
        });
        b.route("POST forum_msg", call -> {
            String liveId = call.need("live_id", "直播不存在");
            String content = call.need("content", "请输入内容");
            if (call.user == null) {
                call.need("guest_key", "请先登录");
            }
            JsonObject msg = say(b, liveId, call.user, content);
            return msg;
        });
        b.route("POST lives/fire", call -> {
            String user = call.needUser();
            String liveId = call.need("live_id", "直播不存在");
            JsonObject fires = object(object(b.data, "md_fires"), liveId);
            int used = fires.has(user) ? fires.get(user).getAsInt() : 0;
            if (used >= FIRES) {
                throw new Backend.Refused(422, "点火次数已用完");
            }
            fires.addProperty(user, used + 1);
            JsonObject live = detail(b, liveId);
            live.addProperty("hot", live.get("hot").getAsInt() + 1);
            JsonObject result = new JsonObject();
            result.addProperty("can_fire", used + 1 < FIRES ? "1" : "0");
            return result;
        });
        b.route("GET lives/video_list", call -> {
            String liveId = call.need("live_id", "直播不存在");
            JsonArray list = new JsonArray();
            for (JsonElement e : videos(b, liveId)) {
                JsonObject v = e.getAsJsonObject().deepCopy();
                v.addProperty("file_path", url(v.get("file_path").getAsString()));
                v.addProperty("is_save", saved(b, call.user, v) == null ? "0" : "1");
                list.add(v);
            }
            JsonObject result = new JsonObject();
            result.add("live_highlights", list);
            return result;
        });
        // The media files themselves (downloads); their bytes don't matter here.
        b.route("GET media/{file}", call -> call.params.get("file"));
        // The user's saved videos ("我的视频"): list, save one, delete some (_method DELETE).
        b.route("GET lives/save_file", call -> Backend.page(object(b.data, "md_saved").has(call.needUser())
                ? b.data.getAsJsonObject("md_saved").getAsJsonArray(call.user) : new JsonArray(), call));
        b.route("POST lives/save_file", call -> {
            String user = call.needUser();
            if (!object(b.data, "md_saved").has(user)) {
                b.data.getAsJsonObject("md_saved").add(user, new JsonArray());
            }
            JsonArray mine = b.data.getAsJsonObject("md_saved").getAsJsonArray(user);
            if ("DELETE".equals(call.params.get("_method"))) {
                JsonArray ids = JsonParser.parseString(call.need("collection_ids", "请选择视频")).getAsJsonArray();
                for (JsonElement id : ids) {
                    for (int i = mine.size() - 1; i >= 0; i--) {
                        if (mine.get(i).getAsJsonObject().get("collection_id").getAsInt() == id.getAsInt()) {
                            mine.remove(i);
                        }
                    }
                }
                return new JsonObject();
            }
            String liveId = call.need("live_id", "视频不存在");
            String type = call.need("content_type", "视频不存在");
            if (type.equals("1") || type.equals("2")) {
                call.need("point", "视频不存在");
            }
            for (JsonElement e : videos(b, liveId)) {
                JsonObject v = e.getAsJsonObject();
                if (type.equals(v.get("content_type").getAsString())
                        && (!call.params.containsKey("point") || call.params.get("point").equals(v.get("point").getAsString()))) {
                    if (saved(b, user, v) != null) {
                        throw new Backend.Refused(422, "已存在我的视频列表");
                    }
                    JsonObject s = v.deepCopy();
                    s.addProperty("collection_id", b.nextId());
                    s.addProperty("file_state", v.get("file_state").getAsInt());
                    s.addProperty("file_path", url(v.get("file_path").getAsString()));
                    s.addProperty("hot", live(b, call, liveId).get("hot").getAsString());
                    s.add("share_info", live(b, call, liveId).get("share_info"));
                    mine.add(s);
                    return new JsonObject();
                }
            }
            throw new Backend.Refused(422, "视频不存在");
        });
        // An institution's permission code, with the lives it has left; a live started with
        // another code refuses it.
        b.route("POST lives/check_code", call -> {
            call.needUser();
            String code = call.need("code", "请输入权限码");
            JsonObject codes = b.data.getAsJsonObject("md_live_codes");
            String liveCode = call.params.containsKey("live_id") ? detail(b, call.params.get("live_id")).get("check_code").getAsString() : "";
            if (!codes.has(code) || !liveCode.isEmpty() && !liveCode.equals(code)) {
                throw new Backend.Refused(422, "权限码错误");
            }
            JsonObject result = codes.getAsJsonObject(code).deepCopy();
            result.remove("lives");
            result.addProperty("count", livesLeft(b, code));
            return result;
        });

        Backend.SocketHandler relay = b.socketHandler;
        b.socketHandler = (socket, text) -> {
            JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
            String type = msg.get("type").getAsString();
            if (type.equals("1")) {
                socket.send("{\"type\":\"1\"}");
                return;
            }
            JsonObject data = msg.get("data").isJsonObject() ? msg.getAsJsonObject("data") : null;
            String sub = data == null || !data.has("sub_type") ? "" : data.get("sub_type").getAsString();
            String liveId = data == null || !data.has("target_id") ? "" : data.get("target_id").getAsString();
            if (!type.equals("3") || !b.data.getAsJsonObject("md_lives").has(liveId) && LiveRoutes.find(b.array("lives"), "id", liveId) == null) {
                relay.onMessage(socket, text);
                return;
            }
            synchronized (b.data) {
                String user = data.has("user_id") && !data.get("user_id").isJsonNull() ? data.get("user_id").getAsString() : null;
                JsonObject extra = data.has("extra") ? data.getAsJsonObject("extra") : new JsonObject();
                JsonObject live = detail(b, liveId);
                if (sub.equals("1")) {
                    socket.send("success");
                } else if (sub.equals("15")) {
                    JsonObject said = say(b, liveId, user == null || user.isEmpty() ? null : user, extra.get("content").getAsString());
                    said.addProperty("type", "3");
                    said.addProperty("sub_type", "15");
                    said.addProperty("match_hot", live.get("hot").getAsInt());
                    b.broadcast(said.toString());
                } else if (sub.equals("28")) {
                    live.addProperty("hot", live.get("hot").getAsInt() + extra.get("hot").getAsInt());
                    JsonObject hot = new JsonObject();
                    hot.addProperty("type", "3");
                    hot.addProperty("sub_type", "28");
                    hot.addProperty("match_hot", String.valueOf(live.get("hot").getAsInt()));
                    b.broadcast(hot.toString());
                } else {
                    relay.onMessage(socket, text);
                }
            }
        };
    }

    /** Routes of recording a match: lineups and formation, events, end, result, check-in, reports. */
    private static void recording(Backend b) {
        b.route("POST match/{match_id}/player/status", call -> {
            JsonObject m = match(b, call);
            String team = call.need("team_id", "请选择球队");
            JsonArray users = JsonParser.parseString(call.need("users", "请选择首发和替补球员")).getAsJsonArray();
            JsonObject checkIn = object(object(b.data, "md_check_in"), m.get("match_id").getAsString());
            for (JsonElement e : users) {
                JsonObject u = e.getAsJsonObject();
                checkIn.addProperty(u.get("user_id").getAsString(), u.get("check_in").getAsString());
            }
            m.addProperty(team.equals(m.get("home_team_id").getAsString()) ? "home_lineup" : "away_lineup", "1");
            return new JsonObject();
        });
        b.route("GET match/{match_id}/lineup/options", call -> {
            JsonObject m = match(b, call);
            String team = call.need("team_id", "请选择球队");
            JsonArray options = new JsonArray();
            for (String name : new String[]{"3-3-1", "3-2-2", "2-3-2", "2-4-1"}) {
                JsonObject o = new JsonObject();
                o.addProperty("name", name);
                options.add(o);
            }
            JsonObject result = new JsonObject();
            result.addProperty("this_lineup", lineup(b, m, team));
            result.add("options", options);
            return result;
        });
        b.route("GET match/{match_id}/player/location", call -> {
            JsonObject m = match(b, call);
            String team = call.need("team_id", "请选择球队");
            String formation = call.params.getOrDefault("lineup", lineup(b, m, team));
            JsonArray starters = new JsonArray();
            for (JsonElement e : players(b, m, team.equals(m.get("home_team_id").getAsString()) ? "home_team_id" : "away_team_id")) {
                if (e.getAsJsonObject().get("check_in").getAsString().equals("1")) {
                    starters.add(e);
                }
            }
            // Another formation than the kept one places the starters afresh.
            if (!formation.equals(lineup(b, m, team))) {
                place(starters, formation);
            }
            JsonObject result = new JsonObject();
            result.add("player", starters);
            return result;
        });
        b.route("POST match/{match_id}/player/location", call -> {
            JsonObject m = match(b, call);
            String team = call.need("team_id", "请选择球队");
            String lineup = call.need("lineup", "请选择阵型");
            JsonArray location = JsonParser.parseString(call.need("location", "请摆放球员位置")).getAsJsonArray();
            String id = m.get("match_id").getAsString();
            object(object(b.data, "md_lineups"), id).addProperty(team, lineup);
            JsonObject positions = object(object(b.data, "md_positions"), id);
            for (JsonElement e : location) {
                JsonObject p = e.getAsJsonObject();
                positions.add(p.get("user_id").getAsString(), p);
            }
            return new JsonObject();
        });
        b.route("GET match/{match_id}/steps", call -> {
            JsonObject m = match(b, call);
            JsonObject result = new JsonObject();
            JsonObject rules = b.data.getAsJsonObject("md_competition_rules").getAsJsonObject(m.get("competition_name").getAsString());
            result.addProperty("has_overtime", rules.getAsJsonArray("overtime_phases").contains(m.get("phase_name")) ? "1" : "0");
            result.add("steps", b.data.get("md_steps"));
            result.add("home_players", players(b, m, "home_team_id"));
            result.add("away_players", players(b, m, "away_team_id"));
            return result;
        });
        // Events: new ones (live, a JSON array recorded together), an edit (_method PUT) or a delete (_method DELETE).
        b.route("POST match/{match_id}/live", call -> {
            JsonObject m = match(b, call);
            JsonObject all = object(b.data, "md_events");
            String id = m.get("match_id").getAsString();
            if (!all.has(id)) {
                all.add(id, new JsonArray());
            }
            JsonArray events = all.getAsJsonArray(id);
            String method = call.params.getOrDefault("_method", "POST");
            String group = null;
            if (!method.equals("POST")) {
                String liveId = call.need("match_live_id", "事件不存在");
                for (JsonElement e : events) {
                    JsonObject ev = e.getAsJsonObject();
                    if (liveId.equals(ev.get("match_live_id").getAsString())) {
                        group = ev.has("group") ? ev.get("group").getAsString() : liveId;
                    }
                }
                if (group == null) {
                    throw new Backend.Refused(404, "事件不存在");
                }
                for (int i = events.size() - 1; i >= 0; i--) {
                    JsonObject ev = events.get(i).getAsJsonObject();
                    if (group.equals(ev.has("group") ? ev.get("group").getAsString() : ev.get("match_live_id").getAsString())) {
                        events.remove(i);
                    }
                }
            }
            if (!method.equals("DELETE")) {
                JsonArray live = JsonParser.parseString(call.need("live", "请选择事件")).getAsJsonArray();
                for (JsonElement e : live) {
                    JsonObject ev = e.getAsJsonObject().deepCopy();
                    if (!ev.has("user_id") || ev.get("user_id").isJsonNull()) {
                        throw new Backend.Refused(422, "请选择球员");
                    }
                    String liveId = String.valueOf(b.nextId());
                    group = group == null || method.equals("POST") && e == live.get(0) ? liveId : group;
                    ev.addProperty("match_live_id", liveId);
                    ev.addProperty("group", group);
                    if (ev.get("step").getAsString().equals("5")) {
                        ev.addProperty("when_happen", ev.get("count").getAsString());
                    }
                    events.add(ev);
                }
            }
            score(m, events);
            return new JsonObject();
        });
        b.route("POST match/{match_id}/end", call -> {
            JsonObject m = match(b, call);
            m.addProperty("live_step", "6");
            m.addProperty("step", 6);
            return new JsonObject();
        });
        b.route("POST match/{match_id}/result", call -> {
            JsonObject m = match(b, call);
            JsonArray events = events(b, m);
            if ("DELETE".equals(call.params.get("_method"))) {
                for (String key : new String[]{"manual_normal_result", "manual_penalty_result", "manual_score"}) {
                    m.addProperty(key, "0");
                }
                // The penalties too go back to the events' shootout: none without one.
                m.addProperty("home_penalty_result", "");
                m.addProperty("away_penalty_result", "");
                score(m, events);
            } else {
                m.addProperty("home_normal_result", call.need("home_normal_result", "请输入全场比分"));
                m.addProperty("away_normal_result", call.need("away_normal_result", "请输入全场比分"));
                for (String key : new String[]{"manual_normal_result", "manual_penalty_result", "manual_score",
                        "home_penalty_result", "away_penalty_result", "home_score", "away_score"}) {
                    m.addProperty(key, call.params.getOrDefault(key, ""));
                }
                if (!"1".equals(m.get("manual_score").getAsString())) {
                    // No score typed in: the score stands as the recorded events give it.
                    score(m, events);
                }
                m.addProperty("home_result", m.get("home_normal_result").getAsString());
                m.addProperty("away_result", m.get("away_normal_result").getAsString());
            }
            return new JsonObject();
        });
        b.route("GET match/{match_id}/player/info", call -> {
            JsonObject m = match(b, call);
            JsonObject result = new JsonObject();
            for (String side : new String[]{"home", "away"}) {
                JsonArray list = new JsonArray();
                for (JsonElement e : players(b, m, side + "_team_id")) {
                    JsonObject p = e.getAsJsonObject();
                    p.addProperty("id_code", "3702**********" + p.get("user_id").getAsString());
                    p.addProperty("is_foreigner", "0");
                    p.addProperty("age_tags", "0");
                    p.addProperty("reg_address_type", "0");
                    p.add("property", new JsonArray());
                    list.add(p);
                }
                result.add(side + "_players", list);
            }
            return result;
        });
        b.route("GET match/{match_id}/team/manager", call -> {
            JsonObject m = match(b, call);
            JsonObject result = new JsonObject();
            for (String side : new String[]{"home", "away"}) {
                JsonArray list = new JsonArray();
                JsonObject managers = b.data.getAsJsonObject("md_team_managers");
                String team = m.get(side + "_team_id").getAsString();
                if (managers.has(team)) {
                    for (JsonElement u : managers.getAsJsonArray(team)) {
                        JsonObject p = new JsonObject();
                        p.addProperty("user_image", "");
                        p.addProperty("nickname", b.data.getAsJsonObject("md_users").getAsJsonObject(u.getAsString()).get("nickname").getAsString());
                        p.addProperty("role_name", "领队");
                        p.addProperty("id_code", "3702**********" + u.getAsString());
                        p.add("property", new JsonArray());
                        list.add(p);
                    }
                }
                result.add(side + "_manager", list);
            }
            return result;
        });
        b.route("POST match/{match_id}/player/position", call -> {
            JsonObject m = match(b, call);
            if (!m.get("check_code").getAsString().equals(call.need("auth_code", "请输入权限码"))) {
                throw new Backend.Refused(422, "权限码错误");
            }
            JsonObject checkIn = object(object(b.data, "md_check_in"), m.get("match_id").getAsString());
            for (JsonElement e : JsonParser.parseString(call.need("players", "请选择球员")).getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                checkIn.addProperty(p.get("user_id").getAsString(), p.get("check_in").getAsString());
            }
            return new JsonObject();
        });
        b.route("GET match/{match_id}/report", call -> {
            JsonObject reports = object(object(b.data, "md_reports"), match(b, call).get("match_id").getAsString());
            String type = call.need("report_type", "请选择报告类型");
            JsonObject result = new JsonObject();
            result.addProperty("max_count", 9);
            result.add("data", reports.has(type) ? reports.getAsJsonObject(type).get("images") : new JsonArray());
            return result;
        });
        b.route("POST match/{match_id}/report", call -> {
            JsonObject reports = object(object(b.data, "md_reports"), match(b, call).get("match_id").getAsString());
            String type = call.need("report_type", "请选择报告类型");
            JsonArray images = JsonParser.parseString(call.need("file_path", "请上传报告图片")).getAsJsonArray();
            if (images.size() == 0) {
                throw new Backend.Refused(422, "请上传报告图片");
            }
            object(reports, type).add("images", images);
            return new JsonObject();
        });
    }

    /** The score from the events: goals and scored penalties (own goals count for the other side), shootout goals apart. */
    private static void score(JsonObject m, JsonArray events) {
        int home = 0, away = 0, homePenalty = 0, awayPenalty = 0;
        for (JsonElement e : events) {
            JsonObject ev = e.getAsJsonObject();
            String type = ev.get("type").getAsString();
            boolean forHome = ev.get("team_id").getAsString().equals(m.get("home_team_id").getAsString()) != type.equals("5");
            if (type.equals("1") || type.equals("8") || type.equals("5")) {
                if (forHome) home++; else away++;
            } else if (type.equals("18")) {
                if (forHome) homePenalty++; else awayPenalty++;
            }
        }
        m.addProperty("home_score", String.valueOf(home));
        m.addProperty("away_score", String.valueOf(away));
        if (!"1".equals(m.get("manual_normal_result").getAsString())) {
            m.addProperty("home_result", String.valueOf(home));
            m.addProperty("away_result", String.valueOf(away));
        }
        if (homePenalty + awayPenalty > 0 && !"1".equals(m.get("manual_penalty_result").getAsString())) {
            m.addProperty("home_penalty_result", String.valueOf(homePenalty));
            m.addProperty("away_penalty_result", String.valueOf(awayPenalty));
        }
    }

    /**
     * The match of the path's {match_id}; a match only a competition's schedule or a team's matches
     * list gets one made from its row when first asked for, kept once both its teams are drawn.
     */
    static JsonObject match(Backend b, Backend.Call call) {
        JsonObject matches = b.data.getAsJsonObject("md_matches");
        String id = call.params.get("match_id");
        if (!matches.has(id)) {
            JsonObject m = scheduled(b, id);
            if (m == null) {
                m = teamMatch(b, id);
            }
            if (m == null) {
                throw new Backend.Refused(404, "比赛不存在");
            }
            if (m.get("home_team_id").getAsString().equals("0") || m.get("away_team_id").getAsString().equals("0")) {
                return m;
            }
            matches.add(id, m);
        }
        return matches.getAsJsonObject(id);
    }

    /**
     * The match a schedule row lists, made from the new-match defaults and the row: its teams as
     * drawn (or 待定), time, venue, phase, round, result and competition; null when no row lists it.
     */
    private static JsonObject scheduled(Backend b, String id) {
        for (java.util.Map.Entry<String, JsonElement> c : b.data.getAsJsonObject("schedules").entrySet()) {
            for (JsonElement phase : c.getValue().getAsJsonArray()) {
                for (JsonElement round : phase.getAsJsonObject().getAsJsonArray("real_round")) {
                    for (JsonElement e : round.getAsJsonObject().getAsJsonArray("matches")) {
                        if (!e.getAsJsonObject().get("match_id").getAsString().equals(id)) {
                            continue;
                        }
                        JsonObject row = e.getAsJsonObject().deepCopy();
                        row.addProperty("competition_id", c.getKey());
                        SignUpRoutes.drawn(b, row);
                        JsonObject competition = LiveRoutes.find(b.array("competitions"), "competition_id", c.getKey());
                        JsonObject m = b.data.getAsJsonObject("md_match_new").deepCopy();
                        m.addProperty("match_id", id);
                        m.add("live_id", row.get("live_id"));
                        m.add("competition_name", competition.get("competition_name"));
                        m.add("one_side_count", competition.get("one_side_count"));
                        m.add("phase_name", phase.getAsJsonObject().get("phase_name"));
                        m.add("round_name", round.getAsJsonObject().get("round_name"));
                        m.addProperty("begintime", competition.get("begin_time").getAsString().substring(0, 5) + row.get("begintime").getAsString());
                        m.addProperty("begin_time_to_week", row.get("begin_date").getAsString().replaceFirst("^0?(\\d+)-0?(\\d+)$", "$1月$2日")
                                + " " + row.get("begin_week").getAsString() + " " + row.get("begin_time").getAsString());
                        m.add("stadium_name", row.get("stadium_id"));
                        String[] result = row.get("result").getAsString().split(":");
                        for (String side : new String[]{"home", "away"}) {
                            JsonObject team = row.getAsJsonObject(side + "_team");
                            m.add(side + "_team_id", team.get("team_id"));
                            m.add(side + "_team_name", team.get("team_name"));
                            m.add(side + "_team_image", team.get("image"));
                            for (String key : new String[]{"_clothes_color", "_trousers_color", "_socks_color"}) {
                                m.add(side + key, row.get(side + key));
                            }
                            for (String key : new String[]{"_result", "_normal_result", "_score"}) {
                                m.addProperty(side + key, result.length == 2 ? result[side.equals("home") ? 0 : 1] : "");
                            }
                        }
                        m.addProperty("step", result.length == 2 ? 6 : 1);
                        return shared(m);
                    }
                }
            }
        }
        return null;
    }

    /**
     * The match a team's competition or friendly matches row lists, made from the new-match defaults
     * and the row: its description's competition and round, time, venue, teams, kits and result;
     * null when no row lists it.
     */
    private static JsonObject teamMatch(Backend b, String id) {
        for (String key : new String[]{"team_matches", "friendly_matches"}) {
            for (JsonElement e : b.array(key)) {
                JsonObject row = e.getAsJsonObject();
                if (!row.get("match_id").getAsString().equals(id)) {
                    continue;
                }
                JsonObject competition = LiveRoutes.find(b.array("competitions"), "competition_id", row.get("competition_id").getAsString());
                String[] title = row.get("description").getAsString().split(" ", 2);
                java.time.LocalDateTime time = java.time.LocalDateTime.parse(row.get("begintime").getAsString().replace(' ', 'T'));
                JsonObject m = b.data.getAsJsonObject("md_match_new").deepCopy();
                m.addProperty("match_id", id);
                m.add("live_id", row.get("live_id"));
                m.addProperty("competition_name", title[0]);
                m.addProperty("phase_name", "");
                m.addProperty("round_name", title.length == 2 ? title[1] : "");
                if (competition != null) {
                    m.add("one_side_count", competition.get("one_side_count"));
                }
                m.add("begintime", row.get("begintime"));
                m.addProperty("begin_time_to_week", time.getMonthValue() + "月" + time.getDayOfMonth() + "日 周"
                        + "一二三四五六日".charAt(time.getDayOfWeek().getValue() - 1) + " " + time.toLocalTime());
                m.add("stadium_name", row.get("stadium_id"));
                m.addProperty("step", row.get("step").getAsInt());
                for (String side : new String[]{"home", "away"}) {
                    for (String k : new String[]{"_team_id", "_team_name", "_team_image", "_clothes_color", "_trousers_color", "_socks_color", "_result", "_penalty_result"}) {
                        m.add(side + k, row.get(side + k));
                    }
                    m.add(side + "_normal_result", row.get(side + "_result"));
                    m.add(side + "_score", row.get(side + "_result"));
                }
                return shared(m);
            }
        }
        return null;
    }

    /** The match with its share info: its teams, page and competition, phase and round. */
    private static JsonObject shared(JsonObject m) {
        JsonObject share = new JsonObject();
        share.addProperty("title", m.get("home_team_name").getAsString() + " vs " + m.get("away_team_name").getAsString());
        share.addProperty("path", "/match/" + m.get("match_id").getAsString());
        share.addProperty("content", m.get("competition_name").getAsString() + m.get("phase_name").getAsString() + m.get("round_name").getAsString());
        share.addProperty("img_url", "");
        m.add("share_info", share);
        return m;
    }

    /** The match as the app reads it: manager flags for the caller, stadium name. */
    private static JsonObject matchInfo(Backend b, Backend.Call call) {
        JsonObject m = match(b, call).deepCopy();
        m.remove("check_code");
        m.addProperty("is_home_team_manager", manager(b, call.user, m.get("home_team_id").getAsString()));
        m.addProperty("is_away_team_manager", manager(b, call.user, m.get("away_team_id").getAsString()));
        JsonObject stadium = new JsonObject();
        stadium.addProperty("name", m.get("stadium_name").getAsString());
        m.add("stadium", stadium);
        return m;
    }

    private static String manager(Backend b, String user, String teamId) {
        JsonObject managers = b.data.getAsJsonObject("md_team_managers");
        return user != null && managers.has(teamId) && managers.getAsJsonArray(teamId).toString().contains("\"" + user + "\"") ? "1" : "0";
    }

    private static JsonArray base(JsonObject m) {
        JsonArray base = new JsonArray();
        String[][] rows = {{"赛事", "competition_name"}, {"阶段", "phase_name"}, {"轮次", "round_name"},
                {"时间", "begin_time_to_week"}, {"场地", "stadium_name"}};
        for (String[] row : rows) {
            JsonObject item = new JsonObject();
            item.addProperty("title", row[0]);
            item.addProperty("value", m.get(row[1]).getAsString());
            base.add(item);
        }
        return base;
    }

    /** The team's kept formation for the match, "3-3-1" until one is chosen. */
    private static String lineup(Backend b, JsonObject m, String teamId) {
        JsonObject lineups = object(object(b.data, "md_lineups"), m.get("match_id").getAsString());
        return lineups.has(teamId) ? lineups.get(teamId).getAsString() : "3-3-1";
    }

    /**
     * Places the starters in the formation ("3-3-1": defenders, midfielders, forwards from the goal
     * out): the first keeps goal, each line is spread evenly across (pos_top, percent of the width)
     * at its depth (pos_left, percent up from the own goal); fewer starters leave the front lines short.
     */
    private static void place(JsonArray starters, String formation) {
        String[] lines = formation.split("-");
        for (int i = 0, line = -1, first = 0, count = 1; i < starters.size(); i++) {
            if (i == first + count) {
                line++;
                first = i;
                count = line == lines.length - 1 ? starters.size() - i : Math.min(Integer.parseInt(lines[line]), starters.size() - i);
            }
            JsonObject p = starters.get(i).getAsJsonObject();
            p.addProperty("pos_left", line < 0 ? "8" : String.valueOf(Math.round(30 + 50.0 * line / Math.max(1, lines.length - 1))));
            p.addProperty("pos_top", String.valueOf(Math.round(1000.0 * (i - first + 1) / (count + 1)) / 10.0));
        }
    }

    /**
     * The team's players with their check-in (1 starter, 2 substitute, 0 not in) and, for starters,
     * the kept position, else one in the kept formation.
     */
    static JsonArray players(Backend b, JsonObject m, String teamKey) {
        String matchId = m.get("match_id").getAsString();
        JsonObject checkIn = object(object(b.data, "md_check_in"), matchId);
        JsonObject positions = object(object(b.data, "md_positions"), matchId);
        JsonArray list = new JsonArray();
        JsonObject teams = b.data.getAsJsonObject("md_players");
        String teamId = m.get(teamKey).getAsString();
        if (!teams.has(teamId)) {
            return list;
        }
        JsonArray starters = new JsonArray();
        for (JsonElement e : teams.getAsJsonArray(teamId)) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            String user = p.get("user_id").getAsString();
            String in = checkIn.has(user) ? checkIn.get(user).getAsString() : "0";
            p.addProperty("match_player_id", matchId + user);
            p.addProperty("match_id", matchId);
            p.addProperty("team_id", teamId);
            p.addProperty("user_image", "");
            p.addProperty("check_in", in);
            p.addProperty("is_select", "0");
            // In the lineup: "0" starter, "1" substitute; out of it, neither.
            p.addProperty("is_bench_player", in.equals("1") ? "0" : in.equals("2") ? "1" : "");
            p.addProperty("state", "1");
            p.addProperty("is_suspend", "0");
            p.addProperty("pos_left", "");
            p.addProperty("pos_top", "");
            if (in.equals("1")) {
                starters.add(p);
            }
            list.add(p);
        }
        place(starters, lineup(b, m, teamId));
        for (JsonElement e : starters) {
            String user = e.getAsJsonObject().get("user_id").getAsString();
            if (positions.has(user)) {
                e.getAsJsonObject().add("pos_left", positions.getAsJsonObject(user).get("pos_left"));
                e.getAsJsonObject().add("pos_top", positions.getAsJsonObject(user).get("pos_top"));
            }
        }
        return list;
    }

    /** The match's recorded events (none yet: an empty list). */
    private static JsonArray events(Backend b, JsonObject m) {
        String matchId = m.get("match_id").getAsString();
        return object(b.data, "md_events").has(matchId) ? b.data.getAsJsonObject("md_events").getAsJsonArray(matchId) : new JsonArray();
    }

    /** The match's events by stage, each row one recorded group, home or away. */
    static JsonArray situation(Backend b, JsonObject m) {
        String matchId = m.get("match_id").getAsString();
        JsonArray events = events(b, m);
        JsonArray data = new JsonArray();
        for (int step = 1; step <= STEP_NAMES.length; step++) {
            JsonArray live = new JsonArray();
            for (JsonElement e : sorted(events)) {
                JsonObject ev = e.getAsJsonObject();
                if (!ev.get("step").getAsString().equals(String.valueOf(step))) {
                    continue;
                }
                String group = ev.has("group") ? ev.get("group").getAsString() : ev.get("match_live_id").getAsString();
                JsonObject row = null;
                for (JsonElement r : live) {
                    if (group.equals(r.getAsJsonObject().get("group").getAsString())) {
                        row = r.getAsJsonObject();
                    }
                }
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("group", group);
                    row.addProperty("when_happen", ev.get("when_happen").getAsString());
                    row.add("home_live", new JsonArray());
                    row.add("away_live", new JsonArray());
                    live.add(row);
                }
                JsonObject out = ev.deepCopy();
                out.addProperty("match_id", matchId);
                out.addProperty("nickname", nickname(b, ev.get("team_id").getAsString(), ev.get("user_id").getAsString()));
                out.addProperty("card_type", ev.get("type").getAsString().equals("4") ? "1" : "0");
                boolean home = ev.get("team_id").getAsString().equals(m.get("home_team_id").getAsString());
                row.getAsJsonArray(home ? "home_live" : "away_live").add(out);
            }
            if (live.size() > 0) {
                JsonObject stage = new JsonObject();
                stage.addProperty("step_name", STEP_NAMES[step - 1]);
                stage.add("live", live);
                data.add(stage);
            }
        }
        return data;
    }

    /** Events by minute (shootout rounds by round), keeping the order of a group. */
    private static JsonArray sorted(JsonArray events) {
        java.util.List<JsonElement> list = new java.util.ArrayList<>();
        events.forEach(list::add);
        list.sort(java.util.Comparator.comparingInt(e -> Integer.parseInt(e.getAsJsonObject().get("when_happen").getAsString())));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    static String nickname(Backend b, String teamId, String userId) {
        JsonObject teams = b.data.getAsJsonObject("md_players");
        if (teams.has(teamId)) {
            for (JsonElement e : teams.getAsJsonArray(teamId)) {
                if (userId.equals(e.getAsJsonObject().get("user_id").getAsString())) {
                    return e.getAsJsonObject().get("nickname").getAsString();
                }
            }
        }
        return "";
    }

    /** The live as the app reads it, with its match's teams and score and the caller's can_fire. */
    static JsonObject live(Backend b, Backend.Call call, String liveId) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject kept = detail(b, liveId);
        int clock = clock(kept.getAsJsonObject("live_state_info"), now);
        JsonObject live = kept.deepCopy();
        live.getAsJsonObject("live_state_info").addProperty("second_time", clock);
        if (kept.getAsJsonObject("live_state_info").get("live_state").getAsInt() == 3) {
            // On air: how long it has been, which the broadcaster's remaining time counts from.
            live.getAsJsonObject("live_state_info").addProperty("live_second_time", now - LiveRoutes.onAirAt(kept.getAsJsonObject("live_state_info"), now));
        }
        live.remove("check_code");
        for (String key : new String[]{"play_url", "video_file_url", "highlights_file_url"}) {
            live.addProperty(key, url(live.get(key).getAsString()));
        }
        JsonObject fires = object(object(b.data, "md_fires"), liveId);
        int used = call.user != null && fires.has(call.user) ? fires.get(call.user).getAsInt() : 0;
        live.addProperty("can_fire", call.user != null && used < FIRES ? 1 : 0);
        live.addProperty("can_live", call.user != null && live.get("state").getAsInt() < 4 ? 1 : 0);
        live.addProperty("now_time", now);
        int state = live.get("state").getAsInt();
        live.getAsJsonObject("share_info").addProperty("title", live.get("live_name").getAsString()
                + (state == 3 ? " 直播中" : state >= 4 ? " 回放" : " 直播预告"));
        JsonObject m = b.data.getAsJsonObject("md_matches").getAsJsonObject(live.get("match_id").getAsString());
        m = m != null ? m : teams(live);
        JsonObject info = new JsonObject();
        for (String key : new String[]{"home_team_name", "away_team_name", "home_team_image", "away_team_image",
                "home_clothes_color", "home_trousers_color", "home_socks_color", "away_clothes_color",
                "away_trousers_color", "away_socks_color", "home_result", "away_result", "home_penalty_result", "away_penalty_result"}) {
            info.add(key, m.get(key));
        }
        info.add("step", m.get("step"));
        info.addProperty("is_sure_data", m.get("step").getAsInt() > 5 ? 1 : 0);
        live.add("match_info", info);
        return live;
    }

    /**
     * The live's kept detail; a live only the lists know (seeded, planned or new) gets one made
     * from the new-live defaults and its listing.
     */
    static JsonObject detail(Backend b, String liveId) {
        JsonObject lives = b.data.getAsJsonObject("md_lives");
        if (!lives.has(liveId)) {
            JsonObject listed = LiveRoutes.find(b.array("lives"), "id", liveId);
            if (listed == null) {
                throw new Backend.Refused(404, "直播不存在");
            }
            JsonObject d = b.data.getAsJsonObject("md_live_new").deepCopy();
            d.addProperty("live_id", liveId);
            d.addProperty("guest_key", "guest-" + liveId);
            d.addProperty("hot", Integer.parseInt(listed.get("hot").getAsString()));
            int state = listed.get("state").getAsInt();
            boolean ended = state >= 4;
            d.addProperty("video_file_url", listed.get("with_video").getAsInt() == 1 ? "/media/replay" + liveId + ".mp4" : "");
            d.addProperty("video_file_state", listed.get("with_video").getAsInt() == 1 ? 2 : 0);
            JsonObject info = d.getAsJsonObject("live_state_info");
            info.addProperty("match_state", ended ? 8 : 0);
            for (String side : new String[]{"home", "away"}) {
                String penalties = listed.get(side + "_penalty_score").getAsString();
                d.getAsJsonObject("penalty_data").addProperty(side + "_penalty_score", penalties.isEmpty() ? 0 : Integer.parseInt(penalties));
            }
            lives.add(liveId, d);
            listed(b, d, listed);
            String name = d.get("live_name").getAsString();
            JsonObject share = new JsonObject();
            share.addProperty("path", "/live/" + liveId);
            share.addProperty("content", listed.get("competition_name").getAsString().isEmpty() ? name : listed.get("competition_name").getAsString());
            share.addProperty("img_url", "");
            d.add("share_info", share);
        }
        return lives.getAsJsonObject(liveId);
    }

    /**
     * The live's videos (recording, reels, clips); an ended live's recording as lives/records
     * lists it comes first when they don't hold one yet.
     */
    static JsonArray videos(Backend b, String liveId) {
        JsonArray videos = object(b.data, "md_videos").has(liveId) ? b.data.getAsJsonObject("md_videos").getAsJsonArray(liveId) : new JsonArray();
        JsonObject record = LiveRoutes.find(b.array("live_videos"), "live_id", liveId);
        if (record != null && !videos.toString().contains("\"content_type\":\"10\"")) {
            JsonObject recording = new JsonObject();
            recording.addProperty("live_id", liveId);
            recording.addProperty("name", "全场录像");
            recording.addProperty("content_type", "10");
            recording.addProperty("point", "0");
            recording.addProperty("file_state", "2");
            recording.addProperty("file_path", detail(b, liveId).get("video_file_url").getAsString());
            recording.add("cover_path", record.get("cover_path"));
            recording.add("length", record.get("length"));
            JsonArray all = new JsonArray();
            all.add(recording);
            all.addAll(videos);
            videos = all;
        }
        b.data.getAsJsonObject("md_videos").add(liveId, videos);
        return videos;
    }

    /** Takes into the detail what the lists keep of the live: names, teams, state, score and stream. */
    static void listed(Backend b, JsonObject detail, JsonObject listed) {
        JsonObject live = LiveRoutes.withDate(listed);
        String matchId = live.has("match_id") ? live.get("match_id").getAsString() : "";
        detail.addProperty("match_id", b.data.getAsJsonObject("md_matches").has(matchId) ? matchId : "0");
        for (String key : new String[]{"competition_id", "competition_name", "live_name", "target_type", "state", "start_time",
                "home_short_name", "away_short_name", "home_score", "away_score", "home_clothes_color", "away_clothes_color",
                "live_model", "show_watermark", "stream_name", "push_url", "play_url", "institution_id"}) {
            if (live.has(key)) {
                detail.add(key, live.get(key));
            }
        }
        detail.addProperty("live_date", live.get("date").getAsString().substring(5).replaceFirst("^0?(\\d+)-0?(\\d+)$", "$1月$2日"));
        detail.addProperty("live_time", live.get("state").getAsInt() < 3 ? live.get("time").getAsString() : "");
        if (live.get("state").getAsInt() == 3 && detail.get("play_url").getAsString().isEmpty()) {
            detail.addProperty("play_url", "/media/live" + live.get("live_id").getAsString() + ".m3u8");
        }
        detail.getAsJsonObject("live_state_info").addProperty("live_state", live.get("state").getAsInt());
    }

    /** A live without a kept match: its teams and score as its detail has them. */
    private static JsonObject teams(JsonObject live) {
        JsonObject m = new JsonObject();
        for (String side : new String[]{"home", "away"}) {
            m.add(side + "_team_name", live.get(side + "_short_name"));
            m.addProperty(side + "_team_image", "");
            for (String part : new String[]{"clothes", "trousers", "socks"}) {
                m.add(side + "_" + part + "_color", live.get(side + "_clothes_color"));
            }
            m.add(side + "_result", live.get(side + "_score"));
            int penalties = live.getAsJsonObject("penalty_data").get(side + "_penalty_score").getAsInt();
            m.addProperty(side + "_penalty_result", penalties > 0 ? String.valueOf(penalties) : "");
        }
        int state = live.get("state").getAsInt();
        m.addProperty("step", state >= 4 ? 6 : state == 3 ? 4 : 1);
        return m;
    }

    /**
     * The match clock (seconds) now: held while paused (match_state 6) or not started, running
     * on while 4 or 7 from when it was last kept (clock_at; the first ask when the seed has none).
     */
    static int clock(JsonObject state, long now) {
        if (!state.has("clock_at")) {
            state.addProperty("clock_at", now);
        }
        int matchState = state.get("match_state").getAsInt();
        long since = matchState == 4 || matchState == 7 ? now - state.get("clock_at").getAsLong() : 0;
        return state.get("second_time").getAsInt() + (int) Math.max(0, since);
    }

    /** The lives the code has left: its institution's lives less those put on air with it. */
    static int livesLeft(Backend b, String code) {
        JsonObject lives = b.data.getAsJsonObject("md_lives");
        int left = b.data.getAsJsonObject("md_live_codes").getAsJsonObject(code).get("lives").getAsInt();
        for (String id : lives.keySet()) {
            JsonObject live = lives.getAsJsonObject(id);
            if (code.equals(live.get("check_code").getAsString()) && live.getAsJsonObject("live_state_info").get("live_state").getAsInt() >= 3) {
                left--;
            }
        }
        return Math.max(0, left);
    }

    private static JsonArray chat(Backend b, String liveId) {
        JsonObject chats = object(b.data, "md_chat");
        if (!chats.has(liveId)) {
            chats.add(liveId, new JsonArray());
        }
        return chats.getAsJsonArray(liveId);
    }

    /** Adds a chat message of the user (or a guest) to the live's room; it raises the live's hot by 10. */
    private static JsonObject say(Backend b, String liveId, String user, String content) {
        JsonObject users = b.data.getAsJsonObject("md_users");
        JsonObject msg = new JsonObject();
        msg.addProperty("nickname", user == null ? "游客" : users.has(user) ? users.getAsJsonObject(user).get("nickname").getAsString() : "球迷" + user);
        msg.addProperty("content", content);
        msg.addProperty("image", "");
        chat(b, liveId).add(msg);
        JsonObject live = detail(b, liveId);
        live.addProperty("hot", live.get("hot").getAsInt() + 10);
        return msg.deepCopy();
    }

    /** The user's saved copy of the video, or null. */
    private static JsonObject saved(Backend b, String user, JsonObject video) {
        JsonObject all = object(b.data, "md_saved");
        if (user == null || !all.has(user)) {
            return null;
        }
        for (JsonElement e : all.getAsJsonArray(user)) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("live_id").equals(video.get("live_id")) && s.get("content_type").equals(video.get("content_type"))
                    && s.get("point").equals(video.get("point"))) {
                return s;
            }
        }
        return null;
    }

    /** A path on this server as a full URL (seed media paths start with "/"). */
    static String url(String path) {
        return path.startsWith("/") ? Interface.BaseUrl + path : path;
    }

    /** The object under the key, made empty when missing. */
    static JsonObject object(JsonObject parent, String key) {
        if (!parent.has(key)) {
            parent.add(key, new JsonObject());
        }
        return parent.getAsJsonObject(key);
    }
}
