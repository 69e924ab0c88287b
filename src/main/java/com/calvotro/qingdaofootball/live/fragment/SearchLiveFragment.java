/*
 * Shows a paged list of live entries matching a search term, fetched ten at a time from
 * Interface.lives_near. onRealViewLoaded reads the term cached under "searchContent", wires the
 * views and asks for the first page, and refreshData restarts from offset 0 when a new term
 * arrives after a first load. Pull-up load-more and the scroll listener both advance start by 10
 * before calling live, whose callback replaces the list for offset 0 and appends otherwise.
 * Tapping a row opens MatchDetailsActivity for a result, which either reloads the list or patches
 * the tapped row.
 */
package com.calvotro.qingdaofootball.live.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.live.adapter.SearchLiveListAdapter;
import com.calvotro.qingdaofootball.live.model.LivesNearModel;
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

/**
 * 直播
 */
public class SearchLiveFragment extends LazyFragment {

    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    LinearLayoutManager mLinearLayoutManager;
    SearchLiveListAdapter searchLiveListAdapter;
    TextView no_data_view;
    /**
     * Offset of the next page. It steps by 10 to match the fixed count. The response to a request
     * sent at 0 replaces the list instead of appending to it.
     */
    int start = 0;

    /**
     * q is the active search term; it stays null when nothing is cached, and live then sends no
     * "q" parameter.
     */
    ACache mACache;
    String q;

    //懒加载
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    int visibleThreshold = 5;
    int previousTotal = 0;
    boolean is_load = false;
    boolean loading = true;
    /**
     * The adapter is built on this same list instance, so it must be cleared and refilled, never
     * reassigned, or the adapter would keep showing the old list.
     */
    List<LivesNearModel.ResultBean.DataBean> dataBeen = new ArrayList<>();

    @Override
    protected int getResId() {
        return R.layout.fragment_live_recyclerview;
    }

    @Override
    protected void onRealViewLoaded(View view) {
        mACache = ACache.get(getActivity());
        q = mACache.getAsString("searchContent");
        initView(view);
        // true shows the NetWorkUtils loading indicator for the first fetch, while the pull
        // gestures pass false because their header or footer already animates.
        live(true);
    }

    /**
     * content must not be null because equals is called on it. Nothing happens before the first
     * successful load, since onRealViewLoaded reads the term itself, or when the term is
     * unchanged.
     */
    public void refreshData(String content){
        //判断是否有值而且是有值是切换类型时
        if (is_load && !content.equals(q)){
            q = content;
            loading = true;
            // All three counters go back to their starting values together; leaving previousTotal
            // at an old count would keep the scroll trigger from firing on the new, shorter list.
            previousTotal = 0;
            start = 0;
            live(true);
        }
    }

    private void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(getActivity()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Offset 0 makes the success callback clear the list and call finishRefresh rather
                // than finishLoadMore.
                start = 0;
                loading = true;
                previousTotal = 0;
                live(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                start = start + 10;
                live(false);
            }
        });

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setBackgroundColor(Color.parseColor("#f8f8f8"));
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        searchLiveListAdapter = new SearchLiveListAdapter(getActivity(), dataBeen);
        recyclerView.setAdapter(searchLiveListAdapter);
        searchLiveListAdapter.setOnItemClickListener(new SearchLiveListAdapter.OnItemClickLister() {
            @Override
            public void OnItemClick(int position) {
                // Kept so onActivityResult knows which row to patch when the details screen
                // returns.
                clickIndex = position;
                Intent intent = new Intent(getActivity(), MatchDetailsActivity.class);
                intent.putExtra("match_id", "0");
                intent.putExtra("live_id", dataBeen.get(position).getLive_id());
                // Request code 200 is the one onActivityResult checks for.
                startActivityForResult(intent, 200);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();//显示的条目数
                totalItemCount = mLinearLayoutManager.getItemCount();//总条数
                firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();//显示的第一个条目position
                if (loading) {
                    // The trigger re-arms only once the item count has grown, meaning the last
                    // requested page has actually landed.
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // Fires when the first visible position is within visibleThreshold rows of the
                // last screenful; with 20 items, 6 on screen and the first visible at 9, 20 - 6 =
                // 14 <= 9 + 5 = 14, so offset 10 is requested.
                if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    start = start + 10;
                    live(false);
                    // Set after the call so further scroll events wait for the page to arrive.
                    loading = true;
                }
            }
        });
        no_data_view = view.findViewById(R.id.no_data_view);
    }

    private void live(boolean is_loading) {
        Map<String, String> map = new HashMap<>();
        final int requestStart = start;
        map.put("start", "" + requestStart);
        map.put("count", "" + 10);
        if (q != null && q.length() > 0) {
            map.put("q", q);
        }
        new NetWorkUtils(getActivity()).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                LivesNearModel livesNearModel = new Gson().fromJson(result, LivesNearModel.class);
                // The offset is the one sent with this request, not the current start.
                if (requestStart == 0) {
                    if (dataBeen.size() > 0) {
                        dataBeen.clear();
                    }
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();

                }
                for (int i = 0; i < livesNearModel.getResult().getData().size(); i++) {
                    dataBeen.add(livesNearModel.getResult().getData().get(i));
                }
                // An empty list after this response disables both gestures and shows the no-data
                // text; a non-empty one re-enables them.
                if (dataBeen.size() == 0) {
                    smartRefreshLayout.setEnableLoadMore(false);
                    smartRefreshLayout.setEnableRefresh(false);
                    no_data_view.setVisibility(View.VISIBLE);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                    smartRefreshLayout.setEnableRefresh(true);
                    no_data_view.setVisibility(View.GONE);
                }
                // A page shorter than the fixed count of 10 means the server has no more rows, so
                // load-more is turned off; 7 rows returned, for example, leaves only
                // pull-to-refresh.
                if (livesNearModel.getResult().getData().size() < 10) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // From here on refreshData is allowed to act.
                is_load = true;
                searchLiveListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed page gives its step back unless a newer request has moved start.
                if (requestStart == 0) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    if (requestStart == start) {
                        start = start - 10;
                    }
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onErrno(String errno, String result) {
                // Server error codes are handled exactly like transport failures; onFailure does
                // not read the throwable, so null is passed.
                onFailure(null);
            }
        }).Get(Interface.lives_near, map);
    }

    int clickIndex;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (data != null) {
                // "is_remove" equal to "yes" reloads from offset 0; any other returned data copies
                // "can_fire" and "hot" into the row at clickIndex.
                if (data.getStringExtra("is_remove") != null && data.getStringExtra("is_remove").equals("yes")) {
                    start = 0;
                    loading = true;
                    previousTotal = 0;
                    live(true);
                } else {
                    dataBeen.get(clickIndex).setCan_fire(data.getStringExtra("can_fire"));
                    dataBeen.get(clickIndex).setHot(data.getStringExtra("hot"));
                    searchLiveListAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
