/*
 * Shows one text row per suspension entry, filled from its round name, using the
 * item_soon_suspension layout.
 */
package com.calvotro.qingdaofootball.match.competition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.competition.model.SuspendListModel;

import java.util.List;

/**
 * Rounds one player is suspended for, shown in the suspension popup. The list is shared with the
 * caller, which refills it and notifies.
 */
public class EventSoonSuspensionAdapter extends RecyclerView.Adapter<EventSoonSuspensionAdapter.HolderView> {
    /**
     * Used for inflation instead of the parent's context, so rows take this context's theme.
     */
    private Context context;
    private List<SuspendListModel.ResultBean.DataBean> data;

    public EventSoonSuspensionAdapter(Context context, List<SuspendListModel.ResultBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public HolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_soon_suspension, parent, false);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderView holder, int position) {
        // Only round_name is shown; the entry's other fields are ignored here.
        holder.tv_round_name.setText(data.get(position).getRound_name());
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size on each call; clearing the list without notifying leaves
        // RecyclerView holding positions that no longer exist.
        return data.size();
    }

    class HolderView extends RecyclerView.ViewHolder {
        TextView tv_round_name;

        private HolderView(View itemView) {
            super(itemView);
            // The lookup runs once per holder, so binding does no view search.
            tv_round_name = itemView.findViewById(R.id.tv_round_name);
        }
    }
}
