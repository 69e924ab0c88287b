/*
 * Builds a horizontal row of cards from a list of string maps, one card per map, using the keys
 * "title", "duration" and "is_selected". onBindViewHolder first puts each recycled holder back to
 * a default look and then styles it. The card at position 0 takes one of four states, chosen by
 * its "title" value. Every later card is a plain clickable entry, shown green when "is_selected"
 * is "1" and gray otherwise. Clicks on clickable cards reach the listener given to
 * setOnItemClickListener, which receives the card's adapter position.
 */
package com.calvotro.qingdaofootball.live.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;

import java.util.List;
import java.util.Map;

public class LiveSelectHorizontalListAdapter extends RecyclerView.Adapter<LiveSelectHorizontalListAdapter.ViewHolder> {


    /**
     * Must be called before any clickable card is tapped, because the click handlers call the
     * listener without a null check.
     */
    public void setOnItemClickListener(OnItemClickLister onItemClickLister) {
        this.onItemClickLister = onItemClickLister;
    }

    /**
     * Kept by reference as passed to the constructor, so later edits to the list appear once the
     * adapter is notified. getItemCount reads its size, so it must not be null.
     */
    private List<Map<String, String>> data;
    private OnItemClickLister onItemClickLister;


    /**
     * Looks up the card's child views once per inflated item, so binding does not search the
     * layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View view_temp;
        public RelativeLayout rv_data;
        public TextView tv_content;
        public TextView tv_time;
        public TextView tv_date;
        public LinearLayout linear_living;
        public LinearLayout linear_time_date;


        public ViewHolder(View v) {
            super(v);
            view_temp = v.findViewById(R.id.view_temp);
            rv_data = v.findViewById(R.id.rv_data);
            tv_date = v.findViewById(R.id.tv_date);
            tv_time = v.findViewById(R.id.tv_time);
            tv_content = v.findViewById(R.id.tv_content);
            linear_living = v.findViewById(R.id.linear_living);
            linear_time_date = v.findViewById(R.id.linear_time_date);
        }
    }

    public LiveSelectHorizontalListAdapter(List<Map<String, String>> data) {
        this.data = data;
    }


    @Override
    public LiveSelectHorizontalListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView attaches the item itself, while layout
        // parameters still come from the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_live_select, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final LiveSelectHorizontalListAdapter.ViewHolder holder, final int position) {
            // Holders are reused, so this block undoes whatever an earlier bind left behind. It
            // removes any click listener, which keeps cards in the unclickable states unclickable,
            // and it restores the default visibilities and non-bold content text.
            holder.rv_data.setOnClickListener(null);
            holder.linear_living.setVisibility(View.GONE);
            holder.linear_time_date.setVisibility(View.VISIBLE);
            holder.tv_date.setVisibility(View.VISIBLE);
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.getPaint().setFakeBoldText(false);
            holder.tv_time.setVisibility(View.VISIBLE);

            // Only the first card looks at "title" to pick a state. A title that matches none of
            // the four literals keeps just the defaults above, with view_temp shown.
            if (position == 0) {
                holder.view_temp.setVisibility(View.VISIBLE);
                // The first map must contain "title", since equals is called on its value. The
                // "未开播" state puts the "is_selected" entry in tv_time and the "duration" entry in
                // tv_date, all in #AAAAAA on the gray border, and adds no click listener.
                if (data.get(position).get("title").equals("未开播")) {
                    holder.rv_data.setVisibility(View.VISIBLE);
                    holder.tv_date.setVisibility(View.VISIBLE);
                    holder.tv_time.setVisibility(View.VISIBLE);
                    holder.rv_data.setBackgroundResource(R.drawable.gray_radius_border_2dp);
                    holder.tv_time.setTextColor(Color.parseColor("#AAAAAA"));
                    holder.tv_content.setTextColor(Color.parseColor("#AAAAAA"));
                    holder.tv_time.setText(data.get(position).get("is_selected"));
                    holder.tv_time.getPaint().setFakeBoldText(false);
                    holder.tv_date.setText(data.get(position).get("duration"));
                    holder.tv_date.getPaint().setFakeBoldText(true);
                    holder.tv_content.setText("未开播");
                } else if (data.get(position).get("title").equals("正在直播")) {
                    // For "正在直播" the card hides its time/date block and content text, shows
                    // linear_living on the green border, and stays unclickable.
                    holder.rv_data.setVisibility(View.VISIBLE);
                    holder.rv_data.setBackgroundResource(R.drawable.green_radius_border_2dp);
                    holder.linear_living.setVisibility(View.VISIBLE);
                    holder.tv_date.setVisibility(View.GONE);
                    holder.tv_time.setVisibility(View.GONE);
                    holder.tv_content.setVisibility(View.GONE);
                    holder.linear_time_date.setVisibility(View.GONE);
                } else if (data.get(position).get("title").equals("录像")) {
                    // A "录像" card whose "duration" is "已被删除" gets the green border and a bold
                    // green title but no listener, so tapping it does nothing. Any other duration
                    // makes it a normal selectable card.
                    if (data.get(position).get("duration").equals("已被删除")) {
                        holder.rv_data.setVisibility(View.VISIBLE);
                        holder.tv_content.setText(data.get(position).get("title"));
                        holder.tv_content.getPaint().setFakeBoldText(true);
                        holder.tv_time.setText(data.get(position).get("duration"));
                        holder.tv_time.getPaint().setFakeBoldText(false);
                        holder.rv_data.setBackgroundResource(R.drawable.green_radius_border_2dp);
                        holder.tv_time.setTextColor(Color.parseColor("#AAAAAA"));
                        holder.tv_content.setTextColor(Color.parseColor("#00A048"));
                    } else {
                        // The position is stored as the view's tag and read back on click, so the
                        // listener reports the position this holder was last bound to.
                        holder.rv_data.setTag(position);
                        holder.rv_data.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int mPosition = (int) v.getTag();
                                onItemClickLister.OnItemClick(mPosition);
                            }
                        });
                        holder.rv_data.setVisibility(View.VISIBLE);
                        holder.tv_content.setText(data.get(position).get("title"));
                        holder.tv_time.setText(data.get(position).get("duration"));
                        holder.tv_time.getPaint().setFakeBoldText(false);
                        // "is_selected" must be present here. "1" gives the green border and green
                        // text, and any other value, for example "0", gives the gray look.
                        if (data.get(position).get("is_selected").equals("1")) {
                            holder.rv_data.setBackgroundResource(R.drawable.green_radius_border_2dp);
                            holder.tv_time.setTextColor(Color.parseColor("#00A048"));
                            holder.tv_content.setTextColor(Color.parseColor("#00A048"));
                        } else {
                            holder.rv_data.setBackgroundResource(R.drawable.gray_radius_border_2dp);
                            holder.tv_time.setTextColor(Color.parseColor("#AAAAAA"));
                            holder.tv_content.setTextColor(Color.parseColor("#AAAAAA"));
                        }
                    }
                } else if (data.get(position).get("title").equals("集锦")) {
                    // A "集锦" card at position 0 behaves like any later card: it is clickable and
                    // styled by "is_selected".
                    holder.rv_data.setTag(position);
                    holder.rv_data.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int mPosition = (int) v.getTag();
                            onItemClickLister.OnItemClick(mPosition);
                        }
                    });
                    holder.rv_data.setVisibility(View.VISIBLE);
                    holder.tv_content.setText(data.get(position).get("title"));
                    holder.tv_time.setText(data.get(position).get("duration"));
                    holder.tv_time.getPaint().setFakeBoldText(false);
                    if (data.get(position).get("is_selected").equals("1")) {
                        holder.rv_data.setBackgroundResource(R.drawable.green_radius_border_2dp);
                        holder.tv_time.setTextColor(Color.parseColor("#00A048"));
                        holder.tv_content.setTextColor(Color.parseColor("#00A048"));
                    } else {
                        holder.rv_data.setBackgroundResource(R.drawable.gray_radius_border_2dp);
                        holder.tv_time.setTextColor(Color.parseColor("#AAAAAA"));
                        holder.tv_content.setTextColor(Color.parseColor("#AAAAAA"));
                    }
                }

            } else {

                // view_temp appears only before the first card, so it is hidden at every other
                // position, including holders recycled from position 0.
                holder.view_temp.setVisibility(View.GONE);
                holder.rv_data.setTag(position);
                holder.rv_data.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int mPosition = (int) v.getTag();
                        onItemClickLister.OnItemClick(mPosition);
                    }
                });

                holder.rv_data.setVisibility(View.VISIBLE);
                holder.tv_content.setText(data.get(position).get("title"));
                holder.tv_time.setText(data.get(position).get("duration"));
                holder.tv_time.getPaint().setFakeBoldText(false);
                if (data.get(position).get("is_selected").equals("1")) {
                    holder.rv_data.setBackgroundResource(R.drawable.green_radius_border_2dp);
                    holder.tv_time.setTextColor(Color.parseColor("#00A048"));
                    holder.tv_content.setTextColor(Color.parseColor("#00A048"));
                } else {
                    holder.rv_data.setBackgroundResource(R.drawable.gray_radius_border_2dp);
                    holder.tv_time.setTextColor(Color.parseColor("#AAAAAA"));
                    holder.tv_content.setTextColor(Color.parseColor("#AAAAAA"));
                }


            }
        }



    @Override
    public int getItemCount() {
        // One card per map, so an empty list shows nothing.
        return data.size();
    }

    /**
     * Receives the adapter position read from the tapped card's tag.
     */
    public interface OnItemClickLister {
        void OnItemClick(int postion);
    }
}
