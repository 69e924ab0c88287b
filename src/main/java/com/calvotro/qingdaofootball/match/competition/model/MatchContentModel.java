/*
 * Holds the reply for one match's content: an error number plus a result that groups match
 * details, a list of title/value rows and a list of report options. Every type here is a mutable
 * bean with an implicit no-argument constructor and a getter/setter pair per field. No accessor
 * validates, copies or converts anything, so each value comes back exactly as it was set. Field
 * names keep their snake_case spelling and the accessors follow it, so field names and bean
 * property names match for anything that fills the object by name. Nested objects and lists stay
 * null until set, while int fields start at 0.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

/**
 * 赛事内容实体
 *
 */

public class MatchContentModel {

    /**
     * Being a primitive int, errno reads 0 both when it was set to 0 and when it was never set, so
     * a check on it cannot tell an absent value from a zero one.
     */
    private int errno;
    /**
     * Null until setResult is called. Callers walking getResult().getMatch_info() or
     * getResult().getBase() need a null check at each step.
     */
    private ResultBean result;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    /**
     * Returns the same ResultBean instance that was stored, so changes made through it show up in
     * this model.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Declared static so it can be built on its own, without an enclosing MatchContentModel
     * instance. The same holds for every nested class below.
     */
    public static class ResultBean {

        private MatchInfoBean match_info;
        /**
         * The field and its element class are both called base. Java keeps field names and type
         * names apart, so List<base> still resolves to the nested class, not to this field.
         */
        private List<base> base;
        /**
         * Stays null, not empty, until setReport_options is called. Iterating it without a check
         * throws NullPointerException when no options were set.
         */
        private List<report_options> report_options;


        /**
         * MatchContentModel.ResultBean.base names the same nested class as the unqualified
         * List<base> on the field, so the getter, setter and field all share one element type.
         */
        public List<MatchContentModel.ResultBean.base> getBase() {
            return base;
        }

        /**
         * Stores the caller's list reference as is. Later changes to that list through either
         * reference are visible through getBase.
         */
        public void setBase(List<MatchContentModel.ResultBean.base> base) {
            this.base = base;
        }

        public MatchInfoBean getMatch_info() {
            return match_info;
        }

        public void setMatch_info(MatchInfoBean match_info) {
            this.match_info = match_info;
        }

        /**
         * Hands back the stored list itself, so adding or removing entries through the result
         * changes this bean's options.
         */
        public List<report_options> getReport_options() {
            return report_options;
        }

        public void setReport_options(List<report_options> report_options) {
            this.report_options = report_options;
        }

        /**
         * One display row pairing a title with a value. Both are plain strings and may be null
         * when either part was never set.
         */
        public static class base {
            private String title;
            private String value;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * One report option made of three strings (title, key, auth) and an int flag. The nested
         * class shares its name with the ResultBean field that holds a list of it, the same way
         * base does.
         */
        public static class report_options {
            private String title;
            private String key;
            private String auth;
            /**
             * Unlike the String is_* fields in MatchInfoBean, this flag is an int, so it is
             * compared as a number and reads 0 when never set.
             */
            private int is_permission;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getAuth() {
                return auth;
            }

            public void setAuth(String auth) {
                this.auth = auth;
            }

            public int getIs_permission() {
                return is_permission;
            }

            public void setIs_permission(int is_permission) {
                this.is_permission = is_permission;
            }
        }

        /**
         * Detail record for a single match. Apart from the int fields match_id and step and the
         * two nested objects share_info and stadium, every field is a String, including counts,
         * scores, ids and yes/no style flags.
         */
        public static class MatchInfoBean {

