/*
 * Gives gallery listeners a parent type of their own instead of AdapterView; WGallery passes
 * itself as that parent in both callbacks.
 */
package com.calvotro.qingdaofootball.view.wgallery;

import android.view.View;
import android.widget.Adapter;

/**
 * 画廊选择回调所用的类型
 */
public interface EcoGalleryAdapterView<T extends Adapter> {

    interface OnItemSelectedListener {
        void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(EcoGalleryAdapterView<?> parent);
    }
}
