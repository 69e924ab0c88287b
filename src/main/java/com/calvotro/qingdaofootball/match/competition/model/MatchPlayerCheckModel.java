/*
 * Holds the players to check in for a match: home_players and away_players, each a list of rows
 * with identity, number, suspension, foreigner, age tag and registration address type values plus
 * a property list. The home and away row classes, and their property classes, have the same fields
 * but are separate types, so code handling both sides must be written for each. Only check_in has
 * a setter, so a screen can mark a player as checked on the held row in place.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

public class MatchPlayerCheckModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Home rows use HomePlayersBean and away rows use AwayPlayersBean; neither is a subtype of
         * the other, so a List<HomePlayersBean> cannot be passed where away rows are expected.
         */
        private List<HomePlayersBean> home_players;
        private List<AwayPlayersBean> away_players;

        public List<HomePlayersBean> getHome_players() {
            return home_players;
        }

        public List<AwayPlayersBean> getAway_players() {
            return away_players;
        }

        public static class HomePlayersBean {
            private String user_id;
            private String user_image;
            private String nickname;
            private String player_number;
            private String id_code;
            /**
             * is_suspend is text; testing it needs the exact string the server sends, and null
             * means the key was absent.
             */
            private String is_suspend;
            private String is_foreigner;
            private String age_tags;
            private String reg_address_type;
            /**
             * check_in is the one mutable value in the row; every other field reflects the server
             * and is only read.
             */
            private String check_in;
            private List<PropertyBean> property;

            public String getUser_id() {
                return user_id;
            }

            public String getUser_image() {
                return user_image;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPlayer_number() {
                return player_number;
            }

            public String getId_code() {
                return id_code;
            }

            public String getIs_suspend() {
                return is_suspend;
            }

            public String getIs_foreigner() {
                return is_foreigner;
            }

            public String getAge_tags() {
                return age_tags;
            }

            public String getReg_address_type() {
                return reg_address_type;
            }

            public String getCheck_in() {
                return check_in;
            }

            /**
             * Changes the row in place; every list holding this object sees the new value, and
             * nothing here sends it to the server.
             */
            public void setCheck_in(String check_in) {
                this.check_in = check_in;
            }

            public List<PropertyBean> getProperty() {
                return property;
            }

            /**
             * The same four text fields as the manager entries; each side's player class keeps its
             * own copy of this type.
             */
            public static class PropertyBean {
                private String name;
                private String property_name;
                private String type;
                private String value;

                public String getName() {
                    return name;
                }

                public String getProperty_name() {
                    return property_name;
                }

                public String getType() {
                    return type;
                }

                public String getValue() {
                    return value;
                }
            }
        }

        public static class AwayPlayersBean {
            private String user_id;
            private String user_image;
            private String nickname;
            private String player_number;
            private String id_code;
            private String is_suspend;
            private String is_foreigner;
            private String age_tags;
            private String reg_address_type;
            private String check_in;
            /**
             * Its entries are PropertyBeanX, not PropertyBean; the suffix only keeps the away type
             * apart from the home one, and the fields are the same.
             */
            private List<PropertyBeanX> property;

            public String getUser_id() {
                return user_id;
            }

            public String getUser_image() {
                return user_image;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPlayer_number() {
                return player_number;
            }

            public String getId_code() {
                return id_code;
            }

            public String getIs_suspend() {
                return is_suspend;
            }

            public String getIs_foreigner() {
                return is_foreigner;
            }

            public String getAge_tags() {
                return age_tags;
            }

            public String getReg_address_type() {
                return reg_address_type;
            }

            public String getCheck_in() {
                return check_in;
            }

            /**
             * Mirrors the home setter: the change is made in place and is not sent anywhere by
             * this class.
             */
            public void setCheck_in(String check_in) {
                this.check_in = check_in;
            }

            public List<PropertyBeanX> getProperty() {
                return property;
            }

            /**
             * Parsing goes by field name, not class name, so name, property_name, type and value
             * are filled even though the class is named differently from the home one.
             */
            public static class PropertyBeanX {
                private String name;
                private String property_name;
                private String type;
                private String value;

                public String getName() {
                    return name;
                }

                public String getProperty_name() {
                    return property_name;
                }

                public String getType() {
                    return type;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
