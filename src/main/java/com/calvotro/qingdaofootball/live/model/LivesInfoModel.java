/*
 * Holds result with a long now_time, the live id and push URL, a share_info object, two lists of
 * Integer and an int live_second_time. Gson fills all of it, and missing lists and objects stay
 * null.
 */
package com.calvotro.qingdaofootball.live.model;

import java.util.List;

/**
 * Reply to starting a live (lives/info POST).
 */
public class LivesInfoModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * A long, so values past the int limit of 2147483647 still fit; 0 when absent.
         */
        private long now_time;
        private String live_id;
        private String push_url;
        private share_info share_info;
        /**
         * Lists of Integer, so an element is null if the JSON array holds null, and unboxing that
         * element throws.
         */
        private List<Integer> default_normal_time;
        private List<Integer> default_add_time;
        /**
         * An int, so it reads as 0 when the key is missing.
         */
        private int live_second_time;

        public long getNow_time() {
            return now_time;
        }

        public String getLive_id() {
            return live_id;
        }

        public String getPush_url() {
            return push_url;
        }

        public share_info getShare_info() {
            return share_info;
        }

        public List<Integer> getDefault_normal_time() {
            return default_normal_time;
        }

        public List<Integer> getDefault_add_time() {
            return default_add_time;
        }

        public int getLive_second_time() {
            return live_second_time;
        }

        public static class share_info {
            private String title;
            private String content;
            private String img_url;
            private String path;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getPath() {
                return path;
            }
        }
    }
}
