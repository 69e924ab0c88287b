/*
 * Single-button alert on the dialog_alert_view layout. The cancel button and its divider are
 * hidden, the OK button gets its own background, and the window is centred. The optional listener
 * set through setonClickListener runs on OK before the dialog closes.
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
import com.calvotro.qingdaofootball.utils.Util;

/**
 * One-button alert that back and outside taps cannot close: it goes away only through OK, after
 * the listener has run.
 */
public class NoDismissAlertDialog extends Dialog {

    private AlertDialogLister mListener;

    public NoDismissAlertDialog(Context context, String title, String content) {
        super(context, R.style.DialogCenter);
        setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_view, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        view.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.line2).setVisibility(View.GONE);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setText("确定");
        // Replaces the layout's OK background for this one-button form, where OK stands alone in
        // the bottom row.
        tv_ok.setBackgroundResource(R.drawable.pressed_bottom_left_right_8_radius_style);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onOkListener();
                }
                // Dismissing after the listener means the callback runs while the dialog is still
                // showing.
                dismiss();
            }
        });
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 44dp less than the screen width, a narrower margin than CustomDialog's 80dp; width
            // is used even in landscape.
            lp.width = context.getResources().getDisplayMetrics().widthPixels - Util.dip2px(context, 44);
            dialogWindow.setAttributes(lp);
        }
    }

    public interface AlertDialogLister {
        void onOkListener();
    }

    public void setonClickListener(AlertDialogLister lister) {
        mListener = lister;
    }
}
