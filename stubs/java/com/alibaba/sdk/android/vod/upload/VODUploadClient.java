// Stand-in for the Aliyun VOD upload SDK: a queue of files uploaded one after another with temporary credentials.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.VodInfo;

public interface VODUploadClient {
    void init(String accessKeyId, String accessKeySecret, String securityToken, String expireTime, ResumableVODUploadCallback callback);

    void setPartSize(long partSize);

    void addFile(String filePath, VodInfo vodInfo);

    void start();

    void stop();

    void clearFiles();

    void resumeWithToken(String accessKeyId, String accessKeySecret, String securityToken, String expireTime);
}
