// Stand-in for the Aliyun VOD upload SDK: "uploads" each queued file on a worker thread by reading it part by part, reporting progress, and gives it a video id taken from the file's MD5.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class VODUploadClientImpl implements VODUploadClient {

    private final List<UploadFileInfo> queue = new ArrayList<>();
    private final Object tokenLock = new Object();
    private ResumableVODUploadCallback callback;
    private String expireTime;
    private long partSize = 1024 * 1024;
    private boolean running;
    private volatile boolean stopped;

    public VODUploadClientImpl(Context context) {
    }

    /**
     * The access key, secret and token are ignored and only the expiry is kept, unlike the SDK,
     * which uses these credentials to authorize the upload.
     */
    @Override
    public void init(String accessKeyId, String accessKeySecret, String securityToken, String expireTime, ResumableVODUploadCallback callback) {
        this.expireTime = expireTime;
        this.callback = callback;
    }

    @Override
    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        synchronized (queue) {
            queue.add(new UploadFileInfo(filePath, vodInfo));
        }
    }

    /** Uploads the queued files in order until the queue is empty or stop is called. */
    @Override
    public void start() {
        synchronized (queue) {
            stopped = false;
            if (running) return;
            running = true;
        }
        new Thread(() -> {
            while (true) {
                UploadFileInfo info;
                synchronized (queue) {
                    if (stopped || queue.isEmpty()) {
                        running = false;
                        return;
                    }
                    info = queue.remove(0);
                }
                upload(info);
            }
        }, "VODUpload").start();
    }

    @Override
    public void stop() {
        stopped = true;
        synchronized (tokenLock) {
            tokenLock.notifyAll();
        }
    }

    /** Empties the queue of files not yet uploaded. */
    @Override
    public void clearFiles() {
        synchronized (queue) {
            queue.clear();
        }
    }

    @Override
    public void resumeWithToken(String accessKeyId, String accessKeySecret, String securityToken, String expireTime) {
        synchronized (tokenLock) {
            this.expireTime = expireTime;
            tokenLock.notifyAll();
        }
    }

    private void upload(UploadFileInfo info) {
        synchronized (tokenLock) {
            while (!stopped && expired()) {
                callback.onUploadTokenExpired();
                try {
                    tokenLock.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
        if (stopped) return;
        callback.onUploadStarted(info);
        File file = new File(info.getFilePath());
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] part = new byte[(int) Math.min(partSize, 8 * 1024 * 1024)];
            long done = 0;
            for (int n; (n = in.read(part)) != -1; ) {
                md5.update(part, 0, n);
                done += n;
                callback.onUploadProgress(info, done, file.length());
                if (stopped) return;
            }
            StringBuilder id = new StringBuilder();
            // The video id is the file's MD5 in hex, computed locally, whereas the SDK gets the id
            // back from the VOD service.
            for (byte b : md5.digest()) id.append(String.format("%02x", b));
            callback.onUploadFinished(info, new VodUploadResult(id.toString()));
        } catch (Exception e) {
            // Every failure, not only a missing file, is reported with the code FileNotExist.
            callback.onUploadFailed(info, "FileNotExist", String.valueOf(e.getMessage()));
        }
    }

    /** The credentials' expiry is an ISO-8601 UTC time such as 2021-06-01T08:00:00Z. */
    private boolean expired() {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse(expireTime).before(new Date());
        } catch (Exception e) {
            return false;
        }
    }
}
