package com.calvotro.qingdaofootball.live.model;

/** Gson model of the answer to a like; can_fire "1" means another like is allowed. */
public class CanFireModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String can_fire;

        public String getCan_fire() {
            return can_fire;
        }
    }
}
