/*
 * Carries the account matched by the find-account form: its user id, real name, identity card type
 * and code, and telephone. has_telephone is a separate text flag beside telephone, so a caller can
 * branch on it instead of testing telephone for null or empty.
 */
package com.calvotro.qingdaofootball.login.findaccount.model;

/** Gson model of the account found by the find-account form. */
public class FindAccountSuccessModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String user_id;
        private String real_name;
        private String card_code_type;
        private String id_card_code;
        private String telephone;
        private String has_telephone;

        public String getUser_id() {
            return user_id;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getCard_code_type() {
            return card_code_type;
        }

        public String getId_card_code() {
            return id_card_code;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getHas_telephone() {
            return has_telephone;
        }
    }
}
