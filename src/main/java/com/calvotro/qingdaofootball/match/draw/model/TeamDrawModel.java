/*
 * Models the state of a team draw: result holds the current phase (name, type and its real
 * rounds), the teams taking part, and two string lists, groups and draws. A caller can write a
 * team's state and group placement onto the TeamsBean objects it already holds. Because getTeams()
 * returns the stored list itself, such changes are seen by every holder of this result. Fields
 * without setters keep whatever was filled from outside, or null.
 */
package com.calvotro.qingdaofootball.match.draw.model;

import java.util.List;

public class TeamDrawModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private PhaseBean phase;
        private List<TeamsBean> teams;
        private List<String> groups;
        private List<String> draws;

        public PhaseBean getPhase() {
            return phase;
        }

        public List<TeamsBean> getTeams() {
            return teams;
        }

        public List<String> getGroups() {
            return groups;
        }

        public List<String> getDraws() {
            return draws;
        }

        public static class PhaseBean {
            private String phase_name;
            private String phase_type;
            private List<RealRoundBean> real_round;

            public String getPhase_name() {
                return phase_name;
            }

            public String getPhase_type() {
                return phase_type;
            }

            public List<RealRoundBean> getReal_round() {
                return real_round;
            }

            public static class RealRoundBean {
                private String round_name;
                /**
                 * The round's id and its round_name are both strings, read through separate
                 * getters.
                 */
                private String competition_real_round_id;

                public String getRound_name() {
                    return round_name;
                }

                public String getCompetition_real_round_id() {
                    return competition_real_round_id;
                }
            }
        }

        public static class TeamsBean {
            private String team_id;
            private String team_name;
            private String team_image;
            /**
             * state, group_name and group_number are the only writable fields. Setting group_name
             * does not touch group_number, so a caller moving a team to another group must update
             * both.
             */
            private String state;
            private String group_name;
            private String group_number;

            public String getTeam_id() {
                return team_id;
            }

            public String getTeam_name() {
                return team_name;
            }

            public String getTeam_image() {
                return team_image;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getGroup_name() {
                return group_name;
            }

            public void setGroup_name(String group_name) {
                this.group_name = group_name;
            }

            public String getGroup_number() {
                return group_number;
            }

            public void setGroup_number(String group_number) {
                this.group_number = group_number;
            }
        }
    }
}
