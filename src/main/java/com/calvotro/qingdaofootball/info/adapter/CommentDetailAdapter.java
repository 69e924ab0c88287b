/*
 * Binds the replies under one comment in the comment detail view, reusing the item_comment layout
 * on a light gray background with the nested reply block hidden. Each row shows its sender, time
 * and content. When is_show_receive is 1, the content is prefixed with a gray "回复" (reply) and the
 * receiver name. Replying goes through CommentPop into comment(), which posts to the server. On
 * success it inserts a local entry at the top and asks the owner to refresh through
 * OnReplyCommentSuccessLister, which must be set by then.
 */
package com.calvotro.qingdaofootball.info.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.model.CommentDetailModel;
import com.calvotro.qingdaofootball.info.model.ReplyCommentSuccessModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.CircleImageView;
import com.calvotro.qingdaofootball.view.pop.CommentPop;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentDetailAdapter extends RecyclerView.Adapter<CommentDetailAdapter.ViewHolder> {

    private List<CommentDetailModel.ResultDTO.DataDTO> dataDTOList;
    private Context context;
    private String id;
    private String type;
    private OnReplyCommentSuccessLister onReplyCommentSuccessLister;
    /**
     * One-element holder for the total reply count, read at bind time to place the end-of-list
     * footer.
     */
    private List<Integer> total;
    /**
     * Draft text saved when the pop is cancelled and offered to the next pop; it starts unset and
     * is cleared on send.
     */
    private String tempContent;

    public interface OnReplyCommentSuccessLister {
        void OnRefresh();
    }

    public void setOnReplyCommentSuccessListener(OnReplyCommentSuccessLister onReplyCommentSuccessListener) {
        this.onReplyCommentSuccessLister = onReplyCommentSuccessListener;
    }

    public CommentDetailAdapter(Context context, String id, String type, List<CommentDetailModel.ResultDTO.DataDTO> dataDTOList, List<Integer> total) {
        this.context = context;
        this.id = id;
        this.type = type;
        this.dataDTOList = dataDTOList;
        this.total = total;
    }


    @Override
    public CommentDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        CommentDetailAdapter.ViewHolder holder = new CommentDetailAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CommentDetailAdapter.ViewHolder holder, final int position) {
        GlideLoadUtils.getInstance().glideLoad(context, Util.ishttp(dataDTOList.get(position).getSend_image()), holder.img_head);
        holder.tv_name.setText(dataDTOList.get(position).getSend_name());
        holder.tv_time.setText(dataDTOList.get(position).getNow_date());

        // is_show_receive 1 marks a reply aimed at a named receiver; any other value shows the
        // plain content.
        if (dataDTOList.get(position).getIs_show_receive() == 1) {
            String temp = "回复" + dataDTOList.get(position).getReceive_name() + " " + dataDTOList.get(position).getContent();
            SpannableString spannableString = new SpannableString(temp);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
            // Gray covers "回复" plus the receiver name, so the span length is the name's length
            // plus the 2 leading characters. With receiver "Li", tempLength is 4, so "回复Li" is
            // gray while the space and the content keep the view's color.
            int tempLength = dataDTOList.get(position).getReceive_name().length() + 2;
            spannableString.setSpan(foregroundColorSpan, 0, tempLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_content.setText(spannableString);
        } else {
            holder.tv_content.setText(dataDTOList.get(position).getContent());
        }

        // The reply button hides on the signed-in user's own replies, compared by sender_id.
        if (new CacheSharedPreferences(context).getUserID().equals(dataDTOList.get(position).getSender_id())) {
            holder.tv_reply.setVisibility(View.GONE);
        } else {
            holder.tv_reply.setVisibility(View.VISIBLE);
            holder.tv_reply.setTag(position);
            holder.tv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (int) view.getTag();
                    // The cast requires the adapter's context to be an Activity. This row's sender
                    // becomes the receiver of the new reply, and its forum_msg_id becomes the
                    // parent.
                    new CommentPop((Activity) context, tempContent,"回复" + dataDTOList.get(index).getSend_name(), new CommentPop.EditTextPopListener() {
                        @Override
                        public void onSendContent(String content) {
                            tempContent="";
                            comment(dataDTOList.get(index).getSend_name(), content, dataDTOList.get(index).getForum_msg_id());
                        }
                        @Override
                        public void onCancelSendContent(String content) {
                            tempContent=content;
                        }
                    }).showAtLocation(holder.tv_reply, Gravity.BOTTOM, 0, 0);
                }
            });
        }

        // The footer shows under the last reply overall, where position + 1 equals the total; for
        // example, a total of 3 at position 2.
        if ((position + 1) == total.get(0)) {
            holder.linear_no_comment.setVisibility(View.VISIBLE);
        } else {
            holder.linear_no_comment.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return dataDTOList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rv_parent;
        CircleImageView img_head;
        TextView tv_name, tv_time, tv_reply, tv_content;
        LinearLayout linear_reply;
        LinearLayout linear_no_comment;

        public ViewHolder(View view) {
            super(view);
            rv_parent = view.findViewById(R.id.rv_parent);
            // The light gray background and the hidden reply block set replies apart in the shared
            // comment layout; they are set once per holder because binding never changes them.
            rv_parent.setBackgroundColor(Color.parseColor("#f8f8f8"));
            img_head = view.findViewById(R.id.img_head);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            tv_reply = view.findViewById(R.id.tv_reply);
            tv_content = view.findViewById(R.id.tv_content);
            linear_reply = view.findViewById(R.id.linear_reply);
            linear_reply.setVisibility(View.GONE);
            linear_no_comment = view.findViewById(R.id.linear_no_comment);
        }
    }


    /**
     * name is the receiver shown on the new local entry. The endpoint is recruit for type
     * "recruit" or "find_team", and engagement otherwise.
     */
    private void comment(String name, String content, String parent_id) {
        String httpUrl;
        if (type.equals("recruit") || type.equals("find_team")) {
            httpUrl = "recruit/" + id + "/comment";
        } else {
            httpUrl = "engagement/" + id + "/comment";
        }
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("parent_id", parent_id);
        NetWorkUtils netWorkUtils = new NetWorkUtils(context);
        netWorkUtils.SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                ReplyCommentSuccessModel replyCommentSuccessModel = gson.fromJson(json, ReplyCommentSuccessModel.class);

                List<CommentDetailModel.ResultDTO.DataDTO> temp = new ArrayList<>();
                CommentDetailModel.ResultDTO.DataDTO  dataDTO = new CommentDetailModel.ResultDTO.DataDTO();
                dataDTO.setSend_image(replyCommentSuccessModel.getResult().getImage());
                dataDTO.setSend_name(replyCommentSuccessModel.getResult().getNickname());
                dataDTO.setReceive_name(name);
                dataDTO.setContent(replyCommentSuccessModel.getResult().getContent());
                // The server result supplies the image, nickname and content. The time reads "刚刚"
                // (just now), and is_show_receive is 1 so the entry renders with its gray receiver
                // prefix.
                dataDTO.setNow_date("刚刚");
                dataDTO.setIs_show_receive(1);
                temp.add(dataDTO);
                // The newest reply goes first, shifting every existing row down by one position.
                dataDTOList.addAll(0,temp);
                onReplyCommentSuccessLister.OnRefresh();
            }
        });
        netWorkUtils.Post(httpUrl, map);
    }

}
