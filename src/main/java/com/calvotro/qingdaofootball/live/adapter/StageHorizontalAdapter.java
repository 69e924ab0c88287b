/*
 * A ListView-style BaseAdapter for the wgallery view that lists stage names. Each item is a map,
 * and its "phase_name" value becomes the text of an auto_horizontal_item view. Views are reused
 * through a holder stored in the view's tag. Through IWGalleryAdapter, the gallery is given
 * R.id.border as the id of the view whose alpha it changes.
 */
package com.calvotro.qingdaofootball.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.view.wgallery.IWGalleryAdapter;

import java.util.List;
import java.util.Map;

public class StageHorizontalAdapter extends BaseAdapter implements IWGalleryAdapter {

    private Context context;
    private List<Map<String, String>> data;

    public StageHorizontalAdapter(Context context, List<Map<String, String>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so the gallery shows nothing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // getView has no matching null check and calls data.get directly.
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HolderView holderView;
        // A new view is inflated only when there is none to reuse. The holder is kept in the tag
        // so later calls skip findViewById.
        if (convertView == null) {

            holderView = new HolderView();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.auto_horizontal_item, parent, false);
            holderView.textView = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // A map with no "phase_name" key returns null from get.
        holderView.textView.setText(data.get(position).get("phase_name"));
        return convertView;
    }

    public class HolderView {
        TextView textView;
    }

    @Override
    public int getChangeAlphaViewId() {
        return R.id.border;
    }
}
