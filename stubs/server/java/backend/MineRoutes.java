package backend;

import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Routes of the backend stand-in for the mine tab and the user's own pages: profile, identity,
 * player registration, account, feedback and the help center's pages. Accounts are the login
 * part's ("accounts").
 */
final class MineRoutes {

    private MineRoutes() {
    }

    static void install(Backend b) {
        b.load("seed/mine.json");
        // The signed-in user's base data: profile, verification, unread count and teams.
        b.route("GET user/base", call -> {
            String user = call.needUser();
            JsonObject account = LoginRoutes.account(b, user);
            JsonObject base = new JsonObject();
            for (String key : new String[]{"nickname", "image", "area"}) {
                base.add(key, account.get(key));
            }
            JsonObject identity = identity(b, user);
            base.addProperty("real_name", verified(identity) ? "1" : "0");
            base.addProperty("registration_code", identity.has("registration_code") ? identity.get("registration_code").getAsString() : "");
            JsonArray sentenced = b.data.getAsJsonObject("user_sentence_competitions").getAsJsonArray(user);
            base.addProperty("sentence_competition", sentenced != null && sentenced.size() > 0 ? "1" : "0");
            base.addProperty("unread_message_count", b.data.getAsJsonObject("unread").has(user) ? b.data.getAsJsonObject("unread").get(user).getAsInt() : 0);
            JsonObject teams = new JsonObject();
            teams.add("data", teams(b, user));
            base.add("teams", teams);
            return base;
        });
        // Another user's home page header.
        b.route("GET v1/user/{user_id}/base", call -> {
            JsonObject account = LoginRoutes.account(b, call.params.get("user_id"));
            JsonObject base = new JsonObject();
            for (String key : new String[]{"nickname", "image", "area", "region_id"}) {
                base.add(key, account.get(key));
            }
            return base;
        });
        // Follow, or with _method DELETE unfollow, a user.
        b.route("POST user/followed", call -> {
            JsonObject follow = new JsonObject();
            follow.addProperty("user_id", call.needUser());
            follow.addProperty("target_id", call.need("target_id", "请选择关注的人"));
            JsonArray follows = b.array("follows");
            follows.remove(follow);
            if (!"DELETE".equals(call.params.get("_method"))) {
                follows.add(follow);
            }
            return new JsonObject();
        });
        b.route("GET v1/user/{user_id}/groups", call -> {
            JsonObject groups = new JsonObject();
            // The associations the user is registered with as a player, then those of the
            // user's teams, each once.
            JsonArray teams = teams(b, call.params.get("user_id"));
            JsonArray regs = AssociationRoutes.of(b.array("fa_players"), "user_id", call.params.get("user_id"));
            for (JsonElement team : teams) {
                regs.addAll(team.getAsJsonObject().getAsJsonArray("fas"));
            }
            JsonArray fas = new JsonArray();
            for (JsonElement e : regs) {
                JsonObject reg = e.getAsJsonObject();
                String id = (reg.has("fa_id") ? reg.get("fa_id") : reg.get("fa_base_id")).getAsString();
                if (AssociationRoutes.of(fas, "fa_base_id", id).size() == 0) {
                    JsonObject fa = AssociationRoutes.of(b.array("fas"), "fa_base_id", id).get(0).getAsJsonObject();
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"fa_base_id", "logo", "name"}) {
                        row.add(key, fa.get(key));
                    }
                    row.add("reg_date", reg.get("reg_date"));
                    fas.add(row);
                }
            }
            groups.add("fas", fas);
            groups.add("teams", teams);
            return groups;
        });
        b.route("GET v1/user/{user_id}/competitions", call -> {
            JsonArray joined = new JsonArray();
            JsonArray ids = b.data.getAsJsonObject("user_competitions").getAsJsonArray(call.params.get("user_id"));
            for (JsonElement e : b.array("competitions")) {
                if (ids != null && ids.contains(e.getAsJsonObject().get("competition_id"))) {
                    joined.add(e);
                }
            }
            return Backend.page(joined, call);
        });
        // Identity: what was registered, and the review state of a change (0 none, 1 in review, 2 passed, 3 refused).
        b.route("GET user/{user_id}/info", call -> identity(b, call.params.get("user_id")));
        // Real-name identity: the first one registers the player; later ones are change requests
        // that wait for review (state 1) with the new values in update_info.
        b.route("POST user/cert_real_name", call -> {
            String user = call.params.containsKey("user_id") ? call.params.get("user_id") : call.needUser();
            JsonObject identity = identity(b, user);
            JsonObject values = new JsonObject();
            // A change request may leave the name as it is.
            values.addProperty("real_name", verified(identity) && !call.params.containsKey("real_name")
                    ? identity.get("real_name").getAsString() : call.need("real_name", "请输入真实姓名"));
            values.addProperty("card_code_type", call.need("card_code_type", "请选择证件类型"));
            values.addProperty("id_card_code", call.need("auth_card_code", "请输入证件号码"));
            // The card photos are posted as auth_card_image_*, kept and answered as card_img_*.
            String[][] keys = {{"nationality", "nationality"}, {"gender", "gender"}, {"birthday", "birthday"},
                    {"big_head_img", "big_head_img"}, {"auth_card_image_front", "card_img_front"}, {"auth_card_image_bg", "card_img_bg"}};
            for (String[] key : keys) {
                if (call.params.containsKey(key[0])) {
                    values.addProperty(key[1], call.params.get(key[0]));
                }
            }
            // Papers that already belong to another account: the app offers to verify and use it.
            JsonObject owner = LoginRoutes.find(b, "id_card_code", values.get("id_card_code").getAsString());
            if (owner != null && !owner.get("user_id").getAsString().equals(user)) {
                JsonObject msg = new JsonObject();
                for (String key : new String[]{"user_id", "real_name", "card_code_type", "id_card_code", "telephone"}) {
                    msg.add(key, owner.get(key));
                }
                msg.addProperty("has_telephone", owner.get("telephone").getAsString().isEmpty() ? "0" : "1");
                throw new Backend.Refused(102, msg);
            }
            if (!verified(identity)) {
                for (String key : values.keySet()) {
                    identity.add(key, values.get(key));
                }
                // The player's number, as the seed's: QD, the year, the user id in six digits.
                identity.addProperty("registration_code", String.format("QD%d%06d", java.time.LocalDate.now().getYear(), Integer.parseInt(user)));
            } else {
                identity.add("update_info", values);
                identity.addProperty("state", "1");
                identity.addProperty("error_info", "身份信息修改申请审核中");
            }
            return new JsonObject();
        });
        // Verifies an existing account by the code sent to its phone or its password; an account
        // without a phone takes this phone and a new password. Answers a one-time code and the
        // phones the account can sign in with.
        b.route("POST user/validation", call -> {
            JsonObject account = LoginRoutes.account(b, call.need("user_id", "账号不存在"));
            String telephone = call.need("telephone", "请输入手机号码");
            if (call.params.containsKey("old_password")) {
                if (!LoginRoutes.sha(LoginRoutes.sha(call.params.get("old_password"))).equals(account.get("password").getAsString())) {
                    throw new Backend.Refused(422, "密码错误");
                }
            } else {
                LoginRoutes.checkCode(b, telephone, call.need("sms_code", "请输入验证码"));
            }
            if (account.get("telephone").getAsString().isEmpty()) {
                account.addProperty("telephone", telephone);
                account.addProperty("password", LoginRoutes.sha(LoginRoutes.sha(call.need("new_password", "请设置新密码"))));
            }
            JsonObject result = new JsonObject();
            result.addProperty("v_code", String.valueOf(b.nextId()));
            JsonArray phones = new JsonArray();
            phones.add(account.get("telephone"));
            result.add("phones", phones);
            b.data.getAsJsonObject("v_codes").add(account.get("user_id").getAsString(), result.get("v_code"));
            return result;
        });
        // Signs in as the verified account with the chosen phone.
        b.route("POST user/choose_telephone", call -> {
            String user = call.need("user_id", "账号不存在");
            JsonObject codes = b.data.getAsJsonObject("v_codes");
            if (!codes.has(user) || !codes.get(user).getAsString().equals(call.params.get("v_code"))) {
                throw new Backend.Refused(422, "验证已失效，请重新验证");
            }
            codes.remove(user);
            JsonObject result = new JsonObject();
            result.addProperty("user_id", user);
            result.addProperty("_token", b.signIn(call, user));
            return result;
        });
        b.route("POST users/read_update", call -> {
            identity(b, call.need("user_id", "用户不存在")).addProperty("state", "0");
            return new JsonObject();
        });
        b.route("GET user/bind_info", call -> {
            JsonObject account = LoginRoutes.account(b, call.needUser());
            String telephone = account.get("telephone").getAsString();
            JsonObject info = new JsonObject();
            info.addProperty("phone", telephone);
            info.addProperty("telephone", telephone.isEmpty() ? "" : telephone.substring(0, 3) + "****" + telephone.substring(7));
            JsonObject third = new JsonObject();
            third.addProperty("wechat", account.get("third_user_id").getAsString().isEmpty() ? "0" : "1");
            info.add("third", third);
            return info;
        });
        // Binds the WeChat account; refused when it already belongs to another account.
        b.route("POST auth/bind_third", call -> {
            JsonObject account = LoginRoutes.account(b, call.need("bind_user_id", "请先登录"));
            String third = call.need("third_user_id", "微信授权失败");
            JsonObject owner = LoginRoutes.find(b, "third_user_id", third);
            if (owner != null && owner != account) {
                throw new Backend.Refused(102, "该微信已绑定其他账号");
            }
            account.addProperty("third_user_id", third);
            return new JsonObject();
        });
        b.route("POST auth/account/wechat", call -> {
            LoginRoutes.account(b, call.needUser()).addProperty("third_user_id", "");
            return new JsonObject();
        });
        // Cancels the signed-in account after the SMS code sent to its phone.
        b.route("POST v1/user/cancellation", call -> {
            JsonObject account = LoginRoutes.account(b, call.needUser());
            LoginRoutes.checkCode(b, account.get("telephone").getAsString(), call.need("sms_code", "请输入验证码"));
            b.array("accounts").remove(account);
            return new JsonObject();
        });
        b.route("POST password/reset", call -> {
            JsonObject account = LoginRoutes.account(b, call.needUser());
            String old = call.need("old_password", "请输入原密码");
            String password = call.need("new_password", "请输入新密码");
            if (!LoginRoutes.sha(LoginRoutes.sha(old)).equals(account.get("password").getAsString())) {
                throw new Backend.Refused(422, "原密码错误");
            }
            if (!password.equals(call.params.get("new_password_confirmation"))) {
                throw new Backend.Refused(422, "两次输入的新密码不一致");
            }
            account.addProperty("password", LoginRoutes.sha(LoginRoutes.sha(password)));
            return new JsonObject();
        });
        // Binds (or changes) the signed-in account's phone after the SMS code sent to it.
        b.route("POST user/cert_phone", call -> {
            JsonObject account = LoginRoutes.account(b, call.needUser());
            String telephone = call.need("telephone", "请输入手机号码");
            LoginRoutes.checkCode(b, telephone, call.need("sms_code", "请输入验证码"));
            JsonObject owner = LoginRoutes.find(b, "telephone", telephone);
            if (owner != null && owner != account) {
                throw new Backend.Refused(422, "该手机号已绑定其他账号");
            }
            account.addProperty("telephone", telephone);
            return new JsonObject();
        });
        // Finishes a WeChat sign-in that had no account: binds the pending WeChat account to the
        // phone's account, or makes a new account with the password, and signs it in.
        b.route("POST auth/bind_telephone", call -> {
            String telephone = call.need("telephone", "请输入手机号码");
            LoginRoutes.checkCode(b, telephone, call.need("sms_code", "请输入验证码"));
            JsonObject pending = b.data.getAsJsonObject("third_pending");
            if (pending == null) {
                throw new Backend.Refused(422, "微信授权已失效，请重新登录");
            }
            JsonObject account = LoginRoutes.find(b, "telephone", telephone);
            if (account == null) {
                account = new JsonObject();
                account.addProperty("user_id", String.valueOf(b.nextId()));
                account.addProperty("telephone", telephone);
                account.addProperty("password", LoginRoutes.sha(LoginRoutes.sha(call.need("password", "请设置密码"))));
                account.add("nickname", pending.get("third_nickname"));
                account.add("image", pending.get("third_user_image"));
                // The region defaults to the city, as registration leaves it.
                account.addProperty("region_id", "165");
                account.addProperty("area", "青岛市");
                for (String key : new String[]{"real_name", "card_code_type", "id_card_code"}) {
                    account.addProperty(key, "");
                }
                b.array("accounts").add(account);
            }
            account.add("third_user_id", pending.get("third_user_id"));
            b.data.remove("third_pending");
            JsonObject result = new JsonObject();
            result.add("user_id", account.get("user_id"));
            result.addProperty("_token", b.signIn(call, account.get("user_id").getAsString()));
            return result;
        });
        b.route("POST api/feedback", call -> {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("content", call.need("content", "请输入反馈内容"));
            feedback.addProperty("phone_num", call.params.get("phone_num"));
            b.array("feedbacks").add(feedback);
            return new JsonObject();
        });
        // The web feedback form: it posts to POST api/feedback above, so what it sends is kept alike.
        b.page("GET api/feedback", call -> {
            JsonObject page = b.data.getAsJsonObject("feedback_page");
            return Backend.html(page.get("title").getAsString(), page.getAsJsonArray("content"),
                    "<form method=\"post\" action=\"/api/feedback\"><p><textarea name=\"content\" rows=\"6\" placeholder=\"请输入反馈内容\"></textarea></p>"
                    + "<p><input name=\"phone_num\" type=\"tel\" placeholder=\"联系电话（选填）\"></p><p><button type=\"submit\">提交</button></p></form><p id=\"msg\"></p>"
                    // With scripts on, the form posts in place and shows the answer on the page.
                    + "<script>document.forms[0].onsubmit=function(){var f=this,x=new XMLHttpRequest();x.open('POST',f.action);"
                    + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');x.onload=function(){var r=JSON.parse(x.responseText);"
                    + "document.getElementById('msg').innerText=r.errno==0?'" + page.get("done").getAsString() + "':r.result.errors[0].msg;if(r.errno==0)f.reset();};"
                    + "x.send(new URLSearchParams(new FormData(f)).toString());return false;};</script>");
        });
        // The help center's settings; the help document is a page of this server.
        b.route("GET api/configure", call -> {
            JsonObject configure = b.data.getAsJsonObject("GET api/configure").deepCopy();
            configure.addProperty("help_doc_url", Interface.BaseUrl + configure.get("help_doc_url").getAsString());
            return configure;
        });
        b.page("GET api/help_document", call -> {
            JsonObject page = b.data.getAsJsonObject("help_document");
            return Backend.html(page.get("title").getAsString(), page.getAsJsonArray("content"), "");
        });
    }

    /** The user's identity record, made empty (state 0) when missing. */
    private static JsonObject identity(Backend b, String user) {
        JsonObject identities = b.data.getAsJsonObject("identities");
        if (!identities.has(user)) {
            JsonObject identity = new JsonObject();
            identity.addProperty("state", "0");
            for (String key : new String[]{"big_head_img", "card_img_front", "card_img_bg"}) {
                identity.addProperty(key, "");
            }
            identity.add("update_info", new JsonObject());
            identities.add(user, identity);
        }
        return identities.getAsJsonObject(user);
    }

    /** Whether the user has registered a real-name identity. */
    private static boolean verified(JsonObject identity) {
        return identity.has("id_card_code") && !identity.get("id_card_code").getAsString().isEmpty();
    }

    /** The teams the user is a member of, as the mine tab lists them. */
    private static JsonArray teams(Backend b, String user) {
        JsonArray teams = new JsonArray();
        for (JsonElement member : b.array("team_members")) {
            if (!user.equals(member.getAsJsonObject().get("user_id").getAsString())) {
                continue;
            }
            for (JsonElement team : b.array("teams")) {
                if (team.getAsJsonObject().get("team_id").equals(member.getAsJsonObject().get("team_id"))) {
                    teams.add(team);
                }
            }
        }
        return teams;
    }
}
