/*
 * Lists the current user's collected live highlights in pages of ten, with pull-to-refresh, a
 * footer load-more and an automatic load when scrolling nears the end of the list. All three share
 * start as the page offset. requestSerial drops responses from requests made before the last
 * reset, and scrollLoadPending stops the footer from adding a second page while a scroll-triggered
 * one is in flight. A search query set through refreshData restarts paging from offset 0.
 * Scrolling also stops inline video through the adapter when the playing item leaves view, and an
 * empty first result asks the host LiveListActivity to move its pager.
 */
package com.calvotro.qingdaofootball.live.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.live.activity.LiveListActivity;
import com.calvotro.qingdaofootball.live.adapter.LiveListAdapter;
import com.calvotro.qingdaofootball.live.model.LivesHighLightsModel;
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

/**
 * 收藏-------fragment
 */

public class CollectionFragment extends LazyFragment{
    RecyclerView recyclerView;

    String user_id;
    int start=0;

    List<LivesHighLightsModel.ResultBean.DataBean> dataBeen= new ArrayList<>();
    LiveListAdapter liveListAdapter;

    /**
     * Remaining-items margin: a scroll load starts once at most five items lie past the visible
     * ones.
     */
    int visibleThreshold = 5;
    /**
     * Item count recorded when the last scroll load was confirmed; loading stays true until the
     * adapter reports more items than this.
     */
    int previousTotal = 0;
    boolean scrollLoadPending = false;
    /**
     * Bumped on every reset. A callback whose captured serial differs belongs to an older query or
     * refresh and is ignored.
     */
    int requestSerial = 0;
    /**
     * First visible position and child count from the last scroll that changed the first visible
     * item; pauseVideo scans that many children.
     */
    int firstVisible_video=0,visibleCount_video=0;
    /**
     * is_load becomes true after the first successful response and gates both refreshData and the
     * pager move. loading starts true so no scroll load fires before the first page arrives.
     */
    boolean is_load =false,loading = true;

    /**
     * Vertical pixels scrolled since the list last came to rest; pauseVideo sets it back to 0.
     */
    int scrollY;

    SmartRefreshLayout smartRefreshLayout;

    TextView no_data_view;
    Activity mActivity;

    int visibleItemCount,totalItemCount,firstVisibleItem;

    LinearLayoutManager linearLayoutManager;

    /**
     * Current search text; while it is empty no q parameter is sent.
     */
    String q="";


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity= (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity=null;
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_live_recyclerview;
    }

    @Override
    protected void onRealViewLoaded(View rootView) {

        // The user id is read once here, before the first request needs it.
        user_id=new CacheSharedPreferences(mActivity).getUserID();

        initView(rootView);

        collection(true);

    }

    public void refreshData(String q){
        // Does nothing until the first page has loaded, or when the text is unchanged, so
        // repeating the same query makes no request. Otherwise all paging state returns to offset
        // 0 and the serial is bumped so any in-flight page for the old query is dropped.
        if (is_load&&!q.equals(this.q)){
            this.q=q;
            loading = true;
            previousTotal = 0;
            start=0;
            requestSerial++;
            scrollLoadPending=false;
            collection(true);
        }

    }

