/*
 * Holds the staff to check in for a match, split into home_manager and away_manager lists that
 * share the ManagerBean type. Each manager carries image, nickname, role, an id code and a
 * property list of name, property_name, type and value entries, so extra details come as data
 * rather than as fields.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

public class MatchManagerCheckModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Both sides use one type, so code that renders a manager works for either list; either
         * list may be null.
         */
        private List<ManagerBean> home_manager;
        private List<ManagerBean> away_manager;

        public List<ManagerBean> getHome_manager() {
            return home_manager;
        }

        public List<ManagerBean> getAway_manager() {
            return away_manager;
        }

        public static class ManagerBean {
            private String user_image;
            private String nickname;
            private String role_name;
            private String id_code;
            private List<PropertyBean> property;

            public String getUser_image() {
                return user_image;
            }

            public String getNickname() {
                return nickname;
            }

            public String getRole_name() {
                return role_name;
            }

            public String getId_code() {
                return id_code;
            }

            public List<PropertyBean> getProperty() {
                return property;
            }

            /**
             * A generic key-value entry; value is text, and how to show it according to type is
             * left to the reader.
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
    }
}
