/*
 * Shows a competition's news articles as a list that grows by ten items each time the user scrolls
 * to the end. onAttach reads the competition id from the hosting CompetitionDetailsActivity.
 * onRealViewLoaded then builds the list and requests the first page. competitionDynamic sends the
 * offset, the page size and the competition id. It appends each returned item to the shared data
 * list and records the server's total. On each scroll to the end, the listener compares
 * data.size() with total to choose between asking for the next page and setting the no-more state.
 */
package com.calvotro.qingdaofootball.match.competition.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.adapter.EventDynamicsAdapter;
import com.calvotro.qingdaofootball.match.competition.model.CompetitionDynamicModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.EndlessRecyclerOnScrollListener;
import com.calvotro.qingdaofootball.utils.LoadMoreWrapper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//这个是赛事内部动态
public class CompetitionDynamicsFragment extends LazyFragment {
    RecyclerView recyclerView;
    LoadMoreWrapper loadMoreWrapper;
    EventDynamicsAdapter eventDynamicsAdapter;
    /**
     * Offset of the most recently requested page. It moves up by 10 before each load-more request
     * and can move back in onFailure.
     */
    int start=0;
    String competition_id;
    /**
     * Total item count reported by the server. It stays 0 until the first response arrives, so a
     * scroll to the end with an empty list finds size equal to total and sets the no-more state.
     */
    int total=0;
    TextView no_data_view;
    /**
     * The adapter is built on this same list instance. Pages are appended in place and the list is
     * never cleared.
     */
    List<CompetitionDynamicModel.ResultBean.DataBean> data=new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        competition_id=((CompetitionDetailsActivity)context).getCompetition_id();
    }

    @Override
    protected void onRealViewLoaded(View view) {
        recyclerView=view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        eventDynamicsAdapter=new EventDynamicsAdapter(getActivity(),data);
        loadMoreWrapper=new LoadMoreWrapper(eventDynamicsAdapter);
        recyclerView.setAdapter(loadMoreWrapper);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                //加载中
                loadMoreWrapper.setLoadState(1);
                // Example: with total 23, the list holds 10 and then 20 items, so start goes to 10
                // and then 20. Once it holds 23, no further request is made.
                if (data.size()==total){
                    //没有更多数据
                    loadMoreWrapper.setLoadState(3);
                }else {
                    start+=10;
                    competitionDynamic(false);
                }
            }
        });
        no_data_view=view.findViewById(R.id.no_data_view);
        competitionDynamic(true);
    }

    @Override
    protected int getResId() {
        return R.layout.competition_dynamic_fragment;
    }

    public void competitionDynamic(boolean is_loading){
        Map<String, String> map=new HashMap<>();
        // Captured so the failure callback can tell whether start has moved since this request was
        // sent.
        final int requestStart=start;
        map.put("start",""+start);
        map.put("count",""+10);
        map.put("belong_id", competition_id);
        map.put("belong_type", "5");
        new NetWorkUtils(getActivity())
                .Is_Show_Loading(is_loading)
                .SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        CompetitionDynamicModel competitionDynamicModel= new Gson().fromJson(result,CompetitionDynamicModel.class);
                        total=competitionDynamicModel.getResult().getTotal();
                        for (int i = 0; i < competitionDynamicModel.getResult().getData().size(); i++) {
                            data.add(competitionDynamicModel.getResult().getData().get(i));
                        }
                        // The empty view depends on all pages collected so far, not only on the
                        // latest response.
                        if (data.size()==0){
                            no_data_view.setVisibility(View.VISIBLE);
                        }else no_data_view.setVisibility(View.GONE);
                        // Example: a first page of 7 items gives size 7, which is below 10 and
                        // above 0, so state 3 is set. Zero items, or 10 or more collected, set
                        // state 2.
                        if (data.size()<10){
                            if (data.size()>0){
                                loadMoreWrapper.setLoadState(3);
                            }else loadMoreWrapper.setLoadState(2);
                        }else loadMoreWrapper.setLoadState(2);
                    }

                    @Override
                    public void onErrno(String errno, String result) {
                        // Server-reported errors take the failure path, so they roll the offset
                        // back the same way.
                        onFailure(null);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failed page gives its step back, unless a newer request has moved start
                        // since.
                        if (requestStart>0 && start==requestStart){
                            // Example: if a request at start 20 fails and start is still 20, start
                            // returns to 10. The next scroll then asks for 20 again. A failed
                            // first page (start 0) leaves start unchanged.
                            start-=10;
                        }
                        loadMoreWrapper.setLoadState(2);
                    }
                })
                .Get(Interface.articles, map);
    }
}
