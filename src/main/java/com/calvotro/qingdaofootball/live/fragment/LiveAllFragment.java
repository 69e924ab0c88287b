/*
 * Shows one of three paged lists, chosen once from the host activity's type: nearby live items,
 * recorded videos, or a collection of highlights whose rows hold playable video. Each list is
 * filled ten items at a time from its own endpoint through live, video or collection, started by
 * the first view load, a new search query, pull-to-refresh, the footer's load-more or scrolling
 * near the end. The shared start offset, the requesting flag and requestGeneration let only one
 * page request run at a time and drop replies overtaken by a newer first page. In collection mode,
 * scrolling and pausing also reset the adapter's player.
 */
package com.calvotro.qingdaofootball.live.fragment;

import android.content.Context;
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
import com.calvotro.qingdaofootball.live.activity.LiveListActivity;
import com.calvotro.qingdaofootball.live.adapter.LiveListAdapter;
import com.calvotro.qingdaofootball.live.adapter.SearchLiveListAdapter;
import com.calvotro.qingdaofootball.live.adapter.SearchVideoListAdapter;
import com.calvotro.qingdaofootball.live.model.LivesHighLightsModel;
import com.calvotro.qingdaofootball.live.model.LivesNearModel;
import com.calvotro.qingdaofootball.live.model.LivesRecordsModel;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.Util;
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
 * Live界面
 */

public class LiveAllFragment extends LazyFragment {
    RecyclerView recyclerView;

    SearchLiveListAdapter searchLiveListAdapter;

    SearchVideoListAdapter searchVideoListAdapter;

    SmartRefreshLayout smartRefreshLayout;
    TextView no_data_view;

    /**
     * Offset of the next page to request. It moves in steps of 10 to match the fixed count
     * parameter, goes back to 0 for a first page, and is read again when the reply arrives.
     */
    int start = 0;
    /**
     * Selects the list, adapter and endpoint: "live", "video", or anything else, which is treated
     * as the collection list. It is fixed in onAttach, before the views are built.
     */
    String type;


    LiveListAdapter liveListAdapter;
    LinearLayoutManager linearLayoutManager;


    /**
     * Row of the live list last opened for a result, so onActivityResult knows which item to
     * update.
     */
    int clickIndex;

    int firstVisibleItem, visibleItemCount, totalItemCount;

    /**
     * How many rows before the end the scroll listener starts the next page.
     */
    int visibleThreshold = 5;
    /**
     * Item count seen when the last scroll-triggered load was accepted. Loading stays true until
     * the adapter holds more items than this.
     */
    int previousTotal = 0;
    boolean loading = true;
    /**
     * True while the current generation has a request pending. Load-more from the footer and from
     * scrolling are both refused while it is set.
     */
    boolean requesting = false;
    /**
     * Bumped by every first-page request. Later pages reuse the current value, so a reply whose
     * captured generation no longer matches belongs to an abandoned sequence and is ignored.
     */
    int requestGeneration = 0;

