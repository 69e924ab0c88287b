/*
 * Wraps another adapter and adds one extra last row as a footer. Earlier positions, their view
 * types, holders and binding pass straight through to the wrapped adapter. The footer is built in
 * code with a small spinner and a label. The wrapped adapter's own notify calls do not reach this
 * wrapper's observers, so data changes must be signalled on the wrapper.
 */
package com.calvotro.qingdaofootball.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 给列表加一个底部加载状态行；setLoadState：1 加载中，2 加载完成（隐藏），3 已全部加载
 */
@SuppressWarnings("unchecked")
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Integer.MAX_VALUE marks the footer, so the wrapped adapter must never use that view type.
     */
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;
    private final RecyclerView.Adapter adapter;
    /**
     * Starts at 2, so the footer row exists but stays invisible until a load begins.
     */
    private int loadState = 2;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // notifyDataSetChanged rebinds every row, not just the footer.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the inner count is the footer. With 10 items, positions 0-9 go to
        // the inner adapter and 10 is the footer.
        return position == adapter.getItemCount() ? TYPE_FOOTER : adapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            // The inner adapter creates holders for its own types, so binding can hand them back
            // unchanged.
            return adapter.onCreateViewHolder(parent, viewType);
        }
        Context context = parent.getContext();
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        int padding = Util.dip2px(context, 12);
        footer.setPadding(padding, padding, padding, padding);
        // Full width with wrapped height, so the centred spinner and label sit in the middle of
        // the row.
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // progressBarStyleSmall is passed as the default style attribute to get the small spinner.
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        TextView textView = new TextView(context);
        textView.setPadding(padding, 0, 0, 0);
        footer.addView(progressBar);
        footer.addView(textView);
        return new FootViewHolder(footer, progressBar, textView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only the footer uses FootViewHolder. Any other holder goes to the inner adapter with the
        // same position, which is valid because inner items occupy the first positions.
        if (!(holder instanceof FootViewHolder)) {
            adapter.onBindViewHolder(holder, position);
            return;
        }
        FootViewHolder footViewHolder = (FootViewHolder) holder;
        switch (loadState) {
            case 1:
                footViewHolder.progressBar.setVisibility(View.VISIBLE);
                footViewHolder.textView.setVisibility(View.VISIBLE);
                footViewHolder.textView.setText("加载中...");
                break;
            case 3:
                footViewHolder.progressBar.setVisibility(View.GONE);
                footViewHolder.textView.setVisibility(View.VISIBLE);
                footViewHolder.textView.setText("已全部加载");
                break;
            // State 2 and any unknown value use INVISIBLE, not GONE, so the footer keeps its
            // height and padding as blank space.
            default:
                footViewHolder.progressBar.setVisibility(View.INVISIBLE);
                footViewHolder.textView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the inner count, so an empty inner list still shows the footer row.
        return adapter.getItemCount() + 1;
    }

    /**
     * 网格列表里底部行占满一整行
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Runs when the adapter is attached, so the layout manager must already be set by then. It
        // replaces any span lookup already installed.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer takes the whole span count: with 3 columns it fills all 3, while
                    // every other item takes 1.
                    return getItemViewType(position) == TYPE_FOOTER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    private static class FootViewHolder extends RecyclerView.ViewHolder {
        final ProgressBar progressBar;
        final TextView textView;

        FootViewHolder(View itemView, ProgressBar progressBar, TextView textView) {
            super(itemView);
            this.progressBar = progressBar;
            this.textView = textView;
        }
    }
}
