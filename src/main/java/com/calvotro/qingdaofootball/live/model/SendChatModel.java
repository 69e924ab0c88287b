/*
 * Holds the accepted message as the server returns it, with the sender's image, nickname and
 * content, each a String that is null when its key is absent.
 */
package com.calvotro.qingdaofootball.live.model;

/** Gson model of the answer to a sent chat message. */
public class SendChatModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String image;
        private String nickname;
        private String content;

        public String getImage() {
            return image;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }
    }
}
