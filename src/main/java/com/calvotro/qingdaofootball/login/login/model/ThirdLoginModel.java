/*
 * Returns the signed-in user's id and a session token under result; _token keeps its leading
 * underscore because the field name must equal the JSON key.
 */
package com.calvotro.qingdaofootball.login.login.model;

/** Gson model of a third-party (WeChat) login. */
public class ThirdLoginModel {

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
