/*
 * Shows association records in item_fa rows with logo, name and address line, like
 * AssociationAdapter. Here every tap opens AssociationHomePageActivity with the record's
 * fa_base_id as the "fa_id" extra, and only the row at position 0 shows the VIP header view. The
 * list is held by reference and its size is reported as the item count.
 */
package com.calvotro.qingdaofootball.association.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.association.activity.AssociationHomePageActivity;
import com.calvotro.qingdaofootball.association.model.SonAssociationModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;

import java.util.List;

public class AssociationListAdapter extends RecyclerView.Adapter<AssociationListAdapter.ViewHolder> {

    private Context mContext;
    private List<SonAssociationModel.ResultBean.DataBean> data;

    public AssociationListAdapter(Context context, List<SonAssociationModel.ResultBean.DataBean> mData) {
        this.mContext = context;
        this.data = mData;
    }

    @Override
    public AssociationListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fa, parent, false);
        return new AssociationListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AssociationListAdapter.ViewHolder holder, final int position) {
        // The position is kept as a tag on the clickable layout and read back when it is tapped,
        // so the listener uses the position from this row's latest bind.
        holder.click.setTag(position);
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                Intent intent = new Intent(mContext, AssociationHomePageActivity.class);
                intent.putExtra("fa_id",data.get(position).getFa_base_id());
                mContext.startActivity(intent);
            }
        });

        // Visibility is set in both branches because rows are recycled. A view first bound at
        // position 0 and reused further down must have the VIP view hidden again, and the reverse
        // must show it.
        if (position == 0){
            holder.vip_association_view.setVisibility(View.VISIBLE);
        }else {
            holder.vip_association_view.setVisibility(View.GONE);
        }
        // The final argument to GlideImage differs from the one AssociationAdapter passes. The
        // rest of the logo and name binding matches that adapter.
        GlideLoadUtils.getInstance().GlideImage(mContext, data.get(position).getLogo(), holder.fa_logo, R.mipmap.association_default_image, R.mipmap.association_default_image,4);
        holder.fa_name.setText(data.get(position).getName());
        // A null or empty address, or the literal "暂无地址", falls back to the "not yet filled in"
        // line. Anything else is shown after the "协会地址：" prefix.
        if(data.get(position).getAddress() != null && data.get(position).getAddress().length() > 0){
            if (data.get(position).getAddress().equals("暂无地址")){
                holder.region_or_date.setText("协会地址：暂未填写");

            }else {
                holder.region_or_date.setText("协会地址：" + data.get(position).getAddress());
            }
        }else {
            holder.region_or_date.setText("协会地址：暂未填写");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the views found once per inflated row. vip_association_view must exist in item_fa,
     * because every bind changes its visibility.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout click;
        RelativeLayout vip_association_view;
        ImageView fa_logo;
        TextView fa_name;
        TextView region_or_date;

        public ViewHolder(View itemView) {
            super(itemView);
            click = (LinearLayout) itemView.findViewById(R.id.click);
            vip_association_view = (RelativeLayout) itemView.findViewById(R.id.vip_association_view);
            fa_logo = (ImageView) itemView.findViewById(R.id.fa_logo);
            fa_name = (TextView) itemView.findViewById(R.id.fa_name);
            region_or_date = (TextView) itemView.findViewById(R.id.region_or_date);
        }
    }
}
