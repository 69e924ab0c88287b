/*
 * Shows the current user's schedule for one competition, split by phase. The host activity
 * supplies the competition id on attach. Once the lazy view is loaded, one request fetches every
 * phase, keeps the parsed model, and lists only the matches of the phase at stage_index. A
 * horizontal gallery and the left and right arrows change stage_index, and later gallery
 * selections rebuild the match list from the kept model without a new request. Tapping a match
 * opens its detail screen with request code 200, and a result flagged as changed starts a fresh
 * fetch.
 */
package com.calvotro.qingdaofootball.match.competition.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.adapter.AutoLocationHorizontalAdapter;
import com.calvotro.qingdaofootball.match.competition.adapter.CompetitionMyScheduleAdapter;
import com.calvotro.qingdaofootball.match.competition.model.ScheduleModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.wgallery.EcoGalleryAdapterView;
import com.calvotro.qingdaofootball.view.wgallery.WGallery;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyScheduleFragment extends LazyFragment implements View.OnClickListener {

    /**
     * Host activity kept from onAttach; it is the context for each new list adapter.
     */
    Activity mActivity;
    /**
     * Read from the host on attach and sent as the competition_id query parameter of the schedule
     * request.
     */
    String competition_id;

    RecyclerView recyclerView;
    CompetitionMyScheduleAdapter my_schedule_adapter;

    /**
     * Phase names in server order. The gallery adapter is given this same list instance, so
     * refilling it in place and notifying the adapter updates the gallery.
     */
    List<String> phasesBeen = new ArrayList<>();
    RelativeLayout type_view;
    AutoLocationHorizontalAdapter autoLocationHorizontalAdapter;

    ImageView left_button;
    ImageView right_button;

    WGallery wGallery;

    /**
     * Last parsed response, kept so that a phase switch can rebuild the list without another
     * request; it stays null until the first fetch succeeds.
     */
    ScheduleModel model;
    String phase_name;
    String round_name;

    /**
     * Rows for the visible list, one string map per match of the selected phase, built by addData.
     * The list adapter and the click handlers share this instance, and the handlers index it by
     * adapter position.
     */
    List<Map<String, String>> matchesBeen = new ArrayList<>();
    /**
     * Index into the model's phase list whose matches are shown. Gallery selection and the arrow
     * buttons set it, and every rebuild reads it.
     */
    int stage_index = 0;
    /**
     * False until the gallery reports its first selection; the arrow buttons also set it before
     * moving the gallery.
     */
    boolean is_load_stage = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        // The host must be CompetitionDetailsActivity; otherwise this cast throws
        // ClassCastException during attach.
        competition_id = ((CompetitionDetailsActivity) context).getCompetition_id();

    }

    @Override
    protected int getResId() {
        return R.layout.myschedule_fragment;
    }

    @Override
    protected void onRealViewLoaded(View view) {


        type_view = (RelativeLayout) view.findViewById(R.id.type_view);

        left_button = (ImageView) view.findViewById(R.id.left_button);
        right_button = (ImageView) view.findViewById(R.id.right_button);
        left_button.setOnClickListener(this);
        right_button.setOnClickListener(this);

        wGallery = (WGallery) view.findViewById(R.id.wGallery);
        // The gallery starts with the still empty phase list and is refreshed by
        // notifyDataSetChanged once the schedule arrives.
        autoLocationHorizontalAdapter = new AutoLocationHorizontalAdapter(getActivity(), phasesBeen);
        wGallery.setAdapter(autoLocationHorizontalAdapter);
        wGallery.setOnItemSelectedListener(new EcoGalleryAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id) {
                stage_index = position;

                // the first selection comes from the initial layout; only later ones reload the list
                if(is_load_stage &&model!=null){


                    if (matchesBeen.size() > 0) {
                        matchesBeen.clear();
                    }
                    if (phasesBeen.size() > 0) {
                        phasesBeen.clear();
                    }

                    // Rebuilds from the kept model the same way the fetch does: every phase name
                    // is added again, but only the phase at stage_index contributes match rows.
                    // For example, with phases A and B and stage_index 1, where B has two rounds
                    // of 3 and 2 matches, the list gets 5 rows, each tagged with its own round's
                    // name.
                    for (int stage_i = 0; stage_i < model.getResult().size(); stage_i++) {

                        phasesBeen.add(model.getResult().get(stage_i).getPhase_name());

                        if (stage_i == stage_index) {
                            phase_name = model.getResult().get(stage_i).getPhase_name();

                            for (int round_i = 0; round_i < model.getResult().get(stage_i).getReal_round().size(); round_i++) {

                                round_name = model.getResult().get(stage_i).getReal_round().get(round_i).getRound_name();

                                for (int match_i = 0; match_i < model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().size(); match_i++) {

                                    addData(stage_i,round_i,match_i,round_name );
                                }
                            }
                        }
                    }
                    // A new adapter and click listener replace the old ones each time the list is
                    // rebuilt.
                    my_schedule_adapter = new CompetitionMyScheduleAdapter(mActivity, matchesBeen);
                    recyclerView.setAdapter(my_schedule_adapter);
                    my_schedule_adapter.setOnItemClickListener(new CompetitionMyScheduleAdapter.OnItemClickListener() {
                        @Override
                        public void OnItemClick(View v, int position) {
                            if (Util.isFastDoubleClick()) {
                                return;
                            }
                            if (matchesBeen.size() > 0) {

                                // A team id of "0" on either side blocks the detail screen and
                                // shows a toast instead.
                                if (matchesBeen.get(position).get("home_team_id").equals("0") || matchesBeen.get(position).get("away_team_id").equals("0")) {
                                    ToastUtil.showToast(getActivity(), "暂不能查看");
                                } else {
                                    Intent intent = new Intent(getActivity(), MatchDetailsActivity.class);
                                    intent.putExtra("schedule", "schedule");
                                    intent.putExtra("match_id", matchesBeen.get(position).get("match_id"));
                                    intent.putExtra("live_id", matchesBeen.get(position).get("live_id"));
                                    // Request code 200 is the one onActivityResult checks before
                                    // deciding to refetch.
                                    startActivityForResult(intent, 200);
                                }


                            }
                        }
                    });


                }
                is_load_stage = true;
            }

            @Override
            public void onNothingSelected(EcoGalleryAdapterView<?> parent) {

            }
        });


        // The list gets an adapter over the still empty rows right away, so it has one before the
        // request returns.
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        my_schedule_adapter = new CompetitionMyScheduleAdapter(mActivity, matchesBeen);
        recyclerView.setAdapter(my_schedule_adapter);


        // The first fetch runs without the loading indicator.
        My_Schedule(false);
    }

    /**
     * Fetches the schedule, keeps the parsed model for later phase switches and lists the selected
     * phase's matches. is_loading controls the loading indicator.
     */
    private void My_Schedule(boolean is_loading) {
        Map<String, String> map = new HashMap<>();


        map.put("competition_id", competition_id);


        // Chains the loading flag and a success callback; the GET to competition/schedule_of_user
        // with competition_id as its only parameter is issued at the end of this chain.
        new NetWorkUtils(getActivity()).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                model = gson.fromJson(result, ScheduleModel.class);
                // Both lists are cleared and refilled in place rather than replaced, because the
                // gallery adapter holds the phasesBeen instance.
                phasesBeen.clear();
                matchesBeen.clear();

                for (int stage_i = 0; stage_i < model.getResult().size(); stage_i++) {
                    phasesBeen.add(model.getResult().get(stage_i).getPhase_name());

                    // Only the selected phase's matches are loaded here.
                    if (stage_i == stage_index) {
                        phase_name = model.getResult().get(stage_i).getPhase_name();

                        for (int round_i = 0; round_i < model.getResult().get(stage_i).getReal_round().size(); round_i++) {

                            round_name = model.getResult().get(stage_i).getReal_round().get(round_i).getRound_name();

                            for (int match_i = 0; match_i < model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().size(); match_i++) {

                                addData(stage_i,round_i,match_i,round_name );
                            }
                        }
                    }
                }
                // The phase switcher is made visible only when two or more phases exist. With a
                // single phase it keeps its state from the layout.
                if (phasesBeen.size() > 1) {
                    type_view.setVisibility(View.VISIBLE);
                }
                autoLocationHorizontalAdapter.notifyDataSetChanged();
                // The adapter and its click listener are recreated here, the same way as in the
                // gallery listener's rebuild.
                my_schedule_adapter = new CompetitionMyScheduleAdapter(mActivity, matchesBeen);
                recyclerView.setAdapter(my_schedule_adapter);
                my_schedule_adapter.setOnItemClickListener(new CompetitionMyScheduleAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(View v, int position) {
                        if (Util.isFastDoubleClick()) {
                            return;
                        }
                        if (matchesBeen.size() > 0) {

                            // Same rule as the gallery path: a "0" team id on either side means no
                            // detail screen, only a toast.
                            if (matchesBeen.get(position).get("home_team_id").equals("0") || matchesBeen.get(position).get("away_team_id").equals("0")) {
                                ToastUtil.showToast(getActivity(), "暂不能查看");
                            } else {
                                Intent intent = new Intent(getActivity(), MatchDetailsActivity.class);
                                intent.putExtra("schedule", "schedule");
                                intent.putExtra("match_id", matchesBeen.get(position).get("match_id"));
                                intent.putExtra("live_id", matchesBeen.get(position).get("live_id"));
                                startActivityForResult(intent, 200);
                            }


                        }
                    }
                });
            }
        }).Get("competition/schedule_of_user", map);
    }

    /**
     * Flattens one match of the model into a string map under the keys read by the list adapter
     * and the click handlers, then appends it to matchesBeen. The three indices must be valid for
     * the current model. round_name comes from the caller rather than being read again, and the
     * "stadium" key holds the match's stadium id.
     */
    private void addData(int stage_i,int round_i,int match_i,String round_name ){
        Map<String, String> map = new HashMap<>();


        map.put("match_id", model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().get(match_i).getMatch_id());
        map.put("home_team_id", model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().get(match_i).getHome_team().getTeam_id());
        map.put("away_team_id", model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().get(match_i).getAway_team().getTeam_id());

        map.put("home_team_name", model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().get(match_i).getHome_team().getTeam_name());
        map.put("home_team_image", model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().get(match_i).getHome_team().getImage());

        map.put("away_team_name", model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().get(match_i).getAway_team().getTeam_name());
        map.put("away_team_image", model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().get(match_i).getAway_team().getImage());

        map.put("round_name", round_name);
        map.put("stadium", model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().get(match_i).getStadium_id());
        map.put("begintime", model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().get(match_i).getBegintime());
        map.put("match_index", model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().get(match_i).getMatch_index());

        map.put("result", model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().get(match_i).getResult());
        map.put("penalty_result", model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().get(match_i).getPenalty_result());

        map.put("home_clothes_color", model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().get(match_i).getHome_clothes_color());
        map.put("home_trousers_color", model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().get(match_i).getHome_trousers_color());
        map.put("home_socks_color", model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().get(match_i).getHome_socks_color());
        map.put("away_clothes_color", model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().get(match_i).getAway_clothes_color());
        map.put("away_trousers_color", model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().get(match_i).getAway_trousers_color());
        map.put("away_socks_color", model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().get(match_i).getAway_socks_color());

        map.put("live_enable", model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().get(match_i).getLive_enable());
        map.put("live_src", model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().get(match_i).getLive_src());

        map.put("begin_date", model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().get(match_i).getBegin_date());
        map.put("begin_week", model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().get(match_i).getBegin_week());
        map.put("begin_time", model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().get(match_i).getBegin_time());

        map.put("live_state", model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().get(match_i).getLive_state());

        // live_id and match_id are the two values the tap handlers forward to the detail screen.
        map.put("live_id", model.getResult().get(stage_i).getReal_round().get(round_i).getMatches().get(match_i).getLive_id());

        matchesBeen.add(map);
        }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request code 200 when the detail screen reports "is_change" as "yes".
        // The list then shows the selected phase again.
        if (requestCode == 200 && data != null) {
            if (data.getStringExtra("is_change").equals("yes")) {
                My_Schedule(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each arrow moves stage_index by one and clamps it to the range from 0 to the last phase
        // index; for example, with three phases at index 2, right stays at 2. The arrow then moves
        // the gallery there. is_load_stage is set first, so a selection callback caused by that
        // move rebuilds the list instead of being taken as the initial one.
        switch (v.getId()) {
            case R.id.left_button:
                stage_index--;
                if (stage_index <= 0) {
                    stage_index = 0;
                }
                is_load_stage = true;
                wGallery.setSelection(stage_index);
                break;
            case R.id.right_button:
                stage_index++;
                if (stage_index >= phasesBeen.size()) {
                    stage_index = phasesBeen.size() - 1;
                }
                is_load_stage = true;
                wGallery.setSelection(stage_index);
                break;

        }
    }
}
