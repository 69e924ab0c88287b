/*
 * Holds a page of videos under result.data. Each DataBean gives the file, cover path, hot, length,
 * name and live id as strings. It also holds a nested Share_infoBean with a path, image URL, title
 * and content. Every value is read-only, set by Gson, and null when missing.
 */
package com.calvotro.qingdaofootball.live.model;

import java.util.List;

/** Gson model of a page of highlight videos. */
public class LivesHighLightsModel {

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
            private String file;
            /**
             * Null when the entry has no share_info object, so check it before reading its fields.
             */
            private Share_infoBean share_info;
            private String cover_path;
            /**
             * hot and length stay strings; a caller needing numbers must parse them and handle
             * null.
             */
            private String hot;
            private String length;
            private String name;
            private String live_id;

            public String getFile() {
                return file;
            }

            public Share_infoBean getShare_info() {
                return share_info;
            }

            public String getCover_path() {
                return cover_path;
            }

            public String getHot() {
                return hot;
            }

            public String getLength() {
                return length;
            }

            public String getName() {
                return name;
            }

            public String getLive_id() {
                return live_id;
            }

            /**
             * Holds the same four fields as LivesInfoModel's share_info but is a separate type, so
             * one cannot be passed where the other is expected.
             */
            public static class Share_infoBean {
                private String path;
                private String img_url;
                private String title;
                private String content;

                public String getPath() {
                    return path;
                }

                public String getImg_url() {
                    return img_url;
                }

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
