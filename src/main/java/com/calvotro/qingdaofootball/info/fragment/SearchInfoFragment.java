/*
 * Shows a paged, pull-to-refresh list of articles from the articles endpoint, ten per page,
 * filtered by a query first read from ACache under "searchContent". Beside the items it keeps the
 * reply's total in totalList, and the adapter receives this list together with the data list.
 * onRealViewLoaded builds the views and sends the first request. The refresh gesture and
 * refreshData reset the offset to 0, and load-more moves it forward by 10. A sequence counter lets
 * only the newest request's reply change the lists.
 */
package com.calvotro.qingdaofootball.info.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.adapter.InfoListAdapter;
import com.calvotro.qingdaofootball.info.model.InfoListModel;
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

public class SearchInfoFragment extends LazyFragment {
    Activity mActivity;
    ACache mACache;
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    InfoListAdapter infoListAdapter;
    TextView no_data_view;
    /**
     * Offset sent as "start", in steps of 10 to match "count". A request made at 0 replaces the
     * list when its reply is applied.
     */
    int start = 0;
    /**
     * Bumped once per request. A reply whose captured number no longer equals this value is
     * ignored.
     */
    int requestSeq = 0;
    List<InfoListModel.ResultBean.DataBean> data = new ArrayList<>();
    /**
     * Holds at most one value, the total from the latest applied reply. The adapter keeps this
     * same list, so it is cleared and refilled in place.
     */
    List<Integer> totalList = new ArrayList<>();
    String q;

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
        // May be null when nothing is cached; info then sends no "q" parameter.
        q = mACache.getAsString("searchContent");
        // Must run before info, because the reply callback uses smartRefreshLayout,
        // infoListAdapter and no_data_view.
        initView(rootView);
        // The first load passes false, so NetWorkUtils is not asked for a loading indicator.
        info(false);
    }

    public void refreshData(String searkChar) {
        // There is no is_load check here, so once the views exist any differing query reloads
        // from offset 0. searkChar must not be null.
        if (!searkChar.equals(q)) {
            q = searkChar;
            start = 0;
            // Before the views exist the query is only stored. onRealViewLoaded then overwrites it
            // with the cached value and loads with that.
            if (smartRefreshLayout != null) {
                info(false);
            }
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
                info(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // From 0 the requests ask for start 10, then 20. A failed page subtracts 10, so
                // the next load-more repeats the same offset.
                start += 10;
                info(false);
            }
        });
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        infoListAdapter = new InfoListAdapter(mActivity, data, totalList);
        recyclerView.setAdapter(infoListAdapter);
        no_data_view = rootView.findViewById(R.id.no_data_view);
    }

    /**
     * The reply uses the start it was sent with: 0 replaces the list, any other value appends.
     * A reply overtaken by a newer request is dropped.
     */
    private void info(boolean is_show_loading) {
        final int seq = ++requestSeq;
        // Captured because start may change before the reply arrives, as when a refresh sets it to
        // 0 while a page request is pending.
        final int requestStart = start;
        Map<String, String> params = new HashMap<>();
        params.put("start", start + "");
        params.put("count", "10");
        if (q != null && q.length() > 0) {
            params.put("q", q);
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
                        InfoListModel info_model = new Gson().fromJson(result, InfoListModel.class);
                        if (requestStart == 0) {
                            if (data.size() > 0) {
                                data.clear();
                            }
                            smartRefreshLayout.finishRefresh();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                        }
                        // Replaced on every applied reply, including appended pages, so it
                        // reflects the total the server reported most recently.
                        totalList.clear();
                        totalList.add(info_model.getResult().getTotal());
                        for (int i = 0; i < info_model.getResult().getData().size(); i++) {
                            data.add(info_model.getResult().getData().get(i));
                        }
                        // When nothing is in the list after this reply, both pull gestures are
                        // turned off and the empty-state view is shown.
                        if (data.size() == 0) {
                            smartRefreshLayout.setEnableLoadMore(false);
                            smartRefreshLayout.setEnableRefresh(false);
                            no_data_view.setVisibility(View.VISIBLE);
                        } else {
                            smartRefreshLayout.setEnableLoadMore(true);
                            smartRefreshLayout.setEnableRefresh(true);
                            no_data_view.setVisibility(View.GONE);
                        }
                        // A page under 10 items disables load-more even if the branch above
                        // enabled it. For example, 4 items back means no further page request.
                        // Exactly 10 keeps it on, and a following reply of 0 items turns it off.
                        if (info_model.getResult().getData().size() < 10) {
                            smartRefreshLayout.setEnableLoadMore(false);
                        } else {
                            smartRefreshLayout.setEnableLoadMore(true);
                        }
                        infoListAdapter.notifyDataSetChanged();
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
                        // Server error codes follow the failure path, so rollback and footer
                        // handling match a network failure.
                        onFailure(null);
                    }
                })
                .Get(Interface.articles, params);
    }
}
