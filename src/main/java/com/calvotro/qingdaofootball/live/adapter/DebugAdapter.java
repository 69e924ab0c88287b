/*
 * Shows each string of the list passed to the constructor as one item_debug row, with the text set
 * into tv_content. The adapter keeps the caller's list object itself and reads its size on every
 * getItemCount call. The caller therefore adds lines to that same list and then notifies the
 * adapter so new rows appear.
 */
package com.calvotro.qingdaofootball.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;

import java.util.List;

/**
 * Debug log lines of the live screen, one row per entry of the shared list.
 */
public class DebugAdapter extends RecyclerView.Adapter<DebugAdapter.HolderView> {

    /**
     * The same list object the caller owns; a null list makes getItemCount throw.
     */
    private List<String> debugList;

    public DebugAdapter(List<String> debugList) {
        this.debugList = debugList;
    }

    @NonNull
    @Override
    public HolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_debug, parent, false);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderView holder, int position) {
        holder.tv_content.setText(debugList.get(position));
    }

    @Override
    public int getItemCount() {
        return debugList.size();
    }

    class HolderView extends RecyclerView.ViewHolder {
        TextView tv_content;

        private HolderView(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
