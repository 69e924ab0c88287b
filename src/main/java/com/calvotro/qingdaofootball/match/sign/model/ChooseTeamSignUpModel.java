/*
 * Holds a reply whose result is a plain list of teams, each with an id, a name and an image
 * string.
 */
package com.calvotro.qingdaofootball.match.sign.model;

import java.util.List;

public class ChooseTeamSignUpModel {
    private List<result> result;

    public List<result> getResult() {
        return result;
    }

    /**
     * Team entries have setters as well as getters, so a caller may change them after reading.
     */
    public static class result {
        private String team_id;
        private String team_name;
        private String image;

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
