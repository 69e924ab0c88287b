/*
 * Builds a full-screen popup that shows the sign-up rules for one role. The constructor stores the
 * role name, the two time strings and a map of rule values, then calls initView at once. initView
 * inflates the layout, fills each text view from those fields and then configures the window. Each
 * text falls back to a placeholder when its source is empty. The map must hold non-null values for
 * min_count, max_count, rule_info, optional_info, special_count and age_requirement, because each
 * is read with length() or equals().
 */
package com.calvotro.qingdaofootball.view.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;

import java.util.Map;

/**
 * Description:报名提示弹窗
 */
public class SignUpAlertPop extends PopupWindow {

    private Context mContext;
    private String role_name;
    private String sign_up_begin_time;
    private String sign_up_end_time;
    private Map<String, String> data;

    /**
     * All fields are assigned before initView runs because it reads them directly; the content is
     * built once here and not refreshed later.
     */
    public SignUpAlertPop(Context mContext, String role_name, String sign_up_begin_time, String sign_up_end_time, Map<String, String> data) {
        super(mContext);
        this.mContext = mContext;
        this.role_name = role_name;
        this.sign_up_begin_time = sign_up_begin_time;
        this.sign_up_end_time = sign_up_end_time;
        this.data = data;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.pop_application_requirements, null);
        TextView alert_title = view.findViewById(R.id.alert_title);
        alert_title.setText(role_name + "报名要求");
        ImageView close_button = view.findViewById(R.id.close_button);
        close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //时间
        TextView tv_start_time = view.findViewById(R.id.tv_start_time);
        // A non-empty time is cut to its first 16 characters, so it must have at least that many;
        // e.g. a value in the form yyyy-MM-dd HH:mm:ss keeps yyyy-MM-dd HH:mm.
        if (sign_up_begin_time != null && sign_up_begin_time.length() > 0) {
            tv_start_time.setText(sign_up_begin_time.substring(0, 16));
        } else {
            tv_start_time.setText("无");
        }
        TextView tv_end_time = view.findViewById(R.id.tv_end_time);
        if (sign_up_end_time != null && sign_up_end_time.length() > 0) {
            tv_end_time.setText(sign_up_end_time.substring(0, 16));
        } else {
            tv_end_time.setText("无");
        }
        TextView tv_sign_in_people_num = view.findViewById(R.id.tv_sign_in_people_num);
        tv_sign_in_people_num.setText(" " + role_name + "报名人数要求");
        TextView tv_people_num = view.findViewById(R.id.tv_people_num);
        // Picks one of four wordings. Equal limits give a single bold number (min 11, max 11 →
        // 11), and different limits give a bold range (7 to 11). A single limit gives a minimum or
        // maximum sentence, and with neither limit the no-limit text is shown.
        if (data.get("min_count").length() > 0 && data.get("max_count").length() > 0) {
            if (data.get("min_count").equals(data.get("max_count"))) {
                tv_people_num.setText(Html.fromHtml(role_name + ",需报<b>" + data.get("min_count") + "</b>人"));
            } else {
                tv_people_num.setText(Html.fromHtml(role_name + ",需报<b>" + data.get("min_count") + "</b>至<b>" + data.get("max_count") + "</b>人"));
            }
        } else if (data.get("min_count").length() > 0) {
            tv_people_num.setText(Html.fromHtml(role_name + "最少报<b>" + data.get("min_count") + "</b>人"));
        } else if (data.get("max_count").length() > 0) {
            tv_people_num.setText(Html.fromHtml(role_name + "最多报<b>" + data.get("max_count") + "</b>人"));
        } else {
            tv_people_num.setText("无人数限制");
        }

        //要求
        TextView tv_sign_in_require = view.findViewById(R.id.tv_sign_in_require);
        tv_sign_in_require.setText(" " + role_name + "报名要求");
        TextView tv_must_fill = view.findViewById(R.id.tv_must_fill);
        if (data.get("rule_info").length() > 0) {
            String rule_info = data.get("rule_info");
            // Drops the last character before display, e.g. "A,B," becomes "A,B"; the value is
            // known to be non-empty here, so the bounds hold.
            String s = rule_info.substring(0, rule_info.length() - 1);
            tv_must_fill.setText(Html.fromHtml(role_name + "必填信息：<b>" + s + "</b>"));
        } else {
            tv_must_fill.setText(Html.fromHtml(role_name + "必填信息：无"));
        }
        TextView tv_select_fill = view.findViewById(R.id.tv_select_fill);
        if (data.get("optional_info").length() > 0) {
            String optional_info = data.get("optional_info");
            String s = optional_info.substring(0, optional_info.length() - 1);
            // Unlike the required-info line, this text is set without fromHtml, so no part of it
            // is bold.
            tv_select_fill.setText(role_name + "选填信息：" + s);
        } else {
            tv_select_fill.setText(role_name + "选填信息：无");
        }
        LinearLayout linear_special = view.findViewById(R.id.linear_special);
        // The special-document row is made visible only for the role 球员; for other roles it keeps
        // the layout's visibility, though its text below is still filled.
        if (role_name.equals("球员")) {
            linear_special.setVisibility(View.VISIBLE);
        }
        TextView tv_special = view.findViewById(R.id.tv_special);
        if (data.get("special_count").length() > 0) {
            tv_special.setText(Html.fromHtml("护照/其他证件人数限制：最多可报<b>" + data.get("special_count") + "</b>人"));
        } else {
            tv_special.setText(Html.fromHtml("护照/其他证件人数限制：无"));
        }
        TextView tv_age = view.findViewById(R.id.tv_age);
        String age_requirement = data.get("age_requirement");
        if (age_requirement.length() > 0) {
            // Goes through setNumColor instead of HTML, so each digit is bolded; "18-35" gets four
            // one-character bold spans.
            SpannableStringBuilder spannableStringBuilder = setNumColor(role_name + "年龄段要求：" + age_requirement);
            tv_age.setText(spannableStringBuilder);
        } else {
            tv_age.setText(role_name + "年龄段要求：无");
        }

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 0xcccccc has a zero alpha byte, so this background draws fully transparent.
        this.setBackgroundDrawable(new ColorDrawable(0xcccccc));
        this.setAnimationStyle(R.style.AnimationCenter);
        // Focusable lets the popup take key events, so back can dismiss it as well as the close
        // button.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
    }

    // 将字符串中的数字设为粗体
    public static SpannableStringBuilder setNumColor(String str) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(str);
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch >= '0' && ch <= '9') {
                StyleSpan style_span = new StyleSpan(android.graphics.Typeface.BOLD);
                stringBuilder.setSpan(style_span, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return stringBuilder;
    }


}
