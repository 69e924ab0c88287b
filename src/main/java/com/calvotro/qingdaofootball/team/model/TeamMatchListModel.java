/*
 * Plain data holder for a team match list reply: a status number, then a result with a total count
 * and a list of match entries. Each level has only private fields with getters and setters and no
 * logic. The field names follow the keys of the reply, which lets a reflection-based JSON mapper
 * such as Gson fill it. Nothing here checks or converts values, so unset fields keep Java
 * defaults: null for objects and lists, and 0 for ints.
 */
package com.calvotro.qingdaofootball.team.model;

import java.util.List;

public class TeamMatchListModel {

    /**
     * errno : 0
     * result : {"total":0,"data":[]}
     */

    private int errno;
    /**
     * This stays null until set, and reading total or data through it then throws a
     * NullPointerException.
     */
    private ResultBean result;

    /**
     * Returns 0 when unset, so an absent errno cannot be told apart from an explicit 0.
     */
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
     * Static, so it can be built without an outer TeamMatchListModel instance.
     */
    public static class ResultBean {
        /**
         * total : 0
         * data : []
         */

        private int total;
        /**
         * Null, not empty, when never set.
         */
        private List<DataBean> data;

        /**
         * Also returns 0 when unset, the same as an explicit zero.
         */
        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the stored list itself, so changes made through it show in this object.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            // Keeps the given list by reference, and no copy is made.
            this.data = data;
        }

        /**
         * One match between a home side and an away side, each described by an id, name, image and
         * kit colours; the scores and start time are kept as raw strings.
         */
        public static class DataBean {

            /**
             * The ids are strings, so they are compared and passed on as text, not as numbers.
             */
            private String competition_id;
            private String match_id;
            private String stadium_id;
            private String step;
            private String home_team_id;
            private String home_team_name;
            private String home_team_image;
            private String away_team_id;
            private String away_team_name;
            private String away_team_image;
            /**
             * The six kit colour fields are ints and read as 0 when unset; their encoding is not
             * defined in this class.
             */
            private int home_clothes_color;
            private int home_trousers_color;
            private int home_socks_color;
            private int away_clothes_color;
            private int away_trousers_color;
            private int away_socks_color;
            /**
             * Scores are strings, so an absent score is null rather than 0, and penalty results
             * are kept apart from the regular result.
             */
            private String home_result;
            private String home_penalty_result;
            private String away_result;
            private String away_penalty_result;
            /**
             * The start time is stored as received, and nothing here parses it.
             */
            private String begintime;
            private String description;

            /**
             * live_id pairs with live_state, whose accessors come before its field, which Java
             * allows.
             */
            private String live_id;

            public int getLive_state() {
                return live_state;
            }

            public void setLive_state(int live_state) {
                this.live_state = live_state;
            }

            /**
             * An int, so it reads as 0 when never set; its values are not defined in this class.
             */
            private int live_state;

            public String getLive_id() {
                return live_id;
            }

            public void setLive_id(String live_id) {
                this.live_id = live_id;
            }

            public String getCompetition_id() {
                return competition_id;
            }

            public void setCompetition_id(String competition_id) {
                this.competition_id = competition_id;
            }

            public String getMatch_id() {
                return match_id;
            }

            public void setMatch_id(String match_id) {
                this.match_id = match_id;
            }

            public String getStadium_id() {
                return stadium_id;
            }

            public void setStadium_id(String stadium_id) {
                this.stadium_id = stadium_id;
            }

            public String getStep() {
                return step;
            }

            public void setStep(String step) {
                this.step = step;
            }

            public String getHome_team_id() {
                return home_team_id;
            }

            public void setHome_team_id(String home_team_id) {
                this.home_team_id = home_team_id;
            }

            public String getHome_team_name() {
                return home_team_name;
            }

            public void setHome_team_name(String home_team_name) {
                this.home_team_name = home_team_name;
            }

            public String getHome_team_image() {
                return home_team_image;
            }

            public void setHome_team_image(String home_team_image) {
                this.home_team_image = home_team_image;
            }

            public String getAway_team_id() {
                return away_team_id;
            }

            public void setAway_team_id(String away_team_id) {
                this.away_team_id = away_team_id;
            }

            public String getAway_team_name() {
                return away_team_name;
            }

            public void setAway_team_name(String away_team_name) {
                this.away_team_name = away_team_name;
            }

            public String getAway_team_image() {
                return away_team_image;
            }

            public void setAway_team_image(String away_team_image) {
                this.away_team_image = away_team_image;
            }

            public int getHome_clothes_color() {
                return home_clothes_color;
            }

            public void setHome_clothes_color(int home_clothes_color) {
                this.home_clothes_color = home_clothes_color;
            }

            public int getHome_trousers_color() {
                return home_trousers_color;
            }

            public void setHome_trousers_color(int home_trousers_color) {
                this.home_trousers_color = home_trousers_color;
            }

            public int getHome_socks_color() {
                return home_socks_color;
            }

            public void setHome_socks_color(int home_socks_color) {
                this.home_socks_color = home_socks_color;
            }

            public int getAway_clothes_color() {
                return away_clothes_color;
            }

            public void setAway_clothes_color(int away_clothes_color) {
                this.away_clothes_color = away_clothes_color;
            }

            public int getAway_trousers_color() {
                return away_trousers_color;
            }

            public void setAway_trousers_color(int away_trousers_color) {
                this.away_trousers_color = away_trousers_color;
            }

            public int getAway_socks_color() {
                return away_socks_color;
            }

            public void setAway_socks_color(int away_socks_color) {
                this.away_socks_color = away_socks_color;
            }

            public String getHome_result() {
                return home_result;
            }

            public void setHome_result(String home_result) {
                this.home_result = home_result;
            }

            public String getHome_penalty_result() {
                return home_penalty_result;
            }

            public void setHome_penalty_result(String home_penalty_result) {
                this.home_penalty_result = home_penalty_result;
            }

            public String getAway_result() {
                return away_result;
            }

            public void setAway_result(String away_result) {
                this.away_result = away_result;
            }

            public String getAway_penalty_result() {
                return away_penalty_result;
            }

            public void setAway_penalty_result(String away_penalty_result) {
                this.away_penalty_result = away_penalty_result;
            }

            /**
             * Returns the raw string, so any date parsing is left to the caller.
             */
            public String getBegintime() {
                return begintime;
            }

            public void setBegintime(String begintime) {
                this.begintime = begintime;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }
}
