/*
 * Holds the final outcome of a competition: a result object carrying the top three teams and some
 * tournament-wide totals. Nothing in these classes assigns a field, so every value stays at its
 * default (null or false) unless written from outside, for example by reflection when a response
 * is mapped onto the object. Callers should check getResult() and each team for null.
 */
package com.calvotro.qingdaofootball.match.competition.model;

public class MatchResultModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * When this is false, bronze may be absent, so getBronze() can return null; test this flag
         * first.
         */
        private boolean has_bronze;
        private TeamBean champion;
        private TeamBean second_place;
        private TeamBean bronze;
        /**
         * The totals are kept as strings, so any arithmetic on them needs parsing first.
         */
        private String team_count;
        private String player_count;
        private String match_count;
        private String goal_count;
        private String average_of_round;

        public boolean isHas_bronze() {
            return has_bronze;
        }

        public TeamBean getChampion() {
            return champion;
        }

        public TeamBean getSecond_place() {
            return second_place;
        }

        public TeamBean getBronze() {
            return bronze;
        }

        public String getTeam_count() {
            return team_count;
        }

        public String getPlayer_count() {
            return player_count;
        }

        public String getMatch_count() {
            return match_count;
        }

        public String getGoal_count() {
            return goal_count;
        }

        public String getAverage_of_round() {
            return average_of_round;
        }

        /**
         * One shared shape for the champion, second place and bronze slots.
         */
        public static class TeamBean {
            private String team_id;
            private String team_name;
            private String team_image;

            public String getTeam_id() {
                return team_id;
            }

            public String getTeam_name() {
                return team_name;
            }

            public String getTeam_image() {
                return team_image;
            }
        }
    }
}
