/*
 * Shows one topic's paged list of competitions below a banner header, and fades the top navigation
 * bar in as the list scrolls. onCreate reads the intent extras, builds the views and loads the
 * first page with a loading indicator. Pull-to-refresh sets start back to 0, and load-more moves
 * it forward by 10. Each call to specialList sends start and count to the topic's list endpoint.
 * On success it clears or appends dataBeanList, which the adapter shares by reference, and then
 * notifies the wrapper. On failure it ends the refresh or load-more animation and can step start
 * back.
 */
package com.calvotro.qingdaofootball.match.special;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.base.MainActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.match.competition.adapter.MatchListAdapter;
import com.calvotro.qingdaofootball.match.competition.model.CompetitionListModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.StatusBarUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieFooter;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieHeader;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专题详情
 */
public class SpecialDetailsActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Read once from the intent extras in initData and joined into the request path, so it must be
     * set before the first specialList call.
     */
    String id;//专题ID
    /**
     * Decides where back goes. When Util.isNull reports it as set, back opens MainActivity before
     * finishing; otherwise the activity just finishes.
     */
    String main;
    //标题
    TextView tv_title;
    /**
     * Lives inside the header view, not the list, so the header itself stays visible and this text
     * appears in it when there are no items.
     */
    TextView no_data_view;
    //导航
    LinearLayout linear_nav;
    //返回按钮
    ImageView img_back,img_banner;
    //下拉刷新
    SmartRefreshLayout smartRefreshLayout;
    //分页起始位置
    int start = 0;
    //recyclerview的总滑动距离
    int overallXScroll = 0;
    //导航渐变距离
    int height = 270;
    //列表数据绑定
    RecyclerView recyclerView;
    //当前页面的赛事列表
    List<CompetitionListModel.ResultBean.DataBean> dataBeanList = new ArrayList<>();

    /**
     * Holds at most one value, the total from the latest response, because every success clears it
     * before adding. The adapter receives this same list instance.
     */
    List<Integer> totalList = new ArrayList<>();
    //recyclerview的适配器
    MatchListAdapter matchListAdapter;
    /**
     * Wraps matchListAdapter so the banner header takes the first position. Change notifications
     * go to this wrapper so positions include the header.
     */
    HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent so the banner can sit under it while the navigation bar
        // starts transparent.
        StatusBarUtil.setTranslucentStatus(this);
        setContentView(R.layout.activity_special_list);
        initData();
        initView();
        // The first load passes true to show the blocking loading indicator. Refresh and load-more
        // pass false because the refresh layout shows its own animation.
        specialList(true);
    }

    /**
     * Must run before initView and specialList, since the request URL reads id and the back
     * handling reads main.
     */
    private void initData(){
        id = getIntent().getStringExtra("id");
        main = getIntent().getStringExtra("main");

    }

    private void initView(){
        linear_nav = (LinearLayout)findViewById(R.id.linear_nav);
        img_back = (ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_title = (TextView)findViewById(R.id.tv_title);
        smartRefreshLayout = (SmartRefreshLayout)findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(this));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A start of 0 is what tells the success callback to clear the old items instead
                // of appending.
                start = 0;
                specialList(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves forward by the same 10 that is sent as count, so pages don't overlap: for
                // example 10 becomes 20 for the third page.
                start = start + 10;
                specialList(false);
            }
        });
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the very list instances this activity later clears and fills, so
        // changes show without handing it new lists.
        matchListAdapter = new MatchListAdapter(this, dataBeanList,totalList);
        // Must run before setAdapter, because it creates the wrapper that is attached next.
        initHeaderAndFooter();
        recyclerView.setAdapter(mHeaderAndFooterWrapper);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adds up the vertical deltas, so the value is the list's total vertical scroll
                // since creation and is compared with height in raw pixels.
                overallXScroll = overallXScroll + dy;
                // At the top or above: transparent bar, white back icon, transparent title and a
                // status bar without the light flag, so the banner shows through.
                if (overallXScroll <= 0){
                    linear_nav.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    img_back.setImageResource(R.mipmap.white_back_image);
                    tv_title.setTextColor(Color.parseColor("#00000000"));
                    //通用方案：传递状态的dark与当亮
                    StatusBarUtil.setAndroidNativeLightStatusBar(SpecialDetailsActivity.this,false);
                } else if (overallXScroll > 0 && overallXScroll <= height ) {
                    //根据滑动距离和Banner高度的比值，设置渐变页面的透明度，最终效果需要这个透明度从0-1.当前效果0-255
                    float scale = (float) overallXScroll / height;
                    //渐变色的值
                    float alpha = 255 * scale;
                    //填充颜色
                    linear_nav.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    // The title fades in with the same alpha as the bar. For example, 135 of 270
                    // px gives a scale of 0.5 and an alpha of 127.5, which the cast makes 127. The
                    // back icon is not changed in this band and keeps whichever image was set
                    // last.
                    tv_title.setTextColor(Color.argb((int) alpha, 0, 0, 0));
                }else {
                    // Past height the bar is fully opaque white, so the back icon switches to the
                    // dark image and the status bar gets the light flag so its icons stay
                    // readable.
                    linear_nav.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    img_back.setImageResource(R.mipmap.black_back_image);
                    //通用方案：传递状态的dark与当亮
                    StatusBarUtil.setAndroidNativeLightStatusBar(SpecialDetailsActivity.this,true);
                }
            }
        });
    }
    private void initHeaderAndFooter(){
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(matchListAdapter);
        // Passing the RecyclerView as parent with false gives the header the right layout params
        // without attaching it; the wrapper attaches it.
        View header = LayoutInflater.from(this).inflate(R.layout.headview_special, recyclerView, false);
        img_banner=(ImageView)header.findViewById(R.id.img_banner);
        no_data_view = (TextView)header.findViewById(R.id.no_data_view);
        mHeaderAndFooterWrapper.addHeaderView(header);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back){
            // Opening MainActivity first means leaving this screen never ends on an empty back
            // stack when it was started with main set.
            if (!Util.isNull(main)){
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here and super is not called, so the default back handling does not also
        // run after finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!Util.isNull(main)) {
                startActivity(new Intent(SpecialDetailsActivity.this, MainActivity.class));
                finish();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 专题列表
     */
    private void specialList(boolean is_show){
        Map<String, String> params = new HashMap<>();
        // Keeps the start this request was sent with. The failure path compares it with the
        // current start, which a later refresh or load-more may have changed.
        final int requestStart = start;
        params.put("start", String.valueOf(start));
        params.put("count", "10");
        new NetWorkUtils(this).Is_Show_Loading(is_show).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // The banner, the page of items and the total all come from this one parsed
                // result.
                CompetitionListModel competitionListModel = new Gson().fromJson(result,CompetitionListModel.class);
                GlideLoadUtils.getInstance().glideLoad(SpecialDetailsActivity.this,competitionListModel.getResult().getBanner(),
                        img_banner,R.mipmap.banner_default_image);
                // A short page means the last page. For example, 7 items turn load-more off.
                // Exactly 10 keeps it on, even if the next page turns out to be empty.
                if(competitionListModel.getResult().getData().size() < 10){
                    smartRefreshLayout.setEnableLoadMore(false);
                }else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // Reads the current start, which is 0 after a refresh. That clears the old items
                // before the append below, so a refresh replaces the list instead of adding to it.
                if (start == 0){
                    dataBeanList.clear();
                    smartRefreshLayout.finishRefresh();
                }else {
                    smartRefreshLayout.finishLoadMore();
                }
                totalList.clear();
                totalList.add(competitionListModel.getResult().getTotal());
                dataBeanList.addAll(competitionListModel.getResult().getData());

                // Checks the combined list after the append, so an empty later page does not show
                // the empty view while earlier items remain.
                if(dataBeanList.size() == 0){
                    no_data_view.setVisibility(View.VISIBLE);
                }else {
                    no_data_view.setVisibility(View.GONE);
                }
                // Notifies the wrapper rather than matchListAdapter, so item positions stay
                // shifted by the header.
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }

            @Override
            public void onErrno(String errno, String result) {
                // A response with an error code is treated like a network failure: the animation
                // ends and the page step is taken back.
                onFailure(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed page gives its step back, unless a newer request has moved start since.
                if (requestStart == 0) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                    // For example, a load-more sent at 20 fails while start is still 20, so start
                    // goes back to 10. If a refresh has reset start to 0 in the meantime, start
                    // stays at 0.
                    if (start == requestStart) {
                        start -= 10;
                    }
                }
            }
        }).Get(Interface.special + "/" + id + "/list"
                , params);
    }
}
