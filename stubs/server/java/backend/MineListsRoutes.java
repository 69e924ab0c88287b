package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Routes of the backend stand-in for the user's lists: competitions, schedule, follows, comments,
 * teams, and creating a team. Videos are the match detail part's ("lives/save_file"), comments the
 * recruit part's ("recruit_comments"), teams the team part's ("teams", "team_members").
 */
final class MineListsRoutes {

    private MineListsRoutes() {
    }

    static void install(Backend b) {
        b.load("seed/minelists.json");
        // Competitions the user records results for.
        b.route("GET v1/user/{user_id}/sentence_competitions", call -> {
            JsonArray ids = b.data.getAsJsonObject("user_sentence_competitions").getAsJsonArray(call.params.get("user_id"));
            JsonArray found = new JsonArray();
            for (JsonElement e : b.array("competitions")) {
                if (ids != null && ids.contains(e.getAsJsonObject().get("competition_id"))) {
                    found.add(e);
                }
            }
            return Backend.page(found, call);
        });
        // The matches of the user's teams: from start_time on in time order, or (end_time) the
        // ones before it, newest page first, each page in time order.
        b.route("GET v1/user/{user_id}/matches", call -> {
            JsonArray teams = teams(b, call.params.get("user_id"));
            List<JsonObject> found = new ArrayList<>();
            for (String key : new String[]{"team_matches", "friendly_matches"}) {
                for (JsonElement e : b.array(key)) {
                    for (JsonElement team : teams) {
                        if (e.getAsJsonObject().getAsJsonArray("team_ids").contains(team.getAsJsonObject().get("team_id"))
                                && !found.contains(e.getAsJsonObject())) {
                            found.add(e.getAsJsonObject());
                        }
                    }
                }
            }
            boolean after = call.params.containsKey("start_time");
            String date = after ? call.params.get("start_time") : call.need("end_time", "请选择时间");
            found.removeIf(m -> m.get("begintime").getAsString().compareTo(date) < 0 == after);
            Comparator<JsonObject> time = Comparator.comparing(m -> m.get("begintime").getAsString());
            found.sort(after ? time : time.reversed());
            JsonArray all = new JsonArray();
            found.forEach(all::add);
            JsonObject page = Backend.page(all, call);
            if (!after) {
                JsonArray rows = new JsonArray();
                for (int i = page.getAsJsonArray("data").size() - 1; i >= 0; i--) {
                    rows.add(page.getAsJsonArray("data").get(i));
                }
                page.add("data", rows);
            }
            return page;
        });
        // The players the signed-in user follows (the mine part's "follows").
        b.route("GET user/followed", call -> {
            String user = call.needUser();
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.array("follows")) {
                if (user.equals(e.getAsJsonObject().get("user_id").getAsString())) {
                    JsonObject account = LoginRoutes.account(b, e.getAsJsonObject().get("target_id").getAsString());
                    JsonObject row = new JsonObject();
                    row.add("target_id", account.get("user_id"));
                    row.add("image", account.get("image"));
                    row.add("title", account.get("nickname"));
                    row.add("area", account.get("area"));
                    rows.add(row);
                }
            }
            return Backend.page(rows, call);
        });
        b.route("GET user/comment/receive", call -> comments(b, call, true));
        b.route("GET user/comment/sender", call -> comments(b, call, false));
        b.route("GET v1/user/{user_id}/teams", call -> Backend.page(teams(b, call.params.get("user_id")), call));
        // A new team: the signed-in user joins it as its leader (job 1).
        b.route("POST team", call -> {
            JsonObject account = LoginRoutes.account(b, call.needUser());
            String name = call.need("team_name", "请输入球队名称").trim();
            String code = call.need("join_code", "请输入入队密码");
            if (!code.matches("\\d{4}")) {
                throw new Backend.Refused(422, "入队密码为四位数");
            }
            String region = call.need("region_id", "请选择地区");
            JsonObject team = new JsonObject();
            team.addProperty("team_id", String.valueOf(b.nextId()));
            team.addProperty("team_name", name);
            team.addProperty("image", call.params.getOrDefault("team_logo", ""));
            team.addProperty("area", "");
            for (JsonElement e : b.data.getAsJsonObject("GET api/county").getAsJsonArray("citys")) {
                if (e.getAsJsonObject().get("region_id").getAsString().equals(region)) {
                    team.add("area", e.getAsJsonObject().get("name"));
                }
            }
            team.addProperty("region_id", region);
            team.addProperty("join_code", code);
            team.add("fas", new JsonArray());
            b.array("teams").add(team);
            JsonObject member = new JsonObject();
            member.add("team_id", team.get("team_id"));
            member.add("user_id", account.get("user_id"));
            member.add("nickname", account.get("nickname"));
            member.add("real_name", account.get("real_name"));
            member.add("image", account.get("image"));
            member.addProperty("big_head_img", "");
            member.addProperty("player_number", "");
            JsonArray jobs = new JsonArray();
            jobs.add(1);
            member.add("job_type", jobs);
            member.addProperty("is_real_name", account.get("real_name").getAsString().isEmpty() ? 0 : 1);
            b.array("team_members").add(member);
            JsonObject result = new JsonObject();
            result.add("team", team);
            return result;
        });
    }

    /** The teams the user is a member of. */
    private static JsonArray teams(Backend b, String user) {
        JsonArray teams = new JsonArray();
        for (JsonElement member : AssociationRoutes.of(b.array("team_members"), "user_id", user)) {
            teams.addAll(AssociationRoutes.of(b.array("teams"), "team_id", member.getAsJsonObject().get("team_id").getAsString()));
        }
        return teams;
    }

    /**
     * Comments on the recruit part's posts, newest first: those others left on the user's posts or
     * in reply to the user's comments (received), or the user's own (sent).
     */
    private static JsonObject comments(Backend b, Backend.Call call, boolean received) {
        String user = call.needUser();
        JsonArray all = b.array("recruit_comments");
        JsonArray rows = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            String[] post = c.get("post").getAsString().split("/");
            JsonArray found = AssociationRoutes.of(b.array(post[0] + "s"), post[0] + "_id", post[1]);
            JsonObject target = found.size() == 0 ? null : found.get(0).getAsJsonObject();
            JsonArray parents = AssociationRoutes.of(all, "forum_msg_id", c.get("parent_id").getAsString());
            JsonObject parent = parents.size() == 0 ? null : parents.get(0).getAsJsonObject();
            boolean mine = c.get("user_id").getAsString().equals(user);
            boolean toMe = parent != null ? parent.get("user_id").getAsString().equals(user)
                    : target != null && target.get("user_id").getAsString().equals(user);
            if (received ? mine || !toMe : !mine) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("home_id", c.get("forum_msg_id"));
            row.addProperty("belong_id", post[1]);
            row.addProperty("belong_type", post[0].equals("engagement") ? 3 : 1);
            row.add("home_user_id", c.get("user_id"));
            row.add("home_name", LoginRoutes.account(b, c.get("user_id").getAsString()).get("nickname"));
            row.add("home_image", LoginRoutes.account(b, c.get("user_id").getAsString()).get("image"));
            row.add("home_content", c.get("content"));
            if (parent != null) {
                row.add("away_id", parent.get("forum_msg_id"));
                row.add("away_user_id", parent.get("user_id"));
                row.add("away_name", LoginRoutes.account(b, parent.get("user_id").getAsString()).get("nickname"));
                row.add("away_content", parent.get("content"));
            }
            row.add("created_at", c.get("now_date"));
            JsonObject belong = new JsonObject();
            belong.addProperty("target_id", target == null ? "0" : post[1]);
            belong.addProperty("title", target == null ? "" : "@" + LoginRoutes.account(b, target.get("user_id").getAsString()).get("nickname").getAsString());
            belong.addProperty("content", target == null ? "" : target.get("remarks").getAsString());
            belong.addProperty("release_type", target == null || !target.has("release_type") ? 0 : target.get("release_type").getAsInt());
            row.add("belong", belong);
            rows.add(row);
        }
        return Backend.page(rows, call);
    }
}
