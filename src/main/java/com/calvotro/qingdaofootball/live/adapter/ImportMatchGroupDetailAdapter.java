/*
 * Shows matches grouped for import: each adapter item is one group, and its bind step builds a row
 * for each match in that group. It builds each row by inflating the same item layout again and
 * adding it to the group's content container. The ViewHolder switches that shared layout into
 * group mode, while each inflated match row hides its divider. Tapping a row's select button
 * reports the group position and the match position together to the listener registered through
 * setOnItemClickListener, which must be set before any tap.
 */
package com.calvotro.qingdaofootball.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.live.model.ImportMatchDetailModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class ImportMatchGroupDetailAdapter extends RecyclerView.Adapter<ImportMatchGroupDetailAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Receives the group and match position of a tapped select button; it stays null until
     * setOnItemClickListener is called, and onClick calls it without a check.
     */
    private setOnItemClickListener setOnItemClickListener;
    /**
     * Each element is one group: its group name labels the item and its getMatches() list supplies
     * the rows built in onBindViewHolder. The list is stored as passed, so getItemCount follows
     * later changes to it.
     */
    private List<ImportMatchDetailModel.ResultBean.RealRoundBean.MatchesBean> dataBeen;

    public interface setOnItemClickListener {
        /**
         * groupPosition is the adapter position of the group and matchPosition is the index within
         * that group's matches list.
         */
        void OnItemClick(int groupPosition, int matchPosition);
    }

    public void setOnItemClickListener(ImportMatchGroupDetailAdapter.setOnItemClickListener listener) {
        this.setOnItemClickListener = listener;
    }

    public ImportMatchGroupDetailAdapter(Context context, List<ImportMatchDetailModel.ResultBean.RealRoundBean.MatchesBean> list) {
        this.mContext = context;
        this.dataBeen = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_import_match_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_group.setText(this.dataBeen.get(position).getGroup_name());
        // Holders are recycled, so rows built for an earlier group must be dropped before this
        // group's rows are added; without this a reused holder would show both groups' matches.
        holder.linear_content.removeAllViews();
        int i = 0;
        while (i < this.dataBeen.get(position).getMatches().size()) {
            // A fresh row is inflated for every match on every bind, so bind cost grows with the
            // number of matches in the group.
            View view = LayoutInflater.from(this.mContext).inflate(R.layout.item_import_match_detail, null);
            view.findViewById(R.id.v_line).setVisibility(View.GONE);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            TextView tv_order = (TextView) view.findViewById(R.id.tv_order);
            TextView tv_home = (TextView) view.findViewById(R.id.tv_home);
            TextView tv_away = (TextView) view.findViewById(R.id.tv_away);
            ImageView img_home = (ImageView) view.findViewById(R.id.img_home);
            ImageView img_away = (ImageView) view.findViewById(R.id.img_away);
            TextView tv_select = (TextView) view.findViewById(R.id.tv_select);
            // A begin time that Util.isNull reports as empty after trimming is replaced with a
            // placeholder label; otherwise the untrimmed value is shown.
            if (Util.isNull(this.dataBeen.get(position).getMatches().get(i).getBegin_time().trim())) {
                tv_time.setText("暂无时间");
            } else {
                tv_time.setText(this.dataBeen.get(position).getMatches().get(i).getBegin_time());
            }
            // A missing match index hides the order label.
            if (this.dataBeen.get(position).getMatches().get(i).getMatch_index() == null) {
                tv_order.setVisibility(View.GONE);
            }
            // Each row is freshly inflated, so the GONE set above affects only this row and never
            // needs resetting; the label text is filled in either case.
            tv_order.setText(String.valueOf("比赛场序：" + this.dataBeen.get(position).getMatches().get(i).getMatch_index()));
            tv_home.setText(this.dataBeen.get(position).getMatches().get(i).getHome_team_name());
            tv_away.setText(this.dataBeen.get(position).getMatches().get(i).getAway_team_name());
            GlideLoadUtils.getInstance().GlideImage(this.mContext, Util.ishttp(this.dataBeen.get(position).getMatches().get(i).getHome_team_image()), img_home, R.mipmap.team_default_image, R.mipmap.team_default_image, 1);
            GlideLoadUtils.getInstance().GlideImage(this.mContext, Util.ishttp(this.dataBeen.get(position).getMatches().get(i).getAway_team_image()), img_away, R.mipmap.team_default_image, R.mipmap.team_default_image, 1);
            // Only the exact string "1" marks a match as choosable; any other value gets the grey
            // not-selectable style. The click listener below is attached in both cases, so the
            // receiver decides what a tap on a non-choosable match means.
            if (this.dataBeen.get(position).getMatches().get(i).getCan_choose().equals("1")) {
                tv_select.setText("选择");
                tv_select.setBackgroundResource(R.drawable.btn_click_28dp_selector);
                tv_select.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_white_select_match_logo, 0, 0, 0);
            } else {
                tv_select.setText("不可选");
                tv_select.setBackgroundResource(R.drawable.ccgray_radius_28dp);
                tv_select.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_white_no_select_match_logo, 0, 0, 0);
            }
            // group index and match index packed into one tag
            tv_select.setTag((position * 1000) + i);
            tv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decodes the packed tag: tag 2005 gives group 2005 / 1000 = 2 and match 2005
                    // % 1000 = 5. The split stays exact only while a group has fewer than 1000
                    // matches.
                    int tag = (int) v.getTag();
                    ImportMatchGroupDetailAdapter.this.setOnItemClickListener.OnItemClick(tag / 1000, tag % 1000);
                }
            });
            holder.linear_content.addView(view);
            i++;
        }
    }

    @Override
    public int getItemCount() {
        return this.dataBeen.size();
    }

    /**
     * Holds the group-level views of item_import_match_detail; the same layout also serves as a
     * match row, so the constructor switches it into group mode once per holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linear_content;
        LinearLayout linear_item;
        TextView tv_group;
        View v_line;

        public ViewHolder(View view) {
            super(view);
            this.v_line = view.findViewById(R.id.v_line);
            // These hide the match-row parts and show the group parts.
            this.v_line.setVisibility(View.GONE);
            this.tv_group = (TextView) view.findViewById(R.id.tv_group);
            this.tv_group.setVisibility(View.VISIBLE);
            this.linear_content = (LinearLayout) view.findViewById(R.id.linear_content);
            this.linear_content.setVisibility(View.VISIBLE);
            this.linear_item = (LinearLayout) view.findViewById(R.id.linear_item);
            this.linear_item.setVisibility(View.GONE);
        }
    }
}
