/*
 * Binds a list of title and value pairs to rows of the event_info_item layout, one row per list
 * entry, in list order.
 */
package com.calvotro.qingdaofootball.match.competition.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.competition.model.MatchContentModel;

import java.util.List;

/**
 * Match information rows: a title and its value, e.g. 比赛时间 and the kick-off time.
 */
public class EventInfoAdapter extends RecyclerView.Adapter<EventInfoAdapter.HolderView> {

    /**
     * Held by reference, not copied; after changing the list the owner must call a notify method
     * so the rows catch up.
     */
    private List<MatchContentModel.ResultBean.base> data;

    public EventInfoAdapter(List<MatchContentModel.ResultBean.base> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public HolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, so RecyclerView attaches the
        // row itself while the layout params still come from the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_info_item, parent, false);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderView holder, int position) {
        // Title and value are read afresh on each bind; a null value leaves the text view empty.
        holder.tv_title.setText(data.get(position).getTitle());
        holder.tv_value.setText(data.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class HolderView extends RecyclerView.ViewHolder {
        TextView tv_title, tv_value;

        private HolderView(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_value = itemView.findViewById(R.id.tv_value);
        }
    }
}
