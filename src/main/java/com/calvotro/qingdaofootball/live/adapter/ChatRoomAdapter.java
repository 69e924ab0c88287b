/*
 * Renders chat-room messages in a RecyclerView, one row per entry of the list given to the
 * constructor. Each bind loads the sender's image into a circular view through GlideLoadUtils and
 * writes the nickname in gray, then a full-width colon, then the message in near-black. The
 * adapter keeps the caller's list reference, not a copy, so the caller changes that list and
 * notifies the adapter for rows to update.
 */
package com.calvotro.qingdaofootball.live.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.live.model.ChatRoomModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.CircleImageView;

import java.util.List;

public class ChatRoomAdapter extends RecyclerView.Adapter<ChatRoomAdapter.HolderView> {
    private Context mContext;
    /**
     * Read by position on every bind and sized by getItemCount, so it must stay the same list the
     * RecyclerView was last notified about.
     */
    private List<ChatRoomModel.ResultBean.DataBean> dataBeen;

    public ChatRoomAdapter(Context mContext, List<ChatRoomModel.ResultBean.DataBean> dataBeen) {
        this.mContext = mContext;
        this.dataBeen = dataBeen;
    }

    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_room, parent, false);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(HolderView holder, int position) {
        // The image path passes through Util.ishttp before loading, and
        // R.mipmap.default_player_image is handed over as the default image.
        GlideLoadUtils.getInstance().glideLoad(mContext,Util.ishttp(dataBeen.get(position).getImage()),holder.imageView,R.mipmap.default_player_image);
        // Nickname and content are escaped with TextUtils.htmlEncode before being placed inside
        // font tags, so characters such as < or & in user text display literally instead of being
        // parsed by Html.fromHtml.
        holder.tv_content.setText(Html.fromHtml("<font color= '#999999'>"+TextUtils.htmlEncode(String.valueOf(dataBeen.get(position).getNickname())) +"：</font>"+"<font color= '#111111'>"+TextUtils.htmlEncode(String.valueOf(dataBeen.get(position).getContent()))+"</font>"));
    }

    @Override
    public int getItemCount() {
        return dataBeen.size();
    }

    class HolderView extends RecyclerView.ViewHolder {
        CircleImageView imageView;
        TextView tv_content;
        private HolderView(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
