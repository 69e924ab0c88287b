package com.calvotro.qingdaofootball.info.model;

/** Gson model of the play path of an uploaded video. */
public class VideoPathModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
