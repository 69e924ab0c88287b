/*
 * Holds a page of a team's players under result.data, plus player_total and the same three role
 * strings as TeamDetailModel. Each player has user_id, names, images, player_number, job_name, a
 * job_type list of Integers and an is_real_name int. is_open and player_number are the two fields
 * with setters, so they are the ones callers can change after parsing.
 */
package com.calvotro.qingdaofootball.team.model;

import java.util.List;

/** Gson model of a page of a team's players; is_open is set locally. */
public class TeamPlayerListModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * An int, so a missing key reads 0, and nothing here ties it to the size of data.
         */
        private int player_total;
        private String is_leader;
        private String is_manager;
        private String is_member;
        private List<DataBean> data;

        public int getPlayer_total() {
            return player_total;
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

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String user_id;
            private String is_open;
            private String player_number;
            /**
             * A list of boxed Integers: unboxing a null element throws, and the list itself is
             * null when the key is absent.
             */
            private List<Integer> job_type;
            private String big_head_img;
            /**
             * An int, unlike the string flags beside it, so an absent key reads 0.
             */
            private int is_real_name;
            private String nickname;
            private String real_name;
            private String image;
            private String job_name;

            public String getUser_id() {
                return user_id;
            }

            public String getIs_open() {
                return is_open;
            }

            public void setIs_open(String is_open) {
                this.is_open = is_open;
            }

            public String getPlayer_number() {
                return player_number;
            }

            /**
             * Stores the new number as given, with no check of its format or of whether another
             * player on the team has it.
             */
            public void setPlayer_number(String player_number) {
                this.player_number = player_number;
            }

            public List<Integer> getJob_type() {
                return job_type;
            }

            public String getBig_head_img() {
                return big_head_img;
            }

            public int getIs_real_name() {
                return is_real_name;
            }

            public String getNickname() {
                return nickname;
            }

            public String getReal_name() {
                return real_name;
            }

            public String getImage() {
                return image;
            }

            public String getJob_name() {
                return job_name;
            }
        }
    }
}
