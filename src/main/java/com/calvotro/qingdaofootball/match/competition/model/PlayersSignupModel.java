/*
 * Lists the people registered for a team, split into staff and players, each with its own shape.
 * Staff entries carry real_name, big_head_img and a type, while player entries carry nickname and
 * user_image instead. Code that shows both lists must therefore read different getters for the
 * name and the image. No field is assigned in these classes, so lists and values stay null unless
 * filled from outside.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

public class PlayersSignupModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<StaffBean> staff;
        private List<PlayersBean> players;

        public List<StaffBean> getStaff() {
            return staff;
        }

        public List<PlayersBean> getPlayers() {
            return players;
        }

        public static class StaffBean {
            private String user_id;
            private String big_head_img;
            private String real_name;
            /**
             * player_number is a String on both staff and players, so sorting by it compares text
             * ("10" comes before "9") unless it is parsed first.
             */
            private String player_number;
            private String type;

            public String getUser_id() {
                return user_id;
            }

            public String getBig_head_img() {
                return big_head_img;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getPlayer_number() {
                return player_number;
            }

            public String getType() {
                return type;
            }
        }

        public static class PlayersBean {
            private String user_id;
            private String user_image;
            private String nickname;
            private String player_number;

            public String getUser_id() {
                return user_id;
            }

            public String getUser_image() {
                return user_image;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPlayer_number() {
                return player_number;
            }
        }
    }
}
