/*
 * Shows a list of title and content pairs, each a map with "title" and "content" keys, in a row
 * layout that holds two alternative groups. The type string given to the constructor picks the
 * group: the exact sign-up-count requirement label uses linear_1 and its text views, and any other
 * value uses linear_2. Rows 0 and 4 get rounded top and bottom backgrounds, so those rows form the
 * ends of one rounded table.
 */
package com.calvotro.qingdaofootball.match.competition.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;

import java.util.List;
import java.util.Map;

public class SignUpNumberAdapter extends RecyclerView.Adapter<SignUpNumberAdapter.ViewHolder>{

    private Context context;
    private String type;
    /**
     * One map per row; getItemCount returns its size.
     */
    private List<Map<String,String>>map;

    public SignUpNumberAdapter(Context context, String type, List<Map<String,String>>map){
        this.context = context;
        this.type = type;
        this.map = map;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sign_up_number, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // type is compared with equals on the stored string, so a null type throws here. Since
        // type never changes, every row uses the same group, and only that group is made visible;
        // the other is left as the layout sets it.
        if(type.equals("报名人数要求")){
            holder.linear_1.setVisibility(View.VISIBLE);
            holder.tv_job1.setText(map.get(position).get("title"));
            holder.tv_content1.setText(map.get(position).get("content"));
            // Row 0 gets top corners and row 4, the fifth, gets bottom corners. Every other row
            // gets flat grey fills, set as colours so a reused holder drops any rounded drawable.
            if(position == 0){
                holder.tv_job1.setBackgroundResource(R.drawable.dd_top_left_radius_2dp);
                holder.tv_content1.setBackgroundResource(R.drawable.ed_top_right_radius_2dp);
            }else if(position == 4){
                holder.tv_job1.setBackgroundResource(R.drawable.dd_bottom_left_radius_2dp);
                holder.tv_content1.setBackgroundResource(R.drawable.ed_bottom_right_radius_2dp);
            } else{
                holder.tv_job1.setBackgroundColor(Color.parseColor("#DDDDDD"));
                holder.tv_content1.setBackgroundColor(Color.parseColor("#EDEDED"));
            }

        }else{
            holder.linear_2.setVisibility(View.VISIBLE);
            holder.tv_job2.setText(map.get(position).get("title"));
            holder.tv_content2.setText(map.get(position).get("content"));
            // Same corner rule as the first group, applied to the second group's views.
            if(position == 0){
                holder.tv_job2.setBackgroundResource(R.drawable.dd_top_left_radius_2dp);
                holder.tv_content2.setBackgroundResource(R.drawable.ed_top_right_radius_2dp);
            }else if(position == 4){
                holder.tv_job2.setBackgroundResource(R.drawable.dd_bottom_left_radius_2dp);
                holder.tv_content2.setBackgroundResource(R.drawable.ed_bottom_right_radius_2dp);
            } else{
                holder.tv_job2.setBackgroundColor(Color.parseColor("#DDDDDD"));
                holder.tv_content2.setBackgroundColor(Color.parseColor("#EDEDED"));
            }
        }

    }

    @Override
    public int getItemCount() {

        return map.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linear_1;
        LinearLayout linear_2;
        TextView tv_job1;
        TextView tv_job2;
        TextView tv_content1;
        TextView tv_content2;

        public ViewHolder(View view) {
            super(view);
            linear_1 = view.findViewById(R.id.linear_1);
            linear_2 = view.findViewById(R.id.linear_2);
            tv_job1 = view.findViewById(R.id.tv_job1);
            tv_job2 = view.findViewById(R.id.tv_job2);
            tv_content1 = view.findViewById(R.id.tv_content1);
            tv_content2 = view.findViewById(R.id.tv_content2);
        }

    }
}
