/*
 * Holds a round listing as plain mutable data: an int errno and a list of ResultBean entries, each
 * describing one fixture by team names, images, clothes colours, start time, venue and
 * identifiers, with an optional list of matches entries of nearly the same shape. No method does
 * more than read or write one field, so nothing is validated, parsed or copied. Callers fill the
 * object through the setters and read it back through the getters. Strings and lists stay null and
 * errno stays 0 until set, so readers must check for null before use.
 */
package com.calvotro.qingdaofootball.live.model;

import java.util.List;

public class RoundModel {

    /**
     * A primitive int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int errno;
    /**
     * Null until setResult is called; no empty list is created by default, so iterating without a
     * null check throws NullPointerException.
     */
    private List<ResultBean> result;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this model.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Keeps the caller's reference rather than a copy; later changes the caller makes to that list
     * show through getResult.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One fixture entry. Its sixteen fields are all references that start as null; fourteen of
     * them also appear in matches, while group_name and matches exist only here.
     */
    public static class ResultBean {

        /**
         * Identifiers such as match_id, match_index, new_round_id and live_id are held as Strings,
         * so they must be compared with equals rather than ==, and any numeric use needs explicit
         * parsing by the caller.
         */
        private String match_id;
        private String match_index;
        private String home_team_name;
        private String home_team_image;
        private String away_team_name;
        private String away_team_image;
        /**
         * Kept as the raw text given to the setter; no date parsing or format check happens here.
         */
        private String begin_time;
        private String stadium;
        /**
         * A String rather than a boolean, so callers decide how its text is interpreted; nothing
         * here converts it.
         */
        private String can_choose;
        /**
         * Stored independently of the top-level errno; setting one never changes the other, so
         * both must be checked separately.
         */
        private String err_info;
        private String group_name;
        private String new_round_id;
        /**
         * Clothes colours are plain Strings with no format check, so any colour parsing belongs to
         * the caller.
         */
        private String home_clothes_color;
        private String away_clothes_color;
        /**
         * Entries of the nested matches type, which has no list of its own, so nesting stops at
         * this one level; null until setMatches is called.
         */
        private List<matches> matches;
        private String live_id;

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public String getHome_clothes_color() {
            return home_clothes_color;
        }

        public void setHome_clothes_color(String home_clothes_color) {
            this.home_clothes_color = home_clothes_color;
        }

        public String getAway_clothes_color() {
            return away_clothes_color;
        }

        public void setAway_clothes_color(String away_clothes_color) {
            this.away_clothes_color = away_clothes_color;
        }

        public String getNew_round_id() {
            return new_round_id;
        }

        public void setNew_round_id(String new_round_id) {
            this.new_round_id = new_round_id;
        }

        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public String getMatch_index() {
            return match_index;
        }

        public void setMatch_index(String match_index) {
            this.match_index = match_index;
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

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getStadium() {
            return stadium;
        }

        public void setStadium(String stadium) {
            this.stadium = stadium;
        }

        public String getCan_choose() {
            return can_choose;
        }

        public void setCan_choose(String can_choose) {
            this.can_choose = can_choose;
        }

        public String getErr_info() {
            return err_info;
        }

        public void setErr_info(String err_info) {
            this.err_info = err_info;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        /**
         * Returns the live list, not a copy, in the same way as getResult.
         */
        public List<matches> getMatches() {
            return matches;
        }

        public void setMatches(List<matches> matches) {
            this.matches = matches;
        }

        /**
         * Carries the same data as ResultBean minus group_name and the nested list; neither type
         * extends the other, so values must be copied field by field to move an entry between
         * them.
         */
        public static class matches {

            private String match_id;
            private String match_index;
            private String away_team_name;
            private String away_team_image;
            private String home_team_name;
            private String home_team_image;
            private String begin_time;
            private String stadium;
            /**
             * Same raw String as ResultBean's can_choose; no shared conversion exists between the
             * two types.
             */
            private String can_choose;
            private String err_info;
            private String new_round_id;
            private String home_clothes_color;
            private String away_clothes_color;
            private String live_id;

            public String getLive_id() {
                return live_id;
            }

            public void setLive_id(String live_id) {
                this.live_id = live_id;
            }

            public String getHome_clothes_color() {
                return home_clothes_color;
            }

            public void setHome_clothes_color(String home_clothes_color) {
                this.home_clothes_color = home_clothes_color;
            }

            public String getAway_clothes_color() {
                return away_clothes_color;
            }

            public void setAway_clothes_color(String away_clothes_color) {
                this.away_clothes_color = away_clothes_color;
            }

            public String getNew_round_id() {
                return new_round_id;
            }

            public void setNew_round_id(String new_round_id) {
                this.new_round_id = new_round_id;
            }

            public String getMatch_id() {
                return match_id;
            }

            public void setMatch_id(String match_id) {
                this.match_id = match_id;
            }

            public String getMatch_index() {
                return match_index;
            }

            public void setMatch_index(String match_index) {
                this.match_index = match_index;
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

            public String getBegin_time() {
                return begin_time;
            }

            public void setBegin_time(String begin_time) {
                this.begin_time = begin_time;
            }

            public String getStadium() {
                return stadium;
            }

            public void setStadium(String stadium) {
                this.stadium = stadium;
            }

            public String getCan_choose() {
                return can_choose;
            }

            public void setCan_choose(String can_choose) {
                this.can_choose = can_choose;
            }

            public String getErr_info() {
                return err_info;
            }

            public void setErr_info(String err_info) {
                this.err_info = err_info;
            }

        }
    }
}
