/*
 * Shows the image from the incoming path and lets the user rotate it clockwise in 90° steps any
 * number of times. On confirm it writes the result to a new timestamp-named JPEG in the external
 * cache directory. The cancel button and back both finish with RESULT_OK and the value "cancel",
 * so callers must check the extra's value, not the result code.
 */
package com.calvotro.qingdaofootball.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.utils.Util;

import java.io.File;

/**
 * 旋转图片后保存。Extra "img_url" 为图片路径；返回的 "img_url" 为保存后的新路径，
 * 放弃时为 "cancel"。新图片存在缓存目录，调用方清理临时图片文件夹时不会被删掉。
 */
public class CropRotationActivity extends BaseActivity implements View.OnClickListener {

    ImageView img_photo;
    /**
     * The working copy; each rotation replaces it with a newly rotated bitmap.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setWindowStatusBarColor(this, "#000000");
        setContentView(R.layout.activity_crop_rotation);
        bitmap = Util.openImage(getIntent().getStringExtra("img_url"));
        img_photo = findViewById(R.id.img_photo);
        img_photo.setImageBitmap(bitmap);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_rotate).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    private void back(String img_url) {
        Intent intent = new Intent();
        intent.putExtra("img_url", img_url);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        back("cancel");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            back("cancel");
        } else if (v.getId() == R.id.tv_rotate) {
            // 顺时针旋转90度
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            // A 90° turn swaps width and height, and filter true smooths the resampling.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            img_photo.setImageBitmap(bitmap);
        } else if (v.getId() == R.id.tv_ok) {
            // A millisecond timestamp as the name gives each save its own file.
            String path = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg").getAbsolutePath();
            Util.saveImage(path, bitmap);
            back(path);
        }
    }
}
