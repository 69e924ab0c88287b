/*
 * Hosts the live-room settings screen, a ViewPager showing a match page, an activity page or both,
 * chosen from the intent extras. onCreate copies the extras into fields, binds the header views,
 * then requests the push address; the push, play and stream fields are filled and the pages are
 * built only inside that request's success callback. lives_info can later replace the pages with a
 * single page taken from a live-detail response, overwriting many of the same fields. The public
 * getters expose this shared state, and a request-400 result carrying a live_id other than "0" is
 * passed back to this screen's caller before it closes.
 */
package com.calvotro.qingdaofootball.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.live.fragment.LiveActivityFragment;
import com.calvotro.qingdaofootball.live.fragment.LiveMatchFragment;
import com.calvotro.qingdaofootball.live.model.PushUrlModel;
import com.calvotro.qingdaofootball.match.competition.adapter.CompetitionFragmentPagerAdapter;
import com.calvotro.qingdaofootball.match.competition.model.LiveInfoModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间设置
 */
public class LiveSettingActivity extends BaseActivity implements View.OnClickListener {

    ViewPager mViewPager;
    ImageView img_back;
    RelativeLayout rv_head_tab;
    TextView tv_title, tv_match, tv_activity;

    /**
     * Parallel lists: the title at index i labels the fragment at index i, so initTabLayout and
     * lives_info always add to both together and clear both together.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    List<String> titleList = new ArrayList<>();

    /**
     * Taken from the intent; lives_info overwrites it with "manage".
     */
    String from;
    String live_id; // 直播ID
    String live_name; // 直播间名称
    String competition_id; // 赛事ID
    /**
     * Read from the intent and only exposed through getCount.
     */
    String count;
    String institution_id; // 机构ID
    String institution_type; // 机构类型
    String institution_name; // 机构名称
    String code;
    String target_type; // 1:比赛;2:活动
    String competition_name; // 赛事名称
    String round_name; // 轮次
    String match_id; // 比赛ID
    String home_short_name, away_short_name; // 主客队名称
    String home_clothes_color, away_clothes_color;
    String live_model;
    String show_watermark;

