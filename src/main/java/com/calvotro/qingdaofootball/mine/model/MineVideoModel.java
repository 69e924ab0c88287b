/*
 * Holds a page of saved video items under result.data. Each item mixes int fields (file_state,
 * collection_id, isSelect) with strings for live_id, point, content_type, paths, hot, length and
 * name. Each item also has a nested share_info with path, img_url, title and content.
 */
package com.calvotro.qingdaofootball.mine.model;

import java.util.List;

/** Gson model of a page of the user's saved videos; isSelect is set locally. */
public class MineVideoModel {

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
             * Ints default to 0 when the key is missing, so an absent file_state reads the same as
             * a 0 that was sent.
             */
            private int file_state;
            private int collection_id;
            private String live_id;
            private String point;
            private String content_type;
            private String file_path;
            /**
             * The only field here with a setter. As an int it starts at 0 on every parsed item
             * unless the JSON sends isSelect.
             */
            private int isSelect;
            /**
             * Null when share_info is missing, so check it before reading path or img_url.
             */
            private Share_infoBean share_info;
            private String cover_path;
            private String hot;
            /**
             * length is a String and not a number, so any arithmetic on it needs parsing first.
             */
            private String length;
            private String name;

            public int getFile_state() {
                return file_state;
            }

            public int getCollection_id() {
                return collection_id;
            }

            public String getLive_id() {
                return live_id;
            }

            public String getPoint() {
                return point;
            }

            public String getContent_type() {
                return content_type;
            }

            public String getFile_path() {
                return file_path;
            }

            public int getIsSelect() {
                return isSelect;
            }

            /**
             * Stores the int as given with no range check, so the callers decide which values mean
             * selected.
             */
            public void setIsSelect(int isSelect) {
                this.isSelect = isSelect;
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
