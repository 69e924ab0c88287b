/*
 * Serves the labelled header as the load-more footer, adding only the RefreshFooter type; view,
 * label and animation all come from RefreshLottieHeader.
 */
package com.calvotro.qingdaofootball.view.lottie;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * 带文字提示的上拉加载底部，与带文字的下拉刷新头部相同
 */
public class RefreshLottieFooter extends RefreshLottieHeader implements RefreshFooter {

    public RefreshLottieFooter(Context context) {
        super(context);
    }
}
