/*
 * Carries the addresses for one live stream: push_url is where a broadcaster sends video, play_url
 * is where viewers read it, and stream_name names the stream; all three are Strings left null when
 * absent.
 */
package com.calvotro.qingdaofootball.live.model;

/** Gson model of a live's push and play addresses. */
public class PushUrlModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String push_url;
        private String play_url;
        private String stream_name;

        public String getPush_url() {
            return push_url;
        }

        public String getPlay_url() {
            return play_url;
        }

        public String getStream_name() {
            return stream_name;
        }
    }
}