    /**
     * Scroll distance summed since the last idle state in collection mode. It is cleared in
     * pauseVideo.
     */
    int scrollY;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host is a LiveListActivity; any other host fails this cast.
        type = ((LiveListActivity) context).getType();
        if (Util.isNull(type)) {
            type = "live";
        }
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_live_recyclerview;
    }


    @Override
    protected void onRealViewLoaded(View rootview) {

        initView(rootview);

        // Any type other than "live" or "video" loads the collection list, matching the adapter
        // choice in initView.
        if (type.equals("live")) {
            live(true);
        } else if (type.equals("video")) {
            video(true);
        } else {
            collection(true);
        }
    }

    /**
     * Current search text, sent as the q parameter when it is non-empty.
     */
    String q = "";
    /**
     * Set only after a successful reply, so refreshData does nothing until the first page has
     * loaded.
     */
    boolean is_load = false;

    /**
     * Reloads the first page for a new query. Calls that arrive before the first load, or that
     * repeat the current query, are ignored. q must not be null, because equals is called on it.
     */
    public void refreshData(String q) {
        if (!is_load) {
            return;
        }
        if (q.equals(this.q)) {
            return;
        }
        this.q = q;

        //重置参数
        start = 0;
        loading = true;
        previousTotal = 0;

        if (type.equals("live")) {
            live(true);
        } else if (type.equals("video")) {
            video(true);
        } else {
            collection(true);
        }

    }


    private void initView(View rootview) {

        smartRefreshLayout = rootview.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(getActivity()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh starts a new generation through start == 0, which drops any
                // pending load-more reply. The header already shows progress, so no loading dialog
                // is requested.
                start = 0;

                //重置参数
                loading = true;
                previousTotal = 0;

                if (type.equals("live")) {
                    live(false);
                } else if (type.equals("video")) {
                    video(false);
                } else {
                    collection(false);
                }

            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // While a page is pending, the footer is closed at once and start is left
                // unchanged, so no offset is skipped.
                if (requesting) {
                    refreshlayout.finishLoadMore();
                    return;
                }
                start += 10;

                if (type.equals("live")) {
                    live(false);
                } else if (type.equals("video")) {
                    video(false);
                } else {
                    collection(false);
                }

            }
        });

        recyclerView = rootview.findViewById(R.id.recyclerView);
        recyclerView.setBackgroundColor(Color.parseColor("#f8f8f8"));

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);


        // Each adapter is given the same list object that its fetch method later clears and fills,
        // which is why notifyDataSetChanged alone updates the rows.
        if (type.equals("live")) {
            searchLiveListAdapter = new SearchLiveListAdapter(getActivity(), livesNearDataBeen);
            recyclerView.setAdapter(searchLiveListAdapter);

            searchLiveListAdapter.setOnItemClickListener(new SearchLiveListAdapter.OnItemClickLister() {
                @Override
                public void OnItemClick(int position) {
                    // Only the live list is opened for a result, with request code 200.
                    // onActivityResult applies the returned changes to the row saved here.
                    clickIndex = position;

                    Intent intent = new Intent(getActivity(), MatchDetailsActivity.class);
                    intent.putExtra("match_id", "0");
                    intent.putExtra("live_id", livesNearDataBeen.get(position).getLive_id());
                    startActivityForResult(intent, 200);
                }
            });

        } else if (type.equals("video")) {
            searchVideoListAdapter = new SearchVideoListAdapter(getActivity(), livesRecordsDataBeen);
            recyclerView.setAdapter(searchVideoListAdapter);

            searchVideoListAdapter.setOnItemClickListener(new SearchVideoListAdapter.OnItemClickLister() {
                @Override
                public void OnItemClick(int position) {

                    Intent intent = new Intent(getActivity(), MatchDetailsActivity.class);
                    intent.putExtra("match_id", "0");
                    intent.putExtra("live_id", livesRecordsDataBeen.get(position).getLive_id());
                    startActivity(intent);
                }
            });
        } else {
            liveListAdapter = new LiveListAdapter(getActivity(), livesHighLightsDataBeen);
            recyclerView.setAdapter(liveListAdapter);

            liveListAdapter.setOnItemClickListener(new LiveListAdapter.OnItemClickLister() {
                @Override
                public void OnItemClick(int position) {

                    Intent intent = new Intent(getActivity(), MatchDetailsActivity.class);
                    intent.putExtra("collection", "yes");
                    intent.putExtra("match_id", "0");
                    intent.putExtra("live_id", livesHighLightsDataBeen.get(position).getLive_id());
                    startActivity(intent);
                }
            });

        }


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When scrolling stops in collection mode, pauseVideo checks whether the playing
                // row is still fully visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && type.equals("collection")) {
                    pauseVideo(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (type.equals("collection")) {
                    scrollY = scrollY + dy;
                    // Drift past 1000 pixels either way since the last idle state resets the
                    // player, even before scrolling stops.
                    if (scrollY > 1000 || scrollY < -1000) {
                        //重制Player
                        resetPlayer();
                    }

                    //找到 可视view的children
                    int temp_visibleCount = linearLayoutManager.getChildCount();
                    int playPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    //如果之前播放区间没有改变则不重新加载
                    if (firstVisible_video == playPosition) {
                        return;
                    }
                    firstVisible_video = playPosition;
                    visibleCount_video = temp_visibleCount;

                }

                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                // After a page has been asked for, paging stays blocked until the item count grows
                // past the count recorded before.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // Loads the next page when no more than visibleThreshold rows lie beyond the
                // visible ones. For example, with 20 items, 6 visible and the first visible at 9:
                // 20 - 6 = 14 <= 9 + 5, so the next page is requested.
                if (!loading && !requesting && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    // End has been reached
                    LoadMore();
                    // Set after the call, so the next page is not asked for again until the item
                    // count grows.
                    loading = true;
                }
            }
        });

        no_data_view = rootview.findViewById(R.id.no_data_view);

    }

    private void LoadMore() {

        // This path and onLoadMore each advance start by 10, neither while a request is pending.
        start += 10;

        if (type.equals("live")) {
            live(false);
        } else if (type.equals("video")) {
            video(false);
        } else {
            collection(false);
        }


    }


    /**
     * Fetches one page of nearby live items at the current start. Is_Show_Loading asks
     * NetWorkUtils for its loading indicator, and it is true only for first loads, searches and
     * reloads after a removal.
     */
    private void live(boolean Is_Show_Loading) {
        // A first page opens a new generation, and later pages join the current one.
        final int generation = start == 0 ? ++requestGeneration : requestGeneration;
        requesting = true;
        Map<String, String> map = new HashMap<>();
        map.put("start", start + "");
        map.put("count", "10");

        if (q != null && q.length() > 0) {
            map.put("q", q + "");
        }

        new NetWorkUtils(getActivity()).Is_Show_Loading(Is_Show_Loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String msg) {

                // A reply from an older generation only closes the footer. It leaves requesting
                // alone, because the newer request still owns it.
                if (generation != requestGeneration) {
                    smartRefreshLayout.finishLoadMore();
                    return;
                }
                requesting = false;
                LivesNearModel livesNearModel = new Gson().fromJson(msg, LivesNearModel.class);

                // start is read when the reply arrives. A first page replaces the list and closes
                // the header, and any later page is appended and closes the footer.
                if (start == 0) {
                    if (livesNearDataBeen.size() > 0) {
                        livesNearDataBeen.clear();
                    }
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }

                for (int i = 0; i < livesNearModel.getResult().getData().size(); i++) {
                    livesNearDataBeen.add(livesNearModel.getResult().getData().get(i));
                }

                // An empty list disables both gestures and shows the no-data view. The page-size
                // check below then decides load-more again.
                if (livesNearDataBeen.size() == 0) {
                    smartRefreshLayout.setEnableLoadMore(false);
                    smartRefreshLayout.setEnableRefresh(false);
                    no_data_view.setVisibility(View.VISIBLE);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                    smartRefreshLayout.setEnableRefresh(true);
                    no_data_view.setVisibility(View.GONE);
                }

                // A page shorter than the requested 10 is taken as the last one, so the footer
                // stops offering more.
                if (livesNearModel.getResult().getData().size() < 10) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }

                // Only now does refreshData start accepting new queries.
                is_load = true;

                searchLiveListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable throwable) {
                pageFailed(generation);
            }

            @Override
            public void onErrno(String errno, String result) {
                // A server error code is handled the same way as a transport failure.
                onFailure(null);
            }
        }).Get(Interface.lives_near, map);

    }


    /**
     * Same flow as live, for recorded videos. Rows open details with startActivity, so no result
     * comes back.
     */
    private void video(boolean Is_Show_Loading) {
        final int generation = start == 0 ? ++requestGeneration : requestGeneration;
        requesting = true;
        Map<String, String> map = new HashMap<>();
        map.put("start", start + "");
        map.put("count", "10");

        if (q != null && q.length() > 0) {
            map.put("q", q + "");
        }

        new NetWorkUtils(getActivity()).Is_Show_Loading(Is_Show_Loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String msg) {


                // A reply from an older generation only closes the footer and leaves requesting
                // set for the newer request.
                if (generation != requestGeneration) {
                    smartRefreshLayout.finishLoadMore();
                    return;
                }
                requesting = false;
                LivesRecordsModel livesNearModel = new Gson().fromJson(msg, LivesRecordsModel.class);

                if (start == 0) {
                    if (livesRecordsDataBeen.size() > 0) {
                        livesRecordsDataBeen.clear();
                    }
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }

                for (int i = 0; i < livesNearModel.getResult().getData().size(); i++) {
                    livesRecordsDataBeen.add(livesNearModel.getResult().getData().get(i));
                }

                if (livesRecordsDataBeen.size() == 0) {
                    smartRefreshLayout.setEnableLoadMore(false);
                    smartRefreshLayout.setEnableRefresh(false);
                    no_data_view.setVisibility(View.VISIBLE);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                    smartRefreshLayout.setEnableRefresh(true);
                    no_data_view.setVisibility(View.GONE);
                }

                // Fewer than 10 items means no further page is offered.
                if (livesNearModel.getResult().getData().size() < 10) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }

                is_load = true;

                searchVideoListAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Throwable throwable) {
                pageFailed(generation);
            }

            @Override
            public void onErrno(String errno, String result) {
                onFailure(null);
            }
        }).Get(Interface.lives_records, map);

    }

    /**
     * Backing lists shared with the adapters. Only the one that matches type is ever filled.
     */
    List<LivesNearModel.ResultBean.DataBean> livesNearDataBeen = new ArrayList<>();
    List<LivesRecordsModel.ResultBean.DataBean> livesRecordsDataBeen = new ArrayList<>();

    List<LivesHighLightsModel.ResultBean.DataBean> livesHighLightsDataBeen = new ArrayList<>();

    /**
     * Same flow as live, for the highlights collection shown by liveListAdapter. Its rows open
     * details with the extra "collection" set to "yes".
     */
    private void collection(boolean Is_Show_Loading) {
        final int generation = start == 0 ? ++requestGeneration : requestGeneration;
        requesting = true;
        Map<String, String> map = new HashMap<>();
        map.put("start", start + "");
        map.put("count", "10");

        if (q != null && q.length() > 0) {
            map.put("q", q + "");
        }

        new NetWorkUtils(getActivity()).Is_Show_Loading(Is_Show_Loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String msg) {

                // A reply from an older generation only closes the footer and leaves requesting
                // set for the newer request.
                if (generation != requestGeneration) {
                    smartRefreshLayout.finishLoadMore();
                    return;
                }
                requesting = false;
                LivesHighLightsModel livesNearModel = new Gson().fromJson(msg, LivesHighLightsModel.class);

                if (start == 0) {
                    if (livesHighLightsDataBeen.size() > 0) {
                        livesHighLightsDataBeen.clear();
                    }
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }

                for (int i = 0; i < livesNearModel.getResult().getData().size(); i++) {
                    livesHighLightsDataBeen.add(livesNearModel.getResult().getData().get(i));
                }

                if (livesHighLightsDataBeen.size() == 0) {
                    smartRefreshLayout.setEnableLoadMore(false);
                    smartRefreshLayout.setEnableRefresh(false);
                    no_data_view.setVisibility(View.VISIBLE);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                    smartRefreshLayout.setEnableRefresh(true);
                    no_data_view.setVisibility(View.GONE);
                }

                // Fewer than 10 items means no further page is offered.
                if (livesNearModel.getResult().getData().size() < 10) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }

                is_load = true;

                liveListAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Throwable throwable) {
                pageFailed(generation);
            }

            @Override
            public void onErrno(String errno, String result) {
                onFailure(null);
            }
        }).Get(Interface.lives_highlights, map);

    }


    /**
     * Ends a failed request of any of the three lists. A failed page gives its step back, so the
     * next load asks for it again; a reply overtaken by a newer first page only ends its footer.
     */
    private void pageFailed(int generation) {
        // A stale failure must not clear requesting or move start, because those now belong to the
        // newer request.
        if (generation != requestGeneration) {
            smartRefreshLayout.finishLoadMore();
            return;
        }
        requesting = false;
        if (start == 0) {
            smartRefreshLayout.finishRefresh();
        } else {
            // For example, a failed page at start 20 sets start back to 10, and the next load-more
            // adds 10 and asks for 20 again.
            start -= 10;
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 200 && data != null) {
            // A removal reported by the details screen reloads the live list from its first page.
            // Otherwise only the changed can_fire and hot values are copied into the clicked row.
            if (data.getStringExtra("is_remove") != null && data.getStringExtra("is_remove").equals("yes")) {
                start = 0;
                loading = true;
                previousTotal = 0;
                live(true);
            } else {
                // The size check keeps get(clickIndex) from running on an empty list, which can be
                // the case after a reload.
                if (livesNearDataBeen.size() > 0) {
                    livesNearDataBeen.get(clickIndex).setCan_fire(data.getStringExtra("can_fire"));
                    livesNearDataBeen.get(clickIndex).setHot(data.getStringExtra("hot"));

                    searchLiveListAdapter.notifyDataSetChanged();
                }
            }

        }

    }

    /**
     * First visible position and child count last recorded by the collection scroll listener.
     * pauseVideo scans that many children.
     */
    int firstVisible_video = 0;
    int visibleCount_video = 0;


    /**
     * Scans the visible children for the first one with a surfaceView. If that view is clipped at
     * the top or bottom, the player is reset. Children without the view are counted, and more than
     * two of them before a match, or with no match at all, also reset the player.
     */
    private void pauseVideo(RecyclerView recyclerView) {
        int temp = 0;
        for (int i = 0; i < visibleCount_video; i++) {
            if (recyclerView != null && recyclerView.getChildAt(i) != null && recyclerView.getChildAt(i).findViewById(R.id.surfaceView) != null) {
                SurfaceView surfaceView = (SurfaceView) recyclerView.getChildAt(i).findViewById(R.id.surfaceView);

                Rect bounds = new Rect();
                surfaceView.getLocalVisibleRect(bounds);
                int imageHeigh = surfaceView.getHeight();
                //部分移出可视区域
                if (bounds.top != 0 || bounds.bottom != imageHeigh) {
                    resetPlayer();

                }
                break;
            } else {
                temp++;
            }
        }

        if (temp > 2) {
            resetPlayer();
        }

        // Starts a fresh drift count for the next scroll gesture.
        scrollY = 0;

    }

    public void resetPlayer() {
        // Only the collection type creates liveListAdapter, so for the other types this does
        // nothing.
        if (liveListAdapter != null) {
            liveListAdapter.resetPlayer();
        }

    }


    @Override
    public void onPause() {
        super.onPause();

        // type is set in onAttach, and the null check covers the case where it has not been set
        // yet.
        if (!Util.isNull(type)) {
            if (type.equals("collection")) {
                //重制Player
                resetPlayer();
            }
        }


    }


}
