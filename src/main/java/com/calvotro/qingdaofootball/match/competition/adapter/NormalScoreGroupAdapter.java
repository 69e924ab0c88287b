/*
 * Shows group-stage standings with one list item per group, each holding a header and a nested
 * table of that group's teams built at bind time. When there are no groups it shows a single
 * no-data row instead. Content rows use the superclass default type and the empty case uses
 * VIEW_TYPE, with getItemCount reporting 1 so that row exists. Within a group, ranks follow the
 * order of its teams list, and score cells with change records open a dialog found through an
 * index packed into the view tag.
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
import com.calvotro.qingdaofootball.application.MyApplication;
import com.calvotro.qingdaofootball.match.competition.model.ScoreGroupModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.AbnormalScoreboardDialog;

import java.util.List;

/**
 * 积分榜常规赛小组赛
 */
public class NormalScoreGroupAdapter extends RecyclerView.Adapter {

    /**
     * This is the only custom type; any other value, including the superclass default of 0,
     * creates a content holder.
     */
    private static final int VIEW_TYPE = -1; //默认视图

    private Context context;
    private List<ScoreGroupModel.ResultBean.TeamBean>groupTeamBeen;
    public NormalScoreGroupAdapter(Context context,List<ScoreGroupModel.ResultBean.TeamBean>groupTeamBeen){
        this.context = context;
        this.groupTeamBeen = groupTeamBeen;
    }

    /**
     * 获取当前的item的类型
     * 如果数据集合为空那么view即为默认的view否则为内容的view
     */
    @Override
    public int getItemViewType(int position) {
        if (0 >= groupTeamBeen.size()) {
            return VIEW_TYPE;
        }
        // Returns the superclass default of 0 for every content row.
        return super.getItemViewType(position);
    }

