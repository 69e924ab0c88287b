/*
 * Fills a RecyclerView with country rows, each a map with "indexes" and "countryName" keys. It
 * marks at most one row, chosen by setSelection, with a circle icon. Letter headers show only on
 * the first row of each section. Row 0 is left out of the section logic: its header is always
 * hidden, and the section search starts at 1. Taps report the holder's current adapter position to
 * OnItemClickListener. The selection itself changes only when the caller calls setSelection.
 */
package com.calvotro.qingdaofootball.view.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;
import java.util.Map;

public class SelectCountryAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Map<String, String>> countryData;
    private OnItemClickListener onItemClickListener;
    /**
     * The default of -1 matches no position, so no circle is shown until setSelection is called.
     */
    private int selected = -1;

    public SelectCountryAdapter(Context context, List<Map<String, String>> countryData) {
        this.context = context;
        this.countryData = countryData;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelection(int position) {
        this.selected = position;
        // A full refresh is used so the previously marked row is redrawn without its circle.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_item, parent, false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ContentHolder contentHolder = (ContentHolder) holder;

        if (position == 0) {
            contentHolder.indexes.setVisibility(View.INVISIBLE);
        } else {
            // For example, with indexes "A", "A", "B" at positions 1 to 3, position 1 finds 1 and
            // shows its header, position 2 also finds 1 and hides its header, and position 3 finds
            // 3 and shows its header.
            int section = getPositionForSection(getSectionForPosition(position));
            if (position == section) {
                contentHolder.indexes.setVisibility(View.VISIBLE);
            } else {
                contentHolder.indexes.setVisibility(View.INVISIBLE);
            }
        }

        // The text is always set, even when the header is hidden. INVISIBLE keeps the space so the
        // country names line up.
        contentHolder.indexes.setText(countryData.get(position).get("indexes"));
        contentHolder.tv_content.setText(countryData.get(position).get("countryName"));

        if (selected == position) {
            contentHolder.image_select_circle.setVisibility(View.VISIBLE);
        } else {
            contentHolder.image_select_circle.setVisibility(View.GONE);
        }

        // The click handler is attached only if a listener was set before this row was bound. Rows
        // bound earlier stay without one until they are bound again.
        if (onItemClickListener != null) {
            contentHolder.relative_Click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at click time, so the position is correct even
                    // after items shift. It can be -1 (NO_POSITION) while the holder is detached
                    // or its position is being recomputed.
                    onItemClickListener.OnItemClick(view, holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return countryData.size();
    }

    public int getSectionForPosition(int i) {
        // The "indexes" value must be non-empty. The char code is returned as the section, without
        // uppercasing.
        return countryData.get(i).get("indexes").charAt(0);
    }

    public int getPositionForSection(int section) {
        // The search skips row 0 and returns the first later row whose uppercased first letter
        // matches. It returns -1 if none matches.
        for (int i = 1; i < countryData.size(); i++) {
            String sortStr = countryData.get(i).get("indexes");
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    class ContentHolder extends RecyclerView.ViewHolder {

        RelativeLayout relative_Click;

        TextView indexes;

        TextView tv_content;

        ImageView image_select_circle;

        public ContentHolder(View view) {
            super(view);
            relative_Click = (RelativeLayout) view.findViewById(R.id.relative_Click);
            indexes = (TextView) view.findViewById(R.id.indexes);
            // The index typeface comes from Util.font with the adapter's context.
            indexes.setTypeface(Util.font(context));
            tv_content = (TextView) view.findViewById(R.id.tv_content);

            image_select_circle = (ImageView) view.findViewById(R.id.image_select_circle);
        }

    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);
    }
}
