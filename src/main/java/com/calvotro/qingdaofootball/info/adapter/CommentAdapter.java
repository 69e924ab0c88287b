/*
 * Binds top-level comments on a recruit or engagement post, each with a nested list of reply
 * previews, and lets the signed-in user reply to other users' comments. A tap on reply opens
 * CommentPop, and sending calls comment(). That method posts to the server and, on success, edits
 * the comment's reply list and count in place, then asks the owner to refresh through
 * OnReplyCommentSuccessLister. Tapping the more-replies line opens CommentDetailDialog, which
 * reports a new reply total back the same way. The owner must set that listener before either path
 * completes, since both call it directly.
 */
package com.calvotro.qingdaofootball.info.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.model.AllCommentModel;
import com.calvotro.qingdaofootball.info.model.ReplyCommentSuccessModel;
import com.calvotro.qingdaofootball.login.login.activity.RecommendedLoginActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.CircleImageView;
import com.calvotro.qingdaofootball.view.dialog.CommentDetailDialog;
import com.calvotro.qingdaofootball.view.pop.CommentPop;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    private List<AllCommentModel.ResultDTO.DataDTO> dataDTOList;
    private Activity activity;
    private String id;
    /**
     * Post kind: "recruit" and "find_team" pick the recruit endpoint in comment(), and any other
     * value picks the engagement endpoint.
     */
    private String type;
    private OnReplyCommentSuccessLister onReplyCommentSuccessLister;
    /**
     * One-element holder whose first value is the total comment count; it is shared by reference,
     * so a change by its owner shows at the next bind.
     */
    private List<Integer> total;
    /**
     * Draft reply text saved when the pop is cancelled and handed to the next CommentPop so the
     * user can continue it; it is cleared on send, and one draft is shared by every row.
     */
    private String tempContent ="";

    public interface OnReplyCommentSuccessLister {
        void OnRefresh();
    }

    public void setOnReplyCommentSuccessListener(OnReplyCommentSuccessLister onReplyCommentSuccessListener) {
        this.onReplyCommentSuccessLister = onReplyCommentSuccessListener;
    }

    public CommentAdapter(Activity activity, String id, String type, List<AllCommentModel.ResultDTO.DataDTO> dataDTOList, List<Integer> total) {
        this.activity = activity;
        this.id = id;
        this.type = type;
        this.dataDTOList = dataDTOList;
        this.total = total;
    }


    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_comment, parent, false);
        CommentAdapter.ViewHolder holder = new CommentAdapter.ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(CommentAdapter.ViewHolder holder, final int position) {
        // The avatar path goes through Util.ishttp before Glide loads it, with the default player
        // image as fallback.
        GlideLoadUtils.getInstance().glideLoad(activity, Util.ishttp(dataDTOList.get(position).getImage()), holder.img_head, R.mipmap.default_player_image);
        if (!Util.isNull(dataDTOList.get(position).getNickname())) {
            holder.tv_name.setText(dataDTOList.get(position).getNickname());
        } else {
            // When Util.isNull reports the nickname missing, the row shows "暂无昵称" (no nickname
            // yet).
            holder.tv_name.setText("暂无昵称");
        }
        holder.tv_time.setText(dataDTOList.get(position).getNow_date());

        holder.tv_content.setText(dataDTOList.get(position).getContent());

        // A new ReplyAdapter is built on every bind, so the nested list shows this comment's
        // current child list, including replies that comment() added.
        ReplyAdapter replyAdapter = new ReplyAdapter(dataDTOList.get(position).getChild());
        holder.recyclerView.setAdapter(replyAdapter);

        // Shows the end-of-list footer only under the last comment overall: with a total of 5,
        // position 4 gives 4 + 1 == 5 and the footer appears. Every other row hides it, which also
        // resets recycled views.
        if ((position + 1) == total.get(0)) {
            holder.linear_no_comment.setVisibility(View.VISIBLE);
        } else {
            holder.linear_no_comment.setVisibility(View.GONE);
        }

        // Replying to one's own comment is not offered: the button hides when the cached user id
        // equals the comment's user_id.
        if (new CacheSharedPreferences(activity).getUserID().equals(dataDTOList.get(position).getUser_id())) {
            holder.tv_reply.setVisibility(View.GONE);
        } else {
            holder.tv_reply.setVisibility(View.VISIBLE);
            // The tag stores the bound position, so the click handler reads the row this view was
            // last bound for.
            holder.tv_reply.setTag(position);
            holder.tv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A user id present in the cache counts as signed in; otherwise the login
                    // screen opens with request code 100 and no pop is shown.
                    if (!Util.isNull(new CacheSharedPreferences(activity).getUserID())) {

                        int index = (int) view.getTag();
                        // The pop is prefilled with the saved draft and titled "回复" (reply) plus
                        // the target's nickname.
                        new CommentPop(activity,tempContent, "回复" + dataDTOList.get(index).getNickname(), new CommentPop.EditTextPopListener() {
                            @Override
                            public void onSendContent(String content) {
                                tempContent ="";
                                // The new reply's parent is this comment's forum_msg_id.
                                comment(index, content, dataDTOList.get(index).getForum_msg_id());
                            }

                            @Override
                            public void onCancelSendContent(String content) {
                                tempContent =content;
                            }
                        }).showAtLocation(holder.tv_reply, Gravity.BOTTOM, 0, 0);


                    } else {
                        //未登录跳转
                        Intent intent = new Intent(activity, RecommendedLoginActivity.class);
                        activity.startActivityForResult(intent, 100);
                    }
                }
            });
        }

        // child_total is the server's reply count and can exceed the previews in the child list.
        // Zero hides both the reply block and the more link, 1 or 2 shows the block only, and
        // above 2 adds the more link.
        if (dataDTOList.get(position).getChild_total() > 0) {
            holder.linear_reply.setVisibility(View.VISIBLE);
            if (dataDTOList.get(position).getChild_total() > 2) {
                holder.tv_more_reply.setVisibility(View.VISIBLE);
                // Counts the replies that are not previewed: a child_total of 7 gives "查看更多5条回复",
                // meaning view 5 more replies.
                String temp2 = "查看更多" + (dataDTOList.get(position).getChild_total() - 2) + "条回复";
                holder.tv_more_reply.setText(String.valueOf(temp2));
                holder.tv_more_reply.setTag(position);
                holder.tv_more_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = (int) view.getTag();
                        CommentDetailDialog commentDetailDialog = new CommentDetailDialog(activity, id, type, dataDTOList.get(index).getUser_id(), dataDTOList.get(index).getForum_msg_id(), dataDTOList.get(index).getImage(), dataDTOList.get(index).getNickname(), dataDTOList.get(index).getNow_date(), dataDTOList.get(index).getContent(), new CommentDetailDialog.CommentDetailDialogLister() {
                            @Override
                            public void onRefresh(int child_total) {
                                // Stores the dialog's new reply total on this comment before the
                                // owner refreshes, so the rebound row shows the new count.
                                dataDTOList.get(index).setChild_total(child_total);
                                onReplyCommentSuccessLister.OnRefresh();
                            }
                        });
                        commentDetailDialog.show();
                    }
                });
            } else {
                holder.tv_more_reply.setVisibility(View.GONE);
            }
        } else {
            holder.tv_more_reply.setVisibility(View.GONE);
            holder.linear_reply.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return dataDTOList.size();
    }

    /**
     * Non-static so its constructor can use the adapter's activity for the nested list's layout
     * manager.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView img_head;
        TextView tv_name, tv_time,  tv_reply, tv_content, tv_more_reply;
        RecyclerView recyclerView;
        LinearLayout linear_reply;
        LinearLayout linear_no_comment;

        public ViewHolder(View view) {
            super(view);
            img_head = view.findViewById(R.id.img_head);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            tv_reply = view.findViewById(R.id.tv_reply);
            tv_content = view.findViewById(R.id.tv_content);
            linear_reply = view.findViewById(R.id.linear_reply);
            recyclerView = view.findViewById(R.id.recyclerView);
            // Each row's nested reply list gets its own vertical layout manager once, when the
            // holder is created.
            LinearLayoutManager LayoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(LayoutManager);
            tv_more_reply = view.findViewById(R.id.tv_more_reply);
            linear_no_comment = view.findViewById(R.id.linear_no_comment);
        }
    }


    /**
     * Posts a reply to the comment at index and, on success, updates that comment's previews
     * locally instead of reloading them.
     */
    private void comment(int index, String content, String parent_id) {
        String httpUrl;
        if (type.equals("recruit") || type.equals("find_team")) {
            httpUrl = "recruit/" + id + "/comment";
        } else {
            httpUrl = "engagement/" + id + "/comment";
        }
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("parent_id", parent_id);
        NetWorkUtils netWorkUtils = new NetWorkUtils(activity);
        netWorkUtils.SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                ReplyCommentSuccessModel replyCommentSuccessModel = gson.fromJson(json, ReplyCommentSuccessModel.class);

                // Keeps the preview at two at most: with previews [A, B], B is dropped and the new
                // reply C goes first, giving [C, A]. With one or no previews, the new reply is
                // simply prepended.
                if (dataDTOList.get(index).getChild().size() == 2) {
                    dataDTOList.get(index).getChild().remove(1);
                }

                List<AllCommentModel.ResultDTO.DataDTO.ChildDTO> childDTOList = new ArrayList<>();
                AllCommentModel.ResultDTO.DataDTO.ChildDTO childDTO = new AllCommentModel.ResultDTO.DataDTO.ChildDTO();
                // Only the sender name and content come from the server result; the preview's
                // other fields stay unset.
                childDTO.setSend_name(replyCommentSuccessModel.getResult().getNickname());
                childDTO.setContent(replyCommentSuccessModel.getResult().getContent());
                childDTOList.add(childDTO);
                dataDTOList.get(index).getChild().addAll(0, childDTOList);
                // Raises the count by one so the more-replies line stays in step; for example, 3
                // becomes 4 and the link then reads 2 more.
                dataDTOList.get(index).setChild_total(dataDTOList.get(index).getChild_total() + 1);

                onReplyCommentSuccessLister.OnRefresh();
            }
        });
        netWorkUtils.Post(httpUrl, map);
    }

}
