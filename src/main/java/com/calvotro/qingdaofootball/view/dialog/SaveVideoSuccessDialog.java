/*
 * Save confirmation on CustomDialog: "知道了" sits on the cancel button and "去查看" on OK.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.content.Context;

/**
 * 视频已保存到"我的视频"，可去查看
 */
public class SaveVideoSuccessDialog extends CustomDialog {

    public interface SaveVideoSuccessDialogLister {
        void onGoLook();
    }

    public SaveVideoSuccessDialog(Context context) {
        super(context, false, "保存成功", "视频已保存到\"我的视频\"", "知道了", "去查看");
    }

    /**
     * Adapts the two-callback interface: cancel adds nothing beyond CustomDialog's dismiss, and OK
     * ignores the input text and calls onGoLook.
     */
    public void setClickListener(final SaveVideoSuccessDialogLister lister) {
        setClickListener(new CustomDialogLister() {
            @Override
            public void onCancelListener() {
            }

            @Override
            public void onOkListener(String content) {
                lister.onGoLook();
            }
        });
    }
}