            private String live_help;
            private String instructions;
            /**
             * The field's type is the nested class share_info declared further down, which has the
             * same name as the field. Java resolves it as a type here, and the field is null until
             * setShare_info is called.
             */
            private share_info share_info;
            /**
             * Stored as a String rather than a boolean. Callers must compare it against whatever
             * text the source uses, and a never-set value reads as null.
             */
            private String is_home_team_manager;
            /**
             * Every manual_, normal, penalty and per-team result field in this group is kept as
             * the text it was set to. Turning one into a number, and handling null or non-numeric
             * text, is left to the caller.
             */
            private String manual_normal_result;
            private String manual_penalty_result;
            private String away_normal_result;
            private String home_normal_result;
            private String away_penalty_result;
            private String home_penalty_result;
            private String away_result;
            private String home_result;
            private String competition_name;
            private String round_name;
            private String phase_name;
            /**
             * Holds only the stadium id as text. It is independent of the stadium object further
             * down, and setting one does not update the other.
             */
            private String stadium_id;
            private String away_lineup;
            private String home_lineup;
            private String begin_time_to_week;
            private String is_away_team_manager;
            private String is_check_team_staff;
            private String manual_score;
            /**
             * One of only two int fields here. It reads 0 when never set, and comparing it with
             * the String ids such as forum_id or home_team_id needs an explicit conversion.
             */
            private int match_id;
            private String forum_id;
            private String match_type_id;
            private String begintime;
            private String submit_score_time;
            private String hot;
            private String one_side_count;
            /**
             * step is an int while live_step further down is a String, so the two cannot be
             * compared directly without parsing.
             */
            private int step;
            private String live_step;
            private String home_team_id;
            private String home_team_name;
            private String home_team_image;
            private String home_team_image_id;
            private String away_team_id;
            private String away_team_name;
            private String away_team_image;
            private String away_team_image_id;
            /**
             * Support counts are strings, so adding or ordering them as numbers needs parsing
             * first. A null or non-numeric value would make Integer.parseInt throw.
             */
            private String home_support_count;
            private String away_support_count;
            private String result;
            private String score;
            private String description;
            private String live_src;
            private String live_begin_time;
            private String live_enable;
            private String normal_result;
            private String penalty_result;
            private String home_score;
            private String away_score;
            /**
             * The six kit colour fields are plain strings, with home and away kept separately for
             * clothes, trousers and socks.
             */
            private String home_clothes_color;
            private String home_trousers_color;
            private String away_trousers_color;
            private String home_socks_color;
            private String away_clothes_color;
            private String away_socks_color;
            private String created_at;
            private String is_record;
            private String is_admin;
            /**
             * Null until setStadium is called. Only its name is held, and the id lives apart in
             * stadium_id.
             */
            private StadiumBean stadium;

            public String getLive_help() {
                return live_help;
            }

            public void setLive_help(String live_help) {
                this.live_help = live_help;
            }

            public String getInstructions() {
                return instructions;
            }

            public void setInstructions(String instructions) {
                this.instructions = instructions;
            }

            /**
             * Returns the stored share_info object or null. Its return type is the nested class,
             * not a String.
             */
            public share_info getShare_info() {
                return share_info;
            }

            public void setShare_info(share_info share_info) {
                this.share_info = share_info;
            }

            /**
             * The is_* accessors take and return String, not boolean. Any truth test on them is a
             * string comparison the caller performs.
             */
            public String getIs_home_team_manager() {
                return is_home_team_manager;
            }

            public void setIs_home_team_manager(String is_home_team_manager) {
                this.is_home_team_manager = is_home_team_manager;
            }

            public String getIs_away_team_manager() {
                return is_away_team_manager;
            }

            public void setIs_away_team_manager(String is_away_team_manager) {
                this.is_away_team_manager = is_away_team_manager;
            }

            public String getIs_check_team_staff() {
                return is_check_team_staff;
            }

            public void setIs_check_team_staff(String is_check_team_staff) {
                this.is_check_team_staff = is_check_team_staff;
            }

            public String getManual_score() {
                return manual_score;
            }

            public void setManual_score(String manual_score) {
                this.manual_score = manual_score;
            }

            public String getManual_normal_result() {
                return manual_normal_result;
            }

            public void setManual_normal_result(String manual_normal_result) {
                this.manual_normal_result = manual_normal_result;
            }

            public String getManual_penalty_result() {
                return manual_penalty_result;
            }

            public void setManual_penalty_result(String manual_penalty_result) {
                this.manual_penalty_result = manual_penalty_result;
            }

            public String getHome_normal_result() {
                return home_normal_result;
            }

            public void setHome_normal_result(String home_normal_result) {
                this.home_normal_result = home_normal_result;
            }

            public String getAway_normal_result() {
                return away_normal_result;
            }

            public void setAway_normal_result(String away_normal_result) {
                this.away_normal_result = away_normal_result;
            }

            public String getHome_penalty_result() {
                return home_penalty_result;
            }

            public void setHome_penalty_result(String home_penalty_result) {
                this.home_penalty_result = home_penalty_result;
            }

            public String getAway_penalty_result() {
                return away_penalty_result;
            }

