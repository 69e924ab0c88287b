/*
 * Gson fills these classes from the response for one page of replies to a comment, matching JSON
 * keys to field names. ResultDTO holds the reply count across all pages and the current page. Each
 * DataDTO is one reply with its sender, date, text, ids and an optional receiver. Every field
 * except forum_msg_id has a setter.
 */
package com.calvotro.qingdaofootball.info.model;

import java.util.List;

/** Gson model of one page of replies under a comment. */
public class CommentDetailModel {

    private ResultDTO result;

    public ResultDTO getResult() {
        return result;
    }

    public static class ResultDTO {
        /**
         * Replies across all pages, not the size of data.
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
            private String send_image;
            private String send_name;
            private String now_date;
            /**
             * An int flag kept as is. A missing key leaves it 0.
             */
            private int is_show_receive;
            /**
             * Name of the user this reply answers, stored beside the is_show_receive flag.
             */
            private String receive_name;
            private String content;
            /**
             * Sender's user id, kept as a string as in the other comment models.
             */
            private String sender_id;
            private String forum_msg_id;

            public String getSend_image() {
                return send_image;
            }

            public void setSend_image(String send_image) {
                this.send_image = send_image;
            }

            public String getSend_name() {
                return send_name;
            }

            public void setSend_name(String send_name) {
                this.send_name = send_name;
            }

            public String getNow_date() {
                return now_date;
            }

            public void setNow_date(String now_date) {
                this.now_date = now_date;
            }

            public int getIs_show_receive() {
                return is_show_receive;
            }

            public void setIs_show_receive(int is_show_receive) {
                this.is_show_receive = is_show_receive;
            }

            public String getReceive_name() {
                return receive_name;
            }

            public void setReceive_name(String receive_name) {
                this.receive_name = receive_name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSender_id() {
                return sender_id;
            }

            public void setSender_id(String sender_id) {
                this.sender_id = sender_id;
            }

            public String getForum_msg_id() {
                return forum_msg_id;
            }
        }
    }
}
