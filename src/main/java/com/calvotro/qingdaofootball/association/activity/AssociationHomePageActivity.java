/*
 * Shows one football association's home page for the id passed in the "fa_id" intent extra: a
 * collapsing header with its logo, name, area, address and registration counts, above a tab strip
 * over a pager of fragments. onCreate reads the id first, then builds the views and tabs, and only
 * then requests the details, because the tab set depends on the id and the response writes into
 * those views. The tabs use custom views whose weight, colour and indicator follow the selection.
 * An offset listener recolours the toolbar, back icon and tab background as the header collapses,
 * and the two count areas open registration pages that receive the same id.
 */
package com.calvotro.qingdaofootball.association.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.association.fragment.InfoFragment;
import com.calvotro.qingdaofootball.association.fragment.MatchFragment;
import com.calvotro.qingdaofootball.association.fragment.MemberAssociationFragment;
import com.calvotro.qingdaofootball.association.fragment.MemberUnitFragment;
import com.calvotro.qingdaofootball.association.model.FaDetailModel;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.info.adapter.MyPagerAdapter;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.StatusBarUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AssociationHomePageActivity extends BaseActivity implements View.OnClickListener {
    AppBarLayout mAppBarLayout;
    Toolbar mToolbar;
    String fa_id;
    ImageView back;
    LinearLayout titleView, tab_bg;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Pages and titles are kept at matching indices; getTabView reads a title by tab position.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    List<String> titleList = new ArrayList<>();
    ImageView title_fa_image, fa_image;
    TextView title_fa_name, fa_name, fa_area, fa_location;
    LinearLayout register_team_click, register_player_click;
    TextView register_team, register_player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_home_page);
        StatusBarUtil.setTranslucentStatus(this);
        initData();
        initView();
        faDetail();
    }

    private void initData() {
        Intent intent = getIntent();
        fa_id = intent.getStringExtra("fa_id");
    }

    /**
     * Public accessor for the id read from the launching intent; it is null when the extra was
     * absent.
     */
    public String getFa_id() {
        return fa_id;
    }

    private void initView() {
        mToolbar = (Toolbar) this.findViewById(R.id.mToolbar);
        back = (ImageView) this.findViewById(R.id.back);
        back.setOnClickListener(this);
        titleView = (LinearLayout) this.findViewById(R.id.titleView);
        tab_bg = (LinearLayout) this.findViewById(R.id.tab_bg);
        tabLayout = (TabLayout) this.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        // Id "1" gets an extra InfoFragment page, giving four pages; any other id, including null,
        // gets three.
        if (fa_id != null && fa_id.equals("1")) {
            //中国足协
            fragmentList.add(new MemberAssociationFragment());
            fragmentList.add(new MemberUnitFragment());
            fragmentList.add(new InfoFragment());
            fragmentList.add(new MatchFragment());
            titleList.add("会员协会");
            titleList.add("会员单位");
            titleList.add("资讯");
            titleList.add("赛事");
        } else {
            //地方足协以及会员协会、单位
             fragmentList.add(new MemberAssociationFragment());
             fragmentList.add(new MemberUnitFragment());
            fragmentList.add(new MatchFragment());
            titleList.add("会员协会");
            titleList.add("会员单位");
            titleList.add("赛事");
        }
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));

        // 将Tablayout 和 viewPager关联起来
        tabLayout.setupWithViewPager(viewPager);
        // 获取TabLayout所有的tab
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // 获取layout里所有Tab选项卡TabItem对象
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // The custom views are attached only after setupWithViewPager has created the tabs,
            // and tabs that come back null are skipped.
            if (tab != null) {
                //设置Tab的自定义View
                tab.setCustomView(getTabView(i));
            }
        }
        // The selection listener is added below, after this point, so the tab selected at setup is
        // styled here directly; without this it would start out looking unselected.
        updateTabTextView(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);
        //滑动监听
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selected and unselected callbacks together restyle both the tab being left and
                // the tab being entered, so only the current one looks selected.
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

        mAppBarLayout = (AppBarLayout) this.findViewById(R.id.mAppBarLayout);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The alpha fraction is the share of the collapse range travelled: an offset of
                // -150 in a 300 range gives 0.5, 0 gives 0 and the full range gives 1.
                mToolbar.setBackgroundColor(Util.changeAlpha(getResources().getColor(R.color.white), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                // A fully expanded header gets the white back icon, a hidden compact title and the
                // strip's expanded background; any scrolled position shows the black icon, the
                // compact title and a white strip.
                if (verticalOffset == 0) {
                    Util.setAndroidNativeLightStatusBar(AssociationHomePageActivity.this, false);
                    back.setImageResource(R.mipmap.white_back_image);
                    titleView.setVisibility(View.GONE);
                    tab_bg.setBackgroundColor(Color.parseColor("#EAAB33"));
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    Util.setAndroidNativeLightStatusBar(AssociationHomePageActivity.this, true);
                    back.setImageResource(R.mipmap.black_back_image);
                    titleView.setVisibility(View.VISIBLE);
                    tab_bg.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    Util.setAndroidNativeLightStatusBar(AssociationHomePageActivity.this, true);
                    back.setImageResource(R.mipmap.black_back_image);
                    titleView.setVisibility(View.VISIBLE);
                    tab_bg.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
        });

        title_fa_image = (ImageView) this.findViewById(R.id.title_fa_image);
        fa_image = (ImageView) this.findViewById(R.id.fa_image);
        title_fa_name = (TextView) this.findViewById(R.id.title_fa_name);
        fa_name = (TextView) this.findViewById(R.id.fa_name);
        fa_area = (TextView) this.findViewById(R.id.fa_area);
        fa_location = (TextView) this.findViewById(R.id.fa_location);
        register_team_click = (LinearLayout) this.findViewById(R.id.register_team_click);
        register_team_click.setOnClickListener(this);
        register_team = (TextView) this.findViewById(R.id.register_team);
        register_team.setTypeface(Util.font(this));
        register_player_click = (LinearLayout) this.findViewById(R.id.register_player_click);
        register_player_click.setOnClickListener(this);
        register_player = (TextView) this.findViewById(R.id.register_player);
        register_player.setTypeface(Util.font(this));
        //跳转当前位置
        viewPager.setCurrentItem(2);
    }

    /**
     * Runs after initView because the callback writes straight into the header views; only
     * onSuccess is overridden here.
     */
    private void faDetail() {
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String data) {
                FaDetailModel faDetailModel = new Gson().fromJson(data, FaDetailModel.class);
                // Both logo views get the same URL, passed through Util.ishttp first, with one
                // default image used for both the placeholder and the error.
                GlideLoadUtils.getInstance().GlideImage(AssociationHomePageActivity.this, Util.ishttp(faDetailModel.getResult().getLogo()), title_fa_image, R.mipmap.association_default_image, R.mipmap.association_default_image, 4);
                GlideLoadUtils.getInstance().GlideImage(AssociationHomePageActivity.this, Util.ishttp(faDetailModel.getResult().getLogo()), fa_image, R.mipmap.association_default_image, R.mipmap.association_default_image, 4);
                title_fa_name.setText(faDetailModel.getResult().getName());
                fa_name.setText(faDetailModel.getResult().getName());
                fa_area.setText("所在地区：" + faDetailModel.getResult().getArea());
                // A null or empty address shows a fixed placeholder after the label instead of a
                // bare label.
                if (faDetailModel.getResult().getAddress() != null && faDetailModel.getResult().getAddress().length() > 0) {
                    fa_location.setText("协会地址：" + faDetailModel.getResult().getAddress());
                } else {
                    fa_location.setText("协会地址：暂未填写");
                }
                // The counts go to setText exactly as the model returns them.
                register_team.setText(faDetailModel.getResult().getRegister_team_count());
                register_player.setText(faDetailModel.getResult().getRegister_player_count());
            }
        }).Get(Interface.fa_base + fa_id + "/base");
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Both registration pages receive the fa_id that opened this page; back just finishes the
        // activity.
        switch (view.getId()) {
            case R.id.register_player_click:
                intent = new Intent(AssociationHomePageActivity.this, RegisterPlayerActivity.class);
                intent.putExtra("fa_id", fa_id);
                startActivity(intent);
                break;
            case R.id.register_team_click:
                intent = new Intent(AssociationHomePageActivity.this, RegisterTeamActivity.class);
                intent.putExtra("fa_id", fa_id);
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 绘制TAB标签
     */
    private View getTabView(int currentPosition) {
        // Inflated without a parent; setCustomView attaches it to the tab afterwards.
        View v = LayoutInflater.from(this).inflate(R.layout.tablayout_coustom, null);
        TextView tv = v.findViewById(R.id.title);
        tv.setText(titleList.get(currentPosition));
        // INVISIBLE rather than GONE keeps the indicator's space, so showing it on selection does
        // not change the tab's height.
        v.findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
        return v;
    }

    /**
     * 更新Tab字体颜色、加粗及显示Indicator
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelect) {
        // Tabs without a custom view are left unchanged.
        if (tab.getCustomView() != null) {
            if (isSelect) {
                //选中加粗
                TextView tabTextView = (TextView) tab.getCustomView().findViewById(R.id.title);
                // Selection sets bold type, the accent colour and a visible indicator; the
                // unselected branch reverses all three.
                tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // The label is re-read from the tab itself so that the custom view keeps the page
                // title set by setupWithViewPager.
                tabTextView.setText(tab.getText());
                tabTextView.setTextColor(Color.parseColor("#00A048"));
                tab.getCustomView().findViewById(R.id.indicator).setVisibility(View.VISIBLE);

            } else {
                //取消加粗
                TextView tabTextView = (TextView) tab.getCustomView().findViewById(R.id.title);
                tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabTextView.setText(tab.getText());
                tabTextView.setTextColor(Color.parseColor("#222222"));
                tab.getCustomView().findViewById(R.id.indicator).setVisibility(View.INVISIBLE);

            }
        }
    }
}
