/*
 * Holds a flat list of matches, without the phase, round and group levels, as plain mutable beans
 * with one getter and one setter per field. ScheduleMatchModel keeps an int errno and a list of
 * ResultBean matches, and each match points to a home team, an away team and a stadium. Every
 * setter stores the value or reference it is given and every getter returns it unchanged, so
 * nothing is computed, checked or copied, and unset fields read as null or 0.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

public class ScheduleMatchModel {

    /**
     * Reads 0 until set; no method here acts on its value.
     */
    private int errno;
    /**
     * Each element is one match, whereas MatchesModel.result holds phases; the nested class names
     * are the same but the types are unrelated.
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
     * Shares most field names with MatchesModel's MatchesBean but is a separate class with no
     * common supertype other than Object, so neither can be cast to the other and moving data
     * between them means copying each field. It has no phase_id, round_id or manual_ fields.
     */
    public static class ResultBean {

        private String competition_match_id;
        private String match_id;
        private String phase;
        private String group_name;
        private String group_id;
        private HomeTeamBean home_team;
        private AwayTeamBean away_team;
        /**
         * Scores are Strings, so numeric use needs parsing, and parsing a score that was never
         * set, which reads as null, throws NumberFormatException.
         */
        private String home_score;
        private String away_score;
        private String result;
        private String normal_result;
        private String penalty_result;
        /**
         * An int here, unlike the String of the same name in MatchesModel's match bean; it reads 0
         * when never set.
         */
        private int step;
        private String match_index;
        private String sort_name;
        /**
         * begintime and the split begin_date, begin_week and begin_time are stored independently;
         * updating one leaves the others as they were.
         */
        private String begintime;
        private String begin_date;
        private String begin_week;
        private String begin_time;
        /**
         * The id and the stadium object are assigned separately, so either can be null while the
         * other is set.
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
         * An int defaulting to 0, so an unset value looks the same as an explicit 0.
         */
        private int live_state;
        /**
         * Only round and sub_phase link a match to its place in a competition here; both are plain
         * Strings with no checks.
         */
        private String round;
        private String live_src;
        private String live_enable;
        /**
         * Parallel home and away triples of from_id, from_which and from_type, each set on its own
         * with nothing tying a triple together.
         */
        private String home_from_id;
        private String away_from_id;
        private String home_from_which;
        private String away_from_which;
        private String home_from_type;
        private String away_from_type;
        private String home_trousers_color;
        private String away_trousers_color;
        private String live_id;
        private String sub_phase;

        /**
         * Each accessor pair below only reads or writes its own field; none validates, trims or
         * fills in defaults.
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

        public String getLive_src() {
            return live_src;
        }

        public void setLive_src(String live_src) {
            this.live_src = live_src;
        }

        public String getLive_enable() {
            return live_enable;
        }

        public void setLive_enable(String live_enable) {
            this.live_enable = live_enable;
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

        /**
         * Returns 0 for a match whose step was never set.
         */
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

        public String getMatch_index() {
            return match_index;
        }

        public void setMatch_index(String match_index) {
            this.match_index = match_index;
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

        public StadiumBean getStadium() {
            return stadium;
        }

        public void setStadium(StadiumBean stadium) {
            this.stadium = stadium;
        }

        /**
         * Returns null when no home team was set, so chained calls need a null check first.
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
         * team_id is a String here but an int in MatchesModel's team beans, so matching teams
         * across the two models needs a conversion: "12" and Integer 12 are not equal.
         */
        public static class HomeTeamBean {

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

        /**
         * A second copy of HomeTeamBean's fields; changes to one must be made to the other to keep
         * both sides alike.
         */
        public static class AwayTeamBean {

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

        /**
         * Carries only a name; the match's stadium_id field holds the id separately.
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
