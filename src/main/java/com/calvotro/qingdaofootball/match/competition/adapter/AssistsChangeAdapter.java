/*
 * Shows one player number per entry in a grid of tappable numbers, styled by the player's status,
 * and passes taps to an optional listener. Suspended players and players whose state is "1" share
 * one filled style with white text. Players whose is_select is "1" get the checked style, and all
 * other players get the unchecked style with black text. A click passes the view, the current
 * adapter position and temp_check_view to the listener.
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
import com.calvotro.qingdaofootball.match.competition.model.AssistsChangePlayerModel;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class AssistsChangeAdapter extends RecyclerView.Adapter<AssistsChangeAdapter.ViewHolder> {
    private List<AssistsChangePlayerModel.result.players> data;
    private Context mContext;
    private TextView temp_check_view;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;


    public AssistsChangeAdapter(Context mContext, List<AssistsChangePlayerModel.result.players> data) {
        this.mContext = mContext;
        this.data = data;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The listener is attached only if it was set before binding; the position is read at
        // click time through getAdapterPosition, so it stays current after items move.
        if (listener != null) {
            holder.player_number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.OnItemClick(v, holder.getAdapterPosition(), temp_check_view);
                }
            });
        }

        holder.player_number.setText(data.get(position).getPlayer_number());
        // The checks run in priority order, so a suspended player keeps the filled style whatever
        // its state or selection. getIs_suspend is not null-checked, so every player must carry
        // it, while state and is_select may be null.
        if (data.get(position).getIs_suspend().equals("1")) {
            holder.player_number.setBackgroundResource(R.drawable.select_event_background2);
            holder.player_number.setTextColor(Color.parseColor("#ffffff"));
        } else if (data.get(position).getState() != null && data.get(position).getState().equals("1")) {
            holder.player_number.setBackgroundResource(R.drawable.select_event_background2);
            holder.player_number.setTextColor(Color.parseColor("#ffffff"));
        } else if (data.get(position).getIs_select() != null && data.get(position).getIs_select().equals("1")) {
            holder.player_number.setBackgroundResource(R.drawable.radiobutton_background_checked);
            holder.player_number.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.player_number.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
            holder.player_number.setTextColor(Color.parseColor("#000000"));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.player_number_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView player_number;

        public ViewHolder(View view) {
            super(view);
            player_number = view.findViewById(R.id.player_number);
            // The font is set once per holder, not on each bind.
            player_number.setTypeface(Util.font(mContext));
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int pos, TextView check_view);
    }
}
