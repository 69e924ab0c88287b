/*
 * Maps, by Gson field-name matching, a response holding one parent association and a page of its
 * member associations. ResultBean carries the parent in parent_fa, the page rows in data and the
 * overall count in total. All fields are read through getters only.
 */
package com.calvotro.qingdaofootball.association.model;

import java.util.List;

/** Gson model of an association and a page of its member associations. */
public class SonAssociationModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private Parent_faBean parent_fa;
        private List<DataBean> data;
        /**
         * Count across all pages, not the size of data. A missing key leaves it 0.
         */
        private int total;

        public Parent_faBean getParent_fa() {
            return parent_fa;
        }

        public List<DataBean> getData() {
            return data;
        }

        public int getTotal() {
            return total;
        }

        public static class DataBean {
            /**
             * Identifier of the member association, kept as a string.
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

        public static class Parent_faBean {
            private String logo;
            private String name;
            private String address;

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
