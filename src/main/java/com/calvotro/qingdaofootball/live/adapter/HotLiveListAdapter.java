/*
 * Lists recorded live videos from LivesRecordsModel in a RecyclerView, using one of two row
 * layouts chosen by the type string given at construction. A type of "competition" selects the
 * competition video layout, and any other value selects the hot-live layout. Each row shows a
 * cover image, hot count, length and name. A tap on the row's Click container is passed to the
 * registered OnItemClickLister with the row's position. The listener is set apart from
 * construction and must be registered before the first tap.
 */
package com.calvotro.qingdaofootball.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.live.model.LivesRecordsModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class HotLiveListAdapter extends RecyclerView.Adapter<HotLiveListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Called on every row tap, and there is no null check before the call.
     */
    private OnItemClickLister onItemClickLister;

    public void setOnItemClickListener(OnItemClickLister onItemClickLister) {
        this.onItemClickLister = onItemClickLister;
    }

    private List<LivesRecordsModel.ResultBean.DataBean> dataBeen;
    /**
     * Must be non-null because equals is called on it during both create and bind. It never
     * changes after construction, so every row in one adapter uses the same layout.
     */
    private String type;

    public HotLiveListAdapter(Context mContext,String type, List<LivesRecordsModel.ResultBean.DataBean> dataBeen) {
        this.mContext = mContext;
        this.type = type;
        this.dataBeen = dataBeen;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are wrapped by the same ViewHolder, so each must define the Click,
        // img_live_bg, tv_hot, tv_time and tv_content ids.
        if (type.equals("competition")){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_competition_video, parent, false);
            return new ViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_live, parent, false);
            return new ViewHolder(view);
        }
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position is stored as the view's tag and read back on click. Rebinding a recycled
        // holder overwrites the tag, so a tap reports the item the row currently shows.
        holder.Click.setTag(position);
        holder.Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                onItemClickLister.OnItemClick(pos);
            }
        });
        // Competition rows load the cover through GlideImage with the default video image in both
        // image slots and an extra argument of 4. Other rows use glideLoad with a single default.
        if (type.equals("competition")){
            GlideLoadUtils.getInstance().GlideImage(mContext,dataBeen.get(position).getCover_path(),holder.img_live_bg,R.mipmap.video_default_bg,R.mipmap.video_default_bg,4);
        }else {
            GlideLoadUtils.getInstance().glideLoad(mContext,dataBeen.get(position).getCover_path(),holder.img_live_bg,R.mipmap.video_default_bg);
        }
        holder.tv_hot.setText(dataBeen.get(position).getHot());
        holder.tv_time.setText(dataBeen.get(position).getLength());
        holder.tv_content.setText(dataBeen.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return dataBeen.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout Click;
        ImageView img_live_bg;
        TextView tv_hot,tv_time,tv_content;
        public ViewHolder(View view) {
            super(view);
            Click = view.findViewById(R.id.Click);
            img_live_bg = view.findViewById(R.id.img_live_bg);
            tv_hot = view.findViewById(R.id.tv_hot);
            // The hot count and time use the typeface from Util.font, read through the outer
            // adapter's mContext. That read is possible because ViewHolder is an inner class.
            tv_hot.setTypeface(Util.font(mContext));
            tv_time = view.findViewById(R.id.tv_time);
            tv_time.setTypeface(Util.font(mContext));
            tv_content = view.findViewById(R.id.tv_content);
        }
    }

    public interface OnItemClickLister {
        void OnItemClick(int position);
    }
}
