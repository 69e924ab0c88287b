/*
 * Holds a page of news stories for a competition: total is the full count and data lists this
 * page's items, each with story_id, title, title_page, target_title, tag_color and writer as
 * Strings.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

public class CompetitionDynamicModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * An int, so a missing key reads as 0, which a pager comparing loaded rows against it
         * would take as nothing left to load.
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
            private String title;
            private String title_page;
            private String target_title;
            /**
             * The colour arrives as text and must be parsed by whatever draws the tag.
             */
            private String tag_color;
            private String writer;

            public String getStory_id() {
                return story_id;
            }

            public String getTitle() {
                return title;
            }

            public String getTitle_page() {
                return title_page;
            }

            public String getTarget_title() {
                return target_title;
            }

            public String getTag_color() {
                return tag_color;
            }

            public String getWriter() {
                return writer;
            }
        }
    }
}
