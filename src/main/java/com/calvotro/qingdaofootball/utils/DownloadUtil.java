/*
 * Streams a URL to a file using one shared OkHttp client. download enqueues an asynchronous call
 * tagged with its URL, and cancel finds queued and running calls by that tag, so both must get the
 * same URL string. Progress, success and failure all reach the listener from OkHttp's worker
 * thread.
 */
package com.calvotro.qingdaofootball.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用 OkHttp 下载文件；回调在下载线程里执行
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Synchronized so concurrent first calls create a single instance and client; sharing that
     * client is what lets cancel see every download.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param destFileDir  保存目录，不存在时创建
     * @param destFileName 文件名，直接拼在目录后
     */
    public void download(String url, final String destFileDir, final String destFileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).tag(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx response is closed before the failure is reported, releasing its
                // connection, and no file is created.
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onDownloadFailed(new IOException("HTTP " + response.code()));
                    return;
                }
                // mkdirs returns false when the directory already exists, and that result is not
                // used.
                new File(destFileDir).mkdirs();
                // Plain concatenation, so destFileDir must end with a separator: "/a/b" plus
                // "v.mp4" gives "/a/bv.mp4".
                File file = new File(destFileDir + destFileName);
                try (InputStream is = response.body().byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                    // contentLength is -1 when the server sends no length. Progress then stays 0
                    // while the byte count still grows.
                    long total = response.body().contentLength();
                    long sum = 0;
                    int lastProgress = -1;
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Example: 3,000,000 of 12,000,000 bytes gives 25. The multiplication is
                        // done in long, so large files do not overflow it.
                        int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                        // 进度变了才回调，避免每块数据都发一次
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            listener.onDownloading(progress, sum);
                        }
                    }
                    fos.flush();
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                    return;
                }
                // Reached only after try-with-resources has closed both streams without error.
                listener.onDownloadSuccess(file);
            }
        });
    }

    /**
     * 取消该地址的下载
     */
    public void cancel(String url) {
        // Both lists are searched because the call may still be waiting to start. Cancelling a
        // running call makes its read fail, which arrives as onDownloadFailed.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (url.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (url.equals(call.request().tag())) call.cancel();
        }
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        /**
         * @param progress 百分比
         * @param size     已下载字节数
         */
        void onDownloading(int progress, long size);

        void onDownloadFailed(Exception e);
    }
}
