/*
 * Holds a team's fa entries as result.data, each with fa_base_id, logo, name and reg_date strings.
 */
package com.calvotro.qingdaofootball.mine.model;

import java.util.List;

/** Gson model of the associations a team is registered in. */
public class RegisterFaModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<data> data;

        public List<data> getData() {
            return data;
        }

        /**
         * The class is named data, like the field that holds the list. The field name must match
         * the JSON key, but the class name can change without affecting binding.
         */
        public static class data {
            private String fa_base_id;
            private String logo;
            private String name;
            private String reg_date;

            public String getFa_base_id() {
                return fa_base_id;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public String getReg_date() {
                return reg_date;
            }
        }
    }
}
