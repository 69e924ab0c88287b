/*
 * Fills a RecyclerView with an assists ranking taken from a list of player entries. When that list
 * is empty it shows a single no-data row instead. getItemCount and getItemViewType work as a pair:
 * an empty list gives a count of 1 and the VIEW_TYPE marker, so onCreateViewHolder inflates the
 * no-data layout and onBindViewHolder skips it. Otherwise each row shows rank, avatar, nickname,
 * team and assist count. The list is kept by reference, so a caller that changes it must notify
 * the adapter.
 */
package com.calvotro.qingdaofootball.match.competition.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.competition.model.AssistsModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

/**
 * 事件-助攻榜
 */
public class EventAssistsAdapter extends RecyclerView.Adapter {

    /**
     * Used for avatar loading in onBindViewHolder and, through the inner ContentHolder, for the
     * rank typeface.
     */
    private Context context;
    /**
     * Marker type for the empty-state row; -1 stays apart from the default type 0 returned by the
     * superclass.
     */
    private static final int VIEW_TYPE = -1;

    /**
     * Rank is taken from list order as given; nothing here sorts the entries.
     */
    private List<AssistsModel.ResultBean.PlayerBean> playerBeen;

    public EventAssistsAdapter(Context context,List<AssistsModel.ResultBean.PlayerBean> playerBeen){
        this.context = context;
        this.playerBeen = playerBeen;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position of an empty list maps to the no-data type; otherwise all rows share the
        // default type.
        if (playerBeen.size()<=0){
            return VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Picks the layout from the type chosen in getItemViewType: the no-data layout for
        // VIEW_TYPE, the player row for anything else.
        if (VIEW_TYPE == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_no_data_view, parent, false);
            return new NoDataViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_shooter_item, parent, false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The no-data holder has nothing to bind, so only content rows are filled.
        if (holder instanceof ContentHolder){
            ContentHolder contentHolder = (ContentHolder) holder;

            // Stripes alternate by position, so positions 0 and 2 share one background and 1 and 3
            // the other. Both branches set a color so a recycled row never keeps its old stripe.
            if (position % 2==0){
                contentHolder.parent_view.setBackgroundColor(Color.parseColor("#ffffff"));
            }else{
                contentHolder.parent_view.setBackgroundColor(Color.parseColor("#f8f8f8"));
            }

            // Positions 0 to 2 (ranks 1 to 3) get the highlight color. The else branch resets
            // recycled rows that now sit below third place.
            if (position<3){
                contentHolder.ranking.setTextColor(Color.parseColor("#00A048"));
            }else{
                contentHolder.ranking.setTextColor(Color.parseColor("#222222"));
            }
            // Rank comes from the position, so position 4 shows "5".
            contentHolder.ranking.setText((position+1)+"");

            GlideLoadUtils.getInstance().GlideImage(context, Util.ishttp(playerBeen.get(position).getUser_image()),
                    contentHolder.player_image,R.mipmap.big_head_image,R.mipmap.big_head_image,2);

            contentHolder.player_name.setText(playerBeen.get(position).getNickname());
            contentHolder.team_name.setText(playerBeen.get(position).getTeam_name());
            contentHolder.enter_spot.setText(playerBeen.get(position).getAssist_count());
        }
    }

    @Override
    public int getItemCount() {
        // Returns at least 1 so the empty state has a row: size 0 gives 1, size 7 gives 7.
        return playerBeen.size()>0?playerBeen.size():1;
    }

    private class ContentHolder extends RecyclerView.ViewHolder {

        LinearLayout parent_view;
        ImageView player_image;
        TextView ranking,player_name,team_name,enter_spot;

        public ContentHolder(@NonNull View itemView) {
            super(itemView);
            parent_view = itemView.findViewById(R.id.parent_view);
            player_image = itemView.findViewById(R.id.player_image);
            ranking = itemView.findViewById(R.id.ranking);
            // The typeface is set once when the holder is created, not on each bind.
            ranking.setTypeface(Util.font(context));
            player_name = itemView.findViewById(R.id.player_name);
            team_name = itemView.findViewById(R.id.team_name);
            enter_spot = itemView.findViewById(R.id.enter_spot);

        }
    }

    private class NoDataViewHolder extends RecyclerView.ViewHolder {
        public NoDataViewHolder(View view) {
            super(view);
        }
    }
}
