/*
 * Renders a list of media entries, each a map of strings, as thumbnails in a RecyclerView. An
 * entry whose "url" value is "addImageVideo" is drawn as an add button with no delete icon; every
 * other entry is loaded from its URL through GlideLoadUtils and gets a delete icon. Taps on the
 * thumbnail and on the delete icon go to the OnItemClickLister given to setOnItemClickListener.
 * The caller must set that listener before any tap, because neither handler checks it for null.
 */
package com.calvotro.qingdaofootball.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;

import java.util.List;
import java.util.Map;

public class ImageVideoAdapter extends RecyclerView.Adapter<ImageVideoAdapter.ViewHolder> {
    /**
     * Each map must hold a "url" key. The adapter only reads the list, so the caller changes it
     * and notifies the adapter.
     */
    private  List<Map<String, String>> data;
    private Context mContext;
    private OnItemClickLister onItemClickLister;

    public void setOnItemClickListener(OnItemClickLister onItemClickLister) {
        this.onItemClickLister = onItemClickLister;
    }

    public ImageVideoAdapter(Context mContext, List<Map<String, String>> data) {
        this.mContext = mContext;
        this.data = data;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_video, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(final ViewHolder holder, int position) {
        // equals is called on the "url" value, so that value must not be null. The literal
        // "addImageVideo" is the marker for the add tile.
        if (data.get(position).get("url").equals("addImageVideo")) {
            holder.image_video.setImageResource(R.mipmap.add_image_video_logo);
            // The delete icon is hidden here and shown in the other branch on every bind, because
            // recycled holders keep the visibility from their last row.
            holder.img_delete.setVisibility(View.GONE);
        } else {
            holder.img_delete.setVisibility(View.VISIBLE);
            // fj_default_img is used as both the placeholder and the error image.
            GlideLoadUtils.getInstance().GlideImage(mContext, data.get(position).get("url"), holder.image_video, R.mipmap.fj_default_img, R.mipmap.fj_default_img, 2);
        }

        holder.image_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, so it follows the row after items
                // move. The delete handler below uses the position from bind time instead.
                onItemClickLister.OnItemClick(holder.getAdapterPosition());
            }
        });

        // Stores the bind-time position. The delete handler reads it back, so a row that moves
        // without being rebound reports its old index.
        holder.img_delete.setTag(position);
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index= (int) view.getTag();
                onItemClickLister.OnItemClickDelete(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image_video;
        ImageView img_delete;
        TextView tv_duration;

        public ViewHolder(View view) {
            super(view);
            image_video = view.findViewById(R.id.image_video);
            img_delete = view.findViewById(R.id.img_delete);
            tv_duration = view.findViewById(R.id.tv_duration);

        }
    }

    /**
     * OnItemClick gets the tapped thumbnail's position, including the add tile. OnItemClickDelete
     * gets the index stored on the delete icon.
     */
    public interface OnItemClickLister {
        void OnItemClick(int position);
        void OnItemClickDelete(int position);
    }
}
