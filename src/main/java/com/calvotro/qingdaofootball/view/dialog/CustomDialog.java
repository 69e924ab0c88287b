/*
 * General centred message dialog built on the dialog_custom layout. It sets a title, either a
 * message or a code input, and one or two buttons. The window width is the screen width minus
 * 80dp, or the height minus 80dp when isLandscape is set. Both buttons dismiss first and then call
 * the listener given to setClickListener, if there is one. OK passes the input's trimmed text even
 * when the input is hidden.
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
 * 通用提示框。content 为"权限码"时显示输入框，确定时把输入内容交给 onOkListener；
 * cancel 为空时只显示确定按钮；isLandscape 为横屏页面使用，宽度按屏幕高度计算
 */
public class CustomDialog extends Dialog {

    /**
     * May stay null; clicks still dismiss the dialog.
     */
    private CustomDialogLister customDialogLister;

    public interface CustomDialogLister {
        void onCancelListener();

        void onOkListener(String content);
    }

    public void setClickListener(CustomDialogLister customDialogLister) {
        this.customDialogLister = customDialogLister;
    }

    /**
     * 直播次数提示：机构名称、剩余次数与说明
     */
    public CustomDialog(Context context, boolean isLandscape, String title, String institution, String count, String content, String cancel, String ok) {
        // Builds a three-line message of institution, remaining count and note, then delegates
        // everything else.
        this(context, isLandscape, title, institution + "\n剩余直播次数：" + count + "\n" + content, cancel, ok);
    }

    public CustomDialog(Context context, boolean isLandscape, String title, String content, String cancel, String ok) {
        super(context, R.style.DialogCenter);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
        setContentView(view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        final EditText ed_code = view.findViewById(R.id.ed_code);
        // Only an exact match switches to input mode; any other content is shown as plain text.
        if (content.equals("权限码")) {
            tv_content.setVisibility(View.GONE);
            ed_code.setVisibility(View.VISIBLE);
            ed_code.setHint("请输入权限码");
        } else {
            tv_content.setText(content);
        }
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        // Hiding the divider as well leaves OK as the only visible button.
        if (Util.isNull(cancel)) {
            tv_cancel.setVisibility(View.GONE);
            view.findViewById(R.id.v_line).setVisibility(View.GONE);
        } else {
            tv_cancel.setText(cancel);
        }
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setText(ok);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (customDialogLister != null) {
                    customDialogLister.onCancelListener();
                }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (customDialogLister != null) {
                    // The text is read at click time, so it holds whatever the user typed.
                    customDialogLister.onOkListener(ed_code.getText().toString().trim());
                }
            }
        });
        // Taps outside do not close it, but back still does, because cancelable stays at its
        // default.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // On a landscape screen the height is the short side, so the dialog gets the width it
            // would have in portrait. With a 1080-pixel short side, it is 1080 pixels minus 80dp
            // wide.
            int screen = isLandscape ? context.getResources().getDisplayMetrics().heightPixels
                    : context.getResources().getDisplayMetrics().widthPixels;
            params.width = screen - Util.dip2px(context, 80);
            window.setAttributes(params);
        }
    }
}
