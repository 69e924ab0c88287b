/*
 * Holds only the token string at result._token, and result stays null when the reply lacks that
 * key.
 */
package com.calvotro.qingdaofootball.networktools;

/**
 * api/token 返回的 token
 */
public class TokenModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String _token;

        public String get_token() {
            return _token;
        }
    }
}
