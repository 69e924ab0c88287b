/*
 * Lists the accounts the current user follows, ten at a time, from the Interface.user_followed
 * endpoint. The start field holds the offset being requested: pull-to-refresh resets it to 0,
 * load-more adds 10, and follow() sends start with count=10. Replies at offset 0 replace
 * dataDTOList, other offsets are appended, and then the adapter built on that list redraws. A
 * result intent carrying is_refresh="yes" reloads from the first page with the loading indicator.
 */
package com.calvotro.qingdaofootball.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.mine.adapter.MineFollowAdapter;
import com.calvotro.qingdaofootball.mine.model.MineFollowModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieFooter;
import com.calvotro.qingdaofootball.view.lottie.MyRefreshLottieHeader;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineFollowActivity extends BaseActivity {

    RecyclerView recyclerView;

    MineFollowAdapter mineFollowAdapter;

    SmartRefreshLayout smartRefreshLayout;

    TextView no_data_view;

    /**
     * Offset of the latest page requested; it moves in steps of 10.
     */
    int start = 0;

    /**
     * Backing list handed to MineFollowAdapter; follow() clears or extends it before each
     * notifyDataSetChanged().
     */
    List<MineFollowModel.ResultDTO.DataDTO> dataDTOList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_follow_layout);
        initNavigationLayout("我的关注", 0, "");
        initView();
        // The first load shows the loading indicator, while refresh and load-more pass false and
        // rely on the refresh layout's own animation.
        follow(true);
    }

    private void initView() {
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(this));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                start = 0;
                follow(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after the first page start goes from 0 to 10, asking for items 10
                // to 19.
                start = start + 10;
                follow(false);
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mineFollowAdapter = new MineFollowAdapter(this, dataDTOList);
        recyclerView.setAdapter(mineFollowAdapter);
        no_data_view = findViewById(R.id.no_data_view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getStringExtra("is_refresh") != null
                && data.getStringExtra("is_refresh").equals("yes")) {
            start = 0;
            follow(true);
        }
    }

    /**
     * requestStart keeps the offset this call was made with, so the callbacks choose refresh or
     * load-more handling by their own request even if start changes before the reply.
     */
    private void follow(boolean is_show_loading) {
        Map map = new HashMap<>();
        final int requestStart = start;
        map.put("start", start + "");
        map.put("count", "10");
        new NetWorkUtils(MineFollowActivity.this).Is_Show_Loading(is_show_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String s) {
                MineFollowModel mineFollowModel = new Gson().fromJson(s, MineFollowModel.class);
                // A page shorter than 10 means no more data: 7 items turn load-more off, and
                // exactly 10 keep it on, so a last full page still allows one more request, which
                // returns empty.
                if (mineFollowModel.getResult().getData().size() < 10) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // Offset 0 replaces the list and any other offset appends, and the matching
                // refresh or load-more animation is stopped.
                if (requestStart == 0) {
                    if (dataDTOList.size() > 0) {
                        dataDTOList.clear();
                    }
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                // Every entry comes from the followed list, so each is marked followed ("1")
                // before the adapter sees it.
                for (int i = 0; i < mineFollowModel.getResult().getData().size(); i++) {
                    mineFollowModel.getResult().getData().get(i).setIsFollowed("1");
                }
                dataDTOList.addAll(mineFollowModel.getResult().getData());
                // The empty view checks the whole list, so it shows only when nothing is held
                // after this reply.
                if (dataDTOList.size() == 0) {
                    no_data_view.setVisibility(View.VISIBLE);
                } else {
                    no_data_view.setVisibility(View.GONE);
                }
                mineFollowAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrno(String errno, String result) {
                // A server error code is handled the same way as a network failure.
                onFailure(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed page gives its step back, unless a newer request has moved start since.
                if (requestStart == 0) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                    if (start == requestStart) {
                        start -= 10;
                    }
                }
            }
        }).Get(Interface.user_followed, map);
    }
}
