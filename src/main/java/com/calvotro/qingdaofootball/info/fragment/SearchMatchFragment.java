/*
 * Shows a paged, pull-to-refresh list of competitions from the competition_list endpoint, ten per
 * page, filtered by a keyword first read from ACache under "searchContent". It also keeps the
 * total count from each applied reply in totalList, which the adapter receives alongside the
 * items. onRealViewLoaded builds the views and starts the first load with a loading indicator.
 * Refresh and refreshData restart at offset 0, and load-more steps forward by 10. A sequence
 * counter discards replies that a newer request has overtaken, and is_load keeps refreshData idle
 * until one reply has succeeded.
 */
package com.calvotro.qingdaofootball.info.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.match.competition.adapter.MatchListAdapter;
import com.calvotro.qingdaofootball.match.competition.model.CompetitionListModel;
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

public class SearchMatchFragment extends LazyFragment {
    Activity mActivity;
    ACache mACache;
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    MatchListAdapter matchListAdapter;
    TextView no_data_view;
    /**
     * Offset sent as "start", moved in steps of 10 to match "count". A request sent at 0 replaces
     * the list.
     */
    int start = 0;
    /**
     * Set after the first successful reply and never cleared. Until then refreshData does nothing.
     */
    boolean is_load = false;
    /**
     * Bumped once per request. Only the reply carrying the current value is applied.
     */
    int requestSeq = 0;
    List<CompetitionListModel.ResultBean.DataBean> data = new ArrayList<>();
    /**
     * Holds at most one number, the total from the latest applied reply. It is shared with
     * matchListAdapter, so it is cleared in place.
     */
    List<Integer> totalList = new ArrayList<>();
    String keyword;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for the cache, the views, the adapter and NetWorkUtils. It is null after onDetach.
        mActivity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }


    @Override
    protected int getResId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    protected void onRealViewLoaded(View rootView) {
        mACache = ACache.get(mActivity);
        // May be null when nothing is cached; match then omits the keyword parameter.
        keyword = mACache.getAsString("searchContent");
        // Has to precede match, because the reply callback uses smartRefreshLayout,
        // matchListAdapter and no_data_view.
        initView(rootView);
        match(true);
    }

    public void refreshData(String searkChar) {
        if (!is_load) {
            return;
        }
        // A repeated keyword does nothing. A new one restarts at offset 0 so its reply replaces
        // the list. searkChar must not be null, since equals is called on it.
        if (!searkChar.equals(keyword)) {
            keyword = searkChar;
            start = 0;
            match(false);
        }
    }

    private void initView(View rootView) {
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(mActivity));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(mActivity));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                start = 0;
                match(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // From 0 the offsets go 10, 20 and so on. A failed page subtracts 10, so the next
                // load-more asks for the same offset again.
                start += 10;
                match(false);
            }
        });
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        matchListAdapter = new MatchListAdapter(mActivity, data, totalList);
        recyclerView.setAdapter(matchListAdapter);
        no_data_view = rootView.findViewById(R.id.no_data_view);
    }

    /**
     * The reply uses the start it was sent with: 0 replaces the list, any other value appends.
     * A reply overtaken by a newer request is dropped.
     */
    private void match(boolean is_show_loading) {
        final int seq = ++requestSeq;
        // Captured because start can change before the reply arrives, for instance when a refresh
        // resets it while a page request is pending.
        final int requestStart = start;
        Map<String, String> params = new HashMap<>();
        params.put("start", start + "");
        params.put("count", "10");
        if (keyword != null && keyword.length() > 0) {
            params.put("keyword", keyword);
        }
        new NetWorkUtils(mActivity)
                .Is_Show_Loading(is_show_loading)
                .SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        if (seq != requestSeq) {
                            // A stale page reply still closes the load-more footer. A stale
                            // first-page reply changes nothing.
                            if (requestStart != 0) {
                                smartRefreshLayout.finishLoadMore();
                            }
                            return;
                        }
                        CompetitionListModel competitionListModel = new Gson().fromJson(result, CompetitionListModel.class);
                        if (requestStart == 0) {
                            if (data.size() > 0) {
                                data.clear();
                            }
                            smartRefreshLayout.finishRefresh();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                        }
                        // Replaced on every applied reply, appended pages included, so it holds
                        // the total most recently reported.
                        totalList.clear();
                        totalList.add(competitionListModel.getResult().getTotal());
                        for (int i = 0; i < competitionListModel.getResult().getData().size(); i++) {
                            data.add(competitionListModel.getResult().getData().get(i));
                        }
                        // If the list is empty after this reply, both pull gestures are disabled
                        // and the empty-state view is shown instead.
                        if (data.size() == 0) {
                            smartRefreshLayout.setEnableLoadMore(false);
                            smartRefreshLayout.setEnableRefresh(false);
                            no_data_view.setVisibility(View.VISIBLE);
                        } else {
                            smartRefreshLayout.setEnableLoadMore(true);
                            smartRefreshLayout.setEnableRefresh(true);
                            no_data_view.setVisibility(View.GONE);
                        }
                        // A short page stops paging even if the branch above enabled it. For
                        // example, 3 items back disables load-more. A full page of 10 keeps it on,
                        // and a later reply of 0 items switches it off.
                        if (competitionListModel.getResult().getData().size() < 10) {
                            smartRefreshLayout.setEnableLoadMore(false);
                        } else {
                            smartRefreshLayout.setEnableLoadMore(true);
                        }
                        matchListAdapter.notifyDataSetChanged();
                        // Set only after the adapter is notified, so refreshData stays idle until
                        // a reply has been fully applied.
                        is_load = true;
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failed page gives its step back unless a newer request has been sent.
                        if (requestStart != 0) {
                            if (seq == requestSeq) {
                                start -= 10;
                            }
                            smartRefreshLayout.finishLoadMore();
                        } else if (seq == requestSeq) {
                            smartRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onErrno(String errno, String result) {
                        // Server error codes take the failure path, so the offset rollback and
                        // footer closing match a network failure.
                        onFailure(null);
                    }
                })
                .Get(Interface.competition_list, params);
    }
}
