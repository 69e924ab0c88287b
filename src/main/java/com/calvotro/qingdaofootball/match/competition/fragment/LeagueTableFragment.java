/*
 * Shows a competition's standings one phase at a time. The first request, sent with phase id "0",
 * fills three parallel lists that describe each phase at the same index: name, type and id. Those
 * lists feed the phase gallery, and any later gallery selection or left/right tap reloads
 * standings for the chosen phase. Each response is parsed one of two ways, set by model_type: a
 * grouped table for phase type "2", or a flat table with a points-change record for all other
 * types.
 */
package com.calvotro.qingdaofootball.match.competition.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.adapter.AutoLocationHorizontalAdapter;
import com.calvotro.qingdaofootball.match.competition.adapter.NormalScoreAdapter;
import com.calvotro.qingdaofootball.match.competition.adapter.NormalScoreGroupAdapter;
import com.calvotro.qingdaofootball.match.competition.model.ScoreGroupModel;
import com.calvotro.qingdaofootball.match.competition.model.ScoreModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.view.wgallery.EcoGalleryAdapterView;
import com.calvotro.qingdaofootball.view.wgallery.WGallery;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Doubles as the click listener for the left and right phase arrows.
 */
public class LeagueTableFragment extends LazyFragment implements View.OnClickListener {
    String competition_id;
    /**
     * index is the selected position in the three phase lists, kept in step by the gallery
     * callback and the arrow taps.
     */
    int index = 0;
    WGallery wGallery;
    List<String> competition_phase_id_List = new ArrayList<>();
    List<String> phasesBeen = new ArrayList<>();
    List<String> phase_type = new ArrayList<>();
    LinearLayout score_view;
    ScoreModel scoreModel;
    ScoreGroupModel scoreGroupModel;
    List<ScoreModel.ResultBean.TeamBean> teamBeen = new ArrayList<>();
    private List<String> integral_change_record = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * The first gallery callback only sets this flag and sends no request, because the initial
     * Score("0", "") call already loads the first view. Every later selection fetches its phase.
     */
    boolean is_load_stage = false;
    AutoLocationHorizontalAdapter autoLocationHorizontalAdapter;
    List<ScoreGroupModel.ResultBean.TeamBean> groupTeamBeen = new ArrayList<>();

    /**
     * Holds the group-stage label or "其他", and chooses which model and adapter parse the next
     * response.
     */
    String model_type;


    RelativeLayout left_view, right_view, type_view;

