/*
 * Carries a standings table: result holds a list of team rows plus its own integral_change_record
 * list, and each TeamBean row has a separate integral_change_record list. Every tally on a row
 * (game_count, win, draw, lose, goal, lose_ball and score) is a String, so ordering or arithmetic
 * needs parsing first. Compared as text, "10" sorts before "9". Nothing here assigns a field, so
 * any value may be null.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

public class ScoreModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<TeamBean> team;
        /**
         * This list is independent of TeamBean.integral_change_record, and each getter returns its
         * own stored list itself.
         */
        private List<String> integral_change_record;

        public List<TeamBean> getTeam() {
            return team;
        }

        public List<String> getIntegral_change_record() {
            return integral_change_record;
        }

        public static class TeamBean {
            private String team_name;
            private String team_image;
            private String game_count;
            private String win;
            private String draw;
            private String lose;
            private String goal;
            private String lose_ball;
            private String score;
            private List<String> integral_change_record;

            public String getTeam_name() {
                return team_name;
            }

            public String getTeam_image() {
                return team_image;
            }

            public String getGame_count() {
                return game_count;
            }

            public String getWin() {
                return win;
            }

            public String getDraw() {
                return draw;
            }

            public String getLose() {
                return lose;
            }

            public String getGoal() {
                return goal;
            }

            public String getLose_ball() {
                return lose_ball;
            }

            public String getScore() {
                return score;
            }

            public List<String> getIntegral_change_record() {
                return integral_change_record;
            }
        }
    }
}
