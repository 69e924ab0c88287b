/*
 * Holds one page of live matches parsed from a JSON response: result wraps data, a list of
 * DataBean rows, each describing one live with its teams, scores, state and counters. Every row
 * value is a String, so scores, hot counts and flags reach callers as text and must be parsed
 * before any arithmetic. Only hot and can_fire have setters, so a screen can change those two
 * values on a row it already holds without fetching the page again.
 */
package com.calvotro.qingdaofootball.live.model;

import java.util.List;

/** Gson model of a page of current or recent lives. */
public class LivesNearModel {

    /**
     * Null when the response has no result key, since nothing here creates a default.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Rows keep the order the server sent; the list may be null or empty, so callers check
         * both before indexing.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String is_recommended;
            private String hot;
            private String state;
            private String start_time;
            private String target_type;
            private String home_team_image;
            private String home_short_name;
            private String away_team_image;
            private String away_short_name;
            private String away_score;
            private String home_score;
            private String live_name;
            private String competition_name;
            private String competition_id;
            private String can_fire;
            private String live_id;
            /**
             * Penalty scores are fields separate from home_score and away_score, so a screen
             * showing a shoot-out reads both pairs.
             */
            private String home_penalty_score;
            private String away_penalty_score;

            public String getIs_recommended() {
                return is_recommended;
            }

            public String getHot() {
                return hot;
            }

            /**
             * Replaces the hot value on this row in place; any list holding the same object sees
             * the change without a new request.
             */
            public void setHot(String hot) {
                this.hot = hot;
            }

            public String getState() {
                return state;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getTarget_type() {
                return target_type;
            }

            public String getHome_team_image() {
                return home_team_image;
            }

            public String getHome_short_name() {
                return home_short_name;
            }

            public String getAway_team_image() {
                return away_team_image;
            }

            public String getAway_short_name() {
                return away_short_name;
            }

            public String getAway_score() {
                return away_score;
            }

            public String getHome_score() {
                return home_score;
            }

            public String getLive_name() {
                return live_name;
            }

            public String getCompetition_name() {
                return competition_name;
            }

            public String getCompetition_id() {
                return competition_id;
            }

            public String getCan_fire() {
                return can_fire;
            }

            /**
             * Replaces can_fire in place; anything bound to this same object sees the new value
             * the next time it reads it.
             */
            public void setCan_fire(String can_fire) {
                this.can_fire = can_fire;
            }

            public String getLive_id() {
                return live_id;
            }

            public String getHome_penalty_score() {
                return home_penalty_score;
            }

            public String getAway_penalty_score() {
                return away_penalty_score;
            }
        }
    }
}
