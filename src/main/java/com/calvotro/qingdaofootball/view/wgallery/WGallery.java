/*
 * Wraps Gallery's selection listener so the caller's listener gets this gallery as parent and
 * hears a position only when it differs from the last one reported. After each selection and each
 * layout pass it walks the visible children and, when the adapter is an IWGalleryAdapter, makes
 * the marked view opaque in the selected item and transparent in the others. reportedPosition is
 * the state shared between the wrapper's two callbacks.
 */
package com.calvotro.qingdaofootball.view.wgallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

/**
 * 横向画廊：选中项停在中间；适配器实现 IWGalleryAdapter 时，
 * 未选中项中 getChangeAlphaViewId() 对应的 View 变为透明
 */
public class WGallery extends Gallery implements EcoGalleryAdapterView<SpinnerAdapter> {

    public WGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 已通知的选中项：选中项只通知一次，变化后再通知（setSelection 与随后的布局可各报一次同一项）
     */
    private int reportedPosition = INVALID_POSITION;

    public void setOnItemSelectedListener(final EcoGalleryAdapterView.OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Alpha is refreshed on every selection callback, including a repeated one that
                // the check below drops.
                updateAlpha();
                if (position != reportedPosition) {
                    reportedPosition = position;
                    listener.onItemSelected(WGallery.this, view, position, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Resetting lets the next selection through even if it is the same position
                // reported before.
                reportedPosition = INVALID_POSITION;
                listener.onNothingSelected(WGallery.this);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Children are placed by the super call, so alpha is set only after it, for the children
        // as they now stand.
        updateAlpha();
    }

    private void updateAlpha() {
        if (getAdapter() instanceof IWGalleryAdapter) {
            int id = ((IWGalleryAdapter) getAdapter()).getChangeAlphaViewId();
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i).findViewById(id);
                if (view != null) {
                    // Children hold only the visible items, so first visible position plus child
                    // index is the adapter position: with first visible 5, child 2 is item 7.
                    view.setAlpha(getFirstVisiblePosition() + i == getSelectedItemPosition() ? 1f : 0f);
                }
            }
        }
    }
}
