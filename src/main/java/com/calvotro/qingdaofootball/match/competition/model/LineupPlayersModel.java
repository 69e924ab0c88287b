/*
 * Holds a team's lineup as result.player, one PlayerBean per player with id, nickname, shirt
 * number, image and a pitch position given by pos_left and pos_top. Unlike most models here the
 * player fields have setters, so a screen can move a player or change details on the held object
 * in place.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

public class LineupPlayersModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<PlayerBean> player;

        public List<PlayerBean> getPlayer() {
            return player;
        }

        public static class PlayerBean {
            private String user_id;
            private String nickname;
            private String player_number;
            private String user_image;
            /**
             * Positions are Strings, so a view parses them before layout; their unit is set by the
             * server and not checked here.
             */
            private String pos_left;
            private String pos_top;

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

            public String getPlayer_number() {
                return player_number;
            }

            public void setPlayer_number(String player_number) {
                this.player_number = player_number;
            }

            public String getUser_image() {
                return user_image;
            }

            public void setUser_image(String user_image) {
                this.user_image = user_image;
            }

            public String getPos_left() {
                return pos_left;
            }

            /**
             * Setting pos_left alone leaves pos_top unchanged; moving a player takes both setters.
             */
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
