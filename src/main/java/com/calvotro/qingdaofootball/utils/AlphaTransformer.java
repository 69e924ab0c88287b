/*
 * Fades pages by their distance from the centre.
 */
package com.calvotro.qingdaofootball.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 轮播切换时两侧页面渐隐
 */
public class AlphaTransformer implements ViewPager.PageTransformer {

    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(MIN_ALPHA);
        } else {
            // Alpha is linear from 1.0 at position 0 to 0.5 at ±1; position 0.5 gives 0.5 + 0.5 ×
            // 0.5 = 0.75.
            page.setAlpha(MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position)));
        }
    }
}
