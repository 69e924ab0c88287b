/*
 * Lists associations from a search result, each row showing a logo, name and address, and opens
 * AssociationHomePageActivity for the tapped one. The adapter reads the caller's list by reference
 * and holds no other state besides the context.
 */
package com.calvotro.qingdaofootball.info.adapter;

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
import com.calvotro.qingdaofootball.info.model.SearchFaModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class FaListAdapter extends RecyclerView.Adapter<FaListAdapter.ViewHolder> {
    /**
     * Search results, one row each, read by reference.
     */
    private List<SearchFaModel.ResultBean.DataBean> data;
    private Context mContext;

    public FaListAdapter(Context context, List<SearchFaModel.ResultBean.DataBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fa, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The position goes into the click view's tag. The listener reads it back to pick that
        // row's fa_base_id, which it sends as the "fa_id" extra.
        holder.click.setTag(position);
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                Intent intent = new Intent(mContext, AssociationHomePageActivity.class);
                intent.putExtra("fa_id",data.get(position).getFa_base_id());


                mContext.startActivity(intent);

            }
        });
        // The association default image fills both the placeholder and the error slots of
        // GlideImage.
        GlideLoadUtils.getInstance().GlideImage(mContext, Util.ishttp(data.get(position).getLogo()), holder.fa_logo, R.mipmap.association_default_image, R.mipmap.association_default_image,4);
        holder.fa_name.setText(data.get(position).getName());
        // A null or empty address shows "协会地址：暂未填写" (association address: not filled in yet);
        // otherwise the same label is followed by the address.
        if (data.get(position).getAddress() != null && data.get(position).getAddress().length() > 0) {
            holder.region_or_date.setText("协会地址：" + data.get(position).getAddress());
        } else {
            holder.region_or_date.setText("协会地址：" + "暂未填写");
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Static, since it only caches the four views found once per holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout click;
        ImageView fa_logo;
        TextView fa_name;
        TextView region_or_date;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            click = itemView.findViewById(R.id.click);
            fa_logo = itemView.findViewById(R.id.fa_logo);
            fa_name = itemView.findViewById(R.id.fa_name);
            region_or_date = itemView.findViewById(R.id.region_or_date);
        }
    }
}
