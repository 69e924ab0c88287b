/*
 * Binds a list of association records to rows of the item_fa layout. Each row shows the record's
 * logo, name and registration line, and tapping it opens AssociationHomePageActivity for that
 * record's base id. The adapter keeps the list it is given by reference, so the owner can append
 * to it and call notifyDataSetChanged to refresh the rows.
 */
package com.calvotro.qingdaofootball.team.adapter;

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
import com.calvotro.qingdaofootball.association.activity.AssociationHomePageActivity;
import com.calvotro.qingdaofootball.mine.model.RegisterFaModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.ViewHolder> {

    private Context mContext;
    /**
     * This is the same list object passed to the constructor, and both the row count and every
     * bind read it live.
     */
    private List<RegisterFaModel.ResultBean.data> data;

    public InfoAdapter(Context context, List<RegisterFaModel.ResultBean.data> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public InfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fa, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final InfoAdapter.ViewHolder holder, int position) {
        // The row position is stored as a tag and read back in the click handler, so a recycled
        // holder reports the position of its latest bind, not the one it first got.
        holder.click.setTag(position);
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                Intent intent = new Intent(mContext, AssociationHomePageActivity.class);
                    intent.putExtra("fa_id", data.get(position).getFa_base_id());
                    mContext.startActivity(intent);

            }
        });
        // The badge text is set on every row, but the visibility step below shows it only on the
        // first row.
        holder.vip_association.setText("注册协会");

        GlideLoadUtils.getInstance().GlideImage(mContext, Util.ishttp(data.get(position).getLogo()), holder.fa_logo, R.mipmap.association_default_image, R.mipmap.association_default_image, 4);

        holder.fa_name.setText(data.get(position).getName());

        // A null or empty date falls to the fixed fallback text, and any other value is shown
        // after the same prefix.
        if (data.get(position).getReg_date() != null && data.get(position).getReg_date().length() > 0) {


            holder.region_or_date.setText("注册时间：" + data.get(position).getReg_date());
        } else {


            holder.region_or_date.setText("注册时间：暂未注册");
        }


        // Both branches set visibility because holders are reused: without the GONE branch, a
        // holder that once showed row 0 would keep the badge on a later row.
        if (position == 0) {
            holder.vip_association.setVisibility(View.VISIBLE);

        } else {


        holder.vip_association.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout click;
        ImageView fa_logo;
        TextView vip_association,fa_name, region_or_date;

        public ViewHolder(View view) {
            super(view);
            click = view.findViewById(R.id.click);
            fa_logo = view.findViewById(R.id.fa_logo);
            vip_association = view.findViewById(R.id.vip_association);
            fa_name = view.findViewById(R.id.fa_name);
            region_or_date = view.findViewById(R.id.region_or_date);

        }
    }

}
