/*
 * Holds a competition-detail payload as a tree of plain objects. An outer wrapper holds one
 * result, and that result carries flat string fields plus nested region, relation, staff (with its
 * manager) and share_info objects and two lists of team entries. No method computes anything: each
 * getter returns its stored field as is and each setter overwrites it, so no call order is needed
 * and any field never set stays null. Values that read as numbers, times or flags are all kept as
 * String, matching the sample values in the doc comments, so callers convert them themselves.
 * Fields have package access, so code in this package can reach them without the accessors.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

/**
 * Outer wrapper whose single field is the result object. A fresh instance has result null, so
 * check getResult() before chaining getters on it.
 */
public class CompetitionDetailModel {
    /**
     * The field and the nested class share the name result. Java tells them apart by context, so
     * this declaration names the type first and the field second.
     */
    result result;

    /**
     * Returns the stored reference itself, not a copy, so changes made through it show up in this
     * wrapper.
     */
    public CompetitionDetailModel.result getResult() {
        return result;
    }

    /**
     * Replaces the whole result with no check. Passing null clears it.
     */
    public void setResult(CompetitionDetailModel.result result) {
        this.result = result;
    }

    /**
     * Flat container for one competition's detail. Each field starts null until set, and the
     * accessors below only read or overwrite the matching field.
     */
    public static class result {
        /**
         * has_live_record : 1
         * is_team_manager : 1
         * is_over_sign : 0
         * is_start_sign : 1
         */

        String has_live_record;
        /**
         * Like the other is_ flags around it, this is held as text with a sample of "1" or "0".
         * Test it with "1".equals(value) rather than ==, which compares String identity; putting
         * the literal first also makes a null field give false instead of throwing.
         */
        String is_team_manager;
        String is_over_sign;
        String is_start_sign;
        String area;//城市

        /**
         * Nested share data that is null when never set. Check it before reading its path, title,
         * image or content.
         */
        share_info share_info;

        /**
         * List of team entries with id, name and image. The getter hands back this same list
         * object, and the field is null, not empty, until set.
         */
        List<add_sign_up_teams> add_sign_up_teams;
        /**
         * is_follow_team : 1
         */

        String is_follow_team;
        /**
         * Pairs by name with team_players_max further down. Both are strings, so any numeric
         * comparison needs Integer.parseInt first, which throws NumberFormatException on null or
         * non-digit text.
         */
        String team_players_min;
        /**
         * Unlike the "1"/"0" flags above, its noted sample is the word "false", so each test has
         * to match that field's own encoding.
         */
        String is_followed;//false, 是否已经关注了赛事
        /**
         * min_yellow_card : 1
         * yellow_card_stop : 3
         */

        String min_yellow_card;
        /**
         * The card settings come in min/stop pairs held as strings, with samples "1" and "3" for
         * this pair. Parse them before any arithmetic.
         */
        String yellow_card_stop;
        /**
         * min_red_card : 1
         * red_card_stop : 1
         */

        String min_red_card;
        /**
         * The doc block above gives "1" as the sample for both red-card values. They take the same
         * string handling as the yellow pair.
         */
        String red_card_stop;
        /**
         * Count kept as text; an unset value is null, not "0".
         */
        String update_count;
        /**
         * Pairs by name with total_round below. Compare the two numerically after parsing, because
         * as plain text "10" sorts before "9".
         */
        String now_round;

        /**
         * Second team list, whose entries add image, grade and can_sign_up, which
         * add_sign_up_teams lacks. The two lists hold different nested types and cannot be swapped
         * for each other.
         */
        List<teams> teams;
        String team_players_max;

        /**
         * is_registered_team : 1
         * is_registered_player : 1
         */

        String is_registered_team;
        /**
         * Registration flag sharing the "1" sample of the doc block above. It is null until set,
         * so compare with the literal first.
         */
        String is_registered_player;
        String is_real_name; //用户是否已经实名认证过了
        /**
         * Text kept apart from the step field below. Setting one leaves the other unchanged, so
         * code that changes step must also set this if both are shown.
         */
        String step_text;
        String is_id_card_code; //1 已经登记过身份证编号
        String is_big_head;//用户头像是否不是默认头像
        String is_id_card_img;//是否上传过身份证图片
        String is_telephone;///是否绑定过手机号

