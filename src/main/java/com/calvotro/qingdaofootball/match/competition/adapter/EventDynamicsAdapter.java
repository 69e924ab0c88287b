/*
 * Feeds a RecyclerView with news-style items: image, title, a type label with a colored rounded
 * background, and the writer. Unlike the other event adapters here it has no empty-state row, so
 * an empty list shows nothing. Each row stores its position as the click view's tag. On tap that
 * tag picks the entry whose story_id is sent to InfoDetailActivity. The label background comes
 * from the entry's tag_color when it is 7 characters long, and from the fixed fallback "#FE4848"
 * in every other case.
 */
package com.calvotro.qingdaofootball.match.competition.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.activity.InfoDetailActivity;
import com.calvotro.qingdaofootball.match.competition.model.CompetitionDynamicModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

/**
 * 动态-列表
 */
public class EventDynamicsAdapter extends RecyclerView.Adapter<EventDynamicsAdapter.ViewHolder> {

    /**
     * Used for image loading, dp conversion and starting InfoDetailActivity.
     */
    Context context;
    /**
     * Read both when binding and later on click, so its contents must still match the displayed
     * rows when a tap happens.
     */
    private List<CompetitionDynamicModel.ResultBean.DataBean> dataList;

    public EventDynamicsAdapter(Context context, List<CompetitionDynamicModel.ResultBean.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;

    }

    @NonNull
    @Override
    public EventDynamicsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout; there is no view type switch.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_dynamics_item, parent, false);

        return new EventDynamicsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final EventDynamicsAdapter.ViewHolder holder, int position) {
        // The tag is rewritten on every bind, so a recycled holder opens the story of the entry it
        // now shows.
        holder.click_view.setTag(position);
        holder.click_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads back the position stored at bind time to find the tapped entry.
                int pos = (int) v.getTag();
                Intent intent = new Intent(context, InfoDetailActivity.class);
                intent.putExtra("story_id", dataList.get(pos).getStory_id());
                context.startActivity(intent);

            }
        });


        // Cover image URL goes through Util.ishttp, with info_default_image as both placeholder
        // and error image.
        GlideLoadUtils.getInstance().GlideImage(context, Util.ishttp(dataList.get(position).getTitle_page()),
                holder.info_image, R.mipmap.info_default_image, R.mipmap.info_default_image, 4);

        holder.info_title.setText(dataList.get(position).getTitle());
        // A null or empty target title shows the placeholder "暂无" instead of blank text.
        if (dataList.get(position).getTarget_title() != null && dataList.get(position).getTarget_title().length() > 0) {
            holder.info_type.setText(dataList.get(position).getTarget_title());
        } else {
            holder.info_type.setText("暂无");
        }

        //设置类型标签
        if (dataList.get(position).getTag_color() != null && dataList.get(position).getTag_color().length() > 0) {
            // Only a 7-character value such as "#1A2B3C" is parsed as the label color. Other
            // lengths, like "#FFF" or an 8-digit form, fall back to "#FE4848".
            if (dataList.get(position).getTag_color().length() == 7) {
                int color = Color.parseColor(dataList.get(position).getTag_color());

                //创建形状
                GradientDrawable drawable = new GradientDrawable();
                //设置颜色
                drawable.setColor(color);

                //设置圆角
                drawable.setCornerRadius(Util.dip2px(context, 1));
                // A fresh drawable is built on each bind, so rows never share a background object.
                holder.info_type.setBackground(drawable);

            } else {
                // Fallback color when tag_color has the wrong length.
                int color = Color.parseColor("#FE4848");

                //创建形状
                GradientDrawable drawable = new GradientDrawable();
                //设置颜色
                drawable.setColor(color);

                //设置圆角
                drawable.setCornerRadius(Util.dip2px(context, 1));
                holder.info_type.setBackground(drawable);
            }
        } else {

            // The same fallback color and shape are used when tag_color is null or empty.
            int color = Color.parseColor("#FE4848");

            //创建形状
            GradientDrawable drawable = new GradientDrawable();
            //设置颜色
            drawable.setColor(color);

            //设置圆角
            drawable.setCornerRadius(Util.dip2px(context, 1));
            holder.info_type.setBackground(drawable);

        }

        // Writer text is set with no placeholder, unlike the type label.
        holder.info_fa.setText(dataList.get(position).getWriter());
    }

    @Override
    public int getItemCount() {
        // Exactly the list size; an empty list yields no rows at all.
        return dataList.size();
    }

    /**
     * Caches the click area, texts and image of one item so binding avoids repeated lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout click_view;
        TextView info_fa, info_title, info_type;
        ImageView info_image;

        ViewHolder(View view) {
            super(view);

            click_view = view.findViewById(R.id.click_view);
            info_title = view.findViewById(R.id.info_title);
            info_type = view.findViewById(R.id.info_type);
            info_fa = view.findViewById(R.id.info_fa);
            info_image = view.findViewById(R.id.info_image);

        }
    }
}
