package com.calvotro.qingdaofootball.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calvotro.qingdaofootball.R;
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
    private final Fragment[] fragments = new Fragment[5];
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        HttpRequest.getToken(this);
        v_red = findViewById(R.id.v_red);
        tabs = new TextView[]{findViewById(R.id.tab_info), findViewById(R.id.tab_match), findViewById(R.id.tab_live),
                findViewById(R.id.tab_association), findViewById(R.id.tab_mine)};
        for (int i = 0; i < tabs.length; i++) {
            if (newFragment(i) == null) {
                tabs[i].setVisibility(View.GONE);
            }
            tabs[i].setOnClickListener(this);
        }
        select(0);
    }

    private Fragment newFragment(int index) {
        switch (index) {
            default:
                return null;
        }
    }

    private void select(int index) {
        if (index == current) {
            return;
        }
        Fragment fragment = fragments[index] == null ? newFragment(index) : fragments[index];
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
            tabs[current].setTextColor(Color.parseColor("#999999"));
        }
        if (fragments[index] == null) {
            fragments[index] = fragment;
            transaction.add(R.id.main_container, fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
        tabs[index].setTextColor(Color.parseColor("#2DB36B"));
        current = index;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                select(i);
            }
        }
    }
}
