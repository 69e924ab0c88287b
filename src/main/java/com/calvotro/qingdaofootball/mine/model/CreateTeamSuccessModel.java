/*
 * The new team's id sits two levels deep at result.team.team_id and is kept as a String rather
 * than a number.
 */
package com.calvotro.qingdaofootball.mine.model;

/** Gson model of a newly created team. */
public class CreateTeamSuccessModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private TeamBean team;

        public TeamBean getTeam() {
            return team;
        }

        public static class TeamBean {
            private String team_id;

            public String getTeam_id() {
                return team_id;
            }
        }
    }
}
