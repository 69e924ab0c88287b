/*
 * Shows a paged, pull-to-refresh list of players that match a search keyword. Once the view is
 * ready, the keyword is read from the cache under "searchContent" and the first page of ten is
 * fetched from the city players endpoint. Pulling down resets the offset to 0, pulling up advances
 * it by 10, and both go through player. Each response is checked against a request counter, so
 * only the latest request updates the shared data list that the adapter shows. refreshData lets
 * the owner start a new search, but only after one load has succeeded.
 */
package com.calvotro.qingdaofootball.info.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.adapter.PlayerListAdapter;
import com.calvotro.qingdaofootball.info.model.PlayerListModel;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ACache;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieFooter;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieHeader;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPlayerFragment extends LazyFragment {

    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;

    Activity mActivity;
    TextView no_data_view;

    /**
     * Offset of the next page. It moves in steps of 10 to match the "count" sent, and a failed
     * load-more steps it back.
     */
    int start = 0;
    /**
     * Each request increments this. A callback whose captured number no longer equals it is stale
     * and leaves the list alone.
     */
    int requestSeq = 0;
    String keyword;
    PlayerListAdapter playerListAdapter;
    ACache mACache;
    /**
     * Set true by the first successful response. Until then refreshData ignores keyword changes.
     */
    boolean is_load = false;

    /**
     * The adapter is given this same list instance, so the list is changed in place and never
     * reassigned. Reassigning it would leave the adapter showing the old list.
     */
    List<PlayerListModel.ResultBean.DataBean> data = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, or this cast throws. The reference is used for the
        // cache, the views and the network helper.
        mActivity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * The new keyword must not be null, because equals is called on it. The stored keyword may be
     * null when nothing was cached, and then any keyword triggers a search. An unchanged keyword
     * sends nothing. A changed one restarts from offset 0 and passes false to Is_Show_Loading.
     */
    public void refreshData(String keyword) {
        if (is_load) {
            if (!keyword.equals(this.keyword)) {
                this.keyword = keyword;
                start = 0;
                player(false);
            }
        }
    }

    @Override
    protected void onRealViewLoaded(View view) {
        // These steps run in this order because player reads keyword, and its callbacks use the
        // views that initView looks up.
        mACache = ACache.get(mActivity);
        keyword = mACache.getAsString("searchContent");
        initView(view);
        // Only this first fetch passes true to Is_Show_Loading. Pulls and refreshData pass false.
        player(true);
    }

    private void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(mActivity));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(mActivity));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                start = 0;
                player(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: after the first page, start goes from 0 to 10, and the request asks for
                // items from offset 10.
                start += 10;
                player(false);
            }
        });

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        playerListAdapter = new PlayerListAdapter(mActivity,"search", data);
        recyclerView.setAdapter(playerListAdapter);

        no_data_view = view.findViewById(R.id.no_data_view);

    }

    private void player(boolean is_loading) {
        // Both values are captured before sending. Another pull or refreshData can change start
        // before the response arrives, and the callbacks must judge by the values this request
        // used.
        final int seq = ++requestSeq;
        final int requestStart = start;
        Map map = new HashMap();
        map.put("start", "" + start);
        // The page size of 10 must agree with the +10 step in onLoadMore, the -10 rollback and the
        // < 10 end check.
        map.put("count", "10");
        // With no keyword, the parameter is left out and the request carries only start and count.
        if (null != keyword && keyword.length() > 0) {
            map.put("keyword", keyword);
        }
        new NetWorkUtils(mActivity).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String data1) {
                // A newer request exists, so this response is dropped. A stale load-more still
                // finishes the footer. A stale refresh leaves the header for the newer request to
                // finish.
                if (seq != requestSeq) {
                    if (requestStart != 0) {
                        smartRefreshLayout.finishLoadMore();
                    }
                    return;
                }
                PlayerListModel model = new Gson().fromJson(data1, PlayerListModel.class);
                // This uses the start the request was sent with. Start 0 replaces the list; any
                // other value appends to it.
                if (requestStart == 0) {
                    if (data.size() > 0) {
                        data.clear();
                    }
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                for (int i = 0; i < model.getResult().getData().size(); i++) {
                    data.add(model.getResult().getData().get(i));
                }

                // If the list is empty after this response, for example a first page with no
                // matches, the empty view is shown and both gestures are disabled. Only
                // refreshData can then start another search.
                if (data.size() == 0) {
                    smartRefreshLayout.setEnableLoadMore(false);
                    smartRefreshLayout.setEnableRefresh(false);
                    no_data_view.setVisibility(View.VISIBLE);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                    smartRefreshLayout.setEnableRefresh(true);
                    no_data_view.setVisibility(View.GONE);
                }

                // A short page marks the end of the results. Example: with 23 matches, the pages
                // at start 0 and 10 are full, the page at start 20 returns 3, and load-more turns
                // off. This overrides the enable set just above.
                if (model.getResult().getData().size() < 10) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }

                is_load = true;

                // The list was changed in place, so the adapter must be told.
                playerListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed page gives its step back unless a newer request has been sent.
                if (requestStart != 0) {
                    // Example: the load at start 20 fails while it is still the latest request, so
                    // start returns to 10 and the next pull-up asks for 20 again.
                    if (seq == requestSeq) {
                        start -= 10;
                    }
                    smartRefreshLayout.finishLoadMore();
                } else if (seq == requestSeq) {
                    // Reached only for a start-0 request that is still the latest. The list stays
                    // as it was.
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onErrno(String errno, String result) {
                // Server-reported errors take the failure path. onFailure never reads the null
                // throwable.
                onFailure(null);
            }
        }).Get(Interface.city_players, map);
    }

    @Override
    protected int getResId() {
        // This layout must contain smartRefreshLayout, recyclerView and no_data_view, which
        // initView looks up.
        return R.layout.fragment_recyclerview;
    }
}
