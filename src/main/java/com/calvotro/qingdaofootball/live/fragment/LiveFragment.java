/*
 * Shows a paged list of nearby lives, loaded ten at a time from the lives_near endpoint and
 * optionally filtered by search text q. Pull-to-refresh, the refresh layout's load-more gesture
 * and a scroll listener that fires five items before the end all go through live(). live() sends
 * start, count and q, and its success callback either replaces or extends dataBeen. requestSeq
 * tags each request so that only the newest reply changes the list, and pageRequesting and hasMore
 * gate loadNextPage. Tapping a row opens match details; the result either reloads the list from
 * the top or patches the tapped row.
 */
package com.calvotro.qingdaofootball.live.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.live.activity.LiveListActivity;
import com.calvotro.qingdaofootball.live.adapter.SearchLiveListAdapter;
import com.calvotro.qingdaofootball.live.model.LivesNearModel;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.networktools.HttpRequest;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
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

public class LiveFragment extends LazyFragment {

    /**
     * Set in onAttach and cleared in onDetach; the success path checks it for null before casting
     * it to LiveListActivity.
     */
    Activity mActivity;

    SearchLiveListAdapter searchLiveListAdapter;

    SmartRefreshLayout smartRefreshLayout;

    RecyclerView recyclerView;

    LinearLayoutManager mLinearLayoutManager;

    TextView no_data_view;

    /**
     * Current search text; when it is empty no q parameter is sent. refreshData compares new text
     * against it so that repeated searches are skipped.
     */
    String q = "";

    /**
     * Offset of the page being requested. It moves in steps of 10 and is reset to 0 for a fresh
     * load, and 0 also tells the success callback to clear the list first.
     */
    int start = 0;

    String user_id;

    int totalItemCount;

    int visibleItemCount;

    int firstVisibleItem;

    /**
     * Number of items left below the visible ones at which the scroll listener asks for the next
     * page.
     */
    int visibleThreshold = 5;

    /**
     * Item count recorded when the last requested page arrived; the scroll listener waits for the
     * count to grow past it before it allows another request.
     */
    int previousTotal = 0;

    /**
     * Becomes true after the first successful reply. Until then refreshData ignores calls, and an
     * empty result makes the host activity move its view pager.
     */
    boolean is_load = false;

    /**
     * True while a scroll-triggered page is outstanding; onScrolled clears it once the item count
     * grows past previousTotal.
     */
    boolean loading = true;

    /**
     * Incremented by every live() call; a callback whose captured id differs from it is stale and
     * returns early.
     */
    int requestSeq = 0;

    /**
     * Set when a request is sent and cleared by the reply to the newest request; loadNextPage does
     * nothing while it is set.
     */
    boolean pageRequesting = false;

    /**
     * Becomes false once a page returns fewer than 10 items, which stops loadNextPage.
     */
    boolean hasMore = true;

    /**
     * Backing list shared with the adapter, so it is changed in place and each change is followed
     * by notifyDataSetChanged.
     */
    List<LivesNearModel.ResultBean.DataBean> dataBeen = new ArrayList<>();

    /**
     * Position of the last tapped row, used by onActivityResult to update that row.
     */
    int clickIndex;

    @Override
    protected int getResId() {
        return R.layout.fragment_live_recyclerview;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mActivity = null;
    }

    @Override
    protected void onRealViewLoaded(View mRealView) {
        // The user id must be read before the first request, because live() sends it; the first
        // load shows the loading indicator.
        user_id = new CacheSharedPreferences(mActivity).getUserID();
        initView(mRealView);
        HttpRequest.getToken(mActivity);
        live(true);
    }

    /**
     * Runs a new search from offset 0, but only after the first load has finished and only when
     * the text differs; for example, two calls with the same text send just one request.
     */
    public void refreshData(String q) {
        if (is_load) {
            if (!q.equals(this.q)) {
                this.q = q;
                start = 0;
                loading = true;
                previousTotal = 0;
                live(true);
            }
        }
    }

