/*
 * Fills a horizontal strip of nearby lives, one card per list element, and reports taps by adapter
 * position to the listener set through setOnItemClickListener. Each card shows either a match or
 * an activity name, chosen by target_type. A match card has team logos, short names, and scores
 * while the match is live. Every card also has a recommended-or-hot badge and a live status line.
 * The first and last cards show extra edge views, and the last card adds a look-more block once
 * the list has more than three entries. Because holders are recycled, each bind sets every
 * visibility in both branches.
 */
package com.calvotro.qingdaofootball.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.live.model.LivesNearModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class LiveHorizontalListAdapter extends RecyclerView.Adapter<LiveHorizontalListAdapter.ViewHolder> {
    /**
     * Cards in display order; the edge views and the look-more block are placed by comparing
     * positions against its current size.
     */
    private List<LivesNearModel.ResultBean.DataBean> dataBeen;
    /**
     * Gets the tapped card's position; it is read without a check when a card is clicked, so it
     * must be set before any tap.
     */
    private OnItemClickLister onItemClickLister;
    /**
     * Used by the Glide loads during binding and by ViewHolder, an inner class, for its fonts.
     */
    private Context mContext;

    public void setOnItemClickListener(OnItemClickLister onItemClickLister) {
        this.onItemClickLister = onItemClickLister;
    }

    public interface OnItemClickLister {
        void OnItemClick(int position);
    }

    public LiveHorizontalListAdapter(Context context, List<LivesNearModel.ResultBean.DataBean> list) {
        this.mContext = context;
        this.dataBeen = list;
    }

    @Override
    public LiveHorizontalListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_live, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final LiveHorizontalListAdapter.ViewHolder holder, final int position) {
        // The position is stored on the view and read back at click time; it is refreshed on every
        // bind, so a recycled holder reports its current position.
        holder.linearClick.setTag(position);
        holder.linearClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                onItemClickLister.OnItemClick(tag);
            }
        });

        // Edge views appear only at the ends; with a single item, both view_first and view_final
        // show on position 0.
        if (position == 0) {
            holder.view_first.setVisibility(View.VISIBLE);
        } else {
            holder.view_first.setVisibility(View.GONE);
        }
        if (position == dataBeen.size() - 1) {
            holder.view_final.setVisibility(View.VISIBLE);
        } else {
            holder.view_final.setVisibility(View.GONE);
        }

        // The look-more block needs more than three entries and the last position: with five
        // entries only position 4 shows it, and with three entries no card does.
        if (dataBeen.size() > 3) {
            if (position == dataBeen.size() - 1) {
                holder.rv_look_more.setVisibility(View.VISIBLE);
            } else {
                holder.rv_look_more.setVisibility(View.GONE);
            }
        } else {
            holder.rv_look_more.setVisibility(View.GONE);
        }
        // Only the string "1" counts as recommended: the badge then drops its text and shows just
        // the top icon; otherwise it shows the hot value in red next to the hot icon.
        if (dataBeen.get(position).getIs_recommended().equals("1")) {
            holder.tv_top_hot.setText("");
            holder.tv_top_hot.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.h_top, 0, 0, 0);
        } else {
            holder.tv_top_hot.setText(dataBeen.get(position).getHot());
            holder.tv_top_hot.setTextColor(Color.parseColor("#FE4848"));
            holder.tv_top_hot.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_small_hot_logo, 0, 0, 0);
        }
        // State "3" means live: bold green "正在直播" with the Lottie animation; any other state shows
        // the start time in grey without the animation. Bold and colour are set in both branches
        // because recycled holders keep the previous values.
        if (dataBeen.get(position).getState().equals("3")) {
            holder.tv_living_time.getPaint().setFakeBoldText(true);
            holder.tv_living_time.setText("正在直播");
            holder.tv_living_time.setTextColor(Color.parseColor("#00A048"));
            holder.lottieAnimationView.setVisibility(View.VISIBLE);
        } else {
            holder.tv_living_time.getPaint().setFakeBoldText(false);
            holder.tv_living_time.setText(dataBeen.get(position).getStart_time());
            holder.tv_living_time.setTextColor(Color.parseColor("#999999"));
            holder.lottieAnimationView.setVisibility(View.GONE);
        }
        // Target type "1" is a match card: the team blocks show and the activity name is hidden;
        // any other value shows only the live name.
        if (dataBeen.get(position).getTarget_type().equals("1")) {
            holder.rv_home.setVisibility(View.VISIBLE);
            holder.rv_away.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().GlideImage(mContext, dataBeen.get(position).getHome_team_image(), holder.img_home_team_logo, R.mipmap.team_default_image, R.mipmap.team_default_image, 1);
            holder.tv_home_team_name.setText(dataBeen.get(position).getHome_short_name());
            GlideLoadUtils.getInstance().GlideImage(mContext, dataBeen.get(position).getAway_team_image(), holder.img_away_team_logo, R.mipmap.team_default_image, R.mipmap.team_default_image, 1);
            holder.tv_away_team_name.setText(dataBeen.get(position).getAway_short_name());

            // Scores appear only while the match is live (state "3"); every other state hides
            // both.
            if (dataBeen.get(position).getState().equals("3")) {
                holder.tv_away_team_score.setVisibility(View.VISIBLE);
                holder.tv_home_team_score.setVisibility(View.VISIBLE);
                holder.tv_away_team_score.setText(dataBeen.get(position).getAway_score());
                holder.tv_home_team_score.setText(dataBeen.get(position).getHome_score());
            } else {
                holder.tv_away_team_score.setVisibility(View.GONE);
                holder.tv_home_team_score.setVisibility(View.GONE);
            }
            holder.tv_activity_name.setVisibility(View.GONE);
        } else {
            holder.rv_home.setVisibility(View.GONE);
            holder.rv_away.setVisibility(View.GONE);
            holder.tv_activity_name.setVisibility(View.VISIBLE);
            holder.tv_activity_name.setText(dataBeen.get(position).getLive_name());
        }
    }

    @Override
    public int getItemCount() {
        return dataBeen.size();
    }

    /**
     * A non-static inner class, so the constructor can read the adapter's mContext for Util.font;
     * fonts are therefore set once per holder, not on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearClick;
        View view_first, view_final;
        TextView tv_top_hot;
        TextView tv_living_time;
        TextView tv_home_team_name;
        TextView tv_away_team_name;

        TextView tv_home_team_score;
        TextView tv_away_team_score;
        RelativeLayout rv_home;
        RelativeLayout rv_away;
        TextView tv_activity_name;
        ImageView img_home_team_logo;
        ImageView img_away_team_logo;
        com.airbnb.lottie.LottieAnimationView lottieAnimationView;
        RelativeLayout rv_look_more;

        public ViewHolder(View view) {
            super(view);
            linearClick = (LinearLayout) view.findViewById(R.id.linearClick);
            view_first = view.findViewById(R.id.view_first);
            view_final = view.findViewById(R.id.view_final);
            tv_top_hot = (TextView) view.findViewById(R.id.tv_top_hot);
            tv_top_hot.setTypeface(Util.font(mContext));
            tv_living_time = (TextView) view.findViewById(R.id.tv_living_time);
            tv_home_team_name = (TextView) view.findViewById(R.id.tv_home_team_name);
            tv_away_team_name = (TextView) view.findViewById(R.id.tv_away_team_name);
            tv_home_team_score = (TextView) view.findViewById(R.id.tv_home_team_score);
            tv_home_team_score.setTypeface(Util.font(mContext));
            tv_away_team_score = (TextView) view.findViewById(R.id.tv_away_team_score);
            tv_away_team_score.setTypeface(Util.font(mContext));

            rv_home = (RelativeLayout) view.findViewById(R.id.rv_home);
            rv_away = (RelativeLayout) view.findViewById(R.id.rv_away);
            tv_activity_name = (TextView) view.findViewById(R.id.tv_activity_name);
            img_home_team_logo = (ImageView) view.findViewById(R.id.img_home_team_logo);
            img_away_team_logo = (ImageView) view.findViewById(R.id.img_away_team_logo);
            rv_look_more = (RelativeLayout) view.findViewById(R.id.rv_look_more);
            lottieAnimationView = (com.airbnb.lottie.LottieAnimationView) view.findViewById(R.id.lottieAnimationView);
        }
    }
}
