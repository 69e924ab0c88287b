/*
 * Lists the matches of one round from ImportMatchDetailModel. Each row shows a time, an optional
 * order label, home and away team names and images, and a select button. The button's text and
 * style follow the match's can_choose value. Every tap is still passed to the registered
 * setOnItemClickListener with the row position, whether the match is selectable or not, so the
 * caller decides what a tap on a non-selectable match does. The v_line view is visible only on the
 * first row.
 */
package com.calvotro.qingdaofootball.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.live.model.ImportMatchDetailModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class ImportMatchDetailAdapter extends RecyclerView.Adapter<ImportMatchDetailAdapter.ViewHolder> {
    /**
     * Called on every select-button tap. It must be registered before the first tap because there
     * is no null check.
     */
    private setOnItemClickListener setOnItemClickListener;
    private Context mContext;
    private List<ImportMatchDetailModel.ResultBean.RealRoundBean.MatchesBean> dataBeen;

    public void setOnItemClickListener(ImportMatchDetailAdapter.setOnItemClickListener setOnItemClickListener) {
        this.setOnItemClickListener = setOnItemClickListener;
    }

    public ImportMatchDetailAdapter(Context mContext, List<ImportMatchDetailModel.ResultBean.RealRoundBean.MatchesBean> dataBeen) {
        this.mContext = mContext;
        this.dataBeen = dataBeen;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_import_match_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Visibility is set in both branches because holders are recycled. A holder that once
        // showed row 0 would otherwise keep its line visible in later rows.
        if (position == 0){
            holder.v_line.setVisibility(View.VISIBLE);
        }else {
            holder.v_line.setVisibility(View.GONE);
        }

        // The begin time is trimmed only for the Util.isNull check, and the untrimmed value is
        // what gets displayed. getBegin_time must be non-null because trim() is called on it.
        if (Util.isNull(dataBeen.get(position).getBegin_time().trim())){
            holder.tv_time.setText("暂无时间");
        }else {
            holder.tv_time.setText(dataBeen.get(position).getBegin_time());
        }
        // A missing match index hides the order label.
        if (dataBeen.get(position).getMatch_index() == null){
            holder.tv_order.setVisibility(View.GONE);
        }else {
            holder.tv_order.setVisibility(View.VISIBLE);
        }
        // The label text is set whether or not the label is visible, so it is already filled in
        // when a later bind makes it visible.
        holder.tv_order.setText(String.valueOf("比赛场序：" + dataBeen.get(position).getMatch_index()));
        holder.tv_home.setText(dataBeen.get(position).getHome_team_name());
        holder.tv_away.setText(dataBeen.get(position).getAway_team_name());
        // Team images pass through Util.ishttp. The team default image fills both image slots,
        // with an extra argument of 1, where banners in the list adapter use 4.
        GlideLoadUtils.getInstance().GlideImage(mContext,Util.ishttp(dataBeen.get(position).getHome_team_image()),holder.img_home,R.mipmap.team_default_image,R.mipmap.team_default_image,1);
        GlideLoadUtils.getInstance().GlideImage(mContext,Util.ishttp(dataBeen.get(position).getAway_team_image()),holder.img_away,R.mipmap.team_default_image,R.mipmap.team_default_image,1);

        // can_choose is compared as the string "1" here, whereas ImportMatchAdapter compares it as
        // an int. It must be non-null. Any other value, such as "0", gives the gray "不可选" style.
        if(dataBeen.get(position).getCan_choose().equals("1")){
            holder.tv_select.setText("选择");
            holder.tv_select.setBackgroundResource(R.drawable.btn_click_28dp_selector);
            holder.tv_select.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_white_select_match_logo,0,0,0);
        }else {
            holder.tv_select.setText("不可选");
            holder.tv_select.setBackgroundResource(R.drawable.ccgray_radius_28dp);
            holder.tv_select.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_white_no_select_match_logo,0,0,0);
        }

        // The position tag and listener are set for every row regardless of can_choose, so
        // non-selectable matches are reported to the caller too.
        holder.tv_select.setTag(position);
        holder.tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int postion = (int) v.getTag();
                setOnItemClickListener.OnItemClick(postion);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataBeen.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View v_line;
        TextView tv_time;
        TextView tv_order;
        TextView tv_home;
        TextView tv_away;
        ImageView img_home;
        ImageView img_away;
        TextView tv_select;
        public ViewHolder(View view) {
            super(view);
            v_line = view.findViewById(R.id.v_line);
            tv_time = view.findViewById(R.id.tv_time);
            tv_order = view.findViewById(R.id.tv_order);
            tv_home = view.findViewById(R.id.tv_home);
            tv_away = view.findViewById(R.id.tv_away);
            img_home = view.findViewById(R.id.img_home);
            img_away = view.findViewById(R.id.img_away);
            tv_select = view.findViewById(R.id.tv_select);
        }
    }

    public interface setOnItemClickListener {
        void OnItemClick(int position);
    }
}
