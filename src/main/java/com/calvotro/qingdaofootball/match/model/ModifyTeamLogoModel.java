/*
 * Wraps a single team_image string in a result object; it stays null unless assigned from outside.
 */
package com.calvotro.qingdaofootball.match.model;

public class ModifyTeamLogoModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String team_image;

        public String getTeam_image() {
            return team_image;
        }
    }
}
