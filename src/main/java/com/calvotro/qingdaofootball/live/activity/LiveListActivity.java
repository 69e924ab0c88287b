/*
 * Shows a two-page list screen: page 0 holds the user's team content, whose fragment depends on
 * the "type" extra ("live", "video", or any other value for collection), and page 1 holds a
 * LiveAllFragment shared by every type. The tv_team and tv_all labels act as tabs; clicking them
 * changes the page, and onPageSelected restyles them and refreshes the selected fragment with the
 * current search text. Page 0 needs a user ID in CacheSharedPreferences; without one the pager is
 * pushed to page 1 and the login screen is opened with request code 100, and a result with
 * is_refresh "yes" moves the pager back to page 0.
 */
package com.calvotro.qingdaofootball.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.adapter.MyPagerAdapter;
import com.calvotro.qingdaofootball.live.fragment.CollectionFragment;
import com.calvotro.qingdaofootball.live.fragment.LiveAllFragment;
import com.calvotro.qingdaofootball.live.fragment.LiveFragment;
import com.calvotro.qingdaofootball.live.fragment.VideoFragment;
import com.calvotro.qingdaofootball.login.login.activity.RecommendedLoginActivity;
import com.calvotro.qingdaofootball.utils.AtyContainer;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.StatusBarUtil;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.ArrayList;
import java.util.List;

