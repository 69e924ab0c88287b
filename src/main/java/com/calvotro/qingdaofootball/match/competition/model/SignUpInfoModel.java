/*
 * Wraps a single sign-up instruction string in a result object; both stay null unless assigned
 * from outside these classes.
 */
package com.calvotro.qingdaofootball.match.competition.model;

public class SignUpInfoModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String sign_up_instruction;

        public String getSign_up_instruction() {
            return sign_up_instruction;
        }
    }
}
