/*
 * Shows a list of player numbers, one integer per row, drawn as text in the font from Util.font.
 * The list is held by reference and only read, so changes appear after the caller refreshes the
 * adapter.
 */
package com.calvotro.qingdaofootball.match.sign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class DuplicateNumberAdapter extends RecyclerView.Adapter<DuplicateNumberAdapter.HolderView> {
    private Context mContext;
    private List<Integer> player_number_list;


    public DuplicateNumberAdapter(Context context, List<Integer> player_number_list) {
        this.mContext = context;
        this.player_number_list = player_number_list;
    }


    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_number, parent, false);
        return new HolderView(itemView);
    }

    @Override
    public void onBindViewHolder(HolderView holder, int position) {

        // String.valueOf turns the boxed number into its decimal text, e.g. 7 becomes "7".
        holder.tv_player_number.setText(String.valueOf(player_number_list.get(position)));
    }

    @Override
    public int getItemCount() {
        return player_number_list.size();
    }

    class HolderView extends RecyclerView.ViewHolder {
        TextView tv_player_number;//球员号码

        private HolderView(View itemView) {
            super(itemView);
            tv_player_number = (TextView) itemView.findViewById(R.id.tv_player_number);
            // The typeface is applied once when the holder is created, so recycled rows keep it
            // without it being set again on each bind.
            tv_player_number.setTypeface(Util.font(mContext));
        }
    }
}
