/*
 * Holds a page of competitions under result.data. Each DataBean has string ids, names, time and
 * region, two ints (step and can_choose) and an err_info string. Gson fills the fields by
 * reflection, so a missing int reads as 0 and a missing string as null.
 */
package com.calvotro.qingdaofootball.live.model;

import java.util.List;

/** Gson model of a page of competitions a live can be linked to. */
public class ImportMatchModel {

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
            private String competition_id;
            private String competition_name;
            private String begin_time;
            private String competition_type;
            private String one_side_count;
            private String region;
            /**
             * A missing key reads as 0, the same as an explicit 0.
             */
            private int step;
            private String ad_image;
            /**
             * An int rather than a boolean, and 0 when absent; this class gives no meaning to its
             * values.
             */
            private int can_choose;
            /**
             * A string sent beside can_choose; null when the JSON has none.
             */
            private String err_info;

            public String getCompetition_id() {
                return competition_id;
            }

            public String getCompetition_name() {
                return competition_name;
            }

            public String getBegin_time() {
                return begin_time;
            }

            public String getCompetition_type() {
                return competition_type;
            }

            public String getOne_side_count() {
                return one_side_count;
            }

            public String getRegion() {
                return region;
            }

            public int getStep() {
                return step;
            }

            public String getAd_image() {
                return ad_image;
            }

            public int getCan_choose() {
                return can_choose;
            }

            public String getErr_info() {
                return err_info;
            }
        }
    }
}
