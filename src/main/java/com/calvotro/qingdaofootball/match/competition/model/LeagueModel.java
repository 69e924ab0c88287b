/*
 * Models a competition listing as plain mutable objects. A single ResultBean carries start, count
 * and total as text, plus a list of data entries. Each entry is a flat set of competition fields
 * with one nested RegionBean and one nested RelationBean. No method computes or validates
 * anything, and every getter returns what its setter last stored, or null if it was never set,
 * since all scalar fields here are Strings. Unlike GroupScheduleModel there is no errno, and
 * result is one object rather than a list, so code handling both models cannot treat them alike.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so result starts null and getResult().getData()
 * on a fresh instance throws NullPointerException.
 */
public class LeagueModel {
    /**
     * A single object, not a list as in GroupScheduleModel's result field.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be built without a LeagueModel instance.
     */
    public static class ResultBean {
        /**
         * start, count and total are Strings with no numeric check. Comparing them as numbers
         * needs Integer.parseInt first: parseInt("20") gives 20, while a null or blank value makes
         * it throw NumberFormatException.
         */
        private String start;
        private String count;
        private String total;
        /**
         * Nothing ties the size of this list to count or total; a list of 3 entries can sit beside
         * a count of "10" without complaint.
         */
        private List<data> data;

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * Returns the live list, not a copy, so edits through it change this ResultBean.
         */
        public List<data> getData() {
            return data;
        }

        public void setData(List<data> data) {
            this.data = data;
        }

        /**
         * The type is named data in lower case, the same as the field that holds a List of it;
         * Java tells the two apart by context, so a rename must touch the field's element type,
         * the getter and the setter together.
         */
        public static class data {
            /**
             * Every field in this class is a String, including those that hold counts, times and
             * yes/no flags, so each reader decides how to parse them.
             */
            private String competition_id;
            private String competition_name;
            private String description;
            private String sign_up_begin_time;
            private String sign_up_end_time;
            /**
             * sign_up_begin_time, sign_up_end_time, begin_time and add_time are unparsed text.
             * Ordering them needs conversion to a date type first, because string order matches
             * time order only when all values share one fixed-width format.
             */
            private String begin_time;
            /**
             * knockout_team_count, group_count and group_team_count are independent; nothing here
             * checks that group_count times group_team_count matches team_count or any other
             * total.
             */
            private String knockout_team_count;
            private String group_count;
            private String group_team_count;
            private String group_rules;
            private String sort_count;
            private String normal_time;
            /**
             * has_overtime and normal_time are both kept as text, and nothing here links the flag
             * to the duration.
             */
            private String has_overtime;
            private String add_time;
            /**
             * The is_ flags are Strings, not booleans. Put the constant first:
             * constant.equals(getIs_real_name()) returns false on a null field, while
             * getIs_real_name().equals(constant) throws NullPointerException.
             */
            private String is_registered_team;
            private String is_registered_player;
            private String is_follow_team;
            private String is_real_name;
            private String is_id_card_code;
            private String is_big_head;
            private String is_id_card_img;
            private String is_telephone;
            /**
             * duplicate_sign_up is one more String flag and is read the same way as the is_
             * fields.
             */
            private String duplicate_sign_up;
            /**
             * margin and entry_fee are text, so using them as numbers means parsing first, with
             * the same null and format failures as any other parse.
             */
            private String margin;
            private String entry_fee;
            /**
             * The four card fields form two pairs, min_ and _stop for yellow and red; no relation
             * between the values in a pair is enforced.
             */
            private String min_yellow_card;
            private String yellow_card_stop;
            private String min_red_card;
            private String red_card_stop;
            private String sub_step;
            private String special_score_rule;
            /**
             * manager_id and ad_image are stored as given and are not checked against any other
             * field.
             */
            private String manager_id;
            private String ad_image;
            private String record_goal;
            private String record_card;
            private String record_assist;
            private String is_serial;
            /**
             * region and relation are the only object-valued fields. Both are null until set, so a
             * chain such as getRegion().getCity_name() needs a null check on the first step.
             */
            private RegionBean region;
            /**
             * manage_btn and url are stored as given, with no format check here.
             */
            private String manage_btn;
            private String url;
            private RelationBean relation;
            private String area;
            private String has_mine;
            private String competition_type;
            private String competition_grade;
            private String one_side_count;
            private String team_count;
            private String team_players_max;
            private String team_players_min;
            /**
             * age_stage, age and max_age are separate Strings; once parsed, nothing checks that
             * age stays at or below max_age.
             */
            private String age_stage;
            private String age;
            private String max_age;
            private String gender;
            /**
             * This step is a String, while MatchesBean in GroupScheduleModel holds step as an int,
             * so comparing them needs Integer.parseInt on this side; step_text is a separate field
             * and is not derived from step.
             */
            private String step;
            private String step_text;
            private String total_reward;

            /**
             * The accessor order differs from the field order; Java does not tie the two, so
             * members can be regrouped without changing behaviour.
             */
            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getHas_mine() {
                return has_mine;
            }

