/*
 * Runs the competition screen. It shows six CompetitionListFragment pages in a ViewPager with
 * tabs, and above them a search box, a filter popup and a row of topic items loaded from the
 * network. onCreateView fills the title list, wires the views, requests topics and then builds the
 * pages. titleList is the key every dispatch switches on to pick a child fragment, so its order
 * must match the order pages are added to fragmentList. Search text and filter choices live in
 * fields and are passed to the visible page on each refresh. Pull-to-refresh reloads the topics
 * and calls the no-argument refresh on the visible page.
 */
package com.calvotro.qingdaofootball.match;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.adapter.MyPagerAdapter;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.match.adapter.SpecialAdapter;
import com.calvotro.qingdaofootball.match.fragment.CompetitionListFragment;
import com.calvotro.qingdaofootball.match.model.SpecialModel;
import com.calvotro.qingdaofootball.match.special.SpecialDetailsActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ACache;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.RecyclerViewOnItemClickListener;
import com.calvotro.qingdaofootball.utils.SoftKeyBoardListener;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieHeader;
import com.calvotro.qingdaofootball.view.pop.ScreenCompetitionPop;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

//赛事界面
public class MatchFragment extends Fragment implements View.OnClickListener {
    /**
     * Read only in onHiddenChanged, for the user id and the account-change flag.
     */
    CacheSharedPreferences cacheSharedPreferences;
    /**
     * Holds the search text under "comSearch". It is reset to empty at creation and overwritten on
     * every refreshData call.
     */
    ACache aCache;
    //横滑菜单
    TabLayout tabLayout;
    // 用来承载6个Fragment
    ViewPager viewPager;
    /**
     * Each of these six pages is also held in fragmentList. Dispatch code reaches them by matching
     * the visible tab's title, not by index.
     */
    CompetitionListFragment allCompetitionListFragment;        //全部
    CompetitionListFragment onGoingCompetitionFragment;        //进行中
    CompetitionListFragment signUpCompetitionFragment;        //报名
    CompetitionListFragment seriesCompetitionFragment;        //系列
    CompetitionListFragment planCompetitionFragment;        //计划中
    CompetitionListFragment closedCompetitionFragment;        //已完结
    //防止重复穿傲视Fragment
    FragmentManager fm;
    /**
     * Set in onAttach and used as the Context for views, caches, network calls and intents.
     */
    Activity mActivity;
    View tempView;
    EditText searchEditText;
    TextView tv_search;
    TextView tv_screen_match;
    RecyclerView specialRecyclerView;//专题
    SpecialAdapter specialAdapter;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * These filter fields are handed to ScreenCompetitionPop as its starting values and replaced
     * by its callback. refreshData forwards all of them to the visible page.
     */
    String competition_type = "";//比赛类型
    /**
     * "165" is both the starting region given to the pages and the value showPop treats as the
     * unfiltered region when it chooses the filter icon.
     */
    String select_region_id = "165";//地区id
    String select_region_name = "";//地区名字
    String one_side_count = "";//需要赛程
    /**
     * Shared by reference with SpecialAdapter. special() clears and refills it, and topic clicks
     * index into it by adapter position.
     */
    List<SpecialModel.ResultDTO.DataDTO> dataDTOList = new ArrayList<>();
    /**
     * Page order here must match titleList, because MyPagerAdapter receives both lists and tab
     * positions map to pages by index.
     */
    List<Fragment> fragmentList = new ArrayList<>();       //fragment集合
    /**
     * Each addTitleData call appends six entries. The switch statements below compare against
     * these exact strings.
     */
    List<String> titleList = new ArrayList<>();      //标题集合
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity.
        mActivity = (Activity) context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment system adds the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.fragment_match, container, false);
        //传进来的是自己的fragment Manager,而不是activity的
        fm = getChildFragmentManager();
        // Order matters: initData creates aCache and titleList first. initView finds the views the
        // topic callback touches, and initTabLayout sets viewPager and tabLayout before
        // setViewPagerData uses them.
        initData();
        initView(rootView);
        initTabLayout(rootView);
        // The first topic load shows the loading indicator; pull-to-refresh passes false instead.
        special(true);
        initTabLayout(rootView);
        // Pages start with region "165", the same value as the select_region_id default.
        setViewPagerData("165", true);
        return rootView;
    }
    private void initData() {
        //存储搜索内容
        aCache = ACache.get(mActivity);
        // Clears the stored search text when the view is created; refreshData writes it again
        // later.
        aCache.put("comSearch", "");
        cacheSharedPreferences = new CacheSharedPreferences(mActivity);
        addTitleData(true);
    }
    /**
     * With isAdd false it shows the "请刷新重试" toast and still appends the six titles. Callers pass
     * false only when titleList is empty, so the list ends up with six entries.
     */
    private void addTitleData(boolean isAdd) {
        if (!isAdd) {
            ToastUtil.showToast(mActivity, "请刷新重试");
        }
        titleList.add("全部");
        titleList.add("进行中");
        titleList.add("报名阶段");
        titleList.add("系列赛");
        titleList.add("计划中");
        titleList.add("已完结");
    }
    @SuppressLint("ClickableViewAccessibility")
    private void initView(View rootView) {
        tempView = rootView.findViewById(R.id.tempView);
        // Touches on tempView close the keyboard. Returning false leaves the touch unconsumed, so
        // other views still get it.
        tempView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Util.hideSoftKeyboard(mActivity);
                return false;
            }
        });
        tv_screen_match = rootView.findViewById(R.id.tv_screen_match);
        tv_screen_match.setOnClickListener(this);
        searchEditText = (EditText) rootView.findViewById(R.id.searchEditText);
        // The cursor stays hidden until the soft keyboard opens. The keyboard listener below shows
        // it and hides it again when the keyboard closes.
        searchEditText.setCursorVisible(false);
        SoftKeyBoardListener.setListener(mActivity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                searchEditText.setCursorVisible(true);
            }
            @Override
            public void keyBoardHide(int height) {
                searchEditText.setCursorVisible(false);
            }
        });
        // 设置键盘软键盘搜索监听事件
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action refreshes the page and consumes the event.
                // Other actions return false and get the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // 刷新适配器
                    refreshData(viewPager.getCurrentItem());
                    return true;
                }
                return false;
            }
        });
        tv_search = rootView.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        //初始化专题
        specialRecyclerView = (RecyclerView) rootView.findViewById(R.id.specialRecyclerView);
        smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smartRefreshLayout);
        // Only pull-down refresh is used, because load-more is disabled.
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(mActivity));
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads topics without the loading dialog. That callback also calls
                // finishRefresh, which ends the pull header.
                special(false);
                if (titleList.size() > 0) {
                    // The title at the current pager index picks which page gets the no-argument
                    // refreshData. If titleList is empty, the titles are added again instead.
                    switch (titleList.get(viewPager.getCurrentItem())) {
                        case "全部":
                            allCompetitionListFragment.refreshData();
                            break;
                        case "进行中":
                            onGoingCompetitionFragment.refreshData();
                            break;
                        case "报名阶段":
                            signUpCompetitionFragment.refreshData();
                            break;
                        case "系列赛":
                            seriesCompetitionFragment.refreshData();
                            break;
                        case "计划中":
                            planCompetitionFragment.refreshData();
                            break;
                        case "已完结":
                            closedCompetitionFragment.refreshData();
                            break;
                    }
                } else {
                    addTitleData(false);
                }
            }
        });
    }
    //专题
    private void initSpecialData() {
        // Called after every successful topic load. Clicks read dataDTOList by adapter position,
        // so the list and the adapter share the same instance. The click listener is added once.
        boolean listening = specialRecyclerView.getAdapter() != null;
        // A new adapter is built on every load, but it wraps the same dataDTOList, so the single
        // click listener's position lookups still match.
        specialAdapter = new SpecialAdapter(mActivity, dataDTOList);
        specialRecyclerView.setAdapter(specialAdapter);
        if (!listening) specialRecyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(specialRecyclerView) {
            @Override
            protected void onItemClick(View view, int position) {
                Intent intent = new Intent(mActivity, SpecialDetailsActivity.class);
                // The topic's special_id is sent to SpecialDetailsActivity under the extra key
                // "id".
                intent.putExtra("id", dataDTOList.get(position).getSpecial_id());
                startActivity(intent);
            }
            @Override
            protected void onItemLongClick(View vh, int position) {
            }
        });
    }
    /**
     * Only looks up the two views, so calling it more than once just reassigns the same
     * references.
     */
    private void initTabLayout(View rootView) {
        //设置控件
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
    }
    /**
     * With isAdd true it builds all six pages and wires the tabs. With false it only changes
     * location_id on the visible page and does not refresh it.
     */
    private void setViewPagerData(String location_id, boolean isAdd) {
        if (isAdd) {
            //创建Fragment并且给ViewPager设置适配器
            allCompetitionListFragment = new CompetitionListFragment();
            // Each page gets its own step value ("", "3", "1", "only_series", "0", "4") plus the
            // shared location_id before it is added to the list.
            allCompetitionListFragment.setStep("");//全部
            allCompetitionListFragment.setLocation_id(location_id);
            fragmentList.add(allCompetitionListFragment);
            onGoingCompetitionFragment = new CompetitionListFragment();
            onGoingCompetitionFragment.setStep("3");//进行中
            onGoingCompetitionFragment.setLocation_id(location_id);
            fragmentList.add(onGoingCompetitionFragment);
            signUpCompetitionFragment = new CompetitionListFragment();
            signUpCompetitionFragment.setStep("1");//报名阶段
            signUpCompetitionFragment.setLocation_id(location_id);
            fragmentList.add(signUpCompetitionFragment);
            seriesCompetitionFragment = new CompetitionListFragment();
            seriesCompetitionFragment.setStep("only_series");//系列赛
            seriesCompetitionFragment.setLocation_id(location_id);
            fragmentList.add(seriesCompetitionFragment);
            planCompetitionFragment = new CompetitionListFragment();
            planCompetitionFragment.setStep("0");//计划中
            planCompetitionFragment.setLocation_id(location_id);
            fragmentList.add(planCompetitionFragment);
            closedCompetitionFragment = new CompetitionListFragment();
            closedCompetitionFragment.setStep("4");//已完结
            closedCompetitionFragment.setLocation_id(location_id);
            fragmentList.add(closedCompetitionFragment);
            // The child fm, the page list and the titles go to MyPagerAdapter; tab labels come
            // from titleList through setupWithViewPager.
            viewPager.setAdapter(new MyPagerAdapter(fm, fragmentList, titleList));
            //TabLayout绑定ViewPager
            tabLayout.setupWithViewPager(viewPager);
            // Replaces each tab's default view with a custom view built from the title at the same
            // index.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                if (tabLayout.getTabAt(i) != null) {
                    tabLayout.getTabAt(i).setCustomView(Util.getTabView(mActivity, titleList, i));
                }
            }
            // The initial tab is styled by hand because the selection listener is added afterwards
            // and does not fire for it. requireNonNull throws if there is no selected tab.
            Util.updateTabTextView(Objects.requireNonNull(tabLayout.getTabAt(tabLayout.getSelectedTabPosition())), true);
            // 添加TabLayout的切换事件
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Util.updateTabTextView(tab, true);
                }
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    Util.updateTabTextView(tab, false);
                }
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            //给ViewPager的页面改变设置监听
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }
                @Override
                public void onPageSelected(int position) {
                    // Every page switch refreshes the newly shown page with the current search
                    // text and filters.
                    refreshData(position);
                }
                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        } else {
            //修改数据
            if (titleList.size() > 0) {
                // Only the visible page receives the new location_id; the other five keep theirs.
                switch (titleList.get(viewPager.getCurrentItem())) {
                    case "全部": {
                        allCompetitionListFragment.setLocation_id(location_id);
                    }
                    break;
                    case "进行中": {
                        onGoingCompetitionFragment.setLocation_id(location_id);
                    }
                    break;
                    case "报名阶段": {
                        signUpCompetitionFragment.setLocation_id(location_id);
                    }
                    break;
                    case "系列赛": {
                        seriesCompetitionFragment.setLocation_id(location_id);
                    }
                    break;
                    case "计划中": {
                        planCompetitionFragment.setLocation_id(location_id);
                    }
                    break;
                    case "已完结": {
                        closedCompetitionFragment.setLocation_id(location_id);
                    }
                    break;
                }
            } else {
                addTitleData(false);
            }
        }
    }
    /**
     * 筛选
     */
    private void showPop() {
        // A new popup is created on each call, seeded with the current filter values. Its callback
        // stores the results back into the fields.
        ScreenCompetitionPop screenCompetitionPop = new ScreenCompetitionPop(mActivity, one_side_count, competition_type, select_region_id, new ScreenCompetitionPop.ScreenCompetitionCallback() {
            @Override
            public void onResult(String one_side_count_result, String type_result, String select_region_id_result, String select_region_name_result) {
                one_side_count = one_side_count_result;
                competition_type = type_result;
                select_region_id = select_region_id_result;
                select_region_name = select_region_name_result;
                // The label becomes the region name plus "赛事". When Util.isNull treats the id as
                // empty, the label falls back to "全市赛事".
                if (!Util.isNull(select_region_id_result)) {
                    tv_screen_match.setText(select_region_name_result + "赛事");
                } else {
                    tv_screen_match.setText("全市赛事");
                }
                //刷新数据
                refreshData(viewPager.getCurrentItem());
                // The plain icon means no filter: count and type empty and region "165". For
                // example, picking only a type turns the icon green.
                if (Util.isNull(one_side_count) && Util.isNull(competition_type) && select_region_id.equals("165")) {
                    tv_screen_match.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.competition_screen, 0, 0);//画在上边
                } else {
                    tv_screen_match.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.competition_screen_green, 0, 0);//画在上边
                }
            }
        });
        if (screenCompetitionPop.isShowing()) {
            screenCompetitionPop.dismiss();
        } else {
            //第二个参数！！！！！！尤为重要 Gravity.RIGHT  Gravity.BOTTOM
            screenCompetitionPop.showAtLocation(tv_screen_match, Gravity.RIGHT, 0, 0);
        }
    }
    /**
     * ViewPager监听刷新
     */
    private void refreshData(int position) {
        // The search text is stored in the cache before dispatch and is also passed directly to
        // the page.
        aCache.put("comSearch", searchEditText.getText().toString());
        if (titleList.size() > 0) {
            // position is a pager index, and the title at that index selects the fragment. This
            // relies on titleList and fragmentList sharing an order.
            switch (titleList.get(position)) {
                case "全部": {
                    allCompetitionListFragment.refreshData(searchEditText.getText().toString(), competition_type, one_side_count, select_region_id, select_region_name);
                }
                break;
                case "进行中": {
                    onGoingCompetitionFragment.refreshData(searchEditText.getText().toString(), competition_type, one_side_count, select_region_id, select_region_name);
                }
                break;
                case "报名阶段": {
                    signUpCompetitionFragment.refreshData(searchEditText.getText().toString(), competition_type, one_side_count, select_region_id, select_region_name);
                }
                break;
                case "系列赛": {
                    seriesCompetitionFragment.refreshData(searchEditText.getText().toString(), competition_type, one_side_count, select_region_id, select_region_name);
                }
                break;
                case "计划中": {
                    planCompetitionFragment.refreshData(searchEditText.getText().toString(), competition_type, one_side_count, select_region_id, select_region_name);
                }
                break;
                case "已完结": {
                    closedCompetitionFragment.refreshData(searchEditText.getText().toString(), competition_type, one_side_count, select_region_id, select_region_name);
                }
                break;
            }
        } else {
            addTitleData(false);
        }
    }
    /**
     * 专题
     */
    private void special(boolean show_loading) {
        // GETs Interface.special. show_loading controls whether NetWorkUtils displays its loading
        // indicator.
        new NetWorkUtils(mActivity)
                .Is_Show_Loading(show_loading)
                .SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        //创建解析对象
                        Gson gson = new Gson();
                        //解析
                        SpecialModel specialModel = gson.fromJson(data, SpecialModel.class);
                        // The old topics are cleared first and the adapter is told. With an empty
                        // result nothing else changes here, and the refresh header still finishes below.
                        dataDTOList.clear();
                        // specialAdapter is null until the first non-empty topic load has run
                        // initSpecialData.
                        if (specialAdapter != null) specialAdapter.notifyDataSetChanged();
                        if (specialModel.getResult().getData().size() > 0) {
                            // More than three topics scroll in a horizontal list. One to three
                            // topics use a grid with one column per topic; for example, two topics
                            // give a two-column grid.
                            if (specialModel.getResult().getData().size() > 3) {
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                specialRecyclerView.setLayoutManager(linearLayoutManager);
                            } else {
                                specialRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, specialModel.getResult().getData().size()));
                            }
                            // The row becomes visible only when topics arrive. With an empty
                            // result, its visibility is left as it was.
                            specialRecyclerView.setVisibility(View.VISIBLE);
                            dataDTOList.addAll(specialModel.getResult().getData());
                            //填充专题
                            initSpecialData();
                        }
                        // Runs on both the first load and pull-to-refresh, ending the header in
                        // either case.
                        smartRefreshLayout.finishRefresh();
                    }
                }).Get(Interface.special);
    }
    @Override
    public void onClick(View view) {
        // Both clickable views route through here: the filter label opens the popup, and the
        // search button refreshes the visible page.
        if (view.getId() == R.id.tv_screen_match) {
            //筛选
            showPop();
        } else if (view.getId() == R.id.tv_search) {
            //搜索
            refreshData(viewPager.getCurrentItem());
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //如果被隐藏了就不做处理，只有显示了才进行更新数据
        if (!hidden) {
            //如果登录了并且改变了账号就要刷新
            if (!Util.isNull(cacheSharedPreferences.getUserID()) && cacheSharedPreferences.getIsChangeAccount().equals("1")) {
                searchEditText.setText("");
                refreshData(viewPager.getCurrentItem());
                cacheSharedPreferences.saveIsChangeAccount("0");
            }
        }
    }
}
