// Stand-in for the SmartRefreshLayout library: a footer shown below the content while pulling up and loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    /** The view the layout shows below its content. */
    View getView();

    /** Loading more has started (the footer is fully shown). */
    void onStart();

    /** Loading more has finished (the footer is about to hide). */
    void onFinish();
}
