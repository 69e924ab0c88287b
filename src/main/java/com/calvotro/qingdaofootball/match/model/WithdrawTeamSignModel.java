/*
 * Wraps a reply whose result carries one team_id as a String, exposed through getters only.
 */
package com.calvotro.qingdaofootball.match.model;

public class WithdrawTeamSignModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String team_id;

        public String getTeam_id() {
            return team_id;
        }
    }
}
