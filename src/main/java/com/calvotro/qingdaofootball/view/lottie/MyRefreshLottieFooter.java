package com.calvotro.qingdaofootball.view.lottie;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * 上拉加载底部：加载时循环播放 Lottie 加载动画
 */
public class MyRefreshLottieFooter extends LinearLayout implements RefreshFooter {

    protected LottieAnimationView animationView;

    public MyRefreshLottieFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        animationView = new LottieAnimationView(context);
        animationView.setAnimation("lottie/refresh_loading.json");
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        addView(animationView, new LayoutParams(size, size));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStart() {
        animationView.playAnimation();
    }

    @Override
    public void onFinish() {
        animationView.cancelAnimation();
    }
}
