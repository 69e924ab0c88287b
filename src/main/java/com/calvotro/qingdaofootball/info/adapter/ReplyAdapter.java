/*
 * Renders the child replies of a comment as text-only rows with no click handling. A reply with a
 * receiver name uses the two-user layout, with sender, receiver and content in separate views.
 * Without one, it uses the one-user layout of sender and content. A full-width colon "：" is
 * appended to whichever name comes right before the content.
 */
package com.calvotro.qingdaofootball.info.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.model.AllCommentModel;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ViewHolder> {
   private List<AllCommentModel.ResultDTO.DataDTO.ChildDTO> data;

    public ReplyAdapter(List<AllCommentModel.ResultDTO.DataDTO.ChildDTO> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(final ViewHolder holder, int position) {


        // The layout depends on Util.isNull(receive_name). With sender "A", receiver "B" and
        // content "hi", tv_send_name2 gets "A", tv_receive_name gets "B：" and tv_content2 gets
        // "hi". With no receiver, tv_send_name1 gets "A：" and tv_content1 gets "hi".
        if (!Util.isNull(data.get(position).getReceive_name())){
            // Both containers are switched on every bind, because a recycled holder may still show
            // the other layout.
            holder.linear_one_user.setVisibility(View.GONE);
            holder.linear_two_user.setVisibility(View.VISIBLE);
            String send_name =data.get(position).getSend_name();
            // The colon goes on the receiver, not the sender, so it always sits just before the
            // content.
            String receive_name = data.get(position).getReceive_name()+"：";
            String content_data = data.get(position).getContent();


            holder.tv_send_name2.setText(send_name);
            holder.tv_receive_name.setText(receive_name);
            holder.tv_content2.setText(content_data); 
        }else {
            holder.linear_one_user.setVisibility(View.VISIBLE);
            holder.linear_two_user.setVisibility(View.GONE);
            // In the one-user layout the sender is the last name before the content, so the colon
            // goes on the sender.
            String send_name = data.get(position).getSend_name()+"：";

            String content_data = data.get(position).getContent();

            holder.tv_send_name1.setText(send_name);
            holder.tv_content1.setText(content_data);
        }


    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linear_one_user,linear_two_user;
        TextView tv_send_name1,tv_content1,tv_send_name2,tv_receive_name,tv_content2;

        public ViewHolder(View view) {
            super(view);
            linear_one_user=view.findViewById(R.id.linear_one_user);
            linear_two_user=view.findViewById(R.id.linear_two_user);
            tv_send_name1=view.findViewById(R.id.tv_send_name1);
            tv_content1=view.findViewById(R.id.tv_content1);
            tv_send_name2=view.findViewById(R.id.tv_send_name2);
            tv_receive_name=view.findViewById(R.id.tv_receive_name);
            tv_content2=view.findViewById(R.id.tv_content2);
        }
    }

}
