/*
 * Lists teams under result, each with an id, name, image, an is_manager int and a
 * competition_team_id int. Only team_name and team_image can be changed through setters, so a
 * caller can update the shown name or logo on an entry in place. Because getTeams() returns the
 * stored list, those edits are seen by anyone holding it.
 */
package com.calvotro.qingdaofootball.match.model;

import java.util.List;

public class SignMineTeamModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<TeamsBean> teams;

        public List<TeamsBean> getTeams() {
            return teams;
        }

        public static class TeamsBean {
            private String team_id;
            private String team_name;
            private String team_image;
            /**
             * team_id is a String while competition_team_id is an int that reads 0 when unset, so
             * the two ids need different handling.
             */
            private int is_manager;
            private int competition_team_id;

            public String getTeam_id() {
                return team_id;
            }

            public String getTeam_name() {
                return team_name;
            }

            public void setTeam_name(String team_name) {
                this.team_name = team_name;
            }

            public String getTeam_image() {
                return team_image;
            }

            public void setTeam_image(String team_image) {
                this.team_image = team_image;
            }

            public int getIs_manager() {
                return is_manager;
            }

            public int getCompetition_team_id() {
                return competition_team_id;
            }
        }
    }
}
