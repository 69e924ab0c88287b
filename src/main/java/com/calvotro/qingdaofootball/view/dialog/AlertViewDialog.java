/*
 * Shows a centered confirm dialog with a title, a message and up to two buttons, all built in the
 * constructor from the given strings. An empty cancel text collapses it to a single confirm
 * button. Both buttons share one click handler that dispatches on view id to an
 * AlertViewDialogLister set through setClickListener, and the dialog closes only after notifying
 * that listener.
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

public class AlertViewDialog extends Dialog {

    private Context mContext;
    private String title, content, ok, cancel;
    private TextView tv_title, tv_content, tv_ok, tv_cancel;
    private AlertViewDialogLister mListener;

    //构造函数
    public AlertViewDialog(Context context,String title, String content, String ok, String cancel) {
        super(context, R.style.DialogCenter);  //调用父类构造函数
        mContext = context;
        this.title = title;
        this.content = content;
        this.ok = ok;
        this.cancel = cancel;
        initView();
    }

    private void initView(){
        LayoutInflater inflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_alert_view, null);
        setContentView(view);

        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_title.setText(title);   //显示标题
        tv_content.setText(content);  //设置内容
        tv_ok.setText(ok);   //设置单个按钮 显示的是确定
        tv_cancel.setText(cancel);   //设置按钮 显示的是取消
        View line = (View) view.findViewById(R.id.line2);
        // cancel must be non-null because its length is read here. An empty string hides the
        // cancel button and its divider, and gives the lone confirm button a drawable named for
        // rounded bottom-left and bottom-right corners.
        if (cancel.length() == 0){
            tv_cancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            tv_ok.setBackgroundResource(R.drawable.pressed_bottom_left_right_8_radius_style);
        }
        // The hidden cancel button still gets the listener, but a GONE view cannot be tapped.
        tv_cancel.setOnClickListener(new clickListener());
        tv_ok.setOnClickListener(new clickListener());

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The margin here is 44dp, not the 40dp used by the other centered dialogs; if that
            // converts to 132px, a 1080px screen yields a 948px dialog.
            lp.width = mContext.getResources().getDisplayMetrics().widthPixels - Util.dip2px(mContext, 44);
            dialogWindow.setAttributes(lp);
        }
    }

    //按键点击动作
    private class clickListener implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_ok:
                    if (mListener != null) {
                        mListener.onOkListener();
                        dismiss();
                    }
                    break;
                case R.id.tv_cancel:
                    // As with confirm, no listener means no callback and no dismissal, so the
                    // dialog stays open.
                    if (mListener != null) {
                        mListener.onCancelListener();
                        dismiss();
                    }
                    break;
            }
        }
    };

    //按钮点击事件回调接口
    public interface AlertViewDialogLister {
        void onCancelListener();
        void onOkListener();
    }

    //设置回调监听
    public void setClickListener(AlertViewDialogLister lister) {
        mListener = lister;
    }

}
