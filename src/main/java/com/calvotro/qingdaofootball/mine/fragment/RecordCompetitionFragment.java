/*
 * Pages through a user's competitions from the "/sentence_competitions" path, ten at a time,
 * inside a SmartRefreshLayout with pull-to-refresh and load-more. Both gestures change the shared
 * start offset and then call competition, which sends start and count with the request. On
 * success, start 0 replaces the list and any other offset appends to it; the size of the new page
 * then decides whether load-more stays enabled. On failure, the matching animation is closed and a
 * load-more step is taken back. user_id comes from the hosting MineMatchActivity in onAttach, and
 * initView must run before the first request.
 */
package com.calvotro.qingdaofootball.mine.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.match.competition.adapter.MatchListAdapter;
import com.calvotro.qingdaofootball.match.competition.model.CompetitionListModel;
import com.calvotro.qingdaofootball.mine.activity.MineMatchActivity;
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

public class RecordCompetitionFragment extends LazyFragment {
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    TextView no_data_view;
    //分页参数
    int start = 0;
    //竞赛列表
    List<CompetitionListModel.ResultBean.DataBean> data = new ArrayList<>();
    /**
     * Holds at most one value, the server's latest total, and is passed to the adapter together
     * with data.
     */
    List<Integer> totalList = new ArrayList<>();

    MatchListAdapter matchListAdapter;

    String user_id;

    @Override
    protected int getResId() {
        return R.layout.fragment_recyclerview_competition;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is a MineMatchActivity.
        user_id = ((MineMatchActivity) context).getUser_id();

    }

    @Override
    protected void onRealViewLoaded(View view) {
        initView(view);
        // Only the first load asks for the loading indicator; the gestures pass false because the
        // layout shows its own header or footer animation.
        competition(true);
    }

    //初始化控件
    private void initView(View view) {
        //刷新控件
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new MyRefreshLottieHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new MyRefreshLottieFooter(getActivity()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Back to the first page; onSuccess then sees start 0 and clears the old rows.
                start = 0;
                competition(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Steps by the page size sent as "count": 0, then 10, then 20.
                start += 10;
                competition(false);
            }
        });

        //竞赛列表
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        matchListAdapter = new MatchListAdapter(getActivity(), data, totalList);
        recyclerView.setAdapter(matchListAdapter);
        no_data_view = view.findViewById(R.id.no_data_view);

    }

    //竞赛列表
    public void competition(boolean is_loading) {
        Map<String, String> map = new HashMap<>();
        // Keeps the offset this request was sent with, so the failure handler can tell a refresh
        // from a load-more even if start has changed since.
        final int requestStart = start;
        map.put("start", start + "");
        map.put("count", "10");
        new NetWorkUtils(getActivity())
                .Is_Show_Loading(is_loading)
                .SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        CompetitionListModel responseData = new Gson().fromJson(result, CompetitionListModel.class);

                        // The branch reads start at response time: 0 drops the old rows and ends
                        // the refresh animation, any other value keeps them and ends the load-more
                        // animation.
                        if (start == 0) {
                            if (data.size() > 0) {
                                data.clear();
                            }
                            smartRefreshLayout.finishRefresh();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                        }
                        // Cleared before the add so the adapter only ever sees the latest total.
                        totalList.clear();
                        totalList.add(responseData.getResult().getTotal());
                        for (int i = 0; i < responseData.getResult().getData().size(); i++) {
                            data.add(responseData.getResult().getData().get(i));
                        }
                        // An empty list after merging disables both gestures and shows
                        // no_data_view, for example when the first page returns zero rows.
                        if (data.size() == 0) {
                            smartRefreshLayout.setEnableLoadMore(false);
                            smartRefreshLayout.setEnableRefresh(false);
                            no_data_view.setVisibility(View.VISIBLE);
                        } else {
                            smartRefreshLayout.setEnableLoadMore(true);
                            smartRefreshLayout.setEnableRefresh(true);
                            no_data_view.setVisibility(View.GONE);
                        }
                        // A page shorter than ten ends paging: with a total of 14, the request at
                        // start 10 returns 4 rows and load-more turns off. A full last page keeps
                        // it on, so the next load-more returns zero rows.
                        if (responseData.getResult().getData().size() < 10) {
                            smartRefreshLayout.setEnableLoadMore(false);
                        } else {
                            smartRefreshLayout.setEnableLoadMore(true);
                        }

                        matchListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onErrno(String errno, String result) {
                        // Server error codes take the same path as a network failure.
                        onFailure(null);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failed page gives its step back, unless a newer request has moved start
                        // since.
                        if (requestStart == 0) {
                            smartRefreshLayout.finishRefresh();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                            if (start == requestStart) {
                                // For example, a request at 10 that fails while start is still 10
                                // sets it back to 0, so the next load-more asks for 10 again; a
                                // failed refresh leaves start unchanged.
                                start -= 10;
                            }
                        }
                    }
                })
                .Get(Interface.user + user_id + "/sentence_competitions", map);
    }
}