            public void setAway_penalty_result(String away_penalty_result) {
                this.away_penalty_result = away_penalty_result;
            }

            public String getHome_result() {
                return home_result;
            }

            public void setHome_result(String home_result) {
                this.home_result = home_result;
            }

            public String getAway_result() {
                return away_result;
            }

            public void setAway_result(String away_result) {
                this.away_result = away_result;
            }

            public String getStadium_id() {
                return stadium_id;
            }

            public void setStadium_id(String stadium_id) {
                this.stadium_id = stadium_id;
            }

            public String getHome_lineup() {
                return home_lineup;
            }

            public void setHome_lineup(String home_lineup) {
                this.home_lineup = home_lineup;
            }

            public String getAway_lineup() {
                return away_lineup;
            }

            public void setAway_lineup(String away_lineup) {
                this.away_lineup = away_lineup;
            }

            public String getBegin_time_to_week() {
                return begin_time_to_week;
            }

            public void setBegin_time_to_week(String begin_time_to_week) {
                this.begin_time_to_week = begin_time_to_week;
            }

            public String getPhase_name() {
                return phase_name;
            }

            public void setPhase_name(String phase_name) {
                this.phase_name = phase_name;
            }

            public String getRound_name() {
                return round_name;
            }

            public void setRound_name(String round_name) {
                this.round_name = round_name;
            }

            public String getCompetition_name() {
                return competition_name;
            }

            public void setCompetition_name(String competition_name) {
                this.competition_name = competition_name;
            }

            public String getIs_admin() {
                return is_admin;
            }

            public void setIs_admin(String is_admin) {
                this.is_admin = is_admin;
            }


            public String getIs_record() {
                return is_record;
            }

            public void setIs_record(String is_record) {
                this.is_record = is_record;
            }


            /**
             * Returns the primitive int directly, so no null check is needed, but an unset id
             * cannot be told apart from 0.
             */
            public int getMatch_id() {
                return match_id;
            }

            public void setMatch_id(int match_id) {
                this.match_id = match_id;
            }

            public String getForum_id() {
                return forum_id;
            }

            public void setForum_id(String forum_id) {
                this.forum_id = forum_id;
            }

            public String getMatch_type_id() {
                return match_type_id;
            }

            public void setMatch_type_id(String match_type_id) {
                this.match_type_id = match_type_id;
            }

            public String getBegintime() {
                return begintime;
            }

            public void setBegintime(String begintime) {
                this.begintime = begintime;
            }

            public String getSubmit_score_time() {
                return submit_score_time;
            }

            public void setSubmit_score_time(String submit_score_time) {
                this.submit_score_time = submit_score_time;
            }

            public String getHot() {
                return hot;
            }

            public void setHot(String hot) {
                this.hot = hot;
            }


            public String getOne_side_count() {
                return one_side_count;
            }

            public void setOne_side_count(String one_side_count) {
                this.one_side_count = one_side_count;
            }

            /**
             * Returns 0 when step was never set. That is indistinguishable from a step explicitly
             * set to 0.
             */
            public int getStep() {
                return step;
            }

            public void setStep(int step) {
                this.step = step;
            }

            /**
             * Unlike getStep, this returns text and can be null, so numeric use needs a parse with
             * a null check.
             */
            public String getLive_step() {
                return live_step;
            }

            public void setLive_step(String live_step) {
                this.live_step = live_step;
            }

            public String getHome_team_id() {
                return home_team_id;
            }

            public void setHome_team_id(String home_team_id) {
                this.home_team_id = home_team_id;
            }

            public String getHome_team_name() {
                return home_team_name;
            }

            public void setHome_team_name(String home_team_name) {
                this.home_team_name = home_team_name;
            }

            public String getHome_team_image() {
                return home_team_image;
            }

            public void setHome_team_image(String home_team_image) {
                this.home_team_image = home_team_image;
            }

            public String getHome_team_image_id() {
                return home_team_image_id;
            }

            public void setHome_team_image_id(String home_team_image_id) {
                this.home_team_image_id = home_team_image_id;
            }

            public String getAway_team_id() {
                return away_team_id;
            }

            public void setAway_team_id(String away_team_id) {
                this.away_team_id = away_team_id;
            }

            public String getAway_team_name() {
                return away_team_name;
            }

            public void setAway_team_name(String away_team_name) {
                this.away_team_name = away_team_name;
            }

            public String getAway_team_image() {
                return away_team_image;
            }

