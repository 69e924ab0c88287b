/*
 * Reuses the header's looping Lottie view as the load-more footer; only the RefreshFooter type is
 * added, so layout and callbacks come from the header.
 */
package com.calvotro.qingdaofootball.view.lottie;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * 上拉加载底部：加载时循环播放 Lottie 加载动画，与下拉刷新头部相同
 */
public class MyRefreshLottieFooter extends MyRefreshLottieHeader implements RefreshFooter {

    public MyRefreshLottieFooter(Context context) {
        super(context);
    }
}