    public LeagueTableFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be CompetitionDetailsActivity, or the cast throws.
        competition_id = ((CompetitionDetailsActivity) context).getCompetition_id();
    }

    @Override
    protected int getResId() {
        return R.layout.myschedule_fragment;
    }

    @Override
    protected void onRealViewLoaded(View view) {
        type_view = (RelativeLayout) view.findViewById(R.id.type_view);
        left_view = (RelativeLayout) view.findViewById(R.id.left_view);
        left_view.setOnClickListener(this);
        right_view = (RelativeLayout) view.findViewById(R.id.right_view);
        right_view.setOnClickListener(this);
        wGallery = (WGallery) view.findViewById(R.id.wGallery);
        autoLocationHorizontalAdapter = new AutoLocationHorizontalAdapter(getActivity(), phasesBeen);
        wGallery.setAdapter(autoLocationHorizontalAdapter);
        wGallery.setOnItemSelectedListener(new EcoGalleryAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(EcoGalleryAdapterView<?> parent, View v, int position, long id) {
                index = position;
                if (is_load_stage) {
                    // phase_type, competition_phase_id_List and phasesBeen are filled together, so
                    // one index picks the type, id and name of the same phase.
                    if (phase_type.get(index).equals("2")) {
                        model_type = "小组赛";
                    } else {
                        model_type = "其他";
                    }
                    Score(competition_phase_id_List.get(index), phasesBeen.get(index));
                }
                is_load_stage = true;
            }

            @Override
            public void onNothingSelected(EcoGalleryAdapterView<?> parent) {
            }
        });

        score_view = (LinearLayout) view.findViewById(R.id.score_view);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // "0" asks the server for the phase list along with the default standings; only this value
        // triggers the list fill in Score.
        Score("0", "");
    }

    /**
     * 积分榜
     */
    private void Score(final String competition_phase_id, final String phase_name) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("competition_phase_id", competition_phase_id);
        new NetWorkUtils(getActivity()).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject_result = new JSONObject(result).getJSONObject("result");
                    JSONArray phases = jsonObject_result.getJSONArray("phases");
                    if (phases.length() > 0) {
                        // The phase lists are filled only on the "0" request, so selecting phases
                        // later does not duplicate entries. The first phase's type sets the
                        // initial table mode.
                        if (competition_phase_id.equals("0")) {
                            //  初始化数据
                            for (int i = 0; i < phases.length(); i++) {
                                JSONObject jsonObject = phases.getJSONObject(i);
                                phasesBeen.add(jsonObject.getString("phase_name"));
                                phase_type.add(jsonObject.getString("phase_type"));
                                competition_phase_id_List.add(jsonObject.getString("competition_phase_id"));
                            }
                            if (phase_type.get(0).equals("2")) {
                                model_type = "小组赛";
                            } else {
                                model_type = "其他";
                            }
                            autoLocationHorizontalAdapter.notifyDataSetChanged();
                        }
                        // The phase switcher stays hidden unless there are at least two phases to
                        // move between.
                        if (phasesBeen.size() > 1) {
                            type_view.setVisibility(View.VISIBLE);
                        }
                        // The same response string is parsed a second time through Gson into
                        // whichever model matches the current phase type.
                        if (model_type.equals("小组赛")) {
                            Gson gson = new Gson();
                            scoreGroupModel = gson.fromJson(result, ScoreGroupModel.class);
                            if (groupTeamBeen.size() > 0) {
                                groupTeamBeen.clear();
                            }
                            // Copying into the field list keeps groupTeamBeen as the backing data
                            // of the adapter created just after.
                            for (int i = 0; i < scoreGroupModel.getResult().getTeam().size(); i++) {
                                groupTeamBeen.add(scoreGroupModel.getResult().getTeam().get(i));
                            }
                            NormalScoreGroupAdapter adapter = new NormalScoreGroupAdapter(getActivity(), groupTeamBeen);
                            recyclerView.setAdapter(adapter);
                            if (scoreGroupModel.getResult().getTeam().size() == 0) {
                                score_view.setVisibility(View.GONE);
                            } else {
                                score_view.setVisibility(View.GONE);
                            }
                        } else {
                            Gson gson = new Gson();
                            scoreModel = gson.fromJson(result, ScoreModel.class);

                            if (teamBeen.size() > 0) {
                                teamBeen.clear();
                            }
                            if (integral_change_record.size() > 0) {
                                integral_change_record.clear();
                            }
                            for (int i = 0; i < scoreModel.getResult().getTeam().size(); i++) {
                                teamBeen.add(scoreModel.getResult().getTeam().get(i));
                            }
                            // The points-change record is kept alongside the team rows, cleared
                            // and refilled on each flat-table load.
                            for (int i = 0; i < scoreModel.getResult().getIntegral_change_record().size(); i++) {
                                integral_change_record.add(scoreModel.getResult().getIntegral_change_record().get(i));
                            }
                            NormalScoreAdapter adapter = new NormalScoreAdapter(getActivity(), teamBeen);
                            recyclerView.setAdapter(adapter);
                            if (scoreModel.getResult().getTeam().size() == 0) {
                                score_view.setVisibility(View.GONE);
                            } else {
                                score_view.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // With no phases, the group adapter is set using whatever groupTeamBeen
                        // holds, which is empty unless an earlier group-stage load filled it.
                        NormalScoreGroupAdapter adapter = new NormalScoreGroupAdapter(getActivity(), groupTeamBeen);
                        recyclerView.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged; the list keeps whatever it last showed.
                    e.printStackTrace();
                }
            }
        }).Get("competition" + "/" + competition_id + "/" + "ranking/integral", parameters);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_view:
                --index;
                // Clamps at the first phase; for example, index 0 minus one becomes -1 and is
                // reset to 0.
                if (index <= 0) {
                    index = 0;
                }
                is_load_stage = true;
                wGallery.setSelection(index);
                break;
            case R.id.right_view:
                index += 1;
                // Clamps at the last phase; for example, with 3 phases, index 2 plus one becomes 3
                // and is reset to 2.
                if (index >= phasesBeen.size()) {
                    index = phasesBeen.size() - 1;
                }
                // Setting the flag before setSelection makes the resulting selection callback send
                // a request.
                is_load_stage = true;
                wGallery.setSelection(index);
                break;
        }
    }
}
