/*
 * Wraps a reply whose result carries a single int state, exposed through getters only.
 */
package com.calvotro.qingdaofootball.match.model;

public class WithdrawColorEnclosureSignModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int state;

        public int getState() {
            return state;
        }
    }
}
