// Stand-in for the Aliyun VOD upload SDK: the id the cloud gave an uploaded video.
package com.alibaba.sdk.android.vod.upload.model;

public class VodUploadResult {

    private final String videoid;

    public VodUploadResult(String videoid) {
        this.videoid = videoid;
    }

    public String getVideoid() {
        return videoid;
    }
}
