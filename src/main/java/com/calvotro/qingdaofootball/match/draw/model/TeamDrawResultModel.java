/*
 * Holds the outcome of one draw as a group_name and group_num pair; both are strings that stay
 * null unless set from outside.
 */
package com.calvotro.qingdaofootball.match.draw.model;

public class TeamDrawResultModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String group_name;
        private String group_num;

        public String getGroup_name() {
            return group_name;
        }

        public String getGroup_num() {
            return group_num;
        }
    }
}
