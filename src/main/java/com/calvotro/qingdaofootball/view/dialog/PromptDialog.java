/*
 * Centered single-button notice that shows a title and an HTML-styled message, and calls the
 * listener after the OK button closes it. Both constructors build the view through initView; the
 * longer one also sets the button's text and color.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.Util;

/**
 * 功能描述：一个确定提示对话框
 **/
public class PromptDialog extends Dialog {

    /**
     * 上下文对象
     */
    private Context mContext;

    /**
     * 标题
     */
    private String title;

    /**
     * 内容
     */
    private String content;

    /**
     * 确定按钮文字
     */
    private String btn;

    /**
     * 颜色字符串
     */
    private String btn_color;

    /**
     * 确定对话框事件接口
     */
    private PromptDialogLister promptDialogLister;

    public PromptDialog(Context context, String title, String content, PromptDialogLister promptDialogLister) {
        super(context, R.style.DialogCenter);
        this.mContext = context;
        this.title = title;
        this.content = content;
        this.promptDialogLister = promptDialogLister;
        initView();
    }

    /**
     * btn and btn_color take effect only when both are non-null. btn_color goes to
     * Color.parseColor, which throws IllegalArgumentException on an unrecognized color string.
     */
    public PromptDialog(Context context, String title, String content, String btn, String btn_color, PromptDialogLister promptDialogLister) {
        super(context, R.style.DialogCenter);
        this.mContext = context;
        this.title = title;
        this.content = content;
        this.btn = btn;
        this.btn_color = btn_color;
        this.promptDialogLister = promptDialogLister;
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        View contentView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_prompt_layout, null);
        // content must be non-null. Before rendering, <h1> becomes <b> and newlines become <br>,
        // so "<h1>Note</h1>\nText" shows a bold Note with Text on the next line.
        setContentView(contentView);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText(title);
        //使用Html的样式显示
        ((TextView) contentView.findViewById(R.id.tv_content)).setText(Html.fromHtml(content.replace("<h1>", "<b>").replace("</h1>", "</b>").replace("\n", "<br>")));
        TextView tv_ok = contentView.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling onOk. The listener must be non-null.
                dismiss();
                promptDialogLister.onOk();
            }
        });
        // The four-argument constructor leaves both values null, so the button keeps the layout's
        // own text and color.
        if (null != btn && null != btn_color) {
            tv_ok.setText(btn);
            tv_ok.setTextColor(Color.parseColor(btn_color));
        }
        Window window = getWindow();
        if (window != null) {
            //设置 window 在屏幕中居中
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            //设置对话框的宽度
            lp.width = mContext.getResources().getDisplayMetrics().widthPixels - Util.dip2px(mContext, 40);
            window.setAttributes(lp);
        }
    }

    /**
     * 确定对话框事件接口
     */
    public interface PromptDialogLister {
        /**
         * 回调方法
         */
        void onOk();
    }
}
