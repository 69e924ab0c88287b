/*
 * Shows a centered message dialog with a bold title, body text and one confirm button. The
 * constructor builds the whole view, so the texts are fixed at creation. A caller registers an
 * AlertViewDialogLister through setClickListener to hear the confirm tap, and that tap both
 * notifies the listener and closes the dialog.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.Util;

//提示语 只有一个确定按钮
public class AlertDialog extends Dialog {

    private Context mContext;
    private String title, content, ok;
    private TextView tv_title, tv_content, tv_ok;
    /**
     * Stays null until setClickListener is called; the click handler checks it before doing
     * anything.
     */
    private AlertViewDialogLister mListener;

    public AlertDialog(Context context,String title, String content, String ok) {
        super(context, R.style.DialogCenter);
        mContext = context;
        this.title = title;
        this.content = content;
        this.ok = ok;
        initView();
    }

    private void initView(){
        LayoutInflater inflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.alert_dialog_layout, null);
        setContentView(view);

        tv_title = view.findViewById(R.id.tv_title);
        TextPaint tp = tv_title.getPaint();
        // Fake bold thickens the title's strokes through its paint instead of switching to a bold
        // typeface.
        tp.setFakeBoldText(true);//加粗
        tv_title.setText(title);
        tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(content);  //设置内容
        tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setText(ok);   //设置单个按钮 显示的是确定
        tv_ok.setOnClickListener(new clickListener());
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Same sizing as the other centered dialogs: screen width minus 40dp, so a 1080px
            // screen with a 120px margin gives a 960px dialog.
            lp.width = mContext.getResources().getDisplayMetrics().widthPixels - Util.dip2px(mContext, 40);
            dialogWindow.setAttributes(lp);
        }
    }

    //按键点击动作
    private class clickListener implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_ok:
                    // Dismissal sits inside the null check, so with no listener set a tap on the
                    // confirm button leaves the dialog open.
                    if (mListener != null) {
                        mListener.onOkListener();
                        dismiss();
                    }
                    break;
                case R.id.tv_cancel:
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
