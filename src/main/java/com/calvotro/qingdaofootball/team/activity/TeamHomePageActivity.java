/*
 * Shows one team's home page: a collapsing header with the team's logo, name, area and player and
 * match counts above two tabs, team info and matches, on a ViewPager. onCreate reads the team_id
 * and create extras, binds the views, builds the tabs, then requests the team details. The success
 * callback fills the header, stores share data and the role flags, and sets the action button to
 * either join or invite. Joining, leaving and the menu actions send more requests or open screens
 * with request code 100, and their results reload the details. On exit, by toolbar button or back
 * key, is_refresh goes back to the caller with result code 300.
 */
package com.calvotro.qingdaofootball.team.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.info.adapter.MyPagerAdapter;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.login.login.activity.RecommendedLoginActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.team.fragment.InfoFragment;
import com.calvotro.qingdaofootball.team.fragment.MatchFragment;
import com.calvotro.qingdaofootball.team.model.TeamDetailModel;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.StatusBarUtil;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.AlertViewDialog;
import com.calvotro.qingdaofootball.view.dialog.PasswordDialog;
import com.calvotro.qingdaofootball.view.dialog.SelectTeamPermissionDialog;
import com.calvotro.qingdaofootball.view.dialog.ShareDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamHomePageActivity extends BaseActivity implements
        View.OnClickListener, SelectTeamPermissionDialog.SelectTeamPermissionCallBack, PasswordDialog.PasswordDialogListener {
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Pages and titles share indices: entry 0 is InfoFragment with "信息" and entry 1 is
     * MatchFragment with "赛事". getTabView reads titleList by tab position, so both lists must be
     * added to in the same order.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    List<String> titleList = new ArrayList<>();
    /**
     * The logo and name each appear twice, once in the collapsed toolbar row and once in the
     * expanded header; teamDetail fills both copies with the same data.
     */
    ImageView title_team_image, team_image;
    TextView title_team_name, team_name, team_area, tv_join_invitation;
    /**
     * player_count is also read back in TeamPermissionResult, where the text "1" marks a leader
     * who is the only player.
     */
    TextView player_count, match_count;

    AppBarLayout mAppBarLayout;
    Toolbar mToolbar;
    String team_id;
    RelativeLayout guideView;
    ImageView back, img_menu;
    LinearLayout titleView, player_click, match_click, tab_bg;
    String create; //创建完球队过来的标识
    CacheSharedPreferences cacheSharedPreferences;

    /**
     * Role flags from the server, where "1" means the role applies. They start as empty strings,
     * so before the first response no role matches and the menu list built in onClick stays empty.
     */
    String is_leader = "", is_manager = "", is_member = "";

    /**
     * Copied from the latest details response and forwarded unchanged to the edit-info screen.
     */
    String team_logo, team_join_code, team_region, team_region_id;

    String login_user_id; //登录人id

    /**
     * Only ever moves from "no" to "yes", after a successful leave or a reload asked for by a
     * child screen. It is never reset while this page is open.
     */
    String is_refresh = "no"; //用于判断是否从球员－更多权限－修改资料返回的，再返回球队首页页面后刷新页面；

    //分享的元素
    String invitationUrl;
    /**
     * Filled by teamDetail and null until its first success; passed to the player list screen and
     * to ShareDialog.
     */
    String shareImage;
    String shareTitle;
    String shareContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_home_page);
        StatusBarUtil.setTranslucentStatus(this); //沉浸式状态栏
        // initData must run first: initView reads create, and teamDetail builds its URL from
        // team_id.
        initData();
        initView();
        initTabLayout();
        teamDetail();
    }

    /**
     * Reads the launching intent's extras and the logged-in user id cached in
     * CacheSharedPreferences.
     */
    private void initData() {
        cacheSharedPreferences = new CacheSharedPreferences(this);
        login_user_id = cacheSharedPreferences.getUserID();
        team_id = getIntent().getStringExtra("team_id");

        create = getIntent().getStringExtra("create");
    }

    /**
     * Returns team_id, not a user id, despite the name.
     */
    public String getUser_id() { //设置首页tablayout需要的team_id
        return team_id;
    }

    /**
     * 判断应用安装后,是否第一次显示新手引导
     */
    public Boolean isFirstCreate(){
        // Reads the flag from the private "share" preferences file, defaulting to true. The first
        // call writes false with apply(), so only that one call returns true until app data is
        // cleared.
        SharedPreferences setPreferences=getSharedPreferences("share",MODE_PRIVATE);
        boolean isFirst=setPreferences.getBoolean("isFirstCreate", true);

        SharedPreferences.Editor editor=setPreferences.edit();
        if(isFirst){
            editor.putBoolean("isFirstCreate",false);
            editor.apply();
            return true;
        }else{
            return false;
        }
    }

    private void initView() {
        guideView = findViewById(R.id.guideView);
        guideView.setOnClickListener(this);
        // Because && short-circuits, isFirstCreate runs only when create is "yes". Opening a team
        // any other way therefore does not use up the one-time guide.
        if (create != null && create.equals("yes") && isFirstCreate())  //只有创建完球队，第一次进入球队主页后需要显示新手引导
            guideView.setVisibility(View.VISIBLE);

        mToolbar = findViewById(R.id.mToolbar);
        tab_bg = findViewById(R.id.tab_bg);

        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        img_menu = findViewById(R.id.img_menu);
        img_menu.setOnClickListener(this);

        titleView = findViewById(R.id.titleView);

        player_click = findViewById(R.id.player_click);
        player_click.setOnClickListener(this);
        match_click = findViewById(R.id.match_click);
        match_click.setOnClickListener(this);

        title_team_image = findViewById(R.id.title_team_image);
        team_image = findViewById(R.id.team_image);
        title_team_name = findViewById(R.id.title_team_name);
        team_name = findViewById(R.id.team_name);
        team_area = findViewById(R.id.team_area);
        tv_join_invitation = findViewById(R.id.tv_join_invitation);
        tv_join_invitation.setOnClickListener(this);
        player_count = findViewById(R.id.player_count);
        // Both count views use the typeface returned by Util.font.
        player_count.setTypeface(Util.font(this));
        match_count = findViewById(R.id.match_count);
        match_count.setTypeface(Util.font(this));

    }

    private void initTabLayout() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        fragmentList.add(new InfoFragment());
        fragmentList.add(new MatchFragment());

        titleList.add("信息");
        titleList.add("赛事");

        // setupWithViewPager creates one tab per adapter page, so the custom views can only be
        // attached after it, which the loop below does.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        tabLayout.setupWithViewPager(viewPager);

        //填充自定义TableLayout布局
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        //选中文字变化
        updateTabTextView(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            // Reselecting a tab changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //监听滚动
        mAppBarLayout = findViewById(R.id.mAppBarLayout);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 (expanded) to minus the total scroll range
                // (collapsed). The ratio is |offset| / range; for example, an offset of -150 with
                // a range of 300 gives 0.5. That ratio goes to Util.changeAlpha together with the
                // white color resource.
                mToolbar.setBackgroundColor(Util.changeAlpha(getResources().getColor(R.color.white), Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange())); //颜色渐变

                // Only offset 0 counts as expanded: white back icon, hidden title row and the tab
                // strip color "#F06F32". The collapsed branch and the in-between branch set
                // identical state, so any scroll away from 0 switches to the black icon, the
                // visible title row and a "#FFFFFF" strip.
                if (verticalOffset == 0) {
                    Util.setAndroidNativeLightStatusBar(TeamHomePageActivity.this, false);
                    back.setImageResource(R.mipmap.white_back_image);
                    titleView.setVisibility(View.GONE);
                    tab_bg.setBackgroundColor(Color.parseColor("#F06F32"));
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    Util.setAndroidNativeLightStatusBar(TeamHomePageActivity.this, true);
                    back.setImageResource(R.mipmap.black_back_image);
                    titleView.setVisibility(View.VISIBLE);
                    tab_bg.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    Util.setAndroidNativeLightStatusBar(TeamHomePageActivity.this, true);
                    back.setImageResource(R.mipmap.black_back_image);
                    titleView.setVisibility(View.VISIBLE);
                    tab_bg.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
    }

    /**
     * Sends a GET to Interface.team_base + team_id + "/base" and parses the reply with Gson into
     * TeamDetailModel; only onSuccess is overridden. It is called again after joining, leaving and
     * child-screen reloads, so every step of the callback must be safe to repeat.
     */
    private void teamDetail() { //获取球队详细信息
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                TeamDetailModel TeamDetailModel = new Gson().fromJson(result, TeamDetailModel.class);

                invitationUrl = TeamDetailModel.getResult().getShare_info().getInvitation_path();
                shareImage = TeamDetailModel.getResult().getShare_info().getImg_url();
                shareTitle = TeamDetailModel.getResult().getShare_info().getTitle();
                // A null or empty share content falls back to the fixed text "球队邀请卡".
                if (TeamDetailModel.getResult().getShare_info().getContent() != null && TeamDetailModel.getResult().getShare_info().getContent().length() > 0)
                    shareContent = TeamDetailModel.getResult().getShare_info().getContent();
                else
                    shareContent = "球队邀请卡";

                // These flags decide the button label here and the menu items in onClick.
                is_leader = TeamDetailModel.getResult().getIs_leader();
                is_manager = TeamDetailModel.getResult().getIs_manager();
                is_member = TeamDetailModel.getResult().getIs_member();

                team_logo = TeamDetailModel.getResult().getImage();
                team_join_code = TeamDetailModel.getResult().getJoin_code();
                team_region = TeamDetailModel.getResult().getArea();
                team_region_id = TeamDetailModel.getResult().getRegion_id();

                // Both logo views get the same call: the image address passed through Util.ishttp,
                // and team_default_image as both placeholder and error image.
                GlideLoadUtils.getInstance().GlideImage(TeamHomePageActivity.this, Util.ishttp(TeamDetailModel.getResult().getImage()), title_team_image, R.mipmap.team_default_image, R.mipmap.team_default_image, 4);
                GlideLoadUtils.getInstance().GlideImage(TeamHomePageActivity.this, Util.ishttp(TeamDetailModel.getResult().getImage()), team_image, R.mipmap.team_default_image, R.mipmap.team_default_image, 4);

                title_team_name.setText(TeamDetailModel.getResult().getTeam_name());
                team_name.setText(TeamDetailModel.getResult().getTeam_name());
                team_area.setText("所在地区：" + TeamDetailModel.getResult().getArea());
                player_count.setText(TeamDetailModel.getResult().getPlayer_count());
                match_count.setText(TeamDetailModel.getResult().getMatch_count());

                // The button stays hidden until the first successful response. Its label then
                // serves as state, because onClick picks between joining and sharing by comparing
                // this text.
                tv_join_invitation.setVisibility(View.VISIBLE);
                // A "1" in any one of the three roles gives the invite label and shows the menu. A
                // visitor with no role gets the join label, and the menu is hidden.
                if (is_leader.equals("1")
                        || is_manager.equals("1")
                        || is_member.equals("1")) {
                    tv_join_invitation.setText("邀请入队");
                    img_menu.setVisibility(View.VISIBLE);
                } else {
                    tv_join_invitation.setText("加入球队");
                    img_menu.setVisibility(View.GONE);
                }
            }

        }).Get(Interface.team_base + team_id + "/base");
    }

    /**
     * Posts a form with _method set to DELETE and target_id to "team/" + team_id + "/player", with
     * a loading indicator shown.
     */
    private void outTeam(String target_id) { //退出球队
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("_method", "DELETE");
        maps.put("target_id", target_id);

        new NetWorkUtils(this).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast(TeamHomePageActivity.this, "退出球队成功");
                teamDetail(); //重新请求数据，获取球队队员数量（是否是唯一队员退出球队，如果是前台会给出elert再次提示）
                is_refresh = "yes";
            }

        }).Post("team/" + team_id + "/player", maps);
    }

    /**
     * Posts team_id and the code the user typed into PasswordDialog. On success the details
     * reload, so the role flags update and the button switches to the invite label.
     */
    private void joinTeam(String join_code) { //加入球队
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("team_id", team_id);
        maps.put("join_code", join_code);

        new NetWorkUtils(this).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast(TeamHomePageActivity.this, "恭喜您,已成功加入该球队");
                teamDetail();
            }

        }).Post("team/join", maps);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is shared by the player list, login, edit-info and transfer screens. A
        // null result intent, or any is_refresh value other than "yes", leaves the page as it is.
        if (requestCode == 100 && data != null) {
            if (data.getStringExtra("is_refresh") != null && data.getStringExtra("is_refresh").equals("yes")) {
                teamDetail(); //如果从球队修改资料界面过来，则需要重新刷新页面数据;
                is_refresh = "yes";
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Gives the back key the same result as the toolbar back button: code 300 with the current
        // is_refresh.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("is_refresh", is_refresh);
            setResult(300, intent);
            finish();
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guideView:
                guideView.setVisibility(View.GONE);
                break;

            case R.id.match_click:
                Intent intent_team_match = new Intent(this, TeamMatchActivity.class);
                intent_team_match.putExtra("team_id", team_id);
                startActivity(intent_team_match);
                break;

            // The player list gets the share fields as they stand; before the first details
            // response they are null.
            case R.id.player_click:
                Intent intent_team_player = new Intent(this, TeamPlayerListActivity.class);
                intent_team_player.putExtra("team_id", team_id);

                intent_team_player.putExtra("invitationUrl", invitationUrl);
                intent_team_player.putExtra("shareTitle", shareTitle);
                intent_team_player.putExtra("shareContent", shareContent);
                intent_team_player.putExtra("shareImage", shareImage);

                startActivityForResult(intent_team_player, 100);
                break;

            case R.id.back:
                Intent intentss = new Intent();
                intentss.putExtra("is_refresh", is_refresh);
                setResult(300, intentss);

                finish();
                break;

            case R.id.tv_join_invitation:
                // Decides by the label text that teamDetail wrote. A logged-in user, one whose
                // cached user id is non-empty, gets PasswordDialog, whose onCallPWD calls
                // joinTeam. Otherwise the login screen opens with request code 100.
                if (tv_join_invitation.getText().toString().equals("加入球队")) {
                    if (!Util.isNull(new CacheSharedPreferences(this).getUserID())) {
                        new PasswordDialog(this, this).show();
                    } else {
                        Intent intent1 = new Intent(this, RecommendedLoginActivity.class);
                        startActivityForResult(intent1, 100);
                    }

                } else {
                    // Members of any role get the share dialog built from the stored invitation
                    // data.
                    new ShareDialog(this, true, invitationUrl, shareImage, shareTitle, shareContent).show();
                }
                break;

            case R.id.img_menu:
                // Items depend on the highest role only: a leader gets edit, transfer and leave; a
                // manager gets edit and leave; a member gets leave. For example, is_leader "0"
                // with is_manager "1" gives two items. The chosen text comes back through
                // TeamPermissionResult.
                List<String> titles = new ArrayList<>();
                if (is_leader.equals("1")) { //球队创建者权限
                    titles.add("修改资料");
                    titles.add("移交权限");
                    titles.add("退出球队");

                } else if (is_manager.equals("1")) { //管理员权限
                    titles.add("修改资料");
                    titles.add("退出球队");

                } else if (is_member.equals("1")) { //球队队员权限
                    titles.add("退出球队");
                }

                new SelectTeamPermissionDialog(this, this, titles).show();
                break;
        }
    }

    @Override
    public void TeamPermissionResult(String text) {
        // Matches on the exact item text, so these labels must stay identical to the ones added in
        // onClick.
        switch (text) {
            case "修改资料":
                Intent intent_modify_info = new Intent(this, TeamModifyInfoActivity.class);
                intent_modify_info.putExtra("team_id", team_id);
                intent_modify_info.putExtra("team_logo", team_logo);
                // The name is read from the header TextView rather than from a stored field.
                intent_modify_info.putExtra("team_name", team_name.getText().toString());
                intent_modify_info.putExtra("team_join_code", team_join_code);
                intent_modify_info.putExtra("team_region", team_region);
                intent_modify_info.putExtra("team_region_id", team_region_id);
                startActivityForResult(intent_modify_info, 100);
                break;

            case "移交权限":
                Intent intent_transfer_authority = new Intent(this, TeamTransferAuthorityActivity.class);
                intent_transfer_authority.putExtra("team_id", team_id);
                startActivityForResult(intent_transfer_authority, 100);
                break;

            case "退出球队":
                // Re-read because a login may have happened since initData ran.
                login_user_id = new CacheSharedPreferences(this).getUserID();
                if (is_leader.equals("1")) { //拥有领队权限
                    // Compares the displayed count as text. A leader with count "3", for example,
                    // gets the transfer-first notice and no request is sent.
                    if (player_count.getText().toString().equals("1")) { //拥有领队权限,而且是队中唯一队员,询问是否退出
                        AlertViewDialog dialog = new AlertViewDialog(this, "提示",
                                "确定要退出该球队吗？", "取消", "确定");

                        // outTeam runs from onCancelListener; onOkListener does nothing.
                        dialog.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                            @Override
                            public void onCancelListener() {
                                outTeam(login_user_id);
                            }

                            @Override
                            public void onOkListener() {
                                //取消退出球队
                            }
                        });
                        dialog.show();

                    } else { //拥有领队权限,但不是队中唯一队员,需要移交权限后退出球队
                        // A single-button notice; both callbacks are empty, so no request is sent.
                        AlertViewDialog dialog = new AlertViewDialog(this, "提示",
                                "创建者退出球队，请先移交权限", "确定", "");

                        dialog.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                            @Override
                            public void onCancelListener() {

                            }

                            @Override
                            public void onOkListener() {
                                //取消退出球队
                            }
                        });
                        dialog.show();
                    }

                } else { //没有领队权限
                    // Managers and plain members go straight to the same confirmation, where
                    // onCancelListener calls outTeam.
                    AlertViewDialog dialog = new AlertViewDialog(this, "提示",
                            "确定要退出该球队吗？", "取消", "确定");

                    dialog.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                        @Override
                        public void onCancelListener() {
                            outTeam(login_user_id);
                        }

                        @Override
                        public void onOkListener() {
                            //取消退出球队
                        }
                    });
                    dialog.show();
                }
                break;

        }
    }

    /**
     * Callback from PasswordDialog; the entered text is used as the join code.
     */
    @Override
    public void onCallPWD(String pwd) {
        joinTeam(pwd);
    }

    /**
     * Inflates tablayout_coustom with no parent and fills its title from titleList. The indicator
     * starts invisible until updateTabTextView marks the tab as selected.
     */
    private View getTabView(int currentPosition) {
        View view = LayoutInflater.from(this).inflate(R.layout.tablayout_coustom, null);
        TextView tv = (TextView) view.findViewById(R.id.title);
        tv.setText(titleList.get(currentPosition));
        View v = view.findViewById(R.id.indicator);
        v.setVisibility(View.INVISIBLE);
        return view;
    }

    /**
     * Tabs without a custom view are left alone. The text is reset from tab.getText(), the
     * adapter's page title; a selected tab gets bold text in "#00A048" with the indicator shown,
     * and an unselected tab gets normal text in "#222222" with it hidden.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean selected) {
        if (tab.getCustomView() != null) {
            if (selected) {
                TextView view = tab.getCustomView().findViewById(R.id.title);
                view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view.setText(tab.getText());
                view.setTextColor(Color.parseColor("#00A048"));
                tab.getCustomView().findViewById(R.id.indicator).setVisibility(View.VISIBLE);
            } else {
                TextView view = tab.getCustomView().findViewById(R.id.title);
                view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                view.setText(tab.getText());
                view.setTextColor(Color.parseColor("#222222"));
                tab.getCustomView().findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
            }
        }
    }
}
