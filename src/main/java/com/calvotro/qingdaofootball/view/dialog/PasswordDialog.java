/*
 * Team-join prompt that reuses the dialog_custom layout in input mode: the message is hidden, the
 * code field is shown with its hint, and both buttons get fixed labels. Cancel only closes the
 * dialog. OK closes it and hands the trimmed input to the listener given at construction, which
 * must not be null.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.Util;

/**
 * 输入球队口令加入球队
 */
public class PasswordDialog extends Dialog {

    public interface PasswordDialogListener {
        void onCallPWD(String pwd);
    }

    public PasswordDialog(final Context context, final PasswordDialogListener listener) {
        super(context, R.style.DialogCenter);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.tv_title)).setText("加入球队");
        view.findViewById(R.id.tv_content).setVisibility(View.GONE);
        final EditText ed_code = view.findViewById(R.id.ed_code);
        ed_code.setVisibility(View.VISIBLE);
        ed_code.setHint("请输入球队口令");
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setText("取消");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setText("确定");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The input is trimmed but not validated, so an empty string can reach the
                // listener.
                listener.onCallPWD(ed_code.getText().toString().trim());
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is the screen width minus 80dp, the same as CustomDialog's portrait case.
            params.width = context.getResources().getDisplayMetrics().widthPixels - Util.dip2px(context, 80);
            window.setAttributes(params);
        }
    }
}
