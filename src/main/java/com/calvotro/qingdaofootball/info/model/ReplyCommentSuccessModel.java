/*
 * Holds the server's echo of the new comment under result: the author's nickname, the text and an
 * image string. All three are read-only and null when missing from the JSON.
 */
package com.calvotro.qingdaofootball.info.model;

/** Gson model of the answer to a posted comment or reply. */
public class ReplyCommentSuccessModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String nickname;
        private String content;
        private String image;

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }
    }
}
