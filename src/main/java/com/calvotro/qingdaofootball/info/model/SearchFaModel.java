/*
 * Holds the search hits as result.data, a list of DataBean entries that each carry an id, logo,
 * name and address as strings. Gson fills the fields by reflection, so a missing list is null
 * rather than empty and any missing string is null.
 */
package com.calvotro.qingdaofootball.info.model;

import java.util.List;

/** Gson model of a page of associations found by a search. */
public class SearchFaModel {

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
            /**
             * The id is kept as a string here, not a number.
             */
            private String fa_base_id;
            private String logo;
            private String name;
            private String address;

            public String getFa_base_id() {
                return fa_base_id;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
