// Stand-in for the CarouselLayoutManager library: a linear layout manager that tracks the item nearest the centre, reports it and lets a listener transform items by their distance from the centre.
package com.azoft.carousellayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CarouselLayoutManager extends LinearLayoutManager {

    private final List<OnCenterItemSelectionListener> selectionListeners = new ArrayList<>();
    private PostLayoutListener postLayoutListener;
    private int centerItemPosition = RecyclerView.NO_POSITION;

    public CarouselLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        selectionListeners.add(listener);
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    /** Adapter position of the item nearest the centre, or NO_POSITION when nothing is laid out. */
    public int getCenterItemPosition() {
        return centerItemPosition;
    }

    /** Signed distance in pixels from the centre of the list to the centre of the child. */
    int offsetFromCenter(View child) {
        boolean horizontal = getOrientation() == HORIZONTAL;
        float center = horizontal ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
        return Math.round(center - (horizontal ? getWidth() : getHeight()) / 2f);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        update();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        update();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        update();
        return scrolled;
    }

    /** Scrolls so that the item ends up in the centre (as far as the ends of the list allow). */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    private void update() {
        int nearest = RecyclerView.NO_POSITION;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int offset = offsetFromCenter(child);
            int size = getOrientation() == HORIZONTAL ? child.getWidth() : child.getHeight();
            if (postLayoutListener != null) postLayoutListener.transformChild(child, size == 0 ? 0 : offset / (float) size);
            if (Math.abs(offset) < best) {
                best = Math.abs(offset);
                nearest = getPosition(child);
            }
        }
        if (nearest != centerItemPosition) {
            centerItemPosition = nearest;
            if (nearest != RecyclerView.NO_POSITION) {
                for (OnCenterItemSelectionListener listener : selectionListeners) listener.onCenterItemChanged(nearest);
            }
        }
    }

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }

    /** Called for every laid-out child; itemPositionToCenterDiff is its distance from the centre in item sizes. */
    public interface PostLayoutListener {
        void transformChild(View child, float itemPositionToCenterDiff);
    }
}
