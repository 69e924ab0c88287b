/*
 * Presents a bottom-anchored, screen-wide sheet with camera, photo and cancel options. Cancel
 * simply dismisses. Camera and photo share one dispatcher that switches on the tapped view's id
 * and forwards to an OnClickListener registered after construction. While no listener is
 * registered, those two options do nothing and the dialog stays open.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;

public class SelectPhotoCameraDialog extends Dialog {
    private final Context mContext;
    /**
     * Null until setOnClickListener is called; it is read at tap time, so it can be registered any
     * time before the user taps.
     */
    private SelectPhotoCameraDialog.OnClickListener mListener;

    public SelectPhotoCameraDialog(Context context) {
        super(context, R.style.bottom_dialog);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View mContentView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_select_photo_camera, null);
        setContentView(mContentView);
        TextView tv_camera = mContentView.findViewById(R.id.tv_camera);
        TextView tv_photo = mContentView.findViewById(R.id.tv_photo);
        TextView tv_cancel = mContentView.findViewById(R.id.tv_cancel);
        // Each option gets its own ClickListener instance, but both dispatch only on the view id,
        // so they behave identically apart from that id.
        tv_camera.setOnClickListener(new ClickListener());
        tv_photo.setOnClickListener(new ClickListener());
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        if (window != null) {
            int mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = mScreenWidth;
            window.setAttributes(lp);
        }
    }

    public void setOnClickListener(SelectPhotoCameraDialog.OnClickListener listener) {
        this.mListener = listener;
    }

    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_camera:
                    // With no listener the tap is ignored entirely, including the dismiss.
                    if (mListener != null) {
                        // The dialog is closed before the listener runs, so the caller's handler
                        // runs after dismiss has been requested.
                        dismiss();
                        mListener.CameraListener();
                    }
                    break;
                case R.id.tv_photo:
                    if (mListener != null) {
                        dismiss();
                        mListener.PhotoListener();
                    }
                    break;
            }
        }
    }

    /**
     * Implemented by the caller to react to the two choices; exactly one method is called per tap,
     * after the dialog is dismissed.
     */
    public interface OnClickListener {
        public void CameraListener();

        public void PhotoListener();
    }
}
