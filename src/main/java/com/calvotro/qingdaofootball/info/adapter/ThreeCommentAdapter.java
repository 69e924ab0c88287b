/*
 * Binds a short list of post comments into the reply row layout, using only its single-user row.
 * Each row shows the nickname followed by a full-width colon, then the comment text. The adapter
 * holds the list passed in by reference, so changes to it appear once the owner notifies the
 * adapter.
 */
package com.calvotro.qingdaofootball.info.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.model.RecruitFindTeamEngagementModel;

import java.util.List;

/**
 * Comment preview under a post (at most three, as the list adapter keeps them): "name：" then the
 * comment, in the one-user row of the reply layout.
 */
public class ThreeCommentAdapter extends RecyclerView.Adapter<ThreeCommentAdapter.ViewHolder> {
    private List<RecruitFindTeamEngagementModel.Result.data.forums.forumData> data;

    public ThreeCommentAdapter(List<RecruitFindTeamEngagementModel.Result.data.forums.forumData> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The reply layout has a one-user row and a two-user row. Only the first is used here, so
        // the second is hidden on every bind.
        holder.linear_one_user.setVisibility(View.VISIBLE);
        holder.linear_two_user.setVisibility(View.GONE);
        // A null nickname would print as "null：", because string concatenation turns null into
        // that word.
        holder.tv_send_name1.setText(data.get(position).getNickname() + "：");
        holder.tv_content1.setText(data.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linear_one_user, linear_two_user;
        TextView tv_send_name1, tv_content1;

        public ViewHolder(View view) {
            super(view);
            linear_one_user = view.findViewById(R.id.linear_one_user);
            linear_two_user = view.findViewById(R.id.linear_two_user);
            tv_send_name1 = view.findViewById(R.id.tv_send_name1);
            tv_content1 = view.findViewById(R.id.tv_content1);
        }
    }
}
