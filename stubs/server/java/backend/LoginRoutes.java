package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * Routes of login, registration and account recovery: SMS codes, the three logins, the
 * agreement pages, the new account's profile, finding an account by identity and verifying it.
 * Accounts ("accounts") keep the password as the login screen sends it: SHA-1 of the SHA-1 hex of
 * the typed password.
 */
final class LoginRoutes {

    private LoginRoutes() {
    }

    static void install(Backend b) {
        b.load("seed/login.json");
        // A 4-digit code for the phone (or the found account's phone), kept in "sms_codes".
        b.route("POST sms/verify-code", call -> {
            String telephone = call.need("telephone", "请输入手机号码");
            if ("1".equals(call.params.get("type")) && find(b, "telephone", telephone) != null) {
                throw new Backend.Refused(422, "该手机号已注册");
            }
            String code = String.valueOf(1000 + new Random().nextInt(9000));
            b.data.getAsJsonObject("sms_codes").addProperty(telephone, code);
            return new JsonObject();
        });
        b.route("POST auth/login", call -> {
            JsonObject account = find(b, "telephone", call.need("user_name", "请输入账号"));
            String password = call.need("password", "请输入密码");
            if (account == null || !password.equals(account.get("password").getAsString())) {
                throw new Backend.Refused(422, "账号或密码错误");
            }
            return signIn(b, call, account);
        });
        b.route("POST auth/login_sms", call -> {
            String telephone = call.need("user_name", "请输入手机号码");
            checkCode(b, telephone, call.need("sms_code", "请输入验证码"));
            JsonObject account = find(b, "telephone", telephone);
            if (account == null) {
                throw new Backend.Refused(422, "该手机号未注册");
            }
            return signIn(b, call, account);
        });
        // A WeChat account not linked to any user is kept as "third_pending" and answered with
        // errno 6001: the app then asks for a phone to bind it to.
        b.route("POST auth/login/third", call -> {
            String uid = call.need("third_user_id", "微信授权失败");
            JsonObject account = find(b, "third_user_id", uid);
            if (account == null) {
                JsonObject pending = new JsonObject();
                pending.addProperty("third_user_id", uid);
                pending.addProperty("third_user_image", call.params.get("third_user_image"));
                pending.addProperty("third_nickname", call.params.get("third_nickname"));
                pending.addProperty("from", call.params.get("from"));
                b.data.add("third_pending", pending);
                throw new Backend.Refused(6001, "请绑定手机号");
            }
            return signIn(b, call, account);
        });
        b.route("POST auth/register", call -> {
            String telephone = call.need("user_name", "请输入手机号码");
            checkCode(b, telephone, call.need("sms_code", "请输入验证码"));
            String password = call.need("password", "请输入密码");
            if (find(b, "telephone", telephone) != null) {
                throw new Backend.Refused(422, "该手机号已注册");
            }
            JsonObject account = new JsonObject();
            account.addProperty("user_id", String.valueOf(b.nextId()));
            account.addProperty("telephone", telephone);
            account.addProperty("password", sha(sha(password)));
            account.addProperty("nickname", "球友" + telephone.substring(telephone.length() - 4));
            account.addProperty("image", "");
            account.addProperty("region_id", "165");
            account.addProperty("area", "青岛市");
            account.addProperty("real_name", "");
            account.addProperty("card_code_type", "");
            account.addProperty("id_card_code", "");
            account.addProperty("third_user_id", "");
            b.array("accounts").add(account);
            return signIn(b, call, account);
        });
        // The user agreement (type 2) and the privacy terms (type 3) the login screens link.
        b.page("GET api/privacy_policy", call -> {
            JsonObject policies = b.data.getAsJsonObject("privacy_policies");
            String type = call.need("type", "协议不存在");
            if (!policies.has(type)) {
                throw new Backend.Refused(404, "协议不存在");
            }
            JsonObject policy = policies.getAsJsonObject(type);
            return Backend.html(policy.get("title").getAsString(), policy.getAsJsonArray("content"), "");
        });
        b.route("GET user/{user_id}/base_info", call -> {
            JsonObject account = account(b, call.params.get("user_id"));
            JsonObject info = new JsonObject();
            for (String key : new String[]{"image", "region_id", "area", "nickname"}) {
                info.add(key, account.get(key));
            }
            return info;
        });
        // The profile (image, nickname, region) sent as POST with _method PUT.
        b.route("POST user/{user_id}", call -> {
            JsonObject account = account(b, call.params.get("user_id"));
            String nickname = call.need("nickname", "请输入昵称");
            String region = call.need("region_id", "请选择所在地区");
            account.addProperty("nickname", nickname);
            account.addProperty("region_id", region);
            account.addProperty("area", area(b, region));
            if (call.params.get("image") != null) {
                account.addProperty("image", call.params.get("image"));
            }
            return new JsonObject();
        });
        // errno 1000 tells the app that nobody has these identity papers.
        b.route("POST user/find_nc", call -> {
            String name = call.need("real_name", "请输入真实姓名");
            String type = call.need("card_code_type", "请选择证件类型");
            String number = call.need("id_card_code", "请输入证件号码");
            JsonObject account = find(b, "id_card_code", number);
            if (account == null || !name.equals(account.get("real_name").getAsString())
                    || !type.equals(account.get("card_code_type").getAsString())) {
                throw new Backend.Refused(1000, "暂无可使用的账号");
            }
            JsonObject found = new JsonObject();
            for (String key : new String[]{"user_id", "real_name", "card_code_type", "id_card_code", "telephone"}) {
                found.add(key, account.get(key));
            }
            found.addProperty("has_telephone", account.get("telephone").getAsString().isEmpty() ? "0" : "1");
            return found;
        });
        // Verifies a found account by SMS code or its password; an account without a phone binds
        // the phone and takes the new password.
        b.route("POST auth/validation", call -> {
            JsonObject account = account(b, call.need("user_id", "账号不存在"));
            String telephone = call.need("telephone", "请输入手机号码");
            String bound = account.get("telephone").getAsString();
            if (call.params.containsKey("old_password")) {
                if (!sha(sha(call.params.get("old_password"))).equals(account.get("password").getAsString())) {
                    throw new Backend.Refused(422, "密码错误");
                }
            } else {
                checkCode(b, telephone, call.need("sms_code", "请输入验证码"));
            }
            if (bound.isEmpty()) {
                String password = call.need("new_password", "请设置新密码");
                if (find(b, "telephone", telephone) != null) {
                    throw new Backend.Refused(422, "该手机号已绑定其他账号");
                }
                account.addProperty("telephone", telephone);
                account.addProperty("password", sha(sha(password)));
            } else if (!bound.equals(telephone)) {
                throw new Backend.Refused(422, "手机号与账号不符");
            }
            return signIn(b, call, account);
        });
    }

