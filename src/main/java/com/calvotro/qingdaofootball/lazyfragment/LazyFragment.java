/*
 * Inflates the layout from getResId() once and caches it, so later onCreateView calls return the
 * same view. The first onResume in which the fragment is not hidden hands that view to
 * onRealViewLoaded, at most once per instance.
 */
package com.calvotro.qingdaofootball.lazyfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 懒加载：页面第一次对用户可见时才加载布局内容与数据
 */
public abstract class LazyFragment extends Fragment {

    private View rootView;
    /**
     * Set before the callback runs and never cleared, so a reused view is not loaded twice.
     */
    private boolean loaded;

    /**
     * 页面布局
     */
    protected abstract int getResId();

    /**
     * 第一次可见时调用，用于查找控件与请求数据
     */
    protected abstract void onRealViewLoaded(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the cached view keeps any children found in onRealViewLoaded valid when the view
        // is requested again.
        if (rootView == null) {
            rootView = inflater.inflate(getResId(), container, false);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still receives onResume, so loading waits for a resume in which it is
        // shown.
        if (!loaded && !isHidden()) {
            loaded = true;
            onRealViewLoaded(rootView);
        }
    }
}