    // 推流地址
    String push_url, play_url, stream_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_setting_layout);

        // initData must run before getPushUrl, which reads live_id, and initView must run before
        // the response arrives, because initTabLayout uses the views bound there.
        initData();
        initView();
        getPushUrl();
    }

    private void initData() {
        from = getIntent().getStringExtra("from");
        live_id = getIntent().getStringExtra("live_id");
        count = getIntent().getStringExtra("count");
        institution_id = getIntent().getStringExtra("institution_id");
        institution_name = getIntent().getStringExtra("institution_name");
        institution_type = getIntent().getStringExtra("institution_type");
        code = getIntent().getStringExtra("code");
        target_type = getIntent().getStringExtra("target_type");
        competition_name = getIntent().getStringExtra("competition_name");
        round_name = getIntent().getStringExtra("round_name");
        match_id = getIntent().getStringExtra("match_id");
        home_short_name = getIntent().getStringExtra("home_short_name");
        away_short_name = getIntent().getStringExtra("away_short_name");
        home_clothes_color = getIntent().getStringExtra("home_clothes_color");
        away_clothes_color = getIntent().getStringExtra("away_clothes_color");
        live_model = getIntent().getStringExtra("live_model");
        show_watermark = getIntent().getStringExtra("show_watermark");
        live_name = getIntent().getStringExtra("live_name");
        competition_id = getIntent().getStringExtra("competition_id");
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        rv_head_tab = (RelativeLayout) findViewById(R.id.rv_head_tab);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        tv_match = (TextView) findViewById(R.id.tv_match);
        // The match tab starts bold because the pager opens on page 0 unless initTabLayout moves
        // it.
        tv_match.getPaint().setFakeBoldText(true);
        tv_match.setOnClickListener(this);
        tv_activity = (TextView) findViewById(R.id.tv_activity);
        tv_activity.setOnClickListener(this);
    }

    /**
     * Chooses the pages from target_type, match_id and competition_id, where "0" means nothing is
     * linked. Example: target_type "1" with match_id "5" gives only the match page under the
     * single-title header; target_type "1" with both ids "0" skips the first block and gets both
     * pages from the third block with the tab header shown. With target_type "2", competition_id
     * null and match_id "7", no block matches and the lists stay empty.
     */
    private void initTabLayout() {
        // A known target type starts with the single-title header; only the both-ids-"0" case
        // below switches back to tabs.
        if (target_type != null) {
            tv_title.setVisibility(View.VISIBLE);
            rv_head_tab.setVisibility(View.GONE);

            // 关联比赛
            if (target_type.equals("1")) {
                if (match_id != null && !match_id.equals("0")) {
                    titleList.add("比赛");
                    fragmentList.add(new LiveMatchFragment());
                }
            }

            // 关联活动
            if (target_type.equals("2")) {
                if (competition_id != null && !competition_id.equals("0")) {
                    titleList.add("活动");
                    fragmentList.add(new LiveActivityFragment());
                }
            }

            // 比赛和活动均未选择
            if (match_id != null && match_id.equals("0")) {
                if (competition_id != null && competition_id.equals("0")) {
                    tv_title.setVisibility(View.GONE);
                    rv_head_tab.setVisibility(View.VISIBLE);

                    titleList.add("比赛");
                    fragmentList.add(new LiveMatchFragment());
                    titleList.add("活动");
                    fragmentList.add(new LiveActivityFragment());
                }
            }
        } else {
            // Without a target type both pages are added, and the header visibility is left as the
            // layout defines it.
            titleList.add("比赛");
            fragmentList.add(new LiveMatchFragment());
            titleList.add("活动");
            fragmentList.add(new LiveActivityFragment());
        }

        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        // A new adapter is built over the current contents of the two lists.
        mViewPager.setAdapter(new CompetitionFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the match page; any other position highlights the activity tab.
                if (position == 0) {
                    tv_match.setBackgroundResource(R.drawable.white_radius_14dp);
                    tv_match.getPaint().setFakeBoldText(true);
                    tv_activity.setBackground(null);
                    tv_activity.getPaint().setFakeBoldText(false);
                } else {
                    tv_match.setBackground(null);
                    tv_match.getPaint().setFakeBoldText(false);
                    tv_activity.setBackgroundResource(R.drawable.white_radius_14dp);
                    tv_activity.getPaint().setFakeBoldText(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Both ids "0" with target_type "2" opens on the activity page; the listener registered
        // above then moves the tab highlight to match.
        if (target_type != null && target_type.equals("2")) {
            if (match_id != null && match_id.equals("0")) {
                if (competition_id != null && competition_id.equals("0")) {
                    mViewPager.setCurrentItem(1);
                }
            }
        }
    }

    /**
     * 推流地址/播放地址
     */
    private void getPushUrl() {
        // Skipped once the activity is destroyed, so no request is started for a closed screen.
        if (!Util.isDestroy(LiveSettingActivity.this)) {
            Map<String, String> map = new HashMap<>();
            // A live_id that is absent or "0" sends the request with no parameters at all.
            if (!Util.isNull(live_id)) {
                if (!live_id.equals("0")) {
                    map.put("live_id", live_id);
                }
            }
            NetWorkUtils netWorkUtils = new NetWorkUtils(LiveSettingActivity.this);
            netWorkUtils.SetCallback(new NetWorkCallBack() {
                @Override
                public void onSuccess(String result) {
                    // The stream fields are filled before initTabLayout, so anything the pages
                    // read through the getters sees them already set. Pages are built only on this
                    // success path.
                    PushUrlModel pushUrlModel = new Gson().fromJson(result, PushUrlModel.class);
                    push_url = pushUrlModel.getResult().getPush_url();
                    play_url = pushUrlModel.getResult().getPlay_url();
                    stream_name = pushUrlModel.getResult().getStream_name();
                    initTabLayout();
                }
            }).Get(Interface.lives_push_url, map);
        }
    }

    /**
     * 获取直播详情
     */
    public void lives_info(String id) {
        // Rebuilds the pager around one existing live room, replacing whatever initTabLayout
        // produced; the values read from the response overwrite the intent values in the fields.
        Map<String, String> map = new HashMap<>();
        map.put("live_id", id);
        NetWorkUtils netWorkUtils = new NetWorkUtils(LiveSettingActivity.this);
        netWorkUtils.SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                LiveInfoModel liveInfoModel = new Gson().fromJson(result, LiveInfoModel.class);
                // Both lists are emptied first so the new adapter holds exactly one page.
                titleList.clear();
                fragmentList.clear();
                // One page needs no tabs, so the single-title header is shown instead.
                rv_head_tab.setVisibility(View.GONE);
                tv_title.setVisibility(View.VISIBLE);
                from = "manage";
                live_id = liveInfoModel.getResult().getLive_id();
                live_name = liveInfoModel.getResult().getLive_name();
                competition_name = liveInfoModel.getResult().getCompetition_name();
                push_url = liveInfoModel.getResult().getPush_url(); // 推流地址
                play_url = liveInfoModel.getResult().getPlay_url(); // 播放地址
                stream_name = liveInfoModel.getResult().getStream_name();
                live_model = liveInfoModel.getResult().getLive_model();
                show_watermark = liveInfoModel.getResult().getShow_watermark();
                // Target type 1 copies the match and team fields and adds the match page; any
                // other value copies only competition_id and adds the activity page. The
                // target_type field itself keeps its intent value.
                if (liveInfoModel.getResult().getTarget_type() == 1) {
                    match_id = liveInfoModel.getResult().getMatch_id();
                    home_clothes_color = liveInfoModel.getResult().getHome_clothes_color();
                    away_clothes_color = liveInfoModel.getResult().getAway_clothes_color();
                    home_short_name = liveInfoModel.getResult().getHome_short_name();
                    away_short_name = liveInfoModel.getResult().getAway_short_name();
                    round_name = liveInfoModel.getResult().getRound_name();
                    titleList.add("比赛");
                    fragmentList.add(new LiveMatchFragment());
                } else {
                    competition_id = liveInfoModel.getResult().getCompetition_id();
                    titleList.add("活动");
                    fragmentList.add(new LiveActivityFragment());
                }
                mViewPager = (ViewPager) findViewById(R.id.mViewPager);
                // Setting a new adapter replaces the pages built earlier.
                mViewPager.setAdapter(new CompetitionFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
            }
        }).Get(Interface.lives_info, map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 400 is handled: a returned live_id that is present and not "0" is
        // passed back to this screen's caller with result code 400, and the screen closes;
        // otherwise the screen stays open.
        if (requestCode == 400) {
            if (data != null) {
                if (data.getStringExtra("live_id") != null) {
                    if (!data.getStringExtra("live_id").equals("0")) {
                        Intent intent = new Intent();
                        intent.putExtra("live_id", data.getStringExtra("live_id"));
                        setResult(400, intent);
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back: // 返回
                Util.hideSoftKeyboard(LiveSettingActivity.this);
                finish();
                break;
            case R.id.tv_match: // 导航-比赛
                // Index 0 is the match page and index 1 the activity page, matching the order both
                // builders add them in when both are present.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_activity: // 导航-活动
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * getter
     **/
    public String getFrom() {
        // Each value is whatever was written last: the intent in initData, the push-address
        // response, or lives_info.
        return from;
    }

    public String getLive_id() {
        return live_id;
    }

    public String getLive_name() {
        return live_name;
    }

    public String getCompetition_id() {
        return competition_id;
    }

    public String getCount() {
        return count;
    }

    public String getInstitution_id() {
        return institution_id;
    }

    public String getInstitution_type() {
        return institution_type;
    }

    public String getInstitution_name() {
        return institution_name;
    }

    public String getCode() {
        return code;
    }

    public String getTarget_type() {
        return target_type;
    }

    public String getCompetition_name() {
        return competition_name;
    }

    public String getRound_name() {
        return round_name;
    }

    public String getMatch_id() {
        return match_id;
    }

    public String getHome_short_name() {
        return home_short_name;
    }

    public String getAway_short_name() {
        return away_short_name;
    }

    public String getHome_clothes_color() {
        return home_clothes_color;
    }

    public String getAway_clothes_color() {
        return away_clothes_color;
    }

    public String getPush_url() {
        return push_url;
    }

    public String getPlay_url() {
        return play_url;
    }

    public String getStream_name() {
        return stream_name;
    }

    public String getLive_model() {
        return live_model;
    }

    public String getShow_watermark() {
        return show_watermark;
    }

}
