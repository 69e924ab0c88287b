/*
 * A RecyclerView adapter that turns a list of LivesRecordsModel entries into item_search_live
 * rows. A row whose target_type is "1" shows two teams with logos, short names, scores and
 * optional penalty scores; any other row shows one name instead. Tapping the whole row passes its
 * position to the registered OnItemClickLister, so a listener must be set before rows are tapped.
 * Tapping the competition bar opens CompetitionDetailsActivity unless the id is "0". The
 * ViewHolder sets the fixed label, logo and fonts once per inflated view, so binding changes only
 * the per-item fields.
 */
package com.calvotro.qingdaofootball.live.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.live.model.LivesRecordsModel;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionDetailsActivity;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class SearchVideoListAdapter extends RecyclerView.Adapter<SearchVideoListAdapter.ViewHolder> {

    /**
     * Kept as the reference passed in; both getItemCount and every bind read this same list.
     */
    private List<LivesRecordsModel.ResultBean.DataBean> dataBeen;
    /**
     * Stays null until setOnItemClickListener is called; the row click handler calls it with no
     * null check.
     */
    private OnItemClickLister onItemClickLister;
    /**
     * Used for Glide image loads, the score typeface and launching the competition screen.
     */
    private Activity activity;

    public void setOnItemClickListener(OnItemClickLister onItemClickLister) {
        this.onItemClickLister = onItemClickLister;
    }

    public SearchVideoListAdapter(Activity activity, List<LivesRecordsModel.ResultBean.DataBean> dataBeen) {
        this.activity = activity;
        this.dataBeen = dataBeen;
    }

    @Override
    public int getItemCount() {
        return dataBeen.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_live, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The position is stored in the tag so the shared click handler reads the index this
        // holder was last bound to; each rebind of a recycled holder overwrites it.
        holder.Click.setTag(position);
        holder.Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                onItemClickLister.OnItemClick(index);
            }
        });

        // Only the first row shows the divider; the else branch resets a recycled holder that was
        // last bound at position 0.
        if (position == 0) {
            holder.v_line.setVisibility(View.VISIBLE);
        } else {
            holder.v_line.setVisibility(View.GONE);
        }
        // With no competition name the bar is hidden and no click listener is attached in that
        // branch.
        if (Util.isNull(dataBeen.get(position).getCompetition_name())) {
            holder.rv_bind_competition.setVisibility(View.GONE);
        } else {
            holder.rv_bind_competition.setVisibility(View.VISIBLE);
            holder.tv_competition_name.setText(dataBeen.get(position).getCompetition_name());
            holder.rv_bind_competition.setTag(position);
            holder.rv_bind_competition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    // An id of "0" makes the tap do nothing; for an id of "12" it starts
                    // CompetitionDetailsActivity with competition_id "12" and has_mine "0".
                    if (!dataBeen.get(position).getCompetition_id().equals("0")) {
                        Intent intent = new Intent(activity, CompetitionDetailsActivity.class);
                        intent.putExtra("competition_id", dataBeen.get(position).getCompetition_id());
                        intent.putExtra("has_mine", "0");
                        activity.startActivity(intent);
                    }
                }
            });
        }
        // The start time is shown as the raw string from the model, with no formatting.
        holder.tv_date.setText(dataBeen.get(position).getStart_time());

        // Only the exact string "1" selects the team layout. Each branch sets the visibility of
        // both the team groups and the name view, so a recycled row never shows both layouts.
        if (dataBeen.get(position).getTarget_type().equals("1")) {
            holder.rv_home.setVisibility(View.VISIBLE);
            holder.rv_away.setVisibility(View.VISIBLE);
            // The team default image is passed for both resource arguments. The trailing 1 is
            // passed through to GlideLoadUtils unchanged.
            GlideLoadUtils.getInstance().GlideImage(activity, dataBeen.get(position).getHome_team_image(), holder.img_home, R.mipmap.team_default_image, R.mipmap.team_default_image, 1);
            holder.tv_home.setText(dataBeen.get(position).getHome_short_name());
            GlideLoadUtils.getInstance().GlideImage(activity, dataBeen.get(position).getAway_team_image(), holder.img_away, R.mipmap.team_default_image, R.mipmap.team_default_image, 1);
            holder.tv_away.setText(dataBeen.get(position).getAway_short_name());
            holder.tv_activity_name.setVisibility(View.GONE);
            holder.tv_home_score.setText(dataBeen.get(position).getHome_score());
            holder.tv_away_score.setText(dataBeen.get(position).getAway_score());

            // Penalties appear only when both sides have one. For home "4" and away "3" the views
            // read "(4)" and "(3)"; if either side is missing, both views are hidden.
            if (Util.isNull(dataBeen.get(position).getHome_penalty_score()) || Util.isNull(dataBeen.get(position).getAway_penalty_score())) {
                holder.tv_home_penalty_score.setVisibility(View.GONE);
                holder.tv_away_penalty_score.setVisibility(View.GONE);

            } else {
                holder.tv_home_penalty_score.setVisibility(View.VISIBLE);
                holder.tv_away_penalty_score.setVisibility(View.VISIBLE);
                holder.tv_home_penalty_score.setText("("+dataBeen.get(position).getHome_penalty_score()+")");
                holder.tv_away_penalty_score.setText("("+dataBeen.get(position).getAway_penalty_score()+")");
            }

        } else {
            holder.rv_home.setVisibility(View.GONE);
            holder.rv_away.setVisibility(View.GONE);
            holder.tv_activity_name.setVisibility(View.VISIBLE);
            holder.tv_activity_name.setText(dataBeen.get(position).getName());
        }


    }

    /**
     * It is an inner class, so its constructor can read the adapter's activity for Util.font.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout Click;
        View v_line;
        RelativeLayout rv_bind_competition;
        TextView tv_competition_name;
        TextView tv_date;
        ImageView img_top;
        ImageView img_fabulous;
        TextView tv_hot;
        RelativeLayout rv_home;
        RelativeLayout rv_away;
        ImageView img_home;
        ImageView img_away;
        TextView tv_home;
        TextView tv_away;
        TextView tv_home_score;
        TextView tv_away_score;
        TextView tv_activity_name;
        TextView tv_home_penalty_score;
        TextView tv_away_penalty_score;

        public ViewHolder(View view) {
            super(view);

            Click = (RelativeLayout) view.findViewById(R.id.Click);
            v_line = view.findViewById(R.id.v_line);
            rv_bind_competition = (RelativeLayout) view.findViewById(R.id.rv_bind_competition);
            tv_competition_name = (TextView) view.findViewById(R.id.tv_competition_name);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            img_top = (ImageView) view.findViewById(R.id.img_top);
            // The top image is hidden, the video logo is set, and the label text, size 12 and
            // colour are fixed here. Binding never touches these views, so every recycled row
            // keeps them.
            img_top.setVisibility(View.GONE);
            img_fabulous = (ImageView) view.findViewById(R.id.img_fabulous);
            img_fabulous.setImageResource(R.mipmap.live_list_video_logo);
            tv_hot = (TextView) view.findViewById(R.id.tv_hot);
            tv_hot.setText("录像");
            tv_hot.setTextSize(12);
            tv_hot.setTextColor(Color.parseColor("#00A048"));

            rv_home = (RelativeLayout) view.findViewById(R.id.rv_home);
            rv_away = (RelativeLayout) view.findViewById(R.id.rv_away);
            img_home = (ImageView) view.findViewById(R.id.img_home);
            img_away = (ImageView) view.findViewById(R.id.img_away);
            tv_home = (TextView) view.findViewById(R.id.tv_home);
            tv_away = (TextView) view.findViewById(R.id.tv_away);
            tv_home_score = (TextView) view.findViewById(R.id.tv_home_score);
            tv_home_score.setTypeface(Util.font(activity));
            tv_away_score = (TextView) view.findViewById(R.id.tv_away_score);
            tv_away_score.setTypeface(Util.font(activity));
            tv_activity_name = (TextView) view.findViewById(R.id.tv_activity_name);
            tv_home_penalty_score = (TextView) view.findViewById(R.id.tv_home_penalty_score);
            tv_home_penalty_score.setTypeface(Util.font(activity));
            tv_away_penalty_score = (TextView) view.findViewById(R.id.tv_away_penalty_score);
            tv_away_penalty_score.setTypeface(Util.font(activity));
        }
    }

    /**
     * Receives the adapter position taken from the tapped row's tag.
     */
    public interface OnItemClickLister {
        public void OnItemClick(int position);
    }
}
