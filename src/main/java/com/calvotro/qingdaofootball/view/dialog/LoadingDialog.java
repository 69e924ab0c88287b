/*
 * Shows a progress wheel in an undimmed dialog that also serves as a LoadingStyleInterface. A
 * message present at creation makes it non-cancelable, and back presses are ignored while
 * isBackDismiss is true.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.networktools.LoadingStyleInterface;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * 等待Dialog
 */
public class LoadingDialog extends Dialog implements LoadingStyleInterface {

    private ProgressWheel progress;

    private String msg;
    private boolean isBackDismiss;


    public LoadingDialog(Context context) {
        super(context, R.style.DialogCenter);
    }

    public LoadingDialog(Context context, String msg) {
        super(context, R.style.DialogCenter);
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉背景变暗
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
     // msg is checked only here, so setMsg after the dialog is created does not change
     // cancelability.
     if(null!=msg&&msg.length()>0){
         setCancelable(false);
     }
        Window window = getWindow();
        if (null != window) {
            window.setDimAmount(0.0f);
        }

    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Setting the flag to true makes onBackPressed ignore back; the method returns this so calls
     * can be chained.
     */
    public LoadingDialog notCancel() {
        this.isBackDismiss = true;
        return this;
    }

    /**
     * Sets the flag to false, so back dismisses the dialog again.
     */
    public void setNotCancel() {
        this.isBackDismiss = false;
    }

    @Override
    public void onBackPressed() {
        if (!isBackDismiss)
            super.onBackPressed();
    }
}
