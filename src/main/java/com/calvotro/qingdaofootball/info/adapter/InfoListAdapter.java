/*
 * Binds article list items to one of two row layouts chosen by app_type. The value "0" gives a
 * compact row with a small image. Any other value gives a large cover row, which shows a play
 * badge when with_video is "1". Both layouts show the title, a coloured tag label, and the writer.
 * Tapping a row opens InfoDetailActivity with the item's story_id. A separate list, total, holds
 * the overall item count in its first element, and the last row shows a footer once every item is
 * loaded.
 */
package com.calvotro.qingdaofootball.info.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.activity.InfoDetailActivity;
import com.calvotro.qingdaofootball.info.model.InfoListModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class InfoListAdapter extends RecyclerView.Adapter<InfoListAdapter.ViewHolder> {
   private List<InfoListModel.ResultBean.DataBean> data;
   private Context mContext;
    /**
     * Only element 0 is read, and it is taken as the total number of items available. The list
     * must hold at least one element. The adapter keeps the caller's list, so a count the caller
     * updates is seen on the next bind.
     */
    private List<Integer> total;

    public InfoListAdapter(Context mContext, List<InfoListModel.ResultBean.DataBean> data, List<Integer> total) {
        this.mContext = mContext;
        this.data = data;
        this.total = total;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info, parent, false);
        return new ViewHolder(view);
    }

    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The bind-time position is stored on the view so the click handler can find its item in
        // data.
        holder.ClickView.setTag(position);
        holder.ClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int postion = (int) view.getTag();
                Intent intent = new Intent(mContext, InfoDetailActivity.class);
                intent.putExtra("story_id",data.get(postion).getStory_id());
                mContext.startActivity(intent);
            }
        });

        // equals is called on app_type, so app_type must not be null. The two row containers are
        // shown or hidden on every bind so a recycled holder does not keep the other layout.
        if (data.get(position).getApp_type().equals("0")) {
            holder.info_view.setVisibility(View.VISIBLE);
            holder.info_video_view.setVisibility(View.GONE);
            GlideLoadUtils.getInstance().GlideImage(mContext,data.get(position).getTitle_page(),holder.info_image,R.mipmap.competition_default_image,R.mipmap.competition_default_image,6);
            holder.info_title.setText(data.get(position).getTitle());
            // A null or empty target_title shows the "暂未设置" placeholder instead.
            if (data.get(position).getTarget_title()!=null&&data.get(position).getTarget_title().length()>0){
                holder.info_type.setText(data.get(position).getTarget_title());
            }else {
                holder.info_type.setText("暂未设置");
            }


            holder.info_fa.setText(data.get(position).getWriter());

            if (data.get(position).getTag_color()!=null&&data.get(position).getTag_color().length()>0){
                // The tag background is a faint tint of the tag colour. Replacing "#" with "20"
                // adds an alpha byte: "#FF5500" becomes "#20FF5500", which is ARGB with alpha 0x20
                // (about 12.5% opaque). The text uses the full colour. A tag_color without "#"
                // gets a "#" prefixed as it is, which gives an opaque background. Color.parseColor
                // throws IllegalArgumentException on malformed input.
                int color1 = Color.parseColor("#"+data.get(position).getTag_color().replace("#","20"));
                GradientDrawable drawable = new GradientDrawable();
                // 设置背景色
                drawable.setColor(color1);
                drawable.setCornerRadius(Util.dip2px(mContext, 1));
                holder.info_type.setBackground(drawable);
                holder.info_type.setTextColor(Color.parseColor(data.get(position).getTag_color()));
            }else {
                // With no tag colour, the label falls back to a solid green background with white
                // text.
                int color1 = Color.parseColor("#00A048");
                GradientDrawable drawable = new GradientDrawable();
                // 设置背景色
                drawable.setColor(color1);
                drawable.setCornerRadius(Util.dip2px(mContext, 1));
                holder.info_type.setBackground(drawable);
                holder.info_type.setTextColor(Color.WHITE);
            }

        } else {
            holder.info_view.setVisibility(View.GONE);
            holder.info_video_view.setVisibility(View.VISIBLE);

            // The badge is only shown for the exact value "1". Null or any other value hides it.
            // Both branches set visibility because holders are reused.
            if (data.get(position).getWith_video()!=null&&data.get(position).getWith_video().equals("1")){
                holder.play_video_logo.setVisibility(View.VISIBLE);
            }else {
                holder.play_video_logo.setVisibility(View.GONE);
            }

            GlideLoadUtils.getInstance().GlideImage(mContext,data.get(position).getTitle_page(),holder.info_video_image,R.mipmap.big_info_default_image,R.mipmap.big_info_default_image,6);

            holder.info_video_title.setText(data.get(position).getTitle());
            if (data.get(position).getTarget_title()!=null&&data.get(position).getTarget_title().length()>0){
                holder.info_video_type.setText(data.get(position).getTarget_title());
            }else {
                holder.info_video_type.setText("暂未设置");
            }


            // This uses the same tint rule as the compact row, with "#" replaced by a 0x20 alpha
            // prefix.
            if (data.get(position).getTag_color()!=null&&data.get(position).getTag_color().length()>0){
                int color1 = Color.parseColor("#"+data.get(position).getTag_color().replace("#","20"));
                GradientDrawable drawable = new GradientDrawable();
                // 设置背景色
                drawable.setColor(color1);
                drawable.setCornerRadius(Util.dip2px(mContext, 1));
                holder.info_video_type.setBackground(drawable);
                holder.info_video_type.setTextColor(Color.parseColor(data.get(position).getTag_color()));
            }else {
                int color1 = Color.parseColor("#00A048");
                GradientDrawable drawable = new GradientDrawable();
                // 设置背景色
                drawable.setColor(color1);
                drawable.setCornerRadius(Util.dip2px(mContext, 1));
                holder.info_video_type.setBackground(drawable);
                holder.info_video_type.setTextColor(Color.WHITE);
            }


            holder.info_video_fa.setText(data.get(position).getWriter());
        }

        // The footer appears only on the final row and only when the loaded count equals the
        // total. With total 20, it shows at position 19 of 20 loaded items, and with 10 of 20
        // loaded it shows nowhere. total.get(0) is unboxed, so a null element throws. The else
        // branch hides the footer on recycled holders.
        if (data.size()==total.get(0)&&data.size()-1==position){
            holder.linear_no_comment.setVisibility(View.VISIBLE);
        }else {
            holder.linear_no_comment.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * The holder keeps views for both layouts. Each bind fills only the visible one.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ClickView;
        LinearLayout linear_no_comment;
        RelativeLayout info_view,info_video_view;
        TextView info_title,info_video_title,
                info_type,info_video_type,
                info_fa,info_video_fa;
        ImageView info_image,info_video_image,play_video_logo;
        public ViewHolder(View view) {
            super(view);
            ClickView=view.findViewById(R.id.ClickView);
            linear_no_comment=view.findViewById(R.id.linear_no_comment);
            info_view=view.findViewById(R.id.info_view);
            info_video_view=view.findViewById(R.id.info_video_view);
            info_title=view.findViewById(R.id.info_title);
            info_video_title=view.findViewById(R.id.info_video_title);
            info_type=view.findViewById(R.id.info_type);
            info_video_type=view.findViewById(R.id.info_video_type);
            info_fa=view.findViewById(R.id.info_fa);
            info_video_fa=view.findViewById(R.id.info_video_fa);
            info_image=view.findViewById(R.id.info_image);
            info_video_image=view.findViewById(R.id.info_video_image);
            play_video_logo=view.findViewById(R.id.play_video_logo);

        }
    }

}
