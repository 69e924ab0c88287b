/*
 * Shows search results in seven tabbed fragments for a keyword passed in the "searchContent"
 * intent extra. The keyword fills an edit box, and each change to the box is copied into ACache
 * under the same "searchContent" key. A fragment reloads through its refreshData with the current
 * field text when its page is selected or when the keyboard search action fires. refreshData maps
 * page positions to fragments in the same order as fragmentList and titleList. Each tab gets a
 * custom view with a title and an indicator, and tab selection restyles both.
 */
package com.calvotro.qingdaofootball.info.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.info.adapter.MyPagerAdapter;
import com.calvotro.qingdaofootball.info.fragment.SearchFaFragment;
import com.calvotro.qingdaofootball.info.fragment.SearchInfoFragment;
import com.calvotro.qingdaofootball.info.fragment.SearchMatchFragment;
import com.calvotro.qingdaofootball.info.fragment.SearchMechanismFragment;
import com.calvotro.qingdaofootball.info.fragment.SearchPlayerFragment;
import com.calvotro.qingdaofootball.info.fragment.SearchSchoolFragment;
import com.calvotro.qingdaofootball.info.fragment.SearchTeamFragment;
import com.calvotro.qingdaofootball.utils.ACache;
import com.calvotro.qingdaofootball.utils.Util;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchDetailActivity extends BaseActivity implements View.OnClickListener {
    EditText searchEditText;
    ImageView back;
    TabLayout tabLayout;
    ViewPager viewPager;
    SearchInfoFragment searchInfoFragment;
    SearchMatchFragment searchMatchFragment;
    SearchFaFragment searchFaFragment;
    SearchMechanismFragment searchMechanismFragment;
    SearchSchoolFragment searchSchoolFragment;
    SearchTeamFragment searchTeamFragment;
    SearchPlayerFragment searchPlayerFragment;
    List<Fragment> fragmentList = new ArrayList<>();
    List<String> titleList = new ArrayList<>();
    String searchContent;
    ACache mACache;
    boolean can_request = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_detail);
        initData();
        initView();
        initTabLayout();
    }

    /**
     * A missing extra becomes an empty string in both the cache and the field, so the length
     * checks in initView never see null.
     */
    private void initData() {
        mACache = ACache.get(this);
        searchContent = getIntent().getStringExtra("searchContent");
        if (searchContent != null) {
            mACache.put("searchContent", searchContent);
        } else {
            mACache.put("searchContent","");
            searchContent = "";
        }
    }

    private void initView() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        searchEditText = findViewById(R.id.searchEditText);
        Util.setEditTextInputSpace(searchEditText,20);
        searchEditText.setText(searchContent);
        // The cursor is placed at the end of the prefilled text only when it is shorter than 20
        // characters.
        if (searchContent.length() < 20) {
            searchEditText.setSelection(searchContent.length());
        }
        searchEditText.getPaint().setFakeBoldText(true);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                can_request = true;
                // The bold paint applies only while there is text, so an empty field shows its
                // hint in regular weight.
                if (searchEditText.getText().toString().length()>0) {
                    searchEditText.getPaint().setFakeBoldText(true);
                } else {
                    searchEditText.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cached value follows each edit, not just the keyword the screen opened with.
                mACache.put("searchContent",searchEditText.getText().toString());
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Util.hideSoftKeyboard(SearchDetailActivity.this);
                    // Only the visible page reloads; other pages reload when they are selected.
                    refreshData(viewPager.getCurrentItem());
                    return true;
                }
                return false;
            }
        });
    }

    private void initTabLayout() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        searchInfoFragment = new SearchInfoFragment();
        searchMatchFragment = new SearchMatchFragment();
        searchFaFragment = new SearchFaFragment();
        searchMechanismFragment = new SearchMechanismFragment();
        searchSchoolFragment = new SearchSchoolFragment();
        searchTeamFragment = new SearchTeamFragment();
        searchPlayerFragment = new SearchPlayerFragment();
        fragmentList.add(searchInfoFragment);
        fragmentList.add(searchMatchFragment);
        fragmentList.add(searchFaFragment);
        fragmentList.add(searchMechanismFragment);
        fragmentList.add(searchSchoolFragment);
        fragmentList.add(searchTeamFragment);
        fragmentList.add(searchPlayerFragment);
        titleList.add("资讯");
        titleList.add("赛事");
        titleList.add("协会");
        titleList.add("机构");
        titleList.add("学校");
        titleList.add("球队");
        titleList.add("球员");
        // fragmentList and titleList are filled in the same order, so each title lines up with its
        // fragment by index.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        tabLayout.setupWithViewPager(viewPager);

        // Must run after setupWithViewPager, which creates the tabs that these custom views
        // replace.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }

        // The tab selected at setup is not reported to the listener added below, so it is styled
        // here directly.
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

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Covers both swipes and tab taps, since the tabs are linked to the pager. The
                // first page is not selected through this callback at setup, so it gets no
                // refreshData call here.
                refreshData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void refreshData(int position) {
        // Positions 0 to 6 follow the order of fragmentList; any other value does nothing.
        if (position == 0) {
            searchInfoFragment.refreshData(searchEditText.getText().toString());
        } else if (position == 1) {
            searchMatchFragment.refreshData(searchEditText.getText().toString());
        } else if (position == 2) {
            searchFaFragment.refreshData(searchEditText.getText().toString());
        } else if (position == 3) {
            searchMechanismFragment.refreshData(searchEditText.getText().toString());
        } else if (position == 4) {
            searchSchoolFragment.refreshData(searchEditText.getText().toString());
        } else if (position == 5) {
            searchTeamFragment.refreshData(searchEditText.getText().toString());
        } else if (position == 6) {
            searchPlayerFragment.refreshData(searchEditText.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                Util.hideSoftKeyboard(SearchDetailActivity.this);
                SearchDetailActivity.this.finish();
                break;
        }
    }

    /**
     * The indicator starts hidden, and updateTabTextView shows it when the tab is selected.
     */
    private View getTabView(int currentPosition) {
        View view = LayoutInflater.from(this).inflate(R.layout.tablayout_coustom, null);
        TextView textView = (TextView) view.findViewById(R.id.title);
        textView.setText(titleList.get(currentPosition));
        View indicator = (View) view.findViewById(R.id.indicator);
        indicator.setVisibility(View.INVISIBLE);
        return view;
    }

    /**
     * Tabs without a custom view are left alone. Selection switches the title between bold with
     * the selected color and normal with the plain color, and toggles the indicator.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelect) {
        if (tab.getCustomView() != null) {
            if (isSelect) {
                TextView textView = tab.getCustomView().findViewById(R.id.title);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setText(tab.getText());
                textView.setTextColor(Color.parseColor("#00A048"));
                View indicator = tab.getCustomView().findViewById(R.id.indicator);
                indicator.setVisibility(View.VISIBLE);
            } else {
                TextView textView = tab.getCustomView().findViewById(R.id.title);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setText(tab.getText());
                textView.setTextColor(Color.parseColor("#222222"));
                View indicator = (View) tab.getCustomView().findViewById(R.id.indicator);
                indicator.setVisibility(View.INVISIBLE);
            }
        }
    }
}
