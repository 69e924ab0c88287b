/*
 * Models a schedule payload as plain mutable objects. A top-level errno sits beside a list of
 * ResultBean groups, and each group pairs a group_name with its list of MatchesBean entries. Each
 * match holds its own StadiumBean, HomeTeamBean and AwayTeamBean. No method computes anything:
 * every getter returns what its setter last stored, or the Java default (0 for int, null for
 * references) if it was never set. Data is only nested downward, and nothing keeps fields at
 * different levels consistent, so callers fill and read each object themselves.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

/**
 * Root object with no constructor of its own, so the implicit no-argument constructor leaves errno
 * at 0 and result at null until the setters run.
 */
public class GroupScheduleModel {
    /**
     * Plain int, so to getErrno an unset value and a stored 0 look the same; nothing in this class
     * interprets the number.
     */
    private int errno;

    /**
     * Null until setResult is called, so looping over getResult() on a fresh instance throws
     * NullPointerException; here an empty list and null are different states.
     */
    private List<ResultBean> result;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing groups through the
     * returned list changes this model.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Stores the given reference as is, null included; later changes to the caller's list show
     * through getResult.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be built with new GroupScheduleModel.ResultBean() without an outer
     * instance; the result list holds one entry per group.
     */
    public static class ResultBean {
        /**
         * The accessors keep the underscore, giving getGroup_name and setGroup_name rather than
         * camel case; renaming the field without renaming them breaks the pairing.
         */
        private String group_name;
        /**
         * Follows the same reference rules as the outer list: null until set, and the getter hands
         * back the live list.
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
         * One match entry. Every field is independent, with no validation, defaults or cross-field
         * checks, so changing a field's type also means changing its getter and setter signatures
         * by hand.
         */
        public static class MatchesBean {
            private String live_id;
            /**
             * Along with step, one of only two int fields here; both read as 0 when unset, while
             * every other scalar field is a String that reads as null.
             */
            private int live_state;
            private String stadium_id;
            private String match_id;
            private String competition_match_id;
            /**
             * result, normal_result, penalty_result and the manual_ variants are separate Strings;
             * nothing here derives one from another or from home_score and away_score, so updating
             * one leaves the others unchanged.
             */
            private String result;
            private String match_index;
            private String round_id;
            private String is_loser;
            private String phase;
            private String phase_id;
            private String sub_phase;
            private String round;
            /**
             * Repeats the group_name held on the enclosing ResultBean; the two are set separately,
             * and nothing checks that a match's value equals its group's.
             */
            private String group_name;
            private String group_id;
            private String group_num;
            /**
             * The home_from_ trio and the away_from_ trio below mirror each other field for field,
             * and each side is stored independently.
             */
            private String home_from_type;
            private String home_from_id;
            private String home_from_which;
            private String away_from_type;
            private String away_from_id;
            private String away_from_which;
            /**
             * The six color fields are free text with no format enforced here.
             */
            private String home_clothes_color;
            private String home_trousers_color;
            private String home_socks_color;
            private String away_clothes_color;
            private String away_trousers_color;
            private String away_socks_color;
            private String normal_result;
            private String penalty_result;
            /**
             * This step is an int, while LeagueModel.data.step is a String, so comparing the two
             * needs one of them converted first.
             */
            private int step;
            /**
             * Scores are text, so arithmetic needs parsing first: Integer.parseInt("3") gives 3,
             * but a null or non-numeric score makes parseInt throw NumberFormatException, so check
             * before converting.
             */
            private String home_score;
            private String away_score;
            private String live_enable;
            private String live_src;
            /**
             * The manual_ fields sit beside the ordinary score and result fields with no flag
             * choosing between them; any precedence is up to the reader.
             */
            private String manual_score;
            private String manual_normal_result;
            private String manual_penalty_result;
            private String sort_name;
            /**
             * begintime is kept apart from begin_date, begin_week and begin_time; none is computed
             * from another, so they agree only if the caller sets them together.
             */
            private String begintime;
            private String begin_date;
            private String begin_week;
            private String begin_time;
            /**
             * The three nested objects are null until set, so code reading getStadium().getName()
             * or getHome_team().getTeam_name() must check the outer object first.
             */
            private StadiumBean stadium;
            private HomeTeamBean home_team;
            private AwayTeamBean away_team;

            public String getLive_id() {
                return live_id;
            }

            public void setLive_id(String live_id) {
                this.live_id = live_id;
            }

            /**
             * Returns 0 both for a match whose state was set to 0 and for one never set.
             */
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

            public int getStep() {
                return step;
            }

            public void setStep(int step) {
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
             * Returns the stored StadiumBean itself, so setting its name through the result
             * changes this match.
             */
            public StadiumBean getStadium() {
                return stadium;
            }

            public void setStadium(StadiumBean stadium) {
                this.stadium = stadium;
            }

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
             * Holds only a name; the match's stadium_id sits on MatchesBean, and no code links the
             * two.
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

            /**
             * HomeTeamBean and AwayTeamBean declare the same three fields but are unrelated types
             * with no shared supertype, so a method written for one cannot take the other without
             * an overload or copying fields across.
             */
            public static class HomeTeamBean {
                private String image;
                private String team_id;
                private String team_name;

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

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
            }

            /**
             * Mirrors HomeTeamBean; a field added to one must be added to the other by hand to
             * keep the two sides alike.
             */
            public static class AwayTeamBean {
                private String image;
                private String team_id;
                private String team_name;

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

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
            }
        }
    }
}
