package backend;

import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import okhttp3.WebSocket;

/**
 * Routes of the live tab and of broadcasting: lives by date, nearby lives, videos and highlights
 * (paged, searched with q, or a user's teams' with user_id); planning, going on air, the
 * broadcaster's events over the long connection, ending, the user's open live room, and clips. A
 * seeded live's "day" is its date as days from today (China time); "user_ids" are the users whose
 * teams play.
 */
final class LiveRoutes {

    /** Days of lives one lives/list answer holds. */
    private static final int DAYS = 3;
    /** Support taps a signed-in user has for a live. */
    private static final int FIRES = 3;

    private LiveRoutes() {
    }

    static void install(Backend b) {
        b.load("seed/live.json");
        // Days after start_date, or days up to end_date, or the lives a search (q) finds.
        b.route("GET lives/list", call -> {
            JsonObject result = new JsonObject();
            if (call.params.containsKey("q")) {
                result.add("data", search(b, call, b.array("lives")));
                return result;
            }
            String from = call.params.get("start_date");
            String to = call.params.get("end_date");
            TreeMap<String, JsonArray> days = new TreeMap<>();
            for (JsonElement e : b.array("lives")) {
                JsonObject live = withDate(e.getAsJsonObject());
                String date = live.get("date").getAsString();
                if (from != null ? date.compareTo(from) >= 0 : date.compareTo(to) <= 0) {
                    days.computeIfAbsent(date, d -> new JsonArray()).add(live);
                }
            }
            while (days.size() > DAYS) {
                days.remove(from != null ? days.lastKey() : days.firstKey());
            }
            JsonArray data = new JsonArray();
            for (String date : days.keySet()) {
                JsonObject day = new JsonObject();
                day.addProperty("date", date);
                day.add("items", days.get(date));
                data.add(day);
            }
            result.addProperty("start_date", from != null ? from : days.isEmpty() ? to : days.firstKey());
            result.addProperty("end_date", to != null ? to : days.isEmpty() ? from : days.lastKey());
            result.add("data", data);
            return result;
        });
        b.route("GET lives/near", call -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : search(b, call, b.array("lives"))) {
                JsonObject live = e.getAsJsonObject();
                live.addProperty("home_team_image", live.get("home_image").getAsString());
                live.addProperty("away_team_image", live.get("away_image").getAsString());
                live.addProperty("can_fire", fires(b, call, live.get("id").getAsString()) < FIRES ? "1" : "0");
                found.add(live);
            }
            return Backend.page(found, call);
        });
        b.route("GET lives/records", call -> {
            // A video is of its live's competition; competition_id keeps that competition's only.
            String competition = call.params.getOrDefault("competition_id", "");
            JsonArray found = new JsonArray();
            for (JsonElement e : search(b, call, withLives(b, "live_videos"))) {
                if (competition.isEmpty() || competition.equals(e.getAsJsonObject().get("competition_id").getAsString())) {
                    found.add(e);
                }
            }
            return Backend.page(found, call);
        });
        b.route("GET lives/highlights", call -> {
            JsonArray found = search(b, call, withLives(b, "live_highlights"));
            for (JsonElement e : found) {
                JsonObject clip = e.getAsJsonObject();
                clip.addProperty("file", Interface.BaseUrl + clip.get("file").getAsString());
            }
            return Backend.page(found, call);
        });
        // A new stream (or the live's own) to push to and play from.
        b.route("GET lives/push_url", call -> {
            call.needUser();
            String stream = "live" + call.params.getOrDefault("live_id", String.valueOf(b.nextId()));
            JsonObject urls = new JsonObject();
            urls.addProperty("stream_name", stream);
            urls.addProperty("push_url", Interface.BaseUrl.replace("http", "rtmp") + "/push/" + stream);
            urls.addProperty("play_url", Interface.BaseUrl + "/play/" + stream + ".m3u8");
            return urls;
        });
        // Plans a live (a match, target_type 1, or an activity, 2), or changes the planned live_id.
        b.route("POST lives/plan", call -> {
            JsonObject result = new JsonObject();
            result.addProperty("live_id", plan(b, call, null).get("id").getAsString());
            return result;
        });
        // Puts a new live (no live_id) or a planned one on air now, started with the permission
        // code: one of the lives the code has left, unless the live was on air with it already.
        b.route("POST lives/info", call -> {
            String user = call.needUser();
            String code = call.need("code", "请输入权限码");
            String id = call.params.get("live_id");
            if (!b.data.getAsJsonObject("md_live_codes").has(code)) {
                throw new Backend.Refused(422, "权限码错误");
            }
            JsonObject before = id == null ? null : MatchDetailRoutes.detail(b, id);
            boolean again = before != null && code.equals(before.get("check_code").getAsString())
                    && before.getAsJsonObject("live_state_info").get("live_state").getAsInt() >= 3;
            if (!again && MatchDetailRoutes.livesLeft(b, code) == 0) {
                throw new Backend.Refused(422, "可播场次已用完");
            }
            JsonObject live = plan(b, call, LocalDateTime.now(ZoneId.of("Asia/Shanghai")).toString().replace('T', ' '));
            live.addProperty("state", 3);
            JsonObject detail = MatchDetailRoutes.detail(b, live.get("id").getAsString());
            MatchDetailRoutes.listed(b, detail, live);
            detail.addProperty("check_code", code);
            for (String key : new String[]{"institution_id", "institution_name", "institution_type"}) {
                detail.add(key, b.data.getAsJsonObject("md_live_codes").getAsJsonObject(code).get(key));
            }
            JsonObject info = detail.getAsJsonObject("live_state_info");
            if (!again) {
                info.addProperty("on_air_at", System.currentTimeMillis() / 1000);
            }
            rooms(b).add(user, room(live));
            JsonObject result = MatchDetailRoutes.live(b, call, live.get("id").getAsString());
            result.add("live_second_time", result.getAsJsonObject("live_state_info").get("live_second_time"));
            return result;
        });
        // The institution's competitions a live can be bound to (belong_id, belong_type), searched.
        b.route("GET competition/search_short", call -> {
            String id = call.need("belong_id", "请选择机构");
            String type = call.need("belong_type", "请选择机构");
            String q = call.params.getOrDefault("q", "");
            JsonArray found = new JsonArray();
            for (JsonElement e : b.array("live_competitions")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("belong_id").getAsString().equals(id) && c.get("belong_type").getAsString().equals(type)
                        && c.get("competition_name").getAsString().contains(q)) {
                    found.add(c);
                }
            }
            return Backend.page(found, call);
        });
        // A competition's phases and rounds (only the first round with its matches), or one
        // round's matches (round_id; groups in a group phase), each with the live planned for it.
        b.route("GET lives/matches", call -> {
            String competition = call.need("competition_id", "赛事不存在");
            String roundId = call.params.get("round_id");
            JsonObject all = b.data.getAsJsonObject("live_schedule");
            JsonArray phases = all.has(competition) ? all.getAsJsonArray(competition).deepCopy() : new JsonArray();
            boolean first = true;
            for (JsonElement phase : phases) {
                for (JsonElement e : phase.getAsJsonObject().getAsJsonArray("real_round")) {
                    JsonObject round = e.getAsJsonObject();
                    for (JsonElement m : round.getAsJsonArray("matches")) {
                        JsonArray group = m.getAsJsonObject().getAsJsonArray("matches");
                        for (JsonElement match : group == null ? List.of(m) : group) {
                            JsonObject live = find(b.array("lives"), "match_id", match.getAsJsonObject().get("match_id").getAsString());
                            match.getAsJsonObject().addProperty("live_id", live == null ? "0" : live.get("id").getAsString());
                        }
                    }
                    if (round.get("competition_real_round_id").getAsString().equals(roundId)) {
                        return round.get("matches");
                    }
                    if (!first) {
                        round.remove("matches");
                    }
                    first = false;
                }
            }
            if (roundId != null) {
                throw new Backend.Refused(404, "轮次不存在");
            }
            return phases;
        });
        // The points of a live (goals, content_type 1, and highlights, 2) to clip from.
        b.route("GET lives/point", call -> {
            String id = call.need("live_id", "直播不存在");
            JsonObject points = new JsonObject();
            points.addProperty("name", live(b, id).get("live_name").getAsString());
            points.addProperty("max_point_count", 10);
            JsonObject all = b.data.getAsJsonObject("live_points");
            points.add("point_data", all.has(id) ? all.get(id) : new JsonArray());
            return points;
        });
        // The clips cut from a live (uploaded first; content_type 0 is the joined one): they list
        // among the live's highlights and the match's videos.
        b.route("POST lives/point", call -> {
            call.needUser();
            String id = call.need("live_id", "直播不存在");
            JsonObject live = live(b, id);
            JsonArray points = JsonParser.parseString(call.need("point_data", "请选择片段")).getAsJsonArray();
            JsonArray videos = MatchDetailRoutes.videos(b, id);
            // The new clips replace the live's earlier ones; the recording (content_type 10) stays.
            removeIf(videos, v -> !v.get("content_type").getAsString().equals("10"));
            removeIf(b.array("live_highlights"), h -> h.get("live_id").getAsString().equals(id));
            for (JsonElement e : points) {
                JsonObject point = e.getAsJsonObject();
                String type = point.get("content_type").getAsString();
                // A clip's points are [{"point": second, "type"}...]; the joined one's are "[0]".
                JsonElement at = point.get("point").isJsonPrimitive() ? JsonParser.parseString(point.get("point").getAsString()) : point.get("point");
                at = at.isJsonArray() ? at.getAsJsonArray().get(0) : at;
                int second = at.isJsonObject() ? at.getAsJsonObject().get("point").getAsInt() : at.getAsInt();
                String name = live.get("live_name").getAsString()
                        + (type.equals("0") ? " 集锦" : " 第" + (second / 60 + 1) + "分钟" + (type.equals("1") ? "进球" : "精彩"));
                String file = "/video/" + point.get("video_id").getAsString() + ".mp4";
                JsonObject clip = new JsonObject();
                clip.addProperty("live_id", Integer.parseInt(id));
                clip.addProperty("name", name);
                clip.addProperty("file", file);
                clip.addProperty("cover_path", point.get("cover_path").getAsString());
                clip.addProperty("length", point.get("length").getAsString());
                clip.addProperty("hot", "0");
                clip.add("share_info", new JsonObject());
                b.array("live_highlights").add(clip);
                JsonObject video = new JsonObject();
                video.addProperty("live_id", id);
                video.addProperty("name", name);
                video.addProperty("content_type", type);
                video.addProperty("point", String.valueOf(second));
                video.addProperty("file_state", "2");
                video.addProperty("file_path", file);
                video.addProperty("cover_path", point.get("cover_path").getAsString());
                video.addProperty("length", point.get("length").getAsString());
                videos.add(video);
            }
            live.addProperty("with_highlights", 1);
            return new JsonObject();
        });
        // The broadcaster's events: kept, applied (score), acknowledged by msg_id, then relayed to
        // the viewers; a socket's first heartbeat is answered "success" (the connection is ready).
        Backend.SocketHandler relay = b.socketHandler;
        Set<WebSocket> ready = ConcurrentHashMap.newKeySet();
        b.socketHandler = (socket, text) -> {
            JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
            JsonObject data = msg.get("data").isJsonObject() ? msg.getAsJsonObject("data") : null;
            if (msg.get("type").getAsString().equals("1") && ready.add(socket)) {
                socket.send("success");
            }
            if (data == null || !data.has("msg_id")) {
                relay.onMessage(socket, text);
                return;
            }
            String sub = data.get("sub_type").getAsString();
            synchronized (b.data) {
                b.array("live_events").add(data);
                JsonObject extra = data.has("extra") ? data.getAsJsonObject("extra") : null;
                JsonObject live = find(b.array("lives"), "id", data.get("target_id").getAsString());
                if ((sub.equals("1") || sub.equals("2")) && live != null) {
                    // The broadcaster enters (1) or starts (2) the live: it is their open room until it ends.
                    live.addProperty("state", 3);
                    rooms(b).add(data.get("user_id").getAsString(), room(live));
                }
                JsonObject detail = live == null ? null : MatchDetailRoutes.detail(b, live.get("id").getAsString());
                // On air from the first time the broadcaster enters or starts it.
                if ((sub.equals("1") || sub.equals("2")) && detail != null) {
                    MatchDetailRoutes.listed(b, detail, live);
                    onAirAt(detail.getAsJsonObject("live_state_info"), data.get("happen_time").getAsLong());
                }
                // Starting the match (9) runs the clock from 0, pausing (10) holds it where it is,
                // resuming (11) runs it on from the second sent.
                if ((sub.equals("9") || sub.equals("10") || sub.equals("11")) && detail != null) {
                    JsonObject clock = detail.getAsJsonObject("live_state_info");
                    long at = data.get("happen_time").getAsLong();
                    clock.addProperty("second_time", sub.equals("9") ? 0 : sub.equals("10") ? MatchDetailRoutes.clock(clock, at) : extra.get("second_time").getAsInt());
                    clock.addProperty("match_state", sub.equals("9") ? 4 : sub.equals("10") ? 6 : 7);
                    clock.addProperty("clock_at", at);
                }
                if (sub.equals("25") && detail != null) {
                    detail.getAsJsonObject("live_state_info").addProperty("live_step", extra.get("step").getAsInt());
                }
                // A penalty kick (29) is added to the shootout, an undo (23) takes the last one back.
                if ((sub.equals("29") || sub.equals("23")) && detail != null) {
                    JsonObject penalties = detail.getAsJsonObject("penalty_data");
                    JsonArray kicks = penalties.getAsJsonArray("penalty_all");
                    if (sub.equals("29")) {
                        JsonObject kick = new JsonObject();
                        kick.addProperty("is_home_team", extra.get("is_home_team").getAsString());
                        kick.addProperty("penalty_in", extra.get("penalty_in").getAsString());
                        kicks.add(kick);
                    } else if (kicks.size() > 0) {
                        kicks.remove(kicks.size() - 1);
                    }
                    int home = 0;
                    int away = 0;
                    for (JsonElement k : kicks) {
                        if (k.getAsJsonObject().get("penalty_in").getAsString().equals("1")) {
                            if (k.getAsJsonObject().get("is_home_team").getAsString().equals("1")) {
                                home++;
                            } else {
                                away++;
                            }
                        }
                    }
                    penalties.addProperty("home_penalty_score", home);
                    penalties.addProperty("away_penalty_score", away);
                    if (live != null) {
                        live.addProperty("home_penalty_score", String.valueOf(home));
                        live.addProperty("away_penalty_score", String.valueOf(away));
                    }
                }
                if (sub.equals("14")) {
                    for (JsonObject scored : new JsonObject[]{live, detail}) {
                        if (scored != null) {
                            scored.addProperty("home_score", extra.get("home_score").getAsString());
                            scored.addProperty("away_score", extra.get("away_score").getAsString());
                        }
                    }
                }
            }
            socket.send("{\"state\":\"ok\",\"msg_id\":\"" + data.get("msg_id").getAsString() + "\"}");
            if (!sub.equals("1") && !sub.equals("2")) {
                relay.onMessage(socket, text);
            }
        };
        // Ends the live: its detail shows it ended with its recording, which lists among the
        // records (as long as it was on air), and the broadcaster's room closes.
        b.route("POST live/end", call -> {
            String user = call.needUser();
            String id = call.need("live_id", "直播不存在");
            JsonObject live = live(b, id);
            live.addProperty("state", 4);
            live.addProperty("with_video", 1);
            JsonObject detail = MatchDetailRoutes.detail(b, id);
            MatchDetailRoutes.listed(b, detail, live);
            detail.addProperty("video_file_url", "/media/replay" + id + ".mp4");
            detail.addProperty("video_file_state", 2);
            JsonObject info = detail.getAsJsonObject("live_state_info");
            long now = System.currentTimeMillis() / 1000;
            long length = now - onAirAt(info, now);
            if (find(b.array("live_videos"), "live_id", id) == null) {
                JsonObject record = new JsonObject();
                record.addProperty("live_id", Integer.parseInt(id));
                record.addProperty("name", live.get("live_name").getAsString() + " 全场录像");
                record.addProperty("length", String.format("%02d:%02d:%02d", length / 3600, length / 60 % 60, length % 60));
                record.addProperty("cover_path", "");
                record.addProperty("hot", detail.get("hot").getAsString());
                b.array("live_videos").add(record);
            }
            if (rooms(b).has(user) && rooms(b).getAsJsonObject(user).get("live_id").getAsString().equals(id)) {
                rooms(b).remove(user);
            }
            return new JsonObject();
        });
        // The signed-in user's live room ("0" when none is open).
        b.route("GET live/config", call -> {
            String user = call.needUser();
            if (rooms(b).has(user)) {
                return rooms(b).get(user);
            }
            JsonObject none = new JsonObject();
            none.addProperty("target_type", "");
            none.addProperty("live_id", "0");
            none.addProperty("live_name", "");
            return none;
        });
    }

    /**
     * Plans a live (a match, target_type 1, or an activity, 2) at start ("yyyy-MM-dd HH:mm", or
     * the start_time sent), or changes the planned live_id: it lists among the lives.
     */
    private static JsonObject plan(Backend b, Backend.Call call, String start) {
        call.needUser();
        call.need("institution_id", "请选择机构");
        start = start != null ? start : call.need("start_time", "请选择计划直播时间");
        boolean match = "1".equals(call.need("target_type", "请选择直播类型"));
        String home = match ? call.need("home_short_name", "请输入主队名称") : "";
        String away = match ? call.need("away_short_name", "请输入客队名称") : "";
        String name = match ? home + " vs " + away : call.need("live_name", "请输入活动名称");
        String id = call.params.get("live_id");
        JsonObject live = id == null ? new JsonObject() : live(b, id);
        if (id == null) {
            live.addProperty("id", b.nextId());
            live.addProperty("state", 1);
            live.addProperty("hot", "0");
            live.addProperty("is_recommended", "0");
            live.addProperty("with_highlights", 0);
            live.addProperty("with_video", 0);
            for (String key : new String[]{"home_image", "away_image", "home_score", "away_score", "home_penalty_score", "away_penalty_score"}) {
                live.addProperty(key, "");
            }
            JsonArray users = new JsonArray();
            users.add(call.user);
            live.add("user_ids", users);
            b.array("lives").add(live);
        }
        LocalDate date = LocalDate.parse(start.substring(0, 10));
        live.addProperty("day", ChronoUnit.DAYS.between(LocalDate.now(ZoneId.of("Asia/Shanghai")), date));
        live.addProperty("time", start.substring(11, 16));
        live.addProperty("target_type", match ? 1 : 2);
        live.addProperty("live_name", name);
        live.addProperty("home_short_name", home);
        live.addProperty("away_short_name", away);
        String competitionId = call.params.containsKey("match_id") ? competitionOf(b, call.params.get("match_id"))
                : call.params.getOrDefault("competition_id", "0");
        JsonObject competition = find(b.array("live_competitions"), "competition_id", competitionId);
        live.addProperty("competition_id", competition == null ? 0 : competition.get("competition_id").getAsInt());
        live.addProperty("competition_name", competition == null ? "" : competition.get("competition_name").getAsString());
        for (String key : new String[]{"institution_id", "match_id", "stream_name", "push_url", "play_url", "live_model", "show_watermark",
                "home_clothes_color", "away_clothes_color"}) {
            live.addProperty(key, call.params.getOrDefault(key, ""));
        }
        return live;
    }

    /** A copy of the live with its date, time and start_time of today's calendar. */
    static JsonObject withDate(JsonObject live) {
        JsonObject copy = live.deepCopy();
        String date = LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(live.get("day").getAsInt()).toString();
        copy.addProperty("date", date);
        copy.addProperty("start_time", date + " " + live.get("time").getAsString());
        copy.addProperty("live_id", live.get("id").getAsString());
        return copy;
    }

    static JsonObject live(Backend b, String id) {
        JsonObject live = find(b.array("lives"), "id", id);
        if (live == null) {
            throw new Backend.Refused(404, "直播间不存在");
        }
        return live;
    }

    private static void removeIf(JsonArray list, Predicate<JsonObject> test) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (test.test(list.get(i).getAsJsonObject())) {
                list.remove(i);
            }
        }
    }

    /** The id of the competition whose schedule holds the match, or "0". */
    private static String competitionOf(Backend b, String matchId) {
        JsonObject all = b.data.getAsJsonObject("live_schedule");
        for (String competition : all.keySet()) {
            if (all.get(competition).toString().contains("\"match_id\":\"" + matchId + "\"")) {
                return competition;
            }
        }
        return "0";
    }

    /**
     * When the live went on air (seconds); one without that time yet (a seeded live on air, or one
     * the broadcaster first enters now) has been on air as long as its match clock has run.
     */
    static long onAirAt(JsonObject info, long now) {
        if (!info.has("on_air_at")) {
            info.addProperty("on_air_at", now - MatchDetailRoutes.clock(info, now));
        }
        return info.get("on_air_at").getAsLong();
    }

    /** The live as a broadcaster's open room. */
    private static JsonObject room(JsonObject live) {
        JsonObject room = new JsonObject();
        room.addProperty("target_type", live.get("target_type").getAsString());
        room.addProperty("live_id", live.get("id").getAsString());
        room.addProperty("live_name", live.get("live_name").getAsString());
        return room;
    }

    /** The open live room of each broadcaster (user id -> target_type, live_id, live_name). */
    private static JsonObject rooms(Backend b) {
        if (!b.data.has("live_rooms")) {
            b.data.add("live_rooms", new JsonObject());
        }
        return b.data.getAsJsonObject("live_rooms");
    }

    /** The list's entry whose key holds the value, or null. */
    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The list's entries, newest first, each with the fields of its live. */
    private static JsonArray withLives(Backend b, String list) {
        JsonArray all = new JsonArray();
        JsonArray entries = b.array(list);
        for (int i = entries.size() - 1; i >= 0; i--) {
            JsonObject entry = withDate(live(b, entries.get(i).getAsJsonObject().get("live_id").getAsString()));
            for (String key : entries.get(i).getAsJsonObject().keySet()) {
                entry.add(key, entries.get(i).getAsJsonObject().get(key).deepCopy());
            }
            all.add(entry);
        }
        return all;
    }

    /**
     * The entries (dated copies) whose names hold q, and of the teams of user_id when sent; a
     * search goes to the user's search history (as the info tab keeps it).
     */
    private static JsonArray search(Backend b, Backend.Call call, JsonArray entries) {
        String q = call.params.getOrDefault("q", "");
        String user = call.params.get("user_id");
        if (!q.isEmpty()) {
            JsonObject all = b.data.has("search_history") ? b.data.getAsJsonObject("search_history") : new JsonObject();
            b.data.add("search_history", all);
            String who = call.user == null ? "" : call.user;
            if (!all.has(who)) {
                all.add(who, new JsonArray());
            }
            all.getAsJsonArray(who).remove(new JsonPrimitive(q));
            all.getAsJsonArray(who).add(q);
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : entries) {
            JsonObject live = e.getAsJsonObject().has("date") ? e.getAsJsonObject() : withDate(e.getAsJsonObject());
            String names = live.get("live_name").getAsString() + live.get("competition_name").getAsString()
                    + (live.has("name") ? live.get("name").getAsString() : "");
            if (names.contains(q) && (user == null || live.getAsJsonArray("user_ids").contains(new JsonPrimitive(user)))) {
                found.add(live);
            }
        }
        return found;
    }

    /** How often the signed-in user fired the live (lives/fire of the match detail routes counts). */
    private static int fires(Backend b, Backend.Call call, String liveId) {
        JsonObject fires = b.data.has("md_fires") ? b.data.getAsJsonObject("md_fires") : new JsonObject();
        return call.user == null ? FIRES : fires.has(liveId) && fires.getAsJsonObject(liveId).has(call.user)
                ? fires.getAsJsonObject(liveId).get(call.user).getAsInt() : 0;
    }
}
