// Stand-in for the SmartRefreshLayout library: the type the refresh/load-more listeners receive.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishLoadMore();
}
