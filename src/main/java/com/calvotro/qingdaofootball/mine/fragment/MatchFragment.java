/*
 * Lists the competitions of the player shown by PlayerHomePageActivity, ten at a time, and loads
 * further pages when the user scrolls to the end of the list. The adapter is wrapped in
 * LoadMoreWrapper, whose load state is set by the scroll listener and by the callbacks of match.
 * The total from each response tells the listener when everything is loaded. Every response is
 * appended to data, and start only moves forward, except when a failed page gives its step back.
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
import com.calvotro.qingdaofootball.mine.activity.PlayerHomePageActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.EndlessRecyclerOnScrollListener;
import com.calvotro.qingdaofootball.utils.LoadMoreWrapper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchFragment extends LazyFragment {

    TextView no_data_view;


    RecyclerView recyclerView;
    //分页参数
    int start = 0, total = 0;
    //竞赛列表
    List<CompetitionListModel.ResultBean.DataBean> data = new ArrayList<>();
    /**
     * Holds at most one value, the latest total, and is passed to the adapter together with data.
     */
    List<Integer> totalList = new ArrayList<>();

    LoadMoreWrapper loadMoreWrapper;

    MatchListAdapter matchListAdapter;

    String user_id;


    @Override
    protected int getResId() {
        return R.layout.fragment_recyclerview_load_more;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host is a PlayerHomePageActivity.
        user_id = ((PlayerHomePageActivity) context).getUser_id();

    }

    @Override
    protected void onRealViewLoaded(final View view) {
        initView(view);
        match(true);
    }

    //初始化控件
    private void initView(final View view) {

        //竞赛列表
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        matchListAdapter = new MatchListAdapter(getActivity(), data, totalList);
        // The RecyclerView gets the wrapper rather than matchListAdapter; onSuccess calls no
        // notify method on matchListAdapter itself, only setLoadState on the wrapper.
        loadMoreWrapper = new LoadMoreWrapper(matchListAdapter);
        recyclerView.setAdapter(loadMoreWrapper);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                loadMoreWrapper.setLoadState(1); //加载中
                // The test is exact equality: with a total of 25, after the pages at 0, 10 and 20
                // data holds 25 rows, so state 3 is set and nothing is sent. Before the first
                // response both values are 0, so reaching the end at that point also counts as
                // fully loaded.
                if (data.size() == total) {
                    loadMoreWrapper.setLoadState(3); //已全部加载
                } else {

                    // start steps by a page and each response is appended, so the list is never
                    // cleared.
                    start += 10;
                    match(false);
                }
            }
        });
        no_data_view = view.findViewById(R.id.no_data_view);
    }


    //获取参加的赛事列表
    private void match(boolean is_loading) {
        Map<String, String> map = new HashMap<>();
        // Keeps the offset this request was sent with, so a failure can tell whether start has
        // moved since.
        final int requestStart = start;
        map.put("start", start + "");
        map.put("count", "10");
        new NetWorkUtils(getActivity())
                .Is_Show_Loading(is_loading)
                .SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        CompetitionListModel responseData = new Gson().fromJson(result, CompetitionListModel.class);

                        // Refreshed on every page, so the scroll listener always compares against
                        // the latest count.
                        total = responseData.getResult().getTotal();
                        totalList.clear();
                        totalList.add(responseData.getResult().getTotal());
                        for (int i = 0; i < responseData.getResult().getData().size(); i++) {
                            data.add(responseData.getResult().getData().get(i));
                        }


                        // no_data_view is shown or hidden on every response, based on all rows
                        // collected so far.
                        if (data.size() == 0) {
                            no_data_view.setVisibility(View.VISIBLE);
                        } else {
                            no_data_view.setVisibility(View.GONE);
                        }
                        loadMoreWrapper.setLoadState(2); //加载完成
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
                        if (requestStart > 0 && start == requestStart) {
                            // requestStart > 0 keeps a failed first page from pushing start below
                            // 0. For example, a page at 30 that fails while start is still 30 sets
                            // it back to 20, so the next scroll asks for 30 again.
                            start -= 10;
                        }
                        // The footer leaves state 1 whether or not the page arrived.
                        loadMoreWrapper.setLoadState(2);
                    }
                })
                .Get(Interface.user + user_id + "/competitions", map);
    }


}
