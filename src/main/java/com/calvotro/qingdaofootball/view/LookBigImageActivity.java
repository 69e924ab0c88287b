/*
 * Shows one image full screen in a zoomable PhotoView and saves it to external storage on request.
 * The URL comes from the imageUrl extra; URLs with "http" are loaded by Glide, while any other
 * non-null value is rejected with a failure toast. Saving needs read and write storage permission:
 * if both are held it starts at once, otherwise a request goes out with code 100 and the same save
 * runs from onRequestPermissionsResult. The save runs on a worker thread that fetches Glide's
 * cached file, copies it to the storage root, posts the result to the main thread and asks the
 * media scanner to index the copy.
 */
package com.calvotro.qingdaofootball.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.LoadingDialog;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class LookBigImageActivity extends BaseActivity implements View.OnClickListener {

    ImageView back,image_download;
    PhotoView mPhotoView;
    ProgressWheel mProgressWheel;
    String imageUrl;
    /**
     * Created anew for each save and dismissed by copyFile, so it must be set before the worker
     * thread starts.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setWindowStatusBarColor(this, "#000000");
        setContentView(R.layout.activity_look_big_image);
        initData();
        findView();
    }

    private void initData() {
        imageUrl = getIntent().getStringExtra("imageUrl");
    }

    private void findView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        mPhotoView = (PhotoView) findViewById(R.id.mPhotoView);
        // A tap anywhere on the photo closes the screen, the same as the back button.
        mPhotoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView imageView, float x, float y) {
                finish();
            }
        });
        mProgressWheel = (ProgressWheel) findViewById(R.id.mProgressWheel);
        image_download = (ImageView)findViewById(R.id.image_download);
        image_download.setOnClickListener(this);
        // A non-null value without "http" is treated as a local image and not loaded; hiding the
        // download button means no save can start for it.
        if (imageUrl != null && !imageUrl.contains("http")) {//本地图片
            back.setVisibility(View.VISIBLE);
            mProgressWheel.setVisibility(View.GONE);
            image_download.setVisibility(View.GONE);
            ToastUtil.showToast(this, "图片加载失败");
            return;
        }
        // Both callbacks only hide the progress wheel and return false, so Glide still places the
        // image or its failure drawable on the view.
        Glide.with(this).load(imageUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                mProgressWheel.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                mProgressWheel.setVisibility(View.GONE);
                return false;
            }
        }).into(mPhotoView);
    }

    /**
     *     取本地缓存的文件路径
     */
    private String getImagePath(String imgUrl){
        String imagePath = null;
        final FutureTarget<File> future = Glide.with(LookBigImageActivity.this)
                .load(imgUrl)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        try {
            final File imageFile = future.get();
            imagePath = imageFile.getAbsolutePath();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }

        return imagePath;
    }

    /**
     * Runs on the worker thread; the results are posted to the main looper because the dialog and
     * toasts must be touched on the UI thread. Any exception, including a null path from
     * getImagePath, ends in the failure toast.
     */
    public void copyFile(String oldPath, final String newPath) {
        try {
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                // The nested finally blocks close the output before the input, and each one even
                // when reading or writing throws.
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                try {
                    FileOutputStream fs = new FileOutputStream(newPath);
                    try {
                        byte[] buffer = new byte[1444];
                        // read returns -1 at end of stream; each pass writes only the byteread
                        // bytes it filled, not the whole 1444-byte buffer.
                        while ((byteread = inStream.read(buffer)) != -1) {
                            fs.write(buffer, 0, byteread);
                        }
                    } finally {
                        fs.close();
                    }
                } finally {
                    inStream.close();
                }
            }
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(LookBigImageActivity.this,"保存成功");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                    ToastUtil.showToast(LookBigImageActivity.this,"保存失败");
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // AndPermission turns the system result into onSucceed or onFailed.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                // 100 matches the request code sent from onClick; other codes are ignored.
                if (requestCode == 100) {
                    loadingDialog = new LoadingDialog(LookBigImageActivity.this);
                    loadingDialog.setMsg("不可取消");
                    loadingDialog.show();
                    String tempPath;
                    // The extension follows the drawable on screen: a Glide GifDrawable is saved
                    // as .gif, anything else as .png.
                    if(mPhotoView.getDrawable() instanceof GifDrawable){
                        // The name is the current time in milliseconds, so each save gets its own
                        // file unless two start in the same millisecond.
                        tempPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis() + ".gif";
                    }else {
                        tempPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";
                    }
                    final String finalImagePath = tempPath;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String path = getImagePath(imageUrl);
                            copyFile(path, finalImagePath);
                            //重新扫描本地照片库
                            Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            // The scan broadcast is sent after copyFile returns so gallery apps
                            // can see the new file.
                            intent.setData(Uri.fromFile(new File(finalImagePath)));
                            sendBroadcast(intent);
                        }
                    }).start();
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                // The settings dialog opens only when the user has chosen never to be asked again;
                // any other denial ends with no message.
                if (AndPermission.hasAlwaysDeniedPermission(LookBigImageActivity.this, deniedPermissions)) {
                    AndPermission.defaultSettingDialog(LookBigImageActivity.this, 1).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.image_download) {
            // Both permissions must be held; if either is missing, the request goes out and the
            // save waits for onRequestPermissionsResult.
            if(!AndPermission.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)){//没有权限，去申请
                AndPermission.with(LookBigImageActivity.this).requestCode(100).permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).send();
            }else {//已经有权限了直接保存
                // Same save sequence as the permission callback: the blocking dialog is shown
                // first and copyFile dismisses it from the main thread.
                loadingDialog = new LoadingDialog(LookBigImageActivity.this);
                loadingDialog.setMsg("不可取消");
                loadingDialog.show();
                String tempPath;
                if(mPhotoView.getDrawable() instanceof GifDrawable){
                    tempPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis() + ".gif";
                }else {
                    tempPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";
                }
                final String finalImagePath = tempPath;
                // Glide's blocking fetch and the file copy run on this thread to keep the UI
                // thread free.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String path = getImagePath(imageUrl);
                        copyFile(path, finalImagePath);
                        //重新扫描本地照片库
                        Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(finalImagePath)));
                        sendBroadcast(intent);
                    }
                }).start();
            }
        }
    }

}
