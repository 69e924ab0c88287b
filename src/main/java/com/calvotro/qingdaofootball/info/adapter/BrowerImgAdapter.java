/*
 * Shows a list of image URL strings as circular avatar thumbnails, one per row of the
 * item_brower_img layout. The adapter keeps the caller's list reference, so the item count and
 * each bound URL follow that list, and each URL goes to GlideLoadUtils with the default player
 * image as fallback.
 */
package com.calvotro.qingdaofootball.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.view.CircleImageView;

import java.util.List;

public class BrowerImgAdapter extends RecyclerView.Adapter<BrowerImgAdapter.ViewHolder> {

    /**
     * Image URLs, one per item, held by reference, so a change by the caller shows once the
     * adapter is notified.
     */
    private List<String> browse_record;
    private Context mContext;

    public BrowerImgAdapter(Context context, List<String> browse_record) {
        this.mContext = context;
        this.browse_record = browse_record;
    }

    @Override
    public BrowerImgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brower_img, parent, false);
        BrowerImgAdapter.ViewHolder holder = new BrowerImgAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        GlideLoadUtils.getInstance().glideLoad(mContext, browse_record.get(position), holder.user_head_img, R.mipmap.default_player_image);
    }

    @Override
    public int getItemCount() {
        return browse_record.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView user_head_img;

        public ViewHolder(View view) {
            super(view);
            // Finds the circular image once per holder, so binding does no view lookup.
            user_head_img = view.findViewById(R.id.user_head_img);
        }
    }


}
