/*
 * Draws one colored marker per entry of a penalty list: "0" gives a red drawable and any other
 * value gives a green one. The constructor's type picks the home or away layout, and is_small
 * picks which of the layout's two marker views is shown while the other is hidden.
 */
package com.calvotro.qingdaofootball.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;

import java.util.List;

public class PenaltyAdapter extends RecyclerView.Adapter<PenaltyAdapter.HolderView>{

    private boolean is_small;
    private String type;
    /**
     * Each entry is compared with "0" using equals, so entries must not be null.
     */
    private List<String> penalty;
    public PenaltyAdapter(String type,boolean is_small, List<String> penalty) {
        this.type=type;
        this.is_small = is_small;
        this.penalty = penalty;
    }

    @NonNull
    @Override
    public HolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than exactly "home" inflates the away layout. The type must not be null.
        if(type.equals("home")){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_penalty, parent,false);
            return  new HolderView(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_away_penalty, parent,false);
            return  new HolderView(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HolderView holder, int position) {
        if(is_small){
            holder.v_bg_small.setVisibility(View.VISIBLE);
            holder.v_bg.setVisibility(View.GONE);
            // Example: penalty ["1","0"] with is_small true shows a green and then a red 3dp
            // marker. With is_small false, the same list uses the 4dp drawables.
            if(penalty.get(position).equals("0")){
                holder.v_bg_small.setBackgroundResource(R.drawable.red_radius_3dp);
            }else{
                holder.v_bg_small.setBackgroundResource(R.drawable.green_radius_3dp);
            }
        }else{
            holder.v_bg_small.setVisibility(View.GONE);
            holder.v_bg.setVisibility(View.VISIBLE);
            if(penalty.get(position).equals("0")){
                holder.v_bg.setBackgroundResource(R.drawable.red_radius_4dp);
            }else{
                holder.v_bg.setBackgroundResource(R.drawable.green_radius_4dp);
            }
        }
    }

    @Override
    public int getItemCount() {
        return penalty.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is reused only for the same position.
        return position;
    }

    class HolderView extends RecyclerView.ViewHolder {
        public View v_bg;
        public View v_bg_small;

        private HolderView(View itemView) {
            super(itemView);
            v_bg=itemView.findViewById(R.id.v_bg);
            v_bg_small=itemView.findViewById(R.id.v_bg_small);
        }
    }
}
