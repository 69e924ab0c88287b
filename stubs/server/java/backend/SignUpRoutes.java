package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.HashSet;
import java.util.Set;

/**
 * Routes of the backend stand-in for a team's sign-up to a competition (kept in
 * "signup.entries" under "competition/team") and for the draw of the teams into groups.
 */
final class SignUpRoutes {

    private SignUpRoutes() {
    }

    static void install(Backend b) {
        b.load("seed/signup.json");
        // Older sign-up screens: choose a team, the requirement page, a role's members, the kit.
        b.route("GET league/basic", call -> obj(b, "signup.competitions").get(call.need("competition_id", "缺少赛事")));
        b.route("GET manager/team", call -> {
            JsonArray teams = new JsonArray();
            for (JsonObject team : userTeams(b, call.needUser())) {
                JsonObject t = new JsonObject();
                t.add("team_id", team.get("team_id"));
                t.add("team_name", team.get("team_name"));
                t.add("image", team.get("team_image"));
                teams.add(t);
            }
            return teams;
        });
        b.route("GET competition/sign_up/{cid}", call -> {
            // Opening a managed team's requirement page starts its sign-up.
            JsonObject team = obj(b, "signup.teams").getAsJsonObject(call.need("team_id", "请选择报名球队"));
            String key = call.params.get("cid") + "/" + call.params.get("team_id");
            if (team != null && call.needUser().equals(str(team, "manager_id")) && !obj(b, "signup.entries").has(key)) {
                signUp(b, call.params.get("cid"), team, call.user);
            }
            return oldSignUp(b, entry(b, call));
        });
        b.route("GET competition/sign_up_user/{cid}", call -> {
            JsonObject e = entry(b, call);
            JsonObject r = new JsonObject();
            JsonObject c = obj(b, "signup.competitions").getAsJsonObject(call.params.get("cid"));
            r.add("sign_up_begin_time", c.get("sign_up_begin_time"));
            r.add("sign_up_end_time", c.get("sign_up_end_time"));
            JsonArray rules = new JsonArray();
            for (JsonElement p : b.array("signup.properties")) {
                if ("1".equals(str(p, "required"))) {
                    rules.add(str(p, "attribute_name"));
                }
            }
            r.add("rule_info", rules);
            r.add("optional_info", new JsonArray());
            r.add("coach_levels", new JsonArray());
            r.addProperty("min_count", "1");
            r.addProperty("max_count", role(b, call.params.get("role_key")).get("max").getAsString());
            r.addProperty("special_count", "0");
            r.addProperty("address_requirement", "不限");
            r.addProperty("age_requirement", "不限");
            JsonArray list = new JsonArray();
            for (JsonObject m : people(e, null)) {
                boolean submitted = m.get("submitted").getAsBoolean();
                if (submitted && !str(m, "role_key").equals(call.params.get("role_key"))) {
                    continue;
                }
                JsonObject l = new JsonObject();
                l.add("user_id", m.get("user_id"));
                l.addProperty("player_number", m.get("player_number").getAsString());
                l.add("nickname", m.get("name"));
                l.addProperty("image", "");
                l.add("state", entrant(b, m).get("state"));
                l.addProperty("error_info", "");
                l.add("check_info", checkInfo(b, m));
                list.add(l);
            }
            r.add("list", list);
            return r;
        });
        b.route("POST competition/sign_up/{cid}", call -> {
            JsonObject e = entry(b, call);
            String roleKey = call.need("role_key", "缺少报名角色");
            if ("DELETE".equals(call.params.get("_method"))) {
                person(e, call.need("user_id", "缺少人员")).addProperty("submitted", false);
                return new JsonObject();
            }
            return submit(b, e, roleKey, JsonParser.parseString(call.need("sign_info", "请选择报名人员")).getAsJsonArray());
        });
        b.route("POST competition/sign_up/{cid}/save_team_color", call -> saveColor(b, entry(b, call), call));
        b.route("POST competition/review/{cid}/team", call -> {
            entry(b, call);
            obj(b, "signup.entries").remove(call.params.get("cid") + "/" + call.params.get("team_id"));
            return new JsonObject();
        });

        // Sign-up state of a competition's detail screen and the screens it opens.
        b.route("GET competition/{cid}/sign/user/teams", call -> {
            String cid = call.params.get("cid");
            JsonArray teams = new JsonArray();
            for (JsonObject team : userTeams(b, call.needUser())) {
                boolean signed = obj(b, "signup.entries").has(cid + "/" + str(team, "team_id"));
                // Action 2: only the teams signed up; otherwise all, a signed one with its competition_team_id.
                if (signed || !"2".equals(call.params.get("action"))) {
                    JsonObject t = new JsonObject();
                    t.add("team_id", team.get("team_id"));
                    t.add("team_name", team.get("team_name"));
                    t.add("team_image", team.get("team_image"));
                    t.addProperty("is_manager", 1);
                    t.addProperty("competition_team_id", signed ? Integer.parseInt(str(team, "team_id")) : 0);
                    teams.add(t);
                }
            }
            JsonObject r = new JsonObject();
            r.add("teams", teams);
            return r;
        });
        b.route("POST competition/{cid}/sign/team/submit", call -> {
            String user = call.needUser();
            String cid = call.params.get("cid");
            JsonObject team = obj(b, "signup.teams").getAsJsonObject(call.need("team_id", "请选择报名球队"));
            if (team == null || !user.equals(str(team, "manager_id"))) {
                throw new Backend.Refused(403, "只有球队管理员可以报名");
            }
            if (obj(b, "signup.entries").has(cid + "/" + str(team, "team_id"))) {
                throw new Backend.Refused(422, "该球队已报名");
            }
            signUp(b, cid, team, user);
            return new JsonObject();
        });
        b.route("GET competition/{cid}/sign/team/info", call -> {
            String user = call.needUser();
            String cid = call.params.get("cid");
            JsonArray signed = new JsonArray();
            for (JsonObject team : userTeams(b, user)) {
                if (obj(b, "signup.entries").has(cid + "/" + str(team, "team_id"))) {
                    signed.add(team.get("team_id"));
                }
            }
            if (signed.size() == 0) {
                throw new Backend.Refused(404, "暂无报名球队");
            }
            String tid = call.params.getOrDefault("team_id", "");
            int index = Math.max(0, indexOf(signed, tid));
            JsonObject e = obj(b, "signup.entries").getAsJsonObject(cid + "/" + signed.get(index).getAsString());
            JsonObject r = new JsonObject();
            r.add("team_id", e.get("team_id"));
            r.add("team_name", e.get("team_name"));
            r.addProperty("team_image", str(e, "team_image").isEmpty() ? img("teamlogo1") : str(e, "team_image"));
            r.addProperty("selected_index", index + 1);
            r.addProperty("team_count", signed.size());
            r.add("state", e.get("state"));
            r.addProperty("error_info", "");
            JsonArray logos = new JsonArray();
            logos.add(img("teamlogo1"));
            logos.add(img("teamlogo2"));
            r.add("logo_options", logos);
            JsonArray options = new JsonArray();
            for (JsonElement role : b.array("signup.roles")) {
                JsonObject o = counts(e, str(role, "role_key"));
                o.add("role_key", role.getAsJsonObject().get("role_key"));
                o.add("role_name", role.getAsJsonObject().get("role_name"));
                options.add(o);
            }
            options.add(part(e, "team_color", "球衣颜色", "color_state", colors(b, e)));
            options.add(part(e, "team_enclosure", "球队附件", "enclosure_state", enclosures(b, e)));
            r.add("options", options);
            return r;
        });
        b.route("POST competition/{cid}/sign/team", call -> {
            JsonObject e = entry(b, call);
            if (call.params.containsKey("team_name")) {
                e.addProperty("team_name", call.need("team_name", "请填写球队名称"));
            }
            if (call.params.containsKey("team_image")) {
                e.addProperty("team_image", call.need("team_image", "请选择队徽"));
            }
            JsonObject r = new JsonObject();
            r.add("team_image", e.get("team_image"));
            return r;
        });
        b.route("POST competition/{cid}/sign/team/withdraw", call -> {
            JsonObject e = entry(b, call);
            String action = call.need("action", "缺少撤回内容");
            JsonObject r = new JsonObject();
            if (action.equals("team")) {
                obj(b, "signup.entries").remove(call.params.get("cid") + "/" + str(e, "team_id"));
                r.addProperty("team_id", "0");
                for (JsonObject team : userTeams(b, call.needUser())) {
                    if (obj(b, "signup.entries").has(call.params.get("cid") + "/" + str(team, "team_id"))) {
                        r.add("team_id", team.get("team_id"));
                    }
                }
                return r;
            }
            e.addProperty(action.equals("team_color") ? "color_state" : "enclosure_state", -1);
            r.add("state", e.get("state"));
            return r;
        });
        b.route("GET competition/{cid}/sign/participants", call -> {
            JsonObject e = entry(b, call);
            String roleKey = call.need("role_key", "缺少报名角色");
            JsonObject r = counts(e, roleKey);
            r.add("team_id", e.get("team_id"));
            r.add("team_name", e.get("team_name"));
            r.add("team_image", e.get("team_image"));
            JsonObject share = new JsonObject();
            share.addProperty("path", img("invite"));
            share.add("title", e.get("team_name"));
            share.addProperty("content", "邀请你填写报名信息");
            share.addProperty("img_url", "");
            r.add("share_info", share);
            JsonArray submitted = new JsonArray();
            JsonArray waiting = new JsonArray();
            JsonArray numbers = new JsonArray();
            for (JsonObject p : people(e, roleKey)) {
                JsonObject bean = new JsonObject();
                bean.add("user_id", p.get("user_id"));
                bean.add("name", p.get("name"));
                bean.addProperty("big_head_img", "");
                bean.add("player_number", p.get("player_number"));
                bean.add("state", p.get("state"));
                bean.addProperty("error_info", "");
                bean.addProperty("can_delete", 1);
                bean.addProperty("is_checked", complete(b, p) ? "1" : "0");
                if (p.get("submitted").getAsBoolean()) {
                    submitted.add(bean);
                    numbers.add(p.get("player_number"));
                } else {
                    waiting.add(bean);
                }
            }
            r.add("submit_participants", submitted);
            r.add("wait_participants", waiting);
            r.add("submit_player_numbers", numbers);
            r.addProperty("pending_count", r.get("sign_count").getAsInt() - r.get("adopt_count").getAsInt());
            int max = role(b, roleKey).get("max").getAsInt();
            r.addProperty("remaining_count", max - submitted.size());
            return r;
        });
        b.route("POST competition/{cid}/sign/team/participants", call -> {
            JsonObject e = entry(b, call);
            String roleKey = call.need("role_key", "缺少报名角色");
            submit(b, e, roleKey, JsonParser.parseString(call.need("sign_info", "请选择报名人员")).getAsJsonArray());
            return state(e, roleKey);
        });
        b.route("POST competition/{cid}/sign/participants/withdraw", call -> {
            JsonObject e = entry(b, call);
            JsonObject p = person(e, call.need("user_id", "缺少人员"));
            p.addProperty("submitted", false);
            p.addProperty("state", "-1");
            return state(e, call.need("role_key", "缺少报名角色"));
        });
        b.route("POST competition/{cid}/sign/participants/error", call -> {
            person(entry(b, call), call.need("user_id", "缺少人员")).addProperty("state", "0");
            return new JsonObject();
        });
        b.route("GET competition/{cid}/sign/participants/report", call -> {
            JsonObject p = person(entry(b, call), call.need("user_id", "缺少人员"));
            JsonArray r = new JsonArray();
            for (JsonElement prop : b.array("signup.properties")) {
                if ("1".equals(str(prop, "required"))) {
                    JsonObject c = new JsonObject();
                    c.add("attribute_name", prop.getAsJsonObject().get("attribute_name"));
                    c.addProperty("status", filled(p, str(prop, "attribute_key")) ? "1" : "0");
                    r.add(c);
                }
            }
            return r;
        });
        b.route("GET competition/{cid}/sign/requirement", call -> {
            // The competition's own sign-up dates, then what the role asks of each person.
            JsonObject c = competition(b, call.params.get("cid"));
            JsonObject role = role(b, call.params.getOrDefault("role_key", "player"));
            JsonArray r = new JsonArray();
            r.add(requirement("报名时间", "开始", str(c, "sign_up_begin_time"), "截止", str(c, "sign_up_end_time")));
            StringBuilder fields = new StringBuilder();
            for (JsonElement p : b.array("signup.properties")) {
                if ("1".equals(str(p, "required"))) {
                    fields.append(fields.length() == 0 ? "" : "和").append(str(p, "attribute_name"));
                }
            }
            r.add(requirement("人员要求", "人数", "每队最多报名" + str(role, "max") + "名" + str(role, "role_name"), "资料", "须填写" + fields));
            return r;
        });
        // Importing members of another of the user's teams into the signed-up team's roster.
        b.route("GET competition/{cid}/sign/import/participants", call -> {
            JsonObject e = entry(b, call);
            JsonObject source = obj(b, "signup.teams").getAsJsonObject(call.need("target_id", "请选择球队"));
            JsonArray data = new JsonArray();
            for (JsonElement m : source.getAsJsonArray("members")) {
                JsonObject d = new JsonObject();
                d.add("team_member_id", m.getAsJsonObject().get("user_id"));
                d.add("name", m.getAsJsonObject().get("name"));
                d.addProperty("big_head_img", "");
                d.addProperty("error_info", people(e, null).stream().anyMatch(p -> str(p, "user_id").equals(str(m, "user_id"))) ? "已在球队中" : "");
                data.add(d);
            }
            JsonObject r = new JsonObject();
            r.add("data", data);
            return r;
        });
        b.route("POST v1/team/{team_id}/member/import", call -> {
            call.needUser();
            JsonObject team = obj(b, "signup.teams").getAsJsonObject(call.params.get("team_id"));
            JsonArray ids = JsonParser.parseString(call.need("team_member_ids", "请选择球员")).getAsJsonArray();
            for (JsonElement id : ids) {
                for (java.util.Map.Entry<String, JsonElement> t : obj(b, "signup.teams").entrySet()) {
                    for (JsonElement m : t.getValue().getAsJsonObject().getAsJsonArray("members")) {
                        if (str(m, "user_id").equals(id.getAsString()) && t.getValue() != team) {
                            team.getAsJsonArray("members").add(m.deepCopy());
                            // The team's sign-ups get the new member on their waiting lists.
                            for (java.util.Map.Entry<String, JsonElement> e : obj(b, "signup.entries").entrySet()) {
                                if (e.getKey().endsWith("/" + str(team, "team_id"))) {
                                    e.getValue().getAsJsonObject().getAsJsonArray("people").add(waiting(m.getAsJsonObject()));
                                }
                            }
                        }
                    }
                }
            }
            return new JsonObject();
        });
        b.route("GET competition/{cid}/sign/participant", call -> {
            JsonObject e = entry(b, call);
            String user = call.params.get("user_id");
            JsonObject p = user == null || user.isEmpty() ? null : person(e, user);
            JsonObject r = p == null ? new JsonObject() : entrant(b, p);
            JsonArray props = new JsonArray();
            for (JsonElement prop : b.array("signup.properties")) {
                JsonObject o = prop.getAsJsonObject().deepCopy();
                o.addProperty("attribute_value", p == null || !filled(p, str(o, "attribute_key")) ? ""
                        : p.getAsJsonObject("properties").get(str(o, "attribute_key")).getAsString());
                if (!o.has("options")) {
                    o.add("options", new JsonArray());
                }
                o.addProperty("max", 1);
                o.addProperty("min", 0);
                props.add(o);
            }
            r.add("properties", props);
            return r;
        });
        b.route("POST competition/{cid}/sign/participant", call -> {
            JsonObject e = entry(b, call);
            String roleKey = call.need("role_key", "缺少报名角色");
            JsonObject values = new JsonObject();
            for (JsonElement v : JsonParser.parseString(call.need("properties", "请填写报名信息")).getAsJsonArray()) {
                values.add(str(v, "attribute_key"), v.getAsJsonObject().get("attribute_value"));
            }
            for (JsonElement prop : b.array("signup.properties")) {
                JsonElement v = values.get(str(prop, "attribute_key"));
                if ("1".equals(str(prop, "required")) && (v == null || v.getAsString().trim().isEmpty())) {
                    throw new Backend.Refused(422, "请填写" + str(prop, "attribute_name"));
                }
            }
            JsonObject p;
            if ("PUT".equals(call.params.get("_method"))) {
                p = person(e, call.need("user_id", "缺少人员"));
            } else {
                p = new JsonObject();
                p.addProperty("user_id", String.valueOf(b.nextId()));
                p.addProperty("role_key", roleKey);
                p.addProperty("player_number", 0);
                p.addProperty("state", "-1");
                p.addProperty("submitted", false);
                e.getAsJsonArray("people").add(p);
            }
            p.add("name", values.get("name"));
            p.add("properties", values);
            return entrant(b, p);
        });
        b.route("GET competition/{cid}/sign/team/color", call -> {
            JsonObject e = entry(b, call);
            JsonObject r = new JsonObject();
            r.add("state", e.get("color_state"));
            r.addProperty("error_info", "");
            r.add("properties", colors(b, e));
            return r;
        });
        b.route("POST competition/{cid}/sign/team/color", call -> saveColor(b, entry(b, call), call));
        b.route("GET competition/{cid}/sign/team/enclosures", call -> {
            JsonObject r = new JsonObject();
            r.add("properties", enclosures(b, entry(b, call)));
            return r;
        });
        b.route("POST competition/{cid}/sign/team/enclosures", call -> {
            JsonObject e = entry(b, call);
            JsonObject values = JsonParser.parseString(call.need("team_enclosure", "请填写球队附件")).getAsJsonObject();
            for (JsonElement c : b.array("signup.enclosures")) {
                JsonElement v = values.get(str(c, "attribute_key"));
                boolean empty = v == null || v.isJsonNull() || (v.isJsonArray() ? v.getAsJsonArray().size() == 0 : v.getAsString().trim().isEmpty());
                if ("1".equals(str(c, "required")) && empty) {
                    throw new Backend.Refused(422, ("1".equals(str(c, "attribute_type")) ? "请上传" : "请填写") + str(c, "attribute_name"));
                }
            }
            e.add("enclosure", values);
            e.addProperty("enclosure_state", 0);
            submitted(e);
            return new JsonObject();
        });

        // The draw of a competition's teams into groups and slots.
        b.route("GET competition/draw_info", call -> draw(b, call));
        b.route("POST competition/team_draw", call -> {
            JsonObject d = draw(b, call);
            if (!d.getAsJsonArray("draw_user_ids").contains(new JsonPrimitive(call.needUser()))) {
                throw new Backend.Refused(403, "没有抽签权限");
            }
            JsonObject team = null;
            Set<String> taken = new HashSet<>();
            for (JsonElement t : d.getAsJsonArray("teams")) {
                if (!"0".equals(str(t, "state"))) {
                    taken.add(str(t, "group_name") + "/" + str(t, "group_number"));
                }
                if (str(t, "team_id").equals(call.need("team_id", "请选择球队"))) {
                    team = t.getAsJsonObject();
                }
            }
            if (team == null || !"0".equals(str(team, "state"))) {
                throw new Backend.Refused(422, "该球队已抽签");
            }
            for (JsonElement g : d.getAsJsonArray("groups")) {
                for (JsonElement n : d.getAsJsonArray("draws")) {
                    if (taken.add(g.getAsString() + "/" + n.getAsString())) {
                        team.addProperty("state", "2");
                        team.add("group_name", g);
                        team.add("group_number", n);
                        JsonObject r = new JsonObject();
                        r.add("group_name", g);
                        r.add("group_num", n);
                        return r;
                    }
                }
            }
            throw new Backend.Refused(422, "没有空余的位置");
        });
        b.route("GET competition/schedule", call -> {
            // The competitions' schedules; a match between draw positions gets the teams drawn there.
            JsonArray seeded = MatchRoutes.schedule(b, call);
            if (seeded == null) {
                return new JsonArray();
            }
            drawn(b, seeded);
            return seeded;
        });
    }

