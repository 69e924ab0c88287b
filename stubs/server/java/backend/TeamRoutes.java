package backend;

import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Routes of the team pages: a team's home page, registered associations, competitions and
 * matches (with the mine lists' "friendly_matches"); joining, leaving, editing; members, their
 * jobs and numbers, adding players and handing over the leader's authority. Job "1" (领队) is the
 * leader, job "5" (管理员) a manager.
 */
final class TeamRoutes {

    private static final String LEADER = "1", MANAGER = "5";

    private TeamRoutes() {
    }

    static void install(Backend b) {
        b.load("seed/team.json");
        b.route("GET v1/team/{team_id}/base", call -> {
            JsonObject team = team(b, call);
            JsonObject result = team.deepCopy();
            result.remove("fas");
            boolean admin = has(b, call, team, LEADER) || has(b, call, team, MANAGER);
            result.addProperty("join_code", admin ? team.get("join_code").getAsString() : "");
            roles(b, call, team, result);
            result.addProperty("player_count", String.valueOf(members(b, team).size()));
            result.addProperty("match_count", String.valueOf(matches(b, team).size()));
            JsonObject share = new JsonObject();
            share.addProperty("invitation_path", Interface.BaseUrl + "/team/" + id(team) + "/invitation");
            share.addProperty("img_url", team.get("image").getAsString());
            share.addProperty("title", "邀请你加入" + team.get("team_name").getAsString());
            share.addProperty("content", "");
            result.add("share_info", share);
            return result;
        });
        b.route("GET v1/team/{team_id}/fas", call -> {
            JsonArray fas = new JsonArray();
            for (JsonElement e : team(b, call).getAsJsonArray("fas")) {
                JsonObject reg = e.getAsJsonObject();
                JsonObject fa = AssociationRoutes.of(b.array("fas"), "fa_base_id", reg.get("fa_base_id").getAsString()).get(0).getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("fa_base_id", fa.get("fa_base_id"));
                row.add("logo", fa.get("logo"));
                row.add("name", fa.get("name"));
                row.add("reg_date", reg.get("reg_date"));
                fas.add(row);
            }
            JsonObject result = new JsonObject();
            result.add("data", fas);
            return result;
        });
        b.route("GET v1/team/{team_id}/competitions", call -> Backend.page(AssociationRoutes.of(b.array("team_competitions"), "team_id", id(team(b, call))), call));
        b.route("GET v1/team/{team_id}/matches", call -> Backend.page(matches(b, team(b, call)), call));
        b.route("GET v1/team/{team_id}/members", call -> {
            JsonObject team = team(b, call);
            JsonArray rows = new JsonArray();
            for (JsonElement e : members(b, team)) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                StringBuilder names = new StringBuilder();
                for (JsonElement job : row.getAsJsonArray("job_type")) {
                    names.append(names.length() > 0 ? "、" : "").append(job(b, job.getAsString()).get("title").getAsString());
                }
                row.addProperty("job_name", names.toString());
                rows.add(row);
            }
            JsonObject result = Backend.page(rows, call);
            result.addProperty("player_total", rows.size());
            roles(b, call, team, result);
            return result;
        });
        b.route("GET v1/team/jobs", call -> {
            JsonObject team = team(b, call);
            JsonArray jobs = new JsonArray();
            for (JsonElement e : b.array("team_jobs")) {
                JsonObject job = e.getAsJsonObject().deepCopy();
                if (!job.get("value").getAsString().equals(LEADER)) {
                    int left = job.get("count").getAsInt() - holders(b, team, job.get("value").getAsString());
                    job.addProperty("max", String.valueOf(Math.max(left, 0)));
                    jobs.add(job);
                }
            }
            return jobs;
        });
        b.route("POST team/join", call -> {
            JsonObject team = team(b, call);
            String code = call.need("join_code", "请输入入队密码");
            if (member(b, team, call.needUser()) != null) {
                throw new Backend.Refused(422, "您已是该球队队员");
            }
            if (!code.equals(team.get("join_code").getAsString())) {
                throw new Backend.Refused(422, "入队密码错误");
            }
            JsonObject account = account(b, "user_id", call.user);
            String realName = account == null ? "" : account.get("real_name").getAsString();
            JsonObject member = new JsonObject();
            member.addProperty("team_id", id(team));
            member.addProperty("user_id", call.user);
            member.addProperty("nickname", account == null ? "球员" + call.user : account.get("nickname").getAsString());
            member.addProperty("real_name", realName);
            member.addProperty("image", account == null ? "" : account.get("image").getAsString());
            member.addProperty("big_head_img", "");
            member.addProperty("player_number", "");
            member.add("job_type", new JsonArray());
            member.addProperty("is_real_name", realName.isEmpty() ? 0 : 1);
            b.array("team_members").add(member);
            return new JsonObject();
        });
        b.route("POST team/{team_id}", call -> {
            JsonObject team = team(b, call);
            admin(b, call, team);
            String name = call.need("team_name", "请输入球队名称");
            if (!name.equals(name.trim())) {
                throw new Backend.Refused(422, "球队名称首尾不能有空格");
            }
            String code = call.need("join_code", "请输入入队密码");
            if (!code.matches("\\d{4}")) {
                throw new Backend.Refused(422, "入队密码为四位数");
            }
            String region = call.need("region_id", "请选择地区");
            team.addProperty("team_name", name);
            team.addProperty("join_code", code);
            team.addProperty("region_id", region);
            for (JsonElement e : b.data.getAsJsonObject("GET api/county").getAsJsonArray("citys")) {
                if (e.getAsJsonObject().get("region_id").getAsString().equals(region)) {
                    team.add("area", e.getAsJsonObject().get("name"));
                }
            }
            team.addProperty("image", call.need("team_logo", "请上传球队队徽"));
            return new JsonObject();
        });
        b.route("POST team/{team_id}/player", call -> {
            JsonObject team = team(b, call);
            String target = call.need("target_id", "请选择球员");
            JsonObject member = member(b, team, target);
            if (member == null) {
                throw new Backend.Refused(422, "该球员不在球队中");
            }
            if (!target.equals(call.needUser())) {
                admin(b, call, team);
            }
            if (holds(member, LEADER) && members(b, team).size() > 1) {
                throw new Backend.Refused(422, "创建者退出球队，请先移交权限");
            }
            b.array("team_members").remove(member);
            return new JsonObject();
        });
        b.route("POST team/{team_id}/player_number", call -> {
            if (SignUpRoutes.changeNumbers(b, call)) {
                return new JsonObject();
            }
            JsonObject team = team(b, call);
            for (JsonElement e : JsonParser.parseString(call.need("players", "请输入号码")).getAsJsonArray()) {
                JsonObject change = e.getAsJsonObject();
                String user = change.get("user_id").getAsString();
                if (!user.equals(call.needUser())) {
                    admin(b, call, team);
                }
                JsonObject member = member(b, team, user);
                if (member == null) {
                    throw new Backend.Refused(422, "该球员不在球队中");
                }
                member.add("player_number", change.get("player_num"));
            }
            return new JsonObject();
        });
        b.route("POST team/player", call -> {
            JsonObject team = team(b, call);
            admin(b, call, team);
            String name = call.need("real_name", "请输入真实姓名");
            String type = call.need("card_code_type", "请选择证件类型");
            String card = call.need("auth_card_code", "请输入证件号码");
            if (type.equals("0") && !card.matches("\\d{17}[\\dXx]")) {
                throw new Backend.Refused(422, "身份证号码格式不正确");
            }
            JsonObject member = new JsonObject();
            if (!type.equals("0")) {
                member.addProperty("nationality", call.need("nationality", "请选择国籍"));
                member.addProperty("gender", call.need("gender", "请选择性别"));
                member.addProperty("birthday", call.need("birthday", "请选择出生日期"));
            }
            for (JsonElement e : members(b, team)) {
                JsonElement code = e.getAsJsonObject().get("auth_card_code");
                if (code != null && code.getAsString().equalsIgnoreCase(card)) {
                    throw new Backend.Refused(400, "该球员已在球队中");
                }
            }
            JsonObject account = account(b, "id_card_code", card);
            if (account != null && member(b, team, account.get("user_id").getAsString()) != null) {
                throw new Backend.Refused(400, "该球员已在球队中");
            }
            if (account != null && !account.get("real_name").getAsString().equals(name) && !"1".equals(call.params.get("is_force"))) {
                throw new Backend.Refused(103, "该证件号已认证的姓名为" + account.get("real_name").getAsString() + "，确定仍要添加吗？");
            }
            member.addProperty("team_id", id(team));
            member.addProperty("user_id", account != null ? account.get("user_id").getAsString() : String.valueOf(b.nextId()));
            member.addProperty("nickname", name);
            member.addProperty("real_name", name);
            member.addProperty("image", "");
            member.addProperty("big_head_img", call.params.getOrDefault("big_head_img", ""));
            member.addProperty("player_number", "");
            member.add("job_type", new JsonArray());
            member.addProperty("is_real_name", 1);
            member.addProperty("card_code_type", type);
            member.addProperty("auth_card_code", card);
            b.array("team_members").add(member);
            return new JsonObject();
        });
        b.route("POST v1/team/manager", call -> {
            JsonObject team = team(b, call);
            leader(b, call, team);
            JsonObject member = member(b, team, call.need("user_id", "请选择球员"));
            if (member == null) {
                throw new Backend.Refused(422, "该球员不在球队中");
            }
            JsonArray jobs = new JsonArray();
            if (holds(member, LEADER)) {
                jobs.add(Integer.parseInt(LEADER));
            }
            for (JsonElement e : JsonParser.parseString(call.need("jobs", "请选择职务")).getAsJsonArray()) {
                JsonObject job = job(b, e.getAsString());
                if (e.getAsString().equals(LEADER)) {
                    throw new Backend.Refused(422, "领队请通过移交权限设置");
                }
                if (!holds(member, e.getAsString()) && holders(b, team, e.getAsString()) >= job.get("count").getAsInt()) {
                    throw new Backend.Refused(422, job.get("title").getAsString() + "的人数已达" + job.get("count").getAsString() + "人上限");
                }
                jobs.add(e.getAsInt());
            }
            if (jobs.size() > 3) {
                throw new Backend.Refused(422, "每名球员最多担任3个职务");
            }
            member.add("job_type", jobs);
            return new JsonObject();
        });
        b.route("POST v1/team/admin", call -> {
            JsonObject team = team(b, call);
            leader(b, call, team);
            JsonObject target = member(b, team, call.need("user_id", "请选择球员"));
            if (target == null) {
                throw new Backend.Refused(422, "该球员不在球队中");
            }
            if (target.getAsJsonArray("job_type").size() >= 3) {
                throw new Backend.Refused(422, "该球员的职务已达3个上限");
            }
            JsonObject me = member(b, team, call.user);
            me.getAsJsonArray("job_type").remove(new JsonPrimitive(Integer.parseInt(LEADER)));
            target.getAsJsonArray("job_type").add(Integer.parseInt(LEADER));
            return new JsonObject();
        });
    }

    private static String id(JsonObject team) {
        return team.get("team_id").getAsString();
    }

    /** The team named by the path's or the form's team_id; refused when there is none. */
    private static JsonObject team(Backend b, Backend.Call call) {
        JsonArray found = AssociationRoutes.of(b.array("teams"), "team_id", call.need("team_id", "球队不存在"));
        if (found.size() == 0) {
            throw new Backend.Refused(404, "球队不存在");
        }
        return found.get(0).getAsJsonObject();
    }

    private static JsonArray members(Backend b, JsonObject team) {
        return AssociationRoutes.of(b.array("team_members"), "team_id", id(team));
    }

    private static JsonObject member(Backend b, JsonObject team, String userId) {
        JsonArray found = AssociationRoutes.of(members(b, team), "user_id", userId);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** The team's competition matches and friendly matches (the mine lists' part), in time order. */
    private static JsonArray matches(Backend b, JsonObject team) {
        List<JsonObject> found = new ArrayList<>();
        for (String key : new String[]{"team_matches", "friendly_matches"}) {
            for (JsonElement e : b.array(key)) {
                if (e.getAsJsonObject().getAsJsonArray("team_ids").contains(team.get("team_id"))) {
                    found.add(e.getAsJsonObject());
                }
            }
        }
        found.sort(Comparator.comparing(m -> m.get("begintime").getAsString()));
        JsonArray sorted = new JsonArray();
        found.forEach(sorted::add);
        return sorted;
    }

    private static JsonObject job(Backend b, String value) {
        JsonArray found = AssociationRoutes.of(b.array("team_jobs"), "value", value);
        if (found.size() == 0) {
            throw new Backend.Refused(422, "职务不存在");
        }
        return found.get(0).getAsJsonObject();
    }

    private static boolean holds(JsonObject member, String job) {
        return member.getAsJsonArray("job_type").contains(new JsonPrimitive(Integer.parseInt(job)));
    }

    /** How many members hold the job. */
    private static int holders(Backend b, JsonObject team, String job) {
        int n = 0;
        for (JsonElement e : members(b, team)) {
            n += holds(e.getAsJsonObject(), job) ? 1 : 0;
        }
        return n;
    }

    /** Whether the signed-in user is a member holding the job. */
    private static boolean has(Backend b, Backend.Call call, JsonObject team, String job) {
        JsonObject me = call.user == null ? null : member(b, team, call.user);
        return me != null && holds(me, job);
    }

    private static void roles(Backend b, Backend.Call call, JsonObject team, JsonObject result) {
        result.addProperty("is_leader", has(b, call, team, LEADER) ? "1" : "0");
        result.addProperty("is_manager", has(b, call, team, MANAGER) ? "1" : "0");
        result.addProperty("is_member", call.user != null && member(b, team, call.user) != null ? "1" : "0");
    }

    /** Refused unless the signed-in user leads or manages the team. */
    private static void admin(Backend b, Backend.Call call, JsonObject team) {
        call.needUser();
        if (!has(b, call, team, LEADER) && !has(b, call, team, MANAGER)) {
            throw new Backend.Refused(403, "没有管理该球队的权限");
        }
    }

    /** Refused unless the signed-in user leads the team. */
    private static void leader(Backend b, Backend.Call call, JsonObject team) {
        call.needUser();
        if (!has(b, call, team, LEADER)) {
            throw new Backend.Refused(403, "只有领队可以操作");
        }
    }

    /** The login seed's account whose field holds the value, or null. */
    private static JsonObject account(Backend b, String field, String value) {
        JsonArray found = AssociationRoutes.of(b.array("accounts"), field, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }
}
