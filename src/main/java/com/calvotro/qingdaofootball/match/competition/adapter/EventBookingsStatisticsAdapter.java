/*
 * Lists card statistics per player in a RecyclerView and falls back to a single no-data row when
 * the list is empty. An empty list makes getItemCount return 1 and getItemViewType return
 * VIEW_TYPE, so the no-data layout is inflated and left unbound. Each content row shows rank,
 * name, team and shirt number. Its card_type picks the icon and the count field: "red" shows the
 * red card image with the red count, "yel" the yellow image with the yellow count.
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
import com.calvotro.qingdaofootball.match.competition.model.BookingStatisticsPlayersModel;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

/**
 * 事件-卡牌统计
 */
public class EventBookingsStatisticsAdapter extends RecyclerView.Adapter {
    /**
     * Read by ContentHolder to load the rank typeface.
     */
    Context context;
    /**
     * Empty-state view type; -1 differs from the superclass default 0.
     */
    private static final int VIEW_TYPE = -1;
    /**
     * Rows are ranked in the order the list holds them.
     */
    private List<BookingStatisticsPlayersModel.ResultBean.PlayerBean> statisticsPlayerBeen;

    public EventBookingsStatisticsAdapter(Context context, List<BookingStatisticsPlayersModel.ResultBean.PlayerBean> statisticsPlayerBeen) {
        this.context = context;
        this.statisticsPlayerBeen = statisticsPlayerBeen;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list maps every position to the no-data type.
        if (statisticsPlayerBeen.size() <= 0) {
            return VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the no-data layout for VIEW_TYPE and the statistics row layout otherwise.
        if (VIEW_TYPE == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_no_data_view, parent, false);
            return new NoDataViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.statistics_item, parent, false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Only content holders are bound; the no-data holder has no views to fill.
        if (holder instanceof ContentHolder) {
            ContentHolder contentHolder = (ContentHolder) holder;

            // Stripes alternate with the position. Both branches set a color so recycled rows are
            // repainted.
            if (position % 2 == 0) {
                contentHolder.parent_view.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                contentHolder.parent_view.setBackgroundColor(Color.parseColor("#f8f8f8"));
            }

            // The top three positions get the highlight color, and the rest get the default color
            // again when a row is reused.
            if (position < 3) {
                contentHolder.ranking.setTextColor(Color.parseColor("#00A048"));
            } else {
                contentHolder.ranking.setTextColor(Color.parseColor("#222222"));
            }
            // Rank is position + 1, e.g. position 2 shows "3".
            contentHolder.ranking.setText((position + 1) + "");

            contentHolder.name.setText(statisticsPlayerBeen.get(position).getNickname());
            contentHolder.team_name.setText(statisticsPlayerBeen.get(position).getTeam_name());
            contentHolder.player_number.setText(statisticsPlayerBeen.get(position).getPlayer_number());
            // The card type decides both the icon and which count is shown. Any value other than
            // "red" or "yel" sets neither, so a reused holder keeps the icon and count it showed
            // before.
            if (statisticsPlayerBeen.get(position).getCard_type().equals("red")) {
                contentHolder.card_logo.setImageResource(R.mipmap.redcard);
                contentHolder.card_num.setText(statisticsPlayerBeen.get(position).getRed_card());
            } else if (statisticsPlayerBeen.get(position).getCard_type().equals("yel")) {
                contentHolder.card_logo.setImageResource(R.mipmap.yellowcard);
                contentHolder.card_num.setText(statisticsPlayerBeen.get(position).getYellow_card());
            }

        }
    }

    @Override
    public int getItemCount() {
        // Gives 1 for an empty list so the no-data row appears, else the list size.
        return statisticsPlayerBeen.size() > 0 ? statisticsPlayerBeen.size() : 1;
    }

    private class ContentHolder extends RecyclerView.ViewHolder {
        LinearLayout parent_view;
        TextView ranking, name, team_name, player_number, card_num;
        ImageView card_logo;

        public ContentHolder(@NonNull View itemView) {
            super(itemView);
            parent_view = itemView.findViewById(R.id.parent_view);
            ranking = itemView.findViewById(R.id.ranking);
            // The typeface is set once when the holder is built and stays for every bind.
            ranking.setTypeface(Util.font(context));
            name = itemView.findViewById(R.id.name);
            team_name = itemView.findViewById(R.id.team_name);
            player_number = itemView.findViewById(R.id.player_number);
            card_logo = itemView.findViewById(R.id.card_logo);
            card_num = itemView.findViewById(R.id.card_num);
        }
    }

    /**
     * Holds the no-data view with no bound fields.
     */
    private class NoDataViewHolder extends RecyclerView.ViewHolder {
        public NoDataViewHolder(View view) {
            super(view);
        }
    }
}
