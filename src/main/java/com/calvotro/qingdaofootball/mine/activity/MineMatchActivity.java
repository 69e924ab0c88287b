/*
 * Shows the user's competitions in a ViewPager with tabs. When the "sentence_competition" extra
 * equals "1", two pages are built, joined and recorded competitions; otherwise only the joined
 * page appears, and the tab strip and divider line are hidden. After TabLayout is linked to the
 * ViewPager, each tab gets a custom view with a title and an indicator, and selection changes
 * restyle those views. The "user_id" extra is kept and returned by getUser_id().
 */
package com.calvotro.qingdaofootball.mine.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.info.adapter.MyPagerAdapter;
import com.calvotro.qingdaofootball.mine.fragment.JoinCompetitionFragment;
import com.calvotro.qingdaofootball.mine.fragment.RecordCompetitionFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MineMatchActivity extends BaseActivity {

    //Tab页面列表
    List<Fragment> fragmentList = new ArrayList<>();
    //Tab标签列表
    List<String> titleList = new ArrayList<>();

    TabLayout tabLayout;
    ViewPager viewPager;
    View line;

    /**
     * Only the exact string "1" enables the second tab, and null counts as off.
     */
    String sentence_competition;
    String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_match);
        initNavigationLayout("我的赛事", 0, "");
        initData();
        initTabLayout();
    }

    private void initData() {
        user_id = getIntent().getStringExtra("user_id");
        sentence_competition = getIntent().getStringExtra("sentence_competition");
    }

    /**
     * Returns the user id read from the intent in initData(), which runs before the pages are
     * created.
     */
    public String getUser_id() {
        return user_id;
    }

    private void initTabLayout() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        line = findViewById(R.id.line);
        // fragmentList and titleList are filled in the same order, so index i gives both a page
        // and its tab title.
        if (sentence_competition != null && sentence_competition.equals("1")) {
            JoinCompetitionFragment joinCompetitionFragment = new JoinCompetitionFragment();
            RecordCompetitionFragment recordCompetitionFragment = new RecordCompetitionFragment();
            fragmentList.add(joinCompetitionFragment);
            fragmentList.add(recordCompetitionFragment);
            titleList.add("参加赛事");
            titleList.add("记录赛事");
        } else {
            tabLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            JoinCompetitionFragment joinCompetitionFragment = new JoinCompetitionFragment();
            fragmentList.add(joinCompetitionFragment);
            titleList.add("参加赛事");
        }
        // setupWithViewPager creates one tab per page, so the custom views below can only be
        // attached after it.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        // 让TabLayout和ViewPager联动
        tabLayout.setupWithViewPager(viewPager);
        // getTabCount() is 1 or 2, depending on the flag.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View view = getTabView(i);
                tab.setCustomView(view);
            }
        }

        // No selection event fires for the tab that is already selected (normally the first), so
        // it is styled by hand here.
        updateTabTextView(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), true);

        // Selecting a tab styles it as selected and the tab being left as unselected; reselecting
        // changes nothing.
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
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    //获取自定义组件实例化
    private View getTabView(int currentPosition) {
        // The view is inflated without a parent. Its title comes from titleList at the same index,
        // and the indicator starts invisible, so every tab begins in the unselected state.
        View view = LayoutInflater.from(this).inflate(R.layout.tablayout_coustom, null);
        TextView textView = view.findViewById(R.id.title);
        textView.setText(titleList.get(currentPosition));
        view.findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
        return view;
    }

    //修改选中和没选中文字颜色
    private void updateTabTextView(TabLayout.Tab tab, boolean selected) {
        // Tabs without a custom view are left unchanged. Both branches reapply tab.getText() and
        // switch weight, colour and indicator together: bold #00A048 with a visible indicator when
        // selected, and normal #222222 with an invisible indicator otherwise.
        if (tab.getCustomView() != null) {
            if (selected) {
                TextView title = tab.getCustomView().findViewById(R.id.title);
                title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                title.setText(tab.getText());
                title.setTextColor(Color.parseColor("#00A048"));
                tab.getCustomView().findViewById(R.id.indicator).setVisibility(View.VISIBLE);
            } else {
                TextView title = tab.getCustomView().findViewById(R.id.title);
                title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                title.setText(tab.getText());
                title.setTextColor(Color.parseColor("#222222"));
                tab.getCustomView().findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
            }
        }
    }
}
