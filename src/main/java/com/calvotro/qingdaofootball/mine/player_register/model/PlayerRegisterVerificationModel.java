/*
 * Holds a verification result: one v_code string and a phones list of strings. phones is null
 * rather than empty when its key is absent.
 */
package com.calvotro.qingdaofootball.mine.player_register.model;

import java.util.List;

/** Gson model of the verification step of a player registration. */
public class PlayerRegisterVerificationModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String v_code;
        private List<String> phones;

        public String getV_code() {
            return v_code;
        }

        public List<String> getPhones() {
            return phones;
        }
    }
}
