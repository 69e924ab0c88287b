/*
 * Holds a team's entrants for one role together with the sign-up rules. The rules are the open and
 * close times, rule and optional notes, coach levels, count limits, and address and age
 * requirements. The rules are read-only, while each entrant has setters for its name, image, state
 * and checks.
 */
package com.calvotro.qingdaofootball.match.sign.model;

import java.util.List;

public class NewSignUpPlayersModel {
    private result result;

    public result getResult() {
        return result;
    }

    public static class result {
        private String sign_up_begin_time;
        private String sign_up_end_time;
        private List<String> rule_info;
        private List<String> optional_info;
        private List<String> coach_levels;
        /**
         * min_count, max_count and special_count are Strings, not numbers, so they must be parsed
         * before being compared with the list size.
         */
        private String min_count;
        private String max_count;
        private String special_count;
        private String address_requirement;
        private String age_requirement;
        private List<list> list;

        public String getSign_up_begin_time() {
            return sign_up_begin_time;
        }

        public String getSign_up_end_time() {
            return sign_up_end_time;
        }

        public List<String> getRule_info() {
            return rule_info;
        }

        public List<String> getOptional_info() {
            return optional_info;
        }

        public List<String> getCoach_levels() {
            return coach_levels;
        }

        public String getMin_count() {
            return min_count;
        }

        public String getMax_count() {
            return max_count;
        }

        public String getSpecial_count() {
            return special_count;
        }

        public String getAddress_requirement() {
            return address_requirement;
        }

        public String getAge_requirement() {
            return age_requirement;
        }

        public List<list> getList() {
            return list;
        }

        public static class list {
            private String user_id;
            private String player_number;
            private String nickname;
            private String image;
            private String state;
            private String error_info;
            private List<check_info> check_info;

            public String getUser_id() {
                return user_id;
            }

            public String getPlayer_number() {
                return player_number;
            }

            public String getNickname() {
                return nickname;
            }

            /**
             * nickname, image, state and check_info carry setters. They match the fields the edit
             * screen returns after a save, so one entry can be updated in place without reloading.
             */
            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getError_info() {
                return error_info;
            }

            public List<check_info> getCheck_info() {
                return check_info;
            }

            public void setCheck_info(List<check_info> check_info) {
                this.check_info = check_info;
            }

            /**
             * One named check with its state as text. Both fields have setters, so entries can be
             * rebuilt from the name and state pairs the edit screen returns.
             */
            public static class check_info {
                private String name;
                private String state;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }
            }
        }
    }
}