        String total_round;
        /**
         * Groups the can_ values, a login value and a list of team ids. It is null until set, so
         * check it before reading any of them.
         */
        relation relation;

        /**
         * Identifier kept as a string, so leading zeros or non-digit ids pass through untouched.
         */
        String competition_id;
        String competition_type;
        /**
         * Grade, type, sizes, age stage and gender below are all raw strings; none is parsed or
         * limited to a set of values here.
         */
        String competition_grade;
        String one_side_count;
        String team_count;
        String age_stage;
        String gender;
        String step;
        /**
         * Reward kept as text, so any currency or decimal form comes from the source. Parse it
         * before summing.
         */
        String total_reward;
        String competition_name;
        String description;
        /**
         * Sign-up and start times are stored as unparsed strings; their format is whatever the
         * filling code supplies.
         */
        String sign_up_begin_time;
        String sign_up_end_time;
        String begin_time;
        /**
         * Stored separately from group_team_count and team_count. Nothing here derives one from
         * the others, so they are set one by one.
         */
        String group_count;
        String group_team_count;
        String manager_id;
        String ad_image;//海报图片
        /**
         * Holds only the manager entry. Both staff and its manager may be null, so reading a
         * nickname needs two null checks.
         */
        staff staff;
        String record_goal;//false, 是否有比赛进球记录
        String record_card;//true, 是否有比赛卡片记录
        String record_assist;//false, 是否有比赛助攻记录
        /**
         * Region pair of id and name; the sample shows the id as digits inside a string.
         */
        region region;

        String manage_btn;
        /**
         * Plain string that nothing here parses as an address.
         */
        String url;

        public String getHas_live_record() {
            return has_live_record;
        }

        public void setHas_live_record(String has_live_record) {
            this.has_live_record = has_live_record;
        }

        public String getIs_team_manager() {
            return is_team_manager;
        }

        public void setIs_team_manager(String is_team_manager) {
            this.is_team_manager = is_team_manager;
        }

        public String getIs_over_sign() {
            return is_over_sign;
        }

        public void setIs_over_sign(String is_over_sign) {
            this.is_over_sign = is_over_sign;
        }

        public String getIs_start_sign() {
            return is_start_sign;
        }

