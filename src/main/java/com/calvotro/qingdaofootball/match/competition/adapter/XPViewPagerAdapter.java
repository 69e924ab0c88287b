package com.calvotro.qingdaofootball.match.competition.adapter;

import android.view.View;

import com.calvotro.qingdaofootball.view.dialog.adapter.ViewPagerAdapter;

import java.util.List;

/**
 * Pages of player grids, rebuilt from the list on notifyDataSetChanged.
 */
public class XPViewPagerAdapter extends ViewPagerAdapter {

    public XPViewPagerAdapter(List<View> viewList) {
        super(viewList);
    }
}
