/*
 * Shows a centered two-button confirm dialog whose title, message, button labels and button colors
 * all come from the constructor. The caller registers a CustomAlertViewDialogLister through
 * setClickListener. A tap on either button calls the matching callback and then dismisses the
 * dialog.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.Util;

/*
 * 自定义提示框
 * */
public class CustomAlertViewDialog extends Dialog {

    private Context mContext;
    private String title;
    private String content;
    private String leftButton;
    private String rightButton;
    private String leftButtonColor;
    private String rightButtonColor;
    private CustomAlertViewDialogLister customAlertViewDialogLister;

    /**
     * The left button maps to onCancelListener and the right button to onOkListener.
     */
    public interface CustomAlertViewDialogLister {
        void onCancelListener();

        void onOkListener();
    }

    /**
     * Must be called before the user taps a button. Without a listener, both buttons do nothing
     * and the dialog stays open.
     */
    public void setClickListener(CustomAlertViewDialogLister customAlertViewDialogLister) {
        this.customAlertViewDialogLister = customAlertViewDialogLister;
    }

    public CustomAlertViewDialog(Context context, String title, String content, String leftButton, String rightButton,
                                 String leftButtonColor, String rightButtonColor) {
        super(context, R.style.DialogCenter);
        this.mContext = context;
        this.title = title;
        this.content = content;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.leftButtonColor = leftButtonColor;
        this.rightButtonColor = rightButtonColor;
        initView();
    }

    private void initView() {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.alert_view_dialog, null);
        setContentView(view);

        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(content);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setText(leftButton);
        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for anything else, so a bad color string makes the constructor
        // fail.
        tv_cancel.setTextColor(Color.parseColor(leftButtonColor));
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setText(rightButton);
        tv_ok.setTextColor(Color.parseColor(rightButtonColor));
        // Only the right button is drawn in fake bold, which sets it apart from the left one.
        tv_ok.getPaint().setFakeBoldText(true);
        // Both buttons share one handler class, which tells them apart by view id.
        tv_cancel.setOnClickListener(new clickListener());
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
                case R.id.tv_cancel:
                    if (customAlertViewDialogLister != null) {
                        customAlertViewDialogLister.onCancelListener();
                        // The callback runs before the dialog closes, so it can still read the
                        // dialog's state.
                        dismiss();
                    }
                    break;
                case R.id.tv_ok:
                    if (customAlertViewDialogLister != null) {
                        customAlertViewDialogLister.onOkListener();
                        dismiss();
                    }
                    break;
            }
        }
    }
}
