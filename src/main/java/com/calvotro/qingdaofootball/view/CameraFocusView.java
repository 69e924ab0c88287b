/*
 * Draws a tap-to-focus square. The caller sets the public center coordinates, then calls
 * startAnimator. That shows the view, shrinks the square's half-side from 1.5 times the base size
 * down to the base size over 300 ms, and hides the view one second later.
 */
package com.calvotro.qingdaofootball.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 点击对焦框：在 (currnetX, currentY) 处画一个由大缩小的方框，动画结束后隐藏
 */
public class CameraFocusView extends View {

    /**
     * Center of the square in view pixels, read on every draw.
     */
    public float currnetX;
    public float currentY;
    private float half;
    private final float size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;

    public CameraFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 36 dp in pixels, used as a half-side, so the settled square is 72 dp across.
        size = 36 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#00A048"));
    }

    public void startAnimator() {
        // Cancelling the running animation lets a quick second tap restart the shrink, so two
        // animators never write half at once.
        if (animator != null) {
            animator.cancel();
        }
        setVisibility(VISIBLE);
        animator = ValueAnimator.ofFloat(size * 1.5f, size);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                half = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        // Dropping the pending hide restarts the one-second countdown on each tap.
        removeCallbacks(hide);
        postDelayed(hide, 1000);
    }

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        // half starts at 0, so the square has no size until the first startAnimator.
        canvas.drawRect(currnetX - half, currentY - half, currnetX + half, currentY + half, paint);
    }
}
