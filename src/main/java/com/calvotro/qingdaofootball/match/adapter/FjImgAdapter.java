/*
 * Shows a grid of image thumbnails from a list of strings and opens a full-size view when one is
 * tapped. Each item is loaded through GlideLoadUtils with the same default image as both
 * placeholder and error image. The entry "default" loads an empty path and gets no click listener.
 * For any other entry, a tap starts LookBigImageActivity with that string as the "imageUrl" extra.
 */
package com.calvotro.qingdaofootball.match.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.view.LookBigImageActivity;

import java.util.List;

public class FjImgAdapter extends RecyclerView.Adapter<FjImgAdapter.HolderView> {

    private Context mContext;
    /**
     * Image strings as given by the caller. They may include the "default" marker that FjAdapter
     * adds to empty lists.
     */
    private List<String> image;

    public FjImgAdapter(Context context, List<String> image) {
        mContext = context;
        this.image = image;
    }

    @Override
    public HolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fj_image,parent,false);
        return new HolderView(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final HolderView holder, int position) {
        // The marker entry passes an empty path, leaving the default image as the only image
        // supplied for that cell.
        if (image.get(position).equals("default")){
            GlideLoadUtils.getInstance().GlideImage(mContext,"",holder.img_fj,R.mipmap.fj_default_img,R.mipmap.fj_default_img,2);
        }else {
            GlideLoadUtils.getInstance().GlideImage(mContext,image.get(position),holder.img_fj,R.mipmap.fj_default_img,R.mipmap.fj_default_img,2);
            // The listener reads getAdapterPosition at tap time rather than the bound position, so
            // it follows the item if the list shifts after binding.
            holder.img_fj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, LookBigImageActivity.class);
                    intent.putExtra("imageUrl",image.get(holder.getAdapterPosition()));
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return image.size();
    }

    class HolderView extends RecyclerView.ViewHolder{
        ImageView img_fj;
        private HolderView(View itemView) {
            super(itemView);
            img_fj = (ImageView) itemView.findViewById(R.id.img_fj);
        }
    }
}
