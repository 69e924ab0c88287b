/*
 * Holds an int max_count and a list of strings under result. max_count reads 0 when unset, and
 * nothing here ties the list's size to that number.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

public class UploadReportModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int max_count;
        private List<String> data;

        public int getMax_count() {
            return max_count;
        }

        public List<String> getData() {
            return data;
        }
    }
}
