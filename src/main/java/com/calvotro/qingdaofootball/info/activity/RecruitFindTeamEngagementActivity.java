/*
 * Shows one of three paged listings chosen by the type extra: team recruiting, players looking for
 * a team, or same-city match challenges. Each has a collapsing header, a marquee of lines with a
 * running total, and four filter tabs. Launch reads the type, styles the page for it, loads the
 * marquee and asks for the first page in the default region. Filter pops, the region dialog,
 * pull-to-refresh, load-more and results from the post and login screens all reset or advance the
 * shared offset start, then call recruitList or engagementList, which build their request from the
 * shared filter lists and region list. Each list response rewrites dataList and uses the code
 * passed in, plus the ACache flag isShowQuickRelease, to choose between falling back to all
 * regions, adding a blank lead row and showing the empty view.
 */
package com.calvotro.qingdaofootball.info.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.info.adapter.RecruitFindTeamEngagementAdapter;
import com.calvotro.qingdaofootball.info.model.RecruitFindTeamEngagementModel;
import com.calvotro.qingdaofootball.info.model.RecruitRadiosModel;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.login.login.activity.RecommendedLoginActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ACache;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.MarqueeView;
import com.calvotro.qingdaofootball.view.dialog.SelectRegion;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieFooter;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieHeader;
import com.calvotro.qingdaofootball.view.pop.PublicScreenPop;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener itself, so the back button, location label, post button and all
 * four filter tabs route through onClick by view id.
 */
