/*
 * Shows the detail screen for one competition. The intent supplies the competition id and some
 * flags. competitionDetails then fetches the competition's base record, fills the header and
 * builds a ViewPager of tab fragments; the titles and fragments sit in two parallel lists. Which
 * tabs appear depends on the step code and on server flags for sign-up state, live records, goals,
 * assists and cards. Later, changeTabLayout rebuilds the tabs to add or drop the "报名状态" tab, and
 * sign-up runs from teams through a chooser dialog to teams_bind_competition. A flag for whether
 * the header is expanded, kept both in a field and in ACache, decides whether the menu popup and
 * the fragment overlays wait for the app bar to collapse.
 */
package com.calvotro.qingdaofootball.match.competition.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.base.MainActivity;
import com.calvotro.qingdaofootball.login.login.activity.RecommendedLoginActivity;
import com.calvotro.qingdaofootball.match.adapter.EventSelectTypeAdapter;
import com.calvotro.qingdaofootball.match.competition.adapter.CompetitionFragmentPagerAdapter;
import com.calvotro.qingdaofootball.match.competition.fragment.ApplicationNotesFragment;
import com.calvotro.qingdaofootball.match.competition.fragment.AssistsFragment;
import com.calvotro.qingdaofootball.match.competition.fragment.BookingsFragment;
import com.calvotro.qingdaofootball.match.competition.fragment.ContestantTeamFragment;
import com.calvotro.qingdaofootball.match.competition.fragment.LeagueTableFragment;
import com.calvotro.qingdaofootball.match.competition.fragment.MyScheduleFragment;
import com.calvotro.qingdaofootball.match.competition.fragment.ScheduleFragment;
import com.calvotro.qingdaofootball.match.competition.fragment.ShooterFragment;
import com.calvotro.qingdaofootball.match.competition.fragment.SuspensionFragment;
import com.calvotro.qingdaofootball.match.competition.fragment.TournamentRulesFragment;
import com.calvotro.qingdaofootball.match.competition.fragment.VideoFragment;
import com.calvotro.qingdaofootball.match.competition.model.CompetitionDetailsModel;
import com.calvotro.qingdaofootball.match.draw.activity.TeamDrawActivity;
import com.calvotro.qingdaofootball.match.fragment.SignUpStateFragment;
import com.calvotro.qingdaofootball.match.model.SignMineTeamModel;
import com.calvotro.qingdaofootball.mine.activity.CreateTeamActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ACache;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.StatusBarUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.SelectSignUpTeamDialog;
import com.calvotro.qingdaofootball.view.dialog.ShareDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the callback target for ScheduleFragment and BookingsFragment. The four schedule
 * callbacks store the chosen phase name, phase type and round id. The two click callbacks collapse
 * the header and then show the matching overlay view. Fragments can also read the competition id,
 * the step and the ban rule through the public getters near the end of the class.
 */
