/*
 * Holds card statistics for a competition: yellow and red totals under result, plus one row per
 * player with name, team, number, a card_type and that player's yellow and red counts. The totals
 * sit apart from the rows, so the header figure is read from the server, not summed here.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

public class BookingStatisticsPlayersModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Text totals; to check one against the rows, parse each player's yellow_card and add,
         * e.g. rows of "2" and "3" give 5.
         */
        private String yellow_card_total;
        private String red_card_total;
        private List<PlayerBean> player;

        public String getYellow_card_total() {
            return yellow_card_total;
        }

        public String getRed_card_total() {
            return red_card_total;
        }

        public List<PlayerBean> getPlayer() {
            return player;
        }

        public static class PlayerBean {
            private String nickname;
            private String team_name;
            private String player_number;
            private String card_type;
            private String yellow_card;
            private String red_card;

            public String getNickname() {
                return nickname;
            }

            public String getTeam_name() {
                return team_name;
            }

            public String getPlayer_number() {
                return player_number;
            }

            public String getCard_type() {
                return card_type;
            }

            public String getYellow_card() {
                return yellow_card;
            }

            public String getRed_card() {
                return red_card;
            }
        }
    }
}
