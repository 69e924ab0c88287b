/*
 * Holds standings data as plain nested beans with no behaviour. ScoreGroupModel carries an int
 * errno and a single ResultBean, which carries one ThisPhasesBean, a list of PhasesBean and a list
 * of TeamBean. Each TeamBean carries its own teams list of per-team rows. Every member is a
 * private field with a getter returning it and a setter overwriting it, and nothing validates,
 * parses, copies or derives values. Unset lists and objects read as null, int fields read as 0,
 * and all tallies are kept as text.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

public class ScoreGroupModel {

    /**
     * Primitive int, so an unset errno reads as 0; no method here checks it before result is read,
     * leaving that decision to callers.
     */
    private int errno;
    /**
     * Unlike ScheduleModel, whose result is a list, this result is one ResultBean; it is null
     * until setResult runs, so getResult().getTeam() throws when nothing was stored.
     */
    private ResultBean result;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Groups three independent pieces, the single this_phases object and the phases and team
     * lists; nothing links them, so filling one leaves the others null.
     */
    public static class ResultBean {

        /**
         * this_phases is not required to equal any element of phases; they are separate objects of
         * separate types and no code looks one up in the other.
         */
        private ThisPhasesBean this_phases;
        private List<PhasesBean> phases;
        /**
         * Each entry is a TeamBean describing a whole group, and the per-team rows sit one level
         * deeper in TeamBean.teams.
         */
        private List<TeamBean> team;

        public ThisPhasesBean getThis_phases() {
            return this_phases;
        }

        public void setThis_phases(ThisPhasesBean this_phases) {
            this.this_phases = this_phases;
        }

        public List<PhasesBean> getPhases() {
            return phases;
        }

        public void setPhases(List<PhasesBean> phases) {
            this.phases = phases;
        }

        public List<TeamBean> getTeam() {
            return team;
        }

        public void setTeam(List<TeamBean> team) {
            this.team = team;
        }

        /**
         * Declares the same eight fields as PhasesBean and the matching fields of
         * ScheduleModel.ResultBean, but is a distinct class with no common supertype, so values
         * move between them only by copying field by field.
         */
        public static class ThisPhasesBean {

            private int competition_phase_id;
            private String competition_id;
            private String phase_order;
            private String phase_name;
            private String phase_type;
            private String team_count;
            private String rules;
            private String step;

            public int getCompetition_phase_id() {
                return competition_phase_id;
            }

            public void setCompetition_phase_id(int competition_phase_id) {
                this.competition_phase_id = competition_phase_id;
            }

            public String getCompetition_id() {
                return competition_id;
            }

            public void setCompetition_id(String competition_id) {
                this.competition_id = competition_id;
            }

            public String getPhase_order() {
                return phase_order;
            }

            public void setPhase_order(String phase_order) {
                this.phase_order = phase_order;
            }

            public String getPhase_name() {
                return phase_name;
            }

            public void setPhase_name(String phase_name) {
                this.phase_name = phase_name;
            }

            public String getPhase_type() {
                return phase_type;
            }

            public void setPhase_type(String phase_type) {
                this.phase_type = phase_type;
            }

            public String getTeam_count() {
                return team_count;
            }

            public void setTeam_count(String team_count) {
                this.team_count = team_count;
            }

            public String getRules() {
                return rules;
            }

            public void setRules(String rules) {
                this.rules = rules;
            }

            public String getStep() {
                return step;
            }

            public void setStep(String step) {
                this.step = step;
            }
        }

        /**
         * Element type of the phases list; competition_phase_id is an int defaulting to 0, while
         * phase_order, team_count and step are text.
         */
        public static class PhasesBean {

            private int competition_phase_id;
            private String competition_id;
            private String phase_order;
            private String phase_name;
            private String phase_type;
            private String team_count;
            private String rules;
            private String step;

            public int getCompetition_phase_id() {
                return competition_phase_id;
            }

            public void setCompetition_phase_id(int competition_phase_id) {
                this.competition_phase_id = competition_phase_id;
            }

            public String getCompetition_id() {
                return competition_id;
            }

            public void setCompetition_id(String competition_id) {
                this.competition_id = competition_id;
            }

            public String getPhase_order() {
                return phase_order;
            }

            public void setPhase_order(String phase_order) {
                this.phase_order = phase_order;
            }

            public String getPhase_name() {
                return phase_name;
            }

            public void setPhase_name(String phase_name) {
                this.phase_name = phase_name;
            }

            public String getPhase_type() {
                return phase_type;
            }

            public void setPhase_type(String phase_type) {
                this.phase_type = phase_type;
            }

            public String getTeam_count() {
                return team_count;
            }

            public void setTeam_count(String team_count) {
                this.team_count = team_count;
            }

            public String getRules() {
                return rules;
            }

            public void setRules(String rules) {
                this.rules = rules;
            }

            public String getStep() {
                return step;
            }

            public void setStep(String step) {
                this.step = step;
            }
        }

        /**
         * One group entry: its own identifiers plus the teams list that holds the standings rows.
         */
        public static class TeamBean {

            /**
             * competition_group_id is an int, while each row's group_id is a String, so matching a
             * row to its group needs a conversion such as String.valueOf on this id.
             */
            private int competition_group_id;
            private String competition_id;
            private String phase_id;
            private String group_num;
            private String group_order;
            private String group_name;
            /**
             * team_count is stored text and is not derived from teams; with three rows in teams it
             * still reads whatever was set, or null if it never was.
             */
            private String team_count;
            private String update_count;
            private String rules;
            /**
             * Null until setTeams; the getter hands back the same list object, so sorting it in
             * place reorders the rows for all readers.
             */
            private List<teams> teams;

            public int getCompetition_group_id() {
                return competition_group_id;
            }

            public void setCompetition_group_id(int competition_group_id) {
                this.competition_group_id = competition_group_id;
            }

            public String getCompetition_id() {
                return competition_id;
            }

            public void setCompetition_id(String competition_id) {
                this.competition_id = competition_id;
            }

            public String getPhase_id() {
                return phase_id;
            }

            public void setPhase_id(String phase_id) {
                this.phase_id = phase_id;
            }

            public String getGroup_num() {
                return group_num;
            }

            public void setGroup_num(String group_num) {
                this.group_num = group_num;
            }

            public String getGroup_order() {
                return group_order;
            }

            public void setGroup_order(String group_order) {
                this.group_order = group_order;
            }

            public String getGroup_name() {
                return group_name;
            }

            public void setGroup_name(String group_name) {
                this.group_name = group_name;
            }

            public String getTeam_count() {
                return team_count;
            }

            public void setTeam_count(String team_count) {
                this.team_count = team_count;
            }

            public String getUpdate_count() {
                return update_count;
            }

            public void setUpdate_count(String update_count) {
                this.update_count = update_count;
            }

            public String getRules() {
                return rules;
            }

            public void setRules(String rules) {
                this.rules = rules;
            }

            public List<teams> getTeams() {
                return teams;
            }

            public void setTeams(List<teams> teams) {
                this.teams = teams;
            }

            /**
             * Lower-case class name used as the row type of TeamBean.teams; it is referred to
             * exactly as teams, which is also the name of the field holding the list.
             */
            public static class teams {

                private String phase_team_id;
                private String phase_id;
                private String team_id;
                private String state;
                private String group_id;
                private String group_number;
                /**
                 * score, win, draw, lose, goal and lose_ball are separate strings with no
                 * arithmetic between them; setting win to "2" and draw to "1" leaves score
                 * unchanged, so any points total must be computed and set by the caller.
                 */
                private String score;
                private String win;
                private String draw;
                private String lose;
                private String goal;
                private String lose_ball;
                /**
                 * Text like the other tallies, and not computed from integral_change_record or any
                 * other field.
                 */
                private String change_value;
                /**
                 * Not derived from win, draw and lose: with "2", "1" and "0" set there, game_count
                 * stays null until setGame_count is called rather than becoming "3".
                 */
                private String game_count;
                /**
                 * Typed as Object, so the getter gives no element type; callers must check the
                 * runtime type with instanceof before casting, and a wrong cast fails with
                 * ClassCastException.
                 */
                private Object recent_record;
                /**
                 * A list of strings kept as given; the list itself is shared by reference and null
                 * until set.
                 */
                private List<String> integral_change_record;
                private String team_name;
                private String team_image;

                public List<String> getIntegral_change_record() {
                    return integral_change_record;
                }

                public void setIntegral_change_record(List<String> integral_change_record) {
                    this.integral_change_record = integral_change_record;
                }

                public String getChange_value() {
                    return change_value;
                }

                public void setChange_value(String change_value) {
                    this.change_value = change_value;
                }

                public String getPhase_team_id() {
                    return phase_team_id;
                }

                public void setPhase_team_id(String phase_team_id) {
                    this.phase_team_id = phase_team_id;
                }

                public String getGame_count() {
                    return game_count;
                }

                public void setGame_count(String game_count) {
                    this.game_count = game_count;
                }

                public String getPhase_id() {
                    return phase_id;
                }

                public void setPhase_id(String phase_id) {
                    this.phase_id = phase_id;
                }

                public String getTeam_id() {
                    return team_id;
                }

                public void setTeam_id(String team_id) {
                    this.team_id = team_id;
                }

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public String getGroup_id() {
                    return group_id;
                }

                public void setGroup_id(String group_id) {
                    this.group_id = group_id;
                }

                public String getGroup_number() {
                    return group_number;
                }

                public void setGroup_number(String group_number) {
                    this.group_number = group_number;
                }

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public String getWin() {
                    return win;
                }

                public void setWin(String win) {
                    this.win = win;
                }

                public String getDraw() {
                    return draw;
                }

                public void setDraw(String draw) {
                    this.draw = draw;
                }

                public String getLose() {
                    return lose;
                }

                public void setLose(String lose) {
                    this.lose = lose;
                }

                public String getGoal() {
                    return goal;
                }

                public void setGoal(String goal) {
                    this.goal = goal;
                }

                public String getLose_ball() {
                    return lose_ball;
                }

                public void setLose_ball(String lose_ball) {
                    this.lose_ball = lose_ball;
                }

                public Object getRecent_record() {
                    return recent_record;
                }

                public void setRecent_record(Object recent_record) {
                    this.recent_record = recent_record;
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
            }
        }
    }
}
