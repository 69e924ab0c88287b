/*
 * Holds the teams already checked into a league under result.checked, each with team_id, team_name
 * and team_image.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

public class LeagueJooinTeamModle {
    private result result;

    public result getResult() {
        return result;
    }

    /**
     * The nested class names are lowercase to match the field names; the field named result sits
     * beside the type named result, which compiles because Java keeps type and variable names
     * apart.
     */
    public static class result {
        private List<checked> checked;

        public List<checked> getChecked() {
            return checked;
        }

        public static class checked {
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
