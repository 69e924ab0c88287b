/*
 * Gson matches JSON keys to these field names, so each name must stay equal to its key, and result
 * is null when the response has no result key.
 */
package com.calvotro.qingdaofootball.info.model;

/**
 * 资讯详情 (story/detail): the story's title, publish time and HTML body.
 */
public class InfoDetailModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String title;
        private String create_time;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getContent() {
            return content;
        }
    }
}
