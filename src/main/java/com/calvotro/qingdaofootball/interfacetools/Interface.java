/*
 * Holds the request paths and server addresses the app uses, as public static strings that other
 * code reads through the class name. Most values are paths meant to follow BaseUrl, while a few
 * are full addresses of their own, for object storage and for a WebSocket connection. No field is
 * final, so any code can reassign one at runtime, and every later reader then sees the new value
 * because all readers share the single static copy.
 */
package com.calvotro.qingdaofootball.interfacetools;

/**
 * Has no methods and no instance fields, so there is nothing to construct; callers use the fields
 * directly.
 */
public class Interface {

    public static String manage_team = "manager/team";

    public static String league_result = "league/result";

    public static String league_teams = "league/teams";

    /**
     * These paths carry the v1 segment inside the value itself, so nothing else adds a version
     * when they are joined to BaseUrl.
     */
    public static String city_teams = "v1/city/teams";
    public static String city_players = "v1/city/players";
    public static String city_fas = "v1/city/fas";
    public static String competition_list = "v1/city/competitions";
    public static String competition_child = "v1/competition/child";

    public static String city_page_info = "city_page_info";
    public static String fa_fas = "v1/fa/fas";
    public static String auth_validation = "auth/validation";


    /**
     * BaseUrl ends without a slash and the relative paths start without one, so joining them needs
     * a separator; plain concatenation with league_result would run the host and the path
     * together.
     */
    public static String BaseUrl = "https://sports-app.example";

    /**
     * A complete address, not a path under BaseUrl; it is paired with BUCKET_NAME to reach object
     * storage.
     */
    public static String ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";
    public static String BUCKET_NAME = "YOUR_BUCKET_NAME";

    public static String story_detail = "story/detail";
    public static String special = "special";
    public static String institutions = "institutions";

    public static String search_hint = "search_hint";
    public static String search_keyword = "search_keyword";


    public static String engagement_radios = "engagement/radio";
    public static String engagement_list = "engagement/list";
    public static String recruit_radios = "recruit/radios";
    public static String recruit_list = "recruit/list";
    public static String forum_msg = "forum_msg";
    public static String forum_msg_list = "forum_msg_list";


    public static String user_cert_real_name = "user/cert_real_name";


    public static String articles = "articles";


    /**
     * The trailing slash means text appended directly becomes its own path segment, for example
     * competition_sign_up followed by an id.
     */
    public static String competition_sign_up = "competition/sign_up/";
    public static String competition_review = "competition/review/";
    public static String sign_up_info = "league/sign_up_info";
    public static String regulation = "league/regulation";


    public static String users_read_update = "users/read_update";
    public static String institution_info = "institution/info";
    public static String institution_apply = "institution/apply";

    public static String competition_search_short = "competition/search_short";
    public static String institution_competitions = "institution/competitions";


    public static String sms_verify_code = "sms/verify-code";
    public static String password_reset = "password/reset";

    /**
     * Uses the secure WebSocket scheme and names its own port, so it stands apart from BaseUrl and
     * the HTTP paths.
     */
    public static String long_connection_url = "wss://www.sports-app.example:11999";

    public static String user_followed = "user/followed";

    public static String tempImage = "api/tempimage";

    public static String new_institutions = "api/new_institutions";

    public static String add_team_player = "team/player";


    public static String third_login = "auth/login/third";
    public static String third_login_bind_telephone = "auth/bind_telephone";
    public static String v3_version_code = "api/version_code";
    public static String user_base = "user/base";
    public static String v3_api_video_key = "api/video_key";


    public static String auth_login = "auth/login";
    public static String auth_register = "auth/register";
    public static String auth_login_sms = "auth/login_sms";

    /**
     * Like the sign-up paths, these end in a slash so that an identifier can be appended as the
     * next segment.
     */
    public static String team_base = "v1/team/";
    public static String user = "v1/user/";
    public static String user_base_info = "user/";
    public static String fa_base = "v1/fa/";


    public static String auth_account_wechat = "auth/account/wechat";


    public static String live_config = "live/config";
    public static String lives_share = "lives/share";
    public static String lives_highlights = "lives/highlights";
    public static String lives_records = "lives/records";
    public static String lives_save_file = "lives/save_file";
    public static String lives_point = "lives/point";
    public static String lives_info = "lives/info";
    public static String lives_plan = "lives/plan";
    public static String lives_push = "lives/push";
    public static String lives_fire = "lives/fire";
    /**
     * live_config and live_end use the singular live segment while the rest of this group use
     * lives, so the group has no single shared prefix.
     */
    public static String live_end = "live/end";
    public static String lives_matches = "lives/matches";
    public static String lives_video_list = "lives/video_list";
    public static String lives_push_url = "lives/push_url";
    public static String lives_near = "lives/near";
    public static String lives_list = "lives/list";
    public static String lives_check_code = "lives/check_code";


    /**
     * Holds the same value as user_base_info, but the two are separate fields, so reassigning one
     * leaves the other unchanged.
     */
    public static String user_info = "user/";

    public static String bind_WeChat = "auth/bind_third";

    public static String bind_telephone = "user/cert_phone";
    public static String user_find_nc = "user/find_nc";
    public static String user_validation = "user/validation";

    public static String user_bind_info = "user/bind_info";
    public static String user_choose_telephone = "user/choose_telephone";

    /**
     * Equals user followed by "cancellation", so it lies under the v1 user path rather than under
     * the unversioned user paths around it.
     */
    public static String cancel_account = "v1/user/cancellation";
    public static String user_comment_sender = "user/comment/sender";
    public static String user_comment_receive = "user/comment/receive";
    public static String loading_advertising = "api/loading_advertising";

    public static String api_configure = "api/configure";
    public static String county = "api/county";
    public static String province = "api/province";
    public static String hot_city = "api/hot_city";
    /**
     * Same value as v3_api_video_key; a change to one must be made to both to keep them matching.
     */
    public static String video_key = "api/video_key";
    public static String api_reg_fas = "api/reg_fas";
}
