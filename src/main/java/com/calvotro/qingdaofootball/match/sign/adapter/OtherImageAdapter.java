/*
 * Shows sign-up attachment images in a RecyclerView, one row per list entry, loading each entry
 * through GlideLoadUtils into a rounded image with a delete icon beside it. An entry equal to
 * "addImage" is the add slot: it shows a fixed placeholder resource and hides the delete icon.
 * Taps on a row and on its delete icon are both reported by position through OnItemClicker. The
 * caller owns the list and must notify the adapter after changing it.
 */
package com.calvotro.qingdaofootball.match.sign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class OtherImageAdapter extends RecyclerView.Adapter<OtherImageAdapter.HolderView> {
    private Context mContext;
    /**
     * The constructor replaces this default with the caller's list reference, so changes the
     * caller makes are what getItemCount and binding see.
     */
    private List<String> imgList = new ArrayList<>();
    private OnItemClicker onItemClicker;

    public OtherImageAdapter(Context mContext, List<String> imgList, OnItemClicker onItemClicker) {
        this.mContext = mContext;
        this.imgList = imgList;
        this.onItemClicker = onItemClicker;
    }

    /**
     * Callbacks receive the tapped row's bound position. OnDeleteClick can only come from rows
     * whose delete icon is visible, which excludes the add slot.
     */
    public interface OnItemClicker {
        void OnClick(int position);

        void OnDeleteClick(int position);
    }


    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_up_other_img, parent, false);
        HolderView holderView = new HolderView(view);
        return holderView;
    }


    @Override
    public void onBindViewHolder(final HolderView holder, final int position) {
        // The position is stored as the view tag at bind time and read back in the listener, so a
        // click reports the position from this holder's latest bind.
        holder.rv_click.setTag(position);
        holder.rv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                onItemClicker.OnClick(tag);
            }
        });
        // equals is called on the entry itself, so list entries must not be null.
        if (imgList.get(position).equals("addImage")) {
            holder.img_delete.setVisibility(View.GONE);
            GlideLoadUtils.getInstance().glideLoad(mContext, "", holder.img_logo, R.mipmap.add_sign_up_fj_img);
        } else {
            holder.img_delete.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().glideLoad(mContext, imgList.get(position), holder.img_logo);
        }

        holder.img_delete.setTag(position);
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                onItemClicker.OnDeleteClick(tag);
            }
        });

    }


    @Override
    public int getItemCount() {
        return imgList.size();
    }

    class HolderView extends RecyclerView.ViewHolder {
        RelativeLayout rv_click;
        RoundedImageView img_logo;
        ImageView img_delete;

        private HolderView(View itemView) {
            super(itemView);
            rv_click = itemView.findViewById(R.id.rv_click);
            img_logo = itemView.findViewById(R.id.img_logo);
            img_delete = itemView.findViewById(R.id.img_delete);
        }
    }
}