    private static String img(String name) {
        return "/img/" + name + ".png";
    }

    private static JsonObject obj(Backend b, String key) {
        return b.data.getAsJsonObject(key);
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static int indexOf(JsonArray array, String value) {
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i).getAsString().equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /** The teams the user manages. */
    private static java.util.List<JsonObject> userTeams(Backend b, String user) {
        java.util.List<JsonObject> teams = new java.util.ArrayList<>();
        for (java.util.Map.Entry<String, JsonElement> t : obj(b, "signup.teams").entrySet()) {
            if (user.equals(str(t.getValue(), "manager_id"))) {
                teams.add(t.getValue().getAsJsonObject());
            }
        }
        return teams;
    }

    /** A new sign-up of the team: its members wait on the player list until they are submitted. */
    private static JsonObject signUp(Backend b, String cid, JsonObject team, String user) {
        JsonObject e = new JsonObject();
        e.addProperty("competition_id", cid);
        e.add("team_id", team.get("team_id"));
        e.add("team_name", team.get("team_name"));
        e.add("team_image", team.get("team_image"));
        e.addProperty("user", user);
        e.addProperty("state", -1);
        e.addProperty("color_state", -1);
        e.add("color", new JsonObject());
        e.addProperty("enclosure_state", -1);
        e.add("enclosure", new JsonObject());
        JsonArray people = new JsonArray();
        for (JsonElement m : team.getAsJsonArray("members")) {
            people.add(waiting(m.getAsJsonObject()));
        }
        e.add("people", people);
        obj(b, "signup.entries").add(cid + "/" + str(team, "team_id"), e);
        return e;
    }

    /** A team member waiting on the player list of a sign-up. */
    private static JsonObject waiting(JsonObject m) {
        JsonObject p = new JsonObject();
        p.add("user_id", m.get("user_id"));
        p.addProperty("role_key", "player");
        p.add("name", m.get("name"));
        p.add("player_number", m.get("player_number"));
        p.addProperty("state", "-1");
        p.addProperty("submitted", false);
        JsonObject props = new JsonObject();
        props.add("name", m.get("name"));
        props.add("id_card", m.get("id_card"));
        p.add("properties", props);
        return p;
    }

    /** The sign-up of the call's team to the competition in its path. */
    private static JsonObject entry(Backend b, Backend.Call call) {
        call.needUser();
        JsonObject e = obj(b, "signup.entries").getAsJsonObject(call.params.get("cid") + "/" + call.need("team_id", "请选择报名球队"));
        if (e == null) {
            throw new Backend.Refused(404, "该球队未报名此赛事");
        }
        return e;
    }

    private static JsonObject role(Backend b, String roleKey) {
        for (JsonElement r : b.array("signup.roles")) {
            if (str(r, "role_key").equals(roleKey)) {
                return r.getAsJsonObject();
            }
        }
        throw new Backend.Refused(422, "没有这个报名角色");
    }

    /** The entry's people of the role (all roles when null). */
    private static java.util.List<JsonObject> people(JsonObject e, String roleKey) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement p : e.getAsJsonArray("people")) {
            if (roleKey == null || str(p, "role_key").equals(roleKey)) {
                list.add(p.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject person(JsonObject e, String user) {
        for (JsonObject p : people(e, null)) {
            if (str(p, "user_id").equals(user)) {
                return p;
            }
        }
        throw new Backend.Refused(404, "没有这个人员");
    }

    private static boolean filled(JsonObject p, String key) {
        JsonElement v = p.getAsJsonObject("properties").get(key);
        return v != null && !v.isJsonNull() && !v.getAsString().trim().isEmpty();
    }

    /** Whether the person has every required sign-up field. */
    private static boolean complete(Backend b, JsonObject p) {
        for (JsonElement prop : b.array("signup.properties")) {
            if ("1".equals(str(prop, "required")) && !filled(p, str(prop, "attribute_key"))) {
                return false;
            }
        }
        return true;
    }

    private static JsonArray checkInfo(Backend b, JsonObject p) {
        JsonArray list = new JsonArray();
        for (JsonElement prop : b.array("signup.properties")) {
            if ("1".equals(str(prop, "required"))) {
                JsonObject c = new JsonObject();
                c.add("name", prop.getAsJsonObject().get("attribute_name"));
                c.addProperty("state", filled(p, str(prop, "attribute_key")) ? "1" : "0");
                list.add(c);
            }
        }
        return list;
    }

    /** A person as the edit screen answers: state 0 under review, 1 rejected, 2 passed; not submitted 3 lacking, 4 complete. */
    private static JsonObject entrant(Backend b, JsonObject p) {
        JsonObject r = new JsonObject();
        r.add("nickname", p.get("name"));
        r.addProperty("image", "");
        r.addProperty("state", p.get("submitted").getAsBoolean() ? str(p, "state") : complete(b, p) ? "4" : "3");
        r.add("check_info", checkInfo(b, p));
        return r;
    }

    /** Submits the people in sign_info ([{user_id, player_number}]) for the role. */
    private static JsonObject submit(Backend b, JsonObject e, String roleKey, JsonArray info) {
        if (info.size() == 0) {
            throw new Backend.Refused(422, "请选择报名人员");
        }
        Set<String> numbers = new HashSet<>();
        for (JsonObject p : people(e, roleKey)) {
            if (p.get("submitted").getAsBoolean()) {
                numbers.add(str(p, "player_number"));
            }
        }
        for (JsonElement i : info) {
            JsonObject p = person(e, str(i, "user_id"));
            if (!complete(b, p)) {
                throw new Backend.Refused(422, str(p, "name") + "的报名信息不完整");
            }
            if (roleKey.equals("player") && !numbers.add(str(i, "player_number"))) {
                throw new Backend.Refused(422, str(i, "player_number") + "号球衣号码重复");
            }
        }
        for (JsonElement i : info) {
            JsonObject p = person(e, str(i, "user_id"));
            p.addProperty("role_key", roleKey);
            p.addProperty("player_number", Integer.parseInt(str(i, "player_number")));
            p.addProperty("submitted", true);
            p.addProperty("state", "0");
        }
        submitted(e);
        return new JsonObject();
    }

    /** The first submitted part takes the team from "not submitted" to "under review". */
    private static void submitted(JsonObject e) {
        if (e.get("state").getAsInt() == -1) {
            e.addProperty("state", 0);
        }
    }

    /** A role's counters as the sign-up state shows them. */
    private static JsonObject counts(JsonObject e, String roleKey) {
        int sign = 0;
        int adopt = 0;
        for (JsonObject p : people(e, roleKey)) {
            if (p.get("submitted").getAsBoolean()) {
                sign++;
                adopt += "2".equals(str(p, "state")) ? 1 : 0;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("state", sign == 0 ? -1 : adopt == sign ? 2 : 0);
        o.addProperty("is_checked", sign > 0 ? 1 : 0);
        o.addProperty("sign_count", sign);
        o.addProperty("adopt_count", adopt);
        o.addProperty("tips", sign == 0 ? "未提交" : "已提交" + sign + "人");
        return o;
    }

    private static JsonObject state(JsonObject e, String roleKey) {
        JsonObject r = new JsonObject();
        r.add("state", e.get("state"));
        r.add("data", counts(e, roleKey));
        return r;
    }

    private static JsonObject part(JsonObject e, String key, String name, String stateKey, JsonArray properties) {
        JsonObject o = new JsonObject();
        o.addProperty("role_key", key);
        o.addProperty("role_name", name);
        o.add("state", e.get(stateKey));
        o.addProperty("is_checked", e.get(stateKey).getAsInt() >= 0 ? 1 : 0);
        o.add("properties", properties);
        return o;
    }

    /** The kits the competition asks for, each part's kept colour ("-1" not picked yet). */
    private static JsonArray colors(Backend b, JsonObject e) {
        JsonArray props = new JsonArray();
        for (JsonElement c : b.array("signup.colors")) {
            JsonObject o = new JsonObject();
            o.add("attribute_key", c.getAsJsonObject().get("attribute_key"));
            o.add("attribute_name", c.getAsJsonObject().get("attribute_name"));
            JsonObject kit = e.getAsJsonObject("color").getAsJsonObject(str(o, "attribute_key"));
            // Only the parts the competition asks for (c jersey, p shorts, s socks).
            for (JsonElement part : c.getAsJsonObject().getAsJsonArray("parts")) {
                o.addProperty(part.getAsString(), kit == null ? "-1" : str(kit, part.getAsString()));
            }
            props.add(o);
        }
        return props;
    }

    /** The enclosure's fields with the kept text or pictures. */
    private static JsonArray enclosures(Backend b, JsonObject e) {
        JsonArray props = new JsonArray();
        for (JsonElement c : b.array("signup.enclosures")) {
            JsonObject o = c.getAsJsonObject().deepCopy();
            JsonElement v = e.getAsJsonObject("enclosure").get(str(o, "attribute_key"));
            boolean image = "1".equals(str(o, "attribute_type"));
            o.addProperty("attribute_value", v == null || image ? "" : v.getAsString());
            o.add("attribute_img", v != null && image ? v.deepCopy() : new JsonArray());
            o.addProperty("state", String.valueOf(e.get("enclosure_state").getAsInt()));
            o.addProperty("error_info", "");
            props.add(o);
        }
        return props;
    }

    /** Keeps team_color ({"a": {"c": "3"}, ...}): every part of every kit the competition asks for picked. */
    private static JsonObject saveColor(Backend b, JsonObject e, Backend.Call call) {
        JsonObject colors = JsonParser.parseString(call.need("team_color", "请选择球衣颜色")).getAsJsonObject();
        for (JsonElement c : b.array("signup.colors")) {
            JsonObject kit = colors.getAsJsonObject(str(c, "attribute_key"));
            for (JsonElement part : c.getAsJsonObject().getAsJsonArray("parts")) {
                if (kit == null || str(kit, part.getAsString()).isEmpty() || str(kit, part.getAsString()).equals("-1")) {
                    throw new Backend.Refused(422, "请选择" + str(c, "attribute_name") + "的颜色");
                }
            }
        }
        e.add("color", colors);
        e.addProperty("color_state", 0);
        submitted(e);
        return new JsonObject();
    }

    /** The sign-up as the older requirement page reads it. */
    private static JsonObject oldSignUp(Backend b, JsonObject e) {
        JsonObject r = new JsonObject();
        JsonObject teamState = new JsonObject();
        int state = e.get("state").getAsInt();
        teamState.addProperty("is_checked", state == 1 ? "1" : state == 2 ? "2" : "0");
        teamState.addProperty("error_info", "");
        r.add("team_state", teamState);
        JsonObject colorState = new JsonObject();
        colorState.addProperty("state", String.valueOf(e.get("color_state").getAsInt()));
        colorState.addProperty("error_info", "");
        r.add("team_color_state", colorState);
        JsonObject color = new JsonObject();
        for (JsonElement c : b.array("signup.colors")) {
            JsonObject kit = e.getAsJsonObject("color").getAsJsonObject(str(c, "attribute_key"));
            JsonObject o = new JsonObject();
            for (JsonElement part : c.getAsJsonObject().getAsJsonArray("parts")) {
                o.addProperty(part.getAsString(), kit == null ? "-1" : str(kit, part.getAsString()));
            }
            color.add(str(c, "attribute_key"), o);
        }
        r.add("team_color", color);
        r.addProperty("team_info_state", String.valueOf(e.get("enclosure_state").getAsInt()));
        JsonArray info = new JsonArray();
        for (JsonElement c : b.array("signup.enclosures")) {
            JsonObject o = c.getAsJsonObject().deepCopy();
            JsonElement v = e.getAsJsonObject("enclosure").get(str(o, "attribute_key"));
            o.addProperty("content", v == null ? "" : v.toString());
            o.addProperty("state", String.valueOf(e.get("enclosure_state").getAsInt()));
            o.addProperty("error_info", "");
            info.add(o);
        }
        r.add("team_info", info);
        JsonArray roles = new JsonArray();
        JsonObject joined = new JsonObject();
        for (JsonElement role : b.array("signup.roles")) {
            String key = str(role, "role_key");
            JsonObject o = new JsonObject();
            o.addProperty("role_key", key);
            o.add("role_name", role.getAsJsonObject().get("role_name"));
            roles.add(o);
            JsonArray list = new JsonArray();
            for (JsonObject p : people(e, key)) {
                if (p.get("submitted").getAsBoolean()) {
                    JsonObject l = new JsonObject();
                    l.add("user_id", p.get("user_id"));
                    l.add("nickname", p.get("name"));
                    l.addProperty("user_image", "");
                    l.add("state", p.get("state"));
                    l.addProperty("error_info", "");
                    list.add(l);
                }
            }
            JsonObject group = new JsonObject();
            group.addProperty("count", String.valueOf(list.size()));
            group.add("list", list);
            joined.add(key, group);
        }
        r.add("roles", roles);
        r.add("join_users", joined);
        return r;
    }

    /** A competition's draw; draw_info also answers the phase it fills, as the competition's schedule holds it. */
    private static JsonObject draw(Backend b, Backend.Call call) {
        String cid = call.need("competition_id", "缺少赛事");
        JsonObject d = obj(b, "draw.competitions").getAsJsonObject(cid);
        if (d == null) {
            throw new Backend.Refused(404, "该赛事没有抽签");
        }
        if (call.method.equals("GET")) {
            JsonObject phase = b.data.getAsJsonObject("schedules").getAsJsonArray(cid).get(0).getAsJsonObject();
            JsonObject p = new JsonObject();
            p.add("phase_name", phase.get("phase_name"));
            p.add("phase_type", phase.get("phase_type"));
            JsonArray rounds = new JsonArray();
            for (JsonElement round : phase.getAsJsonArray("real_round")) {
                JsonObject r = new JsonObject();
                r.add("round_name", round.getAsJsonObject().get("round_name"));
                r.addProperty("competition_real_round_id", str(round, "competition_real_round_id"));
                rounds.add(r);
            }
            p.add("real_round", rounds);
            JsonObject answer = d.deepCopy();
            answer.add("phase", p);
            return answer;
        }
        return d;
    }

    /** Puts into each match between draw positions (home_from_which, away_from_which) the teams drawn there. */
    static void drawn(Backend b, JsonElement e) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> drawn(b, x));
        } else if (e.isJsonObject()) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("home_from_which")) {
                JsonObject d = obj(b, "draw.competitions").getAsJsonObject(str(m, "competition_id"));
                m.add("home_team", drawnTeam(d, str(m, "group_name"), str(m, "home_from_which")));
                m.add("away_team", drawnTeam(d, str(m, "group_name"), str(m, "away_from_which")));
            }
            m.entrySet().forEach(x -> drawn(b, x.getValue()));
        }
    }

