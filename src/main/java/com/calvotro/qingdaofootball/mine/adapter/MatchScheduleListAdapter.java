/*
 * Renders a team's match list into item_match_schedule rows. Each row shows a title, both teams'
 * logos and kit images, a score or "VS", an optional penalty-shootout score, the start time, the
 * stadium text and a live-state badge. Tapping a row opens MatchDetailsActivity with the match and
 * live ids, unless either team id is "0", in which case a toast is shown instead. Every branch in
 * onBindViewHolder sets both outcomes of each view's text or visibility, because recycled holders
 * would otherwise keep values from another row. The holder is an inner class because it reads
 * mContext to apply Util.font to the score views.
 */
package com.calvotro.qingdaofootball.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.team.model.TeamMatchListModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class MatchScheduleListAdapter extends RecyclerView.Adapter<MatchScheduleListAdapter.ViewHolder> {

    /**
     * Used for image loading, starting activities, toasts and, through the inner ViewHolder, for
     * score fonts.
     */
    private Context mContext;
    /**
     * Read by getItemCount, onBindViewHolder and the click listener, so it must be non-null for as
     * long as the adapter is attached.
     */
    private List<TeamMatchListModel.ResultBean.DataBean> data;

    public MatchScheduleListAdapter(Context mContext, List<TeamMatchListModel.ResultBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_schedule, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Storing the position as a tag lets the listener look up the row it was last bound to
        // after the holder is recycled.
        holder.ClickView.setTag(position);
        holder.ClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position back from the tag rather than using the bind parameter.
                int position = (int) v.getTag();
                // Team ids are compared as strings with "0", so a match with either side unset
                // cannot be opened; both getters must return non-null or equals throws.
                if (!data.get(position).getHome_team_id().equals("0")&&!data.get(position).getAway_team_id().equals("0")){
                    Intent intent = new Intent(mContext, MatchDetailsActivity.class);
                    // The key and value are the same literal; the receiving activity sees only
                    // that the extra is present under that key.
                    intent.putExtra("schedule","schedule");
                    intent.putExtra("match_id", data.get(position).getMatch_id());
                    intent.putExtra("live_id",data.get(position).getLive_id());
                    mContext.startActivity(intent);
                }else {
                    ToastUtil.showToast(mContext,"暂不能查看");
                }
            }
        });

        //标题
        if (data.get(position).getDescription() != null && data.get(position).getDescription().length() > 0) {
            // A non-empty description gets a "#" prefix, so "Final" is shown as "#Final".
            holder.match_title.setText("#" + data.get(position).getDescription());
        } else {
            holder.match_title.setText("#暂无标题");
        }

        //主队
        GlideLoadUtils.getInstance().GlideImage(mContext, Util.ishttp(data.get(position).getHome_team_image()), holder.home_team_image, R.mipmap.team_default_image,
                R.mipmap.team_default_image, 4);
        // A colour value above 0 is used directly as an index, so 3 shows color_image_jackets[3];
        // 0 or below shows the no-jacket image, and the value must be below the array length.
        if (data.get(position).getHome_clothes_color()>0)
            holder.home_team_jacket.setImageResource(Util.color_image_jackets[data.get(position).getHome_clothes_color()]);
        else
            holder.home_team_jacket.setImageResource(R.mipmap.event_no_jacket);
        // Same rule as the jacket, using color_image_trousers and the no-shorts image.
        if (data.get(position).getHome_trousers_color()>0)
            holder.home_team_short.setImageResource(Util.color_image_trousers[data.get(position).getHome_trousers_color()]);
        else
            holder.home_team_short.setImageResource(R.mipmap.event_no_short);
        // Same rule again, using color_image_socks and the no-socks image.
        if (data.get(position).getHome_socks_color()>0)
            holder.home_team_sock.setImageResource(Util.color_image_socks[data.get(position).getHome_socks_color()]);
        else
            holder.home_team_sock.setImageResource(R.mipmap.event_no_sock);
        holder.home_team_name.setText(data.get(position).getHome_team_name());
        //客队
        GlideLoadUtils.getInstance().GlideImage(mContext, Util.ishttp(data.get(position).getAway_team_image()), holder.away_team_image, R.mipmap.team_default_image,
                R.mipmap.team_default_image, 4);
        // The away kit mirrors the home kit, using the same three arrays and fallback images.
        if (data.get(position).getAway_clothes_color()>0)
            holder.away_team_jacket.setImageResource(Util.color_image_jackets[data.get(position).getAway_clothes_color()]);
        else
            holder.away_team_jacket.setImageResource(R.mipmap.event_no_jacket);
        if (data.get(position).getAway_trousers_color()>0)
            holder.away_team_short.setImageResource(Util.color_image_trousers[data.get(position).getAway_trousers_color()]);
        else
            holder.away_team_short.setImageResource(R.mipmap.event_no_short);
        if (data.get(position).getAway_socks_color()>0)
            holder.away_team_sock.setImageResource(Util.color_image_socks[data.get(position).getAway_socks_color()]);
        else
            holder.away_team_sock.setImageResource(R.mipmap.event_no_sock);
        holder.away_team_name.setText(data.get(position).getAway_team_name());

        // Scores are kept as strings, and a missing value is treated as not yet played rather than
        // as zero.
        String home_result=data.get(position).getHome_result();
        String away_result=data.get(position).getAway_result();
        //比分
        if (home_result!=null && home_result.length()>0  &&
                away_result!=null && away_result.length()>0){
            // Only when both scores are non-empty is the row shown as, for example, "2", "-", "1";
            // if either is missing, both sides are cleared and the centre shows "VS".
            holder.home_normal_score.setText(home_result);
            holder.normal_colon.setText("-");
            holder.away_normal_score.setText(away_result);
        }else{
            holder.home_normal_score.setText("");
            holder.normal_colon.setText("VS");
            holder.away_normal_score.setText("");
        }

        String home_penalty_result=data.get(position).getHome_penalty_result();
        String away_penalty_result=data.get(position).getAway_penalty_result();

        // The shootout is shown only when both penalty values are non-empty; otherwise the label
        // and both scores are hidden together.
        if (home_penalty_result!=null && home_penalty_result.length()>0
                 &&  away_penalty_result!=null && away_penalty_result.length()>0){
            holder.penalty_shootout.setVisibility(View.VISIBLE);
            holder.home_penalty_shootout_score.setVisibility(View.VISIBLE);
            holder.away_penalty_shootout_score.setVisibility(View.VISIBLE);
            // The home penalty gets an opening bracket and the away penalty a closing one. For
            // example, "4" and "3" render as "(4" and "3)".
            holder.home_penalty_shootout_score.setText(String.valueOf("("+home_penalty_result));
            holder.away_penalty_shootout_score.setText(String.valueOf(away_penalty_result+")"));
        }else {
            holder.penalty_shootout.setVisibility(View.GONE);
            holder.home_penalty_shootout_score.setVisibility(View.GONE);
            holder.away_penalty_shootout_score.setVisibility(View.GONE);
        }

        //时间
        if (data.get(position).getBegintime()!=null && data.get(position).getBegintime().length()>0){
            // Shown exactly as received, without reformatting; null or empty shows the "not set"
            // text.
            holder.time.setText(data.get(position).getBegintime());
        }else
            holder.time.setText("暂未设置");
        //地点
        if (data.get(position).getStadium_id()!=null && data.get(position).getStadium_id().length()>0){
            // The stadium field's text is displayed directly as the location, with the same "not
            // set" fallback.
            holder.location.setText(data.get(position).getStadium_id());
        }else
            holder.location.setText("暂未设置");

        /**
         *   列表显示直播状态
         *   1: 视频直播计划中，
         *   3: 正在直播中
         *   4:视频直播已结束
         *   5:有集锦
         */
        if (data.get(position).getLive_state()==1){
            // Each state branch sets visibility, background, animation, text, colour and start
            // icon together, because a recycled holder may still carry another state's styling.
            holder. linear_live_state.setVisibility(View.VISIBLE);
            holder.linear_live_state.setBackgroundResource(R.drawable.orange_radius_border_2dp);
            holder.lottieAnimationView.setVisibility(View.GONE);
            holder.tv_live_state.setText("计划直播");
            holder.tv_live_state.setTextColor(Color.parseColor("#F5A623"));
            // Relative drawables put the icon at the start side, so it moves to the right in
            // right-to-left layouts.
            holder.tv_live_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_plan_logo,0,0,0 );
        }else if (data.get(position).getLive_state()==3){
            // State 3 is the only one that shows the Lottie animation, and it passes zeros to
            // clear any icon left by an earlier bind.
            holder. linear_live_state.setVisibility(View.VISIBLE);
            holder.linear_live_state.setBackgroundResource(R.drawable.green_radius_2dp);
            holder.lottieAnimationView.setVisibility(View.VISIBLE);
            holder.tv_live_state.setText("正在直播");
            holder.tv_live_state.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tv_live_state.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0 );
        }else if (data.get(position).getLive_state()==4){
            // States 4 and 5 share the background and text colour and differ only in label and
            // icon.
            holder. linear_live_state.setVisibility(View.VISIBLE);
            holder.linear_live_state.setBackgroundResource(R.drawable.green_2radius_1border);
            holder.lottieAnimationView.setVisibility(View.GONE);
            holder.tv_live_state.setText("比赛录像");
            holder.tv_live_state.setTextColor(Color.parseColor("#00A048"));
            holder.tv_live_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_video_logo,0,0,0 );
        }else  if (data.get(position).getLive_state()==5){
            // Any state not handled here, such as 0 or 2, falls through to the final else and
            // hides the whole badge.
            holder. linear_live_state.setVisibility(View.VISIBLE);
            holder.linear_live_state.setBackgroundResource(R.drawable.green_2radius_1border);
            holder.lottieAnimationView.setVisibility(View.GONE);
            holder.tv_live_state.setText("比赛集锦");
            holder.tv_live_state.setTextColor(Color.parseColor("#00A048"));
            holder.tv_live_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_collection_logo,0,0,0 );
        }else
            holder. linear_live_state.setVisibility(View.GONE);
    }

    /**
     * Not static because the constructor reads the outer adapter's mContext, so holders can only
     * be made through an adapter instance.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ClickView,linear_live_state;
        TextView match_title, home_team_name, away_team_name, home_normal_score, normal_colon, away_normal_score, penalty_shootout, home_penalty_shootout_score, away_penalty_shootout_score,
                time, location,tv_live_state;
        ImageView home_team_image, home_team_jacket, home_team_short, home_team_sock, away_team_image, away_team_jacket, away_team_short, away_team_sock;
        LottieAnimationView lottieAnimationView;
        public ViewHolder(View view) {
            super(view);
            ClickView = (LinearLayout) view.findViewById(R.id.ClickView);
            match_title = (TextView) view.findViewById(R.id.match_title);
            home_team_name = (TextView) view.findViewById(R.id.home_team_name);
            away_team_name = (TextView) view.findViewById(R.id.away_team_name);
            home_normal_score = (TextView) view.findViewById(R.id.home_normal_score);
            // Only the five score views get Util.font, applied once per holder when it is created;
            // all other text keeps the layout's font.
            home_normal_score.setTypeface(Util.font(mContext));
            normal_colon = (TextView) view.findViewById(R.id.normal_colon);
            normal_colon.setTypeface(Util.font(mContext));
            away_normal_score = (TextView) view.findViewById(R.id.away_normal_score);
            away_normal_score.setTypeface(Util.font(mContext));
            penalty_shootout = (TextView) view.findViewById(R.id.penalty_shootout);
            home_penalty_shootout_score = (TextView) view.findViewById(R.id.home_penalty_shootout_score);
            home_penalty_shootout_score.setTypeface(Util.font(mContext));
            away_penalty_shootout_score = (TextView) view.findViewById(R.id.away_penalty_shootout_score);
            away_penalty_shootout_score.setTypeface(Util.font(mContext));
            time = (TextView) view.findViewById(R.id.time);
            location = (TextView) view.findViewById(R.id.location);
            home_team_image = (ImageView) view.findViewById(R.id.home_team_image);
            home_team_jacket = (ImageView) view.findViewById(R.id.home_team_jacket);
            home_team_short = (ImageView) view.findViewById(R.id.home_team_short);
            home_team_sock = (ImageView) view.findViewById(R.id.home_team_sock);
            away_team_image = (ImageView) view.findViewById(R.id.away_team_image);
            away_team_jacket = (ImageView) view.findViewById(R.id.away_team_jacket);
            away_team_short = (ImageView) view.findViewById(R.id.away_team_short);
            away_team_sock = (ImageView) view.findViewById(R.id.away_team_sock);

            // The generic findViewById infers the target type, so no cast is needed for the
            // live-state views.
            linear_live_state=view.findViewById(R.id.linear_live_state);
            lottieAnimationView=view.findViewById(R.id.lottieAnimationView);

            tv_live_state=view.findViewById(R.id.tv_live_state);
        }
    }
}
