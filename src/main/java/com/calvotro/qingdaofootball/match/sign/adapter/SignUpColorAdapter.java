/*
 * Lists sign-up colour options, one row per properties entry, showing its attribute name and up to
 * three small kit images: jersey from getC, shorts from getP and socks from getS. A null value
 * hides that image. "-1", or an index at or past the end of the matching Util array, shows a
 * placeholder. Any other value is parsed as an int index into Util.color_image_jackets,
 * color_image_trousers or color_image_socks. Tapping a row passes its position and the three raw
 * strings back through OnItemClicker.
 */
package com.calvotro.qingdaofootball.match.sign.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.sign.model.SignUpColorModel;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class SignUpColorAdapter extends RecyclerView.Adapter<SignUpColorAdapter.HolderView> {
    private List<SignUpColorModel.ResultBean.properties> propertiesList;
    private OnItemClicker onItemClicker;

    public SignUpColorAdapter(List<SignUpColorModel.ResultBean.properties> propertiesList, OnItemClicker onItemClicker) {
        this.propertiesList = propertiesList;
        this.onItemClicker = onItemClicker;
    }

    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_up_color2, parent, false);
        HolderView holderView = new HolderView(view);
        return holderView;
    }

    @Override
    public void onBindViewHolder(HolderView holder, int position) {
        // The position is kept as the tag, so the click handler reads the index from this holder's
        // last bind and looks up that entry in propertiesList at click time.
        holder.rv_click.setTag(position);
        holder.rv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                // The strings are passed unparsed, so null and "-1" reach the callback as they
                // are.
                onItemClicker.OnClick(tag , propertiesList.get(tag).getC() , propertiesList.get(tag).getP(), propertiesList.get(tag).getS());
            }
        });

        holder.tv_title.setText(propertiesList.get(position).getAttribute_name());


        // Visibility is set on both branches because holders are recycled. Without that, an image
        // hidden for one row could stay hidden for a later row that has a value, and a shown image
        // could stay shown for a row with none.
        if (propertiesList.get(position).getC() != null){
            holder.img_jersey.setVisibility(View.VISIBLE);
            if (propertiesList.get(position).getC().equals("-1")){
                holder.img_jersey.setImageResource(R.mipmap.xp_small_null_jersey);
            }else {
                // The value must be numeric text, or Integer.parseInt throws
                // NumberFormatException. For example, "4" shows entry 4 when the array has at
                // least five entries and shows the placeholder otherwise.
                int c = Integer.parseInt(propertiesList.get(position).getC());
                if (c >= Util.color_image_jackets.length){
                    holder.img_jersey.setImageResource(R.mipmap.xp_small_null_jersey);
                }else {
                    holder.img_jersey.setImageResource(Util.color_image_jackets[c]);
                }
            }

        }else {
            holder.img_jersey.setVisibility(View.GONE);
        }

        if (propertiesList.get(position).getP() != null){
            holder.img_short.setVisibility(View.VISIBLE);
            if (propertiesList.get(position).getP().equals("-1")){
                holder.img_short.setImageResource(R.mipmap.xp_small_null_short);
            }else {
                // Same rule as the jersey, checked against the length of
                // Util.color_image_trousers.
                int p = Integer.parseInt(propertiesList.get(position).getP());
                if (p >= Util.color_image_trousers.length){
                    holder.img_short.setImageResource(R.mipmap.xp_small_null_short);
                }else {
                    holder.img_short.setImageResource(Util.color_image_trousers[p]);
                }
            }

        }else {
            holder.img_short.setVisibility(View.GONE);
        }

        if (propertiesList.get(position).getS() != null){
            holder.img_sock.setVisibility(View.VISIBLE);
            if (propertiesList.get(position).getS().equals("-1")){
                holder.img_sock.setImageResource(R.mipmap.xp_small_null_sock);
            }else {
                // Same rule again, checked against the length of Util.color_image_socks.
                int s = Integer.parseInt(propertiesList.get(position).getS());
                if (s >= Util.color_image_socks.length){
                    holder.img_sock.setImageResource(R.mipmap.xp_small_null_sock);
                }else {
                    holder.img_sock.setImageResource(Util.color_image_socks[s]);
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

    class HolderView extends RecyclerView.ViewHolder {
        RelativeLayout rv_click;
        TextView tv_title;
        ImageView img_jersey;
        ImageView img_short;
        ImageView img_sock;

        private HolderView(View itemView) {
            super(itemView);
            rv_click = itemView.findViewById(R.id.rv_click);
            tv_title = itemView.findViewById(R.id.tv_title);
            img_jersey = itemView.findViewById(R.id.img_jersey);
            img_short = itemView.findViewById(R.id.img_short);
            img_sock = itemView.findViewById(R.id.img_sock);
        }
    }

    /**
     * c, p and s are the tapped entry's jersey, shorts and sock values, in that order, exactly as
     * stored in the model.
     */
    public interface OnItemClicker {
        void OnClick(int position , String c , String p , String s);
    }
}