    private static JsonObject drawnTeam(JsonObject d, String group, String number) {
        JsonObject t = new JsonObject();
        t.addProperty("team_id", "0");
        t.addProperty("team_name", "待定");
        t.addProperty("image", "");
        for (JsonElement team : d.getAsJsonArray("teams")) {
            if (!"0".equals(str(team, "state")) && str(team, "group_name").equals(group) && str(team, "group_number").equals(number)) {
                t.add("team_id", team.getAsJsonObject().get("team_id"));
                t.add("team_name", team.getAsJsonObject().get("team_name"));
                t.add("image", team.getAsJsonObject().get("team_image"));
            }
        }
        return t;
    }

    /** The competition's header as the caller sees it: has_sign_state 1 when a team the caller manages is signed up. */
    static JsonObject base(Backend b, Backend.Call call) {
        String cid = call.params.get("id");
        JsonObject base = competition(b, cid).deepCopy();
        int signed = 0;
        for (JsonObject team : call.user == null ? new java.util.ArrayList<JsonObject>() : userTeams(b, call.user)) {
            signed |= obj(b, "signup.entries").has(cid + "/" + str(team, "team_id")) ? 1 : 0;
        }
        base.addProperty("has_sign_state", signed);
        return base;
    }

    /**
     * Changes numbers (players: [{user_id, player_num}]) in a sign-up team: its members' and their
     * waiting entrants' in the team's sign-ups. False when the path's team is no sign-up team.
     */
    static boolean changeNumbers(Backend b, Backend.Call call) {
        JsonObject team = obj(b, "signup.teams").getAsJsonObject(call.params.get("team_id"));
        if (team == null) {
            return false;
        }
        String user = call.needUser();
        for (JsonElement c : JsonParser.parseString(call.need("players", "请输入号码")).getAsJsonArray()) {
            String id = str(c, "user_id");
            if (!id.equals(user) && !user.equals(str(team, "manager_id"))) {
                throw new Backend.Refused(403, "只有球队管理员可以修改号码");
            }
            boolean found = false;
            for (JsonElement m : team.getAsJsonArray("members")) {
                if (str(m, "user_id").equals(id)) {
                    m.getAsJsonObject().addProperty("player_number", Integer.parseInt(str(c, "player_num")));
                    found = true;
                }
            }
            for (java.util.Map.Entry<String, JsonElement> e : obj(b, "signup.entries").entrySet()) {
                if (e.getKey().endsWith("/" + str(team, "team_id"))) {
                    for (JsonObject p : people(e.getValue().getAsJsonObject(), null)) {
                        if (str(p, "user_id").equals(id) && !p.get("submitted").getAsBoolean()) {
                            p.addProperty("player_number", Integer.parseInt(str(c, "player_num")));
                            found = true;
                        }
                    }
                }
            }
            if (!found) {
                throw new Backend.Refused(422, "该球员不在球队中");
            }
        }
        return true;
    }

    /** The competition: of the sign-up seed, else of the match tab's list. */
    private static JsonObject competition(Backend b, String cid) {
        JsonElement own = obj(b, "signup.base").get(cid);
        return own != null ? own.getAsJsonObject() : MatchRoutes.competition(b, cid);
    }

    private static JsonObject requirement(String title, String t1, String c1, String t2, String c2) {
        JsonArray data = new JsonArray();
        for (String[] row : new String[][]{{t1, c1}, {t2, c2}}) {
            JsonObject o = new JsonObject();
            o.addProperty("title", row[0]);
            o.addProperty("content", row[1]);
            data.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("title", title);
        r.add("data", data);
        return r;
    }
}
