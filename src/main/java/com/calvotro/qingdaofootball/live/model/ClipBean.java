package com.calvotro.qingdaofootball.live.model;

/** A point on the clip timeline: type (进球 or 精彩), its second in the video and its number within its type. */
public class ClipBean {

    private Integer second;
    private String type;
    private int index;
    private String video_path;

    public Integer getSecond() {
        return second;
    }

    public void setSecond(Integer second) {
        this.second = second;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }
}
