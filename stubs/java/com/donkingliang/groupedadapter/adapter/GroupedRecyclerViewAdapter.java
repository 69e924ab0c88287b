// Stand-in for the GroupedRecyclerViewAdapter library: flattens groups (header, children, footer) into RecyclerView rows.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = -1;
    private static final int TYPE_FOOTER = -2, TYPE_EMPTY = -3, CHILD = 0;

    protected Context mContext;
    private boolean showEmptyView;
    private OnChildClickListener onChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract int getChildViewType(int groupPosition, int childPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    /** The row shown instead of the groups when the empty view is on and there are no rows. */
    public abstract android.view.View getEmptyView(ViewGroup parent);

    public void showEmptyView(boolean show) {
        showEmptyView = show;
        notifyDataSetChanged();
    }

    /**
     * Only this full refresh exists in the stub; the library also offers finer notify calls for a
     * single group or child, such as notifyGroupChanged.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Only child taps are reported in this stub; the library also takes header and footer click
     * listeners.
     */
    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    private int rowCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            count += (hasHeader(g) ? 1 : 0) + getChildrenCount(g) + (hasFooter(g) ? 1 : 0);
        }
        return count;
    }

    private boolean isEmptyShown() {
        return showEmptyView && rowCount() == 0;
    }

    /** {kind, group, child} of a row: kind is TYPE_HEADER, TYPE_FOOTER or CHILD. */
    private int[] locate(int position) {
        for (int g = 0; g < getGroupCount(); g++) {
            if (hasHeader(g) && position-- == 0) return new int[]{TYPE_HEADER, g, -1};
            int children = getChildrenCount(g);
            if (position < children) return new int[]{CHILD, g, position};
            position -= children;
            if (hasFooter(g) && position-- == 0) return new int[]{TYPE_FOOTER, g, -1};
        }
        return new int[]{TYPE_EMPTY, -1, -1};
    }

    /** The group a row belongs to, or -1 for the empty view. */
    public int getGroupPositionForPosition(int position) {
        return isEmptyShown() ? -1 : locate(position)[1];
    }

    @Override
    public int getItemCount() {
        return isEmptyShown() ? 1 : rowCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyShown()) return TYPE_EMPTY;
        int[] row = locate(position);
        return row[0] == CHILD ? getChildViewType(row[1], row[2]) : row[0];
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) return new BaseViewHolder(getEmptyView(parent));
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        if (isEmptyShown()) return;
        final int[] row = locate(position);
        if (row[0] == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, row[1]);
        } else if (row[0] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, row[1]);
        } else {
            onBindChildViewHolder(holder, row[1], row[2]);
            holder.itemView.setOnClickListener(v -> {
                if (onChildClickListener != null) {
                    onChildClickListener.onChildClick(this, holder, row[1], row[2]);
                }
            });
        }
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
