/*
 * Shows either association entries or team entries from FaTeamListModel, all in the item_fa
 * layout. The type string picks the source: "fa" uses faData and any other value uses teamData.
 * getItemCount, onBindViewHolder and the click listener branch on type the same way, so only the
 * chosen list is ever read. Each row shows a logo, a name and a registration-date or area line,
 * plus a header label that appears only on the first row. A tap opens AssociationHomePageActivity
 * with "fa_id" or TeamHomePageActivity with "team_id".
 */
package com.calvotro.qingdaofootball.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.association.activity.AssociationHomePageActivity;
import com.calvotro.qingdaofootball.mine.model.FaTeamListModel;
import com.calvotro.qingdaofootball.team.activity.TeamHomePageActivity;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Read only when type is "fa".
     */
    private List<FaTeamListModel.ResultBean.FasBean> faData;
    /**
     * Read only when type is not "fa".
     */
    private List<FaTeamListModel.ResultBean.TeamsBean> teamData;
    /**
     * Compared with equals on every count and bind, so a null value throws NullPointerException.
     */
    private String type;

    public InfoAdapter(Context mContext, List<FaTeamListModel.ResultBean.FasBean> faData, List<FaTeamListModel.ResultBean.TeamsBean> teamData, String type) {
        this.mContext = mContext;
        this.faData = faData;
        this.teamData = teamData;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fa, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The position is stored on the view so the shared listener reads the index from the
        // latest bind of this recycled holder, not the one first captured.
        holder.click.setTag(position);
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shadows the bind parameter; the tag always holds the position set by the most
                // recent onBindViewHolder.
                int position = (Integer) v.getTag();
                if (type.equals("fa")) {
                    Intent intent = new Intent(mContext, AssociationHomePageActivity.class);
                    intent.putExtra("fa_id", faData.get(position).getFa_base_id());
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, TeamHomePageActivity.class);
                    intent.putExtra("team_id", teamData.get(position).getTeam_id());
                    mContext.startActivity(intent);
                }

            }
        });
        if (type.equals("fa")) {
            holder.vip_association.setText("注册协会");
            // The logo URL first goes through Util.ishttp, and the same default image fills both
            // fallback slots of GlideImage.
            GlideLoadUtils.getInstance().GlideImage(mContext, Util.ishttp(faData.get(position).getLogo()), holder.fa_logo, R.mipmap.association_default_image,
                    R.mipmap.association_default_image, 4);
            holder.fa_name.setText(faData.get(position).getName());
            // A null or empty date shows the "not yet registered" text instead, so the line is
            // never left blank or showing a recycled value.
            if (faData.get(position).getReg_date()!=null && faData.get(position).getReg_date().length()>0){
                holder.region_or_date.setText("注册时间："+faData.get(position).getReg_date());
            }else
                holder.region_or_date.setText("注册时间：暂未注册");

            // The label acts as a heading above the list, so only row 0 shows it; the explicit
            // GONE stops a recycled row-0 holder from keeping it visible.
            if (position == 0) {
                holder.vip_association.setVisibility(View.VISIBLE);
            } else {
                holder.vip_association.setVisibility(View.GONE);
            }
        } else {
            // Same structure as the association branch, but the label text reads "team" and the
            // second line shows the area.
            holder.vip_association.setText("所属球队");
            GlideLoadUtils.getInstance().GlideImage(mContext, Util.ishttp(teamData.get(position).getImage()), holder.fa_logo, R.mipmap.team_default_image,
                    R.mipmap.team_default_image, 4);
            holder.fa_name.setText(teamData.get(position).getTeam_name());
            if (teamData.get(position).getArea()!=null&&teamData.get(position).getArea().length()>0)
                holder.region_or_date.setText("所在地区："+teamData.get(position).getArea());
            else
                holder.region_or_date.setText("所在地区：暂未填写");
            if (position == 0) {
                holder.vip_association.setVisibility(View.VISIBLE);
            } else {
                holder.vip_association.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Must use the same list as binding, otherwise a position could index past the end of the
        // other list.
        if (type.equals("fa")) {
            return faData.size();
        } else {
            return teamData.size();
        }
    }

    /**
     * Static because it needs no adapter state, unlike the holder in the match schedule adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout click;
        ImageView fa_logo;
        TextView vip_association, fa_name, region_or_date;

        public ViewHolder(View view) {
            super(view);
            click = (LinearLayout) view.findViewById(R.id.click);
            fa_logo = (ImageView) view.findViewById(R.id.fa_logo);
            vip_association = (TextView) view.findViewById(R.id.vip_association);
            fa_name = (TextView) view.findViewById(R.id.fa_name);
            region_or_date = (TextView) view.findViewById(R.id.region_or_date);
        }
    }
}
