/*
 * A centered confirmation dialog that shows a title, a scrollable agreement text with two tappable
 * bold ranges, and two buttons whose labels the caller supplies. Each tappable range starts
 * RegisterRulesActivity with a different "title" extra. The buttons forward to a listener set
 * later through setClickListener and then dismiss the dialog. A fade view over the text is hidden
 * only while the text is scrolled to its very end.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.login.register.activity.RegisterRulesActivity;
import com.calvotro.qingdaofootball.utils.Util;

public class ServiceAlertViewDialog extends Dialog {
    private Context mContext;
    private View v_gradual_change;
    private ServiceAlertViewDialogLister serviceAlertViewDialogLister;
    private String title, content, leftBtn, rightBtn;


    public ServiceAlertViewDialog(Context mContext, String title, String content, String leftBtn, String rightBtn) {
        super(mContext, R.style.DialogCenter);
        this.mContext = mContext;
        this.title = title;
        this.content = content;
        this.leftBtn = leftBtn;
        this.rightBtn = rightBtn;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.service_alert_view_dialog, null);
        setContentView(view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        v_gradual_change = view.findViewById(R.id.v_gradual_change);
        NestedScrollView nestedScrollView = view.findViewById(R.id.nestedScrollView);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The maximum scroll offset is child height minus viewport height; only an exact
                // match hides v_gradual_change, and any other position shows it again.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    v_gradual_change.setVisibility(View.GONE);
                } else {
                    v_gradual_change.setVisibility(View.VISIBLE);
                }
            }
        });
        TextView tv_content = view.findViewById(R.id.tv_content);
        //解决点击无效问题
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // 去除点击后的背景颜色
        tv_content.setHighlightColor(Color.parseColor("#ffffff"));
        //设置点击监听事件
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        spannableStringBuilder.setSpan(Color.parseColor("#4A90E2"), 32, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 32, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置粗体
        spannableStringBuilder.setSpan(new TextClick1(), 32, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置监听事件
        spannableStringBuilder.setSpan(Color.parseColor("#4A90E2"), 41, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 41, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置粗体
        spannableStringBuilder.setSpan(new TextClick2(), 41, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置监听事件
        tv_content.setText(spannableStringBuilder);
        TextView tv_no = view.findViewById(R.id.tv_no);
        tv_no.setText(leftBtn);
        tv_no.setOnClickListener(new clickListener());
        TextView tv_yes = view.findViewById(R.id.tv_yes);
        tv_yes.setText(rightBtn);
        tv_yes.setOnClickListener(new clickListener());
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
            // The dialog is screen width minus 40 dp, which leaves 20 dp on each side under the
            // centered gravity.
            lp.width = d.widthPixels - Util.dip2px(mContext, 40);
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Shared by both buttons and told apart by view id; with no listener set, taps do nothing and
     * the dialog stays open, since dismiss sits inside the null checks.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_no) {
                if (serviceAlertViewDialogLister != null) {
                    serviceAlertViewDialogLister.onCancelListener();
                    dismiss();
                }
            } else if (v.getId() == R.id.tv_yes) {
                if (serviceAlertViewDialogLister != null) {
                    serviceAlertViewDialogLister.onOkListener();
                    dismiss();
                }
            }
        }
    }

    /**
     * Span for the second range, 41 to 48, which opens the rules page with title 隐私条款. Overriding
     * updateDrawState without calling super means this span sets only a fixed blue color and does
     * not turn on an underline.
     */
    private class TextClick2 extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(mContext, RegisterRulesActivity.class);
            intent.putExtra("title", "隐私条款");
            mContext.startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.parseColor("#4A90E2"));
        }
    }

    /**
     * Span for the first range, 32 to 41, which opens the rules page with title 用户服务协议 and draws
     * in the same fixed blue.
     */
    private class TextClick1 extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(mContext, RegisterRulesActivity.class);
            intent.putExtra("title", "用户服务协议");
            mContext.startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.parseColor("#4A90E2"));
        }
    }

    /**
     * The buttons do nothing until this is called; it can come before or after show, since clicks
     * read the field at tap time.
     */
    public void setClickListener(ServiceAlertViewDialogLister serviceAlertViewDialogLister) {
        this.serviceAlertViewDialogLister = serviceAlertViewDialogLister;
    }

    public interface ServiceAlertViewDialogLister {
        void onCancelListener();

        void onOkListener();
    }

}