public class RecruitFindTeamEngagementActivity extends BaseActivity implements View.OnClickListener {
    ImageView img_back,img_top_bg,img_nb,img_nb_top;
    RelativeLayout rv_marqueeView,rv_rotation,rv_marquee_bg;
    TextView tv_title,tv_location,tv_count,
            tv_first_screen,tv_second_screen,tv_third_screen,tv_fourth_screen,tv_post,tv_count_top;
    MarqueeView marqueeView,marqueeView_top;
    AppBarLayout appBarLayout;
    Toolbar toolbar;
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    NestedScrollView noDataView;
    LinearLayout screenView;
    View v_transport;
    /**
     * Offset of the next page for both list endpoints, sent as the start parameter. It moves in
     * steps of 10 to match the fixed count of 10 and is set back to 0 before any fresh search, and
     * pageFailed takes one step back when a load-more request fails.
     */
    int start=0;
    /**
     * Cache shared through ACache.get. This class keeps the isShowQuickRelease flag there, which
     * decides the code that refresh and load-more pass to the list methods, plus the isAllCity,
     * intentArea and intentRegionID values written after a region choice.
     */
    ACache aCache;
    /**
     * Marquee lines from the latest radios response. The app bar offset listener toggles the
     * collapsed marquee row and the back icon only while this list is non-empty.
     */
    List<String> ridingLanternData=new ArrayList<>();
    /**
     * Rows handed to the adapter. Page zero replaces the list, later pages append to it, and the
     * fallback paths may insert a blank entry at index 0.
     */
    List<RecruitFindTeamEngagementModel.Result.data> dataList=new ArrayList<>();
    /**
     * regionId is what gets sent as region_id, and the all-region fallbacks clear it.
     * selectRegionId keeps the user's own choice for the region dialog and the post screen. The
     * other six lists hold current filter picks, and an empty list means that filter is left out
     * of the request.
     */
    List<String> regionId=new ArrayList<>(),selectRegionId=new ArrayList<>(),positions=new ArrayList<>(),
            one_side_count=new ArrayList<>(),intensity_level=new ArrayList<>(),attendance_time=new ArrayList<>(),
            fee_type=new ArrayList<>(),week=new ArrayList<>();//week 表示同城约战比赛时间筛选参数
    LinearLayoutManager linearLayoutManager;
    RecruitFindTeamEngagementAdapter recruitFindTeamEngagementAdapter;
    /**
     * Collapse fraction of the app bar, from 0 when fully expanded to 1 when fully collapsed. It
     * is kept so showScreenPop can tell whether a collapse is still running.
     */
    float percent;
    /**
     * type comes from the launch intent and must be non-null, since every branch calls type.equals
     * on it.
     */
    String type,order_time;//order_time 表示同城约战下一页的时间参数
    /**
     * The order matters. initData reads type before initView hands it to the adapter, setTypeData
     * needs the views initView finds, and requestData runs last so the first response finds every
     * view ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_find_team_engagement_list_layout);
        // The translucent status bar lets the header image draw beneath it; the toolbar gains its
        // white background only as the app bar collapses.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initData();
        initView();
        setTypeData();
        requestData();
    }
    private void initData() {
        aCache=ACache.get(this);
        //是否显示快捷发布
        aCache.put("isShowQuickRelease","0");
        // Each launch starts in the whole-city state, matching the default region that requestData
        // selects.
        aCache.put("isAllCity","1");
        type=getIntent().getStringExtra("type");
    }
    private void initView() {
        toolbar=findViewById(R.id.toolbar);
        img_back=findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_title=findViewById(R.id.tv_title);
        img_top_bg=findViewById(R.id.img_top_bg);
        tv_location=findViewById(R.id.tv_location);
        tv_location.setOnClickListener(this);
        rv_marqueeView=findViewById(R.id.rv_marqueeView);
        img_nb=findViewById(R.id.img_nb);
        marqueeView=findViewById(R.id.marqueeView);
        tv_count=findViewById(R.id.tv_count);
        rv_rotation=findViewById(R.id.rv_rotation);
        rv_marquee_bg=findViewById(R.id.rv_marquee_bg);
        img_nb_top=findViewById(R.id.img_nb_top);
        marqueeView_top=findViewById(R.id.marqueeView_top);
        tv_count_top=findViewById(R.id.tv_count_top);
        appBarLayout=findViewById(R.id.appBarLayout);

        // The offset i runs from 0 when expanded down to minus the total scroll range when
        // collapsed, so percent runs from 0 to 1. For example, a range of 300 and i of -150 give
        // 0.5, which means a half-opaque white toolbar and a half-opaque black title.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i<=0){
                    //滑动的百分比
                    percent = Math.abs(i/(float)appBarLayout.getTotalScrollRange());
                    //设置toolbar的透明度渐变
                    toolbar.setBackgroundColor(changeAlpha(Color.WHITE,percent));
                    tv_title.setTextColor(changeAlpha(Color.BLACK,percent));
                    // The collapsed marquee row and the dark back icon appear only at exactly full
                    // collapse; any lesser fraction hides the row and restores the white icon.
                    // With no marquee data, nothing here changes.
                    if (ridingLanternData.size()>0){
                        if (percent==1.0){
                                rv_rotation.setVisibility(View.VISIBLE);
                                img_back.setImageResource(R.mipmap.black_back_image);
                        }else {
                                rv_rotation.setVisibility(View.GONE);
                                img_back.setImageResource(R.mipmap.white_back_image);
                       }
                    }
                }
            }
        });
        screenView=findViewById(R.id.screenView);
        tv_first_screen=findViewById(R.id.tv_first_screen);
        tv_first_screen.setOnClickListener(this);
        tv_second_screen=findViewById(R.id.tv_second_screen);
        tv_second_screen.setOnClickListener(this);
        tv_third_screen=findViewById(R.id.tv_third_screen);
        tv_third_screen.setOnClickListener(this);
        tv_fourth_screen=findViewById(R.id.tv_fourth_screen);
        tv_fourth_screen.setOnClickListener(this);
        smartRefreshLayout=findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(this));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(this));
        // Pull-to-refresh reloads the marquee and page zero. While the cached quick-release flag
        // is 1 it passes code 2, which keeps the list in all-region mode with its blank lead row;
        // otherwise it passes code 0, the plain path that can show the no-data view.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting start first makes the success handler clear dataList and end the
                // refresh spinner.
                start=0;
                if (type.equals("engagement")){
                    engagementRadios();
                    if (aCache.getAsString("isShowQuickRelease").equals("1")){
                        engagementList(false,false,2);
                    }else {
                        engagementList(false,false,0);
                    }
                }else {
                    recruitRadios();
                    if (aCache.getAsString("isShowQuickRelease").equals("1")){
                        recruitList(false,false,2);
                    }else {
                        recruitList(false,false,0);
                    }
                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The offset moves one page ahead before the request, and pageFailed steps it back
                // if the request fails. Example: after one page start is 0, so this sends start
                // 10. The marquee is not reloaded here, and the code follows the same flag rule as
                // refresh.
                start+=10;
                if (type.equals("engagement")){
                    if (aCache.getAsString("isShowQuickRelease").equals("1")){
                        engagementList(false,false,2);
                    }else {
                        engagementList(false,false,0);
                    }
                }else {
                    if (aCache.getAsString("isShowQuickRelease").equals("1")){
                        recruitList(false,false,2);
                    }else {
                        recruitList(false,false,0);
                    }
                }
            }
        });
        recyclerView=findViewById(R.id.recyclerView);
        linearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives type and this dataList instance; every later change goes through
        // the list and is followed by notifyDataSetChanged.
        recruitFindTeamEngagementAdapter=new RecruitFindTeamEngagementAdapter(this,type,dataList);
        recyclerView.setAdapter(recruitFindTeamEngagementAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change, including the start of a drag, asks the adapter to
                // reset its player.
                resetPlayer();

            }
        });
        noDataView=findViewById(R.id.noDataView);
        tv_post=findViewById(R.id.tv_post);
        tv_post.setOnClickListener(this);
        v_transport=findViewById(R.id.v_transport);
    }
    private void requestData() {
        //进来时默认选择全市
        regionId.add("165");//用于请求数据
        selectRegionId.add("165");//用于区域选择记录
        // The opening request passes first_loading true. This is the only path that falls back to
        // all regions with code 3 when the default region returns nothing.
        if (type.equals("engagement")){
            engagementList(true,true,0);
        }else {
            recruitList(true,true,0);
        }
    }
    public void resetPlayer(){
        // The null check covers calls made before initView has built the adapter.
        if (recruitFindTeamEngagementAdapter!=null){
            recruitFindTeamEngagementAdapter.resetPlayer();
        }
    }
    private void setTypeData() {
        // Styles the page and loads its marquee by type. Any value other than recruit and
        // find_team gets the engagement style and marquee, while the list and refresh code picks
        // the engagement endpoints only for the exact value engagement.
        if (type.equals("recruit")){
            recruitRadios();
            tv_title.setText("球队招人");
            img_top_bg.setImageResource(R.mipmap.recruit_background);
            rv_marquee_bg.setBackgroundResource(R.drawable.blue_bottom_radius_4dp);
            img_nb_top.setImageResource(R.mipmap.blue_nb_logo);
            tv_count_top.setTextColor(Color.parseColor("#3795FF"));
            tv_first_screen.setText("招人位置");
            tv_second_screen.setText("踢球人制");
            tv_third_screen.setText("球队水平");
            tv_fourth_screen.setText("出勤时间");
            tv_post.setText("发布招人");
            tv_post.setBackgroundResource(R.drawable.btn_click_20dp_blue_selector);
        }else if (type.equals("find_team")){
            recruitRadios();
            tv_title.setText("球员找队");
            img_top_bg.setImageResource(R.mipmap.find_team_background);
            rv_marquee_bg.setBackgroundResource(R.drawable.orange_bottom_radius_4dp);
            img_nb_top.setImageResource(R.mipmap.orange_nb_logo);
            tv_count_top.setTextColor(Color.parseColor("#F5A623"));
            tv_first_screen.setText("踢球位置");
            tv_second_screen.setText("踢球人制");
            tv_third_screen.setText("意向水平");
            tv_fourth_screen.setText("出勤时间");
            tv_post.setText("发布找队");
            tv_post.setBackgroundResource(R.drawable.btn_click_20dp_orange_selector);
        }else {
            engagementRadios();
            tv_title.setText("同城约战");
            img_top_bg.setImageResource(R.mipmap.engagement_background);
            rv_marquee_bg.setBackgroundResource(R.drawable.green_bottom_radius_4dp);
            img_nb_top.setImageResource(R.mipmap.green_nb_logo);
            tv_count_top.setTextColor(Color.parseColor("#00A33B"));
            // For engagement, the first tab filters by match day and the fourth by fee. These
            // match the week and fee_type lists and the keys onClick passes to showScreenPop.
            tv_first_screen.setText("比赛时间");
            tv_second_screen.setText("比赛人制");
            tv_third_screen.setText("约战水平");
            tv_fourth_screen.setText("比赛费用");
            tv_post.setText("发布约战");
            tv_post.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
        }
    }
    private void showScreenPop(String ScreenType) {
        // ScreenType selects which of the six filter lists the pop's result replaces. The pop
        // receives all six lists so it can show the current picks.
        int showPopTime;
        // onClick has just asked the app bar to collapse. While it is not yet fully collapsed the
        // pop waits 500 ms, so it opens below the filter bar at its final place; once fully
        // collapsed, it opens at once.
        if (percent<1.0f){
            showPopTime=500;
        }else {
            showPopTime=0;
        }
        // The Handler is built on the thread running onClick, so the delayed pop is created on the
        // UI thread.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // v_transport shows while the pop is open, and the dismiss listener hides it
                // again.
                v_transport.setVisibility(View.VISIBLE);
                //刷选pop
                PublicScreenPop publicScreenPop=new PublicScreenPop(RecruitFindTeamEngagementActivity.this,ScreenType,
                        positions,one_side_count,intensity_level,attendance_time,fee_type,week,
                        new PublicScreenPop.PublicScreenPopLister() {
                            @Override
                            public void onResult(List<String> list) {
                                //刷选结果返回
                                if (ScreenType.equals("位置")){
                                    //位置筛选结果
                                    positions.clear();
                                    positions.addAll(list);
                                }else if (ScreenType.equals("人制")){
                                    //人制筛选结果
                                    one_side_count.clear();
                                    one_side_count.addAll(list);
                                }else if (ScreenType.equals("水平")){
                                    //水平筛选结果
                                    intensity_level.clear();
                                    intensity_level.addAll(list);
                                }else if (ScreenType.equals("出勤时间")){
                                    //球队出勤时间筛选结果
                                    attendance_time.clear();
                                    attendance_time.addAll(list);
                                }else if (ScreenType.equals("费用")){
                                    //费用筛选结果
                                    fee_type.clear();
                                    fee_type.addAll(list);
                                }else if (ScreenType.equals("比赛时间")){
                                    //约战比赛时间筛选结果
                                    week.clear();
                                    week.addAll(list);
                                }
                                // A new filter result restarts from page zero with the loading
                                // view and code 0, whatever the quick-release flag holds, so an
                                // empty result shows the no-data view rather than falling back. An
                                // unknown ScreenType changes no list but still reloads.
                                start=0;
                                if (type.equals("engagement")){
                                    engagementList(true,false,0);
                                }else {
                                    recruitList(true,false,0);
                                }
                            }
                        });
                // Anchoring to the first tab drops the pop below the filter bar whichever tab was
                // tapped.
                publicScreenPop.showAsDropDown(tv_first_screen);
                publicScreenPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        v_transport.setVisibility(View.GONE);
                        // Dismiss moves each tab from the highlight that changeState gave it to a
                        // plain style, which stays green only when that tab's filter is set.
                        changeScreenTextStyle();
                    }
                });
            }
        }, showPopTime);
    }
    //设置筛选帅选后文字样式
    private void changeScreenTextStyle() {
        tv_first_screen.getPaint().setFakeBoldText(false);
        tv_first_screen.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.tab_icon_pulldown_logo,0);
        // Tab colours follow the filter lists, not the type. The first tab turns green when
        // positions or week is non-empty, and the fourth when attendance_time or fee_type is,
        // since one list of each pair serves each type.
        if (positions.size()>0||week.size()>0){
            tv_first_screen.setTextColor(Color.parseColor("#00A048"));
        }else {
            tv_first_screen.setTextColor(Color.parseColor("#000000"));
        }
        tv_second_screen.getPaint().setFakeBoldText(false);
        tv_second_screen.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.tab_icon_pulldown_logo,0);
        if (one_side_count.size()>0){
            tv_second_screen.setTextColor(Color.parseColor("#00A048"));
        }else {
            tv_second_screen.setTextColor(Color.parseColor("#000000"));
        }
        tv_third_screen.getPaint().setFakeBoldText(false);
        tv_third_screen.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.tab_icon_pulldown_logo,0);
        if (intensity_level.size()>0){
            tv_third_screen.setTextColor(Color.parseColor("#00A048"));
        }else {
            tv_third_screen.setTextColor(Color.parseColor("#000000"));
        }
        tv_fourth_screen.getPaint().setFakeBoldText(false);
        tv_fourth_screen.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.tab_icon_pulldown_logo,0);
        if (attendance_time.size()>0||fee_type.size()>0){
            tv_fourth_screen.setTextColor(Color.parseColor("#00A048"));
        }else {
            tv_fourth_screen.setTextColor(Color.parseColor("#000000"));
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the Umeng share API before any checks, so share callbacks receive every
        // result, including those this class ignores.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Code 10 is the post screen that tv_post starts. An is_refresh extra with any value
        // resets every filter and the region to the whole-city default, then reloads the marquee
        // and page zero with code 0.
        if (requestCode==10&&data!=null&&data.getStringExtra("is_refresh")!=null){
            //发布成功后，刷选条件全部重置
            start=0;
            regionId.clear();
            regionId.add("165");
            selectRegionId.clear();
            selectRegionId.add("165");
            tv_location.setText("全市");
            week.clear();
            positions.clear();
            one_side_count.clear();
            intensity_level.clear();
            attendance_time.clear();
            fee_type.clear();
            changeScreenTextStyle();
            if (type.equals("engagement")){
                engagementRadios();
                engagementList(true,false,0);
            }else {
                recruitRadios();
                recruitList(true,false,0);
            }
        }else if (requestCode==100&&data!=null){
            if (!Util.isNull(data.getStringExtra("index"))){
                int index=Integer.parseInt(data.getStringExtra("index"));
                dataList.get(index).setIsShowContact(data.getStringExtra("IsShowContact"));
                recruitFindTeamEngagementAdapter.notifyDataSetChanged();
            }
            // is_refresh equal to yes reloads page zero with first_loading true and keeps the
            // filters, so an empty default search can again fall back to all regions.
            if (data.getStringExtra("is_refresh")!=null&&data.getStringExtra("is_refresh").equals("yes")){
                //成功后，刷选条件不改变，刷新列表
                start=0;
                if (type.equals("engagement")){
                    engagementList(true,true,0);
                }else {
                    recruitList(true,true,0);
                }
            }
        }
    }
    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.img_back){
            finish();
        }else if (view.getId() == R.id.tv_location) {
            // The dialog receives selectRegionId to show the current choice. Its result replaces
            // both region lists, which also undoes an earlier all-region fallback, and reloads
            // with code 1; that code falls back to all regions with code 2 if the chosen region
            // returns nothing.
            new SelectRegion(this, selectRegionId, new SelectRegion.SelectRegionListCallback() {
                @Override
                public void onResult(List<String> selectRegionIDList, String region_name) {
                    //区域选择结果返回
                    start=0;
                    regionId.clear();
                    regionId.addAll(selectRegionIDList);
                    selectRegionId.clear();
                    selectRegionId.addAll(selectRegionIDList);
                    tv_location.setText(region_name);
                    if (type.equals("engagement")){
                        engagementList(true,false,1);
                    }else {
                        recruitList(true,false,1);
                    }
                    //记录是否选择是全市
                    if (selectRegionId.size()>0&&selectRegionId.get(0).equals("165")){
                        aCache.put("isAllCity","1");
                    }else {
                        aCache.put("isAllCity","0");
                    }
                    if (selectRegionId.size()==1&&!selectRegionId.get(0).equals("165")){
                        aCache.put("intentArea",tv_location.getText().toString());
                        aCache.put("intentRegionID",selectRegionId.get(0));
                    }else {
                        aCache.put("intentArea","");
                        aCache.put("intentRegionID","");
                    }
                }
            }).show();
        }else if (view.getId()==R.id.tv_post){
            // A stored user ID counts as logged in; otherwise the login screen opens under code
            // 100.
            if (!Util.isNull(new CacheSharedPreferences(this).getUserID())) {
                Intent intent=new Intent(this,PostRecruitFindTeamActivity.class);
                intent.putExtra("type",type);
                // The post screen is preset with the region only when exactly one region other
                // than 165 is chosen, the same rule as the intent area.
                if (selectRegionId.size()==1&&!selectRegionId.get(0).equals("165")){
                    intent.putExtra("area",tv_location.getText().toString());
                    intent.putExtra("region_id",selectRegionId.get(0));
                }
                startActivityForResult(intent,10);
            }else {
                Intent intent1 = new Intent(this, RecommendedLoginActivity.class);
                startActivityForResult(intent1, 100);
            }
        }else if (view.getId()==R.id.tv_first_screen){
            // Each filter tab collapses the app bar, highlights itself, then opens its pop;
            // showScreenPop delays the pop while that collapse runs.
            appBarLayout.setExpanded(false);
            changeState(1);
            if (type.equals("engagement")){
                //同城约战切选择时间
                showScreenPop("比赛时间");
            }else {
                showScreenPop("位置");
            }
        }else if (view.getId()==R.id.tv_second_screen){
            appBarLayout.setExpanded(false);
            changeState(2);
            showScreenPop("人制");
        }else if (view.getId()==R.id.tv_third_screen){
            appBarLayout.setExpanded(false);
            changeState(3);
            showScreenPop("水平");
        }else if (view.getId()==R.id.tv_fourth_screen){
            appBarLayout.setExpanded(false);
            changeState(4);
            if (type.equals("engagement")){
                //同城约战时，切换为费用筛选
                showScreenPop("费用");
            }else {
                showScreenPop("出勤时间");
            }
        }
    }
    private void changeState(int i) {
        // Highlights the tapped tab in bold green with a green arrow. Any value other than 1, 2 or
        // 3 falls through to the fourth tab, and changeScreenTextStyle undoes this on dismiss.
        if (i==1){
            tv_first_screen.getPaint().setFakeBoldText(true);
            tv_first_screen.setTextColor(Color.parseColor("#00A048"));
            tv_first_screen.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.tab_icon_pulldown_green_logo,0);
        }else if (i==2){
            tv_second_screen.getPaint().setFakeBoldText(true);
            tv_second_screen.setTextColor(Color.parseColor("#00A048"));
            tv_second_screen.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.tab_icon_pulldown_green_logo,0);
        }else if (i==3){
            tv_third_screen.getPaint().setFakeBoldText(true);
            tv_third_screen.setTextColor(Color.parseColor("#00A048"));
            tv_third_screen.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.tab_icon_pulldown_green_logo,0);
        }else {
            tv_fourth_screen.getPaint().setFakeBoldText(true);
            tv_fourth_screen.setTextColor(Color.parseColor("#00A048"));
            tv_fourth_screen.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.tab_icon_pulldown_green_logo,0);
        }
    }

    //球队招人，球员找队，滚动条列表
    private void recruitRadios() {
        //recruit_radios API参数
        Map<String , String> map=new HashMap<>();
        // release_type is 0 for recruit and 1 for find_team; any other type sends no release_type.
        if (type.equals("recruit")){
            map.put("release_type","0");
        }else if (type.equals("find_team")){
            map.put("release_type","1");
        }
        new NetWorkUtils(this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                RecruitRadiosModel recruitRadiosModel=new Gson().fromJson(result,RecruitRadiosModel.class);
                // The marquee list is replaced, not appended, so each reload starts clean. An
                // empty response leaves the marquee container in whatever visibility it had.
                ridingLanternData.clear();
                ridingLanternData.addAll(recruitRadiosModel.getResult().getData());
                if (ridingLanternData.size()>0){
                    rv_marqueeView.setVisibility(View.VISIBLE);
                    marqueeView.startWithList("white_bold",ridingLanternData);
                    if (type.equals("recruit")){
                        marqueeView_top.startWithList("blue_bold",ridingLanternData);
                    }else if (type.equals("find_team")){
                        marqueeView_top.startWithList("orange_bold",ridingLanternData);
                    }
                    if (type.equals("recruit")){
                        // The total from the response fills both the expanded and the collapsed
                        // counters. For example, a total of 42 shows 累计招人 42次.
                        tv_count.setText(String.valueOf("累计招人 "+recruitRadiosModel.getResult().getTotal()+"次"));
                        tv_count_top.setText(String.valueOf("累计招人 "+recruitRadiosModel.getResult().getTotal()+"次"));
                    }else if (type.equals("find_team")){
                        tv_count.setText(String.valueOf("累计找队 "+recruitRadiosModel.getResult().getTotal()+"次"));
                        tv_count_top.setText(String.valueOf("累计找队 "+recruitRadiosModel.getResult().getTotal()+"次"));
                    }
                }
            }
        }).Get(Interface.recruit_radios,map);
    }
    //同城约战，滚动条列表
    private void engagementRadios() {
        // Takes no parameters. The response is parsed with the same RecruitRadiosModel and fills
        // the same marquee list, with the green style on the collapsed row.
        new NetWorkUtils(this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                RecruitRadiosModel recruitRadiosModel=new Gson().fromJson(result,RecruitRadiosModel.class);
                ridingLanternData.clear();
                ridingLanternData.addAll(recruitRadiosModel.getResult().getData());
                if (ridingLanternData.size()>0){
                    rv_marqueeView.setVisibility(View.VISIBLE);
                    marqueeView.startWithList("white_bold",ridingLanternData);
                    marqueeView_top.startWithList("green_bold",ridingLanternData);
                    tv_count.setText(String.valueOf("累计约战 "+recruitRadiosModel.getResult().getTotal()+"次"));
                    tv_count_top.setText(String.valueOf("累计约战 "+recruitRadiosModel.getResult().getTotal()+"次"));

                }
            }
        }).Get(Interface.engagement_radios);
    }
    //招人/找队列表
    private void recruitList(boolean Is_Show_LoadingView, boolean first_loading, int is_screen_region) {
        //recruit_list API的参数
        Map map=new HashMap();
        // Is_Show_LoadingView toggles the loading overlay and first_loading marks the opening
        // request. is_screen_region picks the empty-result branch: 0 plain, 1 after a region
        // choice, 2 for all-region quick-release mode, 3 after an empty first load. Each filter
        // list is sent as a JSON array string, so regionId holding 165 becomes ["165"], and an
        // empty list is left out.
        map.put("start",start+"");
        map.put("count","10");
        if (type.equals("recruit")){
            map.put("release_type","0");
        }else if (type.equals("find_team")){
            map.put("release_type","1");
        }
        if (regionId.size()>0){
            map.put("region_id", JSON.toJSONString(regionId));
        }
        if (positions.size()>0){
            map.put("positions", JSON.toJSONString(positions));
        }
        if (one_side_count.size()>0){
            map.put("one_side_count", JSON.toJSONString(one_side_count));
        }
        if (intensity_level.size()>0){
            map.put("intensity_level", JSON.toJSONString(intensity_level));
        }
        if (attendance_time.size()>0){
            map.put("attendance_time", JSON.toJSONString(attendance_time));
        }
        // The offset is captured now so a failure can tell whether start has moved since this
        // request was sent.
        final int requestStart=start;
        new NetWorkUtils(this).Is_Show_Loading(Is_Show_LoadingView).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                RecruitFindTeamEngagementModel recruitFindTeamEngagementModel=new Gson().fromJson(result, RecruitFindTeamEngagementModel.class);
                // Page zero is judged by start at response time: it clears dataList and ends the
                // refresh spinner, while any other offset ends the load-more spinner.
                if (start==0){
                    dataList.clear();
                    smartRefreshLayout.finishRefresh();
                }else {
                    smartRefreshLayout.finishLoadMore();
                }
                // A page shorter than the count of 10 is taken as the last. Example: 25 matching
                // rows come back as pages of 10, 10 and 5, and the page of 5 turns load-more off.
                if (recruitFindTeamEngagementModel.getResult().getData().size()<10){
                    smartRefreshLayout.setEnableLoadMore(false);
                }else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // Every new row starts with IsShowContact set to 0; a code 100 result in
                // onActivityResult can later change it for one row.
                for (int i=0;i<recruitFindTeamEngagementModel.getResult().getData().size();i++){
                    recruitFindTeamEngagementModel.getResult().getData().get(i).setIsShowContact("0");
                }
                dataList.addAll(recruitFindTeamEngagementModel.getResult().getData());
                // On the opening request an empty list switches to quick-release mode and repeats
                // page zero with no region_id and code 3. Since nothing here changes start, the
                // repeat still asks for page zero. A non-empty list shows the filter bar and post
                // button.
                if (first_loading){
                    //第一次请求，如果没有数据，则切换为全区
                    if (dataList.size()==0){
                        aCache.put("isShowQuickRelease","1");
                        //隐藏筛选栏和发布按钮
                        screenView.setVisibility(View.GONE);
                        tv_post.setVisibility(View.GONE);
                        //重置为全区域，并刷新列表
                        regionId.clear();
                        recruitList(true,false,3);
                    }else {
                        aCache.put("isShowQuickRelease","0");
                        screenView.setVisibility(View.VISIBLE);
                        tv_post.setVisibility(View.VISIBLE);

                    }

                }else {
                    // The emptiness test covers the whole dataList, so on a load-more page it
                    // fires only if nothing was shown before. Code 1 then repeats once across all
                    // regions with code 2. Codes 2 and 3 keep quick-release mode and add the blank
                    // lead row, and code 0 shows the no-data view and hides the list.
                    if (dataList.size()==0){
                        if (is_screen_region==1){
                            aCache.put("isShowQuickRelease","1");
                            //隐藏筛选栏和发布按钮
                            screenView.setVisibility(View.GONE);
                            tv_post.setVisibility(View.GONE);
                            //重置为全区域，并刷新列表
                            regionId.clear();
                            recruitList(true,false,2);
                        }else {
                            // Codes 2 and 3 never issue another request, so the fallback chain
                            // ends after one repeat.
                            if (is_screen_region==3||is_screen_region==2){
                                RecruitFindTeamEngagementModel.Result.data dataOne=new RecruitFindTeamEngagementModel.Result.data();
                                dataOne.setUser_image(null);
                                dataList.add(0,dataOne);
                                aCache.put("isShowQuickRelease","1");
                                screenView.setVisibility(View.GONE);
                                tv_post.setVisibility(View.GONE);
                            }else {
                                aCache.put("isShowQuickRelease","0");
                                noDataView.setVisibility(View.VISIBLE);
                                smartRefreshLayout.setVisibility(View.GONE);
                                screenView.setVisibility(View.VISIBLE);
                                tv_post.setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        // With code 2, a non-empty first page also gets the blank item at index 0,
                        // and the filter bar is left as it was.
                        if (is_screen_region==2){
                            aCache.put("isShowQuickRelease","1");
                            RecruitFindTeamEngagementModel.Result.data dataOne=new RecruitFindTeamEngagementModel.Result.data();
                            dataOne.setUser_image(null);
                            if (start==0){
                                dataList.add(0,dataOne);
                            }
                        }else {
                            // Any other code with rows leaves quick-release mode and brings back
                            // the filter bar and post button.
                            aCache.put("isShowQuickRelease","0");
                            screenView.setVisibility(View.VISIBLE);
                            tv_post.setVisibility(View.VISIBLE);
                        }
                        noDataView.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Runs on every success path, including those that start a repeat request, so the
                // list redraws before the repeat returns.
                recruitFindTeamEngagementAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFailure(Throwable throwable) {
                // onErrno also ends here, so server error codes and transport failures unwind the
                // offset the same way.
                pageFailed(requestStart);
            }
            @Override
            public void onErrno(String errno, String result) {
                onFailure(null);
            }
        }).Get(Interface.recruit_list,map);
    }
    //同城约战列表
    private void engagementList(boolean Is_Show_LoadingView, boolean first_loading, int is_screen_region) {
        //engagement_list API参数
        Map map=new HashMap<>();
        // Same flow and codes as recruitList, against engagement_list. week is sent as
        // week_number, and fee_type is sent in place of positions and attendance_time; no
        // release_type is sent.
        map.put("start",start+"");
        map.put("count","10");
        if (regionId.size()>0){
            map.put("region_id",JSON.toJSONString(regionId));
        }
        // order_time from the previous response is sent only for pages after the first. At start=0
        // it is left out, and every response overwrites it, including page zero's.
        if (start>0){
            //第二页开始请求，需要带上一次请求返回的下一页时间参数
            map.put("order_time",order_time);
        }
        if (week.size()>0){
            map.put("week_number",JSON.toJSONString(week));
        }
        if (one_side_count.size()>0){
            map.put("one_side_count",JSON.toJSONString(one_side_count));
        }
        if (intensity_level.size()>0){
            map.put("intensity_level",JSON.toJSONString(intensity_level));
        }
        if (fee_type.size()>0){
            map.put("fee_type",JSON.toJSONString(fee_type));
        }
        final int requestStart=start;
        new NetWorkUtils(this).Is_Show_Loading(Is_Show_LoadingView).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                RecruitFindTeamEngagementModel recruitFindTeamEngagementModel=new Gson().fromJson(result, RecruitFindTeamEngagementModel.class);
                order_time=recruitFindTeamEngagementModel.getResult().getOrder_time();
                if (start==0){
                    dataList.clear();
                    smartRefreshLayout.finishRefresh();
                }else {
                    smartRefreshLayout.finishLoadMore();
                }
                if (recruitFindTeamEngagementModel.getResult().getData().size()<10){
                    smartRefreshLayout.setEnableLoadMore(false);
                }else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                for (int i=0;i<recruitFindTeamEngagementModel.getResult().getData().size();i++){
                    recruitFindTeamEngagementModel.getResult().getData().get(i).setIsShowContact("0");
                }
                dataList.addAll(recruitFindTeamEngagementModel.getResult().getData());
                if (first_loading){
                    //第一次请求，如果没有数据，则切换为全区
                    if (dataList.size()==0){
                        aCache.put("isShowQuickRelease","1");
                        //隐藏筛选栏和发布按钮
                        screenView.setVisibility(View.GONE);
                        tv_post.setVisibility(View.GONE);
                        //重置为全区域，并刷新列表
                        regionId.clear();
                        engagementList(true,false,3);
                    }else {
                        aCache.put("isShowQuickRelease","0");
                        screenView.setVisibility(View.VISIBLE);
                        tv_post.setVisibility(View.VISIBLE);

                    }

                }else {
                    if (dataList.size()==0){
                        if (is_screen_region==1){
                            aCache.put("isShowQuickRelease","1");
                            //隐藏筛选栏和发布按钮
                            screenView.setVisibility(View.GONE);
                            tv_post.setVisibility(View.GONE);
                            //重置为全区域，并刷新列表
                            regionId.clear();
                            engagementList(true,false,2);
                        }else {
                            if (is_screen_region==3||is_screen_region==2){
                                RecruitFindTeamEngagementModel.Result.data dataOne=new RecruitFindTeamEngagementModel.Result.data();
                                dataOne.setUser_image(null);
                                dataList.add(0,dataOne);
                                aCache.put("isShowQuickRelease","1");
                                screenView.setVisibility(View.GONE);
                                tv_post.setVisibility(View.GONE);
                            }else {
                                aCache.put("isShowQuickRelease","0");
                                noDataView.setVisibility(View.VISIBLE);
                                smartRefreshLayout.setVisibility(View.GONE);
                                screenView.setVisibility(View.VISIBLE);
                                tv_post.setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        // The blank row goes in only at page zero, so load-more pages in this mode
                        // append without another blank.
                        if (is_screen_region==2){
                            RecruitFindTeamEngagementModel.Result.data dataOne=new RecruitFindTeamEngagementModel.Result.data();
                            dataOne.setUser_image(null);
                            if (start==0){
                                dataList.add(0,dataOne);
                            }
                            aCache.put("isShowQuickRelease","1");
                        }else {
                            aCache.put("isShowQuickRelease","0");
                            screenView.setVisibility(View.VISIBLE);
                            tv_post.setVisibility(View.VISIBLE);
                        }
                        noDataView.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                    }
                }
                recruitFindTeamEngagementAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFailure(Throwable throwable) {
                pageFailed(requestStart);
            }
            @Override
            public void onErrno(String errno, String result) {
                // Delegates with a null throwable; pageFailed needs only the captured offset.
                onFailure(null);
            }
        }).Get(Interface.engagement_list,map);
    }
    /**
     * Ends a failed page of either list. It gives its step back, unless a newer request has moved
     * start since.
     */
    private void pageFailed(int requestStart) {
        // Example: a load-more from 10 moves start to 20 and fails while start is still 20, so
        // start returns to 10 and the next pull asks for 20 again. If a refresh has set start to 0
        // in between, it stays 0. A failed page zero only stops the refresh spinner.
        if (requestStart==0){
            smartRefreshLayout.finishRefresh();
        }else {
            if (requestStart==start){
                start-=10;
            }
            smartRefreshLayout.finishLoadMore();
        }
    }
    /**
     * Keeps the red, green and blue of color and scales only its alpha by fraction, truncating.
     * Example: Color.WHITE at 0.5 gives alpha (int)(255*0.5) = 127, a half-transparent white;
     * fraction is expected within 0 to 1.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }
    /**
     * Leaving the screen resets the adapter's player, just as a scroll does.
     */
    @Override
    public void onPause() {
        super.onPause();
        resetPlayer();
    }
}
