/*
 * Lists the teams registered to one association in pages of ten, with the same paging, refresh and
 * rollback flow as the player list. It inflates the same layout resource as the player screen, so
 * it relies on the same smartRefreshLayout, recyclerView and no_data_view ids. Each response first
 * sets load-more from the page size. It then replaces or extends data, and a second check on the
 * total decides load-more again, turns pull-to-refresh off while the list is empty and back on
 * once it has rows.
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
import com.calvotro.qingdaofootball.info.adapter.TeamListAdapter;
import com.calvotro.qingdaofootball.info.model.TeamListModel;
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

public class RegisterTeamActivity extends BaseActivity {
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    TeamListAdapter teamAdapter;
    String fa_id;
    TextView no_data_view;
    /**
     * Offset of the next page in steps of 10; 0 means the next response replaces data.
     */
    int start = 0;
    /**
     * Rows shown by teamAdapter; onSuccess changes this list in place and then notifies the
     * adapter.
     */
    List<TeamListModel.ResultBean.DataBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as the player screen; the ids looked up in initView must exist in it.
        setContentView(R.layout.activity_fa_register_player);
        initNavigationLayout("注册球队", 0, "");
        initData();
        initView();
        // Needs the views from initView, since both callbacks touch the refresh layout, the
        // adapter and no_data_view; only this first call passes true.
        teamList(true);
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
                // Restart at the first page; the response clears the old rows because start is
                // back at 0.
                start = 0;
                teamList(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Next page offset, e.g. 0 becomes 10; it is stepped back if this request fails
                // while start still holds 10.
                start = start + 10;
                teamList(false);
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        teamAdapter = new TeamListAdapter(this, data);
        recyclerView.setAdapter(teamAdapter);
        no_data_view = findViewById(R.id.no_data_view);
    }

    private void teamList(boolean is_loading) {
        Map<String, String> map = new HashMap<>();
        // Snapshot of the offset this request uses, checked by the failure handler against the
        // live start.
        final int requestStart = start;
        map.put("start", start + "");
        map.put("count", "10");
        new NetWorkUtils(this).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                TeamListModel teamListModel = new Gson().fromJson(result, TeamListModel.class);
                // The load-more state set here is turned off by the empty-list check below when no rows remain.
                if (teamListModel.getResult().getData().size() < 10) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // Uses start as it is when the response arrives: at 0 the rows are replaced and
                // the refresh header ends, otherwise the load-more footer ends.
                if (start == 0) {
                    if (data.size() > 0) {
                        data.clear();
                    }
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                // Appended one by one onto the list the adapter already holds.
                for (int i = 0; i < teamListModel.getResult().getData().size(); i++) {
                    data.add(teamListModel.getResult().getData().get(i));
                }
                // Runs after the page-size check. An empty list turns off both refresh and
                // load-more, and a non-empty list turns refresh back on and keeps load-more only after a full page.
                if (data.size() == 0) {
                    // With both refresh and load-more off, no gesture on this screen sends another
                    // request.
                    smartRefreshLayout.setEnableLoadMore(false);
                    smartRefreshLayout.setEnableRefresh(false);
                    no_data_view.setVisibility(View.VISIBLE);
                } else {
                    // Repeats the page-size rule for a non-empty list: a 10-row page keeps
                    // load-more on, and 6 rows turn it off.
                    smartRefreshLayout.setEnableLoadMore(teamListModel.getResult().getData().size() >= 10);
                    smartRefreshLayout.setEnableRefresh(true);
                    no_data_view.setVisibility(View.GONE);
                }
                teamAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrno(String errno, String result) {
                // A server error code takes the same path as a transport failure, so the spinner
                // always ends.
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
        }).Get(Interface.fa_base + fa_id + "/teams", map);
    }
}
