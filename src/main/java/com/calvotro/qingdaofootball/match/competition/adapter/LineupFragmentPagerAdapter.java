/*
 * Serves fragments from a fixed list to a ViewPager, position for position, with no page titles.
 */
package com.calvotro.qingdaofootball.match.competition.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Home and away lineup pages, without titles: the lineup screen draws its own team tabs.
 */
public class LineupFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public LineupFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        // With this behavior only the visible page is resumed and the others stay started, so work
        // tied to onResume runs when a team page comes into view.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
