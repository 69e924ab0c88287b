// Stand-in for the SmartRefreshLayout library: a header shown above the content while pulling and refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    /** The view the layout shows above its content. */
    View getView();

    /** Refreshing has started (the header is fully shown). */
    void onStart();

    /** Refreshing has finished (the header is about to hide). */
    void onFinish();
}