    /** The account whose field has the value, or null. */
    static JsonObject find(Backend b, String field, String value) {
        for (JsonElement e : b.array("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (!value.isEmpty() && value.equals(account.get(field).getAsString())) {
                return account;
            }
        }
        return null;
    }

    static JsonObject account(Backend b, String userId) {
        JsonObject account = find(b, "user_id", userId);
        if (account == null) {
            throw new Backend.Refused(404, "用户不存在");
        }
        return account;
    }

    /** Checks the code sent to the phone and uses it up. */
    static void checkCode(Backend b, String telephone, String code) {
        JsonObject codes = b.data.getAsJsonObject("sms_codes");
        if (!codes.has(telephone) || !code.equals(codes.get(telephone).getAsString())) {
            throw new Backend.Refused(422, "验证码错误");
        }
        codes.remove(telephone);
    }

    private static JsonObject signIn(Backend b, Backend.Call call, JsonObject account) {
        String userId = account.get("user_id").getAsString();
        JsonObject result = new JsonObject();
        result.addProperty("user_id", userId);
        result.addProperty("_token", b.signIn(call, userId));
        return result;
    }

    /** The name of the region: the city itself (165) or one of its districts. */
    private static String area(Backend b, String regionId) {
        for (JsonElement e : b.data.getAsJsonObject("GET api/county").getAsJsonArray("citys")) {
            if (regionId.equals(e.getAsJsonObject().get("region_id").getAsString())) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "青岛市";
    }

    static String sha(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.ISO_8859_1))) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
