/*
 * Lists jobs as a top-level array, each with title, value, max and count strings. max and count
 * are text, so comparing them needs parsing to numbers first.
 */
package com.calvotro.qingdaofootball.team.model;

import java.util.List;

/** Gson model of the jobs a team member can hold. */
public class JobsModel {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String title;
        private String value;
        private String max;
        private String count;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public String getMax() {
            return max;
        }

        public String getCount() {
            return count;
        }
    }
}
