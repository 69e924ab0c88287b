/*
 * Feeds a list of city entries into a list widget as one text row each and highlights at most one
 * of them. The highlighted index is kept in a field that setSeclection writes and getView reads,
 * so a new selection only shows once rows are bound again, for example after notifyDataSetChanged.
 */
package com.calvotro.qingdaofootball.view.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.view.dialog.model.CityModel;

import java.util.List;

public class RegionSelectAdapter extends BaseAdapter {
    private List<CityModel.citys> mData;
    private Context mContext;

    /**
     * Caches the row's TextView so it is looked up once per inflated row; it is stored as the
     * view's tag and read back when the row is recycled.
     */
    public class HolderView {
        TextView location_name;
    }

    /**
     * Index of the highlighted row; -1 matches no position, so no row is highlighted until
     * setSeclection is called.
     */
    private int clickTemp = -1;

    public RegionSelectAdapter(Context mContext, List<CityModel.citys> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a row.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mData == null ? null : mData.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The id is just the position, so it does not follow an item if the list is reordered.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {

        HolderView holderView = null;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.select_region_item, null);

            holderView.location_name = (TextView) convertView.findViewById(R.id.region_name);
            convertView.setTag(holderView);
        } else {

            holderView = (HolderView) convertView.getTag();
        }
        holderView.location_name.setText(mData.get(position).getName());
        // Both branches set bold, colour and background, because a recycled row may still carry
        // the highlighted style from another position.
        if (clickTemp == position) {
            holderView.location_name.getPaint().setFakeBoldText(true);
            holderView.location_name.setTextColor(Color.parseColor("#ffffff"));
            holderView.location_name.setBackgroundResource(R.drawable.green_radius_2dp);
        } else {
            holderView.location_name.getPaint().setFakeBoldText(false);
            holderView.location_name.setTextColor(Color.parseColor("#333333"));
            holderView.location_name.setBackgroundResource(R.drawable.gray_f8_radius_2dp);
        }


        return convertView;
    }


    public void setSeclection(int position) {
        // Does not redraw; the caller must refresh the list for the change to appear.
        clickTemp = position;
    }
}
