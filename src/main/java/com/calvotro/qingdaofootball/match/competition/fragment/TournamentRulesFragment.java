/*
 * Loads a competition's regulation text and displays it through a RecyclerView adapter. onAttach
 * captures the competition id from the host activity, and onRealViewLoaded sets up the list and
 * calls Event_Constitution. Its success callback parses the response and hands the single
 * regulation string to the adapter.
 */
package com.calvotro.qingdaofootball.match.competition.fragment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.adapter.EventNoticeOfRegistrationAdapter;
import com.calvotro.qingdaofootball.match.competition.model.RegulationModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class TournamentRulesFragment extends LazyFragment {
    String competition_id;

    RecyclerView recyclerView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a CompetitionDetailsActivity, or this cast throws ClassCastException.
        // The id must be set here before the view loads, because the request reads it.
        CompetitionDetailsActivity games=(CompetitionDetailsActivity) context;
        competition_id=games.getCompetition_id();
    }

    @Override
    protected void onRealViewLoaded(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Event_Constitution();
    }

    public void Event_Constitution(){
        // Here competition_id travels as a query parameter, not as a path segment. It is the value
        // captured in onAttach.
        Map<String, String> map = new HashMap<String, String>();
        map.put("competition_id", competition_id);
        new NetWorkUtils(getActivity()).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String response) {
                // Only the regulation string is kept from the parsed model. A new adapter is built
                // for each response and replaces any previous one.
                String regulation = new Gson().fromJson(response, RegulationModel.class).getResult().getRegulation();
                EventNoticeOfRegistrationAdapter adapter=new EventNoticeOfRegistrationAdapter(getActivity(),regulation);
                recyclerView.setAdapter(adapter);
            }
        }).Get(Interface.regulation, map);
    }

    @Override
    protected int getResId() {
        return R.layout.competition_rules_layout;
    }


}
