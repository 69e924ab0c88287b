/*
 * Holds a page of chat messages as result.data, where each DataBean carries a nickname, content
 * and image as strings. DataBean has a setter for every field, unlike most models here. Parsed
 * messages and hand-filled ones share one type, so a single list can mix both.
 */
package com.calvotro.qingdaofootball.live.model;

import java.util.List;

/** Gson model of a page of live chat messages; DataBean is also built locally for new messages. */
public class ChatRoomModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Has a default constructor and a setter for each field; any field not set stays null.
         */
        public static class DataBean {
            private String nickname;
            private String content;
            private String image;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
