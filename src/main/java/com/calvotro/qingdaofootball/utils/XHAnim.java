/*
 * Animates a view's layout width between two dp values. Calls must go in order: setView, then
 * setChangeWidthAnim to build the animator, then start, because start uses the animator built by
 * setChangeWidthAnim.
 */
package com.calvotro.qingdaofootball.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 改变控件宽度的动画（宽度单位 dp）
 */
public class XHAnim {

    private final Context context;
    private View view;
    private ValueAnimator animator;

    public XHAnim(Context context) {
        this.context = context;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setChangeWidthAnim(int fromWidth, int toWidth, long duration) {
        // The view is captured when the animator is built, so a later setView does not redirect
        // it.
        final View target = view;
        // Endpoints are turned into pixels once; each frame writes the interpolated width into the
        // layout params and reapplies them so the view lays out again.
        animator = ValueAnimator.ofInt(Util.dip2px(context, fromWidth), Util.dip2px(context, toWidth));
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = target.getLayoutParams();
                params.width = (int) animation.getAnimatedValue();
                target.setLayoutParams(params);
            }
        });
    }

    public void start() {
        animator.start();
    }
}
