// Stand-in for the SmartRefreshLayout library: wraps one content view; pulling down at the top refreshes, pulling up at the bottom loads more.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Keeps the child inflated first as the content and moves it, together with the header and footer
 * views, by translation rather than nested scrolling. A vertical drag past the touch slop,
 * starting only when the scrolling view inside the content can go no further that way, cancels the
 * touch for the children and then follows the finger. On release, the state is REFRESHING if the
 * drag went past the header height and LOADING if it went past the footer height, and the matching
 * listener is called. finishRefresh and finishLoadMore return the state to IDLE and animate back
 * to zero.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private int state = IDLE;
    private float offset;
    private float downY;
    private boolean dragging;
    private ValueAnimator animator;
    private final int touchSlop;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset(offset);
    }

    public void setRefreshHeader(RefreshHeader header) {
        if (this.header != null) removeView(this.header.getView());
        this.header = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        applyOffset(offset);
    }

    public void setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) removeView(this.footer.getView());
        this.footer = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        applyOffset(offset);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /** Shows the header and starts a refresh as if the user had pulled down. */
    public void autoRefresh() {
        if (state == IDLE && enableRefresh) startRefresh();
    }

    public void finishRefresh() {
        if (state == REFRESHING && header != null) header.onFinish();
        if (state == REFRESHING) state = IDLE;
        animateTo(0);
    }

    @Override
    public void finishLoadMore() {
        if (state == LOADING && footer != null) footer.onFinish();
        if (state == LOADING) state = IDLE;
        animateTo(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && state == IDLE && (dy > touchSlop && canPullDown() || dy < -touchSlop && canPullUp())) {
                    dragging = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    float max = 3 * Math.max(headerHeight(), footerHeight());
                    applyOffset(Math.max(-max, Math.min(max, dy / 2)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void release() {
        if (offset > 0 && offset >= headerHeight() && enableRefresh) {
            startRefresh();
        } else if (offset < 0 && -offset >= footerHeight() && enableLoadMore) {
            state = LOADING;
            animateTo(-footerHeight());
            if (footer != null) footer.onStart();
            if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
        } else {
            animateTo(0);
        }
    }

    private void startRefresh() {
        state = REFRESHING;
        animateTo(headerHeight());
        if (header != null) header.onStart();
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private boolean canPullDown() {
        return enableRefresh && !scrollTarget().canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return enableLoadMore && !scrollTarget().canScrollVertically(1);
    }

    /** The view that scrolls inside the content (e.g. a RecyclerView in a wrapper), else the content. */
    private View scrollTarget() {
        View found = findScrollable(content);
        return found != null ? found : content != null ? content : this;
    }

    private static View findScrollable(View v) {
        if (v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findScrollable(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private float headerHeight() {
        return height(header == null ? null : header.getView());
    }

    private float footerHeight() {
        return height(footer == null ? null : footer.getView());
    }

    private float height(View v) {
        return v != null && v.getHeight() > 0 ? v.getHeight() : 60 * getResources().getDisplayMetrics().density;
    }

    private void animateTo(float target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> applyOffset((Float) a.getAnimatedValue()));
        animator.start();
    }

    /** Moves the content by the given distance; the header or footer follows it into view. */
    private void applyOffset(float value) {
        offset = value;
        if (content != null) content.setTranslationY(value);
        if (header != null) header.getView().setTranslationY(value - headerHeight());
        if (footer != null) footer.getView().setTranslationY(value + footerHeight());
    }
}
