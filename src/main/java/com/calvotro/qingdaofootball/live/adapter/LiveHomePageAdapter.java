/*
 * Lays out the live home page as a grouped list on top of GroupedRecyclerViewAdapter: each element
 * of liveDataList is a group whose header shows its date, and that group's items are its children.
 * Children come in two view types chosen from target_type: a match card with teams and scores, or
 * an activity card with just a name. getChildLayout and onBindChildViewHolder both rely on that
 * same choice. Only the last group gets a footer, and adapter_empty_view supplies the view for an
 * empty list. The competition link, time, replay label and live badge are bound for both child
 * types before the type-specific part.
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

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.live.model.LiveHomePageModel;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionDetailsActivity;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.List;

/**
 * 直播主页面
 */

public class LiveHomePageAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Kept from the constructor; the binding code uses the base class's mContext instead.
     */
    Context context;
    /**
     * Groups in display order; getGroupCount treats a null list as zero groups.
     */
    List<LiveHomePageModel.ResultDTO.DataDTO> liveDataList;

    public LiveHomePageAdapter(Context context, List<LiveHomePageModel.ResultDTO.DataDTO> liveDataList) {
        super(context);
        this.context = context;
        this.liveDataList = liveDataList;
    }

    @Override
    public int getGroupCount() {
        return liveDataList == null ? 0 : liveDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group entry counts as having no children; the items list itself is read without a
        // check.
        return liveDataList.get(groupPosition) == null ? 0 : liveDataList.get(groupPosition).getItems().size();
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        // target_type 1 maps to view type 1 (match card); every other value, including 0, maps to
        // view type 2 (activity card).
        if (liveDataList.get(groupPosition).getItems().get(childPosition).getTarget_type() == 1) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.live_home_page_group_head_item;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.live_home_page_group_footer_item;
    }

    @Override
    public int getChildLayout(int viewType) {
        // Must mirror getChildViewType: view type 1 selects the match layout whose ids the match
        // branch of onBindChildViewHolder reads, and any other type selects the activity layout.
        if (viewType == 1) {
            return R.layout.live_home_page_child_match_item;
        } else {
            return R.layout.live_home_page_child_activity_item;
        }
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group has a header, which onBindHeaderViewHolder fills with the group's date.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        // Only the last group gets a footer: with three groups, positions 0 and 1 return false and
        // position 2 returns true.
        return liveDataList.size() - 1 == groupPosition;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        TextView tv_date = holder.get(R.id.tv_date);
        tv_date.setText(liveDataList.get(groupPosition).getDate());
    }

    /**
     * The footer layout is bound as inflated, with nothing per group to fill in.
     */
    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        TextView tv_competition_name = holder.get(R.id.tv_competition_name);
        TextView tv_time = holder.get(R.id.tv_time);
        TextView tv_video_state = holder.get(R.id.tv_video_state);
        LinearLayout linear_living = holder.get(R.id.linear_living);

        // The competition name and its link are shown only for a positive competition_id. The else
        // branch hides the name, so a recycled holder does not keep a previous item's name.
        if (liveDataList.get(groupPosition).getItems().get(childPosition).getCompetition_id() > 0) {
            tv_competition_name.setText(liveDataList.get(groupPosition).getItems().get(childPosition).getCompetition_name());
            tv_competition_name.setVisibility(View.VISIBLE);

            // The listener captures groupPosition and childPosition at bind time and rereads the
            // list on click, so it opens whatever item sits at those positions when tapped.
            tv_competition_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CompetitionDetailsActivity.class);
                    // CompetitionDetailsActivity receives the id as a string, together with
                    // has_mine set to "0".
                    intent.putExtra("competition_id", String.valueOf(liveDataList.get(groupPosition).getItems().get(childPosition).getCompetition_id()));
                    intent.putExtra("has_mine", "0");
                    mContext.startActivity(intent);
                }
            });
        } else {
            tv_competition_name.setVisibility(View.GONE);
        }
        tv_time.setText(liveDataList.get(groupPosition).getItems().get(childPosition).getTime());

        // Flags equal to 1 pick the label: both give "录像/集锦", only highlights gives "集锦", only
        // video gives "录像", and neither hides the label. The combined check must come first, or an
        // item with both flags would stop at a single-flag branch.
        if (liveDataList.get(groupPosition).getItems().get(childPosition).getWith_highlights() == 1 &&
                liveDataList.get(groupPosition).getItems().get(childPosition).getWith_video() == 1) {
            tv_video_state.setText("录像/集锦");
            tv_video_state.setVisibility(View.VISIBLE);

        } else if (liveDataList.get(groupPosition).getItems().get(childPosition).getWith_highlights() == 1) {
            tv_video_state.setText("集锦");
            tv_video_state.setVisibility(View.VISIBLE);

        } else if (liveDataList.get(groupPosition).getItems().get(childPosition).getWith_video() == 1) {
            tv_video_state.setText("录像");
            tv_video_state.setVisibility(View.VISIBLE);

        } else {
            tv_video_state.setVisibility(View.GONE);
        }
        // State 3 shows the live badge; every other state hides it.
        if (liveDataList.get(groupPosition).getItems().get(childPosition).getState() == 3) {
            linear_living.setVisibility(View.VISIBLE);
        } else {
            linear_living.setVisibility(View.GONE);
        }

        // This check matches getChildViewType, so the holder here was inflated from the match
        // layout and has the team and score views; the else branch works with the activity layout.
        if (liveDataList.get(groupPosition).getItems().get(childPosition).getTarget_type() == 1) {
            ImageView home_img_logo = holder.get(R.id.home_img_logo);
            TextView home_team_name = holder.get(R.id.home_team_name);
            TextView home_team_score = holder.get(R.id.home_team_score);
            home_team_score.setTypeface(Util.font(mContext));
            TextView home_team_penalty = holder.get(R.id.home_team_penalty);
            home_team_penalty.setTypeface(Util.font(mContext));

            ImageView away_img_logo = holder.get(R.id.away_img_logo);
            TextView away_team_name = holder.get(R.id.away_team_name);
            TextView away_team_score = holder.get(R.id.away_team_score);
            away_team_score.setTypeface(Util.font(mContext));
            TextView away_team_penalty = holder.get(R.id.away_team_penalty);
            away_team_penalty.setTypeface(Util.font(mContext));

            home_team_name.setText(liveDataList.get(groupPosition).getItems().get(childPosition).getHome_short_name());
            away_team_name.setText(liveDataList.get(groupPosition).getItems().get(childPosition).getAway_short_name());
            GlideLoadUtils.getInstance().GlideImage(mContext, liveDataList.get(groupPosition).getItems().get(childPosition).getHome_image(), home_img_logo, R.mipmap.team_default, R.mipmap.team_default, 4);
            GlideLoadUtils.getInstance().GlideImage(mContext, liveDataList.get(groupPosition).getItems().get(childPosition).getAway_image(), away_img_logo, R.mipmap.team_default, R.mipmap.team_default, 4);

            // Both scores are hidden with GONE, freeing their space, if Util.isNull reports either
            // side's score as empty, so a one-sided score is never shown.
            if (Util.isNull(liveDataList.get(groupPosition).getItems().get(childPosition).getHome_score()) ||
                    Util.isNull(liveDataList.get(groupPosition).getItems().get(childPosition).getAway_score())) {
                home_team_score.setVisibility(View.GONE);
                away_team_score.setVisibility(View.GONE);
            } else {
                home_team_score.setVisibility(View.VISIBLE);
                away_team_score.setVisibility(View.VISIBLE);
                home_team_score.setText(liveDataList.get(groupPosition).getItems().get(childPosition).getHome_score());
                away_team_score.setText(liveDataList.get(groupPosition).getItems().get(childPosition).getAway_score());
            }
            // Penalty scores use INVISIBLE rather than GONE, so their space stays reserved and the
            // card's layout does not shift; a value of "4" shows as "(4)".
            if (Util.isNull(liveDataList.get(groupPosition).getItems().get(childPosition).getHome_penalty_score()) ||
                    Util.isNull(liveDataList.get(groupPosition).getItems().get(childPosition).getAway_penalty_score())) {
                home_team_penalty.setVisibility(View.INVISIBLE);
                away_team_penalty.setVisibility(View.INVISIBLE);
            } else {
                home_team_penalty.setVisibility(View.VISIBLE);
                away_team_penalty.setVisibility(View.VISIBLE);
                home_team_penalty.setText(String.valueOf("(" + liveDataList.get(groupPosition).getItems().get(childPosition).getHome_penalty_score() + ")"));
                away_team_penalty.setText(String.valueOf("(" + liveDataList.get(groupPosition).getItems().get(childPosition).getAway_penalty_score() + ")"));
            }
        } else {
            // Activity cards show only the live name beyond the shared fields bound above.
            TextView tv_activity_name = holder.get(R.id.tv_activity_name);
            tv_activity_name.setText(liveDataList.get(groupPosition).getItems().get(childPosition).getLive_name());
        }
    }

    @Override
    public View getEmptyView(ViewGroup parent) {
        // Supplies the view shown for an empty list; it is inflated against parent for its layout
        // parameters but not attached.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_empty_view, parent, false);
        return view;
    }
}
