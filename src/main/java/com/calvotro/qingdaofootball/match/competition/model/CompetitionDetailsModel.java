/*
 * Holds a second, flatter competition-detail payload: an error code beside one ResultBean, which
 * keeps competition fields, sign-up and permission values and a nested ShareInfoBean. Getters
 * return fields unchanged and setters overwrite them, so nothing depends on call order. Most
 * values are Strings, but errno, has_sign_state, sign_state and has_live_record are int. Fields
 * are private, unlike the package-visible ones of CompetitionDetailModel, so all access goes
 * through the accessors.
 */
package com.calvotro.qingdaofootball.match.competition.model;

/**
 * errno is an int that defaults to 0 and result defaults to null, so an untouched object reads as
 * code 0 with no result.
 */
public class CompetitionDetailsModel {

    private int errno;
    private ResultBean result;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Detail record with private fields; each accessor is a plain read or write with no checks.
     */
    public static class ResultBean {
        private String competition_id;
        private String competition_name;
        private String area;
        private String belong_name;
        private String competition_type;
        private String ad_image;
        private String one_side_count;
        private String step;
        private String sign_up_begin_time;
        private String sign_up_end_time;
        private String begin_time;
        /**
         * Has end_time, which CompetitionDetailModel.result lacks; all times here stay unparsed
         * strings.
         */
        private String end_time;
        /**
         * These has_ values are strings, while has_sign_state and has_live_record are int. Compare
         * them with String.equals, literal first, so a null field gives false instead of a
         * NullPointerException.
         */
        private String has_score;
        private String has_card;
        private String has_goal;
        private String has_assist;
        private String has_rule;
        private String ban_rule;
        /**
         * Primitive int, so it reads 0 both when the source sends 0 and when it is never set; the
         * two cases cannot be told apart here.
         */
        private int has_sign_state;
        private int sign_state;
        /**
         * A single team id string, where CompetitionDetailModel keeps a list of ids under
         * relation.
         */
        private String team_id;
        /**
         * Same names as the relation fields in CompetitionDetailModel, but stored flat on this
         * bean.
         */
        private String can_sign_up;
        private String can_draw_lots;
        private String can_confirm_data;
        private String has_mine;
        private String has_manager_team;
        private String has_sign_team;
        /**
         * Count held as text: Integer.parseInt("3") gives 3, while null or "" throws
         * NumberFormatException.
         */
        private String user_team_count;
        private ShareInfoBean share_info;
        /**
         * int here but String in CompetitionDetailModel.result, so moving a value between them
         * needs a conversion, e.g. String.valueOf(1) gives "1".
         */
        private int has_live_record;

        public int getSign_state() {
            return sign_state;
        }

        public void setSign_state(int sign_state) {
            this.sign_state = sign_state;
        }

        public int getHas_live_record() {
            return has_live_record;
        }

        public void setHas_live_record(int has_live_record) {
            this.has_live_record = has_live_record;
        }

        public int getHas_sign_state() {
            return has_sign_state;
        }

        public void setHas_sign_state(int has_sign_state) {
            this.has_sign_state = has_sign_state;
        }

        public String getCompetition_id() {
            return competition_id;
        }

        public void setCompetition_id(String competition_id) {
            this.competition_id = competition_id;
        }

        public String getCompetition_name() {
            return competition_name;
        }

        public void setCompetition_name(String competition_name) {
            this.competition_name = competition_name;
        }

        public String getCompetition_type() {
            return competition_type;
        }

        public void setCompetition_type(String competition_type) {
            this.competition_type = competition_type;
        }

        public String getAd_image() {
            return ad_image;
        }

        public void setAd_image(String ad_image) {
            this.ad_image = ad_image;
        }

        public String getOne_side_count() {
            return one_side_count;
        }

        public void setOne_side_count(String one_side_count) {
            this.one_side_count = one_side_count;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }

        public String getSign_up_begin_time() {
            return sign_up_begin_time;
        }

        public void setSign_up_begin_time(String sign_up_begin_time) {
            this.sign_up_begin_time = sign_up_begin_time;
        }

        public String getSign_up_end_time() {
            return sign_up_end_time;
        }

        public void setSign_up_end_time(String sign_up_end_time) {
            this.sign_up_end_time = sign_up_end_time;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getHas_score() {
            return has_score;
        }

        public void setHas_score(String has_score) {
            this.has_score = has_score;
        }

        public String getHas_card() {
            return has_card;
        }

        public void setHas_card(String has_card) {
            this.has_card = has_card;
        }

        public String getHas_goal() {
            return has_goal;
        }

        public void setHas_goal(String has_goal) {
            this.has_goal = has_goal;
        }

        public String getHas_assist() {
            return has_assist;
        }

        public void setHas_assist(String has_assist) {
            this.has_assist = has_assist;
        }

        public String getHas_rule() {
            return has_rule;
        }

        public void setHas_rule(String has_rule) {
            this.has_rule = has_rule;
        }

        public String getBan_rule() {
            return ban_rule;
        }

        public void setBan_rule(String ban_rule) {
            this.ban_rule = ban_rule;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public String getCan_sign_up() {
            return can_sign_up;
        }

        public void setCan_sign_up(String can_sign_up) {
            this.can_sign_up = can_sign_up;
        }

        public String getCan_draw_lots() {
            return can_draw_lots;
        }

        public void setCan_draw_lots(String can_draw_lots) {
            this.can_draw_lots = can_draw_lots;
        }

        public String getCan_confirm_data() {
            return can_confirm_data;
        }

        public void setCan_confirm_data(String can_confirm_data) {
            this.can_confirm_data = can_confirm_data;
        }

        public String getHas_mine() {
            return has_mine;
        }

        public void setHas_mine(String has_mine) {
            this.has_mine = has_mine;
        }

        public String getHas_manager_team() {
            return has_manager_team;
        }

        public void setHas_manager_team(String has_manager_team) {
            this.has_manager_team = has_manager_team;
        }

        public String getHas_sign_team() {
            return has_sign_team;
        }

        public void setHas_sign_team(String has_sign_team) {
            this.has_sign_team = has_sign_team;
        }

        public String getUser_team_count() {
            return user_team_count;
        }

        public void setUser_team_count(String user_team_count) {
            this.user_team_count = user_team_count;
        }

        /**
         * Returns the nested share object itself; it is null until setShare_info runs.
         */
        public ShareInfoBean getShare_info() {
            return share_info;
        }

        public void setShare_info(ShareInfoBean share_info) {
            this.share_info = share_info;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getBelong_name() {
            return belong_name;
        }

        public void setBelong_name(String belong_name) {
            this.belong_name = belong_name;
        }

        /**
         * Same four string fields as share_info in CompetitionDetailModel, yet a separate type, so
         * one cannot be assigned to the other.
         */
        public static class ShareInfoBean {
            private String path;
            private String title;
            private String img_url;
            private String content;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
