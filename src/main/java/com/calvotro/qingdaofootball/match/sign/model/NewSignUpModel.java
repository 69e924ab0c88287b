/*
 * Holds one team's sign-up summary. It gives the check state of the team, its team_color block and
 * its info, then the info entries, the roles open for sign-up, and the people already joined under
 * each role. Every class here has private fields and getters only, and every status and count is
 * kept as a String.
 */
package com.calvotro.qingdaofootball.match.sign.model;

import java.util.List;

public class NewSignUpModel {
    private result result;

    public result getResult() {
        return result;
    }

    public static class result {
        private team_state team_state;
        private team_color_state team_color_state;
        private team_color team_color;
        /**
         * A single status String for the whole info section, kept apart from the state inside each
         * team_info item.
         */
        private String team_info_state;
        private List<team_info> team_info;
        private List<roles> roles;
        private join_users join_users;

        public team_state getTeam_state() {
            return team_state;
        }

        public team_color_state getTeam_color_state() {
            return team_color_state;
        }

        public team_color getTeam_color() {
            return team_color;
        }

        public String getTeam_info_state() {
            return team_info_state;
        }

        public List<team_info> getTeam_info() {
            return team_info;
        }

        public List<roles> getRoles() {
            return roles;
        }

        public join_users getJoin_users() {
            return join_users;
        }

        /**
         * is_checked is text, not a boolean, so compare it as a string; error_info sits beside it
         * as a separate string.
         */
        public static class team_state {
            private String is_checked;
            private String error_info;

            public String getIs_checked() {
                return is_checked;
            }

            public String getError_info() {
                return error_info;
            }
        }

        /**
         * Has the same two-field shape as team_state, but the flag is named state and is a String.
         * SignUpColorModel's state is an int instead.
         */
        public static class team_color_state {
            private String state;
            private String error_info;

            public String getState() {
                return state;
            }

            public String getError_info() {
                return error_info;
            }
        }

        /**
         * Holds four entries of one nested type, each made of three Strings read through getters.
         */
        public static class team_color {
            private color a;
            private color a_d;
            private color b;
            private color b_d;

            public color getA() {
                return a;
            }

            public color getA_d() {
                return a_d;
            }

            public color getB() {
                return b;
            }

            public color getB_d() {
                return b_d;
            }

            public static class color {
                private String c;
                private String p;
                private String s;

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

        /**
         * One info entry keyed by attribute_key, with its label, type, current content, and its
         * own state, error text and required flag, all as text.
         */
        public static class team_info {
            private String attribute_key;
            private String attribute_name;
            private String attribute_type;
            private String content;
            private String error_info;
            private String state;
            private String required;

            public String getAttribute_key() {
                return attribute_key;
            }

            public String getAttribute_name() {
                return attribute_name;
            }

            public String getAttribute_type() {
                return attribute_type;
            }

            public String getContent() {
                return content;
            }

            public String getError_info() {
                return error_info;
            }

            public String getState() {
                return state;
            }

            public String getRequired() {
                return required;
            }
        }

        /**
         * role_key and role_name have the same names as the extras the sign-up edit screen reads
         * to pick a role.
         */
        public static class roles {
            private String role_key;
            private String role_name;

            public String getRole_key() {
                return role_key;
            }

            public String getRole_name() {
                return role_name;
            }
        }

        /**
         * A fixed set of eight role slots, each a people block. A slot left unfilled returns null
         * from its getter, so check it before use.
         */
        public static class join_users {
            private people leader;
            private people main_coach;
            private people assistant_coach;
            private people coach;
            private people doctor;
            private people staff;
            private people translator;
            private people player;

            public people getLeader() {
                return leader;
            }

            public people getMain_coach() {
                return main_coach;
            }

            public people getAssistant_coach() {
                return assistant_coach;
            }

            public people getCoach() {
                return coach;
            }

            public people getDoctor() {
                return doctor;
            }

            public people getStaff() {
                return staff;
            }

            public people getTranslator() {
                return translator;
            }

            public people getPlayer() {
                return player;
            }

            /**
             * count is a String held apart from list, so no code ties it to the list size. It must
             * be parsed before any arithmetic.
             */
            public static class people {
                private String count;
                private List<list> list;

                public String getCount() {
                    return count;
                }

                public List<list> getList() {
                    return list;
                }

                /**
                 * One joined person. user_id has the same name as the id the edit screen sends to
                 * load an existing entrant, and sits next to the display name, image, state and
                 * error text.
                 */
                public static class list {
                    private String user_id;
                    private String nickname;
                    private String user_image;
                    private String state;
                    private String error_info;

                    public String getUser_id() {
                        return user_id;
                    }

                    public String getNickname() {
                        return nickname;
                    }

                    public String getUser_image() {
                        return user_image;
                    }

                    public String getState() {
                        return state;
                    }

                    public String getError_info() {
                        return error_info;
                    }
                }
            }
        }
    }
}
