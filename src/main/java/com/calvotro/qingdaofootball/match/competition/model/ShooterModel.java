/*
 * Holds a list of scorers: result wraps a list of PlayerBean, each with a nickname, team_name,
 * user_image and two goal counts. Both counts are strings, so ranking players by total_goal needs
 * parsing first, since text order puts "10" before "9". Fields are never assigned here and stay
 * null unless set from outside.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

public class ShooterModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<PlayerBean> player;

        public List<PlayerBean> getPlayer() {
            return player;
        }

        public static class PlayerBean {
            private String nickname;
            private String team_name;
            private String user_image;
            private String total_goal;
            private String penalty_goal_count;

            public String getNickname() {
                return nickname;
            }

            public String getTeam_name() {
                return team_name;
            }

            public String getUser_image() {
                return user_image;
            }

            public String getTotal_goal() {
                return total_goal;
            }

            public String getPenalty_goal_count() {
                return penalty_goal_count;
            }
        }
    }
}
