/*
 * Shows a searchable list of live records that loads lazily, fetching 10 entries per request and
 * appending each page to one list shared with the adapter. More data is requested from two places:
 * the scroll listener when the user nears the bottom, and the refresh layout's load-more gesture.
 * Both advance `start` and call video(). Pull-to-refresh and refreshData reset `start` to 0, which
 * replaces the list instead of appending to it. The flags `loading`, `is_refreshing` and
 * `previousTotal` decide which path may send a request, and responses whose offset no longer
 * equals `start` are dropped. Tapping a row opens MatchDetailsActivity with that row's live_id.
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
import com.calvotro.qingdaofootball.live.adapter.SearchVideoListAdapter;
import com.calvotro.qingdaofootball.live.model.LivesRecordsModel;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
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

public class VideoFragment extends LazyFragment {
    /**
     * Set in onAttach and cleared in onDetach; the success callback checks it for null before
     * calling back into the host.
     */
    Activity mActivity;

    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    TextView no_data_view;

    SearchVideoListAdapter searchVideoListAdapter;
    /**
     * Filled and cleared in place, then the adapter is notified; this same object was passed to
     * the adapter's constructor, so item positions index it directly.
     */
    List<LivesRecordsModel.ResultBean.DataBean> dataBeen = new ArrayList<>();
    LinearLayoutManager mLinearLayoutManager;
    /**
     * Refreshed on every scroll event and used only for the near-bottom check.
     */
    int visibleItemCount, totalItemCount, firstVisibleItem;

    String user_id;
    /**
     * Offset of the newest requested page, moved in steps of 10 to match the count sent with each
     * request; 0 marks a first page, whose result replaces the list rather than extending it.
     */
    int start = 0;
    /**
     * A new page is requested once no more than this many items remain below the first visible
     * one.
     */
    int visibleThreshold = 5;
    /**
     * Item count recorded when the last page arrived; a larger count on a later scroll event shows
     * that a new page has landed.
     */
    int previousTotal = 0;

    /**
     * False until the first successful response; it gates refreshData and the one-time call to the
     * host when the first result is empty.
     */
    boolean is_load = false;
    /**
     * Starts true so nothing pages before the first data arrives; set true while a page request is
     * pending.
     */
    boolean loading = true;
    /**
     * True while an offset-0 request is pending, so scrolling cannot start a page request at the
     * same time.
     */
    private boolean is_refreshing = false;

    /**
     * Current search word; an empty value means no q parameter is sent.
     */
    String q = "";

    @Override
    public void onAttach(Context activity) {
        // The context must be an Activity, or this cast throws ClassCastException; the success
        // callback later narrows it further to LiveListActivity.
        super.onAttach(activity);
        //获取activity
        mActivity = (Activity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_live_recyclerview;
    }

    @Override
    protected void onRealViewLoaded(View inflateView) {
        // The user id is read before the first request because video() puts it in every query.
        CacheSharedPreferences cacheSharedPreferences = new CacheSharedPreferences(mActivity);
        user_id = cacheSharedPreferences.getUserID();

        initView(inflateView);
        // Only this first load passes true to Is_Show_Loading; pull-to-refresh and paging pass
        // false.
        video(true);
    }

    public void refreshData(String s_word) {
        // Calls made before the first successful load, or with an unchanged word, do nothing; a
        // null s_word throws NullPointerException at equals.
        if (is_load) {
            if (!s_word.equals(q)) {
                q = s_word;
                // Resets paging the same way pull-to-refresh does, but requests with the loading
                // flag on.
                start = 0;
                loading = true;
                previousTotal = 0;
                is_refreshing = true;
                video(true);
            }
        }
    }

    private void initView(View inflateView) {
        smartRefreshLayout = inflateView.findViewById(R.id.smartRefreshLayout);

        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(mActivity));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(mActivity));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // All three paging values are reset so the scroll check starts counting again from
                // an empty list.
                start = 0;
                loading = true;
                previousTotal = 0;
                is_refreshing = true;
                video(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // While a scroll-triggered page is still pending, the footer is closed at once
                // instead of sending a second request for the same offset.
                if (loading) {
                    refreshlayout.finishLoadMore();
                    return;
                }
                // Moves to the next page, for example from start 10 to start 20.
                start += 10;
                video(false);
                loading = true;
            }
        });

        recyclerView = inflateView.findViewById(R.id.recyclerView);
        recyclerView.setBackgroundColor(Color.parseColor("#f8f8f8"));
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        searchVideoListAdapter = new SearchVideoListAdapter(mActivity, dataBeen);
        recyclerView.setAdapter(searchVideoListAdapter);
        searchVideoListAdapter.setOnItemClickListener(new SearchVideoListAdapter.OnItemClickLister() {
            @Override
            public void OnItemClick(int position) {
                // match_id is always "0" here; only live_id comes from the tapped row.
                Intent i = new Intent(mActivity, MatchDetailsActivity.class);
                i.putExtra("match_id", "0");
                i.putExtra("live_id", dataBeen.get(position).getLive_id());
                startActivity(i);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //屏幕可见Item数量
                visibleItemCount = recyclerView.getChildCount();
                //Item总数量
                totalItemCount = mLinearLayoutManager.getItemCount();
                //第一个可见的Item位置
                firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                //检测是否加载更多和刷新结束(loading是正在加载，totalItemCount是总的Item数量，previousTotal是旧的Item数量)
                if (loading && (totalItemCount > previousTotal)) {
                    // A grown count ends the pending state. Example: loading is true,
                    // previousTotal is 0 and the first page brings 10 items; since 10 > 0, loading
                    // becomes false and previousTotal becomes 10.
                    loading = false;
                    previousTotal = totalItemCount;
                }
                // Example: with 10 items, 6 visible and the first visible at 0, 10-6=4 <= 0+5, so
                // start becomes 10. With 30 items and 6 visible, this only fires once the first
                // visible position reaches 19.
                if (!loading && !is_refreshing && ((totalItemCount - visibleItemCount)
                        //判断是否滚动到底
                        <= (firstVisibleItem + visibleThreshold))) {
                    start += 10;
                    video(false);
                    // Further scroll events cannot request again until totalItemCount grows past
                    // previousTotal.
                    loading = true;
                }
            }
        });

        no_data_view = inflateView.findViewById(R.id.no_data_view);
    }

    private void video(boolean is_loading) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("start", start + "");
        // The offset is captured so the callbacks can tell whether a newer request has moved start
        // since this one was sent.
        final int request_start = start;
        map.put("count", 10 + "");
        // Both a null and an empty word leave q out of the query.
        if (q != null && q.length() > 0) {
            map.put("q", q);
        }

        // Sends a GET to Interface.lives_records with the map above; is_loading is passed through
        // Is_Show_Loading.
        new NetWorkUtils(mActivity).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // Drops stale replies. Example: a page at start 20 is pending when pull-to-refresh
                // sets start to 0; the reply for 20 arrives, 20 != 0, so it is not appended to the
                // fresh list.
                if (request_start != start) {
                    return;
                }
                LivesRecordsModel livesRecordsModel = new Gson().fromJson(result, LivesRecordsModel.class);

                // An offset-0 reply replaces the whole list and ends the refresh state.
                if (start == 0) {
                    if (dataBeen.size() > 0) {
                        dataBeen.clear();
                    }
                    smartRefreshLayout.finishRefresh();
                    is_refreshing = false;
                } else {
                    smartRefreshLayout.finishLoadMore();
                }

                // Appends this page; a null result or data list throws NullPointerException here.
                for (int i = 0; i < livesRecordsModel.getResult().getData().size(); i++) {
                    dataBeen.add(livesRecordsModel.getResult().getData().get(i));
                }

                // When nothing is shown at all, both gestures are disabled and the empty view
                // appears; if this is the very first load, the host, which must be a
                // LiveListActivity, is asked to move its pager.
                if (dataBeen.size() == 0) {
                    smartRefreshLayout.setEnableLoadMore(false);
                    smartRefreshLayout.setEnableRefresh(false);
                    no_data_view.setVisibility(View.VISIBLE);

                    if (!is_load && mActivity != null) {
                        ((LiveListActivity) mActivity).moveViewPagerIndex();
                    }
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                    smartRefreshLayout.setEnableRefresh(true);
                    no_data_view.setVisibility(View.GONE);
                }

                // A short page marks the end. Example: 7 items < 10 turns load-more off,
                // overriding the enable above; exactly 10 leaves it on, so one more request,
                // possibly empty, is still made.
                if (livesRecordsModel.getResult().getData().size() < 10) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // Set only after the empty check above, so that check still sees whether this was
                // the first load.
                is_load = true;
                searchVideoListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (request_start != start) {
                    return;
                }
                // A failed page gives back its step and the loading mark it set, so the next
                // load-more asks for it again.
                if (start == 0) {
                    // A failed offset-0 request keeps whatever list is already shown and only
                    // closes the header.
                    smartRefreshLayout.finishRefresh();
                    is_refreshing = false;
                } else {
                    start -= 10;
                    loading = false;
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onErrno(String errno, String result) {
                // Server error codes are handled exactly like a network failure; the null
                // throwable is never read by onFailure.
                onFailure(null);
            }
        }).Get(Interface.lives_records, map);
    }
}
