package com.calvotro.qingdaofootball.mine.model;

/** Gson model of the login returned when an account is verified. */
public class NewLoginModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String user_id;
        private String _token;

        public String getUser_id() {
            return user_id;
        }

        public String get_token() {
            return _token;
        }
    }
}
