/*
 * Carries a per-player list under result. Each PlayerBean holds user_id, nickname, team_name and
 * player_number, plus count and appoint_suspend. Every field is a String, including count, so
 * numeric checks or sorting need parsing first. Nothing in these classes assigns a field, so each
 * value stays null unless set from outside.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

public class SuspensionModel {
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
            private String team_name;
            private String player_number;
            private String count;
            private String appoint_suspend;

            public String getUser_id() {
                return user_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getTeam_name() {
                return team_name;
            }

            public String getPlayer_number() {
                return player_number;
            }

            public String getCount() {
                return count;
            }

            public String getAppoint_suspend() {
                return appoint_suspend;
            }
        }
    }
}
