/*
 * Shows a team's competitions ten at a time, loading more as the user scrolls. The first page is
 * requested when the lazy view loads, and each later page is triggered by the scroll listener,
 * which advances start and calls match again. Replies append to a list shared with
 * MatchListAdapter, and the LoadMoreWrapper footer moves between the loading, done and no-more
 * states. When a later page fails, start is rolled back so the next scroll asks for the same
 * offset again.
 */
package com.calvotro.qingdaofootball.team.fragment;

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
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.team.activity.TeamHomePageActivity;
import com.calvotro.qingdaofootball.utils.EndlessRecyclerOnScrollListener;
import com.calvotro.qingdaofootball.utils.LoadMoreWrapper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 球队 - 赛事列表
 * */
public class MatchFragment extends LazyFragment {

    MatchListAdapter matchListAdapter;

    String team_id;

    /**
     * start is the offset of the latest requested page, and total is the count the server last
     * reported, which stays 0 until the first reply.
     */
    int start = 0, total = 0;

    RecyclerView recyclerView;
    LoadMoreWrapper loadMoreWrapper;

    TextView no_data_view;

    List<CompetitionListModel.ResultBean.DataBean> data = new ArrayList<>();
    /**
     * Holds only the latest total, as a single element, for MatchListAdapter, which receives this
     * same list.
     */
    List<Integer> totalList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        team_id = ((TeamHomePageActivity) context).getUser_id();
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_recyclerview_load_more;
    }

    @Override
    protected void onRealViewLoaded(View view) {
        initView(view);

        match(true);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        matchListAdapter = new MatchListAdapter(getActivity(), data, totalList);
        loadMoreWrapper = new LoadMoreWrapper(matchListAdapter);
        recyclerView.setAdapter(loadMoreWrapper);

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {

                // 1: loading
                loadMoreWrapper.setLoadState(1);

                // Once every reported item is loaded, no request is sent. For example, with total
                // 23, pages at start 0, 10 and 20 bring 10, 10 and 3 items, so data reaches 23 and
                // the footer shows the no-more state.
                if (data.size() == total) {

                    // 3: no more data
                    loadMoreWrapper.setLoadState(3);

                } else {

                    start += 10;

                    match(false);
                }
            }
        });

        no_data_view = view.findViewById(R.id.no_data_view);

    }

    private void match(boolean isShowLoading) {

        Map<String, String> map = new HashMap<>();
        // Captured per request so the failure handler can tell whether start has moved on since
        // this page was asked for.
        final int requestStart = start;
        map.put("start", start + "");
        map.put("count", "10");

        NetWorkCallBack netWorkCallBack = new NetWorkCallBack() {
            @Override
            public void onSuccess(String jsonStr) {
                CompetitionListModel bean = new Gson().fromJson(jsonStr, CompetitionListModel.class);

                total = bean.getResult().getTotal();

                // Cleared before adding, so the list never grows past one entry across pages.
                totalList.clear();

                totalList.add(bean.getResult().getTotal());

                for (int i = 0; i < bean.getResult().getData().size(); i++) {
                    data.add(bean.getResult().getData().get(i));

                }

                if (data.size() == 0) {
                    no_data_view.setVisibility(View.VISIBLE);
                } else{

                    no_data_view.setVisibility(View.GONE);
                }

                // 2: loading complete
                loadMoreWrapper.setLoadState(2);
            }

            @Override
            public void onErrno(String errno, String result) {
                // A server error code is handled the same way as a transport failure.
                onFailure(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed page gives its step back, unless a newer request has moved start since.
                if (requestStart > 0 && start == requestStart) {
                    // For example, start goes from 10 to 20 on scroll and the request for 20
                    // fails, so start returns to 10 and the next scroll asks for 20 again. The
                    // first page, at 0, is never stepped back, so start stays non-negative.
                    start -= 10;
                }
                loadMoreWrapper.setLoadState(2);
            }
        };

        new NetWorkUtils(getActivity()).Is_Show_Loading(isShowLoading).SetCallback(netWorkCallBack).Get(Interface.team_base + team_id + "/competitions", map);
    }


}
