package com.calvotro.qingdaofootball.live.model;

/**
 * One queued WebSocket event, read back to match the server's acknowledgement by msg_id.
 */
public class SocketDataModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String msg_id;

        public String getMsg_id() {
            return msg_id;
        }
    }
}
