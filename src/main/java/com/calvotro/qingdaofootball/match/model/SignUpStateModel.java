/*
 * Describes a team's sign-up state: result holds the team's identity, a selected_index,
 * team_count, an overall state and error_info, a list of logo choices, and a list of options. Each
 * options entry is one role, keyed by role_key, with its own state, flags, counts, tips and a list
 * of properties entries. Options and properties carry setters for most fields, so a caller can
 * edit the sign-up in place. Because the getters return the stored lists, an edit made through one
 * reference shows through every other.
 */
package com.calvotro.qingdaofootball.match.model;

import java.util.List;

public class SignUpStateModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String team_id;
        private String team_name;
        private String team_image;
        /**
         * selected_index is an int that reads 0 when unset, so an unset value and a choice of the
         * first entry look the same. Nothing here checks it against the size of logo_options or
         * options.
         */
        private int selected_index;
        private int team_count;
        private int state;
        /**
         * error_info appears at three levels (result, each options entry and each properties
         * entry) and each is read on its own; this top-level one has no setter.
         */
        private String error_info;
        private List<String> logo_options;
        private List<options> options;

        public String getTeam_id() {
            return team_id;
        }

        public String getTeam_name() {
            return team_name;
        }

        public String getTeam_image() {
            return team_image;
        }

        public int getSelected_index() {
            return selected_index;
        }

        public int getTeam_count() {
            return team_count;
        }

        public int getState() {
            return state;
        }

        public String getError_info() {
            return error_info;
        }

        public List<String> getLogo_options() {
            return logo_options;
        }

        public List<options> getOptions() {
            return options;
        }

        /**
         * The class name options is lower case and matches the field name, and the field's element
         * type refers to this nested class.
         */
        public static class options {
            private String role_key;
            private String role_name;
            private int state;
            /**
             * is_checked, is_open and is_request are ints rather than booleans, so callers compare
             * them with numbers, and each reads 0 when unset.
             */
            private int is_checked;
            private int is_open;
            private int is_request;
            /**
             * sign_count and adopt_count are settable, but nothing here keeps them in step with
             * the size of properties, so a caller that adds or removes entries must update them
             * itself.
             */
            private int sign_count;
            private int adopt_count;
            private String tips;
            private String error_info;
            /**
             * setProperties stores the given list reference rather than a copy, so the caller's
             * list becomes the one this entry holds and later changes to it show up here.
             */
            private List<properties> properties;

            public String getRole_key() {
                return role_key;
            }

            public String getRole_name() {
                return role_name;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public int getIs_checked() {
                return is_checked;
            }

            public void setIs_checked(int is_checked) {
                this.is_checked = is_checked;
            }

            public int getIs_open() {
                return is_open;
            }

            public void setIs_open(int is_open) {
                this.is_open = is_open;
            }

            public int getIs_request() {
                return is_request;
            }

            public void setIs_request(int is_request) {
                this.is_request = is_request;
            }

            public int getSign_count() {
                return sign_count;
            }

            public void setSign_count(int sign_count) {
                this.sign_count = sign_count;
            }

            public int getAdopt_count() {
                return adopt_count;
            }

            public void setAdopt_count(int adopt_count) {
                this.adopt_count = adopt_count;
            }

            public String getTips() {
                return tips;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            public String getError_info() {
                return error_info;
            }

            public List<properties> getProperties() {
                return properties;
            }

            public void setProperties(List<properties> properties) {
                this.properties = properties;
            }

            /**
             * Each entry mixes person fields (user_id, nickname, image, player_number) with
             * attribute fields (attribute_type, attribute_name, attribute_value, attribute_img).
             * This class does not say which group a given entry fills, so callers should expect
             * either group to be null.
             */
            public static class properties {
                private String team_id;
                private String user_id;
                private String nickname;
                private String image;
                /**
                 * player_number is an int here, unlike the String form in the other models, so an
                 * unset number reads 0.
                 */
                private int player_number;
                /**
                 * state is a String here while options.state is an int, so the two levels cannot
                 * be compared directly.
                 */
                private String state;
                private String error_info;
                private int is_leader;
                /**
                 * can_delete is an int flag with a setter, so a caller can change it on the object
                 * it holds.
                 */
                private int can_delete;
                private String attribute_type;
                private String attribute_name;
                private String attribute_value;
                private List<String> attribute_img;
                /**
                 * c, p and s are strings with getters but no setters in this class.
                 */
                private String c;
                private String p;
                private String s;

                public String getTeam_id() {
                    return team_id;
                }

                public void setTeam_id(String team_id) {
                    this.team_id = team_id;
                }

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

                public int getPlayer_number() {
                    return player_number;
                }

                public void setPlayer_number(int player_number) {
                    this.player_number = player_number;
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

                public void setError_info(String error_info) {
                    this.error_info = error_info;
                }

                public void setIs_leader(int is_leader) {
                    this.is_leader = is_leader;
                }

                public int getCan_delete() {
                    return can_delete;
                }

                public void setCan_delete(int can_delete) {
                    this.can_delete = can_delete;
                }

                public String getAttribute_type() {
                    return attribute_type;
                }

                public String getAttribute_name() {
                    return attribute_name;
                }

                public String getAttribute_value() {
                    return attribute_value;
                }

                public List<String> getAttribute_img() {
                    return attribute_img;
                }

                public String getC() {
                    return c;
                }

                public String getP() {
                    return p;
                }

                public String getS() {
                    return s;
                }
            }
        }
    }
}
