/*
 * Shows a per-player red and yellow card table in a RecyclerView, with a single no-data row
 * standing in for an empty list. Whether the list is empty decides both the count (1) and the view
 * type (VIEW_TYPE), and onCreateViewHolder and onBindViewHolder follow that choice. Content rows
 * show rank, name, team, shirt number and yellow and red card counts. Backgrounds are striped and
 * the rank is highlighted for the first three rows.
 */
package com.calvotro.qingdaofootball.match.competition.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.competition.model.AssistsModel;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

/**
 * 事件-球员红黄牌
 */
public class EventBookingsPlayersAdapter extends RecyclerView.Adapter {

    /**
     * Needed by ContentHolder to load the rank typeface.
     */
    private Context context;
    /**
     * -1 marks the empty-state row and cannot clash with the default type 0.
     */
    private static final int VIEW_TYPE = -1;

    /**
     * Display order is list order; position i is shown as rank i+1.
     */
    private List<AssistsModel.ResultBean.PlayerBean> playerBeen;

    public EventBookingsPlayersAdapter(Context context,List<AssistsModel.ResultBean.PlayerBean> playerBeen){
        this.context = context;
        this.playerBeen = playerBeen;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list sends every position to the no-data type; a non-empty list uses the
        // superclass default.
        if (playerBeen.size()<=0){
            return VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The VIEW_TYPE check must match getItemViewType, or an empty list would be given a
        // content holder with no entry to bind.
        if (VIEW_TYPE == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_no_data_view, parent, false);
            return new NoDataViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_bookings_item, parent, false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The instanceof check skips the no-data holder, which has no fields to fill.
        if (holder instanceof ContentHolder){
            ContentHolder contentHolder = (ContentHolder) holder;

            // Even positions get one background and odd positions the other. Setting both cases
            // keeps recycled rows from carrying an old color.
            if (position % 2==0){
                contentHolder.parent_view.setBackgroundColor(Color.parseColor("#ffffff"));
            }else{
                contentHolder.parent_view.setBackgroundColor(Color.parseColor("#f8f8f8"));
            }

            // Ranks 1 to 3 (positions 0 to 2) are highlighted; position 3 and later are reset to
            // the default color.
            if (position<3){
                contentHolder.ranking.setTextColor(Color.parseColor("#00A048"));
            }else{
                contentHolder.ranking.setTextColor(Color.parseColor("#222222"));
            }
            // Position 0 shows "1", position 9 shows "10".
            contentHolder.ranking.setText((position+1)+"");

            contentHolder.player_name.setText(playerBeen.get(position).getNickname());
            contentHolder.team_name.setText(playerBeen.get(position).getTeam_name());
            contentHolder.number.setText(playerBeen.get(position).getPlayer_number());
            contentHolder.yellow_num.setText(playerBeen.get(position).getYellow_card_count());
            contentHolder.red_num.setText(playerBeen.get(position).getRed_card_count());
        }
    }

    @Override
    public int getItemCount() {
        // A 0-size list still reports one item so the no-data row is drawn.
        return playerBeen.size()>0?playerBeen.size():1;
    }

    private class ContentHolder extends RecyclerView.ViewHolder {

        LinearLayout parent_view;
        TextView ranking,player_name,team_name,number,yellow_num,red_num;

        public ContentHolder(@NonNull View itemView) {
            super(itemView);
            parent_view = itemView.findViewById(R.id.parent_view);
            ranking = itemView.findViewById(R.id.ranking);
            // Applied once per holder because the typeface is the same for every row.
            ranking.setTypeface(Util.font(context));
            player_name = itemView.findViewById(R.id.player_name);
            team_name = itemView.findViewById(R.id.team_name);
            number = itemView.findViewById(R.id.number);
            yellow_num = itemView.findViewById(R.id.yellow_num);
            red_num = itemView.findViewById(R.id.red_num);

        }
    }

    /**
     * Holds the inflated no-data view only; nothing in it is ever bound.
     */
    private class NoDataViewHolder extends RecyclerView.ViewHolder {
        public NoDataViewHolder(View view) {
            super(view);
        }
    }
}
