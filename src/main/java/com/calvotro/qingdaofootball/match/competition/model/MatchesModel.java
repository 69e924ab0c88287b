/*
 * Holds a response tree of competition phases, their rounds, the groups inside each round and the
 * matches inside each group, as plain mutable beans with one getter and one setter per field. Data
 * runs top down: MatchesModel keeps an int errno and a list of ResultBean phases, each phase keeps
 * RealRoundBean rounds, each round keeps MatchesBeanX groups, and each group keeps MatchesBean
 * matches that point to a home team, an away team and a stadium. No method computes, checks or
 * copies anything: every setter stores the value or reference it receives and every getter hands
 * that same value back. No call order is needed, but a level that was never set reads as null, and
 * an int field reads as 0.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

public class MatchesModel {

    /**
     * An int field, so it reads 0 until setErrno is called; nothing in this class checks it before
     * result is read, so callers decide what a given value means.
     */
    private int errno;
    /**
     * Top of the tree and null until set; the list passed to setResult is stored by reference, so
     * later changes to that list show through getResult.
     */
    private List<ResultBean> result;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One phase of a competition. It is a static nested class, so it can be created without a
     * MatchesModel instance. ScheduleMatchModel also declares a nested ResultBean with a different
     * shape, so code that uses both must qualify the name.
     */
    public static class ResultBean {

        /**
         * The only int identifier at this level; competition_id beside it is a String, so
         * comparing the two needs a conversion first.
         */
        private int competition_phase_id;
        private String competition_id;
        /**
         * Kept as a String even though the name suggests a number, as are team_count and step
         * below; sorting phases by phase_order as text puts "10" before "2", so numeric ordering
         * needs parsing first.
         */
        private String phase_order;
        private String phase_name;
        private String phase_type;
        private String team_count;
        private String rules;
        private String step;
        /**
         * The child level, holding the rounds of this phase; null until set, and an empty list and
         * null are both stored unchanged, so callers must handle both.
         */
        private List<RealRoundBean> real_round;
        /**
         * A String, not a boolean, and no accessor interprets it, so each caller compares the text
         * itself.
         */
        private String is_now_phase;

        public String getIs_now_phase() {
            return is_now_phase;
        }

        public void setIs_now_phase(String is_now_phase) {
            this.is_now_phase = is_now_phase;
        }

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

        /**
         * Returns the stored list itself, so adding to or removing from it changes this phase's
         * rounds directly.
         */
        public List<RealRoundBean> getReal_round() {
            return real_round;
        }

        public void setReal_round(List<RealRoundBean> real_round) {
            this.real_round = real_round;
        }

        /**
         * One round inside a phase. It repeats competition_id and phase_id as Strings, while the
         * parent phase keeps its id as an int in competition_phase_id; nothing here keeps these
         * copies in step with the enclosing phase.
         */
        public static class RealRoundBean {

            /**
             * An int, unlike the String identifiers declared after it.
             */
            private int competition_real_round_id;
            private String competition_id;
            private String phase_id;
            private String twins_id;
            /**
             * Ordering text again: "10" sorts before "2" unless it is parsed to a number.
             */
            private String round_order;
            private String round_name;
            private String rules;
            /**
             * Despite the name, this holds groups (MatchesBeanX), not matches; the match records
             * sit one level deeper, in each group's own matches list.
             */
            private List<MatchesBeanX> matches;
            /**
             * Text flag like is_now_phase; nothing here turns it into a boolean.
             */
            private String is_now_round;

            public String getIs_now_round() {
                return is_now_round;
            }

            public void setIs_now_round(String is_now_round) {
                this.is_now_round = is_now_round;
            }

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

            /**
             * Getter and setter share one list reference with the caller; no copy is made in
             * either direction.
             */
            public List<MatchesBeanX> getMatches() {
                return matches;
            }

            public void setMatches(List<MatchesBeanX> matches) {
                this.matches = matches;
            }

            /**
             * The group level between a round and its matches: a group_name plus the matches filed
             * under it.
             */
            public static class MatchesBeanX {

                /**
                 * MatchesBean below declares its own group_name; the two are stored separately and
                 * nothing copies one into the other, so they can disagree.
                 */
                private String group_name;
                /**
                 * Null until set; a group with no matches may arrive as null or as an empty list,
                 * and both must be handled.
                 */
                private List<MatchesBean> matches;

                public String getGroup_name() {
                    return group_name;
                }

                public void setGroup_name(String group_name) {
                    this.group_name = group_name;
                }

                public List<MatchesBean> getMatches() {
                    return matches;
                }

                public void setMatches(List<MatchesBean> matches) {
                    this.matches = matches;
                }

                /**
                 * A single match, the leaf record of the tree, with team, score, time, kit colour
                 * and live fields. Every field is independent: nothing derives result from the
                 * scores, or one time field from another.
                 */
                public static class MatchesBean {

                    private String competition_match_id;
                    private String match_id;
                    private String phase;
                    private String group_name;
                    private String group_id;
                    /**
                     * HomeTeamBean and AwayTeamBean have the same fields but are separate types,
                     * so a home team object cannot be passed where an away team is expected; code
                     * that handles both sides needs two overloads or must copy fields across.
                     */
                    private HomeTeamBean home_team;
                    private AwayTeamBean away_team;
                    /**
                     * Scores are Strings; Integer.parseInt throws NumberFormatException on null or
                     * non-numeric text, so for a match whose scores were never set both score
                     * getters return null and parsing them fails.
                     */
                    private String home_score;
                    private String away_score;
                    /**
                     * result, normal_result and penalty_result are three separate strings; none is
                     * computed from the others or from the scores.
                     */
                    private String result;
                    private String normal_result;
                    private String penalty_result;
                    /**
                     * A String here, while the field of the same name in ScheduleMatchModel's
                     * match bean is an int, so a value moved between the two models needs
                     * conversion.
                     */
                    private String step;
                    private String match_index;
                    private String sort_name;
                    /**
                     * begintime and the split begin_date, begin_week and begin_time are set one by
                     * one; changing one does not update the others.
                     */
                    private String begintime;
                    private String begin_date;
                    private String begin_week;
                    private String begin_time;
                    /**
                     * stadium_id and the nested stadium bean are kept apart, so a match can carry
                     * an id with a null stadium object, or the reverse.
                     */
                    private String stadium_id;
                    private StadiumBean stadium;
                    private String group_num;
                    private String home_clothes_color;
                    private String home_socks_color;
                    private String away_clothes_color;
                    private String away_socks_color;
                    private String is_loser;
                    /**
                     * The only int among the match's status fields; it reads 0 when never set,
                     * which a caller cannot tell apart from an explicit 0.
                     */
                    private int live_state;

                    /**
                     * Home and away each have from_id, from_which and from_type, declared below as
                     * parallel triples; each is set on its own and no method ties a triple
                     * together.
                     */
                    private String home_from_id;
                    private String away_from_id;
                    private String home_from_which;
                    private String away_from_which;
                    private String home_from_type;
                    private String away_from_type;
                    /**
                     * Declared apart from the other kit colours but handled the same way: a String
                     * with a plain getter and setter.
                     */
                    private String home_trousers_color;
                    private String away_trousers_color;
                    private String live_id;
                    /**
                     * round, sub_phase, phase_id and round_id repeat links to enclosing levels as
                     * Strings; nothing checks that they match the phase or round this match
                     * actually sits in.
                     */
                    private String round;
                    private String sub_phase;
                    private String phase_id;
                    private String round_id;
                    /**
                     * The manual_ fields sit beside normal_result, penalty_result and the scores;
                     * no method picks between the manual and the regular values, so that choice
                     * falls to callers.
                     */
                    private String manual_normal_result;
                    private String manual_penalty_result;
                    private String manual_score;

                    private String live_src;
                    /**
                     * Text, not a boolean, like the other flag-style fields.
                     */
                    private String live_enable;

                    /**
                     * The accessors below do not follow field declaration order; each pair only
                     * reads or writes its own field and applies no trimming, defaulting or
                     * validation.
                     */
                    public String getLive_id() {
                        return live_id;
                    }

                    public void setLive_id(String live_id) {
                        this.live_id = live_id;
                    }

                    public int getLive_state() {
                        return live_state;
                    }

                    public void setLive_state(int live_state) {
                        this.live_state = live_state;
                    }

                    public String getStadium_id() {
                        return stadium_id;
                    }

                    public void setStadium_id(String stadium_id) {
                        this.stadium_id = stadium_id;
                    }

                    public String getMatch_id() {
                        return match_id;
                    }

                    public void setMatch_id(String match_id) {
                        this.match_id = match_id;
                    }

                    public String getCompetition_match_id() {
                        return competition_match_id;
                    }

                    public void setCompetition_match_id(String competition_match_id) {
                        this.competition_match_id = competition_match_id;
                    }

                    public String getResult() {
                        return result;
                    }

                    public void setResult(String result) {
                        this.result = result;
                    }

                    public String getMatch_index() {
                        return match_index;
                    }

                    public void setMatch_index(String match_index) {
                        this.match_index = match_index;
                    }

                    public String getRound_id() {
                        return round_id;
                    }

                    public void setRound_id(String round_id) {
                        this.round_id = round_id;
                    }

                    public String getIs_loser() {
                        return is_loser;
                    }

                    public void setIs_loser(String is_loser) {
                        this.is_loser = is_loser;
                    }

                    public String getPhase() {
                        return phase;
                    }

                    public void setPhase(String phase) {
                        this.phase = phase;
                    }

                    public String getPhase_id() {
                        return phase_id;
                    }

                    public void setPhase_id(String phase_id) {
                        this.phase_id = phase_id;
                    }

                    public String getSub_phase() {
                        return sub_phase;
                    }

                    public void setSub_phase(String sub_phase) {
                        this.sub_phase = sub_phase;
                    }

                    public String getRound() {
                        return round;
                    }

                    public void setRound(String round) {
                        this.round = round;
                    }

                    public String getGroup_name() {
                        return group_name;
                    }

                    public void setGroup_name(String group_name) {
                        this.group_name = group_name;
                    }

                    public String getGroup_id() {
                        return group_id;
                    }

                    public void setGroup_id(String group_id) {
                        this.group_id = group_id;
                    }

                    public String getGroup_num() {
                        return group_num;
                    }

                    public void setGroup_num(String group_num) {
                        this.group_num = group_num;
                    }

                    public String getHome_from_type() {
                        return home_from_type;
                    }

                    public void setHome_from_type(String home_from_type) {
                        this.home_from_type = home_from_type;
                    }

                    public String getHome_from_id() {
                        return home_from_id;
                    }

                    public void setHome_from_id(String home_from_id) {
                        this.home_from_id = home_from_id;
                    }

                    public String getHome_from_which() {
                        return home_from_which;
                    }

                    public void setHome_from_which(String home_from_which) {
                        this.home_from_which = home_from_which;
                    }

                    public String getAway_from_type() {
                        return away_from_type;
                    }

                    public void setAway_from_type(String away_from_type) {
                        this.away_from_type = away_from_type;
                    }

                    public String getAway_from_id() {
                        return away_from_id;
                    }

                    public void setAway_from_id(String away_from_id) {
                        this.away_from_id = away_from_id;
                    }

                    public String getAway_from_which() {
                        return away_from_which;
                    }

                    public void setAway_from_which(String away_from_which) {
                        this.away_from_which = away_from_which;
                    }

                    public String getHome_clothes_color() {
                        return home_clothes_color;
                    }

                    public void setHome_clothes_color(String home_clothes_color) {
                        this.home_clothes_color = home_clothes_color;
                    }

                    public String getHome_trousers_color() {
                        return home_trousers_color;
                    }

                    public void setHome_trousers_color(String home_trousers_color) {
                        this.home_trousers_color = home_trousers_color;
                    }

                    public String getHome_socks_color() {
                        return home_socks_color;
                    }

                    public void setHome_socks_color(String home_socks_color) {
                        this.home_socks_color = home_socks_color;
                    }

                    public String getAway_clothes_color() {
                        return away_clothes_color;
                    }

                    public void setAway_clothes_color(String away_clothes_color) {
                        this.away_clothes_color = away_clothes_color;
                    }

                    public String getAway_trousers_color() {
                        return away_trousers_color;
                    }

                    public void setAway_trousers_color(String away_trousers_color) {
                        this.away_trousers_color = away_trousers_color;
                    }

                    public String getAway_socks_color() {
                        return away_socks_color;
                    }

                    public void setAway_socks_color(String away_socks_color) {
                        this.away_socks_color = away_socks_color;
                    }

                    public String getNormal_result() {
                        return normal_result;
                    }

                    public void setNormal_result(String normal_result) {
                        this.normal_result = normal_result;
                    }

                    public String getPenalty_result() {
                        return penalty_result;
                    }

                    public void setPenalty_result(String penalty_result) {
                        this.penalty_result = penalty_result;
                    }

                    public String getStep() {
                        return step;
                    }

                    public void setStep(String step) {
                        this.step = step;
                    }

                    public String getHome_score() {
                        return home_score;
                    }

                    public void setHome_score(String home_score) {
                        this.home_score = home_score;
                    }

                    public String getAway_score() {
                        return away_score;
                    }

                    public void setAway_score(String away_score) {
                        this.away_score = away_score;
                    }

                    public String getLive_enable() {
                        return live_enable;
                    }

                    public void setLive_enable(String live_enable) {
                        this.live_enable = live_enable;
                    }

                    public String getLive_src() {
                        return live_src;
                    }

                    public void setLive_src(String live_src) {
                        this.live_src = live_src;
                    }

                    public String getManual_score() {
                        return manual_score;
                    }

                    public void setManual_score(String manual_score) {
                        this.manual_score = manual_score;
                    }

                    public String getManual_normal_result() {
                        return manual_normal_result;
                    }

                    public void setManual_normal_result(String manual_normal_result) {
                        this.manual_normal_result = manual_normal_result;
                    }

                    public String getManual_penalty_result() {
                        return manual_penalty_result;
                    }

                    public void setManual_penalty_result(String manual_penalty_result) {
                        this.manual_penalty_result = manual_penalty_result;
                    }

                    public String getSort_name() {
                        return sort_name;
                    }

                    public void setSort_name(String sort_name) {
                        this.sort_name = sort_name;
                    }

                    public String getBegintime() {
                        return begintime;
                    }

                    public void setBegintime(String begintime) {
                        this.begintime = begintime;
                    }

                    public String getBegin_date() {
                        return begin_date;
                    }

                    public void setBegin_date(String begin_date) {
                        this.begin_date = begin_date;
                    }

                    public String getBegin_week() {
                        return begin_week;
                    }

                    public void setBegin_week(String begin_week) {
                        this.begin_week = begin_week;
                    }

                    public String getBegin_time() {
                        return begin_time;
                    }

                    public void setBegin_time(String begin_time) {
                        this.begin_time = begin_time;
                    }

                    /**
                     * May return null even when stadium_id is set, since the two are assigned
                     * separately.
                     */
                    public StadiumBean getStadium() {
                        return stadium;
                    }

                    public void setStadium(StadiumBean stadium) {
                        this.stadium = stadium;
                    }

                    /**
                     * Returns null when no home team was set; a chained call such as
                     * getHome_team().getTeam_name() then throws NullPointerException.
                     */
                    public HomeTeamBean getHome_team() {
                        return home_team;
                    }

                    public void setHome_team(HomeTeamBean home_team) {
                        this.home_team = home_team;
                    }

                    public AwayTeamBean getAway_team() {
                        return away_team;
                    }

                    public void setAway_team(AwayTeamBean away_team) {
                        this.away_team = away_team;
                    }

                    /**
                     * team_id is an int here but a String in ScheduleMatchModel's team beans, so
                     * ids from the two models cannot be compared directly: Integer 12 does not
                     * equal "12" under equals.
                     */
                    public static class HomeTeamBean {

                        private int team_id;
                        private String team_name;
                        private String image;

                        public int getTeam_id() {
                            return team_id;
                        }

                        public void setTeam_id(int team_id) {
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

                    /**
                     * Same fields and types as HomeTeamBean, declared again rather than shared; a
                     * change to one must be repeated in the other to keep both sides alike.
                     */
                    public static class AwayTeamBean {

                        private int team_id;
                        private String team_name;
                        private String image;

                        public int getTeam_id() {
                            return team_id;
                        }

                        public void setTeam_id(int team_id) {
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

                    /**
                     * Holds only a name; the stadium's id lives on the match as stadium_id, not
                     * here.
                     */
                    public static class StadiumBean {

                        private String name;

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }
                    }
                }
            }
        }
    }
}
