/*
 * Lists the rounds of one stage as selectable rows, reading only round.get(stageIndex) and showing
 * each map's "round_name". The row whose position equals the index given to setSelect gets the
 * check image, bold text and green color, while the other rows are plain. Taps pass the row
 * position to the listener from setOnItemClickListener.
 */
package com.calvotro.qingdaofootball.live.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;

import java.util.List;
import java.util.Map;

public class RoundAdapter extends RecyclerView.Adapter<RoundAdapter.ViewHolder> {



    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Fixed at construction. It must be a valid index into round, since binding and getItemCount
     * both read that inner list.
     */
    private  int  stageIndex;
    private List<List<Map<String,String>>> round;
    public RoundAdapter(int stageIndex, List<List<Map<String,String>>> round) {
        this.stageIndex=stageIndex;
        this.round = round;
    }
    /**
     * -1 matches no position, so nothing is highlighted until setSelect is called.
     */
    private int clickTemp = -1;
    /**
     * Only stores the index. The caller must notify the adapter before rows already on screen
     * redraw with the new highlight.
     */
    public void setSelect(int i){
        clickTemp = i;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rotation_item, parent, false);
        ViewHolder holder =  new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The tag holds the position at bind time, and the click handler reads it back. A listener
        // must be set before any tap, because it is called without a null check.
        holder.item_click.setTag(position);
        holder.item_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mPosition = (int) v.getTag();
                listener.OnItemClick(mPosition);
            }
        });

        holder.textView.setText(round.get(stageIndex).get(position).get("round_name"));
        // Example: after setSelect(2), row 2 shows gou with bold #00A048 text, and every other row
        // hides gou and uses plain #222222 text.
        if(clickTemp==position){
            holder.gou.setVisibility(View.VISIBLE);
            holder.textView.getPaint().setFakeBoldText(true);
            holder.textView.setTextColor(Color.parseColor("#00A048"));
        }else{
            holder.gou.setVisibility(View.GONE);
            holder.textView.getPaint().setFakeBoldText(false);
            holder.textView.setTextColor(Color.parseColor("#222222"));
        }
    }

    @Override
    public int getItemCount() {
        return round.get(stageIndex).size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout item_click;
        public TextView textView;
        public ImageView gou;
        public ViewHolder(View view) {
            super(view);
            item_click = view.findViewById(R.id.item_click);
            textView = view.findViewById(R.id.textView);
            gou = view.findViewById(R.id.gou);
        }
    }
    public interface OnItemClickListener {
        void OnItemClick(int postion);
    }
}
