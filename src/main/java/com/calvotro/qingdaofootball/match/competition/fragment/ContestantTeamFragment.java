/*
 * Loads the teams entered in a competition and shows them in a grid. onAttach reads the
 * competition id from the hosting CompetitionDetailsActivity. onRealViewLoaded finds the list and
 * calls Join_Team once. Join_Team requests the league teams for that id and appends each returned
 * checked entry to checkedList. It then sets a layout manager and a new adapter, which also
 * receives the competition id.
 */
package com.calvotro.qingdaofootball.match.competition.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.adapter.EventContestantTeamAdapter;
import com.calvotro.qingdaofootball.match.competition.model.LeagueJooinTeamModle;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//参赛队伍
public class ContestantTeamFragment extends LazyFragment {
    RecyclerView recyclerView;
    String competition_id;
    EventContestantTeamAdapter adapter;
    /**
     * Only ever appended to: each Join_Team call adds the returned entries to whatever the list
     * already holds.
     */
    List<LeagueJooinTeamModle.result.checked> checkedList=new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is hosted by another activity.
        competition_id=((CompetitionDetailsActivity)context).getCompetition_id();
    }

    @Override
    protected void onRealViewLoaded(View view) {
        recyclerView=view.findViewById(R.id.recyclerView);
        Join_Team();
    }

    @Override
    protected int getResId() {
        return R.layout.contestant_team_layout;
    }


    public void Join_Team() {
        Map<String,String> map=new HashMap<>();
        map.put("competition_id",competition_id);
        new NetWorkUtils(getActivity())
                .SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String result1) {
                        LeagueJooinTeamModle teamModle=new Gson().fromJson(result1,LeagueJooinTeamModle.class);
                        for (int i = 0; i < teamModle.getResult().getChecked().size(); i++) {
                            checkedList.add(teamModle.getResult().getChecked().get(i));
                        }
                        // With no teams the grid has one column, otherwise four. For example, 9
                        // teams fill two full rows and put one team on a third.
                        if (checkedList.size()==0){
                            GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),1);
                            recyclerView.setLayoutManager(gridLayoutManager);
                        }else {
                            GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),4);
                            recyclerView.setLayoutManager(gridLayoutManager);
                        }
                        // The layout manager is set before the adapter, so the adapter's items are
                        // laid out in the grid just chosen.
                        adapter=new EventContestantTeamAdapter(getActivity(),checkedList,competition_id);
                        recyclerView.setAdapter(adapter);
                    }
                })
                .Get(Interface.league_teams,map);

    }
}
