/*
 * Shows one team's matches in a pull-to-refresh list, fetched from the server ten at a time. The
 * team id comes from the launching Intent, and the first page is fetched with a loading indicator.
 * Later pages come from the refresh and load-more gestures, which move the shared start offset
 * before calling match. The match callback either replaces or extends the data list the adapter
 * reads, then settles the refresh layout.
 */
package com.calvotro.qingdaofootball.team.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.mine.adapter.MatchScheduleListAdapter;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.team.model.TeamMatchListModel;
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

public class TeamMatchActivity extends BaseActivity {

    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    TextView no_data_view;
    MatchScheduleListAdapter matchScheduleListAdapter;
    /**
     * Offset of the next page to request: refresh sets it to 0 and each load-more adds 10, so the
     * third page asks for start 20.
     */
    int start = 0;
    String team_id;
    /**
     * The adapter holds this same list, so match changes it in place and then notifies the
     * adapter.
     */
    List<TeamMatchListModel.ResultBean.DataBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_schedule);
        initNavigationLayout("比赛", 0, "");
        initData();
        initView();
        // Only this first fetch passes true to show the loading indicator; gesture fetches pass
        // false and rely on the layout's own header and footer.
        match(true);
    }

    private void initData() {
        team_id = getIntent().getStringExtra("team_id");
    }

    private void initView() {
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(this));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                start = 0;
                match(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                start += 10;
                match(false);
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        matchScheduleListAdapter = new MatchScheduleListAdapter(this, data);
        recyclerView.setAdapter(matchScheduleListAdapter);
        no_data_view = findViewById(R.id.no_data_view);
    }

    private void match(boolean is_loading) {
        Map<String, String> map = new HashMap<>();
        // Snapshot of the offset this request was sent with, so the failure path can tell whether
        // a newer gesture has moved start since.
        final int requestStart = start;
        map.put("start", start + "");
        map.put("count", 10 + "");
        new NetWorkUtils(this).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                TeamMatchListModel teamMatchListModel = new Gson().fromJson(result, TeamMatchListModel.class);
                // A short page ends paging: eight rows disables load-more, while exactly ten keeps
                // it on, so a last page of exactly ten allows one more request that comes back
                // empty.
                if (teamMatchListModel.getResult().getData().size() < 10) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // Reads the current start: offset 0 replaces the list and closes the header, and
                // any other offset appends and closes the footer.
                if (start == 0) {
                    if (data.size() > 0) {
                        data.clear();
                    }
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                for (int i = 0; i < teamMatchListModel.getResult().getData().size(); i++) {
                    data.add(teamMatchListModel.getResult().getData().get(i));
                }
                // With no rows at all, pull-to-refresh is switched off and the empty view is
                // shown; nothing in this class reverts either.
                if (data.size() == 0) {
                    smartRefreshLayout.setEnableRefresh(false);
                    no_data_view.setVisibility(View.VISIBLE);
                }
                matchScheduleListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrno(String errno, String result) {
                // Server-reported errors take the same rollback and closing path as transport
                // failures.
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
                        // Example: load-more moves start from 10 to 20; if that request fails
                        // while start is still 20, it returns to 10, so the next load-more asks
                        // for 20 again.
                        start -= 10;
                    }
                }
            }
        }).Get(Interface.team_base + team_id + "/matches", map);
    }
}