        public void setIs_start_sign(String is_start_sign) {
            this.is_start_sign = is_start_sign;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public share_info getShare_info() {
            return share_info;
        }

        public void setShare_info(share_info share_info) {
            this.share_info = share_info;
        }

        /**
         * Returns the live list, so adding or removing items through it changes this object's
         * data.
         */
        public List<add_sign_up_teams> getAdd_sign_up_teams() {
            return add_sign_up_teams;
        }

        /**
         * Stores the caller's list as given, so later edits by the caller show through the getter.
         */
        public void setAdd_sign_up_teams(List<add_sign_up_teams> add_sign_up_teams) {
            this.add_sign_up_teams = add_sign_up_teams;
        }

        public String getIs_follow_team() {
            return is_follow_team;
        }

        public void setIs_follow_team(String is_follow_team) {
            this.is_follow_team = is_follow_team;
        }

        public String getTeam_players_min() {
            return team_players_min;
        }

        public void setTeam_players_min(String team_players_min) {
            this.team_players_min = team_players_min;
        }

        public String getIs_followed() {
            return is_followed;
        }

        public void setIs_followed(String is_followed) {
            this.is_followed = is_followed;
        }

        public String getMin_yellow_card() {
            return min_yellow_card;
        }

        public void setMin_yellow_card(String min_yellow_card) {
            this.min_yellow_card = min_yellow_card;
        }

        public String getYellow_card_stop() {
            return yellow_card_stop;
        }

        public void setYellow_card_stop(String yellow_card_stop) {
            this.yellow_card_stop = yellow_card_stop;
        }

        public String getMin_red_card() {
            return min_red_card;
        }

        public void setMin_red_card(String min_red_card) {
            this.min_red_card = min_red_card;
        }

        public String getRed_card_stop() {
            return red_card_stop;
        }

        public void setRed_card_stop(String red_card_stop) {
            this.red_card_stop = red_card_stop;
        }

        public String getUpdate_count() {
            return update_count;
        }

        public void setUpdate_count(String update_count) {
            this.update_count = update_count;
        }

        public String getNow_round() {
            return now_round;
        }

        public void setNow_round(String now_round) {
            this.now_round = now_round;
        }

        /**
         * Same live-list behaviour as the sign-up team getter: no copy is made.
         */
        public List<teams> getTeams() {
            return teams;
        }

        /**
         * Keeps the passed reference, so a null argument makes getTeams() return null.
         */
        public void setTeams(List<teams> teams) {
            this.teams = teams;
        }

        public String getTeam_players_max() {
            return team_players_max;
        }

        public void setTeam_players_max(String team_players_max) {
            this.team_players_max = team_players_max;
        }

        public String getIs_registered_team() {
            return is_registered_team;
        }

        public void setIs_registered_team(String is_registered_team) {
            this.is_registered_team = is_registered_team;
        }

        public String getIs_registered_player() {
            return is_registered_player;
        }

        public void setIs_registered_player(String is_registered_player) {
            this.is_registered_player = is_registered_player;
        }

        public String getIs_real_name() {
            return is_real_name;
        }

        public void setIs_real_name(String is_real_name) {
            this.is_real_name = is_real_name;
        }

        public String getStep_text() {
            return step_text;
        }

        public void setStep_text(String step_text) {
            this.step_text = step_text;
        }

        public String getIs_id_card_code() {
            return is_id_card_code;
        }

        public void setIs_id_card_code(String is_id_card_code) {
            this.is_id_card_code = is_id_card_code;
        }

        public String getIs_big_head() {
            return is_big_head;
        }

        public void setIs_big_head(String is_big_head) {
            this.is_big_head = is_big_head;
        }

        public String getIs_id_card_img() {
            return is_id_card_img;
        }

        public void setIs_id_card_img(String is_id_card_img) {
            this.is_id_card_img = is_id_card_img;
        }

        public String getIs_telephone() {
            return is_telephone;
        }

        public void setIs_telephone(String is_telephone) {
            this.is_telephone = is_telephone;
        }

        public String getTotal_round() {
            return total_round;
        }

        public void setTotal_round(String total_round) {
            this.total_round = total_round;
        }

        public relation getRelation() {
            return relation;
        }

        public void setRelation(relation relation) {
            this.relation = relation;
        }

        public String getCompetition_id() {
            return competition_id;
        }

        public void setCompetition_id(String competition_id) {
            this.competition_id = competition_id;
        }

        public String getCompetition_type() {
            return competition_type;
        }

        public void setCompetition_type(String competition_type) {
            this.competition_type = competition_type;
        }

        public String getCompetition_grade() {
            return competition_grade;
        }

        public void setCompetition_grade(String competition_grade) {
            this.competition_grade = competition_grade;
        }

        public String getOne_side_count() {
            return one_side_count;
        }

        public void setOne_side_count(String one_side_count) {
            this.one_side_count = one_side_count;
        }

        public String getTeam_count() {
            return team_count;
        }

        public void setTeam_count(String team_count) {
            this.team_count = team_count;
        }

        public String getAge_stage() {
            return age_stage;
        }

        public void setAge_stage(String age_stage) {
            this.age_stage = age_stage;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }

        public String getTotal_reward() {
            return total_reward;
        }

        public void setTotal_reward(String total_reward) {
            this.total_reward = total_reward;
        }

        public String getCompetition_name() {
            return competition_name;
        }

        public void setCompetition_name(String competition_name) {
            this.competition_name = competition_name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public String getGroup_count() {
            return group_count;
        }

        public void setGroup_count(String group_count) {
            this.group_count = group_count;
        }

        public String getGroup_team_count() {
            return group_team_count;
        }

        public void setGroup_team_count(String group_team_count) {
            this.group_team_count = group_team_count;
        }

        public String getManager_id() {
            return manager_id;
        }

        public void setManager_id(String manager_id) {
            this.manager_id = manager_id;
        }

        public String getAd_image() {
            return ad_image;
        }

        public void setAd_image(String ad_image) {
            this.ad_image = ad_image;
        }

        public staff getStaff() {
            return staff;
        }

        public void setStaff(staff staff) {
            this.staff = staff;
        }

        public String getRecord_goal() {
            return record_goal;
        }

        public void setRecord_goal(String record_goal) {
            this.record_goal = record_goal;
        }

        public String getRecord_card() {
            return record_card;
        }

        public void setRecord_card(String record_card) {
            this.record_card = record_card;
        }

        public String getRecord_assist() {
            return record_assist;
        }

        public void setRecord_assist(String record_assist) {
            this.record_assist = record_assist;
        }

        public region getRegion() {
            return region;
        }

        public void setRegion(region region) {
            this.region = region;
        }

        public String getManage_btn() {
            return manage_btn;
        }

        public void setManage_btn(String manage_btn) {
            this.manage_btn = manage_btn;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Two-string region record. Its doc-comment sample gives region_id as digits, yet it is
         * still stored as a String.
         */
        public static class region {
            /**
             * region_id : 436
             * name : 青岛市
             */

            String region_id;
            String name;

            public String getRegion_id() {
                return region_id;
            }

            public void setRegion_id(String region_id) {
                this.region_id = region_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Bundles permission-style values: each can_ value and login is a string, and teams_id is
         * a list of id strings.
         */
        public static class relation {
            String can_confirm_data;
            /**
             * Null until set, and a missing list differs from an empty one, so check for null
             * before calling isEmpty().
             */
            List<String> teams_id;
            String login;
            String can_sign_up;
            String can_draw_lots;

            public String getCan_confirm_data() {
                return can_confirm_data;
            }

            public void setCan_confirm_data(String can_confirm_data) {
                this.can_confirm_data = can_confirm_data;
            }

            public List<String> getTeams_id() {
                return teams_id;
            }

            /**
             * Keeps the given list object itself, not a copy.
             */
            public void setTeams_id(List<String> teams_id) {
                this.teams_id = teams_id;
            }

            public String getLogin() {
                return login;
            }

            public void setLogin(String login) {
                this.login = login;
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
        }

        /**
         * Single-field holder; the manager sits one level deeper, so the full path is
         * getStaff().getManager().
         */
        public static class staff {

            manager manager;

            public manager getManager() {
                return manager;
            }

            /**
             * Overwrites the manager; passing null leaves staff present but empty.
             */
            public void setManager(manager manager) {
                this.manager = manager;
            }

            /**
             * Manager profile with user id, nickname, image and grade, all strings; grade is not
             * parsed here.
             */
            public static class manager {
                String user_id;
                String nickname;
                String image;
                String grade;

                public String getUser_id() {
                    return user_id;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getGrade() {
                    return grade;
                }

                public void setGrade(String grade) {
                    this.grade = grade;
                }
            }
        }

        /**
         * Team entry whose picture field is team_image, while the teams class calls it image. Code
         * that copies between the two must map the name.
         */
        public static class add_sign_up_teams {
            String team_id;
            String team_name;
            String team_image;

            public String getTeam_id() {
                return team_id;
            }

            public void setTeam_id(String team_id) {
                this.team_id = team_id;
            }

            public String getTeam_name() {
                return team_name;
            }

            public void setTeam_name(String team_name) {
                this.team_name = team_name;
            }

            public String getTeam_image() {
                return team_image;
            }

            public void setTeam_image(String team_image) {
                this.team_image = team_image;
            }
        }

        /**
         * Team entry with its own can_sign_up string, separate from the one in relation, so the
         * two are set independently.
         */
        public static class teams {
            String team_id;
            String team_name;
            String image;
            String grade;
            String can_sign_up;

            public String getCan_sign_up() {
                return can_sign_up;
            }

            public void setCan_sign_up(String can_sign_up) {
                this.can_sign_up = can_sign_up;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getTeam_id() {
                return team_id;
            }

            public void setTeam_id(String team_id) {
                this.team_id = team_id;
            }

            public String getTeam_name() {
                return team_name;
            }

            public void setTeam_name(String team_name) {
                this.team_name = team_name;
            }
        }
        /**
         * Four-string share payload. The details model has the same shape as ShareInfoBean, but
         * the two are distinct types with no conversion between them.
         */
        public static class share_info {
            String path;
            String title;
            String img_url;
            String content;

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
