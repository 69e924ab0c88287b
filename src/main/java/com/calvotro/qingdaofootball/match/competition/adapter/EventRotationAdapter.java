/*
 * Lists strings as selectable rows and styles at most one row as selected. The selected row shows
 * the gou image, bold text and green colour. The selected index lives in clickTemp; setSeclection
 * writes it and each bind reads it. Because setSeclection only stores the value, the caller must
 * trigger a rebind, such as notifyDataSetChanged, for the highlight to move. Taps are passed to
 * the registered listener with the row's position at tap time.
 */
package com.calvotro.qingdaofootball.match.competition.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;

import java.util.List;

public class EventRotationAdapter extends RecyclerView.Adapter<EventRotationAdapter.ViewHolder> {
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public interface OnItemClickListener {
        void OnItemClick(View v, int pos);
    }

    Context context;
    private List<String> data;
    /**
     * Index of the highlighted row. -1 matches no position, so no row is highlighted until
     * setSeclection is called.
     */
    private int clickTemp = -1;

    public EventRotationAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rotation_item, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        // The listener is attached only if it was set before this bind. The position is read with
        // getAdapterPosition when the tap happens, so it stays correct after items move.
        if (listener != null) {
            viewHolder.item_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.OnItemClick(v, viewHolder.getAdapterPosition());
                }
            });
        }
        viewHolder.textView.setText(data.get(i));
        // Both branches set visibility, boldness and colour because holders are recycled. Without
        // the else, a reused row could keep the bold green look of a previously selected row.
        if (clickTemp == i) {
            viewHolder.gou.setVisibility(View.VISIBLE);
            viewHolder.textView.getPaint().setFakeBoldText(true);
            viewHolder.textView.setTextColor(Color.parseColor("#00A048"));


        } else {
            viewHolder.gou.setVisibility(View.GONE);
            viewHolder.textView.getPaint().setFakeBoldText(false);
            viewHolder.textView.setTextColor(Color.parseColor("#222222"));
        }
    }

    /**
     * Only records the index. The highlight changes on screen once the affected rows are bound
     * again.
     */
    public void setSeclection(int position) {
        clickTemp = position;

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item_click;
        TextView textView;
        ImageView gou;

        public ViewHolder(View view) {
            super(view);
            item_click= view.findViewById(R.id.item_click);
            textView = view.findViewById(R.id.textView);
            gou = view.findViewById(R.id.gou);

        }

    }

}
