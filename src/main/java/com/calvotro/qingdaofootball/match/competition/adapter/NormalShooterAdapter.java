/*
 * Fills a RecyclerView with a ranked list of players, one row per entry, showing rank, avatar,
 * name, team and a goals/penalty pair. When the list is empty, getItemViewType and getItemCount
 * together turn it into a single placeholder row: the count becomes 1 and that row's type becomes
 * VIEW_TYPE, which onCreateViewHolder maps to the no-data layout. The list is kept by the
 * reference passed in, so rows show what it holds when the adapter next binds.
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

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.competition.model.ShooterModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class NormalShooterAdapter extends RecyclerView.Adapter {
    /**
     * Negative so it cannot clash with 0, the type RecyclerView.Adapter returns by default and
     * which the content rows use.
     */
    private static final int VIEW_TYPE = -1;

    private Context context;
    private List<ShooterModel.ResultBean.PlayerBean> playerBeen;

    public NormalShooterAdapter(Context context, List<ShooterModel.ResultBean.PlayerBean> playerBeen) {
        this.context = context;
        this.playerBeen = playerBeen;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked on each call rather than cached, so the placeholder type follows the list's
        // current size.
        if (playerBeen.size() <= 0) {
            return VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (VIEW_TYPE == viewType) {
            View noDataView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_no_data_view, parent, false);
            viewHolder = new NoDataViewHolder(noDataView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_shooter_item, parent, false);
            viewHolder = new ContentHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The no-data holder needs no binding; only content rows are filled.
        if (holder instanceof ContentHolder) {
            ContentHolder contentHolder = (ContentHolder) holder;
            // Alternates row backgrounds: even positions 0, 2, 4 get white and odd ones the light
            // grey, reset on every bind so recycled holders take the right colour.
            if (position % 2 == 0) {
                contentHolder.parent_view.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                contentHolder.parent_view.setBackgroundColor(Color.parseColor("#f8f8f8"));
            }
            // Positions 0 to 2, shown as ranks 1 to 3, get the green ranking colour; the else
            // branch returns recycled holders to dark text.
            if (position < 3) {
                contentHolder.ranking.setTextColor(Color.parseColor("#00A048"));
            } else {
                contentHolder.ranking.setTextColor(Color.parseColor("#222222"));
            }
            // Rank is the position plus one, so position 0 displays "1" and position 9 displays
            // "10".
            contentHolder.ranking.setText(position + 1 + "");
            GlideLoadUtils.getInstance().GlideImage(context, Util.ishttp(playerBeen.get(position).getUser_image()), contentHolder.player_image, R.mipmap.big_head_image, R.mipmap.big_head_image, 2);
            contentHolder.player_name.setText(playerBeen.get(position).getNickname());
            contentHolder.team_name.setText(playerBeen.get(position).getTeam_name());
            // Shown as total goals, a slash, then the penalty goal count; for example 7 and 2 give
            // "7/2".
            contentHolder.enter_spot.setText(playerBeen.get(position).getTotal_goal() + "/" + playerBeen.get(position).getPenalty_goal_count());
        }
    }

    @Override
    public int getItemCount() {
        // Returns at least 1 so that the placeholder row appears when the list is empty.
        return playerBeen.size() > 0 ? playerBeen.size() : 1;
    }

    /**
     * Inner (non-static) so its constructor can read the adapter's context for the ranking
     * typeface, which is set once per holder rather than on each bind.
     */
    private class ContentHolder extends RecyclerView.ViewHolder {
        TextView ranking;
        ImageView player_image;
        TextView player_name;
        TextView team_name;
        TextView enter_spot;
        LinearLayout parent_view;

        public ContentHolder(View view) {
            super(view);
            parent_view = (LinearLayout) view.findViewById(R.id.parent_view);
            player_image = (ImageView) view.findViewById(R.id.player_image);
            ranking = (TextView) view.findViewById(R.id.ranking);
            ranking.setTypeface(Util.font(context));
            player_name = (TextView) view.findViewById(R.id.player_name);
            team_name = (TextView) view.findViewById(R.id.team_name);
            enter_spot = (TextView) view.findViewById(R.id.enter_spot);
        }
    }

    /**
     * Holds the inflated no-data layout as it is; it has no fields because nothing in it is bound.
     */
    private class NoDataViewHolder extends RecyclerView.ViewHolder {

        public NoDataViewHolder(View itemView) {
            super(itemView);
        }
    }
}
