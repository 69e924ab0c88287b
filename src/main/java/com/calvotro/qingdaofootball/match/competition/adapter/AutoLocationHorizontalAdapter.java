/*
 * Feeds a list of strings to a gallery-style view through BaseAdapter and the IWGalleryAdapter
 * interface, which also asks for R.id.border through getChangeAlphaViewId. Rows come from
 * auto_horizontal_item, and recycled rows reuse a tag holder.
 */
package com.calvotro.qingdaofootball.match.competition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.view.wgallery.IWGalleryAdapter;

import java.util.List;

public class AutoLocationHorizontalAdapter extends BaseAdapter implements IWGalleryAdapter {
    private Context context;
    private List<String> data;

    public AutoLocationHorizontalAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a row in that case.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChangeAlphaViewId() {
        return R.id.border;
    }

    @Override
    public Object getItem(int position) {
        // Returns the string at position.
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        HolderView holderView;
        // A new row is inflated only when there is no convertView; otherwise its tagged HolderView
        // is reused, which saves repeated findViewById calls.
        if (convertView == null) {
            holderView = new HolderView();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.auto_horizontal_item, parent, false);
            holderView.textView = view.findViewById(R.id.textView);
            view.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
            view = convertView;
        }
        holderView.textView.setText(data.get(position));

        return view;
    }

    public class HolderView {
        TextView textView;
    }
}