    private void initView(View mRealView) {
        smartRefreshLayout = mRealView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(mActivity));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(mActivity));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets paging so that the reply clears and refills the list; the request is sent
                // without the loading indicator.
                start = 0;
                loading = true;
                previousTotal = 0;
                live(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadNextPage();
            }
        });
        recyclerView = mRealView.findViewById(R.id.recyclerView);
        recyclerView.setBackgroundColor(Color.parseColor("#f8f8f8"));
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        searchLiveListAdapter = new SearchLiveListAdapter(mActivity, dataBeen);
        recyclerView.setAdapter(searchLiveListAdapter);
        searchLiveListAdapter.setOnItemClickListener(new SearchLiveListAdapter.OnItemClickLister() {
            @Override
            public void OnItemClick(int position) {
                // Remembered so that the activity result can be applied to this row.
                clickIndex = position;
                Intent intent = new Intent(mActivity, MatchDetailsActivity.class);
                intent.putExtra("match_id", "0");
                intent.putExtra("live_id", dataBeen.get(position).getLive_id());
                // Request code 200 is the one matched in onActivityResult.
                startActivityForResult(intent,200);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mLinearLayoutManager.getItemCount();
                firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

                // Example: previousTotal is 10 and a page arrives, bringing the count to 20, so
                // loading clears and previousTotal becomes 20. With 6 children visible and a first
                // visible position of 10, 20-6=14 is at most 10+5=15, so the next page is
                // requested and loading is set again.
                if (loading && totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
                if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    loadNextPage();
                    loading = true;
                }
            }
        });
        no_data_view = mRealView.findViewById(R.id.no_data_view);
    }

    /**
     * Ignored while a request is in flight or after a short page. Otherwise it advances start by
     * one page of 10 and loads without the loading indicator.
     */
    private void loadNextPage() {
        if (pageRequesting || !hasMore) {
            return;
        }
        start = start + 10;
        live(false);
    }


    /**
     * Builds the query parameters, adding q only when it is non-empty, and registers the
     * callbacks; is_loading chooses whether NetWorkUtils shows its loading indicator.
     */
    private void live(boolean is_loading) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("start", start + "");
        params.put("count", "10");
        // Capturing the sequence number here lets the callbacks tell whether a newer request was
        // sent after this one.
        final int reqId = ++requestSeq;
        pageRequesting = true;
        if (q != null && q.length() > 0) {
            params.put("q", q);
        }

        NetWorkUtils netWorkUtils = new NetWorkUtils(mActivity);
        netWorkUtils = netWorkUtils.Is_Show_Loading(is_loading);
        netWorkUtils.SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // A reply overtaken by a newer request is dropped, so start below is still the
                // offset this request sent.
                if (reqId != requestSeq) {
                    return;
                }
                pageRequesting = false;
                LivesNearModel model = new Gson().fromJson(result,LivesNearModel.class);
                // Offset 0 means a fresh load, so old rows are dropped and the refresh header is
                // finished; otherwise the footer is finished and new rows are appended.
                if (start == 0) {
                    if (dataBeen.size() > 0) {
                        dataBeen.clear();
                    }
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                dataBeen.addAll(model.getResult().getData());
                // An empty list turns off both gestures and shows no_data_view. If this happens
                // before any load has succeeded, the host LiveListActivity is told to move its
                // view pager.
                if (dataBeen.size() == 0) {
                    //页面为空
                    smartRefreshLayout.setEnableLoadMore(false);
                    smartRefreshLayout.setEnableRefresh(false);
                    no_data_view.setVisibility(View.VISIBLE);
                    if (!is_load) {
                        if (mActivity != null) {
                            ((LiveListActivity) mActivity).moveViewPagerIndex();
                        }
                    }
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                    smartRefreshLayout.setEnableRefresh(true);
                    no_data_view.setVisibility(View.GONE);

                }
                // A page shorter than the requested count of 10 is treated as the last one; for
                // example, 7 returned items set hasMore to false and turn off load-more.
                if (model.getResult().getData().size() < 10) {
                    //获取total总数不足
                    hasMore = false;
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    hasMore = true;
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                is_load = true;
                searchLiveListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (reqId != requestSeq) {
                    return;
                }
                pageRequesting = false;
                // A failed page gives its step back, so the next load asks for it again.
                if (start == 0) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    // For example, a failed load at start 20 moves start back to 10, so the next
                    // load asks for 20 again.
                    start = start - 10;
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onErrno(String errno, String result) {
                // Server error codes are handled as failures, so paging rolls back in the same
                // way.
                onFailure(null);
            }
        }).Get(Interface.lives_near,params);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result comes from the details screen opened on tap. When is_remove is "yes", the
        // list reloads from offset 0 with the indicator; otherwise the tapped row takes its
        // can_fire and hot values from the result extras and the list is redrawn.
        if (requestCode == 200) {
            if(data != null){
                if (data.getStringExtra("is_remove") != null && data.getStringExtra("is_remove").equals("yes")) {
                    start = 0;
                    loading = true;
                    previousTotal = 0;
                    live(true);
                } else {
                    if (dataBeen.size() > 0) {
                        dataBeen.get(clickIndex).setCan_fire(data.getStringExtra("can_fire"));
                        dataBeen.get(clickIndex).setHot(data.getStringExtra("hot"));
                        searchLiveListAdapter.notifyDataSetChanged();
                    }
                }
            }

        }

    }
}
