/*
 * Lists teams with logo, name and area, one row per DataBean. Tapping a row opens
 * TeamHomePageActivity with that team's id, using request code 300. The result therefore comes
 * back to the hosting Activity's onActivityResult. The context must be an Activity, since the
 * click handler casts it to one.
 */
package com.calvotro.qingdaofootball.info.adapter;

import android.app.Activity;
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
import com.calvotro.qingdaofootball.info.model.TeamListModel;
import com.calvotro.qingdaofootball.team.activity.TeamHomePageActivity;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class TeamListAdapter extends RecyclerView.Adapter<TeamListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Used as given, not copied; the caller must call a notify method after changing it.
     */
    private List<TeamListModel.ResultBean.DataBean> data;

    public TeamListAdapter(Context mContext, List<TeamListModel.ResultBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The position is stored as a tag so the click handler reads the index from the tapped
        // view.
        holder.click.setTag(position);
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                // The team id is sent as the "team_id" extra; the cast below fails if mContext is
                // not an Activity.
                Intent intent = new Intent(mContext, TeamHomePageActivity.class);
                intent.putExtra("team_id", data.get(pos).getTeam_id());
                ((Activity) mContext).startActivityForResult(intent, 300);
            }
        });

        // The image URL is passed through Util.ishttp before loading, and the team default image
        // is used both while loading and on error.
        GlideLoadUtils.getInstance().GlideImage(mContext, Util.ishttp(data.get(position).getImage())
                , holder.team_logo
                , R.mipmap.team_default_image
                , R.mipmap.team_default_image
                , 4);

        holder.team_name.setText(data.get(position).getTeam_name());

        // A null or empty area shows the label with a fixed "not filled in yet" text instead.
        if (data.get(position).getArea() != null && data.get(position).getArea().length() > 0) {
            holder.team_area.setText("所在地区：" + data.get(position).getArea());
        } else {
            holder.team_area.setText("所在地区：暂未填写");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView team_logo;
        TextView team_name, team_area;
        LinearLayout click;

        public ViewHolder(View itemView) {
            super(itemView);
            click = (LinearLayout) itemView.findViewById(R.id.click);
            team_logo = (ImageView) itemView.findViewById(R.id.team_logo);
            team_name = (TextView) itemView.findViewById(R.id.team_name);
            team_area = (TextView) itemView.findViewById(R.id.team_area);
        }
    }

}
