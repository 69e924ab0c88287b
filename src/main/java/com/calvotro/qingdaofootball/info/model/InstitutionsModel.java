/*
 * Gson fills result.data with one page of rows. MemberUnitFragment reads the page size to decide
 * whether more pages exist, then appends the rows to its list.
 */
package com.calvotro.qingdaofootball.info.model;

import java.util.List;

/** Gson model of a page of schools or institutions. */
public class InstitutionsModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Holds only this page's rows, with no total, so the end is found when a page is shorter
         * than the one asked for.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String id;
            /**
             * Kind of institution as a string, not parsed here.
             */
            private String institution_type;
            private String logo;
            private String name;
            private String region_name;

            public String getId() {
                return id;
            }

            public String getInstitution_type() {
                return institution_type;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public String getRegion_name() {
                return region_name;
            }
        }
    }
}
