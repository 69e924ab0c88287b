/*
 * Gson fills result.data with one page of player rows. Like the institution list it has no total
 * count, so callers learn the end only from the size of a page.
 */
package com.calvotro.qingdaofootball.info.model;

import java.util.List;

/** Gson model of a page of players. */
public class PlayerListModel {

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
            private String user_id;
            /**
             * image and user_image are kept as two separate fields, and the model does not choose
             * between them.
             */
            private String image;
            private String user_image;
            private String nickname;
            /**
             * Area is a plain display string, not a region id.
             */
            private String area;

            public String getUser_id() {
                return user_id;
            }

            public String getImage() {
                return image;
            }

            public String getUser_image() {
                return user_image;
            }

            public String getNickname() {
                return nickname;
            }

            public String getArea() {
                return area;
            }
        }
    }
}
