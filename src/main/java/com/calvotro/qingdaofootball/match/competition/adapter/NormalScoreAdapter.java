/*
 * Shows a regular-season standings table with one listitem_table row per team, or a single no-data
 * row when the team list is empty. getItemCount and getItemViewType work together here: an empty
 * list reports one item of type VIEW_TYPE, and onCreateViewHolder turns that type into the no-data
 * layout. Rank is the row position plus one, so the table follows the order the caller's list
 * already has. Teams with score change records get a highlighted score that opens a dialog listing
 * those records.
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
import com.calvotro.qingdaofootball.match.competition.model.ScoreModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.AbnormalScoreboardDialog;

import java.util.List;

/**
 * 积分榜常规赛
 */
public class NormalScoreAdapter extends RecyclerView.Adapter {

    private static final int VIEW_TYPE = -1; //默认视图
    private static final int TYPE_CONTENT = 1;//内容

    private Context context;
    private List<ScoreModel.ResultBean.TeamBean>teamBeen;
    public NormalScoreAdapter(Context context,List<ScoreModel.ResultBean.TeamBean>teamBeen){
        this.context = context;
        this.teamBeen = teamBeen;
    }


    //获取数据集合的数量
    private int getContentSize(){
        return teamBeen.size();
    }
    /**
     * 获取当前的item的类型
     * 如果数据集合为空那么view即为默认的view否则为内容的view
     */
    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on position, because the empty
        // case has exactly one row.
        if (0 >= getContentSize()) {
            return VIEW_TYPE;
        }
        return TYPE_CONTENT;
    }

    /**
     * 根据不同的类型区加载不同的view
     * 如果数据集合为空那么view即为默认的view否则为内容的view
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_table, parent,false);
            return new ContentHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_no_data_view, parent,false);
            return new NoDataViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Only content holders are filled, and the no-data holder shows its layout as inflated.
        // Rank comes from position, so the first three rows (ranks 1–3) get the green rank color
        // whatever their scores. For teams without records, the non-highlighted branch clears the
        // score's color, drawable and listener so a recycled row does not keep another team's
        // dialog.
        if (holder instanceof ContentHolder){

            // Row shades alternate by parity: rows 0, 2 and 4 are white, and rows 1, 3 and 5 light
            // grey. Both branches set a color because the holder may have come from a row of the
            // other parity.
            if (position % 2 == 0){
                ((ContentHolder) holder).item_view.setBackgroundColor(Color.parseColor("#ffffff"));
            }else {
                ((ContentHolder) holder).item_view.setBackgroundColor(Color.parseColor("#f8f8f8"));
            }

            //排名
            if (position<3){
                ((ContentHolder) holder).ranking.setTextColor(Color.parseColor("#00A048"));
            }else {
                ((ContentHolder) holder).ranking.setTextColor(Color.parseColor("#222222"));
            }
            ((ContentHolder) holder).ranking.setText((position+1)+"");

            //队伍logo
            GlideLoadUtils.getInstance().GlideImage(context,
                    Util.ishttp(teamBeen.get(position).getTeam_image()), ((ContentHolder) holder).team_image,
                    R.mipmap.team_default_image, R.mipmap.team_default_image, 4);

            //队名
            ((ContentHolder) holder).team_name.setText(teamBeen.get(position).getTeam_name());
            //数据
            ((ContentHolder) holder).changci.setText(teamBeen.get(position).getGame_count());
            ((ContentHolder) holder).sheng.setText(teamBeen.get(position).getWin());
            ((ContentHolder) holder).ping.setText(teamBeen.get(position).getDraw());
            ((ContentHolder) holder).fu.setText(teamBeen.get(position).getLose());
            ((ContentHolder) holder).jinshi.setText(teamBeen.get(position).getGoal()+"/"+teamBeen.get(position).getLose_ball());
            ((ContentHolder) holder).jifen.setTag(position);
            ((ContentHolder) holder).jifen.setText(teamBeen.get(position).getScore());

            //判断是否有异常积分榜
            if (teamBeen.get(position).getIntegral_change_record()!=null&&teamBeen.get(position).getIntegral_change_record().size()>0){
                ((ContentHolder) holder).jifen.setTextColor(Color.parseColor("#FE4848"));
                ((ContentHolder) holder).jifen.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.red_four_dian);
                ((ContentHolder) holder).jifen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag holds the position from bind time, so the dialog opens with the
                        // record list of the team this row shows when tapped.
                        int point = (int) view.getTag();
                        new AbnormalScoreboardDialog(context,teamBeen.get(point).getIntegral_change_record()).show();
                    }
                });
            }else {
                ((ContentHolder) holder).jifen.setTextColor(Color.parseColor("#222222"));
                ((ContentHolder) holder).jifen.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ((ContentHolder) holder).jifen.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list returns 1 so that the no-data row exists; the conditional in the else
        // branch always yields 1 there.
        if (teamBeen.size() > 0){
            return teamBeen.size();
        }else {
            return teamBeen.size() > 0 ? teamBeen.size():1;
        }
    }

    /**
     * This is an inner class so it can use the adapter's context, which lets the rank typeface be
     * set once per holder rather than on every bind.
     */
    private class ContentHolder extends RecyclerView.ViewHolder{
        ImageView team_image;
        TextView ranking;
        TextView team_name;
        TextView changci;
        TextView sheng;
        TextView ping;
        TextView fu;
        TextView jinshi;
        TextView jifen;
        LinearLayout item_view;

        public ContentHolder(@NonNull View view) {
            super(view);

            item_view = view.findViewById(R.id.item_view);
            team_image = view.findViewById(R.id.team_image);
            ranking = view.findViewById(R.id.ranking);
            ranking.setTypeface(Util.font(context));
            team_name = view.findViewById(R.id.team_name);
            changci = view.findViewById(R.id.changci);
            sheng = view.findViewById(R.id.sheng);
            ping = view.findViewById(R.id.ping);
            fu = view.findViewById(R.id.fu);
            jinshi = view.findViewById(R.id.jinshi);
            jifen = view.findViewById(R.id.jifen);
        }
    }

    /**
     * It has no fields because the no-data layout is never bound.
     */
    private class NoDataViewHolder extends RecyclerView.ViewHolder{
        public NoDataViewHolder(@NonNull View view) {
            super(view);
        }
    }
}
