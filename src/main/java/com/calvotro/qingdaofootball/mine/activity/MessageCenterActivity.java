/*
 * Sets up the message center screen. It builds a navigation bar with its title and no right icon,
 * a SmartRefreshLayout with Lottie pull-to-refresh header and load-more footer, and a vertical
 * RecyclerView driven by MessageCenterAdapter, plus a no-data text view. The views are looked up
 * once in initView(), which onCreate calls after setting the layout.
 */
package com.calvotro.qingdaofootball.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.mine.adapter.MessageCenterAdapter;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieFooter;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_no_data;

    RecyclerView recyclerView;

    MessageCenterAdapter messageCenterAdapter;

    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center_layout);
        initNavigationLayout("消息中心", 0, "");
        initView();
    }

    private void initView() {
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // The header and footer are the same Lottie views MineFollowActivity uses for its list.
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(this));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        // A LinearLayoutManager with no orientation given stacks the rows vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built with only the context and no data list.
        messageCenterAdapter = new MessageCenterAdapter(this);
        recyclerView.setAdapter(messageCenterAdapter);
        tv_no_data = findViewById(R.id.tv_no_data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
