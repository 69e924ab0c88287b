/*
 * Gson fills these classes from the comment list response by matching field names. ResultDTO holds
 * the overall comment count and one page of comments. Each DataDTO is one comment with its author,
 * date, text, ids and a short list of replies. Each ChildDTO is one reply naming a sender, a
 * receiver and text. Most fields have setters, so callers can change a comment or reply after
 * parsing; forum_msg_id and receive_name are read-only.
 */
package com.calvotro.qingdaofootball.info.model;

import java.util.List;

/** Gson model of a post's comment page; each comment carries up to two of its replies. */
public class AllCommentModel {

    private ResultDTO result;

    public ResultDTO getResult() {
        return result;
    }

    public static class ResultDTO {
        /**
         * Count of comments across all pages, not the size of data. It is 0 when the key is
         * absent.
         */
        private int total;
        private List<DataDTO> data;

        public int getTotal() {
            return total;
        }

        public List<DataDTO> getData() {
            return data;
        }

        public static class DataDTO {
            private String image;
            private String nickname;
            private String now_date;
            private String content;
            /**
             * Holds only some of the comment's replies. child_total gives the full count, so a
             * child_total larger than this list's size means more replies exist than are listed.
             */
            private List<ChildDTO> child;
            private String user_id;
            /**
             * Identifier of this comment, kept as a string.
             */
            private String forum_msg_id;
            private int child_total;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getNow_date() {
                return now_date;
            }

            public void setNow_date(String now_date) {
                this.now_date = now_date;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<ChildDTO> getChild() {
                return child;
            }

            public void setChild(List<ChildDTO> child) {
                this.child = child;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getForum_msg_id() {
                return forum_msg_id;
            }

            public int getChild_total() {
                return child_total;
            }

            public void setChild_total(int child_total) {
                this.child_total = child_total;
            }

            public static class ChildDTO {
                /**
                 * Name of the user being replied to. Together with send_name and content it forms
                 * one reply line.
                 */
                private String receive_name;
                private String send_name;
                private String content;

                public String getReceive_name() {
                    return receive_name;
                }

                public String getSend_name() {
                    return send_name;
                }

                public void setSend_name(String send_name) {
                    this.send_name = send_name;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }
        }
    }
}
