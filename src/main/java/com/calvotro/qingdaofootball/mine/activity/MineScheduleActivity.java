/*
 * Shows the matches of the user whose id arrives in the intent, fetched ten at a time from that
 * user's matches endpoint around today's date. Two separate offsets drive the paging. Loading more
 * appends pages queried with start_time set to today. Pulling to refresh inserts pages queried
 * with end_time set to today above the existing rows. After each such insert the list scrolls down
 * by the added rows and movePosition grows by the same count, so it keeps pointing at the first
 * start_time row; a floating button appears while that row is off screen and jumps back to it.
 */
package com.calvotro.qingdaofootball.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.lottie.RefreshLottieFooter;
import com.calvotro.qingdaofootball.view.lottie.RefreshLottieHeader;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineScheduleActivity extends BaseActivity {

    /**
     * Today's date as yyyy-MM-dd in the device's default time zone, sent as start_time or end_time
     * on every request.
     */
    String now_date;
    /**
     * Offset into the start_time pages. Page 0 comes from the first load in onCreate, so load more
     * raises this before it requests.
     */
    int start_time_start = 0;
    /**
     * Offset into the end_time pages. A refresh requests with the current value and raises it only
     * afterwards, so the first refresh asks for offset 0.
     */
    int end_time_start = 0;
    /**
     * Chooses which offset and date key the next schedule call uses, "start" or "end". Each
     * listener sets it right before calling.
     */
    String type = "start";
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ImageView topImageView;


    /**
     * First and last visible adapter positions, read again each time the scroll state changes.
     */
    int firstView = 0;
    MatchScheduleListAdapter matchScheduleListAdapter;
    List<TeamMatchListModel.ResultBean.DataBean> data = new ArrayList<>();
    TextView no_data_view;
    int lasttView = -1;
    String user_id;
    /**
     * Index in data of the first start_time row. Every row a refresh prepends shifts it down by
     * one; for example, two refreshes of 10 rows each leave it at 20.
     */
    int movePosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_schedule);
        initNavigationLayout("我的赛程", 0, "");
        initData();
        initView();
        // The first request runs with type "start" and offset 0 and shows the loading indicator.
        schedule(true);
    }

    private void initData() {
        // java.sql.Date serves only as a Date to format, so the string holds the calendar day and
        // no time.
        now_date = "" + new SimpleDateFormat("yyyy-MM-dd").format(new java.sql.Date(System.currentTimeMillis()));
        //赋值用户id
        Intent intent = getIntent();
        user_id = intent.getStringExtra("user_id");
    }

    private void initView() {
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        //设置 Header
        smartRefreshLayout.setRefreshHeader(new RefreshLottieHeader(this));
        //设置 Footer
        smartRefreshLayout.setRefreshFooter(new RefreshLottieFooter(this));
        //监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The step comes after the call because schedule reads end_time_start at once to
                // build the query.
                type = "end";
                schedule(false);
                end_time_start += 10;
            }
        });

        //加载更多
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load more steps first, from 0 to 10 on the first pull, since page 0 is already
                // shown.
                type = "start";
                start_time_start += 10;
                schedule(false);
            }
        });

        topImageView = (ImageView) findViewById(R.id.topImageView);

        topImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topImageView.setVisibility(View.GONE);
                //滚动到 movePosition 对应的项
                recyclerView.scrollToPosition(movePosition);
                LinearLayoutManager mLayoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                mLayoutManager.scrollToPositionWithOffset(movePosition, 0);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        matchScheduleListAdapter = new MatchScheduleListAdapter(this, data);
        recyclerView.setAdapter(matchScheduleListAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                firstView = layoutManager.findFirstVisibleItemPosition();
                lasttView = layoutManager.findLastVisibleItemPosition();
                // Visibility is worked out only once scrolling stops. With movePosition above 0
                // the button shows when that row lies outside firstView..lasttView, or whenever
                // the list sits at its top; for example, movePosition 10 with rows 3 to 6 visible
                // shows it. With movePosition 0 it shows as soon as the first row has left the
                // top.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstView == 0) {
                        if (movePosition > 0) {
                            topImageView.setVisibility(View.VISIBLE);
                        } else {
                            topImageView.setVisibility(View.GONE);
                        }
                    } else {
                        if (movePosition > 0) {
                            if (firstView > movePosition) {
                                topImageView.setVisibility(View.VISIBLE);
                            } else {
                                if (lasttView < movePosition) {
                                    topImageView.setVisibility(View.VISIBLE);
                                } else {
                                    topImageView.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            topImageView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        no_data_view = (TextView) findViewById(R.id.no_data_view);

    }

    public void schedule(boolean is_loading) {
        Map<String, String> map = new HashMap<String, String>();
        if (type.equals("start")) {
            map.put("start", String.valueOf(start_time_start));
            map.put("start_time", now_date);
        } else {
            map.put("start", String.valueOf(end_time_start));
            map.put("end_time", now_date);
        }
        map.put("count", "10");
        // This request's type and offset are frozen here so the failure handler can tell whether a
        // newer pull has moved the offset since.
        final String requestType = type;
        final int requestStart = type.equals("start") ? start_time_start : end_time_start;
        new NetWorkUtils(this).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                TeamMatchListModel model = new Gson().fromJson(result, TeamMatchListModel.class);
                // An empty page switches load more off; the checks further down then set the final
                // state.
                if (model.getResult().getData().size() == 0) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }

                if (type.equals("start")) {
                    for (int i = 0; i < model.getResult().getData().size(); i++) {
                        data.add(model.getResult().getData().get(i));
                    }
                } else {
                    for (int i = 0; i < model.getResult().getData().size(); i++) {
                        // Inserting each row at index i keeps the page's own order while placing
                        // the whole page above the old rows: a page A,B becomes A,B followed by
                        // the rows already shown.
                        data.add(i, model.getResult().getData().get(i));
                    }
                }

                // With nothing at all to show, both gestures are switched off and the empty view
                // shows, so no further request can start from this screen.
                if (data.size() == 0) {
                    smartRefreshLayout.setEnableLoadMore(false);
                    smartRefreshLayout.setEnableRefresh(false);
                    no_data_view.setVisibility(View.VISIBLE);
                } else {
                    // After an end_time page load more stays on; after a start_time page it is on
                    // only if that page had rows.
                    smartRefreshLayout.setEnableLoadMore(!type.equals("start") || model.getResult().getData().size() != 0);
                    smartRefreshLayout.setEnableRefresh(true);
                    no_data_view.setVisibility(View.GONE);
                }


                //隐藏刷新和加载更多

                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();

                matchScheduleListAdapter.notifyDataSetChanged();
                if (type.equals("end")) {
                    // Prepended rows would push the shown rows down, so the list scrolls by an
                    // estimated 170dp per added row, converted to pixels. For example, 10 rows
                    // scroll by 1700dp.
                    recyclerView.scrollBy(0, model.getResult().getData().size() * Util.dip2px(MineScheduleActivity.this, 170));
                    movePosition += model.getResult().getData().size();
                }
            }

            @Override
            public void onErrno(String errno, String result) {
                // Errors the server reports take the same path as network failures.
                onFailure(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed page gives back the step its pull took, unless a newer pull has moved
                // that offset since. A refresh steps end_time_start after schedule returns, so a
                // failure told at once (no network) takes that step back ahead.
                if (requestType.equals("start") && requestStart > 0 && start_time_start == requestStart) {
                    start_time_start -= 10;
                } else if (requestType.equals("end") && end_time_start - requestStart <= 10) {
                    end_time_start -= 10;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        }).Get(Interface.user + user_id + "/matches", map);
    }

}
