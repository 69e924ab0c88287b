/*
 * Wraps the country list as result.data, where each entry holds only a country_name. To reach a
 * name, walk getResult, then getData, then the list, in that order.
 */
package com.calvotro.qingdaofootball.mine.model;

import java.util.List;

/** Gson model of the nationality list. */
public class CountryModel {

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
            private String country_name;

            public String getCountry_name() {
                return country_name;
            }
        }
    }
}
