/*
 * Wraps a single regulation text inside a result object; both the wrapper and the text stay null
 * unless assigned from outside.
 */
package com.calvotro.qingdaofootball.match.competition.model;

public class RegulationModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String regulation;

        public String getRegulation() {
            return regulation;
        }
    }
}