            public void setAway_team_image(String away_team_image) {
                this.away_team_image = away_team_image;
            }

            public String getAway_team_image_id() {
                return away_team_image_id;
            }

            public void setAway_team_image_id(String away_team_image_id) {
                this.away_team_image_id = away_team_image_id;
            }

            public String getHome_support_count() {
                return home_support_count;
            }

            public void setHome_support_count(String home_support_count) {
                this.home_support_count = home_support_count;
            }

            public String getAway_support_count() {
                return away_support_count;
            }

            public void setAway_support_count(String away_support_count) {
                this.away_support_count = away_support_count;
            }

            /**
             * Returns this match's result text. It is unrelated to MatchContentModel.getResult,
             * which returns the whole ResultBean.
             */
            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            /**
             * Returns the score text as stored. Its relation to home_score and away_score is not
             * enforced here, and setting one leaves the others unchanged.
             */
            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getLive_src() {
                return live_src;
            }

            public void setLive_src(String live_src) {
                this.live_src = live_src;
            }

            public String getLive_begin_time() {
                return live_begin_time;
            }

            public void setLive_begin_time(String live_begin_time) {
                this.live_begin_time = live_begin_time;
            }

            /**
             * A String, so an enabled check is a text comparison, and a null value must be handled
             * before calling equals on it.
             */
            public String getLive_enable() {
                return live_enable;
            }

            public void setLive_enable(String live_enable) {
                this.live_enable = live_enable;
            }

            public String getNormal_result() {
                return normal_result;
            }

            public void setNormal_result(String normal_result) {
                this.normal_result = normal_result;
            }

            public String getPenalty_result() {
                return penalty_result;
            }

            public void setPenalty_result(String penalty_result) {
                this.penalty_result = penalty_result;
            }

            /**
             * Home and away scores are separate strings from score, normal_result and
             * penalty_result, and none of the setters keeps them consistent with each other.
             */
            public String getHome_score() {
                return home_score;
            }

            public void setHome_score(String home_score) {
                this.home_score = home_score;
            }

            public String getAway_score() {
                return away_score;
            }

            public void setAway_score(String away_score) {
                this.away_score = away_score;
            }

            public String getHome_clothes_color() {
                return home_clothes_color;
            }

            public void setHome_clothes_color(String home_clothes_color) {
                this.home_clothes_color = home_clothes_color;
            }

            public String getHome_trousers_color() {
                return home_trousers_color;
            }

            public void setHome_trousers_color(String home_trousers_color) {
                this.home_trousers_color = home_trousers_color;
            }

            public String getHome_socks_color() {
                return home_socks_color;
            }

            public void setHome_socks_color(String home_socks_color) {
                this.home_socks_color = home_socks_color;
            }

            public String getAway_clothes_color() {
                return away_clothes_color;
            }

            public void setAway_clothes_color(String away_clothes_color) {
                this.away_clothes_color = away_clothes_color;
            }

            public String getAway_trousers_color() {
                return away_trousers_color;
            }

            public void setAway_trousers_color(String away_trousers_color) {
                this.away_trousers_color = away_trousers_color;
            }

            public String getAway_socks_color() {
                return away_socks_color;
            }

            public void setAway_socks_color(String away_socks_color) {
                this.away_socks_color = away_socks_color;
            }

            /**
             * created_at is returned as raw text with no date parsing, so its format is whatever
             * was set.
             */
            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            /**
             * May return null. Chaining getStadium().getName() throws NullPointerException when no
             * stadium object was set.
             */
            public StadiumBean getStadium() {
                return stadium;
            }

            public void setStadium(StadiumBean stadium) {
                this.stadium = stadium;
            }


            /**
             * Data for sharing this match: title, path, content and img_url, all strings returned
             * without change.
             */
            public static class share_info {

                private String title;
                private String path;
                private String content;
                private String img_url;

                /**
                 * Each share_info getter returns its field directly and each setter overwrites it,
                 * with no validation of path or img_url text.
                 */
                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getImg_url() {
                    return img_url;
                }

                public void setImg_url(String img_url) {
                    this.img_url = img_url;
                }
            }

            /**
             * Minimal stadium record holding only a name. It is kept separate from MatchInfoBean's
             * own stadium_id text.
             */
            public static class StadiumBean {

                private String name;

                /**
                 * Returns null when setName was never called.
                 */
                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

            }
        }
    }
}
