/*
 * Shows a loading dialog with a changeable text label, fixed in size by Util.dip2px from 270 by 75
 * dp, that stays open when the user touches outside it.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.Util;

/*
 * 带文字的加载进度
 * */
public class CustomProgressDialog extends Dialog {

    private TextView tv_msg;

    public CustomProgressDialog(Context context) {
        super(context, R.style.transparent_dialog);
        //生成dialog
        createLoadingDialog(context);
    }

    /**
     * 得到自定义的progressDialog
     *
     * @param context  上下文
     */
    public void createLoadingDialog(final Context context) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.coustom_progress, null);// 得到加载view
        LinearLayout layout = v.findViewById(R.id.dialog);// 加载布局
        tv_msg = v.findViewById(R.id.progress_tv);

        // Only outside touches are blocked; the back key still cancels, because Dialog stays
        // cancelable by default.
        this.setCanceledOnTouchOutside(false);  //点击dialogView以外的地方是否消失
        // The cancel listener is empty, so cancelling closes the dialog with no further action.
        this.setOnCancelListener(new DialogInterface.OnCancelListener() {  //监听dialog取消
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        // 设置布局
        this.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.height = Util.dip2px(context, 75);
            wl.width = Util.dip2px(context, 270);
            window.setAttributes(wl);
        }
    }

    /**
     * 文字
     *
     * @param msg
     */
    public void setMessage(String msg) {
        // tv_msg is set in the constructor, so the text can be changed at any time, before or
        // while the dialog is showing.
        tv_msg.setText(msg);
    }
}
