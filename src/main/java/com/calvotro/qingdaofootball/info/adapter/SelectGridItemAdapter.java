/*
 * Shows a grid of selectable titles, each backed by a HashMap with a "title" and an "isSelect"
 * flag of "1" or "0". A click changes the flags in the same list the caller passed in, then
 * notifies the listener and redraws every row. selectCount picks the mode: 0 toggles freely, 1
 * allows a single choice, and larger values toggle with a cap.
 */
package com.calvotro.qingdaofootball.info.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class SelectGridItemAdapter extends RecyclerView.Adapter<SelectGridItemAdapter.ViewHolder> {

    private Context context;
    private List<HashMap<String, String>> data;
    /**
     * 0 means no limit, 1 means one choice only, and any other value is the most items that may be
     * selected at once.
     */
    private int selectCount;

    public SelectGridItemAdapter(Context context, List<HashMap<String, String>> data, int selectCount) {
        this.context = context;
        this.data = data;
        this.selectCount = selectCount;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_grid, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        // Every map needs a non-null "isSelect" value, because equals is called on it here and in
        // the click handler.
        if (data.get(position).get("isSelect").equals("1")) {
            // Both branches set bold, colour and background, because recycled holders would
            // otherwise keep the last row's style.
            holder.tv_title.getPaint().setFakeBoldText(true);
            holder.tv_title.setTextColor(Color.parseColor("#00A048"));
            holder.tv_title.setBackgroundResource(R.drawable.green_transparent_radius_4dp);
        } else {
            holder.tv_title.getPaint().setFakeBoldText(false);
            holder.tv_title.setTextColor(Color.parseColor("#111111"));
            holder.tv_title.setBackgroundResource(R.drawable.f8_gray_radius_4dp);
        }
        holder.tv_title.setTag(position);
        holder.tv_title.setText(data.get(position).get("title"));
        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();

                // Unlimited mode: the tapped item is toggled and nothing else changes.
                if (selectCount == 0) {
                    if (data.get(pos).get("isSelect").equals("1")) {
                        data.get(pos).put("isSelect", "0");
                    } else {
                        data.get(pos).put("isSelect", "1");
                    }
                } else if (selectCount == 1) {
                    // Single-choice mode clears every flag and then selects the tapped item, so
                    // tapping a selected item leaves it selected.
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).put("isSelect", "0");
                    }
                    data.get(pos).put("isSelect", "1");
                } else {
                    // Toggle first and count afterwards; deselecting can never go over the cap.
                    if (data.get(pos).get("isSelect").equals("1")) {
                        data.get(pos).put("isSelect", "0");
                    } else {
                        data.get(pos).put("isSelect", "1");
                    }

                    int count = 0;
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).get("isSelect").equals("1")) {
                            count = count + 1;
                        }
                    }
                    // For example, with selectCount 3 and three items already selected, tapping a
                    // fourth gives a count of 4. That tap is undone and a toast is shown.
                    if (count > selectCount) {
                        data.get(pos).put("isSelect", "0");
                        ToastUtil.showToast(context, "最多可选3个");
                    }
                }
                // The listener is optional and runs after the flags are updated, so it sees the
                // final state, including a reverted tap.
                if (onItemClickLister != null) {
                    onItemClickLister.OnItemClick(pos);
                }
                // A full refresh is used because single-choice mode can change the style of many
                // rows at once.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    private OnItemClickLister onItemClickLister;

    public interface OnItemClickLister {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickLister onItemClickLister) {
        this.onItemClickLister = onItemClickLister;
    }
}
