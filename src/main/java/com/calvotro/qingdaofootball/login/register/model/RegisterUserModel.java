/*
 * Returns the new user's id and session token under result, in the same shape as the telephone and
 * third-party login answers.
 */
package com.calvotro.qingdaofootball.login.register.model;

/** Gson model of a new registration. */
public class RegisterUserModel {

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
