/*
 * Backs an adapter-view list of plain strings in which one chosen row is highlighted. The caller
 * stores the highlighted index through setSeclection. getView then draws that row bold, in white,
 * on one background, and every other row regular, in dark gray, on another. setSeclection only
 * records the index, so the new highlight appears the next time getView runs for each row.
 */
package com.calvotro.qingdaofootball.match.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;

import java.util.List;

public class EventSelectTypeAdapter extends BaseAdapter {

    Context context;
    List<String> data;

    public EventSelectTypeAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data==null?null:data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null){
            holderView = new HolderView();
            // A row is inflated only when no recycled view is offered. Its TextView is stored in
            // the tag so that later reuse skips findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.event_select_type_item,null);
            holderView.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holderView);
        }else {
            holderView = (HolderView) convertView.getTag();
        }
        holderView.text.setText(data.get(position));
        // Both branches set boldness, color and background, because a recycled row may still carry
        // the highlighted style.
        if(clickTemp == position) {
            holderView.text.getPaint().setFakeBoldText(true);
            holderView.text.setTextColor(Color.parseColor("#ffffff"));
            holderView.text.setBackgroundResource(R.drawable.new_lv_radius_style);

        } else {
            holderView.text.getPaint().setFakeBoldText(false);
            holderView.text.setTextColor(Color.parseColor("#333333"));
            holderView.text.setBackgroundResource(R.drawable.light_gray_radius);

        }
        return convertView;
    }

    /**
     * Index of the highlighted row. Starting at -1 means no row is highlighted, since no position
     * equals it.
     */
    private int clickTemp = -1;

    public void setSeclection(int position) {
        clickTemp = position;
    }

    public class HolderView {
        TextView text;
    }
}
