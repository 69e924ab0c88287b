/*
 * Lists the competitions of the association named by the host AssociationHomePageActivity, ten per
 * page, in the MatchListAdapter shown through a LoadMoreWrapper. The first page loads with a
 * loading indicator when the lazy view appears. Each later scroll to the end adds ten to start and
 * fetches the next page, until the number of items held equals the total the server last reported.
 * Results are appended to the list the adapter was given. A failed later page restores start, so
 * the same offset is retried on the next scroll.
 */
package com.calvotro.qingdaofootball.association.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.association.activity.AssociationHomePageActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.match.competition.adapter.MatchListAdapter;
import com.calvotro.qingdaofootball.match.competition.model.CompetitionListModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.EndlessRecyclerOnScrollListener;
import com.calvotro.qingdaofootball.utils.LoadMoreWrapper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 比赛（赛事）
 */
public class MatchFragment extends LazyFragment {

    RecyclerView recyclerView;
    LoadMoreWrapper loadMoreWrapper;
    /**
     * Accumulates every page received; nothing here removes items.
     */
    List<CompetitionListModel.ResultBean.DataBean> data = new ArrayList<>();
    /**
     * A one-element list with the server's latest total, refilled in place so the instance given
     * to MatchListAdapter is the one updated.
     */
    List<Integer> totalList = new ArrayList<>();
    /**
     * Offset of the latest page request, always a multiple of ten.
     */
    int start = 0;
    int total = 0;
    MatchListAdapter matchListAdapter;
    String fa_id;
    TextView no_data_view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires AssociationHomePageActivity as the host, or the cast throws. fa_id is taken
        // before the view loads, so the first request can build its path.
        AssociationHomePageActivity activity = (AssociationHomePageActivity) context;
        fa_id = activity.getFa_id();
    }

    @Override
    protected void onRealViewLoaded(View view) {
        initView(view);
        match(true);
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_recyclerview_load_more;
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
                // 1 = loading, 3 = no more data
                loadMoreWrapper.setLoadState(1);
                // Example: with total 10, the first page fills the list to 10 items, so the first
                // scroll to the end only shows "no more data". A total of 0 behaves the same way
                // with an empty list.
                if (data.size() == total) {
                    loadMoreWrapper.setLoadState(3);
                } else {
                    // start moves before the request is sent, and match copies it as the offset of
                    // that page.
                    start = start + 10;
                    match(false);
                }
            }
        });
        no_data_view = view.findViewById(R.id.no_data_view);
    }

    private void match(boolean is_loading) {
        Map<String, String> map = new HashMap<>();
        // Kept so the failure path can tell whether a newer page request has already moved start.
        final int requestStart = start;
        map.put("start", start + "");
        // Only paging parameters go in the query. The association is chosen by the path that is
        // built from fa_id when the request is sent.
        map.put("count", "10");

        // The request goes to Interface.fa_base followed by fa_id and "/competitions", so the
        // association id is part of the path.
        new NetWorkUtils(getActivity()).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String response) {
                CompetitionListModel model = new Gson().fromJson(response, CompetitionListModel.class);
                // The latest response sets total, which the scroll listener compares with the list
                // size.
                total = model.getResult().getTotal();
                totalList.clear();
                totalList.add(model.getResult().getTotal());

                for (int i = 0; i < model.getResult().getData().size(); i++) {
                    data.add(model.getResult().getData().get(i));
                }
                // The empty view depends on all pages loaded so far, so it is shown only when
                // nothing has arrived at all.
                if (data.size() == 0) {
                    no_data_view.setVisibility(View.VISIBLE);
                } else {
                    no_data_view.setVisibility(View.GONE);
                }
                // 2 = loading complete
                loadMoreWrapper.setLoadState(2);
            }

            @Override
            public void onErrno(String errno, String result) {
                // A server error code goes through the same rollback as a failed request.
                onFailure(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed page gives its step back, unless a newer request has moved start since.
                if (requestStart > 0 && start == requestStart) {
                    start -= 10;
                }
                loadMoreWrapper.setLoadState(2);
            }
        }).Get(Interface.fa_base + fa_id + "/competitions", map);
    }

}
