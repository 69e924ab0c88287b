/*
 * Gson maps a news list response into result, which holds the total count and one page of article
 * rows. Each row carries its story id, titles, author and display hints, all as read-only strings.
 */
package com.calvotro.qingdaofootball.info.model;

import java.util.List;

/** Gson model of a page of news articles. */
public class InfoListModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Articles across all pages, not the size of data. It is 0 if the key is missing.
         */
        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String story_id;
            private String app_type;
            private String title_page;
            private String title;
            private String target_title;
            private String writer;
            /**
             * The tag colour is kept as text and is not parsed here.
             */
            private String tag_color;
            /**
             * A string, not a boolean, so callers must compare its text.
             */
            private String with_video;

            public String getStory_id() {
                return story_id;
            }

            public String getApp_type() {
                return app_type;
            }

            public String getTitle_page() {
                return title_page;
            }

            public String getTitle() {
                return title;
            }

            public String getTarget_title() {
                return target_title;
            }

            public String getWriter() {
                return writer;
            }

            public String getTag_color() {
                return tag_color;
            }

            public String getWith_video() {
                return with_video;
            }
        }
    }
}
