/*
 * Shows a paged list of highlight lives from the lives_highlights endpoint, ten per request. The
 * search text is first read from ACache and later replaced through refreshData. Refresh, the
 * load-more gesture and a scroll listener all reset or advance start and then call collection(),
 * whose success callback clears or extends dataBeen depending on the offset that request carried.
 * requestGeneration changes only with first-page requests, so replies from before the latest reset
 * are dropped, while later page replies still apply. The scroll listener also tracks scroll
 * distance and the visible rows, and stops playback in the adapter when a video row leaves view;
 * onPause stops it as well.
 */
package com.calvotro.qingdaofootball.live.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.live.adapter.LiveListAdapter;
import com.calvotro.qingdaofootball.live.model.LivesHighLightsModel;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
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

public class SearchCollectionFragment extends LazyFragment {

    ACache mACache;

    SmartRefreshLayout smartRefreshLayout;

    RecyclerView recyclerView;

    TextView no_data_view;

    LinearLayoutManager linearLayoutManager;

    LiveListAdapter liveListAdapter;

    /**
     * Search text, first taken from the "searchContent" cache entry and later replaced by
     * refreshData.
     */
    String q;

    /**
     * Offset of the page being requested, stepped by 10 and reset to 0 for a fresh load.
     */
    int start = 0;

    int totalItemCount;

    int visibleItemCount;

    int firstVisibleItem;

    int visibleThreshold = 5;

    /**
     * Item count recorded when the last scroll-requested page arrived; the next scroll request
     * waits until the count grows past it.
     */
    int previousTotal = 0;

    /**
     * First visible position seen by onScrolled; while it stays the same, the paging check is
     * skipped.
     */
    int firstVisible_video = 0;

    /**
     * Child count recorded together with firstVisible_video; it limits how many rows pauseVideo
     * inspects.
     */
    int visibleCount_video = 0;

    /**
     * Scroll distance added up since the list last came to rest; pauseVideo resets it to 0.
     */
    int scrollY;

    boolean is_load = false;

    boolean loading = true;

    /**
     * Bumped by each request at offset 0; each reply compares the value it captured against it.
     */
    int requestGeneration = 0;

    /**
     * Backing list shared with the adapter, so it is changed in place and each change is followed
     * by notifyDataSetChanged.
     */
    List<LivesHighLightsModel.ResultBean.DataBean> dataBeen = new ArrayList<>();


    @Override
    protected int getResId() {
        return R.layout.fragment_live_recyclerview;
    }

    @Override
    protected void onRealViewLoaded(View mRealView) {
        mACache = ACache.get(getActivity());
        // The cached text must be read before the first collection() call, which sends it as q.
        q = mACache.getAsString("searchContent");
        initView(mRealView);
        collection(true);
    }

    /**
     * Reloads from offset 0, but only after the first successful load and only when the text
     * differs from the current q.
     */
    public void refreshData(String q) {
        if (is_load) {
            if (!q.equals(this.q)) {
                this.q = q;
                start = 0;
                loading = true;
                previousTotal = 0;
                collection(true);
            }
        }
    }

