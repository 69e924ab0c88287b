package com.calvotro.qingdaofootball.info.model;

import java.util.List;

/** Gson model of the scrolling notices and the post count above the post list. */
public class RecruitRadiosModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<String> data;
        private int total;

        public List<String> getData() {
            return data;
        }

        public int getTotal() {
            return total;
        }
    }
}
