/*
 * Pager adapter over a caller-owned list of ready-made views. Each page adds its view from the
 * list to the container and removes it on destroy, and the view itself serves as the page key.
 */
package com.calvotro.qingdaofootball.view.dialog.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 地区选择的省/市/县页面。调用方增删列表后 notifyDataSetChanged，所有页面按列表重建
 */
public class ViewPagerAdapter extends PagerAdapter {

    private List<View> viewList;

    public ViewPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = viewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every object is what forces the full rebuild. A view must
        // not still have a parent when instantiateItem adds it again.
        return POSITION_NONE;
    }
}