//
//直播/视频列表
//
public class LiveListActivity extends AppCompatActivity implements View.OnClickListener {
    ViewPager mViewPager;
    List<Fragment> fragmentList = new ArrayList<>();
    List<String> titleList = new ArrayList<>();
    ImageView img_back;
    EditText searchEditText;
    /**
     * Only the fragment matching type is created in initTabLayout; the other two stay null, so
     * every use picks the fragment with the same type checks.
     */
    LiveFragment liveFragment;
    LiveAllFragment liveAllFragment;
    VideoFragment videoFragment;
    CollectionFragment collectionFragment;
    String type;
    TextView tv_team, tv_all;
    /**
     * Starts true and becomes false only after a login returns is_refresh "yes"; after that,
     * moveViewPagerIndex no longer moves the pager to page 1.
     */
    boolean ismove = true;
    /**
     * When this is "all", the screen opens on page 1 instead of page 0.
     */
    String index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.F8_gray);
        Util.setAndroidNativeLightStatusBar(this, true);
        AtyContainer.getInstance().addActivity(this);
        setContentView(R.layout.activity_live_list);
        // initData has to run before initTabLayout, which reads type to build the fragments; the
        // listeners set in initView use mViewPager and the fragments only when they fire, after
        // initTabLayout has created them.
        initData();
        initView();
        initTabLayout();
    }

    private void initData() {
        type = getIntent().getStringExtra("type");
        index = getIntent().getStringExtra("index");
    }

    public String getType() {
        return type;
    }

    /**
     * Public entry point that moves to the "all" page, but only while ismove is still true.
     */
    public void moveViewPagerIndex() {
        if (ismove) {
            mViewPager.setCurrentItem(1);
        }
    }

    private void initView() {
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_team = findViewById(R.id.tv_team);
        // The team label starts bold because page 0 is the pager's default page.
        tv_team.getPaint().setFakeBoldText(true);
        tv_team.setOnClickListener(this);
        tv_all = findViewById(R.id.tv_all);
        tv_all.setOnClickListener(this);
        searchEditText = findViewById(R.id.searchEditText);
        // For example, pasting "a b" inserts "ab", while typed text without spaces passes through
        // unchanged.
        InputFilter spaceFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Spaces are stripped from any insertion; returning null keeps input without
                // spaces as entered.
                String input = source.subSequence(start, end).toString();
                if (input.contains(" ")) return input.replace(" ", "");
                return null;
            }
        };
        searchEditText.setFilters(new InputFilter[]{spaceFilter});
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Bold text marks a non-empty search box, and the box returns to normal weight
                // once it is empty again.
                if (searchEditText.getText().toString().length() > 0) {
                    searchEditText.getPaint().setFakeBoldText(true);
                } else {
                    searchEditText.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A keyboard search only refreshes the page that is showing; the other page
                    // gets the same text the next time it is selected.
                    if (mViewPager.getCurrentItem() == 0) {
                        if (type.equals("live")) {
                            liveFragment.refreshData(searchEditText.getText().toString());
                        } else if (type.equals("video")) {
                            videoFragment.refreshData(searchEditText.getText().toString());
                        } else {
                            collectionFragment.refreshData(searchEditText.getText().toString());
                        }
                    } else {
                        liveAllFragment.refreshData(searchEditText.getText().toString());
                    }
                    return true;
                }
                return false;
            }


        });

    }

    private void initTabLayout() {
        // Titles are listed in the same order as fragmentList: the team page first, then the all
        // page.
        titleList.add("球队");
        titleList.add("全部");
        // The all page is created for every type and always sits at index 1.
        liveAllFragment = new LiveAllFragment();
        if (type.equals("live")) {
            liveFragment = new LiveFragment();
            fragmentList.add(liveFragment);
            fragmentList.add(liveAllFragment);
        } else if (type.equals("video")) {
            videoFragment = new VideoFragment();
            fragmentList.add(videoFragment);
            fragmentList.add(liveAllFragment);
        } else {
            collectionFragment = new CollectionFragment();
            fragmentList.add(collectionFragment);
            fragmentList.add(liveAllFragment);
        }
        mViewPager = findViewById(R.id.mViewPager);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The team page is only shown to a logged-in user, checked again on every
                // selection.
                if (position == 0) {
                    if (!Util.isNull(new CacheSharedPreferences(LiveListActivity.this).getUserID())) {
                        tv_team.setBackgroundResource(R.drawable.white_radius_14dp);
                        tv_team.getPaint().setFakeBoldText(true);
                        tv_all.setBackground(null);
                        tv_all.getPaint().setFakeBoldText(false);
                        if (type.equals("live")) {
                            liveFragment.refreshData(searchEditText.getText().toString());
                        } else if (type.equals("video")) {
                            videoFragment.refreshData(searchEditText.getText().toString());
                        } else {
                            collectionFragment.refreshData(searchEditText.getText().toString());
                        }
                    } else {
                        // Switching back to page 1 from inside this listener runs onPageSelected
                        // again for position 1, which restyles the tabs and refreshes the all list
                        // before the login screen opens.
                        mViewPager.setCurrentItem(1);
                        Intent intent = new Intent(LiveListActivity.this, RecommendedLoginActivity.class);
                        startActivityForResult(intent, 100);
                    }


                } else {
                    tv_team.setBackground(null);
                    tv_team.getPaint().setFakeBoldText(false);
                    tv_all.setBackgroundResource(R.drawable.white_radius_14dp);
                    tv_all.getPaint().setFakeBoldText(true);
                    liveAllFragment.refreshData(searchEditText.getText().toString());
                }

                // On the collection screen, the player on the page being left is reset; for
                // example, moving to page 0 resets the all page's player.
                if (type.equals("collection")) {
                    if (position == 0) {
                        liveAllFragment.resetPlayer();
                    } else {
                        collectionFragment.resetPlayer();
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // isNull is checked first so that a missing "index" extra leaves the pager on page 0.
        if (!Util.isNull(index)) {
            if (index.equals("all")) {
                mViewPager.setCurrentItem(1);
            }

        }
        // A missing user ID overrides everything else and opens the all page; the listener is
        // already attached, so the page-1 branch of onPageSelected runs.
        if (Util.isNull(new CacheSharedPreferences(this).getUserID())) {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is used for both login launches: one from tapping tv_team and one from
        // selecting page 0.
        if (requestCode == 100) {
            if (data != null && data.getStringExtra("is_refresh") != null && data.getStringExtra("is_refresh").equals("yes")) {
                // Cleared before the page change so that moveViewPagerIndex can no longer pull the
                // user away from the team page after logging in.
                ismove = false;
                // Selecting page 0 runs onPageSelected, which checks the stored user ID again
                // before showing and refreshing the team page.
                mViewPager.setCurrentItem(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // The keyboard is hidden first because the search box may still have focus when
                // the screen closes.
                Util.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.tv_team:
                // Without a user ID the pager stays where it is, and only the login screen is
                // opened.
                if (!Util.isNull(new CacheSharedPreferences(this).getUserID())) {
                    mViewPager.setCurrentItem(0);
                } else {
                    Intent intent = new Intent(this, RecommendedLoginActivity.class);
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.tv_all:
                mViewPager.setCurrentItem(1);
                break;
        }
    }
}
