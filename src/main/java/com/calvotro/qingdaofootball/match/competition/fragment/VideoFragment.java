/*
 * Shows a competition's live recordings in a two-column grid that loads more pages as the user
 * scrolls. onRealViewLoaded builds the adapter, wraps it in a LoadMoreWrapper that carries the
 * footer load state, and requests the first page. After that, the scroll listener asks for further
 * pages through lives_records. start, total and livesRecordsDataBeen are shared by the scroll
 * listener and the network callbacks, which together decide whether another page is fetched and
 * where it begins.
 */
package com.calvotro.qingdaofootball.match.competition.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.live.adapter.HotLiveListAdapter;
import com.calvotro.qingdaofootball.live.model.LivesRecordsModel;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.EndlessRecyclerOnScrollListener;
import com.calvotro.qingdaofootball.utils.LoadMoreWrapper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoFragment extends LazyFragment {
    RelativeLayout rv_parent;

    RecyclerView recyclerView;

    TextView no_data_view;

    HotLiveListAdapter hotLiveListAdapter;
    LoadMoreWrapper loadMoreWrapper;

    String competition_id;

    /**
     * Offset of the last requested page. It steps by 10 to match the count parameter.
     */
    int start = 0;
    /**
     * Total count reported by the server on the last success. It stays 0 until the first success.
     */
    int total = 0;

    List<LivesRecordsModel.ResultBean.DataBean> livesRecordsDataBeen = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        CompetitionDetailsActivity games=(CompetitionDetailsActivity) context;
        competition_id=games.getCompetition_id();
    }

    @Override
    protected void onRealViewLoaded(View view) {
        rv_parent = (RelativeLayout) view.findViewById(R.id.rv_parent);
        rv_parent.setBackgroundColor(Color.parseColor("#FFFFFF"));

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        hotLiveListAdapter = new HotLiveListAdapter(getActivity(), "competition", livesRecordsDataBeen);
        hotLiveListAdapter.setOnItemClickListener(new HotLiveListAdapter.OnItemClickLister() {
            @Override
            public void OnItemClick(int position) {
                Intent intent = new Intent(getActivity(), MatchDetailsActivity.class);
                // The recording is opened by live_id while match_id is fixed at "0". The click
                // reads livesRecordsDataBeen directly, so position must index that list.
                intent.putExtra("match_id", "0");
                intent.putExtra("live_id", livesRecordsDataBeen.get(position).getLive_id());
                startActivity(intent);
            }
        });
        // Load-state calls go to the wrapper, not to hotLiveListAdapter, and the wrapper is what
        // the RecyclerView displays.
        loadMoreWrapper = new LoadMoreWrapper(hotLiveListAdapter);

        recyclerView.setAdapter(loadMoreWrapper);

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // 1: loading
                loadMoreWrapper.setLoadState(1);
                // Paging stops once every item the server counted is held. For example, with total
                // 25, pages of 10 bring the list to 10, 20 and then 25. The next scroll sees 25 ==
                // 25 and ends there, with start still at 20.
                if (livesRecordsDataBeen.size() == total) {
                    // 3: no more data
                    loadMoreWrapper.setLoadState(3);
                    return;
                }
                start = start + 10;
                lives_records(false);
            }
        });

        no_data_view = (TextView) view.findViewById(R.id.no_data_view);

        // Requests the first page with the loading indicator shown. Later pages pass false.
        lives_records(true);


    }




    /**
     * state only switches the loading indicator. Results are appended and never cleared, so start
     * only grows, except that a failed page gives its step back.
     */
    private void lives_records(boolean state) {
        Map<String, String> map = new HashMap<String, String>();
        // Captured so that onFailure can tell whether start still equals this request's offset.
        final int requestStart = start;
        map.put("start", String.valueOf(start));
        map.put("count", "10");
        map.put("competition_id", competition_id);
        new NetWorkUtils(getActivity()).Is_Show_Loading(state).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String response) {
                LivesRecordsModel livesRecordsModel = new Gson().fromJson(response, LivesRecordsModel.class);
                total = livesRecordsModel.getResult().getTotal();
                for (int i = 0; i < livesRecordsModel.getResult().getData().size(); i++) {
                    livesRecordsDataBeen.add(livesRecordsModel.getResult().getData().get(i));
                }
                // Checked against the whole accumulated list, so the empty view shows only if
                // nothing has arrived from any page.
                if (livesRecordsDataBeen.size() == 0) {
                    no_data_view.setVisibility(View.VISIBLE);
                } else {
                    no_data_view.setVisibility(View.GONE);
                }
                // 2: loading complete
                loadMoreWrapper.setLoadState(2);
            }

            @Override
            public void onErrno(String errno, String result) {
                // Server-reported errors go through the same failure path, so both kinds of
                // failure roll back the offset the same way.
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
        }).Get(Interface.lives_records, map);
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_video;
    }
}
