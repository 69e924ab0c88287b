/*
 * Shows home and away lineups as two pages of a pager, with two team-name tabs above it. onAttach
 * reads the team names from the hosting MatchDetailsActivity before the view exists, and
 * onRealViewLoaded writes them into the tabs. Tapping a tab moves the pager to page 0 or 1. Each
 * page change restyles both tabs: the selected tab gets the highlighted background and white text,
 * and the other gets no background and green text.
 */
package com.calvotro.qingdaofootball.match.competition.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.adapter.LineupFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

//阵容
public class CompetitionLineupFragment extends LazyFragment implements View.OnClickListener {
    TextView home_team_name,away_team_name;
    ViewPager viewPager;
    LineupFragmentPagerAdapter lineupFragmentPagerAdapter;
    /**
     * The order of the adds fixes position 0 as home and position 1 as away. onClick and
     * onPageSelected both rely on this.
     */
    List<Fragment> fragmentList=new ArrayList<>();
    String home_name,away_name;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is hosted by another activity.
        MatchDetailsActivity matchDetailsActivity=(MatchDetailsActivity)context;
        home_name=matchDetailsActivity.getHome_Team_Name();
        away_name=matchDetailsActivity.getAway_Team_Name();
    }

    @Override
    protected void onRealViewLoaded(View view) {
        home_team_name=view.findViewById(R.id.home_team_name);
        home_team_name.setOnClickListener(this);
        home_team_name.setText(home_name);
        away_team_name=view.findViewById(R.id.away_team_name);
        away_team_name.setOnClickListener(this);
        away_team_name.setText(away_name);
        HomeTeamLineupFragment homeTeamLineupFragment=new HomeTeamLineupFragment();//主队阵容
        fragmentList.add(homeTeamLineupFragment);
        AwayTeamLineupFragment awayTeamLineupFragment=new AwayTeamLineupFragment();
        fragmentList.add(awayTeamLineupFragment);
        viewPager=view.findViewById(R.id.viewPager);
        // The child fragment manager is used because the lineup pages are nested inside this
        // fragment.
        lineupFragmentPagerAdapter=new LineupFragmentPagerAdapter(getChildFragmentManager(),fragmentList);
        viewPager.setAdapter(lineupFragmentPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is styled as the away tab, since the pager holds only
                // two pages.
                if (position==0){
                    home_team_name.setBackgroundResource(R.drawable.event_select_type);
                    home_team_name.setTextColor(Color.parseColor("#ffffff"));
                    // Clearing the background removes the highlight drawable left from the
                    // previous selection.
                    away_team_name.setBackground(null);
                    away_team_name.setTextColor(Color.parseColor("#00A048"));
                }else{
                    home_team_name.setBackground(null);
                    home_team_name.setTextColor(Color.parseColor("#00A048"));
                    away_team_name.setTextColor(Color.parseColor("#ffffff"));
                    away_team_name.setBackgroundResource(R.drawable.event_select_type);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getResId() {
        return R.layout.squad_fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.home_team_name://主队
                // Tab styling is not done here. When the page actually changes, setCurrentItem
                // triggers onPageSelected, which restyles both tabs.
                viewPager.setCurrentItem(0);
                break;
            case R.id.away_team_name://客队
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
