/*
 * Shows a player's profile page: a collapsing header with avatar, nickname and area, and two tabs
 * backed by InfoFragment and MatchFragment in a ViewPager. onCreate runs initData, initView,
 * initTabLayout and then player(true), and this order matters: initView compares user_id with
 * login_user_id read in initData, and player fills views found in initView. Follow and
 * cancel-follow both post to one endpoint and change the button's look on success, and the next
 * click reads the current state back from the button text. is_refresh starts as "no" and becomes
 * "yes" after a follow change or a returned profile edit. It is sent back with result code 100
 * whenever the page is left by the back icon or the back key.
 */
package com.calvotro.qingdaofootball.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.info.adapter.MyPagerAdapter;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.mine.fragment.InfoFragment;
import com.calvotro.qingdaofootball.mine.fragment.MatchFragment;
import com.calvotro.qingdaofootball.mine.model.PlayerDetailModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.StatusBarUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.CircleImageView;
import com.calvotro.qingdaofootball.view.dialog.AlertViewDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerHomePageActivity extends BaseActivity implements View.OnClickListener {
    CircleImageView title_user_image, user_image;
    ImageView back,modify_info_image;
    TextView title_user_name, user_name, user_area;
    /**
     * image, region_id and area hold the last loaded profile values and stay null until player
     * succeeds; user_id comes from the launching intent and login_user_id from
     * CacheSharedPreferences.
     */
    String image, user_id,login_user_id,region_id,area;
    LinearLayout titleView,tab_bg;
    TextView tv_followed;
    AppBarLayout mAppBarLayout;
    Toolbar mToolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    List<Fragment> fragmentList = new ArrayList<>();
    List<String> titleList = new ArrayList<>();
    /**
     * Result flag for the caller; it is only ever "no" or "yes", and once it is "yes" nothing here
     * sets it back.
     */
    String is_refresh = "no";
    CacheSharedPreferences cacheSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_home_page);
        StatusBarUtil.setTranslucentStatus(this);
        initData();
        initView();
        initTabLayout();
        player(true);
    }

    private void initData() {
        cacheSharedPreferences = new CacheSharedPreferences(this);
        login_user_id = cacheSharedPreferences.getUserID();
        user_id = getIntent().getStringExtra("user_id");
    }

    private void initView() {
        tab_bg = findViewById(R.id.tab_bg);
        mToolbar = findViewById(R.id.mToolbar);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        titleView = findViewById(R.id.titleView);
        title_user_image = findViewById(R.id.title_user_image);
        user_image = findViewById(R.id.user_image);
        title_user_name = findViewById(R.id.title_user_name);
        user_name = findViewById(R.id.user_name);
        user_area = findViewById(R.id.user_area);
        modify_info_image = findViewById(R.id.modify_info_image);
        tv_followed = findViewById(R.id.tv_followed);
        tv_followed.setOnClickListener(this);
        // The edit icon and the avatar click are turned on only when a logged-in user views their
        // own page; for anyone else user_image has no listener, so the R.id.user_image branch in
        // onClick cannot run.
        if (!Util.isNull(login_user_id)&&user_id.equals(login_user_id)){
            modify_info_image.setVisibility(View.VISIBLE);
            user_image.setOnClickListener(this);
        }
    }

    /**
     * Returns the id of the player shown, as read from the intent in initData.
     */
    public String getUser_id() {
        return user_id;
    }

    private void initTabLayout() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // The two lists are paired by index, so fragment 0 goes with title 0; getTabView reads
        // titleList by the same tab position, so both lists must be filled before the custom tab
        // views are built below.
        fragmentList.add(new InfoFragment());
        fragmentList.add(new MatchFragment());
        titleList.add("信息");
        titleList.add("赛事");
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList,
                titleList);
        viewPager.setAdapter(myPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Each tab gets the custom view from getTabView with its indicator hidden; the tab
        // selected at start is then styled directly, because the listener is attached afterwards
        // and only reacts to later selection changes.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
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

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mAppBarLayout = findViewById(R.id.mAppBarLayout);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The toolbar's white gets an alpha equal to the collapsed fraction |offset| /
                // total scroll range, passed to Util.changeAlpha: with a range of 300 and an
                // offset of -150 the fraction is 0.5, and at -300 it is 1.
                mToolbar.setBackgroundColor(Util.changeAlpha(getResources().getColor(R.color.white), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                // Fully expanded (offset 0) uses the white back icon, turns the light status bar
                // off, hides the collapsed title and gives the tabs #009944. Any other offset,
                // partly or fully collapsed, gets the black icon, the visible title and #FFFFFF,
                // because the last two branches set the same values.
                if (verticalOffset == 0) {
                    Util.setAndroidNativeLightStatusBar(PlayerHomePageActivity.this,false);
                    back.setImageResource(R.mipmap.white_back_image);
                    titleView.setVisibility(View.GONE);
                    tab_bg.setBackgroundColor(Color.parseColor("#009944"));
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    Util.setAndroidNativeLightStatusBar(PlayerHomePageActivity.this,true);
                    back.setImageResource(R.mipmap.black_back_image);
                    titleView.setVisibility(View.VISIBLE);
                    tab_bg.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    Util.setAndroidNativeLightStatusBar(PlayerHomePageActivity.this,true);
                    back.setImageResource(R.mipmap.black_back_image);
                    titleView.setVisibility(View.VISIBLE);
                    tab_bg.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
    }

    /**
     * Loads the profile with a GET to Interface.user + user_id + "/base" and fills both the
     * collapsed-title and the header copies of the avatar and nickname; is_loading decides whether
     * NetWorkUtils shows its loading indicator, true on first open and false on the reload after
     * an edit.
     */
    public void player(boolean is_loading) {
        new NetWorkUtils(this).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                PlayerDetailModel model = new Gson().fromJson(result, PlayerDetailModel.class);
                // Both avatars get the same URL run through Util.ishttp, with
                // R.mipmap.default_player_image passed in both image-resource slots.
                GlideLoadUtils.getInstance().GlideImage(PlayerHomePageActivity.this, Util.ishttp(model.getResult().getImage()), title_user_image, R.mipmap.default_player_image, R.mipmap.default_player_image, 0);
                GlideLoadUtils.getInstance().GlideImage(PlayerHomePageActivity.this, Util.ishttp(model.getResult().getImage()), user_image, R.mipmap.default_player_image, R.mipmap.default_player_image, 0);
                // The raw image, region_id and area are kept so they can be handed to
                // MyInformationActivity.
                image = model.getResult().getImage();
                region_id = model.getResult().getRegion_id();
                area = model.getResult().getArea();
                title_user_name.setText(model.getResult().getNickname());
                user_name.setText(model.getResult().getNickname());
                // A null area is shown as "暂未填写" after the label.
                user_area.setText(String.valueOf("所在地区：" + (area != null ? area : "暂未填写")));
            }
        }).Get(Interface.user + user_id + "/base");
    }

    /**
     * Posts target_id = user_id to Interface.user_followed. On success the button shows "已关注" with
     * narrower 13dp side padding, another icon and another background, and is_refresh becomes
     * "yes". Only onSuccess is overridden, so the button keeps "关注" unless the request succeeds.
     */
    private void follow() {
        Map<String, String> map = new HashMap<>();
        map.put("target_id", user_id);
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                tv_followed.setText("已关注");
                tv_followed.setPadding(Util.dip2px(PlayerHomePageActivity.this,13f),0,Util.dip2px(PlayerHomePageActivity.this,13f),0);
                tv_followed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.white_g_logo,
                        0, 0, 0);
                tv_followed.setBackgroundResource(R.drawable.transparent_white30_radius_4dp);
                is_refresh = "yes";
            }
        }).Post(Interface.user_followed, map);
    }

    /**
     * Uses the same endpoint as follow but adds _method=DELETE to mark the POST as a delete; on
     * success the button goes back to "关注" with 20dp padding, the add icon and the bordered
     * background, and that text is exactly what onClick compares against.
     */
    private void cancelFollow() {
        Map<String, String> map = new HashMap<>();
        map.put("target_id", user_id);
        map.put("_method", "DELETE");
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                tv_followed.setText("关注");
                tv_followed.setPadding(Util.dip2px(PlayerHomePageActivity.this,20f),0,Util.dip2px(PlayerHomePageActivity.this,20f),0);
                tv_followed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.white_add_logo,
                        0, 0, 0);
                tv_followed.setBackgroundResource(R.drawable.white_1border_radius_4dp);
                is_refresh = "yes";
            }
        }).Post(Interface.user_followed, map);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the same result as the back icon: code 100 plus is_refresh.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("is_refresh", is_refresh);
            setResult(100, intent);
            finish();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The user_image branch opens MyInformationActivity with the values saved by player plus
        // the nickname currently shown, using request code 100, which onActivityResult checks for.
        switch (v.getId()) {
            case R.id.user_image:
                Intent intent = new Intent(this, MyInformationActivity.class);
                intent.putExtra("user_id", user_id);
                intent.putExtra("image", image);
                intent.putExtra("name", user_name.getText().toString());
                intent.putExtra("area", area);
                intent.putExtra("region_id", region_id);
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_followed:
                // Follow state is read from the button text: exactly "关注" means not followed, and
                // any other text asks for confirmation first, so cancelFollow runs only from
                // onOkListener.
                if (tv_followed.getText().toString().equals("关注")) {
                    follow();
                } else {
                    AlertViewDialog dialog = new AlertViewDialog(this, "提示", "确定要取消关注该球员吗？", "确定", "取消");
                    dialog.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                        @Override
                        public void onOkListener() {
                            cancelFollow();
                        }

                        @Override
                        public void onCancelListener() {
                        }
                    });
                    dialog.show();
                }
                break;
            // Gives the same result as the back key, code 100 with is_refresh, then closes the
            // page.
            case R.id.back:
                Intent intent2 = new Intent();
                intent2.putExtra("is_refresh", is_refresh);
                setResult(100, intent2);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with an is_refresh extra of "yes" counts; the profile is then
        // reloaded without a loading indicator, and is_refresh is raised so this page's caller
        // refreshes too. Null data or a missing extra is ignored.
        if (requestCode == 100) {
            if (data != null && data.getStringExtra("is_refresh") != null) {
                if (data.getStringExtra("is_refresh").equals("yes")) {
                    player(false);
                    is_refresh = "yes";
                }
            }
        }
    }

    /**
     * Builds one tab view from tablayout_coustom, titled from titleList at the given position,
     * with its indicator hidden until updateTabTextView selects it.
     */
    private View getTabView(int currentPosition) {
        View v = LayoutInflater.from(this).inflate(R.layout.tablayout_coustom, null);
        TextView tv = v.findViewById(R.id.title);
        tv.setText(titleList.get(currentPosition));
        v.findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
        return v;
    }

    /**
     * A selected tab gets bold text in #00A048 and a visible indicator; an unselected one gets
     * normal weight in #222222 and a hidden indicator. The text is set again from tab.getText()
     * each time, and a tab without a custom view is left unchanged.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelect) {
        if (tab.getCustomView() != null) {
            TextView tv = null;
            if (isSelect) {
                tv = tab.getCustomView().findViewById(R.id.title);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv.setText(tab.getText());
                tv.setTextColor(Color.parseColor("#00A048"));
                tab.getCustomView().findViewById(R.id.indicator).setVisibility(View.VISIBLE);
            } else {
                tv = tab.getCustomView().findViewById(R.id.title);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv.setText(tab.getText());
                tv.setTextColor(Color.parseColor("#222222"));
                tab.getCustomView().findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
            }
        }
    }
}
