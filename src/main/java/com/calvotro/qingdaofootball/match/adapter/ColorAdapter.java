/*
 * Shows one row per kit option in a RecyclerView: the option's attribute name, plus up to three
 * small images for jersey, shorts and socks. Each image comes from an index string on the model.
 * The adapter keeps the list it was given and reads it on every bind. An image slot is hidden when
 * its string is null. It shows a placeholder for "-1" or for an index past the end of its Util
 * image array, and otherwise shows the array entry at that index.
 */
package com.calvotro.qingdaofootball.match.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.model.SignUpStateModel;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.HolderView> {

    /**
     * The list is kept as passed in, not copied, so later changes the caller makes to it show up
     * on the next count or bind.
     */
    private List<SignUpStateModel.ResultBean.options.properties> propertiesList;

    public ColorAdapter(List<SignUpStateModel.ResultBean.options.properties> propertiesList) {
        this.propertiesList = propertiesList;
    }

    @Override
    public HolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row layout params from the
        // RecyclerView while leaving attachment to the RecyclerView itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_up_color1,parent,false);
        return new HolderView(v);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderView holder, int position) {
        holder.tv_color_title.setText(propertiesList.get(position).getAttribute_name());
        //球衣
        if (propertiesList.get(position).getC() != null){
            holder.img_jersey.setVisibility(View.VISIBLE);
            if (propertiesList.get(position).getC().equals("-1")){
                holder.img_jersey.setImageResource(R.mipmap.xp_small_null_jersey);
            }else {
                // Any other string is parsed as an index. For example, "3" shows
                // color_image_jackets[3], while a value equal to or greater than the array length
                // falls back to the empty-jersey placeholder.
                int i = Integer.parseInt(propertiesList.get(position).getC());
                if (i >= Util.color_image_jackets.length){
                    holder.img_jersey.setImageResource(R.mipmap.xp_small_null_jersey);
                }else {
                    holder.img_jersey.setImageResource(Util.color_image_jackets[i]);
                }
            }
        }else {
            holder.img_jersey.setVisibility(View.GONE);
        }
        //球裤
        if (propertiesList.get(position).getP() != null){
            holder.img_short.setVisibility(View.VISIBLE);
            if (propertiesList.get(position).getP().equals("-1")){
                holder.img_short.setImageResource(R.mipmap.xp_small_null_short);
            }else {
                int i = Integer.parseInt(propertiesList.get(position).getP());
                if (i >= Util.color_image_trousers.length){
                    holder.img_short.setImageResource(R.mipmap.xp_small_null_short);
                }else {
                    holder.img_short.setImageResource(Util.color_image_trousers[i]);
                }
            }
        }else {
            holder.img_short.setVisibility(View.GONE);
        }
        //袜子
        if (propertiesList.get(position).getS() != null){
            holder.img_sock.setVisibility(View.VISIBLE);
            if (propertiesList.get(position).getS().equals("-1")){
                holder.img_sock.setImageResource(R.mipmap.xp_small_null_sock);
            }else {
                int i = Integer.parseInt(propertiesList.get(position).getS());
                if (i >= Util.color_image_socks.length){
                    holder.img_sock.setImageResource(R.mipmap.xp_small_null_sock);
                }else {
                    holder.img_sock.setImageResource(Util.color_image_socks[i]);
                }
            }
        }else {
            holder.img_sock.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return propertiesList.size();
    }

    /**
     * Holds the title and the three image views found once in item_sign_up_color1, so binding does
     * not search the layout again.
     */
    class HolderView extends RecyclerView.ViewHolder{
        TextView tv_color_title;
        //球衣，球裤，袜子
        ImageView img_jersey, img_short, img_sock;

        private HolderView(View itemView) {
            super(itemView);
            tv_color_title = (TextView) itemView.findViewById(R.id.tv_color_title);
            img_jersey = (ImageView) itemView.findViewById(R.id.img_jersey);
            img_short = (ImageView) itemView.findViewById(R.id.img_short);
            img_sock = (ImageView) itemView.findViewById(R.id.img_sock);
        }
    }

}
