/*
 * Shows address search results in a RecyclerView, one row per map in searchData, and colours each
 * character of the first search term wherever it appears in the row's title and address detail.
 * Each row reports its position through the listener given to setOnItemClickListener. That
 * listener must be set before any row is tapped, because the click handler calls it directly.
 */
package com.calvotro.qingdaofootball.info.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;

import java.util.List;
import java.util.Map;

public class SearchAddressAdapter extends RecyclerView.Adapter<SearchAddressAdapter.ViewHolder> {

    private Context context;
    /**
     * Only the first entry is read, so this list must hold at least one element whenever rows are
     * bound.
     */
    private List<String> searchContent;
    /**
     * Each map must hold non-null "title" and "address_detail" values, because setTextHighLight
     * calls methods on both.
     */
    private List<Map<String, String>> searchData;

    public SearchAddressAdapter(Context context, List<String> searchContent, List<Map<String, String>> searchData) {
        this.context = context;
        this.searchContent = searchContent;
        this.searchData = searchData;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_address, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The row's position is stored as a tag so the listener can read the index back from the
        // clicked view when the tap happens.
        holder.linearClick.setTag(position);
        holder.linearClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                onItemClickLister.OnItemClick(pos);
            }
        });
        // Title and detail use the same search term, so both lines are highlighted the same way.
        setTextHighLight(holder.tv_address, searchContent.get(0), searchData.get(position).get("title"));
        setTextHighLight(holder.tv_address_desc, searchContent.get(0), searchData.get(position).get("address_detail"));
    }

    @Override
    public int getItemCount() {
        return searchData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearClick;
        TextView tv_address, tv_address_desc;

        public ViewHolder(View itemView) {
            super(itemView);
            linearClick = (LinearLayout) itemView.findViewById(R.id.linearClick);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_address_desc = (TextView) itemView.findViewById(R.id.tv_address_desc);
        }
    }

    /**
     * Matches single characters, not the whole search term, and colours every occurrence of each.
     * For example, search "ab" on text "cabab" puts one-character spans at indices 1 and 3 for 'a'
     * and at 2 and 4 for 'b'.
     */
    private void setTextHighLight(TextView titleTextView, String searchTxt, String receiveTxt) {
        String text = receiveTxt;
        SpannableString spannableString = new SpannableString(text);
        for (int j = 0; j < searchTxt.length(); j++) {
            String keyStr = searchTxt.charAt(j) + "";
            //搜索内容包括在当前遍历的内容，才进行变色处理
            if (text.contains(keyStr)) {
                int fromIndex = text.indexOf(keyStr);
                // Searching again from fromIndex + 1 finds overlapping and later occurrences, and
                // ends when indexOf returns -1.
                while (fromIndex != -1) {
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#00AC00"));
                    // If the search term repeats a character, another span is added over the same
                    // positions.
                    spannableString.setSpan(span, fromIndex, fromIndex + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    fromIndex = text.indexOf(keyStr, fromIndex + 1);
                }
            }
        }
        titleTextView.setText(spannableString);
    }

    /**
     * Holds the listener used by the row click handler; it stays null until setOnItemClickListener
     * is called.
     */
    private OnItemClickLister onItemClickLister;

    public interface OnItemClickLister {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickLister onItemClickLister) {
        this.onItemClickLister = onItemClickLister;
    }
}