    /**
     * 根据不同的类型区加载不同的view
     * 如果数据集合为空那么view即为默认的view否则为内容的view
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (VIEW_TYPE == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_no_data_view, parent,false);
            return new NoDataViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_table, parent,false);
            return new ContentHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ContentHolder){
            ContentHolder contentHolder = (ContentHolder) holder;
            // The group row reuses the listitem_table layout: its own single-team row is hidden,
            // and the title and nested team container are shown instead.
            contentHolder.item_view.setVisibility(View.GONE);
            contentHolder.title_view.setVisibility(View.VISIBLE);
            contentHolder.title_group_view.setVisibility(View.VISIBLE);
            contentHolder.group_name.setText(groupTeamBeen.get(position).getGroup_name());
            // Clearing first is needed because a recycled holder still holds the team rows of the
            // group it showed before, so rows would otherwise pile up across binds.
            contentHolder.title_group_view.removeAllViews();
            // A group with null teams shows only its name above an empty table.
            if (groupTeamBeen.get(position).getTeams()!=null){
                for (int i = 0; i < groupTeamBeen.get(position).getTeams().size(); i++) {
                    // A fresh row view is inflated for each team on every bind, so each row starts
                    // from the layout defaults.
                    final View view = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.listitem_table, null);
                    LinearLayout item_view = view.findViewById(R.id.item_view);
                    // Shades and ranks use the in-group index i, so they restart in every group,
                    // and the first three teams of each group get the green rank color.
                    if (i % 2 == 0){
                        item_view.setBackgroundColor(Color.parseColor("#ffffff"));
                    }else {
                        item_view.setBackgroundColor(Color.parseColor("#f8f8f8"));
                    }

                    ImageView team_image = view.findViewById(R.id.team_image);
                    TextView ranking = view.findViewById(R.id.ranking);
                    // The typeface is set on each inflated row because these child rows have no
                    // holder that could set it once.
                    ranking.setTypeface(Util.font(context));
                    TextView team_name = view.findViewById(R.id.team_name);
                    TextView changci = view.findViewById(R.id.changci);
                    TextView sheng = view.findViewById(R.id.sheng);
                    TextView ping = view.findViewById(R.id.ping);
                    TextView fu = view.findViewById(R.id.fu);
                    TextView jinshi = view.findViewById(R.id.jinshi);
                    TextView jifen = view.findViewById(R.id.jifen);
                    //排名
                    if (i<3){
                        ranking.setTextColor(Color.parseColor("#00A048"));
                    }else {
                        ranking.setTextColor(Color.parseColor("#222222"));
                    }
                    ranking.setText((i+1)+"");
                    //队伍logo
                    GlideLoadUtils.getInstance().GlideImage(context,
                            Util.ishttp(groupTeamBeen.get(position).getTeams().get(i).getTeam_image()), team_image,
                            R.mipmap.team_default_image, R.mipmap.team_default_image, 4);
                    team_name.setText(groupTeamBeen.get(position).getTeams().get(i).getTeam_name());
                    //数据
                    changci.setText(groupTeamBeen.get(position).getTeams().get(i).getGame_count());
                    sheng.setText(groupTeamBeen.get(position).getTeams().get(i).getWin());
                    ping.setText(groupTeamBeen.get(position).getTeams().get(i).getDraw());
                    fu.setText(groupTeamBeen.get(position).getTeams().get(i).getLose());
                    jinshi.setText(groupTeamBeen.get(position).getTeams().get(i).getGoal()+"/"+groupTeamBeen.get(position).getTeams().get(i).getLose_ball());
                    jifen.setText(groupTeamBeen.get(position).getTeams().get(i).getScore());

                    //组序号与组内序号合并存入tag
                    jifen.setTag(position*1000 + i);

                    //判断是否有异常积分榜
                    if (groupTeamBeen.get(position).getTeams().get(i).getIntegral_change_record().size()>0){
                        // The record list is read without a null check, so every team must carry a
                        // non-null list. A non-empty list turns the score red, puts a dot drawable
                        // below it and makes it open the dialog.
                        jifen.setTextColor(Color.parseColor("#FE4848"));
                        jifen.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.red_four_dian);
                        jifen.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The tag packs the group and team indexes as group*1000 + team.
                                // For group 2, team 5 the tag is 2005, which decodes as 2005/1000
                                // = 2 and 2005%1000 = 5. Decoding is correct only while a team's
                                // index within its group stays below 1000.
                                int point = (int) view.getTag();
                                int group_position = point/1000;
                                int point_sub = point%1000;
                                new AbnormalScoreboardDialog(context,groupTeamBeen.get(group_position).getTeams().get(point_sub).getIntegral_change_record()).show();
                            }
                        });
                    }else {
                        jifen.setTextColor(Color.parseColor("#222222"));
                        jifen.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        jifen.setOnClickListener(null);
                    }

                    // Rows are added in list order, which is the same order their ranks were
                    // numbered in.
                    contentHolder.title_group_view.addView(view);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reports one placeholder item when there are no groups, which getItemViewType gives the
        // type VIEW_TYPE.
        return groupTeamBeen.size() > 0 ? groupTeamBeen.size():1;
    }

    /**
     * Holds only the group frame; the per-team cells are looked up on each inflated child row
     * instead.
     */
    private class ContentHolder extends RecyclerView.ViewHolder{

        LinearLayout title_view;
        LinearLayout title_group_view;
        LinearLayout item_view;
        TextView group_name;

        public ContentHolder(@NonNull View view) {
            super(view);

            title_view = view.findViewById(R.id.title_view);
            title_group_view = view.findViewById(R.id.title_group_view);
            item_view = view.findViewById(R.id.item_view);
            group_name = view.findViewById(R.id.group_name);
        }
    }

    /**
     * It has no fields because the no-data layout is shown as inflated.
     */
    private class NoDataViewHolder extends RecyclerView.ViewHolder{
        public NoDataViewHolder(@NonNull View view) {
            super(view);
        }
    }

}
