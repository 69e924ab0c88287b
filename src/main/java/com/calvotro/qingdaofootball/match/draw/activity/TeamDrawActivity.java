/*
 * Fetches draw information for one competition, shows the phase name and fills the team draw list,
 * then offers a button that opens MatchScheduleActivity for that phase's rounds. findView builds
 * the adapter over this activity's own teamsBeen, groups and draws lists, so the response handler
 * only appends to them and calls notifyDataSetChanged. The response's round names and ids are
 * packed into two parallel serializable lists and sent, with phase_type, as the schedule screen's
 * extras.
 */
package com.calvotro.qingdaofootball.match.draw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.match.competition.model.IntentScheduleSerializable;
import com.calvotro.qingdaofootball.match.draw.adapter.TeamDrawAdapter;
import com.calvotro.qingdaofootball.match.draw.model.TeamDrawModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 球队抽签
 */
public class TeamDrawActivity extends BaseActivity implements View.OnClickListener {
    String competition_id, phase_type;//赛事id,赛事类型
    TextView match_type;
    RecyclerView recyclerView;
    /**
     * Handed to TeamDrawAdapter by reference in findView and filled later in the response handler.
     */
    List<TeamDrawModel.ResultBean.TeamsBean> teamsBeen = new ArrayList<>();
    List<String> groups = new ArrayList<>();
    List<String> draws = new ArrayList<>();
    Button look_button;
    /**
     * Parallel lists for the schedule screen: element i of each wraps the name or the id of the
     * same round.
     */
    List<IntentScheduleSerializable> real_round_name = new ArrayList<>();
    List<IntentScheduleSerializable> real_round_id = new ArrayList<>();
    TeamDrawAdapter teamDrawAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_draw);
        initNavigationLayout("选择球队", 0, "");
        initData();
        // findView must run before request_Data because the success handler writes to match_type
        // and look_button and notifies teamDrawAdapter, all of which findView creates.
        findView();
        request_Data();
    }

    private void initData() {
        competition_id = getIntent().getStringExtra("competition_id");
    }

    private void findView() {
        match_type = (TextView) findViewById(R.id.match_type);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        teamDrawAdapter = new TeamDrawAdapter(this, teamsBeen, groups, draws, competition_id);
        recyclerView.setAdapter(teamDrawAdapter);
        look_button = (Button) findViewById(R.id.look_match);
        look_button.setOnClickListener(this);
    }

    private void request_Data() {
        Map<String, String> map = new HashMap<>();
        map.put("competition_id", competition_id);
        new NetWorkUtils(TeamDrawActivity.this).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String string) {
                TeamDrawModel teamDrawModel = new Gson().fromJson(string, TeamDrawModel.class);
                match_type.setText(teamDrawModel.getResult().getPhase().getPhase_name());
                // Kept only to be forwarded as an extra; the schedule screen treats "2" as the
                // grouped layout.
                phase_type = teamDrawModel.getResult().getPhase().getPhase_type();

                // Two passes over the same real_round list keep names and ids in identical order.
                for (int i = 0; i < teamDrawModel.getResult().getPhase().getReal_round().size(); i++) {
                    IntentScheduleSerializable intentScheduleSerializable = new IntentScheduleSerializable();
                    intentScheduleSerializable.setReal_round_name(teamDrawModel.getResult().getPhase().getReal_round().get(i).getRound_name());
                    real_round_name.add(intentScheduleSerializable);
                }

                for (int i = 0; i < teamDrawModel.getResult().getPhase().getReal_round().size(); i++) {
                    IntentScheduleSerializable intentScheduleSerializable = new IntentScheduleSerializable();
                    intentScheduleSerializable.setReal_round_id(teamDrawModel.getResult().getPhase().getReal_round().get(i).getCompetition_real_round_id());
                    real_round_id.add(intentScheduleSerializable);
                }
                // This is the only place the button is made visible, and only when the phase has
                // at least one round.
                if (real_round_id.size() > 0) {
                    look_button.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < teamDrawModel.getResult().getTeams().size(); i++) {
                    teamsBeen.add(teamDrawModel.getResult().getTeams().get(i));
                }
                for (int i = 0; i < teamDrawModel.getResult().getGroups().size(); i++) {
                    groups.add(teamDrawModel.getResult().getGroups().get(i));
                }
                for (int i = 0; i < teamDrawModel.getResult().getDraws().size(); i++) {
                    draws.add(teamDrawModel.getResult().getDraws().get(i));
                }
                teamDrawAdapter.notifyDataSetChanged();
            }
        }).Get("competition/draw_info", map);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.look_match:
                // Sends competition_id, phase_type and both round lists. The lists go into a
                // Bundle as Serializable (ArrayList is serializable), and
                // MatchScheduleActivity.initData reads them back under the same keys.
                Intent intent = new Intent(TeamDrawActivity.this, MatchScheduleActivity.class);
                intent.putExtra("competition_id", competition_id);
                intent.putExtra("phase_type", phase_type);

                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("real_round_name", (Serializable) real_round_name);
                bundle2.putSerializable("real_round_id", (Serializable) real_round_id);
                intent.putExtras(bundle2);
                startActivity(intent);
                break;
        }
    }
}
