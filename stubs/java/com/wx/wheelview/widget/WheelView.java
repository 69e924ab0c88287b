// Stand-in for the WheelView library: a vertical picker showing wheelSize rows around the selected item; dragging moves the selection.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class WheelView extends LinearLayout {

    private BaseWheelAdapter adapter;
    private WheelViewStyle style = new WheelViewStyle();
    private int wheelSize = 3;
    private int selection;
    private OnWheelItemSelectedListener listener;
    private float lastY;
    private int selectionAtDown;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setWheelAdapter(BaseWheelAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    public void setWheelData(List data) {
        adapter.setData(data);
        selection = Math.max(0, Math.min(selection, data.size() - 1));
        refresh();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        refresh();
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        refresh();
    }

    public void setSelection(int position) {
        if (count() == 0) return;
        selection = Math.max(0, Math.min(position, count() - 1));
        refresh();
        notifySelected();
    }

    /** The selected item, or null while the wheel has no data. */
    public Object getSelectionItem() {
        return count() == 0 ? null : adapter.getItem(selection);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                selectionAtDown = selection;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float rowHeight = getHeight() > 0 ? getHeight() / (float) wheelSize : 40 * getResources().getDisplayMetrics().density;
                // The library's wheel is a ListView that scrolls smoothly, but here the selection
                // jumps by whole rows. With rowHeight 40, a 100-pixel upward drag gives rows 2,
                // moves lastY by 80 and keeps 20 for the next move.
                int rows = (int) ((lastY - event.getY()) / rowHeight);
                if (rows != 0 && count() > 0) {
                    lastY -= rows * rowHeight;
                    selection = Math.max(0, Math.min(selection + rows, count() - 1));
                    refresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (selection != selectionAtDown) notifySelected();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private void notifySelected() {
        if (listener != null) listener.onItemSelected(selection, adapter.getItem(selection));
    }

    /** Rebuilds the visible rows with the selected item in the middle. */
    private void refresh() {
        removeAllViews();
        setBackgroundColor(style.backgroundColor);
        if (adapter == null) return;
        for (int i = 0; i < wheelSize; i++) {
            int position = selection - wheelSize / 2 + i;
            // Each row is built anew with a null convertView, unlike a ListView, which passes old
            // rows back for reuse.
            View row = position >= 0 && position < count() ? adapter.getView(position, null, this) : new View(getContext());
            if (row instanceof TextView) {
                boolean selected = position == selection;
                ((TextView) row).setTextColor(selected ? style.selectedTextColor : style.textColor);
                ((TextView) row).setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? style.selectedTextSize : style.textSize);
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    public static class WheelViewStyle {
        public int backgroundColor = Color.TRANSPARENT;
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
        public int textSize = 16;
        public int selectedTextSize = 18;
    }

    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object o);
    }
}
