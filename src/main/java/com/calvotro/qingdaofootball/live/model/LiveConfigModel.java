/*
 * Holds one result with three strings: target_type, live_id and live_name. Each is null when
 * missing. target_type stays a string here, while LiveHomePageModel reads a field of that name as
 * an int.
 */
package com.calvotro.qingdaofootball.live.model;

/** Gson model of the live room bound to the current user. */
public class LiveConfigModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String target_type;
        private String live_id;
        private String live_name;

        public String getTarget_type() {
            return target_type;
        }

        public String getLive_id() {
            return live_id;
        }

        public String getLive_name() {
            return live_name;
        }
    }
}
