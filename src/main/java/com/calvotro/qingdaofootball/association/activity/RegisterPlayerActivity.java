/*
 * Lists the players registered to one association in pages of ten, with pull-to-refresh and
 * load-more. onCreate reads fa_id, builds the views and makes the first request, and the gestures
 * reset or advance start and call player again. Each response replaces data when start is 0 and
 * appends to it otherwise. It then sets load-more from the page size and the empty message from
 * the total, and notifies playerListAdapter. A failure only ends the spinner and may roll back a
 * load-more offset.
 */
package com.calvotro.qingdaofootball.association.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.info.adapter.PlayerListAdapter;
import com.calvotro.qingdaofootball.info.model.PlayerListModel;
import com.calvotro.qingdaofootball.interfacetools.Interface;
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

public class RegisterPlayerActivity extends BaseActivity {
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    PlayerListAdapter playerListAdapter;
    String fa_id;
    TextView no_data_view;
    /**
     * Offset of the next page, moved in steps of 10 to match the count sent; 0 means the next
     * response replaces data.
     */
    int start = 0;
    /**
     * Rows shown by playerListAdapter; they are cleared and appended in place, and the adapter is
     * notified after each change.
     */
    List<PlayerListModel.ResultBean.DataBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_register_player);
        initNavigationLayout("注册球员", 0, "");
        initData();
        initView();
        // Runs after initView so the refresh layout, adapter and empty view exist before any
        // response arrives; only this first call passes true.
        player(true);
    }

    private void initData() {
        fa_id = getIntent().getStringExtra("fa_id");
    }

    private void initView() {
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(this));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh restarts at offset 0, which makes onSuccess clear the old rows before
                // adding the new ones.
                start = 0;
                player(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Moves to the next page, e.g. from 10 to 20; the failure handler steps it back if
                // this request fails.
                start = start + 10;
                player(false);
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The mode string tells the shared player adapter which list it is rendering.
        playerListAdapter = new PlayerListAdapter(this, "register_player", data);
        recyclerView.setAdapter(playerListAdapter);
        no_data_view = findViewById(R.id.no_data_view);
    }

    private void player(boolean is_loading) {
        Map<String, String> map = new HashMap<>();
        // Remembers which page this request is for, so a late failure does not roll back an offset
        // set by a newer request.
        final int requestStart = start;
        map.put("start", start + "");
        map.put("count", "10");
        // fa_id goes into the request path and not the query; only start and count are sent as
        // parameters.
        new NetWorkUtils(this).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                PlayerListModel playerListModel = new Gson().fromJson(result, PlayerListModel.class);
                // Fewer than 10 rows means the list has ended: a 4-row page turns load-more off,
                // and a full page of 10 leaves it on.
                if (playerListModel.getResult().getData().size() < 10) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // Tests the live start field; at 0 the old rows are replaced and the refresh
                // header closes, otherwise the load-more footer closes.
                if (start == 0) {
                    if (data.size() > 0) {
                        data.clear();
                    }
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                for (int i = 0; i < playerListModel.getResult().getData().size(); i++) {
                    data.add(playerListModel.getResult().getData().get(i));
                }
                // Uses the total after appending, so a short or empty later page never brings the
                // empty message back.
                if (data.size() == 0) {
                    no_data_view.setVisibility(View.VISIBLE);
                } else {
                    no_data_view.setVisibility(View.GONE);
                }
                playerListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrno(String errno, String result) {
                // An error code from the server is handled exactly like a network failure.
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
        }).Get(Interface.fa_base + fa_id + "/players", map);
    }
}
