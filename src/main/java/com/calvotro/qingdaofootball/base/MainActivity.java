/*
 * Hosts the five tab pages in one container and swaps them by hiding and showing rather than
 * replacing, so each page keeps its state once created. A page is made on its first selection and
 * tagged "tab" plus its index. The tag lets onCreate find the pages again after the system
 * recreates the activity and hide them before tab 0 is selected. The static red-dot view is
 * published in onCreate and cleared in onDestroy.
 */
package com.calvotro.qingdaofootball.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.association.AssociationFragment;
import com.calvotro.qingdaofootball.info.InfoFragment;
import com.calvotro.qingdaofootball.live.LiveFragment;
import com.calvotro.qingdaofootball.match.MatchFragment;
import com.calvotro.qingdaofootball.mine.MineFragment;
import com.calvotro.qingdaofootball.networktools.HttpRequest;

/**
 * 主页：底部五个标签（资讯、赛事、直播、协会、我的）切换对应页面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * “我的”标签上的未读红点，由 MineFragment 显示或隐藏
     */
    public static View v_red;

    private TextView[] tabs;
    /**
     * Indexed like tabs. A slot stays null until that tab is first chosen.
     */
    private final Fragment[] fragments = new Fragment[5];
    /**
     * -1 means no tab has been chosen yet, so the first select has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        HttpRequest.getToken(this);
        v_red = findViewById(R.id.v_red);
        tabs = new TextView[]{findViewById(R.id.tab_info), findViewById(R.id.tab_match), findViewById(R.id.tab_live),
                findViewById(R.id.tab_association), findViewById(R.id.tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // After recreation the fragment manager has already restored the saved pages, all visible.
        // They are found by tag and hidden so that only the selected one shows.
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
                if (fragments[i] != null) {
                    transaction.hide(fragments[i]);
                }
            }
            transaction.commit();
        }
        // Recreation always opens tab 0, whichever tab was showing before.
        select(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field does not keep the destroyed activity's view.
        v_red = null;
    }

    private Fragment newFragment(int index) {
        switch (index) {
            case 0:
                return new InfoFragment();
            case 1:
                return new MatchFragment();
            case 2:
                return new LiveFragment();
            case 3:
                return new AssociationFragment();
            default:
                // Any index other than 0 to 3 gives the mine page. Only indexes 0 to 4 reach this
                // method.
                return new MineFragment();
        }
    }

    private void select(int index) {
        // Tapping the tab already shown does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            // The previous page is hidden, not removed, and its tab text returns to grey.
            transaction.hide(fragments[current]);
            tabs[current].setTextColor(Color.parseColor("#999999"));
        }
        if (fragments[index] == null) {
            fragments[index] = newFragment(index);
            // The tag must match the lookup in onCreate; for example, index 3 is stored as tab3.
            transaction.add(R.id.main_container, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        tabs[index].setTextColor(Color.parseColor("#2DB36B"));
        current = index;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            // Views are compared by identity to find the index of the tapped tab.
            if (tabs[i] == v) {
                select(i);
            }
        }
    }
}
