/*
 * Data holder that Gson fills from a response listing the players of both sides of a match, with
 * one list for the home side and one for the away side. Each entry carries identifiers, a player
 * number, pos_left and pos_top values, and several status fields. All of these are stored as
 * strings and reached through getResult().getHome_players() or getAway_players().
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

public class AssistsChangePlayerModel {
    /**
     * The field and its nested type are both named result. Gson matches JSON keys to these field
     * names, so renaming a field changes which key it reads.
     */
    result result;

    public AssistsChangePlayerModel.result getResult() {
        return result;
    }

    public void setResult(AssistsChangePlayerModel.result result) {
        this.result = result;
    }

    public static class result {

        /**
         * Either list stays null when its key is absent from the JSON, so callers must check for
         * null before iterating.
         */
        List<players> home_players;
        List<players> away_players;

        public List<players> getHome_players() {
            return home_players;
        }

        public void setHome_players(List<players> home_players) {
            this.home_players = home_players;
        }

        public List<players> getAway_players() {
            return away_players;
        }

        public void setAway_players(List<players> away_players) {
            this.away_players = away_players;
        }

        /**
         * Every value is declared as String, even those that look numeric. Comparisons must use
         * equals rather than ==, and arithmetic needs an explicit parse.
         */
        public static class players {
            String match_player_id;
            String match_id;
            String user_id;
            String nickname;
            String user_image;
            String player_number;
            /**
             * pos_left and pos_top arrive as text and must be converted before any numeric use.
             */
            String pos_left;
            String pos_top;
            String check_in;
            String state;
            /**
             * is_select, is_bench_player, is_suspend, check_in and state are kept as raw strings.
             * No getter here converts them to boolean or to a number.
             */
            String is_select;
            String is_bench_player;
            String is_suspend;

            public String getIs_suspend() {
                return is_suspend;
            }

            public void setIs_suspend(String is_suspend) {
                this.is_suspend = is_suspend;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getIs_select() {
                return is_select;
            }

            public void setIs_select(String is_select) {
                this.is_select = is_select;
            }

            public String getCheck_in() {
                return check_in;
            }

            public void setCheck_in(String check_in) {
                this.check_in = check_in;
            }

            public String getIs_bench_player() {
                return is_bench_player;
            }

            public void setIs_bench_player(String is_bench_player) {
                this.is_bench_player = is_bench_player;
            }

            public String getMatch_player_id() {
                return match_player_id;
            }

            public void setMatch_player_id(String match_player_id) {
                this.match_player_id = match_player_id;
            }

            public String getMatch_id() {
                return match_id;
            }

            public void setMatch_id(String match_id) {
                this.match_id = match_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getUser_image() {
                return user_image;
            }

            public void setUser_image(String user_image) {
                this.user_image = user_image;
            }

            public String getPlayer_number() {
                return player_number;
            }

            public void setPlayer_number(String player_number) {
                this.player_number = player_number;
            }

            public String getPos_left() {
                return pos_left;
            }

            public void setPos_left(String pos_left) {
                this.pos_left = pos_left;
            }

            public String getPos_top() {
                return pos_top;
            }

            public void setPos_top(String pos_top) {
                this.pos_top = pos_top;
            }
        }
    }
}
