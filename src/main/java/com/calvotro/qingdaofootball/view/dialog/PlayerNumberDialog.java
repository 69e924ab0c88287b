/*
 * Centered dialog with a title and a single text field. OK dismisses it and hands the typed text
 * to a listener, while Cancel only dismisses. The constructor builds the views at once, so
 * setMessage can change the title any time after construction.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.Util;

public class PlayerNumberDialog extends Dialog {

    private EditText editText;
    private ModifyPlayerNumberListener modifyPlayerNumberListener;
    private TextView tv_title;

    public PlayerNumberDialog(Context context,ModifyPlayerNumberListener modifyPlayerNumberListener) {
        super(context, R.style.transparent_dialog);
        this.modifyPlayerNumberListener = modifyPlayerNumberListener;
        createLoadingDialog(context);
    }

    /**
     * Run from the constructor. It inflates the layout, wires both buttons, hides the keyboard on
     * show and sizes the window.
     */
    public void createLoadingDialog(final Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_playernumber, null);
        setContentView(root);
        tv_title = root.findViewById(R.id.title);
        editText = root.findViewById(R.id.editText);
        TextView ok = root.findViewById(R.id.tv_ok);
        TextView cancel = root.findViewById(R.id.tv_cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, then passes the raw text, which may be empty; no
                // checks are made here.
                dismiss();
                modifyPlayerNumberListener.onback(editText.getText().toString());
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Hides the keyboard through Util.hideKeyboard on the text field each time the dialog is
        // shown.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                //隐藏键盘
                Util.hideKeyboard(editText);
            }
        });
        // Outside taps do not close it. A back-key cancel runs the empty listener below, so only
        // OK ever reaches onback.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        Window window = getWindow();
        if (window != null) {
            //设置 window 在屏幕中居中
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            //设置对话框的宽度
            lp.width = dm.widthPixels - Util.dip2px(context,40);
            window.setAttributes(lp);
        }
    }

    /**
     * tv_title is assigned during construction, so this can be called right after the constructor
     * returns.
     */
    public void setMessage(String string) {
        tv_title.setText(string);
    }

    public interface ModifyPlayerNumberListener{
        void onback(String s);
    }
}
