/*
 * Binds a list of competition entries to item_match rows, each with a state icon, banner, name,
 * area and an action button, and sends taps to the series, draw, details or result screens. Each
 * row stores its bound position as a view tag, and the click listeners read that tag when tapped
 * to look the entry up in the shared data list. On every bind the first element of the total list
 * is compared with the data size to decide whether the last row shows its footer. The caller must
 * therefore keep both lists in step, and total must not be empty.
 */
package com.calvotro.qingdaofootball.match.competition.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionResultActivity;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionSeriesActivity;
import com.calvotro.qingdaofootball.match.competition.model.CompetitionListModel;
import com.calvotro.qingdaofootball.match.draw.activity.TeamDrawActivity;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

/**
 * Holds references to the lists passed in rather than copies, so changes the caller makes to them
 * show up once the adapter is notified.
 */
public class MatchListAdapter extends RecyclerView.Adapter<MatchListAdapter.ViewHolder> {

    private Context mContext;
    private List<CompetitionListModel.ResultBean.DataBean>data;
    /**
     * Only element 0 is read, and it is compared with data.size() to tell whether every item is
     * loaded; an empty list here makes every bind throw.
     */
    private List<Integer> total;

    public MatchListAdapter(Context mContext, List<CompetitionListModel.ResultBean.DataBean>data, List<Integer> total) {
        this.mContext = mContext;
        this.data = data;
        this.total = total;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // The tag carries the bound position into the listener, and a recycled row gets its tag
        // overwritten on each bind, so a tap always resolves to the entry the row currently shows.
        holder.rvClick.setTag(position);
        holder.rvClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int point = (int) v.getTag();
                // A step that is missing or not an integer string opens details.
                int step;
                try {
                    step = Integer.parseInt(data.get(point).getStep());
                } catch (NumberFormatException e) {
                    step = 0;
                }
                // A null series flag is handled like any value other than "1" and falls to the
                // same step-based choice. Series entries pass only competition_id, while the other
                // targets also receive has_mine.
                if (data.get(point).getIs_series()!=null){
                    if (data.get(point).getIs_series().equals("1")){
                        Intent intent = new Intent(mContext, CompetitionSeriesActivity.class);
                        intent.putExtra("competition_id", data.get(point).getCompetition_id());
                        mContext.startActivity(intent);
                    }else {
                        // Steps above 3 open the result screen and steps 0 to 3 open the details
                        // screen.
                        if (step>3){
                            Intent intent = new Intent(mContext, CompetitionResultActivity.class);
                            intent.putExtra("competition_id", data.get(point).getCompetition_id());
                            intent.putExtra("has_mine", data.get(point).getHas_mine());
                            mContext.startActivity(intent);
                        }else {
                            Intent intent = new Intent(mContext, CompetitionDetailsActivity.class);
                            intent.putExtra("competition_id", data.get(point).getCompetition_id());
                            intent.putExtra("has_mine", data.get(point).getHas_mine());
                            mContext.startActivity(intent);
                        }
                    }
                }else {
                    // This is the same split as for non-series entries: for example, step "4"
                    // opens the result screen, while "3", "abc" or a null step opens details.
                    if (step>3){
                        Intent intent = new Intent(mContext, CompetitionResultActivity.class);
                        intent.putExtra("competition_id", data.get(point).getCompetition_id());
                        intent.putExtra("has_mine", data.get(point).getHas_mine());
                        mContext.startActivity(intent);
                    }else {
                        Intent intent = new Intent(mContext, CompetitionDetailsActivity.class);
                        intent.putExtra("competition_id", data.get(point).getCompetition_id());
                        intent.putExtra("has_mine", data.get(point).getHas_mine());
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        //赛事状态图标
        String state = data.get(position).getStep() + "";
        // Concatenating with an empty string turns a null step into "null", which matches no
        // branch and hides the icon. Matching is on exact text, so a step of "04" hides the icon
        // even though the tap handler parses it as 4 and opens the result screen.
        if (state.equals("0")){
            if (data.get(position).getIs_series()!=null&&data.get(position).getIs_series().equals("1")){
                holder.img_competition_state.setVisibility(View.GONE);
            }else {
                holder.img_competition_state.setVisibility(View.VISIBLE);
                holder.img_competition_state.setImageResource(R.mipmap.match_plan_image);
            }
        }else if (state.equals("1")){
            holder.img_competition_state.setVisibility(View.VISIBLE);
            holder.img_competition_state.setImageResource(R.mipmap.match_sign_image);
        }else if (state.equals("2") || state.equals("3")){
            holder.img_competition_state.setVisibility(View.VISIBLE);
            holder.img_competition_state.setImageResource(R.mipmap.match_going_image);
        }else if (state.equals("4")){
            holder.img_competition_state.setVisibility(View.VISIBLE);
            holder.img_competition_state.setImageResource(R.mipmap.match_end_image);
        }else {
            holder.img_competition_state.setVisibility(View.GONE);
        }

        //赛事logo
        GlideLoadUtils.getInstance().GlideImage(mContext,
                Util.ishttp(data.get(position).getAd_image()), holder.img_competition_banner,
                R.mipmap.competition_default_image, R.mipmap.competition_default_image, 4);

        //赛事名称
        if (data.get(position).getCompetition_name().length()>32){
            // A name longer than 32 characters keeps its first and last 15 characters around an
            // ellipsis. For a 40-character name this shows characters 0–14, then "...", then
            // characters 25–39, 33 characters in all. A name of exactly 32 characters is shown
            // whole, and a null name throws on the length check.
            String start = data.get(position).getCompetition_name().substring(0, 15);
            String end = data.get(position).getCompetition_name().substring(data.get(position).getCompetition_name().length()-15, data.get(position).getCompetition_name().length());
            holder.tv_competition_name.setText(String.valueOf(start+"..."+end));
        }else {
            holder.tv_competition_name.setText(data.get(position).getCompetition_name());
        }

        //赛事类型地区
        holder.tv_competition_region.setText(data.get(position).getArea());

        //判断是否有系列赛分区
        String is_series = data.get(position).getIs_series() + "";
        //判断是否有抽签
        String can_draw_lots = data.get(position).getCan_draw_lots() + "";
        // As with the step, adding an empty string turns a null flag into "null", so it never
        // equals "1" and never throws.
        String can_sign_up = data.get(position).getCan_sign_up() + "";
        // The tag is set before a branch is chosen so that whichever listener gets attached reads
        // this row's index.
        holder.tv_sign_or_draw_click.setTag(position);
        // The order of precedence is series, then draw, then sign-up, so an entry flagged for both
        // draw and sign-up shows only the draw button. Each visible branch sets text, color,
        // background and end drawable because a recycled holder keeps whatever the previous row
        // set.
        if (is_series.equals("1")){
            holder.tv_sign_or_draw_click.setText("系列赛");
            holder.tv_sign_or_draw_click.setVisibility(View.VISIBLE);
            holder.tv_sign_or_draw_click.setTextColor(Color.parseColor("#E69E00"));
            holder.tv_sign_or_draw_click.setBackgroundResource(R.drawable.series_background_style);
            holder.tv_sign_or_draw_click.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.series_next_image, 0);
            holder.tv_sign_or_draw_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int point = (int) view.getTag();
                    Intent intent = new Intent(mContext, CompetitionSeriesActivity.class);
                    intent.putExtra("competition_id", data.get(point).getCompetition_id());
                    mContext.startActivity(intent);
                }
            });
        }else {
            if (can_draw_lots.equals("1")){
                holder.tv_sign_or_draw_click.setText("去抽签");
                holder.tv_sign_or_draw_click.setVisibility(View.VISIBLE);
                holder.tv_sign_or_draw_click.setTextColor(Color.parseColor("#FF6B22"));
                holder.tv_sign_or_draw_click.setBackgroundResource(R.drawable.draw_background_style);
                holder.tv_sign_or_draw_click.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.draw_next_logo, 0);
                holder.tv_sign_or_draw_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int point = (int) view.getTag();
                        Intent intent = new Intent(mContext, TeamDrawActivity.class);
                        intent.putExtra("competition_id", data.get(point).getCompetition_id());
                        mContext.startActivity(intent);
                    }
                });
            }else {
                // Sign-up opens the details screen with has_mine, the same target a tap on the row
                // uses for steps up to 3.
                if (can_sign_up.equals("1")) {
                    holder.tv_sign_or_draw_click.setText("去报名");
                    holder.tv_sign_or_draw_click.setVisibility(View.VISIBLE);
                    holder.tv_sign_or_draw_click.setTextColor(Color.parseColor("#00A048"));
                    holder.tv_sign_or_draw_click.setBackgroundResource(R.drawable.sign_background_style);
                    holder.tv_sign_or_draw_click.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sign_next_logo, 0);
                    holder.tv_sign_or_draw_click.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int point = (int) view.getTag();
                            Intent intent = new Intent(mContext, CompetitionDetailsActivity.class);
                            intent.putExtra("competition_id", data.get(point).getCompetition_id());
                            intent.putExtra("has_mine", data.get(point).getHas_mine());
                            mContext.startActivity(intent);
                        }
                    });
                }else {
                    // The hidden button may keep a listener from an earlier bind, but a GONE view
                    // receives no taps.
                    holder.tv_sign_or_draw_click.setVisibility(View.GONE);
                }
            }
        }

        //是否显示分界线
        if (data.size()==total.get(0)){
            // The footer appears only on the last row, and only once every item is loaded. With a
            // total of 20 and 20 items, row 19 shows it; with 10 of 20 loaded, no row does.
            if (data.size() - 1 == position){
                holder.linear_no_comment.setVisibility(View.VISIBLE);
            }else {
                holder.linear_no_comment.setVisibility(View.GONE);
            }
        }else {
            // Visibility is set on every other path because a recycled holder may have shown the
            // footer for an earlier row.
            holder.linear_no_comment.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // There is no placeholder row, so an empty list shows nothing.
        return data.size();
    }

    /**
     * Finds the row's views once when the holder is created, so binding only updates them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rvClick;
        LinearLayout linear_no_comment;
        ImageView img_competition_banner;
        ImageView img_competition_state;
        TextView tv_competition_name;
        TextView tv_competition_region;
        TextView tv_sign_or_draw_click;

        public ViewHolder(View view) {
            super(view);
            rvClick = view.findViewById(R.id.rvClick);
            linear_no_comment = view.findViewById(R.id.linear_no_comment);
            img_competition_banner = view.findViewById(R.id.img_competition_banner);
            img_competition_state = view.findViewById(R.id.img_competition_state);
            tv_competition_name = view.findViewById(R.id.tv_competition_name);
            tv_competition_region = view.findViewById(R.id.tv_competition_region);
            tv_sign_or_draw_click = view.findViewById(R.id.tv_sign_or_draw_click);
        }
    }
}
