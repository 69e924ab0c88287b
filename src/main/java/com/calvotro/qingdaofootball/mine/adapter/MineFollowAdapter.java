/*
 * Shows a list of players with avatar, name, area and a follow button, and keeps each row's follow
 * flag in the shared list in step with the server. onBindViewHolder fills a row from dataDTOList
 * and wires two click handlers that read the row index from the view's tag. Clicking the row opens
 * the player's home page. The button follows at once, or asks for confirmation first when the
 * player is already followed. follow and cancelFollow post to the same endpoint and, in their
 * success callback, flip the item's flag and redraw the list.
 */
package com.calvotro.qingdaofootball.mine.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.mine.activity.PlayerHomePageActivity;
import com.calvotro.qingdaofootball.mine.model.MineFollowModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.CircleImageView;
import com.calvotro.qingdaofootball.view.dialog.AlertViewDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineFollowAdapter extends RecyclerView.Adapter<MineFollowAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied, so the isFollowed changes made here are visible to the
     * caller, and any change the caller makes needs a notify call before it shows.
     */
    private List<MineFollowModel.ResultDTO.DataDTO> dataDTOList;

    public MineFollowAdapter(Context mContext, List<MineFollowModel.ResultDTO.DataDTO> dataDTOList) {
        this.mContext = mContext;
        this.dataDTOList = dataDTOList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mine_follow, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MineFollowAdapter.ViewHolder holder, int position) {
        // The position goes into the tag so the listener reads the index when clicked; each
        // notifyDataSetChanged rebinds every row and rewrites these tags.
        holder.linearClick.setTag(position);
        holder.linearClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (int) view.getTag();
                Intent intent = new Intent(mContext, PlayerHomePageActivity.class);
                // The cast below needs mContext to be an Activity; the result comes back to that
                // Activity with request code 100.
                intent.putExtra("user_id", dataDTOList.get(index).getTarget_id());
                ((Activity) mContext).startActivityForResult(intent, 100);
            }
        });
        // The same default drawable is passed for both image slots, so rows without a usable image
        // show the stock player picture.
        GlideLoadUtils.getInstance().GlideImage(mContext, Util.ishttp(dataDTOList.get(position).getImage()),
                holder.head, R.mipmap.default_player_image, R.mipmap.default_player_image, 0);

        holder.name.setText(dataDTOList.get(position).getTitle());
        holder.area.setText(dataDTOList.get(position).getArea());
        // Only the exact string "1" counts as followed; any other value, such as "0", gets the
        // follow style: 17dp padding on both sides, the selector background and the add icon.
        if (dataDTOList.get(position).getIsFollowed().equals("1")) {
            holder.follow.setText("已关注");
            // The already-followed label takes 10dp left and 11dp right padding, against 17dp on
            // each side for the follow label.
            holder.follow.setPadding(Util.dip2px(mContext, 10), 0, Util.dip2px(mContext, 11), 0);
            holder.follow.setBackgroundResource(R.drawable.ddgray_radius_2dp);
            holder.follow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.white_g_logo, 0, 0, 0);
        } else {
            holder.follow.setText("关注");
            holder.follow.setPadding(Util.dip2px(mContext, 17), 0, Util.dip2px(mContext, 17), 0);
            holder.follow.setBackgroundResource(R.drawable.btn_click_2dp_selector);
            holder.follow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.white_add_logo, 0, 0, 0);
        }
        holder.follow.setTag(position);
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (int) view.getTag();
                // The flag is read again at click time, not taken from bind time, so a follow that
                // has completed since the last bind still picks the right branch.
                if (dataDTOList.get(index).getIsFollowed().equals("1")) {
                    // Unfollowing goes through a confirmation dialog; its cancel handler does
                    // nothing, so dismissing it leaves the flag unchanged.
                    AlertViewDialog alertViewDialog = new AlertViewDialog(mContext, "提示", "确定要取消关注该球员吗？", "确定", "取消");
                    alertViewDialog.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                        @Override
                        public void onOkListener() {
                            cancelFollow(dataDTOList.get(index).getTarget_id(), index);
                        }

                        @Override
                        public void onCancelListener() {

                        }
                    });
                    alertViewDialog.show();

                } else {
                    // Following needs no confirmation and goes straight to the request.
                    follow(dataDTOList.get(index).getTarget_id(), index);
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        return dataDTOList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linearClick;
        CircleImageView head;
        TextView name, area, follow;

        private ViewHolder(@NonNull View view) {
            super(view);
            linearClick = (LinearLayout) view.findViewById(R.id.linearClick);
            head = (CircleImageView) view.findViewById(R.id.head);
            name = (TextView) view.findViewById(R.id.name);
            area = (TextView) view.findViewById(R.id.area);
            follow = (TextView) view.findViewById(R.id.follow);

        }
    }

    /**
     * Only onSuccess is overridden here, so the row's flag changes only after the server answers
     * with success.
     */
    private void follow(String target_id, int index) {
        Map<String, String> map = new HashMap<>();
        map.put("target_id", target_id);
        new NetWorkUtils(mContext).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                dataDTOList.get(index).setIsFollowed("1");
                // Redraws every row rather than just index, which also rebinds the tags and button
                // styles.
                notifyDataSetChanged();
            }
        }).Post(Interface.user_followed, map);
    }

    // Unfollow is sent as a POST with a "_method" override of DELETE
    private void cancelFollow(String target_id, int index) {
        Map<String, String> map = new HashMap<>();
        map.put("target_id", target_id);
        map.put("_method", "DELETE");
        new NetWorkUtils(mContext).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // Sets "0", which the bind check treats as not followed, turning the button back
                // into the follow style.
                dataDTOList.get(index).setIsFollowed("0");
                notifyDataSetChanged();
            }
        }).Post(Interface.user_followed, map);
    }

}
