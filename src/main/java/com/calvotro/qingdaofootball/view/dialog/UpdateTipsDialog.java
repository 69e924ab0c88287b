/*
 * Shows a centered update prompt with a title, a version label and content text, and reports which
 * of its two buttons was tapped. The constructor stores the texts and builds the views at once, so
 * every value must be passed in before the dialog exists. A type of "1" turns it into a forced
 * update with no cancel button that cannot be cancelled. Taps go through one shared click handler
 * to the UpdateTipsLister set by setClickListener. The dialog never dismisses itself; the listener
 * decides what happens next.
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

public class UpdateTipsDialog extends Dialog {

    private Context mContext;
    private String version;
    private String title;
    private String content;
    private String type;

    private TextView titleTextView;
    private TextView contentTextView;
    private TextView versionTextView;
    private TextView updateTextView;
    private TextView cancelTextView;

    public UpdateTipsDialog(Context context, String title, String version, String content, String type) {
        // The R.style.DialogCenter theme is applied here; the window gravity and width are set
        // later in initView.
        super(context, R.style.DialogCenter);
        mContext = context;
        this.version = version;
        this.title = title;
        this.content = content;
        this.type = type;
        // initView reads the fields above, so they must be assigned before this call.
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_tips, null);
        this.setContentView(rootView);

        titleTextView = rootView.findViewById(R.id.titleTextView);
        versionTextView = rootView.findViewById(R.id.versionTextView);
        contentTextView = rootView.findViewById(R.id.contentTextView);
        updateTextView = rootView.findViewById(R.id.updateTextView);
        cancelTextView = rootView.findViewById(R.id.cancelTextView);

        // 强制更新
        if (type.equals("1")) {
            setCancelable(false);
            cancelTextView.setVisibility(View.GONE);
        }

        // The prefix is added here, so a version of "2.1.0" is shown as "V2.1.0". The caller
        // should pass the bare version.
        versionTextView.setText("V" + version);
        titleTextView.setText(title);
        contentTextView.setText(content);

        // Both buttons share this handler class, which tells them apart by view id.
        updateTextView.setOnClickListener(new clickListener());
        cancelTextView.setOnClickListener(new clickListener());

        Window dialogWindow = this.getWindow();
        // getWindow can return null, so the layout change is skipped in that case.
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            // The width is the screen width in pixels minus the value Util.dip2px gives for 40.
            // The height stays as the theme or layout sets it.
            lp.width = screenWidth - Util.dip2px(mContext, 40);
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * This class reads mListener at click time, so a listener set after the dialog is built still
     * receives clicks.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Views other than the two buttons fall through without doing anything. With no
            // listener set, a tap does nothing.
            switch (view.getId()) {
                case R.id.updateTextView:
                    if (mListener != null) {
                        mListener.onUpdateListener();
                    }
                    break;
                case R.id.cancelTextView:
                    if (mListener != null) {
                        mListener.onNoUpdateListener();
                    }
                    break;
            }
        }

    }

    private UpdateTipsLister mListener;

    /**
     * 暴露的接口，需要调用
     *
     * @param listener 更新提示的接口
     */
    public void setClickListener(UpdateTipsLister listener) {
        mListener = listener;
    }

    public interface UpdateTipsLister {

        /**
         * 点击更新按钮
         */
        void onUpdateListener();

        /**
         * 点击取消按钮
         */
        void onNoUpdateListener();

    }

}
