package com.calvotro.qingdaofootball.match.competition.adapter;

import android.view.View;

import com.calvotro.qingdaofootball.view.dialog.adapter.ViewPagerAdapter;

import java.util.List;

/**
 * Home and away roster pages, one view each, in list order.
 */
public class LeaguePagerAdapter extends ViewPagerAdapter {

    public LeaguePagerAdapter(List<View> viewList) {
        super(viewList);
    }
}
