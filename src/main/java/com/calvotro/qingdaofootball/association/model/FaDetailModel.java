/*
 * Gson fills these read-only fields from the response JSON by matching field names, so a field
 * must keep its key's name. result wraps the header data of one association.
 */
package com.calvotro.qingdaofootball.association.model;

/** Gson model of an association's home page header. */
public class FaDetailModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String logo;
        private String name;
        private String area;
        private String address;
        /**
         * Both counts are strings here, so a caller that needs a number must parse them.
         */
        private String register_team_count;
        private String register_player_count;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }

        public String getRegister_team_count() {
            return register_team_count;
        }

        public String getRegister_player_count() {
            return register_player_count;
        }
    }
}
