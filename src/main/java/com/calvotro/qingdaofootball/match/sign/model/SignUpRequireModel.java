/*
 * Holds sign-up requirements as a list of titled sections, and each section has its own list of
 * title and content entries.
 */
package com.calvotro.qingdaofootball.match.sign.model;

import java.util.List;

public class SignUpRequireModel {
    /**
     * The top level is a JSON array, unlike the single result object in most models here, and it
     * stays null if the key is absent.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String title;
        private List<DataBean> data;

        public String getTitle() {
            return title;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