            public void setHas_mine(String has_mine) {
                this.has_mine = has_mine;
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

            public String getTeam_players_max() {
                return team_players_max;
            }

            public void setTeam_players_max(String team_players_max) {
                this.team_players_max = team_players_max;
            }

            public String getTeam_players_min() {
                return team_players_min;
            }

            public void setTeam_players_min(String team_players_min) {
                this.team_players_min = team_players_min;
            }

            public String getAge_stage() {
                return age_stage;
            }

            public void setAge_stage(String age_stage) {
                this.age_stage = age_stage;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getMax_age() {
                return max_age;
            }

            public void setMax_age(String max_age) {
                this.max_age = max_age;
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

            public String getStep_text() {
                return step_text;
            }

            public void setStep_text(String step_text) {
                this.step_text = step_text;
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

            public String getKnockout_team_count() {
                return knockout_team_count;
            }

            public void setKnockout_team_count(String knockout_team_count) {
                this.knockout_team_count = knockout_team_count;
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

            public String getGroup_rules() {
                return group_rules;
            }

            public void setGroup_rules(String group_rules) {
                this.group_rules = group_rules;
            }

            public String getSort_count() {
                return sort_count;
            }

            public void setSort_count(String sort_count) {
                this.sort_count = sort_count;
            }

            public String getNormal_time() {
                return normal_time;
            }

            public void setNormal_time(String normal_time) {
                this.normal_time = normal_time;
            }

            public String getHas_overtime() {
                return has_overtime;
            }

            public void setHas_overtime(String has_overtime) {
                this.has_overtime = has_overtime;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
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

            public String getIs_follow_team() {
                return is_follow_team;
            }

            public void setIs_follow_team(String is_follow_team) {
                this.is_follow_team = is_follow_team;
            }

            public String getIs_real_name() {
                return is_real_name;
            }

            public void setIs_real_name(String is_real_name) {
                this.is_real_name = is_real_name;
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

            public String getDuplicate_sign_up() {
                return duplicate_sign_up;
            }

            public void setDuplicate_sign_up(String duplicate_sign_up) {
                this.duplicate_sign_up = duplicate_sign_up;
            }

            public String getMargin() {
                return margin;
            }

            public void setMargin(String margin) {
                this.margin = margin;
            }

            public String getEntry_fee() {
                return entry_fee;
            }

            public void setEntry_fee(String entry_fee) {
                this.entry_fee = entry_fee;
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

            public String getSub_step() {
                return sub_step;
            }

            public void setSub_step(String sub_step) {
                this.sub_step = sub_step;
            }

            public String getSpecial_score_rule() {
                return special_score_rule;
            }

            public void setSpecial_score_rule(String special_score_rule) {
                this.special_score_rule = special_score_rule;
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

            /**
             * Returns the stored RegionBean itself, so changing its fields through the result
             * changes this competition.
             */
            public RegionBean getRegion() {
                return region;
            }

            public void setRegion(RegionBean region) {
                this.region = region;
            }

            public RelationBean getRelation() {
                return relation;
            }

            public void setRelation(RelationBean relation) {
                this.relation = relation;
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

            public String getIs_serial() {
                return is_serial;
            }

            public void setIs_serial(String is_serial) {
                this.is_serial = is_serial;
            }

            /**
             * Holds the can_ and is_ flags and login as Strings, plus a list of team ids; like the
             * outer flags, compare them constant-first to stay null-safe.
             */
            public static class RelationBean {
                private String can_confirm_data;
                private String can_sign_up;
                private String can_draw_lots;
                private String is_followed;
                private String login;
                /**
                 * Null until set, and returned as the live list, so a test such as
                 * getTeams_id().contains(id) needs a null check on the list first.
                 */
                private List<String> teams_id;

                public List<String> getTeams_id() {
                    return teams_id;
                }

                public void setTeams_id(List<String> teams_id) {
                    this.teams_id = teams_id;
                }

                public String getLogin() {
                    return login;
                }

                public void setLogin(String login) {
                    this.login = login;
                }

                public String getCan_confirm_data() {
                    return can_confirm_data;
                }

                public void setCan_confirm_data(String can_confirm_data) {
                    this.can_confirm_data = can_confirm_data;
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

                public String getIs_followed() {
                    return is_followed;
                }

                public void setIs_followed(String is_followed) {
                    this.is_followed = is_followed;
                }

            }

            /**
             * Keeps ids and names side by side, but names are not looked up from ids, so setting
             * province_id leaves province_name unchanged.
             */
            public static class RegionBean {
                private String region_id;
                /**
                 * name is stored apart from province_name and city_name, and nothing here builds
                 * it from them.
                 */
                private String name;
                private String province_id;
                private String city_id;
                private String province_name;
                private String city_name;

                public String getRegion_id() {
                    return region_id;
                }

                public void setRegion_id(String region_id) {
                    this.region_id = region_id;
                }

                public String getCity_id() {
                    return city_id;
                }

                public void setCity_id(String city_id) {
                    this.city_id = city_id;
                }

                public String getCity_name() {
                    return city_name;
                }

                public void setCity_name(String city_name) {
                    this.city_name = city_name;
                }

                public String getProvince_id() {
                    return province_id;
                }

                public void setProvince_id(String province_id) {
                    this.province_id = province_id;
                }

                public String getProvince_name() {
                    return province_name;
                }

                public void setProvince_name(String province_name) {
                    this.province_name = province_name;
                }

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