public class CompetitionDetailsActivity extends BaseActivity implements View.OnClickListener,
        ScheduleFragment.ClickScheduleCallBack
        , ScheduleFragment.DefaultScheduleCallBack, ScheduleFragment.DefaultGroupScheduleCallBack
        , ScheduleFragment.RoundCallBack, ScheduleFragment.GroupRoundCallBack,
        BookingsFragment.ClickBookingCallBack {
    ImageView back, //返回
            share;  //分享按钮

    TextView match_state, //比赛状态
            match_name, //比赛名字
            match_date, //比赛日期
            match_type, //比赛类型
            match_person, //比赛人数
            match_location, //比赛地点
            match_plan;   //比赛计划中

    /**
     * transparent_black dims the screen behind the menu popup and is shown and hidden by
     * Screen_Pop. The two rotation overlays are shown by setClickScheduleCallBack and
     * setClickBookingCallBack.
     */
    View transparent_black, //遮罩层
            transparent_black_rotation, //遮罩层
            booking_transparent_black_rotation; //遮罩层

    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsing_tool_bar;
    Button btn_draw,  //抽签按钮
            sign_up_button; //报名按钮

    RelativeLayout sign_up_bottom_view, //报名位置布局
            rv_menu;

    /**
     * Created on the first menu tap and reused by every later Screen_Pop call, together with
     * contentView, which holds its inflated layout.
     */
    PopupWindow popupWindow;
    View contentView;
    /**
     * True while the app bar sits fully expanded, which is offset 0. It starts true because the
     * header begins expanded. onClick reads it to decide whether to wait 500 ms before opening the
     * menu popup. The offset listener and the popup's dismiss listener both set it false.
     */
    boolean is_delayed = true;

    ViewPager mViewPager;
    TabLayout mTabLayout;
    CompetitionFragmentPagerAdapter myFragmentPagerAdapter;
    /**
     * Most server flags are kept as strings and compared with "1" rather than parsed.
     * competition_step starts as an empty string rather than null, and the base response
     * overwrites it. The step codes tested in this class are "0" to "4".
     */
    String competition_id,  //赛事ID
            has_mine,   //是否有我的赛程
            main,   //是否跳转至主页
            share_path, //分享路径
            share_img_url,  //分享图片路径
            share_title,    //分享标题
            share_content,  //分享描述
            record_goal,    //是否有进球记录
            record_card,    //是否有卡牌记录
            record_assist,  //是否有助攻记录
            can_draw_lots,  //是否可以抽签
            is_flag,
            match_image,    //背景底图
            competition_step = "",  //比赛步骤
            schedule_phase_name,    //赛程阶段名字
            schedule_phase_type,    //赛程阶段类型
            schedule_round_id,  //赛程轮次ID
            ban_rule;
    /**
     * Both are compared with 1. changeTabLayout also rewrites has_sign_state so that it matches
     * whether the "报名状态" tab is present after a rebuild.
     */
    int has_sign_state, //是否显示报名状态
            has_live_record;    //是否有录像视频

    /**
     * Parallel lists: entry i of tab_Titles is the title of fragment i in fragmentList and of
     * pager page i. Several methods find a tab by searching these titles, so the title strings
     * serve as tab keys and must match exactly.
     */
    List<String> tab_Titles = new ArrayList<>();
    List<Fragment> fragmentList = new ArrayList<>();

    CacheSharedPreferences cacheSharedPreferences;
    /**
     * Holds the current "报名状态" fragment while that tab exists. changeTabLayout(true) sets it to
     * null, so every caller checks for null before refreshing it.
     */
    SignUpStateFragment signUpStateFragment;
    /**
     * A reused list of the teams the user can sign up with. teams() clears and refills it on each
     * response before handing it to the chooser dialog.
     */
    List<SignMineTeamModel.ResultBean.TeamsBean> teamsBeen = new ArrayList<>();
    /**
     * Shares the header state under the key "is_delayed" as the strings "true" and "false". The
     * fragment callbacks read it from here rather than from the field.
     */
    ACache aCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, R.color.F8_gray);
        setContentView(R.layout.event_details_layout);
        // initData must run before competitionDetails because the request path is built from
        // competition_id. initView must also run first, because the response handler writes into
        // the views it looks up.
        initData();
        initView();
        competitionDetails();
    }

    /**
     * Reads the launching intent's extras. A missing extra leaves its field null, and the later
     * uses of has_mine and main test for null before comparing. The user-id cache created here is
     * consulted when the tabs are built.
     */
    private void initData() {
        aCache = ACache.get(this);
        competition_id = getIntent().getStringExtra("competition_id");
        has_mine = getIntent().getStringExtra("has_mine");
        main = getIntent().getStringExtra("main");
        is_flag = "yes";
        cacheSharedPreferences = new CacheSharedPreferences(this);
    }

    /**
     * Binds the header views and click handlers. The tab layout and the pager are not looked up
     * here but inside the base response, so both stay null when the step is "0".
     */
    private void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        share = findViewById(R.id.share);
        share.setOnClickListener(this);

        match_state = findViewById(R.id.match_state);
        match_name = findViewById(R.id.match_name);
        match_date = findViewById(R.id.match_date);
        match_type = findViewById(R.id.match_type);
        match_person = findViewById(R.id.match_person);
        match_location = findViewById(R.id.match_location);

        transparent_black = findViewById(R.id.transparent_black);
        transparent_black_rotation = findViewById(R.id.transparent_black_rotation);
        booking_transparent_black_rotation = findViewById(R.id.booking_transparent_black_rotation);

        appBarLayout = findViewById(R.id.appBarLayout);

        collapsing_tool_bar = findViewById(R.id.collapsing_tool_bar);

        btn_draw = findViewById(R.id.btn_draw);
        btn_draw.setOnClickListener(this);

        sign_up_bottom_view = findViewById(R.id.sign_up_bottom_view);
        // No click listener is set here; set_sign_btn_style attaches or removes one according to
        // the sign-up state.
        sign_up_button = findViewById(R.id.sign_up_button);


        // verticalOffset is 0 only when the bar is fully expanded. Any scroll toward collapse
        // gives a negative offset and sets the flag false in both the field and the cache.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    is_delayed = true;
                    // The cached flag follows whether the header is expanded.
                    // setClickScheduleCallBack and setClickBookingCallBack read it to decide on
                    // their 800 ms delay.
                    aCache.put("is_delayed", "true");
                } else {
                    is_delayed = false;
                    aCache.put("is_delayed", "false");
                }
            }
        });

        match_plan = findViewById(R.id.match_plan);
        // Hidden until the base response arrives, and it stays hidden for step "0".
        rv_menu = findViewById(R.id.rv_menu);
        rv_menu.setOnClickListener(this);

    }

    //赛事基础详情请求
    private void competitionDetails() {
        // GETs competition/<id>/base and does all tab setup inside the success callback, so
        // nothing tab-related exists until the response returns. Only onSuccess is overridden
        // here. The handler stores the share data and flags, sets the header, builds the tabs,
        // links the pager and TabLayout, styles the sign-up button and picks the starting tab, in
        // that order.
        new NetWorkUtils(this)
                .SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String results) {
                        CompetitionDetailsModel competitionDetailsModel = new Gson().fromJson(results, CompetitionDetailsModel.class);

                        share_path = competitionDetailsModel.getResult().getShare_info().getPath();
                        share_img_url = competitionDetailsModel.getResult().getShare_info().getImg_url();
                        share_title = competitionDetailsModel.getResult().getShare_info().getTitle();
                        share_content = competitionDetailsModel.getResult().getShare_info().getContent();
                        match_image = competitionDetailsModel.getResult().getAd_image();
                        can_draw_lots = competitionDetailsModel.getResult().getCan_draw_lots();
                        competition_step = competitionDetailsModel.getResult().getStep();
                        record_goal = competitionDetailsModel.getResult().getHas_goal();
                        record_card = competitionDetailsModel.getResult().getHas_card();
                        record_assist = competitionDetailsModel.getResult().getHas_assist();
                        has_sign_state = competitionDetailsModel.getResult().getHas_sign_state();
                        has_live_record = competitionDetailsModel.getResult().getHas_live_record();
                        ban_rule = competitionDetailsModel.getResult().getBan_rule();
                        // Step "0" gets the "计划中" badge, "1" gets "报名阶段" and "4" gets "已完结". Any
                        // other value, "2" and "3" included, falls through to "进行中".
                        if (competition_step.equals("0")) {
                            match_state.setText("计划中");
                            match_state.setTextColor(Color.parseColor("#003DDB"));
                            match_state.setBackgroundResource(R.drawable.blue_transparent_radius_13dp);
                        } else if (competition_step.equals("1")) {
                            match_state.setText("报名阶段");
                            match_state.setTextColor(Color.parseColor("#00A33B"));
                            match_state.setBackgroundResource(R.drawable.green_transparent_radius_13dp);
                        } else if (competition_step.equals("4")) {
                            match_state.setText("已完结");
                            match_state.setTextColor(Color.parseColor("#999999"));
                            match_state.setBackgroundResource(R.drawable.gray_transparent_radius_13dp);
                        } else {
                            match_state.setText("进行中");
                            match_state.setTextColor(Color.parseColor("#FF6B22"));
                            match_state.setBackgroundResource(R.drawable.orange_transparent_radius_13dp);
                        }
                        match_name.setText(competitionDetailsModel.getResult().getCompetition_name());
                        match_date.setText(competitionDetailsModel.getResult().getBegin_time());

                        // Type codes "1" to "5" each map to a label. Any other code leaves
                        // match_type showing the layout's own text.
                        if (competitionDetailsModel.getResult().getCompetition_type().equals("1")) {
                            match_type.setText("联赛");
                        } else if (competitionDetailsModel.getResult().getCompetition_type().equals("2")) {
                            match_type.setText("小组赛+淘汰赛");
                        } else if (competitionDetailsModel.getResult().getCompetition_type().equals("3")) {
                            match_type.setText("小组赛+排位赛");
                        } else if (competitionDetailsModel.getResult().getCompetition_type().equals("4")) {
                            match_type.setText("淘汰赛");
                        } else if (competitionDetailsModel.getResult().getCompetition_type().equals("5")) {
                            match_type.setText("排位赛");
                        }

                        // The side count is concatenated with the suffix, so a count of 11 shows
                        // as "11人制".
                        match_person.setText(competitionDetailsModel.getResult().getOne_side_count() + "人制");
                        match_location.setText(competitionDetailsModel.getResult().getArea());
                        // For step "0" the scroll flags on the app bar's first child are cleared
                        // so the header cannot collapse, and the plan notice is shown. The return
                        // then skips the tabs, the pager, the menu and the sign-up button style
                        // entirely.
                        if (competition_step.equals("0")) {
                            //计划中
                            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) appBarLayout.getChildAt(0).getLayoutParams();
                            layoutParams.setScrollFlags(0);
                            match_plan.setVisibility(View.VISIBLE);
                            return;
                        }
                        mTabLayout = findViewById(R.id.mTabLayout);
                        mViewPager = findViewById(R.id.mViewPager);
                        // The draw button is shown only for steps "2" or "3" with can_draw_lots
                        // "1". onPageSelected repeats the same test when the schedule tab is
                        // selected.
                        if ((competition_step.equals("3") || competition_step.equals("2")) && can_draw_lots.equals("1")) {
                            btn_draw.setVisibility(View.VISIBLE);
                        }
                        rv_menu.setVisibility(View.VISIBLE);

                        // In the sign-up step the tabs are 报名须知, then 报名状态 if has_sign_state is 1,
                        // then 赛事规程 and 参赛球队. The bottom sign-up bar is shown only when
                        // can_sign_up is "1".
                        if (competition_step.equals("1")) { //赛事报名阶段
                            tab_Titles.add("报名须知");
                            ApplicationNotesFragment applicationNotesFragment = new ApplicationNotesFragment();
                            fragmentList.add(applicationNotesFragment);

                            if (has_sign_state == 1) {
                                tab_Titles.add("报名状态");
                                signUpStateFragment = new SignUpStateFragment();
                                fragmentList.add(signUpStateFragment);
                            }

                            tab_Titles.add("赛事规程");
                            TournamentRulesFragment tournamentRulesFragment = new TournamentRulesFragment();
                            fragmentList.add(tournamentRulesFragment);

                            tab_Titles.add("参赛球队");
                            ContestantTeamFragment contestantTeamFragment = new ContestantTeamFragment();
                            fragmentList.add(contestantTeamFragment);
                            if (competitionDetailsModel.getResult().getCan_sign_up().equals("1")) {
                                sign_up_bottom_view.setVisibility(View.VISIBLE);
                            } else {
                                sign_up_bottom_view.setVisibility(View.GONE);
                            }
                        } else {
                            // The 我的赛程 tab needs a stored, non-empty user id and the intent's
                            // has_mine set to "1". A logged-out user therefore gets 赛程表 at index
                            // 0.
                            if (cacheSharedPreferences.getUserID() != null
                                    && cacheSharedPreferences.getUserID().length() > 0) {
                                if (has_mine != null && has_mine.equals("1")) {
                                    tab_Titles.add("我的赛程");
                                    MyScheduleFragment myScheduleFragment = new MyScheduleFragment();
                                    fragmentList.add(myScheduleFragment);
                                }
                            }

                            // For other steps the order is: 我的赛程 when allowed, 赛程表, 积分榜, then
                            // 录像视频, 射手榜, 助攻榜 and 红黄牌 when flagged, then 停赛榜, 报名须知, 报名状态 when
                            // flagged, 赛事规程 and 参赛球队. changeTabLayout repeats this exact order, so
                            // the two must change together.
                            tab_Titles.add("赛程表");
                            ScheduleFragment scheduleFragment = new ScheduleFragment();
                            fragmentList.add(scheduleFragment);

                            tab_Titles.add("积分榜");
                            LeagueTableFragment leagueTableFragment = new LeagueTableFragment();
                            fragmentList.add(leagueTableFragment);

                            if (has_live_record == 1) {
                                tab_Titles.add("录像视频");
                                VideoFragment videoFragment = new VideoFragment();
                                fragmentList.add(videoFragment);
                            }

                            if (record_goal != null && record_goal.equals("1")) {
                                tab_Titles.add("射手榜");
                                ShooterFragment shooterFragment = new ShooterFragment();
                                fragmentList.add(shooterFragment);
                            }

                            if (record_assist != null && record_assist.equals("1")) {
                                tab_Titles.add("助攻榜");
                                AssistsFragment assistsFragment = new AssistsFragment();
                                fragmentList.add(assistsFragment);
                            }

                            if (record_card != null && record_card.equals("1")) {
                                tab_Titles.add("红黄牌");
                                BookingsFragment bookingsFragment = new BookingsFragment();
                                fragmentList.add(bookingsFragment);
                            }

                            tab_Titles.add("停赛榜");
                            SuspensionFragment suspensionFragment = new SuspensionFragment();
                            fragmentList.add(suspensionFragment);

                            tab_Titles.add("报名须知");
                            ApplicationNotesFragment applicationNotesFragment = new ApplicationNotesFragment();
                            fragmentList.add(applicationNotesFragment);

                            if (has_sign_state == 1) {
                                tab_Titles.add("报名状态");
                                signUpStateFragment = new SignUpStateFragment();
                                fragmentList.add(signUpStateFragment);
                            }

                            tab_Titles.add("赛事规程");
                            TournamentRulesFragment tournamentRulesFragment = new TournamentRulesFragment();
                            fragmentList.add(tournamentRulesFragment);

                            tab_Titles.add("参赛球队");
                            ContestantTeamFragment contestantTeamFragment = new ContestantTeamFragment();
                            fragmentList.add(contestantTeamFragment);
                        }

                        // The adapter is given these same list objects. changeTabLayout later
                        // clears and refills them and then sets a new adapter.
                        myFragmentPagerAdapter = new CompetitionFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, tab_Titles);
                        mViewPager.setAdapter(myFragmentPagerAdapter);
                        mTabLayout.setupWithViewPager(mViewPager);
                        // An offscreen limit equal to the tab count keeps every page's fragment
                        // attached once it is created, so switching tabs does not recreate them.
                        mViewPager.setOffscreenPageLimit(tab_Titles.size());

                        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                // The page is identified by its title rather than its index,
                                // because the set and order of tabs vary. The schedule tab may
                                // show the draw button, the notes tab shows the sign-up bar, and
                                // every other tab hides both.
                                String title = tab_Titles.get(mViewPager.getCurrentItem());
                                if (title.equals("赛程表")) {
                                    sign_up_bottom_view.setVisibility(View.GONE);
                                    if ((competition_step.equals("3") || competition_step.equals("2")) && can_draw_lots.equals("1")) {
                                        btn_draw.setVisibility(View.VISIBLE);
                                    }
                                } else if (title.equals("报名须知")) {
                                    btn_draw.setVisibility(View.GONE);
                                    sign_up_bottom_view.setVisibility(View.VISIBLE);
                                } else if (title.equals("报名状态")) {
                                    // Each entry into 报名状态 asks the fragment to reload with an
                                    // empty team id.
                                    if (signUpStateFragment != null) {
                                        signUpStateFragment.refresh_sign_team_info("");
                                    }
                                    sign_up_bottom_view.setVisibility(View.GONE);
                                    btn_draw.setVisibility(View.GONE);
                                } else {
                                    sign_up_bottom_view.setVisibility(View.GONE);
                                    btn_draw.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });

                        // Custom views replace the default tab views, so the selected style is
                        // applied by hand. It goes first to the tab selected now, then through the
                        // listener on each later change.
                        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                            TabLayout.Tab tab = mTabLayout.getTabAt(i);
                            if (tab != null) {
                                tab.setCustomView(getTabView(i));
                            }
                        }
                        updateTabTextView(mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()), true);
                        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                updateTabTextView(tab, true);
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {
                                updateTabTextView(tab, false);
                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });

                        //设置报名按钮样式
                        set_sign_btn_style(competitionDetailsModel.getResult().getSign_state());

                        // Runs after the adapter is set, so setCurrentItem has pages to move to.
                        tab_currentItem();
                    }
                }).Get("competition/" + competition_id + "/base");
    }

    //刷新赛事详情
    private void refreshMatchDetailInfo(boolean is_loading) {
        // Fetches the same base record again after login, with the loading indicator optional.
        // Only the draw flag, the sign-up state and the button are updated from it.
        // changeTabLayout(has_sign_state != 1) rebuilds the tabs so that 报名状态 appears exactly when
        // the server reports 1. That rebuild relies on mViewPager and mTabLayout already existing.
        new NetWorkUtils(this)
                .Is_Show_Loading(is_loading)
                .SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String results) {
                        CompetitionDetailsModel competitionDetailsModel = new Gson().fromJson(results, CompetitionDetailsModel.class);
                        can_draw_lots = competitionDetailsModel.getResult().getCan_draw_lots();
                        has_sign_state = competitionDetailsModel.getResult().getHas_sign_state();
                        changeTabLayout(has_sign_state != 1);
                        //设置报名按钮样式
                        set_sign_btn_style(competitionDetailsModel.getResult().getSign_state());
                    }
                }).Get("competition/" + competition_id + "/base");
    }

    //该用户在当前赛事下可报名的球队列表
    private void teams() {
        // Fetches the teams the user may sign up with and shows a chooser. Picking a team submits
        // it directly. The create-team option starts CreateTeamActivity with request code 300, and
        // onActivityResult submits the team_id it returns in the same way.
        new NetWorkUtils(this)
                .SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String results) {
                        SignMineTeamModel signMineTeamModel = new Gson().fromJson(results, SignMineTeamModel.class);
                        teamsBeen.clear();
                        teamsBeen.addAll(signMineTeamModel.getResult().getTeams());
                        // The dialog is skipped if the activity was destroyed while the request
                        // ran, since showing a dialog on a finished activity's window can throw.
                        if (!Util.isDestroy(CompetitionDetailsActivity.this)) {
                            new SelectSignUpTeamDialog(CompetitionDetailsActivity.this,
                                    "选择报名球队",
                                    true,
                                    teamsBeen,
                                    new SelectSignUpTeamDialog.SelectSignUpTeamDialogListener() {
                                        @Override
                                        public void Callback(String team_id, String team_name, String team_logo) {
                                            //报名绑定赛事
                                            teams_bind_competition(team_id);
                                        }

                                        @Override
                                        public void CreateTeam() {
                                            Intent intent = new Intent(CompetitionDetailsActivity.this, CreateTeamActivity.class);
                                            intent.putExtra("competition_sign", "yes");
                                            startActivityForResult(intent, 300);
                                        }
                                    }).show();
                        }
                    }
                }).Get("competition/" + competition_id + "/sign/user/teams");
    }

    //报名绑定赛事
    private void teams_bind_competition(final String team_id) {
        // POSTs team_id to the sign-up submit endpoint. On success, if a 报名状态 tab already exists,
        // its fragment is refreshed for this team and the pager moves to it. Otherwise
        // changeTabLayout(false) adds the tab and selects it.
        Map<String, String> params = new HashMap<>();
        params.put("team_id", team_id);
        new NetWorkUtils(this)
                .SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String results) {
                        boolean is_sign = false;
                        int position = 0;
                        for (int i = 0; i < tab_Titles.size(); i++) {
                            if (tab_Titles.get(i).equals("报名状态")) {
                                is_sign = true;
                                position = i;
                                break;
                            }
                        }

                        if (is_sign) {
                            if (signUpStateFragment != null) {
                                signUpStateFragment.refresh_sign_team_info(team_id);
                            }
                            mViewPager.setCurrentItem(position);
                        } else {
                            //添加报名状态页签
                            changeTabLayout(false);
                        }
                    }
                }).Post("competition/" + competition_id + "/sign/team/submit", params);
    }

    //获取TabLayout布局
    private View getTabView(int currentPosition) {
        // Inflates one tab view with the title at the given index. The indicator starts invisible
        // and updateTabTextView shows it on selection. Callers pass indexes below the tab count,
        // which comes from these same titles.
        View view = LayoutInflater.from(this).inflate(R.layout.tablayout_coustom, null);
        TextView textView = view.findViewById(R.id.title);
        textView.setText(tab_Titles.get(currentPosition));
        view.findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
        return view;
    }

    //改变TabLayout选中样式
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelect) {
        // A tab without a custom view keeps TabLayout's default look and is left untouched.
        if (tab.getCustomView() == null) {
            return;
        }

        // Selected tabs get bold text, the accent color and a visible indicator. Unselected tabs
        // get normal text, dark gray and a hidden indicator.
        if (isSelect) {
            TextView textView = tab.getCustomView().findViewById(R.id.title);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setText(tab.getText());
            textView.setTextColor(Color.parseColor("#00A048"));
            tab.getCustomView().findViewById(R.id.indicator).setVisibility(View.VISIBLE);
        } else {
            TextView textView = tab.getCustomView().findViewById(R.id.title);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setText(tab.getText());
            textView.setTextColor(Color.parseColor("#222222"));
            tab.getCustomView().findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
        }
    }

    //移除报名状态页签
    public void removeSignStateTab() {
        changeTabLayout(true);
    }

    //改变Tab
    private void changeTabLayout(boolean is_move_sign_up_state) {
        if (is_move_sign_up_state) {
            has_sign_state = 0;
        } else {
            has_sign_state = 1;
        }
        tab_Titles.clear();
        fragmentList.clear();
        if (competition_step.equals("1")) { //赛事报名阶段
            tab_Titles.add("报名须知");
            ApplicationNotesFragment applicationNotesFragment = new ApplicationNotesFragment();
            fragmentList.add(applicationNotesFragment);

            if (!is_move_sign_up_state) {
                tab_Titles.add("报名状态");
                signUpStateFragment = new SignUpStateFragment();
                fragmentList.add(signUpStateFragment);
            } else {
                signUpStateFragment = null;
            }

            tab_Titles.add("赛事规程");
            TournamentRulesFragment tournamentRulesFragment = new TournamentRulesFragment();
            fragmentList.add(tournamentRulesFragment);

            tab_Titles.add("参赛球队");
            ContestantTeamFragment contestantTeamFragment = new ContestantTeamFragment();
            fragmentList.add(contestantTeamFragment);
        } else {
            if (cacheSharedPreferences.getUserID() != null
                    && cacheSharedPreferences.getUserID().length() > 0) {
                if (has_mine != null && has_mine.equals("1")) {
                    tab_Titles.add("我的赛程");
                    MyScheduleFragment myScheduleFragment = new MyScheduleFragment();
                    fragmentList.add(myScheduleFragment);
                }
            }

            tab_Titles.add("赛程表");
            ScheduleFragment scheduleFragment = new ScheduleFragment();
            fragmentList.add(scheduleFragment);

            tab_Titles.add("积分榜");
            LeagueTableFragment leagueTableFragment = new LeagueTableFragment();
            fragmentList.add(leagueTableFragment);

            if (has_live_record == 1) {
                tab_Titles.add("录像视频");
                VideoFragment videoFragment = new VideoFragment();
                fragmentList.add(videoFragment);
            }

            if (record_goal != null && record_goal.equals("1")) {
                tab_Titles.add("射手榜");
                ShooterFragment shooterFragment = new ShooterFragment();
                fragmentList.add(shooterFragment);
            }

            if (record_assist != null && record_assist.equals("1")) {
                tab_Titles.add("助攻榜");
                AssistsFragment assistsFragment = new AssistsFragment();
                fragmentList.add(assistsFragment);
            }

            if (record_card != null && record_card.equals("1")) {
                tab_Titles.add("红黄牌");
                BookingsFragment bookingsFragment = new BookingsFragment();
                fragmentList.add(bookingsFragment);
            }

            tab_Titles.add("停赛榜");
            SuspensionFragment suspensionFragment = new SuspensionFragment();
            fragmentList.add(suspensionFragment);

            tab_Titles.add("报名须知");
            ApplicationNotesFragment applicationNotesFragment = new ApplicationNotesFragment();
            fragmentList.add(applicationNotesFragment);

            if (!is_move_sign_up_state) {
                tab_Titles.add("报名状态");
                signUpStateFragment = new SignUpStateFragment();
                fragmentList.add(signUpStateFragment);
            } else {
                signUpStateFragment = null;
            }

            tab_Titles.add("赛事规程");
            TournamentRulesFragment tournamentRulesFragment = new TournamentRulesFragment();
            fragmentList.add(tournamentRulesFragment);

            tab_Titles.add("参赛球队");
            ContestantTeamFragment contestantTeamFragment = new ContestantTeamFragment();
            fragmentList.add(contestantTeamFragment);

        }

        // Setting a new adapter makes the pager, and the TabLayout linked to it by
        // setupWithViewPager, rebuild their pages and tabs from the refilled lists.
        myFragmentPagerAdapter = new CompetitionFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, tab_Titles);
        mViewPager.setAdapter(myFragmentPagerAdapter);

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        updateTabTextView(mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()), true);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // With the tab removed, the pager moves to 报名须知; with it added, to 报名状态. In the sign-up
        // step, for example, removing it leaves 报名须知 at index 0, and adding it puts 报名状态 at index
        // 1.
        if (is_move_sign_up_state) {
            for (int i = 0; i < tab_Titles.size(); i++) {
                if (tab_Titles.get(i).equals("报名须知")) {
                    mViewPager.setCurrentItem(i);
                    break;
                }
            }
        } else {
            for (int i = 0; i < tab_Titles.size(); i++) {
                if (tab_Titles.get(i).equals("报名状态")) {
                    mViewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    //设置报名按钮样式
    private void set_sign_btn_style(int sign_state) {
        // Only state 1 makes the button clickable, by setting this activity as its listener.
        // States 0, 2, 3 and 4 clear the listener and use the gray background, each with its own
        // text. Any other value leaves the button as it was.
        switch (sign_state) {
            case 0:
                //报名未开始
                sign_up_button.setText("报名未开始");
                sign_up_button.setOnClickListener(null);
                sign_up_button.setBackgroundResource(R.drawable.gray99_radius_22dp);
                break;
            case 1:
                //可以报名
                sign_up_button.setText("立即报名");
                sign_up_button.setOnClickListener(this);
                sign_up_button.setBackgroundResource(R.drawable.btn_click_22dp_selector);
                break;
            case 2:
                //报名已截止
                sign_up_button.setText("报名已截止");
                sign_up_button.setOnClickListener(null);
                sign_up_button.setBackgroundResource(R.drawable.gray99_radius_22dp);
                break;
            case 3:
            case 4:
                //报名已结束
                sign_up_button.setText("报名已结束");
                sign_up_button.setOnClickListener(null);
                sign_up_button.setBackgroundResource(R.drawable.gray99_radius_22dp);
                break;
        }

        // Step "4" overrides whatever the switch chose, so the button is disabled and shows
        // "比赛已完结".
        if (!Util.isNull(competition_step) && competition_step.equals("4")) {
            sign_up_button.setText("比赛已完结");
            sign_up_button.setOnClickListener(null);
            sign_up_button.setBackgroundResource(R.drawable.gray99_radius_22dp);
        }
    }

    /**
     * When launched with main "yes", this opens MainActivity before finishing. Otherwise it
     * finishes with result code 50 and an empty intent for the caller.
     */
    private void back() {
        if (main != null && main.equals("yes")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            setResult(50, new Intent());
            finish();
        }
    }

    //设置默认选中的页签
    private void tab_currentItem() {
        // Picks the starting tab. 报名状态 wins if present. Otherwise, for steps other than "2", "3"
        // and "4", 报名须知 is chosen, which also shows the sign-up bar and hides the draw button.
        // Failing both, the pager goes to index 1 for step "1" and index 0 for other steps. For
        // example, step "3" with neither 我的赛程 nor 报名状态 lands on index 0, which is 赛程表.
        int position = 0;
        boolean is_sign = false;
        for (int i = 0; i < tab_Titles.size(); i++) {
            if (tab_Titles.get(i).equals("报名状态")) {
                position = i;
                is_sign = true;
                break;
            }
        }
        boolean is_sign_notice = false;
        if (!is_sign && !competition_step.equals("2") && !competition_step.equals("3") && !competition_step.equals("4")) {
            for (int i = 0; i < tab_Titles.size(); i++) {
                if (tab_Titles.get(i).equals("报名须知")) {
                    position = i;
                    is_sign = true;
                    is_sign_notice = true;
                    break;
                }
            }
        }
        if (is_sign_notice) {
            btn_draw.setVisibility(View.GONE);
            sign_up_bottom_view.setVisibility(View.VISIBLE);
        }

        if (is_sign) {
            mViewPager.setCurrentItem(position);
        } else {
            if (competition_step.equals("1")) {
                mViewPager.setCurrentItem(1);
            } else {
                mViewPager.setCurrentItem(0);
            }
        }

        // For step "2" this runs last and overrides any earlier choice, 报名状态 included, with the
        // schedule tab.
        if (!Util.isNull(competition_step) && (competition_step.equals("2"))) {
            for (int i = 0; i < tab_Titles.size(); i++) {
                if (tab_Titles.get(i).equals("赛程表")) {
                    mViewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 comes from the login screen started by the sign-up button, and it refreshes
        // only when the result carries is_refresh "yes". Request 300 comes from team creation, and
        // the returned team_id is submitted as a sign-up. Only a non-null data intent is required;
        // the result code is not checked.
        if (requestCode == 100 && data != null) {
            if (data.getStringExtra("is_refresh") != null && data.getStringExtra("is_refresh").equals("yes")) {
                refreshMatchDetailInfo(true);
            }
        } else if (requestCode == 300 && data != null) {
            if (data.getStringExtra("team_id") != null) {
                teams_bind_competition(data.getStringExtra("team_id"));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same exit as the back arrow, so the redirect to the main screen
        // applies here too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.share:
                // The share fields are filled by the base response, so they are null until it
                // arrives.
                ShareDialog shareDialog = new ShareDialog(this, share_path, share_img_url, share_title, share_content);
                shareDialog.show();
                break;
            case R.id.btn_draw:
                // The draw screen receives the competition id and the has_mine flag this screen
                // was started with.
                Intent intent = new Intent(this, TeamDrawActivity.class);
                intent.putExtra("competition_id", competition_id);
                intent.putExtra("has_mine", has_mine);
                startActivity(intent);
                break;
            case R.id.rv_menu:
                // The header is collapsed first. If it was expanded, the popup waits 500 ms so
                // that it is placed after the collapse has had time to run; otherwise it opens at
                // once.
                appBarLayout.setExpanded(false);
                if (is_delayed) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Screen_Pop(rv_menu);
                        }
                    }, 500);
                } else {
                    Screen_Pop(rv_menu);
                }
                break;
            case R.id.sign_up_button:
                // A user counts as logged in when Util.isNull rejects the stored user id.
                // Otherwise the login screen starts with request code 100, and onActivityResult
                // later refreshes the screen.
                CacheSharedPreferences cacheSharedPreferences = new CacheSharedPreferences(this);
                if (!Util.isNull(cacheSharedPreferences.getUserID())) {
                    teams();
                } else {
                    Intent intent1 = new Intent(this, RecommendedLoginActivity.class);
                    startActivityForResult(intent1, 100);
                }
                break;
        }
    }

    @Override
    public void setClickScheduleCallBack() {
        appBarLayout.setExpanded(false);

        String is_delayed = aCache.getAsString("is_delayed");
        if (is_delayed != null && is_delayed.equals("true")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    transparent_black_rotation.setVisibility(View.VISIBLE);
                }
            }, 800);
        } else {
            transparent_black_rotation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setClickBookingCallBack() {
        appBarLayout.setExpanded(false);

        String is_delayed = aCache.getAsString("is_delayed");
        if (is_delayed != null && is_delayed.equals("true")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    booking_transparent_black_rotation.setVisibility(View.VISIBLE);
                }
            }, 800);
        } else {
            booking_transparent_black_rotation.setVisibility(View.VISIBLE);
        }
    }

    //默认展开赛程轮次回调
    @Override
    public void setDefaultScheduleCallBack(String phase_name, String phase_type, String round_id) {
        schedule_phase_name = phase_name;
        schedule_phase_type = phase_type;
        schedule_round_id = round_id;
    }

    //点击展开赛程球队回调
    @Override
    public void setDefaultGroupScheduleCallBack(String phase_name, String phase_type, String round_id) {
        schedule_phase_name = phase_name;
        schedule_phase_type = phase_type;
        schedule_round_id = round_id;
    }

    //赛程轮次回调
    @Override
    public void setRoundCallBack(String phase_name, String phase_type, String round_id) {
        schedule_phase_name = phase_name;
        schedule_phase_type = phase_type;
        schedule_round_id = round_id;
    }

    //赛程球队回调
    @Override
    public void setGroupRoundCallBack(String phase_name, String phase_type, String round_id) {
        schedule_phase_name = phase_name;
        schedule_phase_type = phase_type;
        schedule_round_id = round_id;
    }

    /**
     * Returns the competition id read from the intent, or null if that extra was missing.
     */
    public String getCompetition_id() {
        return competition_id;
    }

    /**
     * Returns an empty string until the base response sets the step.
     */
    public String getCompetition_step() {
        return competition_step;
    }

    /**
     * Returns null until the base response sets the rule.
     */
    public String getBan_rule() {
        return ban_rule;
    }

    //筛选弹框
    private void Screen_Pop(View v) {
        if (popupWindow == null) {
            contentView = LayoutInflater.from(this).inflate(R.layout.event_select_type, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 设置背景，点击外部消失
        ColorDrawable dw = new ColorDrawable(0x00000001);
        popupWindow.setBackgroundDrawable(dw);
        //设置透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha 1 keeps the window fully opaque. The dimming comes from the transparent_black
        // overlay, and the dismiss listener resets the alpha and hides the overlay again.
        lp.alpha = 1f;
        getWindow().setAttributes(lp);

        //设置Outside可点击但是默认不会关闭，必须同时设置这下面两句才可点击外部时自动关闭
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(v, 0, -5);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                transparent_black.setVisibility(View.GONE);
                // Clearing is_delayed here means the next menu tap shows the popup at once, until
                // the header is fully expanded again and the offset listener sets it back to true.
                is_delayed = false;
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // Tapping blank space inside the popup's layout also dismisses it.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The grid gets its own copy of the titles, so later changes to tab_Titles do not reach
        // this adapter.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tab_Titles.size(); i++) {
            titles.add(tab_Titles.get(i));
        }

        GridView gridView = contentView.findViewById(R.id.gridView);

        final EventSelectTypeAdapter adapter = new EventSelectTypeAdapter(CompetitionDetailsActivity.this, titles);
        gridView.setAdapter(adapter);

        // Highlights the current page. mViewPager is still null when the tabs were never built.
        if (mViewPager != null) {
            adapter.setSeclection(mViewPager.getCurrentItem());
        }

        adapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // The popup is dismissed before the pager moves, so the dismiss listener hides the
                // overlay either way.
                popupWindow.dismiss();
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(position);
                }
                adapter.setSeclection(position);
                adapter.notifyDataSetChanged();
            }
        });

        // The overlay is shown last and is hidden again by the dismiss listener.
        transparent_black.setVisibility(View.VISIBLE);
    }
}
