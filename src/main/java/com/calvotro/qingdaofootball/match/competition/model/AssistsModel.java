/*
 * Holds an assist leaderboard as result.player, one PlayerBean per player with name, team, image,
 * shirt number and the assist, yellow and red card counts. Every count is a String, so sorting or
 * summing needs parsing first, and the list keeps the order the server sent.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

public class AssistsModel {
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
            private String nickname;
            private String team_name;
            private String user_image;
            private String player_number;
            private String assist_count;
            private String yellow_card_count;
            private String red_card_count;

            public String getNickname() {
                return nickname;
            }

            public String getTeam_name() {
                return team_name;
            }

            public String getUser_image() {
                return user_image;
            }

            public String getPlayer_number() {
                return player_number;
            }

            /**
             * Text, not a number: compared as strings, "10" sorts before "9".
             */
            public String getAssist_count() {
                return assist_count;
            }

            public String getYellow_card_count() {
                return yellow_card_count;
            }

            public String getRed_card_count() {
                return red_card_count;
            }
        }
    }
}
