/*
 * Holds one team's header under result. It has team_name, image, area, region_id, join_code,
 * player_count and match_count, the is_leader, is_manager and is_member strings, and a nested
 * share_info with invitation_path, img_url, title and content.
 */
package com.calvotro.qingdaofootball.team.model;

/** Gson model of a team's home page header. */
public class TeamDetailModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Null when share_info is missing. MineVideoModel's share info has path where this one has
         * invitation_path, so the two types are not interchangeable.
         */
        private Share_infoBean share_info;
        /**
         * The three role strings are independent, and no rule here ties them together, so each
         * must be checked on its own.
         */
        private String is_leader;
        private String is_manager;
        private String is_member;
        private String image;
        private String join_code;
        private String area;
        private String region_id;
        private String team_name;
        /**
         * The counts arrive as strings, so they display as sent but need parsing before any
         * arithmetic.
         */
        private String player_count;
        private String match_count;

        public Share_infoBean getShare_info() {
            return share_info;
        }

        public String getIs_leader() {
            return is_leader;
        }

        public String getIs_manager() {
            return is_manager;
        }

        public String getIs_member() {
            return is_member;
        }

        public String getImage() {
            return image;
        }

        public String getJoin_code() {
            return join_code;
        }

        public String getArea() {
            return area;
        }

        public String getRegion_id() {
            return region_id;
        }

        public String getTeam_name() {
            return team_name;
        }

        public String getPlayer_count() {
            return player_count;
        }

        public String getMatch_count() {
            return match_count;
        }

        public static class Share_infoBean {
            private String invitation_path;
            private String img_url;
            private String title;
            private String content;

            public String getInvitation_path() {
                return invitation_path;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
