/*
 * Wraps a list of entries that each carry only a round_name. The list and the names stay null
 * unless assigned from outside, and getData() returns the stored list itself.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

public class SuspendListModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String round_name;

            public String getRound_name() {
                return round_name;
            }
        }
    }
}