    private void initView(View rootView) {

        smartRefreshLayout=rootView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(mActivity));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(mActivity));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Same reset as a new query, but without the loading dialog because the refresh
                // header already shows progress.
                start=0;
                loading = true;
                previousTotal = 0;
                requestSerial++;
                scrollLoadPending=false;

                collection(false);

            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // A scroll-triggered page has already advanced start, so adding ten again here
                // would skip a page.
                if (scrollLoadPending){
                    return;
                }

                start+=10;
                collection(false);

            }
        });

        recyclerView=rootView.findViewById(R.id.recyclerView);

        recyclerView.setBackgroundColor(Color.parseColor("#f8f8f8"));

        linearLayoutManager=new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        liveListAdapter=new LiveListAdapter(mActivity,dataBeen);
        recyclerView.setAdapter(liveListAdapter);

        liveListAdapter.setOnItemClickListener(new LiveListAdapter.OnItemClickLister() {
            @Override
            public void OnItemClick(int position) {

                Intent intent=new Intent(mActivity, MatchDetailsActivity.class);
                intent.putExtra("collection","yes");
                intent.putExtra("match_id","0");
                intent.putExtra("live_id",dataBeen.get(position).getLive_id());
                startActivity(intent);

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState==0){
                    pauseVideo(recyclerView);
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrollY += dy;
                // More than 1000 pixels of travel in either direction since the last rest stops
                // playback before the scroll even ends.
                if (scrollY>1000||scrollY<-1000){
                    resetPlayer();
                }


                int visibleItemCount_video = linearLayoutManager.getChildCount();//可见的
                int firstVisibleItem_video = linearLayoutManager.findFirstVisibleItemPosition();//可见的第一个位置

                // The paging check below runs only when the first visible position changes, not on
                // every pixel of scroll.
                if (firstVisible_video==firstVisibleItem_video){
                    return;
                }

                firstVisible_video =firstVisibleItem_video;
                visibleCount_video = visibleItemCount_video;
                visibleItemCount = recyclerView.getChildCount(); //（屏幕上可见项目的计数）
                totalItemCount = linearLayoutManager.getItemCount();//（项目计数项目
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();//（屏幕上第一个可见项目的位置）


                // A pending scroll load counts as done once the adapter holds more items than
                // before. If a page adds none, loading stays true and no further scroll load fires
                // until a reset.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }

                // Example: 20 items, 6 on screen and first visible 9 gives 14 <= 14, so the page
                // at start+10 is requested.
                if (!loading && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + visibleThreshold)) {

                    start+=10;
                    scrollLoadPending=true;
                    collection(false);

                    loading = true;

                }

            }
        });

        no_data_view=rootView.findViewById(R.id.no_data_view);

    }

    private void collection(boolean is_Loading){

        // start and the serial are captured now because the callbacks run later, when either may
        // have moved.
        final int requestStart=start;
        final int serial=requestSerial;

        Map<String,String> par=new HashMap<>();

        par.put("user_id",user_id);
        par.put("start",""+start);
        par.put("count","10");

        if (q!=null&&q.length()>0){
            par.put("q",q);
        }

        new NetWorkUtils(mActivity).Is_Show_Loading(is_Loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String response) {

                if (serial!=requestSerial){
                    return;
                }

                LivesHighLightsModel model=new Gson().fromJson(response, LivesHighLightsModel.class);

                // A page from offset 0 replaces the list; any later page is appended after the
                // existing items.
                if (requestStart==0){

                    if (dataBeen.size()>0){
                        dataBeen.clear();
                    }

                    smartRefreshLayout.finishRefresh();
                }else {

                    scrollLoadPending=false;
                    smartRefreshLayout.finishLoadMore();

                }

                dataBeen.addAll(model.getResult().getData());

                // An empty list disables both gestures and shows the empty view. The host pager
                // moves only when no response has loaded before, because is_load is set after this
                // check.
                if (dataBeen.size()==0){

                    smartRefreshLayout.setEnableLoadMore(false);
                    smartRefreshLayout.setEnableRefresh(false);

                    no_data_view.setVisibility(View.VISIBLE);

                    if (!is_load){

                        if (mActivity!=null){
                            LiveListActivity liveListActivity= (LiveListActivity) mActivity;
                            liveListActivity.moveViewPagerIndex();
                        }

                    }

                }else {
                    smartRefreshLayout.setEnableLoadMore(true);
                    smartRefreshLayout.setEnableRefresh(true);
                    no_data_view.setVisibility(View.GONE);
                }

                // Load-more stays on only after a full page of ten. This overrides the enable
                // above, so a short page ends footer paging.
                if (model.getResult().getData().size()<10){
                    smartRefreshLayout.setEnableLoadMore(false);
                }else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }

                is_load=true;

                liveListAdapter.notifyDataSetChanged();


            }

            @Override
            public void onFailure(Throwable throwable) {
                if (serial!=requestSerial){
                    return;
                }
                // A failed page gives its step back unless a newer page has moved start.
                if (requestStart==0){
                    smartRefreshLayout.finishRefresh();
                }else {
                    // For example, a failed page at start 20 returns start to 10, so the next
                    // load-more asks for 20 again; if a later page has already moved start, start
                    // is left alone.
                    if (requestStart==start){
                        start-=10;
                    }
                    scrollLoadPending=false;
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onErrno(String errno, String result) {
                onFailure(null);
            }
        }).Get(Interface.lives_highlights,par);

    }

    /**
     * Checks the children counted at the last position change. The first one holding a surfaceView
     * decides: playback stops unless that view's visible rect spans its full height, and the scan
     * ends there. Children with no surface also add to no_count, and more than two of them stop
     * playback as well.
     */
    private void pauseVideo(RecyclerView recyclerView) {

        int no_count=0;

        for (int i = 0; i < visibleCount_video; i++) {
            if (recyclerView != null) {
                if (recyclerView.getChildAt(i) != null) {
                    if (recyclerView.getChildAt(i).findViewById(R.id.surfaceView) != null) {
                        SurfaceView surfaceView = recyclerView.getChildAt(i).findViewById(R.id.surfaceView);
                        Rect rect = new Rect();
                        surfaceView.getLocalVisibleRect(rect);
                        int height = surfaceView.getHeight();

                        if (rect.top != 0 || rect.bottom != height) {
                            resetPlayer();
                        }
                        break;
                    }else {
                        no_count++;
                    }
                }else{
                    no_count++;
                }
            }else{
                no_count++;
            }
        }

        if (no_count>2){resetPlayer();}

        // Reset here because the list is at rest, so the 1000-pixel check in onScrolled measures
        // from this point.
        scrollY = 0;
    }

    public void resetPlayer(){
        // onPause can run before the lazy view is built, while the adapter is still null.
        if (liveListAdapter!=null){
            liveListAdapter.resetPlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the fragment leaves the foreground.
        resetPlayer();
    }
}
