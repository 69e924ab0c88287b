/*
 * Hand-drawn horizontal value picker. Ticks lie lineSpace (10dp) apart, each one worth perValue,
 * and the fixed centre pointer marks selectorValue. Dragging shifts the value continuously and
 * reports snapped values as they change. Lifting the finger snaps the value onto the nearest tick.
 * Until setValue replaces them, the range is 0 to 100 in steps of 1.
 */
package com.calvotro.qingdaofootball.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;

/**
 * 横向刻度尺：中间的指针指向当前值，左右拖动改变数值，松手后对齐到最近的刻度
 */
public class RulerView extends View {

    /**
     * Value under the pointer, left unsnapped while dragging. It is snapped after release, but
     * setValue only clamps it.
     */
    private float selectorValue;
    private float minValue;
    private float maxValue = 100;
    private float perValue = 1;
    /**
     * Last value sent to the listener, kept so the same snapped value is not reported twice in a
     * row.
     */
    private float lastValue;
    /**
     * Finger x from the previous event, so that each move applies only its own delta.
     */
    private float lastX;
    private final float lineSpace;
    private final float density;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnValueChangeListener listener;

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        lineSpace = 10 * density;
        linePaint.setColor(Color.parseColor("#CCCCCC"));
        linePaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        pointerPaint.setColor(Color.parseColor("#00A048"));
        pointerPaint.setStrokeWidth(2 * density);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置当前值、范围与每格代表的数值
     */
    public void setValue(float selectorValue, float minValue, float maxValue, float perValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.perValue = perValue;
        this.selectorValue = Math.max(minValue, Math.min(maxValue, selectorValue));
        lastValue = this.selectorValue;
        invalidate();
    }

    private float snap(float value) {
        // Rounds to the nearest tick counted from minValue. For example, with min 0 and per 0.5, a
        // value of 1.3 gives 2.6, which rounds to 3, so the result is 1.5.
        return minValue + Math.round((value - minValue) / perValue) * perValue;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging right lowers the value. One lineSpace of finger travel moves it by one
                // perValue, so 20dp to the right with per 1 subtracts 2.
                selectorValue -= (event.getX() - lastX) / lineSpace * perValue;
                selectorValue = Math.max(minValue, Math.min(maxValue, selectorValue));
                lastX = event.getX();
                // During the drag the listener gets the snapped value, and only when it differs
                // from the last one sent.
                notifyValue(snap(selectorValue));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the snapped value is kept, so the pointer settles exactly on a tick.
                selectorValue = snap(selectorValue);
                notifyValue(selectorValue);
                invalidate();
                break;
        }
        // Consuming every event, DOWN included, is what lets this view receive the following MOVE
        // and UP events.
        return true;
    }

    private void notifyValue(float value) {
        if (value != lastValue) {
            lastValue = value;
            if (listener != null) {
                listener.onValueChange(value);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        float height = getHeight();
        // Number of steps across the whole range. Only ticks whose x falls inside the view are
        // drawn.
        int count = Math.round((maxValue - minValue) / perValue);
        for (int i = 0; i <= count; i++) {
            float value = minValue + i * perValue;
            // Position relative to the pointer: a tick 3 steps above selectorValue lies 3
            // lineSpace right of centre.
            float x = center + (value - selectorValue) / perValue * lineSpace;
            if (x < 0 || x > getWidth()) {
                continue;
            }
            long ticks = Math.round(value / perValue);
            // The tick index counts from zero rather than from minValue, so every fifth multiple
            // of perValue gets a long line and a label. With per 0.5 the labels read 0, 2.5, 5.
            boolean longLine = ticks % 5 == 0;
            float lineHeight = (longLine ? 24 : 14) * density;
            canvas.drawLine(x, 0, x, lineHeight, linePaint);
            if (longLine) {
                canvas.drawText(formatValue(ticks), x, lineHeight + 16 * density, textPaint);
            }
        }
        canvas.drawLine(center, 0, center, Math.min(height, 32 * density), pointerPaint);
    }

    private String formatValue(long ticks) {
        if (ticks == 0) {
            return "0";
        }
        // Building the BigDecimal from the float's string form keeps the decimal digits: per 0.1
        // times 15 ticks gives exactly "1.5". stripTrailingZeros turns "100.0" into 1E+2, and
        // toPlainString prints that as "100".
        BigDecimal v = new BigDecimal(String.valueOf(perValue)).multiply(BigDecimal.valueOf(ticks));
        return v.stripTrailingZeros().toPlainString();
    }
}
