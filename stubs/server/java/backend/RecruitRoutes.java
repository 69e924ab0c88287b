/*
 * Serves the recruiting, team-seeking and same-city match screens from data loaded out of
 * seed/recruit.json, keeping posts in the Backend's recruits or engagements array and comments in
 * recruit_comments. Posting and editing go through fill, which turns the 1-based option codes the
 * screens send into titles by way of the option lists; list turns stored titles back into codes
 * with code and codes, so that the same filters can match them, and region 165 lets every post
 * through. Each read copies the post through view, which replaces the owner's id with the nickname
 * and image from accounts, hides the contact once status is 1, and adds the browse record and the
 * newest three top-level comments. A comment is tied to its post by a "kind/id" string and to its
 * parent by parent_id, where "0" marks a top-level comment; thread walks the array from its end,
 * so the newest come first. Only the owner may edit or close a post, and a reply may only go under
 * a top-level comment.
 */
package backend;

import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Routes of team recruiting (release_type 0), players looking for a team (1) and same-city
 * matches (engagements): lists with their filters, details, comments and replies, posting, editing
 * and closing a post; the temporary image upload and the video upload's key and path; school and
 * institution home pages.
 */
final class RecruitRoutes {

    /** The options as the post screen and the filters number them (1-based), by title. */
    private static final List<String> POSITIONS = Arrays.asList("前锋", "左边锋", "右边锋", "前腰", "左边前卫", "右边前卫", "后腰", "左后卫", "右后卫", "中后卫", "守门员");
    private static final List<String> LEVELS = Arrays.asList("休闲出汗", "强身健体", "高强对抗");
    private static final List<String> TIMES = Arrays.asList("周中", "周末", "不限");
    private static final List<String> FEES = Arrays.asList("AA", "免费");
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private RecruitRoutes() {
    }

