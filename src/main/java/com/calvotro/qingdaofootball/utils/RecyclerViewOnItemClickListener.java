/*
 * Turns touches on a RecyclerView into item click and long-press callbacks for subclasses to
 * implement. The constructor builds a GestureDetector whose listener finds the child view under
 * the touch point and its adapter position, then calls the matching abstract hook. Every event is
 * passed to the detector in onInterceptTouchEvent, which only watches and never claims the
 * gesture, so scrolling and the item views still get their touches.
 */
package com.calvotro.qingdaofootball.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 的条目点击与长按
 */
public abstract class RecyclerViewOnItemClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * Bound to the RecyclerView given to the constructor, not to the rv passed into the touch
     * callbacks.
     */
    private final GestureDetector gestureDetector;

    public RecyclerViewOnItemClickListener(final RecyclerView recyclerView) {
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on a gap between items finds no child, so no callback fires.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when the view
                    // has no adapter position, and subclasses receive that value as it is.
                    onItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false leaves the event with the RecyclerView and its children.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    protected abstract void onItemClick(View view, int position);

    protected abstract void onItemLongClick(View view, int position);
}
