/*
 * Outlined text: before the normal draw, the same layout is drawn once with a white 2dp stroke,
 * shifted by the total padding, so the regular fill lands on top of a white edge.
 */
package com.calvotro.qingdaofootball.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 描边文字：先用白色描边画一遍文字，再正常绘制
 */
public class StrokeTextView extends AppCompatTextView {

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            paint.setColor(Color.WHITE);
            canvas.save();
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            // FILL must be restored because super.onDraw uses the same paint; TextView sets the
            // paint colour again from its own text colour when it draws.
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }
}
