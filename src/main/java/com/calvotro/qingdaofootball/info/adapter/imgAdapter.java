/*
 * Shows photo thumbnails from a list of URLs. With maxCount 9 every photo is shown. Any other
 * value shows at most three, and when maxCount is 3 the third cell carries a "+N" count of the
 * hidden photos. Tapping a thumbnail opens LookBigImageListActivity with the whole URL list and
 * the tapped index.
 */
package com.calvotro.qingdaofootball.info.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.view.LookBigImageListActivity;

import java.io.Serializable;
import java.util.List;

public class imgAdapter extends RecyclerView.Adapter<imgAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Each entry is a URL to which a processing query string is appended for thumbnails.
     */
    private List<String> photos;

    //  maxCount为9时显示全部图片，否则最多显示三张，并在第三张上显示剩余数量
    private int maxCount;

    public imgAdapter(Context mContext, List<String> photos, int maxCount) {
        this.mContext = mContext;
        this.photos = photos;
        this.maxCount = maxCount;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Only the thumbnail request gets the query suffix; the viewer receives the plain URLs.
        GlideLoadUtils.getInstance().GlideImage(mContext, photos.get(position) + "?x-oss-process=style/w440", holder.img_image, R.mipmap.fj_default_img, R.mipmap.fj_default_img, 2);
        holder.img_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, LookBigImageListActivity.class);
                // The position is read when the tap happens, not captured at bind time, and is
                // sent as a String.
                intent.putExtra("position", String.valueOf(holder.getAdapterPosition()));
                Bundle bundle = new Bundle();
                // The list is cast to Serializable at click time, so the caller must supply a
                // serializable List such as ArrayList.
                bundle.putSerializable("image_url", (Serializable) photos);
                intent.putExtras(bundle);
                ((Activity) mContext).startActivity(intent);
            }
        });

        // For example, with 5 photos and maxCount 3 there are 3 cells, and the third shows "+2".
        // With exactly 3 photos no badge appears.
        if (position == 2 && maxCount == 3) {
            if (photos.size() > 3) {
                holder.tv_more_count.setVisibility(View.VISIBLE);
                holder.tv_more_count.setText(String.valueOf("+" + (photos.size() - 3)));
            } else {
                holder.tv_more_count.setVisibility(View.GONE);
            }
        } else {
            // Hidden explicitly because recycled holders may still show a badge from an earlier
            // bind.
            holder.tv_more_count.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Values other than 9 and 3 still cap the list at three but show no badge, because the
        // badge check in onBindViewHolder requires exactly 3.
        if (maxCount == 9) {
            return photos.size();
        } else {
            if (photos.size() > 3) {
                return 3;
            } else {
                return photos.size();
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_image;
        TextView tv_more_count;

        public ViewHolder(View itemView) {
            super(itemView);
            img_image = (ImageView) itemView.findViewById(R.id.img_image);
            tv_more_count = (TextView) itemView.findViewById(R.id.tv_more_count);
        }
    }
}
