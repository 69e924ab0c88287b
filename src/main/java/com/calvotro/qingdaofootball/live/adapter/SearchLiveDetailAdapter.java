/*
 * Binds search results to a RecyclerView as two kinds of rows. Rows whose target_type is 1 use the
 * match layout and MatchViewHolder, and every other row uses the activity layout and
 * ActivityViewHolder. getItemViewType picks the type, onCreateViewHolder inflates the layout for
 * it, and onBindViewHolder branches on the holder's class to fill that row from the same list
 * entry. Both kinds share the row-click callback, the competition-name link to
 * CompetitionDetailsActivity, the video-state label and the state-3 indicator. Only match rows
 * show teams, logos, scores and penalty scores.
 */
package com.calvotro.qingdaofootball.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.live.model.SearchLiveDetailModel;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionDetailsActivity;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class SearchLiveDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, load logos and fonts, and start CompetitionDetailsActivity.
     */
    Context mContext;
    /**
     * The caller's list, stored without copying and read by index on every bind, so getItemCount
     * follows its current size.
     */
    List<SearchLiveDetailModel.ResultDTO.DataDTO> liveDataList;
    /**
     * Typed with HotLiveListAdapter's listener interface, so callers must pass that type to
     * setOnItemClickListener. Both row kinds call it directly from onClick, so it must be set
     * before any row is tapped.
     */
    private HotLiveListAdapter.OnItemClickLister onItemClickLister;

    public void setOnItemClickListener(HotLiveListAdapter.OnItemClickLister onItemClickLister) {
        this.onItemClickLister = onItemClickLister;
    }

    public interface OnItemClickLister{
        void OnItemClick(int position);
    }

    /**
     * The result is passed to onCreateViewHolder. Any target_type other than 1 becomes type 2, so
     * a value of 0 or 5 is also drawn as an activity row.
     */
    @Override
    public int getItemViewType(int position) {
        //1代表    比赛  2代表 活动
        if (liveDataList.get(position).getTarget_type()==1){
            return 1;
        }else{
            return 2;
        }
    }
    public SearchLiveDetailAdapter(Context mContext, List<SearchLiveDetailModel.ResultDTO.DataDTO> liveDataList) {
        this.mContext = mContext;
        this.liveDataList = liveDataList;
    }


    /**
     * Any viewType other than 1 gets the activity layout. attachToRoot is false because
     * RecyclerView adds the view to the parent itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType==1){
            View view = LayoutInflater.from(mContext).inflate(R.layout.live_home_page_child_match_item, parent, false);
            return new MatchViewHolder(view);

        }else{
            View view = LayoutInflater.from(mContext).inflate(R.layout.live_home_page_child_activity_item, parent, false);
            return new ActivityViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Branches on the holder's class rather than on getItemViewType. This agrees with it
        // because onCreateViewHolder builds a MatchViewHolder only for type 1.
        if (holder instanceof MatchViewHolder){
            //比赛的
            MatchViewHolder matchViewHolder=(MatchViewHolder)holder;
            // The position is written into the view's tag and read back in onClick, so a recycled
            // view reports the row it was last bound to.
            matchViewHolder.linearClick.setTag(position);
            matchViewHolder.linearClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=(int)v.getTag();
                    onItemClickLister.OnItemClick(position);
                }
            });


            // The competition link is shown only when competition_id is positive. For 0 or a
            // negative id, the else branch sets it to GONE so a recycled holder does not keep the
            // previous row's link visible.
            if (liveDataList.get(position).getCompetition_id()>0){
                matchViewHolder.tv_competition_name.setText(liveDataList.get(position).getCompetition_name());
                matchViewHolder.tv_competition_name.setVisibility(View.VISIBLE);
                matchViewHolder.tv_competition_name.setTag(position);
                matchViewHolder.tv_competition_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position=(int)view.getTag();
                        //赛事详情
                        Intent intent3 = new Intent(mContext, CompetitionDetailsActivity.class);
                        // The numeric id goes out as a String extra, so 15 becomes "15". has_mine
                        // is always sent as "0".
                        intent3.putExtra("competition_id", String.valueOf(liveDataList.get(position).getCompetition_id()));
                        intent3.putExtra("has_mine","0");
                        mContext.startActivity(intent3);
                    }
                });

            }else{
                matchViewHolder.tv_competition_name.setVisibility(View.GONE);
            }

            matchViewHolder.tv_time.setText(liveDataList.get(position).getTime());

            matchViewHolder.tv_date.setText(liveDataList.get(position).getDate());

            // Picks one label from the two flags: both equal to 1 gives "录像/集锦", highlights only
            // gives "集锦", video only gives "录像", and neither hides the view. For example,
            // with_highlights 1 and with_video 0 shows "集锦". Each branch sets visibility again
            // because holders are reused.
            if (liveDataList.get(position).getWith_highlights()==1 && liveDataList.get(position).getWith_video()==1){
                matchViewHolder.tv_video_state.setText("录像/集锦");
                matchViewHolder.tv_video_state.setVisibility(View.VISIBLE);
            }else{
                if (liveDataList.get(position).getWith_highlights()==1){
                    matchViewHolder.tv_video_state.setText("集锦");
                    matchViewHolder.tv_video_state.setVisibility(View.VISIBLE);
                }else{
                    if (liveDataList.get(position).getWith_video()==1){
                        matchViewHolder.tv_video_state.setText("录像");
                        matchViewHolder.tv_video_state.setVisibility(View.VISIBLE);
                    }else{
                        matchViewHolder.tv_video_state.setVisibility(View.GONE);
                    }
                }
            }

            // Only state 3 shows linear_living. Every other state hides it, so a reused holder
            // never keeps it from an earlier row.
            if (liveDataList.get(position).getState()==3){
                matchViewHolder.linear_living.setVisibility(View.VISIBLE);
            }else{
                matchViewHolder.linear_living.setVisibility(View.GONE);
            }


            matchViewHolder.home_team_name.setText(liveDataList.get(position).getHome_short_name());
            matchViewHolder.away_team_name.setText(liveDataList.get(position).getAway_short_name());

            // The same team_default image is passed as both the placeholder and the error image
            // for the home logo, so a missing or failed URL shows that image.
            GlideLoadUtils.getInstance().GlideImage(mContext
                    , liveDataList.get(position).getHome_image()
                    , matchViewHolder.home_img_logo
                    , R.mipmap.team_default
                    ,R.mipmap.team_default,4);

            GlideLoadUtils.getInstance().GlideImage(mContext
                    , liveDataList.get(position).getAway_image()
                    , matchViewHolder.away_img_logo
                    , R.mipmap.team_default
                    ,R.mipmap.team_default,4);


            // Scores appear only when both pass Util.isNull. If either one fails the check, both
            // are hidden, so a lone score is never shown.
            if (Util.isNull(liveDataList.get(position).getHome_score()) || Util.isNull(liveDataList.get(position).getAway_score())){
                matchViewHolder.home_team_score.setVisibility(View.GONE);
                matchViewHolder.away_team_score.setVisibility(View.GONE);
            }else{
                matchViewHolder.home_team_score.setVisibility(View.VISIBLE);
                matchViewHolder.away_team_score.setVisibility(View.VISIBLE);
                matchViewHolder.home_team_score.setText(liveDataList.get(position).getHome_score());
                matchViewHolder.away_team_score.setText(liveDataList.get(position).getAway_score());
            }

            // Penalties are hidden with INVISIBLE, not GONE, so they keep their space in the
            // layout whether they are shown or not. Each value is wrapped in parentheses, so 4
            // becomes "(4)".
            if (Util.isNull(liveDataList.get(position).getHome_penalty_score()) || Util.isNull(liveDataList.get(position).getAway_penalty_score())){
                matchViewHolder.home_team_penalty.setVisibility(View.INVISIBLE);
                matchViewHolder.away_team_penalty.setVisibility(View.INVISIBLE);
            }else{
                matchViewHolder.home_team_penalty.setVisibility(View.VISIBLE);
                matchViewHolder.away_team_penalty.setVisibility(View.VISIBLE);
                matchViewHolder.home_team_penalty.setText(String.valueOf("("+liveDataList.get(position).getHome_penalty_score()+")"));
                matchViewHolder.away_team_penalty.setText(String.valueOf("("+liveDataList.get(position).getAway_penalty_score()+")"));
            }





        }else{
            //活动的
            ActivityViewHolder activityViewHolder=(ActivityViewHolder) holder;
            // Activity rows report clicks through the same callback and tag scheme as match rows.
            activityViewHolder.linearClick.setTag(position);
            activityViewHolder.linearClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=(int)v.getTag();
                    onItemClickLister.OnItemClick(position);
                }
            });

            // Uses the same positive-id rule and extras as match rows.
            if (liveDataList.get(position).getCompetition_id()>0){
                activityViewHolder.tv_competition_name.setText(liveDataList.get(position).getCompetition_name());
                activityViewHolder.tv_competition_name.setVisibility(View.VISIBLE);
                activityViewHolder.tv_competition_name.setTag(position);
                activityViewHolder.tv_competition_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position=(int)view.getTag();
                        //赛事详情
                        Intent intent3 = new Intent(mContext, CompetitionDetailsActivity.class);
                        intent3.putExtra("competition_id", String.valueOf(liveDataList.get(position).getCompetition_id()));
                        intent3.putExtra("has_mine","0");
                        mContext.startActivity(intent3);
                    }
                });
            }else{
                activityViewHolder.tv_competition_name.setVisibility(View.GONE);
            }

            activityViewHolder.tv_time.setText(liveDataList.get(position).getTime());

            activityViewHolder.tv_date.setText(liveDataList.get(position).getDate());

            // Uses the same flag-to-label rule as match rows.
            if (liveDataList.get(position).getWith_highlights()==1 && liveDataList.get(position).getWith_video()==1){
                activityViewHolder.tv_video_state.setText("录像/集锦");
                activityViewHolder.tv_video_state.setVisibility(View.VISIBLE);
            }else{
                if (liveDataList.get(position).getWith_highlights()==1){
                    activityViewHolder.tv_video_state.setText("集锦");
                    activityViewHolder.tv_video_state.setVisibility(View.VISIBLE);
                }else{
                    if (liveDataList.get(position).getWith_video()==1){
                        activityViewHolder.tv_video_state.setText("录像");
                        activityViewHolder.tv_video_state.setVisibility(View.VISIBLE);
                    }else{
                        activityViewHolder.tv_video_state.setVisibility(View.GONE);
                    }
                }
            }

            // Hidden for every state except 3, as in match rows.
            if (liveDataList.get(position).getState()==3){
                activityViewHolder.linear_living.setVisibility(View.VISIBLE);
            }else{
                activityViewHolder.linear_living.setVisibility(View.GONE);
            }

            // Activity rows show live_name in place of the team and score views, which this layout
            // does not have.
            activityViewHolder.tv_activity_name.setText(liveDataList.get(position).getLive_name());


        }


    }

    @Override
    public int getItemCount() {
        return liveDataList.size();
    }


    /**
     * Finds each view once when the holder is created. The class is inner, not static, so it can
     * reach mContext for Util.font.
     */
    private class MatchViewHolder extends RecyclerView.ViewHolder{
        LinearLayout linearClick;

        TextView tv_competition_name,tv_time,tv_video_state,
                tv_date,home_team_name,home_team_score,away_team_name,away_team_score,
                home_team_penalty,away_team_penalty;
        ImageView home_img_logo,away_img_logo;
        LinearLayout linear_living;
        private MatchViewHolder(View itemView) {
            super(itemView);

            linearClick=itemView.findViewById(R.id.linearClick);

            tv_competition_name=itemView.findViewById(R.id.tv_competition_name);

            tv_time=itemView.findViewById(R.id.tv_time);

            tv_date=itemView.findViewById(R.id.tv_date);
            // Set to VISIBLE here because onBindViewHolder only sets the date's text and never its
            // visibility.
            tv_date.setVisibility(View.VISIBLE);

            tv_video_state=itemView.findViewById(R.id.tv_video_state);

            linear_living=itemView.findViewById(R.id.linear_living);

            home_team_name=itemView.findViewById(R.id.home_team_name);
            home_team_score=itemView.findViewById(R.id.home_team_score);
            // Util.font is applied only to the score and penalty views, not to the team names.
            home_team_score.setTypeface(Util.font(mContext));

            home_team_penalty=itemView.findViewById(R.id.home_team_penalty);
            home_team_penalty.setTypeface(Util.font(mContext));

            away_team_name=itemView.findViewById(R.id.away_team_name);
            away_team_score=itemView.findViewById(R.id.away_team_score);
            away_team_score.setTypeface(Util.font(mContext));

            away_team_penalty=itemView.findViewById(R.id.away_team_penalty);
            away_team_penalty.setTypeface(Util.font(mContext));

            home_img_logo=itemView.findViewById(R.id.home_img_logo);
            away_img_logo=itemView.findViewById(R.id.away_img_logo);


        }
    }
    /**
     * Holds a subset of the match row's views, without teams, logos or scores, plus
     * tv_activity_name.
     */
    private class ActivityViewHolder extends RecyclerView.ViewHolder{
        LinearLayout linearClick;

        TextView tv_competition_name,tv_time,tv_activity_name,
                tv_video_state,
                tv_date;
        LinearLayout linear_living;

        private ActivityViewHolder(View itemView) {
            super(itemView);

            linearClick=itemView.findViewById(R.id.linearClick);

            tv_competition_name=itemView.findViewById(R.id.tv_competition_name);
            tv_time=itemView.findViewById(R.id.tv_time);

            tv_date=itemView.findViewById(R.id.tv_date);
            // Made visible once here for the same reason as in MatchViewHolder.
            tv_date.setVisibility(View.VISIBLE);
            tv_video_state=itemView.findViewById(R.id.tv_video_state);

            linear_living=itemView.findViewById(R.id.linear_living);

            tv_activity_name=itemView.findViewById(R.id.tv_activity_name);

        }
    }
}
