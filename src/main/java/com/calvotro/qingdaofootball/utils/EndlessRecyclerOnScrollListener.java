/*
 * Combines two callbacks: onScrolled records the direction of the latest movement, and
 * onScrollStateChanged checks that flag once scrolling settles.
 */
package com.calvotro.qingdaofootball.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 向上滑到最后一项并停下时调用 onLoadMore
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private boolean isSlidingUpward = false;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Assumes a LinearLayoutManager or a subclass such as GridLayoutManager; any other manager
        // throws ClassCastException here.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlidingUpward
                && manager.findLastVisibleItemPosition() == manager.getItemCount() - 1) {
            onLoadMore();
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only positive dy sets the flag. A list too short to scroll never reports movement, so it
        // never triggers loading this way.
        isSlidingUpward = dy > 0;
    }

    public abstract void onLoadMore();
}
