/*
 * Vertical notice ticker. Each call to startWithList builds one single-line TextView per notice,
 * and the ViewFlipper advances every three seconds. The new line slides up from below while the
 * old one leaves upward, and all lines share the colour and boldness taken from the style string.
 */
package com.calvotro.qingdaofootball.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 竖直翻动的公告条：每3秒向上翻出下一条
 */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // Offsets are fractions of the view's own height: 1 to 0 brings the new child up from one
        // full height below, and 0 to -1 pushes the old one out above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    /**
     * style 为 颜色 或 颜色_bold：black、white、blue、orange、green
     */
    public void startWithList(String style, List<String> notices) {
        // Stopping and clearing first lets the method be called again without old notices or a
        // running flip timer left behind.
        stopFlipping();
        removeAllViews();
        int color;
        // Only the prefix picks the colour, so "blue_bold" is blue; "black" and any unknown style
        // fall through to dark grey.
        if (style.startsWith("white")) {
            color = Color.WHITE;
        } else if (style.startsWith("blue")) {
            color = Color.parseColor("#4A90E2");
        } else if (style.startsWith("orange")) {
            color = Color.parseColor("#F5A623");
        } else if (style.startsWith("green")) {
            color = Color.parseColor("#00A048");
        } else {
            color = Color.parseColor("#222222");
        }
        for (String notice : notices) {
            TextView textView = new TextView(getContext());
            textView.setText(notice);
            textView.setTextColor(color);
            textView.setTextSize(13);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.getPaint().setFakeBoldText(style.endsWith("_bold"));
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // A single notice, or none, stays still; flipping starts only with two or more.
        if (notices.size() > 1) {
            startFlipping();
        }
    }
}
