package com.calvotro.qingdaofootball.view.lottie;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * 带文字提示的上拉加载底部
 */
public class RefreshLottieFooter extends MyRefreshLottieFooter {

    public RefreshLottieFooter(Context context) {
        super(context);
        TextView textView = new TextView(context);
        textView.setText("加载中...");
        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#999999"));
        addView(textView);
    }
}
