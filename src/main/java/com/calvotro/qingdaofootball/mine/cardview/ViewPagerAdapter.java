package com.calvotro.qingdaofootball.mine.cardview;

import android.view.View;

import java.util.List;

/**
 * Team cards, rebuilt from the list on notifyDataSetChanged.
 */
public class ViewPagerAdapter extends com.calvotro.qingdaofootball.view.dialog.adapter.ViewPagerAdapter {

    public ViewPagerAdapter(List<View> viewList) {
        super(viewList);
    }
}
