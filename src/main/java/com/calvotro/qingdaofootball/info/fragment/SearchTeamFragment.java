/*
 * Displays teams that match a search keyword as a list paged ten at a time, with pull-to-refresh
 * and load-more. When the view is ready, the keyword comes from the cache under "searchContent"
 * and team requests the first page from the city teams endpoint. A pull-down resets the offset to
 * 0 and a pull-up adds 10, and both call team. Each request carries a sequence number, so only the
 * latest response alters the data list that the adapter renders. refreshData runs a new search
 * only after the first load has succeeded.
 */
package com.calvotro.qingdaofootball.info.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.adapter.TeamListAdapter;
import com.calvotro.qingdaofootball.info.model.TeamListModel;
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

public class SearchTeamFragment extends LazyFragment {

    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Offset of the page to request. It grows by 10 per load-more and shrinks by 10 when that load
     * fails.
     */
    int start = 0;
    /**
     * Increased by every call to team. A callback holding an older number is stale.
     */
    int requestSeq = 0;
    String keyword;
    TeamListAdapter teamListAdapter;
    Activity mActivity;
    TextView no_data_view;
    ACache mACache;
    /**
     * Turned on by the first successful response. refreshData ignores calls until then.
     */
    boolean is_load = false;

    /**
     * This list is passed to the adapter as the same instance, so it is cleared and refilled,
     * never reassigned.
     */
    List<TeamListModel.ResultBean.DataBean> data = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, or this cast fails. The reference is used for the
        // cache, the views and NetWorkUtils.
        mActivity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * The argument must be non-null, since equals is called on it. A null stored keyword (nothing
     * cached) makes any keyword search. The same keyword sends nothing. A different one restarts
     * at offset 0 and passes false to Is_Show_Loading.
     */
    public void refreshData(String keyword) {
        if (is_load) {
            if (!keyword.equals(this.keyword)) {
                this.keyword = keyword;
                start = 0;
                team(false);
            }
        }
    }

    @Override
    protected void onRealViewLoaded(View view) {
        // This order is needed because team reads keyword and its callbacks use the views found in
        // initView.
        mACache = ACache.get(mActivity);
        keyword = mACache.getAsString("searchContent");
        initView(view);
        // The only fetch that passes true to Is_Show_Loading.
        team(true);
    }

    private void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(mActivity));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(mActivity));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                start = 0;
                team(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: after two full pages, start goes from 10 to 20.
                start += 10;
                team(false);
            }
        });

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        teamListAdapter = new TeamListAdapter(mActivity, data);
        recyclerView.setAdapter(teamListAdapter);

        no_data_view = view.findViewById(R.id.no_data_view);

    }

    private void team(boolean is_loading) {
        // These values are captured now because start can change before the response arrives, and
        // the callbacks must use this request's values.
        final int seq = ++requestSeq;
        final int requestStart = start;
        Map map = new HashMap();
        map.put("start", "" + start);
        // The page size of 10 is matched by the +10 step, the -10 rollback and the < 10 end check.
        map.put("count", "10");
        // When there is no keyword, the request sends only start and count.
        if (null != keyword && keyword.length() > 0) {
            map.put("keyword", keyword);
        }

        new NetWorkUtils(mActivity).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String data1) {
                // A newer request was sent, so this result is ignored. A stale load-more still
                // finishes its footer; a stale refresh leaves the header to the newer request.
                if (seq != requestSeq) {
                    if (requestStart != 0) {
                        smartRefreshLayout.finishLoadMore();
                    }
                    return;
                }
                TeamListModel model = new Gson().fromJson(data1, TeamListModel.class);
                // The branch follows the start the request was sent with. 0 replaces the list;
                // other values add to the end.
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

                // If the list is still empty, for example no matches on the first page, the empty
                // view shows and both gestures are disabled, so only refreshData can search again.
                if (data.size() == 0) {
                    smartRefreshLayout.setEnableLoadMore(false);
                    smartRefreshLayout.setEnableRefresh(false);
                    no_data_view.setVisibility(View.VISIBLE);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                    smartRefreshLayout.setEnableRefresh(true);
                    no_data_view.setVisibility(View.GONE);
                }

                // A page under 10 items ends paging. Example: 12 matches give 10 at start 0 and 2
                // at start 10, so load-more is disabled. This overrides the enable just above.
                if (model.getResult().getData().size() < 10) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                is_load = true;

                // The adapter's list was changed in place, so it must be notified.
                teamListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed page gives its step back unless a newer request has been sent.
                if (requestStart != 0) {
                    // Example: the load at start 10 fails while current, so start returns to 0 and
                    // the next pull-up asks for 10 again.
                    if (seq == requestSeq) {
                        start -= 10;
                    }
                    smartRefreshLayout.finishLoadMore();
                } else if (seq == requestSeq) {
                    // A current start-0 failure only finishes the header. The list keeps its
                    // previous contents.
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onErrno(String errno, String result) {
                // Server errors use the failure path. onFailure does not read the null throwable.
                onFailure(null);
            }
        }).Get(Interface.city_teams, map);
    }

    @Override
    protected int getResId() {
        // initView needs this layout to contain smartRefreshLayout, recyclerView and no_data_view.
        return R.layout.fragment_recyclerview;
    }
}
