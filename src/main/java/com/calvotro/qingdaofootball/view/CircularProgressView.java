/*
 * Ring-shaped progress indicator. One setProgress jumps to the value directly and the other
 * animates from the current value. Both cancel any running animation, so only one writer changes
 * progress at a time. onDraw draws a full grey track, then a green arc with round caps whose sweep
 * is proportional to progress.
 */
package com.calvotro.qingdaofootball.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条，进度 0-100，从12点方向顺时针绘制
 */
public class CircularProgressView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * A float, so animated in-between values draw smoothly.
     */
    private float progress;
    private ValueAnimator animator;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 3 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(width);
        backPaint.setColor(Color.parseColor("#DDDDDD"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#00A048"));
    }

    public void setProgress(int progress) {
        if (animator != null) {
            animator.cancel();
        }
        // Stored without clamping: 150 sweeps 540°, which still looks like a full ring.
        this.progress = progress;
        invalidate();
    }

    /**
     * 从当前进度用 animTime 毫秒过渡到 progress
     */
    public void setProgress(int progress, long animTime) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current value, even mid-animation, so an interruption does not snap
        // back.
        animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.setDuration(animTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CircularProgressView.this.progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke so the stroke's outer edge stays inside the padding; a 3 dp
        // stroke at density 2 is 6 px, which gives a 3 px inset.
        float half = backPaint.getStrokeWidth() / 2;
        rect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(rect, 0, 360, false, backPaint);
        // -90° is 12 o'clock on an Android canvas; progress 25 sweeps 90° and ends at 3 o'clock.
        canvas.drawArc(rect, -90, 360 * progress / 100, false, progressPaint);
    }
}
