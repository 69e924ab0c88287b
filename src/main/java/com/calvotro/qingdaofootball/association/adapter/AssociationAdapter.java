/*
 * Shows association records as rows inflated from item_fa, with each record's logo, name and
 * address line, and opens another screen when a row is tapped. The type string given at
 * construction picks that screen: "0" opens AssociationHomePageActivity and any other value opens
 * AssociationListActivity. Either way the tapped record's fa_base_id is passed as the "fa_id"
 * extra. The adapter keeps the caller's list by reference, so its row count follows that list's
 * size.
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
import com.calvotro.qingdaofootball.association.activity.AssociationListActivity;
import com.calvotro.qingdaofootball.association.model.SonAssociationModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;

import java.util.List;

public class AssociationAdapter extends RecyclerView.Adapter<AssociationAdapter.ViewHolder> {

    private Context mContext;
    private List<SonAssociationModel.ResultBean.DataBean> data;
    /**
     * Compared with "0" on every click, so it must be non-null when a row is tapped.
     */
    private String type;


    public AssociationAdapter(Context context, List<SonAssociationModel.ResultBean.DataBean> mData,String type) {
        this.mContext = context;
        this.data = mData;
        this.type = type;
    }

    @Override
    public AssociationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fa, parent, false);
        return new AssociationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AssociationAdapter.ViewHolder holder, final int position) {

        // The position is stored as a tag on the clickable layout and read back in the listener,
        // so a tap finds its record through the tag set by the latest bind of that row.
        holder.click.setTag(position);
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // Example: MemberAssociationFragment passes "0", so its rows open the tapped
                // association's home page.
                if (type.equals("0")){
                    Intent intent = new Intent(mContext, AssociationHomePageActivity.class);
                    intent.putExtra("fa_id", data.get(position).getFa_base_id());
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, AssociationListActivity.class);
                    intent.putExtra("fa_id", data.get(position).getFa_base_id());
                    mContext.startActivity(intent);
                }
            }
        });

        // The logo goes through GlideLoadUtils, with association_default_image given for both
        // drawable arguments.
        GlideLoadUtils.getInstance().GlideImage(mContext, data.get(position).getLogo(), holder.fa_logo, R.mipmap.association_default_image, R.mipmap.association_default_image,2);
        holder.fa_name.setText(data.get(position).getName());
        // A null address, an empty address and the literal "暂无地址" all show the same "not yet
        // filled in" text. Any other value is appended after the "协会地址：" prefix, so an address A
        // shows that prefix followed by A.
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
        // The size is read from the list on each call, so records appended to the same list are
        // counted without building a new adapter.
        return data.size();
    }

    /**
     * Looks up the row's child views once per inflated item_fa layout, so binding a recycled row
     * reuses them instead of searching the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout click;
        RelativeLayout vip_association_view;
        ImageView fa_logo;
        TextView vip_association;
        TextView fa_name;
        TextView region_or_date;

        public ViewHolder(View itemView) {
            super(itemView);
            click = (LinearLayout) itemView.findViewById(R.id.click);
            vip_association_view = (RelativeLayout) itemView.findViewById(R.id.vip_association_view);
            fa_logo = (ImageView) itemView.findViewById(R.id.fa_logo);
            vip_association = (TextView) itemView.findViewById(R.id.vip_association);
            fa_name = (TextView) itemView.findViewById(R.id.fa_name);
            region_or_date = (TextView) itemView.findViewById(R.id.region_or_date);
        }
    }
}
