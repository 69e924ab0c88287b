/*
 * Renders live-stream comments as single text rows built from the same ChatRoomModel entries the
 * chat room uses, with no avatar. Each row shows the nickname in light gray, a full-width colon,
 * and the comment in bold white.
 */
package com.calvotro.qingdaofootball.live.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.live.model.ChatRoomModel;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.HolderView>{
    /**
     * The caller's list is kept by reference and read on each bind, so changes to it show only
     * after the adapter is notified.
     */
    private List<ChatRoomModel.ResultBean.DataBean> data;

    public CommentAdapter(List<ChatRoomModel.ResultBean.DataBean> data){
        this.data = data;
    }

    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_comment, parent, false);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(HolderView holder, int position) {
        // Both fields are escaped with TextUtils.htmlEncode before going into the markup, so text
        // that users type with tags or entities shows as written, and only the adapter's own font
        // and b tags are interpreted.
        holder.tv_content.setText(Html.fromHtml("<font color= '#cccccc'>"+TextUtils.htmlEncode(String.valueOf(data.get(position).getNickname())) +"：</font>"+"<font color= '#ffffff'><b>"+TextUtils.htmlEncode(String.valueOf(data.get(position).getContent()))+"</b></font>"));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class HolderView extends RecyclerView.ViewHolder {
        TextView tv_content;

        private HolderView(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