    static void install(Backend b) {
        b.load("seed/recruit.json");
        b.route("GET recruit/radios", call -> radios(b, "0".equals(call.params.get("release_type")) ? "recruit" : "find_team"));
        b.route("GET engagement/radio", call -> radios(b, "engagement"));
        b.route("GET recruit/list", call -> list(b, call, "recruit"));
        b.route("GET engagement/list", call -> list(b, call, "engagement"));
        for (String kind : new String[]{"recruit", "engagement"}) {
            b.route("GET " + kind + "/{id}", call -> {
                JsonObject post = find(b, kind, call.params.get("id"));
                String user = call.user;
                if (user != null && !post.get("user_id").getAsString().equals(user) && !post.getAsJsonArray("browse").contains(new JsonPrimitive(user))) {
                    post.getAsJsonArray("browse").add(user);
                }
                return view(b, call, kind, post);
            });
            b.route("GET " + kind + "/{id}/comment", call -> comments(b, call, kind));
            b.route("POST " + kind + "/{id}/comment", call -> comment(b, call, kind));
            b.route("POST " + kind + "/{id}/over", call -> {
                JsonObject post = own(b, call, kind);
                post.addProperty("status", "1");
                return new JsonObject();
            });
            b.route("POST " + kind, call -> {
                String user = call.needUser();
                JsonObject post = new JsonObject();
                post.addProperty(kind + "_id", String.valueOf(b.nextId()));
                post.addProperty("user_id", user);
                post.addProperty("created_at", LocalDateTime.now().format(MINUTE));
                post.addProperty("status", "0");
                post.add("browse", new JsonArray());
                fill(b, call, kind, post);
                b.array(kind + "s").add(post);
                JsonObject result = new JsonObject();
                result.addProperty(kind + "_id", post.get(kind + "_id").getAsString());
                return result;
            });
            // An edit: the same fields, posted to the post's path with _method PUT.
            b.route("POST " + kind + "/{id}", call -> {
                fill(b, call, kind, own(b, call, kind));
                return new JsonObject();
            });
        }
        // Images are uploaded here before a post names them; the answer is the image's URL.
        b.route("POST api/tempimage", call -> {
            call.needUser();
            JsonObject result = new JsonObject();
            result.addProperty("tmp_path", url("/img/upload-" + b.nextId() + ".jpg"));
            return result;
        });
        b.route("GET api/video_key", call -> {
            call.needUser();
            JsonObject credentials = new JsonObject();
            credentials.addProperty("AccessKeyId", "key-" + call.user);
            credentials.addProperty("AccessKeySecret", "secret-" + call.user);
            credentials.addProperty("SecurityToken", "token-" + b.nextId());
            credentials.addProperty("Expiration", Instant.now().plusSeconds(3600).truncatedTo(ChronoUnit.SECONDS).toString());
            JsonObject result = new JsonObject();
            result.add("credentials", credentials);
            return result;
        });
        // The playable path of an uploaded video.
        b.route("POST api/get_video_path", call -> {
            JsonObject result = new JsonObject();
            result.addProperty("path", url("/video/" + call.need("vid", "视频不存在") + ".mp4"));
            return result;
        });
        b.route("GET institution/info", call -> {
            String id = call.need("id", "机构不存在");
            for (String key : new String[]{"institutions", "fa_institutions"}) {
                for (JsonElement e : b.array(key)) {
                    if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                        JsonObject info = e.getAsJsonObject().deepCopy();
                        JsonElement tags = b.data.getAsJsonObject("institution_tags").get(id);
                        info.add("tags", tags == null ? new JsonArray() : tags);
                        return info;
                    }
                }
            }
            throw new Backend.Refused(404, "机构不存在");
        });
        b.route("GET institution/competitions", call -> {
            String id = call.need("institution_id", "机构不存在");
            JsonArray found = new JsonArray();
            for (JsonElement e : b.array("institution_competitions")) {
                if (id.equals(e.getAsJsonObject().get("institution_id").getAsString())) {
                    found.add(e);
                }
            }
            return Backend.page(found, call);
        });
    }

    /** The marquee lines of the newest ten posts of the kind (open or closed), and how many there are. */
    private static JsonObject radios(Backend b, String type) {
        List<JsonElement> all = new ArrayList<>();
        b.array(type.equals("engagement") ? "engagements" : "recruits").forEach(all::add);
        all.sort(Comparator.comparing((JsonElement e) -> e.getAsJsonObject().get("created_at").getAsString()).reversed());
        JsonArray lines = new JsonArray();
        int total = 0;
        for (JsonElement e : all) {
            JsonObject post = e.getAsJsonObject();
            if (type.equals("engagement") || post.get("release_type").getAsString().equals(type.equals("recruit") ? "0" : "1")) {
                total++;
                boolean closed = post.get("status").getAsString().equals("1");
                String what = type.equals("engagement") ? (closed ? " 的约战已成功" : " 发起了同城约战")
                        : type.equals("recruit") ? (closed ? " 的球队招到了" + post.get("positions").getAsString() : " 发布了球队招人")
                        : (closed ? " 找到了球队" : " 正在找球队");
                if (lines.size() < 10) {
                    lines.add(account(b, post.get("user_id").getAsString(), "nickname", "球友") + what);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("data", lines);
        result.addProperty("total", total);
        return result;
    }

    /** Newest first, of the regions asked (all of them for the whole city, 165) and the filters chosen. */
    private static JsonObject list(Backend b, Backend.Call call, String kind) {
        JsonArray found = new JsonArray();
        List<JsonElement> all = new ArrayList<>();
        b.array(kind + "s").forEach(all::add);
        all.sort(Comparator.comparing((JsonElement e) -> e.getAsJsonObject().get("created_at").getAsString()).reversed());
        for (JsonElement e : all) {
            JsonObject post = e.getAsJsonObject();
            boolean engagement = kind.equals("engagement");
            if (!engagement && !post.get("release_type").getAsString().equals(call.params.get("release_type"))) {
                continue;
            }
            List<String> regions = values(call, "region_id");
            if (regions != null && !regions.contains("165") && !regions.contains(post.get("region_id").getAsString())) {
                continue;
            }
            if (engagement ? any(call, "week_number", week(post)) && any(call, "fee_type", code(FEES, post.get("fee_type")))
                    : any(call, "positions", codes(POSITIONS, post.get("positions"))) && any(call, "attendance_time", code(TIMES, post.get("attendance_time")))) {
                if (any(call, "one_side_count", post.get("one_side_count").getAsString().replace("人制", "").split("、"))
                        && any(call, "intensity_level", code(LEVELS, post.get("intensity_level")))) {
                    found.add(view(b, call, kind, post));
                }
            }
        }
        JsonObject page = Backend.page(found, call);
        JsonArray data = page.getAsJsonArray("data");
        page.addProperty("order_time", data.size() == 0 ? "" : data.get(data.size() - 1).getAsJsonObject().get("created_at").getAsString());
        return page;
    }

    /** The post as the screens read it, for the caller (call.user). */
    private static JsonObject view(Backend b, Backend.Call call, String kind, JsonObject post) {
        JsonObject view = post.deepCopy();
        String owner = view.remove("user_id").getAsString();
        JsonArray browse = view.remove("browse").getAsJsonArray();
        view.addProperty("nickname", account(b, owner, "nickname", "球友"));
        view.addProperty("user_image", account(b, owner, "image", ""));
        // An engagement's area as the post screen splits it when editing: the city, a space, the district.
        view.addProperty("area", (kind.equals("engagement") ? "青岛 " : "") + area(b, post.get("region_id").getAsString()));
        view.addProperty("is_manager", owner.equals(call.user) ? "1" : "0");
        view.addProperty("org_contact", post.get("contact").getAsString());
        if (post.get("status").getAsString().equals("1")) {
            view.addProperty("contact", "******");
        }
        if (kind.equals("engagement")) {
            LocalDateTime begin = LocalDateTime.parse(post.get("begin_time").getAsString(), MINUTE);
            view.addProperty("is_invalid", begin.isBefore(LocalDateTime.now()) ? 1 : 0);
            view.addProperty("begin_date", post.get("begin_time").getAsString() + " " + WEEK[begin.getDayOfWeek().getValue() - 1]);
        } else {
            view.addProperty("is_invalid", 0);
        }
        if (!view.has("video")) {
            view.add("video", JsonParser.parseString("{\"video_id\":\"\",\"path\":\"\",\"big_thumbnail\":\"\"}"));
        } else {
            JsonObject video = view.getAsJsonObject("video");
            video.addProperty("path", url(video.get("path").getAsString()));
            video.addProperty("big_thumbnail", url(video.get("big_thumbnail").getAsString()));
        }
        JsonArray photos = new JsonArray();
        for (JsonElement e : post.getAsJsonArray("photos")) {
            photos.add(url(e.getAsString()));
        }
        view.add("photos", photos);
        JsonArray images = new JsonArray();
        for (JsonElement e : browse) {
            images.add(account(b, e.getAsString(), "image", ""));
        }
        view.add("browse_record", images);
        view.addProperty("browse_total", browse.size());
        // The newest three comments under a list row, and how many there are.
        JsonArray top = thread(b, kind + "/" + post.get(kind + "_id").getAsString(), "0");
        JsonArray three = new JsonArray();
        for (int i = 0; i < Math.min(3, top.size()); i++) {
            JsonObject c = top.get(i).getAsJsonObject();
            JsonObject forum = new JsonObject();
            forum.addProperty("nickname", account(b, c.get("user_id").getAsString(), "nickname", "球友"));
            forum.addProperty("content", c.get("content").getAsString());
            three.add(forum);
        }
        JsonObject forums = new JsonObject();
        forums.add("data", three);
        forums.addProperty("total", top.size());
        view.add("forums", forums);
        return view;
    }

    /** The post's comments (parent_id absent) or the replies to one comment, newest first. */
    private static JsonObject comments(Backend b, Backend.Call call, String kind) {
        String target = kind + "/" + find(b, kind, call.params.get("id")).get(kind + "_id").getAsString();
        String parent = call.params.get("parent_id");
        JsonArray shown = new JsonArray();
        for (JsonElement e : thread(b, target, parent == null ? "0" : parent)) {
            JsonObject c = e.getAsJsonObject();
            String sender = c.get("user_id").getAsString();
            JsonObject row = new JsonObject();
            row.addProperty("forum_msg_id", c.get("forum_msg_id").getAsString());
            row.addProperty("content", c.get("content").getAsString());
            row.addProperty("now_date", c.get("now_date").getAsString());
            if (parent == null) {
                row.addProperty("user_id", sender);
                row.addProperty("nickname", account(b, sender, "nickname", "球友"));
                row.addProperty("image", account(b, sender, "image", ""));
                JsonArray replies = thread(b, target, c.get("forum_msg_id").getAsString());
                JsonArray child = new JsonArray();
                for (int i = 0; i < Math.min(2, replies.size()); i++) {
                    JsonObject r = replies.get(i).getAsJsonObject();
                    JsonObject preview = new JsonObject();
                    preview.addProperty("send_name", account(b, r.get("user_id").getAsString(), "nickname", "球友"));
                    preview.addProperty("receive_name", account(b, sender, "nickname", "球友"));
                    preview.addProperty("content", r.get("content").getAsString());
                    child.add(preview);
                }
                row.add("child", child);
                row.addProperty("child_total", replies.size());
            } else {
                row.addProperty("sender_id", sender);
                row.addProperty("send_name", account(b, sender, "nickname", "球友"));
                row.addProperty("send_image", account(b, sender, "image", ""));
                row.addProperty("is_show_receive", 0);
            }
            shown.add(row);
        }
        return Backend.page(shown, call);
    }

    /** A comment on the post, or a reply to the comment parent_id; answered as the app shows it. */
    private static JsonObject comment(Backend b, Backend.Call call, String kind) {
        String user = call.needUser();
        String target = kind + "/" + find(b, kind, call.params.get("id")).get(kind + "_id").getAsString();
        String content = call.need("content", "请输入评论内容");
        String parent = call.params.containsKey("parent_id") ? call.params.get("parent_id") : "0";
        if (!parent.equals("0") && !isComment(b, target, parent)) {
            throw new Backend.Refused(404, "评论不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("forum_msg_id", String.valueOf(b.nextId()));
        c.addProperty("post", target);
        c.addProperty("parent_id", parent);
        c.addProperty("user_id", user);
        c.addProperty("content", content);
        c.addProperty("now_date", "刚刚");
        b.array("recruit_comments").add(c);
        JsonObject result = new JsonObject();
        result.addProperty("nickname", account(b, user, "nickname", "球友"));
        result.addProperty("image", account(b, user, "image", ""));
        result.addProperty("content", content);
        return result;
    }

    private static boolean isComment(Backend b, String target, String id) {
        for (JsonElement e : thread(b, target, "0")) {
            if (e.getAsJsonObject().get("forum_msg_id").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** The comments of the post under the parent ("0": top level), newest first. */
    private static JsonArray thread(Backend b, String target, String parent) {
        JsonArray found = new JsonArray();
        JsonArray all = b.array("recruit_comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (c.get("post").getAsString().equals(target) && c.get("parent_id").getAsString().equals(parent)) {
                found.add(c);
            }
        }
        return found;
    }

    /** Takes the posted fields into the post; a field the post needs that is missing is refused. */
    private static void fill(Backend b, Backend.Call call, String kind, JsonObject post) {
        if (kind.equals("engagement")) {
            String begin = call.need("begin_time", "请选择开始时间");
            LocalDateTime.parse(begin, MINUTE);
            post.addProperty("begin_time", begin);
            post.addProperty("address", call.need("address", "请选择比赛地址"));
            post.addProperty("latitude", call.params.getOrDefault("latitude", ""));
            post.addProperty("longitude", call.params.getOrDefault("longitude", ""));
            post.addProperty("region_id", region(b, call.params.get("area_name")));
            post.addProperty("one_side_count", call.need("one_side_count", "请选择比赛人制") + "人制");
            post.addProperty("fee_type", title(FEES, call.need("fee_type", "请选择比赛费用")));
            post.addProperty("contact", call.need("contact", "请填写联系方式"));
        } else {
            post.addProperty("release_type", call.need("release_type", "请选择发布类型"));
            post.addProperty("region_id", call.need("region_id", "请选择踢球区域"));
            StringBuilder positions = new StringBuilder();
            for (String code : list(call.need("positions", "请选择位置"), "请选择位置")) {
                positions.append(positions.length() == 0 ? "" : "、").append(title(POSITIONS, code));
            }
            post.addProperty("positions", positions.toString());
            StringBuilder counts = new StringBuilder();
            for (String count : list(call.need("one_side_count", "请选择踢球人制"), "请选择踢球人制")) {
                counts.append(counts.length() == 0 ? "" : "、").append(count).append("人制");
            }
            post.addProperty("one_side_count", counts.toString());
            post.addProperty("attendance_time", title(TIMES, call.need("attendance_time", "请选择出勤时间")));
            post.addProperty("contact", call.params.getOrDefault("contact", ""));
        }
        post.addProperty("intensity_level", title(LEVELS, call.need("intensity_level", "请选择水平")));
        post.addProperty("team_id", call.params.getOrDefault("team_id", "0"));
        post.addProperty("team_name", call.params.getOrDefault("team_name", ""));
        post.addProperty("team_image", "");
        post.addProperty("remarks", call.params.getOrDefault("remarks", ""));
        post.remove("video");
        post.add("photos", call.params.containsKey("photos") ? JsonParser.parseString(call.params.get("photos")) : new JsonArray());
        if (call.params.containsKey("video")) {
            JsonObject video = JsonParser.parseString(call.params.get("video")).getAsJsonObject();
            video.remove("duration");
            post.add("video", video);
            post.addProperty("show_type", "1");
        } else {
            post.addProperty("show_type", post.getAsJsonArray("photos").size() > 0 ? "2" : "");
        }
    }

    /** A file the server keeps ("/img/x.jpg") as the app reaches it; full URLs stay as they are. */
    private static String url(String path) {
        return path.startsWith("/") ? Interface.BaseUrl + path : path;
    }

    private static JsonObject find(Backend b, String kind, String id) {
        for (JsonElement e : b.array(kind + "s")) {
            if (e.getAsJsonObject().get(kind + "_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Backend.Refused(404, "该信息已被删除");
    }

    /** The signed-in user's own post; another's is refused. */
    private static JsonObject own(Backend b, Backend.Call call, String kind) {
        JsonObject post = find(b, kind, call.params.get("id"));
        if (!post.get("user_id").getAsString().equals(call.needUser())) {
            throw new Backend.Refused(403, "只能管理自己发布的信息");
        }
        return post;
    }

    private static String account(Backend b, String userId, String field, String def) {
        for (JsonElement e : b.array("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("user_id").getAsString().equals(userId) && a.has(field)) {
                return a.get(field).getAsString();
            }
        }
        return def;
    }

    private static String area(Backend b, String regionId) {
        for (JsonElement e : b.data.getAsJsonObject("GET api/county").getAsJsonArray("citys")) {
            if (regionId.equals(e.getAsJsonObject().get("region_id").getAsString())) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "全市";
    }

    /** The district's region id by name (the map's district), or the whole city's. */
    private static String region(Backend b, String name) {
        for (JsonElement e : b.data.getAsJsonObject("GET api/county").getAsJsonArray("citys")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                return e.getAsJsonObject().get("region_id").getAsString();
            }
        }
        return "165";
    }

    private static String title(List<String> options, String code) {
        int i = Integer.parseInt(code) - 1;
        if (i < 0 || i >= options.size()) {
            throw new Backend.Refused(422, "选项不存在：" + code);
        }
        return options.get(i);
    }

    private static List<String> list(String json, String msg) {
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        if (array.size() == 0) {
            throw new Backend.Refused(422, msg);
        }
        String[] values = new String[array.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.get(i).getAsString();
        }
        return Arrays.asList(values);
    }

    /** The values of a filter sent as a JSON array, or null when it was not sent. */
    private static List<String> values(Backend.Call call, String name) {
        return call.params.containsKey(name) ? list(call.params.get(name), name) : null;
    }

    /** Whether the filter is not sent or holds one of the post's values. */
    private static boolean any(Backend.Call call, String name, String... own) {
        List<String> wanted = values(call, name);
        if (wanted == null) {
            return true;
        }
        for (String value : own) {
            if (wanted.contains(value)) {
                return true;
            }
        }
        return false;
    }

    private static String code(List<String> options, JsonElement title) {
        return String.valueOf(options.indexOf(title.getAsString()) + 1);
    }

    private static String[] codes(List<String> options, JsonElement titles) {
        String[] split = titles.getAsString().split("、");
        for (int i = 0; i < split.length; i++) {
            split[i] = String.valueOf(options.indexOf(split[i]) + 1);
        }
        return split;
    }

    /** The match day as the week filter numbers it: 1 Monday ... 7 Sunday. */
    private static String week(JsonObject post) {
        return String.valueOf(LocalDateTime.parse(post.get("begin_time").getAsString(), MINUTE).getDayOfWeek().getValue());
    }
}
