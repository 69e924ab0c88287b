/*
 * Blocking progress box for uploads. It inflates its own layout and keeps the status TextView,
 * whose text setTv_clip_state replaces. Back and outside taps cannot cancel it, so the caller must
 * dismiss it when the upload ends.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;

/**
 * 上传视频时的等待框，显示上传进度文字，不可取消
 */
public class UploadVideoLoading extends Dialog {

    private TextView tv_clip_state;

    public UploadVideoLoading(Context context) {
        super(context, R.style.DialogCenter);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upload_video_loading, null);
        setContentView(view);
        tv_clip_state = view.findViewById(R.id.tv_clip_state);
        setCancelable(false);
    }

    public void setTv_clip_state(String state) {
        tv_clip_state.setText(state);
    }
}
