/*
 * Holds a flat snapshot of a live match: scores, penalty scores, state codes, names, kit colours,
 * and a list of penalty_all entries. It has only getters and setters and no logic. Numeric states
 * are plain ints with no constants declared in this class, while match_step is a String.
 */
package com.calvotro.qingdaofootball.live.model;

import java.util.List;

public class LiveFinalDataModel {

    /**
     * The int fields read 0 when never set, so a 0 score cannot be told apart from a missing one.
     */
    private int home_penalty_score;
    private int home_score;
    private int away_score;
    /**
     * A plain int; this class declares no named values for it, so callers compare raw numbers.
     */
    private int match_state;
    private int second_time;
    private String home_clothes_color;
    private String away_clothes_color;
    private int away_penalty_score;
    private int live_state;
    private String live_name;
    /**
     * A boolean, so its getter is named isMatch_is_start rather than get..., following the
     * JavaBean convention.
     */
    private boolean match_is_start;
    /**
     * An int rather than a boolean, so callers test it against numbers.
     */
    private int is_rest;
    private String home_short_name;
    private String away_short_name;
    /**
     * Unlike match_state and live_state, this state is a String, so it is compared as text.
     */
    private String match_step;
    /**
     * Null until set; the field and its element type share the name penalty_all.
     */
    private List<penalty_all> penalty_all;

    /**
     * The type is qualified with the outer class name to name the nested class explicitly, since a
     * field with the same name sits beside it.
     */
    public List<LiveFinalDataModel.penalty_all> getPenalty_all() {
        return penalty_all;
    }

    public void setPenalty_all(List<LiveFinalDataModel.penalty_all> penalty_all) {
        this.penalty_all = penalty_all;
    }

    /**
     * One penalty record: which side it belongs to and the penalty value, both kept as Strings.
     */
    public static class penalty_all{
        /**
         * A String, so deciding the side means comparing text rather than testing a boolean.
         */
        private String is_home_team;
        private String penalty;

        public String getIs_home_team() {
            return is_home_team;
        }

        public void setIs_home_team(String is_home_team) {
            this.is_home_team = is_home_team;
        }

        public String getPenalty() {
            return penalty;
        }

        public void setPenalty(String penalty) {
            this.penalty = penalty;
        }
    }

    public int getLive_state() {
        return live_state;
    }

    public void setLive_state(int live_state) {
        this.live_state = live_state;
    }

    public String getLive_name() {
        return live_name;
    }

    public void setLive_name(String live_name) {
        this.live_name = live_name;
    }

    public boolean isMatch_is_start() {
        return match_is_start;
    }

    public void setMatch_is_start(boolean match_is_start) {
        this.match_is_start = match_is_start;
    }

    public int getHome_penalty_score() {
        return home_penalty_score;
    }

    public void setHome_penalty_score(int home_penalty_score) {
        this.home_penalty_score = home_penalty_score;
    }

    public int getHome_score() {
        return home_score;
    }

    public void setHome_score(int home_score) {
        this.home_score = home_score;
    }

    public int getAway_score() {
        return away_score;
    }

    public void setAway_score(int away_score) {
        this.away_score = away_score;
    }

    public int getMatch_state() {
        return match_state;
    }

    public void setMatch_state(int match_state) {
        this.match_state = match_state;
    }

    public int getSecond_time() {
        return second_time;
    }

    public void setSecond_time(int second_time) {
        this.second_time = second_time;
    }

    public String getHome_clothes_color() {
        return home_clothes_color;
    }

    public void setHome_clothes_color(String home_clothes_color) {
        this.home_clothes_color = home_clothes_color;
    }

    public String getHome_short_name() {
        return home_short_name;
    }

    public void setHome_short_name(String home_short_name) {
        this.home_short_name = home_short_name;
    }

    public int getIs_rest() {
        return is_rest;
    }

    public void setIs_rest(int is_rest) {
        this.is_rest = is_rest;
    }

    public String getAway_short_name() {
        return away_short_name;
    }

    public void setAway_short_name(String away_short_name) {
        this.away_short_name = away_short_name;
    }

    public int getAway_penalty_score() {
        return away_penalty_score;
    }

    public void setAway_penalty_score(int away_penalty_score) {
        this.away_penalty_score = away_penalty_score;
    }

    public String getMatch_step() {
        return match_step;
    }

    public void setMatch_step(String match_step) {
        this.match_step = match_step;
    }

    public String getAway_clothes_color() {
        return away_clothes_color;
    }

    public void setAway_clothes_color(String away_clothes_color) {
        this.away_clothes_color = away_clothes_color;
    }
}
