/*
 * SeekBar that marks points on its track. setTicks copies a list of progress values and colour
 * resource ids, and each draw paints a 3dp dot per tick over the normal bar, centred vertically.
 */
package com.calvotro.qingdaofootball.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 带打点标记的进度条：每个 TickData 在对应进度处画一个圆点
 */
public class TickSeekBar extends AppCompatSeekBar {

    private final List<TickData> ticks = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static class TickData {
        float progress;
        int color;

        /**
         * progress 与 SeekBar 的进度同单位，color 为颜色资源id
         */
        public TickData(float progress, int color) {
            this.progress = progress;
            this.color = color;
        }
    }

    public TickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTicks(List<TickData> tickData) {
        ticks.clear();
        // The list is copied, so later changes to the caller's list are not drawn until setTicks
        // is called again.
        ticks.addAll(tickData);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float radius = 3 * getResources().getDisplayMetrics().density;
        for (TickData tick : ticks) {
            paint.setColor(ContextCompat.getColor(getContext(), tick.color));
            // Maps progress linearly across the padded track, capped at max. For example, width
            // 300, max 90 and progress 30 give paddingLeft + 100.
            float x = getPaddingLeft() + width * Math.min(tick.progress, getMax()) / getMax();
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}
