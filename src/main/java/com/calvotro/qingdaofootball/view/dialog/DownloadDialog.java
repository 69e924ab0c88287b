/*
 * Shows a centered prompt with a message, a close icon and a start-download button. The caller
 * supplies a DownloadDialogLister through setClickListener; the close icon calls onCancelListener
 * and the button calls onOkListener, and each then dismisses the dialog.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.Util;

public class DownloadDialog extends Dialog {

    private Context mContext;
    private String content;
    private DownloadDialogLister downloadDialogLister;

    public interface DownloadDialogLister {
        void onCancelListener();

        void onOkListener();
    }

    /**
     * Until this is called, both the close icon and the button do nothing, and the dialog can only
     * be closed with the back key.
     */
    public void setClickListener(DownloadDialogLister downloadDialogLister) {
        this.downloadDialogLister = downloadDialogLister;
    }

    public DownloadDialog(Context context, String content) {
        super(context, R.style.DialogCenter);
        this.mContext = context;
        this.content = content;
        initView();
    }

    private void initView() {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.download_dialog_layout, null);
        setContentView(view);
        ImageView img_delete = view.findViewById(R.id.img_delete);
        // The close icon reports a cancel through the listener rather than just closing the
        // dialog.
        img_delete.setOnClickListener(new clickListener());
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(content);
        TextView tv_ok = view.findViewById(R.id.tv_start_download);
        tv_ok.setOnClickListener(new clickListener());

        Window window = this.getWindow();
        if (window != null) {
            //修改底部栏弹出到中间
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams wl = window.getAttributes();
            // Leaves 40dp of total side margin, as converted by Util.dip2px, out of the full
            // screen width.
            wl.width = mContext.getResources().getDisplayMetrics().widthPixels - Util.dip2px(mContext, 40);
            window.setAttributes(wl);
        }
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_delete:
                    if (downloadDialogLister != null) {
                        downloadDialogLister.onCancelListener();
                        dismiss();
                    }
                    break;
                case R.id.tv_start_download:
                    if (downloadDialogLister != null) {
                        downloadDialogLister.onOkListener();
                        // The callback runs first, then the dialog closes, so whatever download
                        // the caller starts begins while the dialog is still showing.
                        dismiss();
                    }
                    break;
            }
        }
    }
}
