/*
 * Lists institutions, each row showing a logo, a name and a region. Tapping a row starts
 * SchoolMechanismHomePageActivity for a result with request code 300, passing the item's id and
 * institution_type. The calling Activity then receives the result through its onActivityResult.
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

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.activity.SchoolMechanismHomePageActivity;
import com.calvotro.qingdaofootball.info.model.InstitutionsModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class MechanismListAdapter extends RecyclerView.Adapter<MechanismListAdapter.ViewHolder> {
   private List<InstitutionsModel.ResultBean.DataBean> data;
   private Context mContext;
    /**
     * mContext must be an Activity, because the click handler casts it to start the screen for a
     * result.
     */
    public MechanismListAdapter(Context mContext,List<InstitutionsModel.ResultBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The bind-time position is stored as the tag. The handler reads it back to pick the item
        // from data.
        holder.click.setTag(position);
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    int postion = (int) view.getTag();
                    // The result comes back with request code 300, so the host Activity's
                    // onActivityResult must check for that code to tell this screen apart.
                    Intent intent = new Intent(mContext, SchoolMechanismHomePageActivity.class);
                    intent.putExtra("id",data.get(postion).getId());
                intent.putExtra("institution_type",data.get(postion).getInstitution_type());
                    ((Activity)mContext).startActivityForResult(intent,300);
            }
        });

            // The logo string passes through Util.ishttp before loading. team_default_image serves
            // as both the placeholder and the error image.
            GlideLoadUtils.getInstance().GlideImage(mContext, Util.ishttp(data.get(position).getLogo()),holder.team_logo,R.mipmap.team_default_image,R.mipmap.team_default_image,4);

        holder.team_name.setText(data.get(position).getName());
        // The row shows the region after the "所在地区：" label. A null or empty region shows "暂未填写" in
        // its place.
        if (data.get(position).getRegion_name()!=null&&data.get(position).getRegion_name().length()>0){
            holder.team_area.setText(String.valueOf("所在地区："+data.get(position).getRegion_name()));
        }else {
            holder.team_area.setText("所在地区：暂未填写");
        }


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout click;
        ImageView team_logo;
        TextView team_name,team_area;

        public ViewHolder(View view) {
            super(view);
            click=view.findViewById(R.id.click);
            team_logo=view.findViewById(R.id.team_logo);
            team_name=view.findViewById(R.id.team_name);
            team_area=view.findViewById(R.id.team_area);
        }
    }

}