    private void initView(View mRealView) {
        smartRefreshLayout = mRealView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(getActivity()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                start = 0;
                loading = true;
                previousTotal = 0;
                collection(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances one page of 10 and requests it without the loading indicator.
                start = start + 10;
                collection(false);
            }
        });
        recyclerView = mRealView.findViewById(R.id.recyclerView);
        recyclerView.setBackgroundColor(Color.parseColor("#f8f8f8"));
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        liveListAdapter = new LiveListAdapter(getActivity(), dataBeen);
        recyclerView.setAdapter(liveListAdapter);
        liveListAdapter.setOnItemClickListener(new LiveListAdapter.OnItemClickLister() {
            @Override
            public void OnItemClick(int position) {
                Intent intent = new Intent(getActivity(), MatchDetailsActivity.class);
                intent.putExtra("collection", "yes");
                intent.putExtra("match_id", "0");
                intent.putExtra("live_id", dataBeen.get(position).getLive_id());
                // Opened with startActivity, so no result from the details screen is read back
                // here.
                startActivity(intent);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A state of 0 is RecyclerView.SCROLL_STATE_IDLE; when scrolling stops, pauseVideo
                // checks whether the playing video is still fully in view.
                if (newState == 0) {
                    pauseVideo(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: three scrolls of 400 px add up to 1200, which is over 1000, so the
                // player resets before the list comes to rest.
                scrollY = scrollY + dy;
                if (scrollY > 1000 || scrollY < -1000) {
                    resetPlayer();
                }
                int childCount = linearLayoutManager.getChildCount();
                int firstVisiblePos = linearLayoutManager.findFirstVisibleItemPosition();

                // The paging check runs only when the first visible position has changed since the
                // last call; smaller scrolls within one row return here.
                if (firstVisible_video != firstVisiblePos) {
                    firstVisible_video = firstVisiblePos;
                    visibleCount_video = childCount;
                } else {
                    return;
                }

                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                // Same threshold as the refresh footer, for example, 30 items with 6 visible
                // starting at position 20: 24 is at most 25, so the next page is requested.
                if (loading && totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
                if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    start = start + 10;
                    collection(false);
                    loading = true;
                }
            }
        });
        no_data_view = mRealView.findViewById(R.id.no_data_view);
    }


    /**
     * Builds the query with start, count 10 and, when non-empty, q, and then sends it with or
     * without the loading indicator.
     */
    private void collection(boolean is_loading) {
        Map<String, String> params = new HashMap<>();
        params.put("start", start + "");
        params.put("count", "10");
        if (q != null && q.length() > 0) {
            params.put("q", q);
        }
        // Only a first-page request starts a new generation, so pages requested after it share its
        // number and are still applied.
        if (start == 0) {
            requestGeneration++;
        }
        final int generation = requestGeneration;
        // Captured because start can change before the reply arrives; the callbacks use
        // requestStart, not start, to choose between clearing and appending.
        final int requestStart = start;

        NetWorkUtils netWorkUtils = new NetWorkUtils(getActivity());
        netWorkUtils = netWorkUtils.Is_Show_Loading(is_loading);
        netWorkUtils.SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                LivesHighLightsModel model = new Gson().fromJson(result,LivesHighLightsModel.class);

                // Replies from before the latest first-page request are ignored.
                if (generation != requestGeneration) {
                    // A stale page reply still finishes the footer animation, while a stale
                    // refresh leaves the header to the newer request.
                    if (requestStart != 0) {
                        smartRefreshLayout.finishLoadMore();
                    }
                    return;
                }
                if (requestStart == 0) {
                    if (dataBeen.size() > 0) {
                        dataBeen.clear();
                    }
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                // Appends the page's rows after any existing ones, keeping server order.
                for (int i = 0; i < model.getResult().getData().size(); i++) {
                    dataBeen.add(model.getResult().getData().get(i));
                }
                if (dataBeen.size() == 0) {
                    //页面为空
                    smartRefreshLayout.setEnableLoadMore(false);
                    smartRefreshLayout.setEnableRefresh(false);
                    no_data_view.setVisibility(View.VISIBLE);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                    smartRefreshLayout.setEnableRefresh(true);
                    no_data_view.setVisibility(View.GONE);
                }
                // A page of fewer than 10 items, for example 4, turns off load-more.
                if (model.getResult().getData().size() < 10) {
                    //获取总数不足
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                is_load = true;
                liveListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed page gives its step back unless a newer request has moved start.
                if (requestStart != 0) {
                    // Example: a request at 20 fails while start is still 20, so start returns to
                    // 10; if another load has already moved start to 30, start is left unchanged.
                    if (generation == requestGeneration && requestStart == start) {
                        start = start - 10;
                    }
                    smartRefreshLayout.finishLoadMore();
                } else if (generation == requestGeneration) {
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onErrno(String errno, String result) {
                // Server error codes take the same rollback path as failures.
                onFailure(null);
            }
        }).Get(Interface.lives_highlights,params);
    }

    /**
     * 如果当前播放的视频处于不可视的位置则停止播放
     */
    private void pauseVideo(RecyclerView recyclerView) {
        //判断不可见item个数
        int num = 0;

        // Walks up to visibleCount_video children. Rows without a surfaceView add to num and the
        // loop continues; the first row that has one decides alone, resetting the player if its
        // visible rect is not its full height, and then the loop stops.
        for (int i = 0; i < visibleCount_video; i++) {
            if (recyclerView == null || recyclerView.getChildAt(i) == null
                    || recyclerView.getChildAt(i).findViewById(R.id.surfaceView) == null) {
                num = num + 1;
                continue;
            }
            SurfaceView surfaceView = recyclerView.getChildAt(i).findViewById(R.id.surfaceView);
            Rect rect = new Rect();
            surfaceView.getLocalVisibleRect(rect);
            int h = surfaceView.getHeight();
            if (!(rect.top == 0 && rect.bottom == h
            )) {
                resetPlayer();
            }
            break;
        }

        // num counts only rows checked before the first surfaceView, so, for example, three
        // leading rows without one also reset the player.
        if (num > 2) {
            //播放item的两端都到了不可见的位置
            resetPlayer();
        }
        // Resetting here makes the 1000-pixel check in onScrolled count from the last time the
        // list came to rest.
        scrollY = 0;

    }

    public void resetPlayer() {
        // The adapter exists only after initView has run, so the call is guarded.
        if (liveListAdapter != null) {
            liveListAdapter.resetPlayer();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the fragment pauses.
        resetPlayer();
    }
}
