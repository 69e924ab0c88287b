// Stand-in for the GroupedRecyclerViewAdapter library: wraps a RecyclerView and pins the header of the topmost group over it.
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public class StickyHeaderLayout extends FrameLayout {

    private RecyclerView recyclerView;
    private BaseViewHolder stickyHolder;
    private boolean sticky = true;

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!(getChildAt(0) instanceof RecyclerView)) {
            throw new IllegalStateException("StickyHeaderLayout must wrap a RecyclerView");
        }
        recyclerView = (RecyclerView) getChildAt(0);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                updateSticky();
            }
        });
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
        updateSticky();
    }

    /**
     * The pinned header here just switches to the new group's header; the library pushes the
     * pinned header up as the next group's header reaches it.
     */
    private void updateSticky() {
        int group = -1;
        GroupedRecyclerViewAdapter adapter = null;
        if (sticky && recyclerView.getAdapter() instanceof GroupedRecyclerViewAdapter && recyclerView.getChildCount() > 0) {
            adapter = (GroupedRecyclerViewAdapter) recyclerView.getAdapter();
            int first = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
            group = first == RecyclerView.NO_POSITION ? -1 : adapter.getGroupPositionForPosition(first);
        }
        if (group < 0 || !adapter.hasHeader(group)) {
            if (stickyHolder != null) stickyHolder.itemView.setVisibility(GONE);
            return;
        }
        if (stickyHolder == null) {
            stickyHolder = adapter.onCreateViewHolder(this, GroupedRecyclerViewAdapter.TYPE_HEADER);
            addView(stickyHolder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        adapter.onBindHeaderViewHolder(stickyHolder, group);
        stickyHolder.itemView.setVisibility(VISIBLE);
    }
}
