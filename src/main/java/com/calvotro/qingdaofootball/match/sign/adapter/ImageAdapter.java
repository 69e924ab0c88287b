/*
 * Drives an image picker grid in which each entry is either an image source loaded through
 * GlideLoadUtils or the literal marker "addImage", which renders as an add tile. Taps on a tile
 * and on its delete badge are reported by position through OnItemClicker. The adapter leaves the
 * list unchanged, so adding, removing and refreshing are up to the caller.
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

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.HolderView> {
    private Context mContext;
    private List<String> imgList = new ArrayList<>();
    private OnItemClicker onItemClicker;

    public ImageAdapter(Context mContext, List<String> imgList, OnItemClicker onItemClicker) {
        this.mContext = mContext;
        this.imgList = imgList;
        this.onItemClicker = onItemClicker;
    }


    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(HolderView holder, int position) {
        // Positions are written into the view tags on every bind, so a recycled holder reports the
        // entry it shows now.
        holder.rv_click.setTag(position);
        holder.rv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                onItemClicker.OnClick(position);
            }
        });
        // The "addImage" marker hides both the thumbnail and the delete badge so the tile only
        // offers adding; any other string is loaded as an image with the badge shown.
        if (imgList.get(position).equals("addImage")) {
            holder.img_delete.setVisibility(View.GONE);
            holder.img_add.setVisibility(View.VISIBLE);
            holder.img_logo.setVisibility(View.GONE);
        } else {
            holder.img_delete.setVisibility(View.VISIBLE);
            holder.img_add.setVisibility(View.GONE);
            holder.img_logo.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().glideLoad(mContext, imgList.get(position), holder.img_logo);
        }
        // The delete listener is attached even on the add tile, but there the badge is GONE and
        // cannot be tapped.
        holder.img_delete.setTag(position);
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                onItemClicker.OnDeleteClick(position);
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
        ImageView img_add, img_delete;

        private HolderView(View itemView) {
            super(itemView);
            rv_click = (RelativeLayout) itemView.findViewById(R.id.rv_click);
            img_logo = (RoundedImageView) itemView.findViewById(R.id.img_logo);
            img_add = (ImageView) itemView.findViewById(R.id.img_add);
            img_delete = (ImageView) itemView.findViewById(R.id.img_delete);
        }
    }

    /**
     * OnClick fires for a tap anywhere on the tile, the add tile included; OnDeleteClick fires
     * only from the delete badge.
     */
    public interface OnItemClicker {
        void OnClick(int position);

        void OnDeleteClick(int position);
    }

}
