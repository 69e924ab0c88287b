/*
 * Shows a non-cancelable centred dialog that downloads a video from a URL into a timestamp-named
 * .mp4 under an external-storage folder, with a circular progress bar. The constructor builds the
 * view and starts the download at once. DownloadUtil callbacks become Messages whose what field is
 * either a percent or one of the codes 200 (done) and 300 (failed), and handler applies them to
 * the views. On success the file is copied to the storage root and a media-scan broadcast is sent.
 * currentTimeMillis keeps the start, cancel and save steps on the same file name.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.DownloadUtil;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.CircularProgressView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 显示视频下载进度dialog
 */
public class DownloadVideoDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView tv_progress, tv_content, tv_open_album;
    private RelativeLayout rv_progress;
    private CircularProgressView circularProgressView;
    private String download_type, download_url;
    /**
     * Set only by downloadComplete; while false, closing the dialog cancels the transfer and
     * deletes the partial file.
     */
    private boolean isDownloadSuccess = false;
    /**
     * Millisecond timestamp string set once in startDownload; every path to the downloaded file is
     * rebuilt from it, so it must not change after the download starts.
     */
    private String currentTimeMillis;
    private String downloadPath;
    private String newUrl;

    /**
     * The views must exist before startDownload, because progress messages write into them;
     * handler is a field initializer, so it already exists when this body runs.
     */
    public DownloadVideoDialog(Context context, String download_type, String download_url) {
        super(context, R.style.DialogCenter);
        this.context = context;
        this.download_type = download_type;
        this.download_url = download_url;
        initView();
        startDownload();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.download_video_dialog_layout, null);
        setContentView(view);

        ImageView img_delete = view.findViewById(R.id.img_delete);
        img_delete.setOnClickListener(this);

        rv_progress = view.findViewById(R.id.rv_progress);
        circularProgressView = view.findViewById(R.id.circularProgressView);
        tv_progress = view.findViewById(R.id.tv_progress);
        tv_progress.setTypeface(Util.font(context));
        tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(download_type + "正在下载中");
        tv_open_album = view.findViewById(R.id.tv_open_album);
        tv_open_album.setOnClickListener(this);

        Window window = getWindow();
        // Back and outside taps do nothing, so the dialog closes only through img_delete, the
        // album link or a failure message.
        setCancelable(false);
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // A dim amount of 0 leaves the screen behind the dialog undimmed.
            attributes.dimAmount = 0f;
            // The width is the screen width in pixels less Util.dip2px(context, 180), so the
            // margin scales with the screen.
            attributes.width = context.getResources().getDisplayMetrics().widthPixels - Util
                    .dip2px(context, 180);
            window.setAttributes(attributes);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_delete) {
            cancelDownloadId();
        } else if (v.getId() == R.id.tv_open_album) {
            openAlbum();
        }
    }

    /**
     * 关闭下载弹窗和停止下载
     */
    private void cancelDownloadId() {
        // After success the finished file is kept; before it, the transfer keyed by download_url
        // is cancelled and the partial file is removed.
        if (!isDownloadSuccess) {
            DownloadUtil.get().cancel(download_url);
            // This path must equal the folder plus file name passed to DownloadUtil in
            // startDownload, or the partial file is left behind.
            Util.deleteFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/QingDao" +
                    "Football/QingDaoFootball_" + currentTimeMillis + ".mp4");
        }
        this.dismiss();
    }

    /**
     * 查看相册
     */
    private void openAlbum() {
        this.dismiss();
        // If no app handles the gallery category, startActivity throws ActivityNotFoundException,
        // which is caught here and replaced by a toast.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_APP_GALLERY);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast(context, "请到相册查看");
        }
    }

    /**
     * 下载成功
     */
    private void downloadComplete() {
        isDownloadSuccess = true;
        rv_progress.setVisibility(View.GONE);
        tv_content.setText("成功下载到本地相册");
        tv_open_album.setVisibility(View.VISIBLE);
        // The copy runs after the views switch to the success state, so the user sees success
        // before the copy finishes.
        saveAlbum();
    }

    /**
     * 保存视频到相册
     */
    private void saveAlbum() {
        try {
            downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/QingDao" +
                    "Football/QingDaoFootball_" + currentTimeMillis + ".mp4";

            File downloadFile = new File(downloadPath);
            // Nothing is copied or scanned if the downloaded file is missing or is a directory.
            if (downloadFile.exists() && downloadFile.isFile()) {
                // The copy takes a fresh timestamp at save time, so its name differs from the
                // download's even though both use milliseconds.
                newUrl = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/" + System.currentTimeMillis() + ".mp4";
                // The copy runs off the main thread; the scan broadcast is sent only if the target
                // file exists afterwards.
                new Thread(new Runnable() {//在子线程中复制文件并通知媒体库扫描
                    public void run() {
                        copyFile(downloadPath, newUrl);
                        if (new File(newUrl).exists()) {
                            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            scanIntent.setData(Uri.fromFile(new File(newUrl)));
                            context.sendBroadcast(scanIntent);
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(context, "保存失败");
        }
    }

    /**
     * 复制单个文件
     */
    private void copyFile(String oldPath, final String newPath) {
        try {
            File oldFile = new File(oldPath);
            // A missing source returns silently, with no toast and no target file.
            if (!oldFile.exists()) {
                return;
            }
            // Try-with-resources closes both streams even when read or write throws; the loop
            // copies in chunks until read returns -1.
            try (InputStream inStream = new FileInputStream(oldPath);//读入原文件
                 FileOutputStream fs = new FileOutputStream(newPath)) {
                byte[] buffer = new byte[1444];
                int length;
                while ((length = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, length);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The partial target is deleted; the toast is posted through handler because this runs
            // on the worker thread.
            new File(newPath).delete();
            handler.post(new Runnable() {
                public void run() {
                    ToastUtil.showToast(context, "保存失败");
                }
            });
        }
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        //用时间毫秒值来命名文件
        currentTimeMillis = String.valueOf(System.currentTimeMillis());

        // The folder and the file name are passed separately; joined, they form the same path that
        // cancelDownloadId and saveAlbum rebuild.
        DownloadUtil.get().download(download_url,
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/QingDaoFootball",
                "/QingDaoFootball_" + currentTimeMillis + ".mp4",
                new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        Message message = new Message();
                        // 200 marks success and 300 failure; both lie outside a 0–100 percentage,
                        // so handleMessage can tell them from progress values.
                        message.what = 200;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onDownloading(int progress, long max) {
                        Message message = new Message();
                        // The raw progress value is sent as what; max is ignored.
                        message.what = progress;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        Message message = new Message();
                        message.what = 300;
                        handler.sendMessage(message);
                    }
                });
    }

    /**
     * Built with no explicit Looper, so it runs on the thread that constructs the dialog, and
     * every view update from the download callbacks goes through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 200:
                    downloadComplete();
                    break;
                case 300:
                    ToastUtil.showToast(context, "下载失败，请重新下载");
                    DownloadVideoDialog.this.dismiss();
                    break;
                default:
                    // Any what other than 200 or 300 is shown as a percent, for example 45 sets
                    // the bar to 45 and the label to "45%".
                    circularProgressView.setProgress(msg.what);
                    tv_progress.setText(String.valueOf(msg.what + "%"));
                    break;
            }
        }
    };

}
