/*
 * Gson target for a competition's phase and round structure: an errno code, then a result holding
 * a list of phases, each with its own list of rounds. Callers walk getResult().getPhases() and
 * then each phase's getRounds(). Nothing here sorts or validates, so order and nesting follow the
 * JSON as received.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

/**
 * Gson binds JSON keys to these field names because no annotation renames them. A renamed field
 * silently stops being filled.
 */
public class BookingStatisticsPhasesModel {
    /**
     * Stays 0 when the key is missing, because Gson leaves primitive fields at their default.
     */
    private int errno;
    /**
     * Null if the response has no result object, in which case calling getResult().getPhases()
     * throws NullPointerException.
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

    public static class ResultBean {
        /**
         * Null when the key is absent rather than an empty list, so an isEmpty check alone is not
         * enough.
         */
        private List<PhasesBean> phases;

        public List<PhasesBean> getPhases() {
            return phases;
        }

        public void setPhases(List<PhasesBean> phases) {
            this.phases = phases;
        }

        public static class PhasesBean {
            /**
             * The only int id in a phase, since competition_id and the other values are strings.
             * Matching a string id against this value needs Integer.parseInt or String.valueOf
             * first.
             */
            private int competition_phase_id;
            private String competition_id;
            /**
             * phase_order is text, so sorting on it directly compares characters and "10" sorts
             * before "2".
             */
            private String phase_order;
            private String phase_name;
            private String phase_type;
            private String team_count;
            private String rules;
            private String step;
            /**
             * Holds the nested rounds for this phase, and is null if the phase omits them.
             */
            private List<RoundsBean> rounds;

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

            public List<RoundsBean> getRounds() {
                return rounds;
            }

            public void setRounds(List<RoundsBean> rounds) {
                this.rounds = rounds;
            }

            public static class RoundsBean {
                /**
                 * Like the phase id, this is an int, while phase_id, twins_id and competition_id
                 * are strings. Any comparison of those strings with an int id needs a conversion
                 * first.
                 */
                private int competition_real_round_id;
                private String competition_id;
                private String phase_id;
                private String twins_id;
                /**
                 * round_order is also text, so it has the same character-ordering issue as
                 * phase_order.
                 */
                private String round_order;
                private String round_name;
                /**
                 * Rounds and phases each hold their own rules string, and nothing here merges the
                 * two.
                 */
                private String rules;

                public int getCompetition_real_round_id() {
                    return competition_real_round_id;
                }

                public void setCompetition_real_round_id(int competition_real_round_id) {
                    this.competition_real_round_id = competition_real_round_id;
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

                public String getTwins_id() {
                    return twins_id;
                }

                public void setTwins_id(String twins_id) {
                    this.twins_id = twins_id;
                }

                public String getRound_order() {
                    return round_order;
                }

                public void setRound_order(String round_order) {
                    this.round_order = round_order;
                }

                public String getRound_name() {
                    return round_name;
                }

                public void setRound_name(String round_name) {
                    this.round_name = round_name;
                }

                public String getRules() {
                    return rules;
                }

                public void setRules(String rules) {
                    this.rules = rules;
                }
            }
        }
    }
}
