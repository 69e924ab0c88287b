/*
 * Holds the signed-in user's profile under result, plus a nested teams.data list of team cards
 * with team_id, image, team_name and area. unread_message_count is the only int field, so it reads
 * 0 rather than null when its key is absent. Every other field, teams included, stays null in that
 * case.
 */
package com.calvotro.qingdaofootball.mine.model;

import java.util.List;

/** Gson model of the current user's profile and teams. */
public class MineDetailModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String real_name;
        private int unread_message_count;
        private String image;
        private String nickname;
        private String area;
        private String registration_code;
        private String sentence_competition;
        /**
         * teams is an object that wraps data rather than the list itself, so reaching a team takes
         * getTeams().getData().
         */
        private TeamsBean teams;

        public String getReal_name() {
            return real_name;
        }

        public int getUnread_message_count() {
            return unread_message_count;
        }

        public String getImage() {
            return image;
        }

        public String getNickname() {
            return nickname;
        }

        public String getArea() {
            return area;
        }

        public String getRegistration_code() {
            return registration_code;
        }

        public String getSentence_competition() {
            return sentence_competition;
        }

        public TeamsBean getTeams() {
            return teams;
        }

        /**
         * Has the same team fields as FaTeamListModel.TeamsBean but is a separate type, so it
         * cannot stand in for it.
         */
        public static class TeamsBean {
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                private String team_id;
                private String image;
                private String team_name;
                private String area;

                public String getTeam_id() {
                    return team_id;
                }

                public String getImage() {
                    return image;
                }

                public String getTeam_name() {
                    return team_name;
                }

                public String getArea() {
                    return area;
                }
            }
        }
    }
}
