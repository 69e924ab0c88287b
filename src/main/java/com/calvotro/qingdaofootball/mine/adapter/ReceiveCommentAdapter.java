/*
 * Shows a list of comments received by the user, one row per entry in dataDTOList. Each row shows
 * the commenter's avatar, name and time, the comment text, and the item the comment belongs to.
 * The comment text gets the replied-to user's name in bold blue when there is one. Tapping the
 * avatar opens that commenter's home page, and tapping the item block opens a detail screen. The
 * reply button appears only when type's first entry is "0"; it opens a CommentPop and posts the
 * reply through comment(). tempContent is one unsent draft shared by every row.
 */
package com.calvotro.qingdaofootball.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.activity.RecruitFindTeamEngagementDetailActivity;
import com.calvotro.qingdaofootball.mine.activity.PlayerHomePageActivity;
import com.calvotro.qingdaofootball.mine.model.RSCommentModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.CircleImageView;
import com.calvotro.qingdaofootball.view.StrokeTextView;
import com.calvotro.qingdaofootball.view.pop.CommentPop;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiveCommentAdapter extends RecyclerView.Adapter<ReceiveCommentAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Only element 0 is read; when it equals "0" each row shows a reply button, and an empty list
     * throws when binding.
     */
    private List<String> type;
    private List<RSCommentModel.ResultDTO.DataDTO> dataDTOList;
    /**
     * Holds text typed and then cancelled, so the next popup starts from it. It is shared by all
     * rows, so a draft left on one row reappears when replying on another.
     */
    private String tempContent = "";

    public ReceiveCommentAdapter(Context mContext, List<String> type, List<RSCommentModel.ResultDTO.DataDTO> dataDTOList) {
        this.mContext = mContext;
        this.type = type;
        this.dataDTOList = dataDTOList;
    }

    @NonNull
    @Override
    public ReceiveCommentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_receive_comment, parent, false);
        return new ReceiveCommentAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReceiveCommentAdapter.ViewHolder holder, int position) {

        // Each clickable view stores the bound position as its tag, and its listener reads the tag
        // back at click time to index dataDTOList.
        holder.rv_user_image.setTag(position);
        holder.rv_user_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int tag = (int) view.getTag();

                Intent intent = new Intent(mContext, PlayerHomePageActivity.class);
                // The cast below requires mContext to be an Activity; any other Context throws
                // ClassCastException on click.
                intent.putExtra("user_id", dataDTOList.get(tag).getHome_user_id());
                ((Activity) mContext).startActivity(intent);
            }
        });

        // Loads the commenter's avatar, with the default player image as the fallback.
        GlideLoadUtils.getInstance().glideLoad(mContext, Util.ishttp(dataDTOList.get(position).getHome_image()),
                holder.img_head, R.mipmap.default_player_image);

        holder.tv_name.setText(dataDTOList.get(position).getHome_name());
        holder.tv_time.setText(dataDTOList.get(position).getCreated_at());

        // With a reply target, the text becomes "home // name：away". For example "Nice", "Li",
        // "Thanks" gives "Nice // Li：Thanks", where the prefix is 8 characters, so the name spans
        // indices 8 to 10.
        if (!Util.isNull(dataDTOList.get(position).getAway_name())) {
            String prefix = dataDTOList.get(position).getHome_content() + " // ";
            StringBuilder contentStr = new StringBuilder(prefix);
            String name = dataDTOList.get(position).getAway_name();
            contentStr.append(name).append("：").append(dataDTOList.get(position).getAway_content());

            // Both spans cover exactly the name, from prefix.length() up to but not including
            // prefix.length() + name.length().
            SpannableString span = new SpannableString(String.valueOf(contentStr));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4A90E2"));
            // highlight the replied user's name
            span.setSpan(new StyleSpan(Typeface.BOLD), prefix.length(),
                    prefix.length() + name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(colorSpan, prefix.length(),
                    prefix.length() + name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_content.setText(span);
        } else {
            holder.tv_content.setText(dataDTOList.get(position).getHome_content());
        }

        // getBelong() must be non-null for every entry, or binding throws.
        holder.tv_son_name.setText(dataDTOList.get(position).getBelong().getTitle());
        holder.tv_son_content.setText(dataDTOList.get(position).getBelong().getContent());

        // A target_id of "0" hides the item's title and content and shows tv_content_delete
        // instead. Every visibility is set in both branches because recycled holders keep what an
        // earlier row set.
        if (dataDTOList.get(position).getBelong().getTarget_id().equals("0")) {
            holder.tv_son_name.setVisibility(View.GONE);
            holder.tv_son_content.setVisibility(View.GONE);
            holder.tv_content_delete.setVisibility(View.VISIBLE);
        } else {
            holder.tv_son_name.setVisibility(View.VISIBLE);
            holder.tv_son_content.setVisibility(View.VISIBLE);
            holder.tv_content_delete.setVisibility(View.GONE);
        }

        // The reply button is hidden in the else branch, so a recycled holder does not keep it
        // visible.
        if (type.get(0).equals("0")) {
            holder.tv_reply.setVisibility(View.VISIBLE);
            holder.tv_reply.setTag(position);
            holder.tv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int tag = (int) view.getTag();
                    // The popup starts with any saved draft, and its hint is "回复" followed by the
                    // commenter's name.
                    CommentPop mCommentPop = new CommentPop((Activity) mContext, tempContent, "回复" + dataDTOList.get(tag).getHome_name(),
                            new CommentPop.EditTextPopListener() {
                                @Override
                                public void onSendContent(String str) {
                                    // The draft is cleared once text is sent, so the next popup
                                    // opens empty.
                                    tempContent = "";
                                    // The item is chosen by belong_id and belong_type, and the
                                    // commenter's home_id is sent as parent_id, so the reply nests
                                    // under that comment.
                                    comment(dataDTOList.get(tag).getBelong_id(), dataDTOList.get(tag).getBelong_type(), str, dataDTOList.get(tag).getHome_id());
                                }

                                @Override
                                public void onCancelSendContent(String str) {
                                    // Cancelling keeps the typed text as the shared draft.
                                    tempContent = str;
                                }
                            });
                    // The popup is shown at the bottom of the window holding tv_reply.
                    mCommentPop.showAtLocation(holder.tv_reply, Gravity.BOTTOM, 0, 0);
                }
            });
        } else {
            holder.tv_reply.setVisibility(View.GONE);
        }

        holder.linear_reply.setTag(position);
        holder.linear_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = (int) view.getTag();
                Intent intent = new Intent(mContext, RecruitFindTeamEngagementDetailActivity.class);

                // The detail screen gets the item's target_id. Its type is "engagement" when
                // belong_type is 3; otherwise it is "recruit" when release_type is 0, and
                // "find_team" for any other value.
                intent.putExtra("id", dataDTOList.get(tag).getBelong().getTarget_id());
                if (dataDTOList.get(tag).getBelong_type() == 3) {
                    intent.putExtra("type", "engagement");
                } else {
                    if (dataDTOList.get(tag).getBelong().getRelease_type() == 0) {
                        intent.putExtra("type", "recruit");
                    } else {
                        intent.putExtra("type", "find_team");
                    }
                }
                ((Activity) mContext).startActivity(intent);
            }
        });

        // The divider is hidden only on the last row. For example, with 5 items, position 4 hides
        // it.
        if (position + 1 == dataDTOList.size()) {
            holder.v_10_line.setVisibility(View.GONE);
        } else {
            holder.v_10_line.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return dataDTOList.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding reuses the references.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rv_user_image;
        CircleImageView img_head;
        StrokeTextView tv_name;
        TextView tv_time;
        TextView tv_content;
        TextView tv_reply;

        TextView tv_son_name;
        TextView tv_son_content;
        TextView tv_content_delete;
        View v_10_line;
        LinearLayout linear_reply;


        private ViewHolder(@NonNull View itemView) {
            super(itemView);

            rv_user_image = itemView.findViewById(R.id.rv_user_image);
            img_head = itemView.findViewById(R.id.img_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_reply = itemView.findViewById(R.id.tv_reply);

            tv_son_name = itemView.findViewById(R.id.tv_son_name);
            tv_son_content = itemView.findViewById(R.id.tv_son_content);
            tv_content_delete = itemView.findViewById(R.id.tv_content_delete);
            v_10_line = itemView.findViewById(R.id.v_10_line);
            linear_reply = itemView.findViewById(R.id.linear_reply);
        }
    }

    /**
     * Posts a reply under comment parent_id. The endpoint follows the same rule as the detail
     * screen: type 3 posts to "engagement/{id}/comment", and any other type to
     * "recruit/{id}/comment". For example, id "12" with type 3 gives "engagement/12/comment".
     */
    private void comment(String id, int type, String content, String parent_id) {
        String url;
        if (type == 3) {
            url = "engagement/" + id + "/comment";
        } else {
            url = "recruit/" + id + "/comment";
        }
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("parent_id", parent_id);

        // Only the success callback is overridden here, and it shows a "回复成功" toast.
        new NetWorkUtils(mContext).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String response) {

                ToastUtil.showToast(mContext, "回复成功");
            }
        }).Post(url, map);
    }


}
