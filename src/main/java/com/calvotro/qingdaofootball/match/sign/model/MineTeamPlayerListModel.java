/*
 * Holds a result list of team members, each with an id, name, head image, error text and a
 * selected flag. Only is_selected has a setter, so it is the one field callers can change once the
 * object is filled.
 */
package com.calvotro.qingdaofootball.match.sign.model;

import java.util.List;

public class MineTeamPlayerListModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Nothing here initialises this list, so it stays null unless the filled-in data supplies
         * it.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String team_member_id;
            private String name;
            private String big_head_img;
            private String error_info;
            private String is_selected;

            public String getTeam_member_id() {
                return team_member_id;
            }

            public String getName() {
                return name;
            }

            public String getBig_head_img() {
                return big_head_img;
            }

            public String getError_info() {
                return error_info;
            }

            public String getIs_selected() {
                return is_selected;
            }

            public void setIs_selected(String is_selected) {
                this.is_selected = is_selected;
            }
        }
    }
}
