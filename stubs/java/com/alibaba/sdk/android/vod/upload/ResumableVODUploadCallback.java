// Stand-in for the Aliyun VOD upload SDK: upload events, called on the uploader's own thread; each does nothing unless overridden.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;

public abstract class ResumableVODUploadCallback {

    public void onUploadStarted(UploadFileInfo info) {
    }

    public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
    }

    public void onUploadFinished(UploadFileInfo info, VodUploadResult result) {
    }

    public void onUploadFailed(UploadFileInfo info, String code, String message) {
    }

    /** The credentials expired: the upload waits for resumeWithToken. */
    public void onUploadTokenExpired() {
    }

    /** Network retries; no network is involved here, so these never come. */
    public void onUploadRetry(String code, String message) {
    }

    public void onUploadRetryResume() {
    }
}
