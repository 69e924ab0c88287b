/*
 * Shows a list of player numbers as tappable cells and reports taps through OnItemClickListener.
 * Each cell's background and text colour come from two flags on its player: is_suspend is checked
 * first, then is_select. The listener must be set before rows bind, since onBindViewHolder
 * attaches the click handler only when a listener is present at that time.
 */
package com.calvotro.qingdaofootball.match.competition.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.competition.model.SquadPlayersModel;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class PlayerNumberAdapter extends RecyclerView.Adapter<PlayerNumberAdapter.ViewHolder> {
    private List<SquadPlayersModel.result.players> data;
    private Context mContext;
    /**
     * Read at bind time; while it is null, cells bound then get no click handler until they are
     * bound again.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public PlayerNumberAdapter(Context mContext, List<SquadPlayersModel.result.players> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_number_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (listener != null) {
            // A new handler on each bind; it reads getAdapterPosition() when tapped, so it reports
            // the row's current position, not the one it had at bind time.
            holder.player_number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.OnItemClick(view, holder.getAdapterPosition());
                }
            });
        }
        holder.player_number.setText(data.get(position).getPlayer_number());
        // Suspended players (flag "1") get select_event_background with white text whatever their
        // select flag; all others show checked or unchecked by is_select, where a null value
        // counts as unchecked.
        if (data.get(position).getIs_suspend().equals("1")) {
            holder.player_number.setBackgroundResource(R.drawable.select_event_background);
            holder.player_number.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.player_number.setTextColor(Color.parseColor("#000000"));
            if (data.get(position).getIs_select() != null && data.get(position).getIs_select().equals("1")) {
                holder.player_number.setBackgroundResource(R.drawable.radiobutton_background_checked);
                holder.player_number.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.player_number.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                holder.player_number.setTextColor(Color.parseColor("#000000"));
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView player_number;

        public ViewHolder(View view) {
            super(view);
            player_number = (TextView) view.findViewById(R.id.player_number);
            // The typeface is set once per holder here, not on each bind.
            player_number.setTypeface(Util.font(mContext));
        }
    }

    /**
     * Implemented by the caller; position is the adapter position of the tapped number cell, taken
     * when the tap happens.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }

}
