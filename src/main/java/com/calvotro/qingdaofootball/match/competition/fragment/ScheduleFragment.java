/*
 * Shows a competition's match schedule. When the view loads it fetches the whole schedule for
 * competition_id, picks the phase and round flagged as current, and lists that round's matches. A
 * horizontal gallery changes the phase, and previous/next buttons and a popup list change the
 * round; each change requests that one round's matches and swaps the list adapter. The JSON is
 * parsed along one of two parallel paths, chosen by the current phase's phase_type: for "2" it
 * uses MatchesModel and GroupScheduleModel with the group adapters, and for any other value it
 * uses ScheduleModel and ScheduleMatchModel. round_index indexes the parallel realRoundBeen and
 * competition_real_round_id lists, and the flags left_round and right_round record whether the
 * first or last round is already shown. The host activity is told about every round that is
 * displayed, and tapping a match opens MatchDetailsActivity with request code 200 so that a
 * changed result can trigger a reload.
 */
package com.calvotro.qingdaofootball.match.competition.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.adapter.AutoLocationHorizontalAdapter;
import com.calvotro.qingdaofootball.match.competition.adapter.DefaultGroupScheduleAdapter;
import com.calvotro.qingdaofootball.match.competition.adapter.EventRotationAdapter;
import com.calvotro.qingdaofootball.match.competition.adapter.EventScheduleAdapter;
import com.calvotro.qingdaofootball.match.competition.adapter.GroupScheduleAdapter;
import com.calvotro.qingdaofootball.match.competition.adapter.ScheduleRoundAdapter;
import com.calvotro.qingdaofootball.match.competition.model.GroupScheduleModel;
import com.calvotro.qingdaofootball.match.competition.model.MatchesModel;
import com.calvotro.qingdaofootball.match.competition.model.ScheduleMatchModel;
import com.calvotro.qingdaofootball.match.competition.model.ScheduleModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ACache;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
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
 * A lazily loaded fragment: getResId supplies the layout, onRealViewLoaded binds the views, and
 * the fragment itself is the click listener for the round and phase controls. onAttach casts the
 * host to CompetitionDetailsActivity and to every callback interface declared at the bottom, so
 * the host must be that activity and must implement all five.
 */
public class ScheduleFragment extends LazyFragment implements View.OnClickListener {
    Activity mActivity;
    String competition_id;
    TextView last_round_textView;
    TextView select_rotation_textView;
    TextView next_round_textView;
    RelativeLayout left_view;
    RelativeLayout right_view;
    RecyclerView recyclerView;
    RelativeLayout type_view;
    WGallery wGallery;
    //选择某个阶段
    int stage_index = 0;
    //选择某一轮
    int round_index = 0;
    /**
     * Names of all phases in response order. The gallery adapter holds this same list instance, so
     * it is cleared and refilled in place and then notifyDataSetChanged is called; replacing the
     * list would disconnect the gallery from it.
     */
    List<String> phasesBeen = new ArrayList<>();
    //默认的
    List<ScheduleModel.ResultBean.RealRoundBean.MatchesBean> default_schedule_data = new ArrayList<>();
    /**
     * Same role as default_schedule_data, but for phase type "2": it holds the entries of the
     * current round from MatchesModel and backs DefaultGroupScheduleAdapter.
     */
    List<MatchesModel.ResultBean.RealRoundBean.MatchesBeanX> default_group_schedule_data=new ArrayList<>();
    //选择点击某一轮后
    List<ScheduleMatchModel.ResultBean> roundData = new ArrayList<>();
    /**
     * Grouped counterpart of roundData, filled from GroupScheduleModel when a phase of type "2" is
     * being browsed.
     */
    List<GroupScheduleModel.ResultBean> groupRoundData = new ArrayList<>();
    /**
     * Round display names for the selected phase. Position i here and position i in
     * competition_real_round_id describe the same round, and round_index points into both lists.
     */
    List<String> realRoundBeen = new ArrayList<>();
    /**
     * Round ids kept as strings, in the same order as realRoundBeen. These are the round_id values
     * sent by Round.
     */
    List<String> competition_real_round_id = new ArrayList<>();
    AutoLocationHorizontalAdapter autoLocationHorizontalAdapter;
    ClickScheduleCallBack clickScheduleCallBack;
    DefaultScheduleCallBack defaultScheduleCallBack;
    DefaultGroupScheduleCallBack defaultGroupScheduleCallBack;
    RoundCallBack roundCallBack;
    GroupRoundCallBack groupRoundCallBack;
    /**
     * Type and name of the phase currently being browsed. They are overwritten whenever a phase is
     * chosen in the gallery, whereas phaseType below only follows the server's current phase.
     */
    String phase_name, phase_type;
    /**
     * Label passed to the host, built as phase_name, a space, then the round name; for example "A"
     * with "R2" gives "A R2".
     */
    String phase_round;
    //加载阶段，网络请求完成后才能设置滚动的播放阶段内容
    boolean is_load_stage = false;
    /**
     * Local cache whose only use here is the "is_delayed" string flag, which decides whether the
     * round popup opens immediately or 800 ms later.
     */
    ACache aCache;
    RelativeLayout round_view;
    //上一轮
    boolean left_round = true;
    //下一轮
    boolean right_round = true;
    /**
     * Overlay view that belongs to the host activity. This fragment only hides it, when the round
     * popup is dismissed.
     */
    View transparent_black_rotation;
    PopupWindow popupWindow;
    /**
     * Parsed full schedule when the current phase type is not "2". The gallery handler reads it
     * again to list the rounds of other phases.
     */
    ScheduleModel scheduleModel;
    /**
     * Parsed full schedule when the current phase type is "2". Only one of this and scheduleModel
     * is refreshed on each load.
     */
    MatchesModel matchesModel;
    TextView no_data_view;
    LinearLayout data_view;
    /**
     * Stays "yes" until the first Round response sets it to "no". onActivityResult reads it to
     * decide between reloading the whole schedule and reloading only the selected round.
     */
    String is_default = "yes";
    View spetor;
    /**
     * phase_type of the entry with is_now_phase "1" in the raw JSON. It decides which model Gson
     * parses the response into, and the gallery handler uses it to pick which model to read. While
     * no entry is flagged it keeps its previous value (null at first), which leads to the non-"2"
     * path.
     */
    String phaseType;
    View contentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each cast below throws ClassCastException if the host does not implement that interface
        // or is not a CompetitionDetailsActivity, so attaching this fragment to any other activity
        // fails here.
        mActivity = (Activity) context;
        clickScheduleCallBack = (ClickScheduleCallBack) context;
        defaultScheduleCallBack = ((DefaultScheduleCallBack) context);
        defaultGroupScheduleCallBack = ((DefaultGroupScheduleCallBack) context);
        roundCallBack = ((RoundCallBack) context);
        groupRoundCallBack = ((GroupRoundCallBack) context);
        transparent_black_rotation = ((CompetitionDetailsActivity) context).findViewById(R.id.transparent_black_rotation);
        // competition_id is read once at attach time and reused for every full schedule request.
        competition_id = ((CompetitionDetailsActivity) context).getCompetition_id();
    }

    @Override
    protected int getResId() {
        return R.layout.schedule_fragment;
    }

    @Override
    protected void onRealViewLoaded(View view) {
        aCache = ACache.get(mActivity);
        type_view = (RelativeLayout) view.findViewById(R.id.type_view);
        spetor = (View) view.findViewById(R.id.spetor);
        data_view = (LinearLayout) view.findViewById(R.id.data_view);
        last_round_textView = (TextView) view.findViewById(R.id.last_round_textView);
        last_round_textView.setOnClickListener(this);
        select_rotation_textView = view.findViewById(R.id.select_rotation_textView);
        select_rotation_textView.setOnClickListener(this);
        next_round_textView = view.findViewById(R.id.next_round_textView);
        next_round_textView.setOnClickListener(this);
        left_view = (RelativeLayout) view.findViewById(R.id.left_view);
        left_view.setOnClickListener(this);
        right_view = (RelativeLayout) view.findViewById(R.id.right_view);
        right_view.setOnClickListener(this);
        round_view = view.findViewById(R.id.round_view);
        wGallery = (WGallery) view.findViewById(R.id.wGallery);
        // The adapter shares phasesBeen, which is still empty here; it is filled later by
        // Schedule's response.
        autoLocationHorizontalAdapter = new AutoLocationHorizontalAdapter(mActivity, phasesBeen);
        wGallery.setAdapter(autoLocationHorizontalAdapter);
        // Choosing a phase rebuilds the round lists for that phase, resets to its first round and
        // requests that round's matches.
        wGallery.setOnItemSelectedListener(new EcoGalleryAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id) {
                // The index is recorded even on the first event, when is_load_stage is still false
                // and nothing is loaded, so left_view/right_view stepping starts from the right
                // position.
                stage_index = position;
                if (is_load_stage) {
                    // The branch follows phaseType (the server's current phase), not the type of
                    // the phase just selected, so both model and adapter family stay fixed for the
                    // whole response.
                    if ("2".equals(phaseType)) {
                        if(matchesModel!=null) {
                            realRoundBeen.clear();
                            competition_real_round_id.clear();
                            // Only the entry at stage_index contributes. For example, selecting
                            // position 1 out of three phases collects the round names and ids of
                            // the second phase only.
                            for (int i = 0; i < matchesModel.getResult().size(); i++) {
                                if (i == stage_index) {
                                    //获取阶段类型
                                    phase_type = matchesModel.getResult().get(i).getPhase_type();
                                    //获取阶段名字（A组等）
                                    phase_name = matchesModel.getResult().get(i).getPhase_name();
                                    //设置real_round
                                    for (int j = 0; j < matchesModel.getResult().get(i).getReal_round().size(); j++) {
                                        realRoundBeen.add(matchesModel.getResult().get(i).getReal_round().get(j).getRound_name());
                                        competition_real_round_id.add(matchesModel.getResult().get(i).getReal_round().get(j).getCompetition_real_round_id() + "");
                                    }
                                }
                            }
                            // A new phase always starts at its first round. Both flags true means
                            // first round shown and last round not yet reached.
                            round_index = 0;
                            left_round = right_round = true;
                            // With a single round both navigation buttons lose their listeners and
                            // both arrows turn gray, so neither lastClick nor nextClick can run.
                            if (competition_real_round_id.size() == 1) {
                                last_round_textView.setOnClickListener(null);
                                next_round_textView.setOnClickListener(null);
                                changeState("#CCCCCC", R.mipmap.match_gray_left, "#CCCCCC", R.mipmap.match_gray_right);
                            } else {
                                // Listeners are attached again here because a single-round phase
                                // chosen earlier may have removed them. These anonymous listeners
                                // replace the fragment's own onClick for these two views but call
                                // the same methods.
                                changeState("#CCCCCC", R.mipmap.match_gray_left, "#222222", R.mipmap.match_black_right);
                                last_round_textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        lastClick();
                                    }
                                });

                                next_round_textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        nextClick();
                                    }
                                });
                            }
                            // A phase with no rounds hides the round bar and the list and shows
                            // the empty view instead of making a request.
                            if (realRoundBeen.size() > 0) {
                                round_view.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.VISIBLE);
                                no_data_view.setVisibility(View.GONE);
                                select_rotation_textView.setText(realRoundBeen.get(0));
                                phase_round = phase_name + " " + realRoundBeen.get(0);
                                // Requests round 0 of the selected phase with the loading
                                // indicator. The id is read from the model, and it equals
                                // competition_real_round_id.get(0) built just above.
                                Round(true, matchesModel.getResult().get(stage_index).getReal_round().get(0).getCompetition_real_round_id() + "", phase_type, phase_round);
                            } else {
                                round_view.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                no_data_view.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Mirror of the branch above, reading ScheduleModel instead of
                        // MatchesModel; the two must be kept in step when either is changed.
                        if (scheduleModel != null) {
                            realRoundBeen.clear();
                            competition_real_round_id.clear();
                            for (int i = 0; i < scheduleModel.getResult().size(); i++) {
                                if (i == stage_index) {
                                    //获取阶段类型
                                    phase_type = scheduleModel.getResult().get(i).getPhase_type();
                                    //获取阶段名字（A组等）
                                    phase_name = scheduleModel.getResult().get(i).getPhase_name();
                                    //设置real_round
                                    for (int j = 0; j < scheduleModel.getResult().get(i).getReal_round().size(); j++) {
                                        realRoundBeen.add(scheduleModel.getResult().get(i).getReal_round().get(j).getRound_name());
                                        competition_real_round_id.add(scheduleModel.getResult().get(i).getReal_round().get(j).getCompetition_real_round_id() + "");
                                    }
                                }
                            }
                            round_index = 0;
                            left_round = right_round = true;
                            if (competition_real_round_id.size() == 1) {
                                last_round_textView.setOnClickListener(null);
                                next_round_textView.setOnClickListener(null);
                                changeState("#CCCCCC", R.mipmap.match_gray_left, "#CCCCCC", R.mipmap.match_gray_right);
                            } else {
                                changeState("#CCCCCC", R.mipmap.match_gray_left, "#222222", R.mipmap.match_black_right);
                                last_round_textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        lastClick();
                                    }
                                });

                                next_round_textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        nextClick();
                                    }
                                });
                            }
                            if (realRoundBeen.size() > 0) {
                                round_view.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.VISIBLE);
                                no_data_view.setVisibility(View.GONE);
                                select_rotation_textView.setText(realRoundBeen.get(0));
                                phase_round = phase_name + " " + realRoundBeen.get(0);
                                Round(true, scheduleModel.getResult().get(stage_index).getReal_round().get(0).getCompetition_real_round_id() + "", phase_type, phase_round);
                            } else {
                                round_view.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                no_data_view.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                // Set only after the check, so the first selection event the gallery reports
                // records stage_index without requesting anything; every later event loads its
                // phase.
                is_load_stage = true;
            }

            @Override
            public void onNothingSelected(EcoGalleryAdapterView<?> parent) {

            }
        });
        no_data_view = (TextView) view.findViewById(R.id.no_data_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The match list is vertical, and its adapter is replaced wholesale by Schedule and by
        // every Round response.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //默认刷新
        Schedule(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code used by every match tap in this fragment. Only an "is_change"
        // extra equal to "yes" triggers a refresh, without the loading indicator.
        if (requestCode == 200) {
            if (data != null && data.getStringExtra("is_change").equals("yes")) {
                // Until a round has been picked, the whole schedule is refetched; after that, the
                // round at round_index of the current phase is refetched under the same label
                // format.
                if(is_default.equals("yes")){
                    Schedule(false);
                }else {
                    //获取真实轮次
                    Round(false, competition_real_round_id.get(round_index), phase_type, phase_name + " " + realRoundBeen.get(round_index));
                }
            }
        }
    }

    /**
     * Loads the full schedule for competition_id and rebuilds all state from it: the phase names,
     * the current phase's rounds, the default match list, the button states and the gallery
     * selection. It also reports the current round to the host through one of the two default
     * callbacks.
     */
    private void Schedule(boolean is_loading) {
        Map<String, String> map = new HashMap<>();
        map.put("competition_id", competition_id);
        new NetWorkUtils(mActivity).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(final String result) {
                try {
                    // The top-level "result" array holds one object per phase, each with
                    // is_now_phase, phase_type and its rounds.
                    JSONArray jsonArray = new JSONObject(result).getJSONArray("result");
                    // An empty array skips all parsing and just shows an EventScheduleAdapter over
                    // default_schedule_data.
                    if(jsonArray.length()>0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // When several phases are flagged "1", the last one wins, because each
                            // match overwrites phaseType.
                            if (jsonArray.getJSONObject(i).getString("is_now_phase").equals("1")) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                phaseType = jsonObject.getString("phase_type");
                            }
                        }
                        // Every list is cleared before refilling, so a reload triggered by
                        // onActivityResult does not append duplicates.
                        phasesBeen.clear();
                        realRoundBeen.clear();
                        competition_real_round_id.clear();
                        default_group_schedule_data.clear();
                        default_schedule_data.clear();
                        if ("2".equals(phaseType)) {
                            Gson gson = new Gson();
                            // The same response string is parsed a second time, now into the typed
                            // model that matches phaseType.
                            matchesModel = gson.fromJson(result, MatchesModel.class);
                            data_view.setVisibility(View.VISIBLE);
                            // Stays 0 when no round in the current phase is flagged is_now_round
                            // "1", so the first round is shown by default.
                            int index = 0;
                            for (int i = 0; i < matchesModel.getResult().size(); i++) {
                                phasesBeen.add(matchesModel.getResult().get(i).getPhase_name());
                                // All phases add their name to the gallery, but only the current
                                // phase adds rounds and default matches.
                                if (matchesModel.getResult().get(i).getIs_now_phase().equals("1")) {
                                    //获取阶段类型
                                    phase_type = matchesModel.getResult().get(i).getPhase_type();
                                    //获取阶段名字（A组等）
                                    phase_name = matchesModel.getResult().get(i).getPhase_name();
                                    //设置real_round
                                    for (int j = 0; j < matchesModel.getResult().get(i).getReal_round().size(); j++) {
                                        //设置轮次
                                        realRoundBeen.add(matchesModel.getResult().get(i).getReal_round().get(j).getRound_name());
                                        competition_real_round_id.add(matchesModel.getResult().get(i).getReal_round().get(j).getCompetition_real_round_id() + "");
                                        // If several rounds are flagged, index ends at the last
                                        // one, while default_group_schedule_data collects matches
                                        // from every flagged round.
                                        if (matchesModel.getResult().get(i).getReal_round().get(j).getIs_now_round().equals("1")) {
                                            index = j;
                                            //默认展示
                                            for (int k = 0; k < matchesModel.getResult().get(i).getReal_round().get(j).getMatches().size(); k++) {
                                                default_group_schedule_data.add(matchesModel.getResult().get(i).getReal_round().get(j).getMatches().get(k));
                                            }
                                        }
                                    }
                                }
                            }
                            // The phase selector is only made visible here, when there is more
                            // than one phase; this method never hides it.
                            if (phasesBeen.size() > 1) {
                                type_view.setVisibility(View.VISIBLE);
                                spetor.setVisibility(View.VISIBLE);
                            }
                            if (realRoundBeen.size() > 0) {
                                // For example, phase_name "A", rounds ["R1","R2","R3"] and index 1
                                // give phase_round "A R2" and report the id at position 1.
                                phase_round = phase_name + " " + realRoundBeen.get(index);
                                select_rotation_textView.setText(realRoundBeen.get(index));
                                defaultGroupScheduleCallBack.setDefaultGroupScheduleCallBack(phase_round, phase_type, competition_real_round_id.get(index));
                            }
                            // Button states for three rounds: index 0 gives a gray previous and
                            // dark next with flags true/true; index 1 gives both dark with
                            // false/true; index 2 gives dark previous and gray next with
                            // false/false.
                            round_index = index;
                            if (round_index > 0) {
                                if (round_index == realRoundBeen.size() - 1) {
                                    left_round = false;
                                    right_round = false;
                                    changeState("#222222", R.mipmap.match_black_left, "#CCCCCC", R.mipmap.match_gray_right);
                                } else {
                                    left_round = false;
                                    right_round = true;
                                    changeState("#222222", R.mipmap.match_black_left, "#222222", R.mipmap.match_black_right);
                                }
                            } else {
                                left_round = true;
                                right_round = true;
                                changeState("#CCCCCC", R.mipmap.match_gray_left, "#222222", R.mipmap.match_black_right);
                            }
                            // A single round overrides the state above: both buttons gray and
                            // without listeners.
                            if (competition_real_round_id.size() == 1) {
                                last_round_textView.setOnClickListener(null);
                                next_round_textView.setOnClickListener(null);
                                changeState("#CCCCCC", R.mipmap.match_gray_left, "#CCCCCC", R.mipmap.match_gray_right);
                            }
                            autoLocationHorizontalAdapter.notifyDataSetChanged();
                            // Moves stage_index and the gallery to the current phase, so the
                            // gallery opens on the phase whose rounds were just loaded.
                            for (int i = 0; i < matchesModel.getResult().size(); i++) {
                                if (matchesModel.getResult().get(i).getIs_now_phase().equals("1")) {
                                    stage_index = i;
                                    wGallery.setSelection(stage_index);
                                }
                            }
                            // Each tap reports a group position and an item position inside that
                            // group's matches list.
                            DefaultGroupScheduleAdapter my_schedule_adapter = new DefaultGroupScheduleAdapter(mActivity, default_group_schedule_data);
                            recyclerView.setAdapter(my_schedule_adapter);
                            my_schedule_adapter.setOnItemClickListener(new DefaultGroupScheduleAdapter.OnItemClickListener() {
                                @Override
                                public void OnItemClick(View view, int position, int item_position) {
                                    // Ignores a tap that follows the previous one too quickly, so
                                    // a double tap does not open two detail screens.
                                    if (Util.isFastDoubleClick()) {
                                        return;
                                    }
                                    if (default_group_schedule_data.size() > 0) {
                                        // Team ids are numeric in this model. If either side's id
                                        // is 0, a toast is shown instead of opening the details.
                                        if (default_group_schedule_data.get(position).getMatches().get(item_position).getHome_team().getTeam_id() != 0 && default_group_schedule_data.get(position).getMatches().get(item_position).getAway_team().getTeam_id() != 0) {
                                            Intent intent = new Intent(mActivity, MatchDetailsActivity.class);
                                            intent.putExtra("schedule", "schedule");
                                            intent.putExtra("match_id", default_group_schedule_data.get(position).getMatches().get(item_position).getMatch_id());
                                            intent.putExtra("live_id", default_group_schedule_data.get(position).getMatches().get(item_position).getLive_id());
                                            // Request code 200 routes the details screen's result
                                            // back to onActivityResult above.
                                            startActivityForResult(intent, 200);
                                        } else {
                                            ToastUtil.showToast(mActivity, "暂不能查看");
                                        }
                                    }
                                }
                            });
                        } else {
                            Gson gson = new Gson();
                            // Non-"2" path: the same steps as above, but using ScheduleModel, a
                            // flat match list and EventScheduleAdapter.
                            scheduleModel = gson.fromJson(result, ScheduleModel.class);
                            data_view.setVisibility(View.VISIBLE);
                            int index = 0;
                            for (int i = 0; i < scheduleModel.getResult().size(); i++) {
                                phasesBeen.add(scheduleModel.getResult().get(i).getPhase_name());
                                if (scheduleModel.getResult().get(i).getIs_now_phase().equals("1")) {
                                    //获取阶段类型
                                    phase_type = scheduleModel.getResult().get(i).getPhase_type();
                                    //获取阶段名字（A组等）
                                    phase_name = scheduleModel.getResult().get(i).getPhase_name();
                                    //设置real_round
                                    for (int j = 0; j < scheduleModel.getResult().get(i).getReal_round().size(); j++) {
                                        //设置轮次
                                        realRoundBeen.add(scheduleModel.getResult().get(i).getReal_round().get(j).getRound_name());
                                        competition_real_round_id.add(scheduleModel.getResult().get(i).getReal_round().get(j).getCompetition_real_round_id() + "");
                                        if (scheduleModel.getResult().get(i).getReal_round().get(j).getIs_now_round().equals("1")) {
                                            index = j;
                                            //默认展示
                                            for (int k = 0; k < scheduleModel.getResult().get(i).getReal_round().get(j).getMatches().size(); k++) {
                                                default_schedule_data.add(scheduleModel.getResult().get(i).getReal_round().get(j).getMatches().get(k));
                                            }
                                        }
                                    }
                                }
                            }
                            if (phasesBeen.size() > 1) {
                                type_view.setVisibility(View.VISIBLE);
                                spetor.setVisibility(View.VISIBLE);
                            }
                            // Both parallel lists are checked before index is used on them, since
                            // they are filled together.
                            if (realRoundBeen.size() > 0 && competition_real_round_id.size() > 0) {
                                select_rotation_textView.setText(realRoundBeen.get(index));
                                phase_round = phase_name + " " + realRoundBeen.get(index);
                                defaultScheduleCallBack.setDefaultScheduleCallBack(phase_round, phase_type, competition_real_round_id.get(index));
                            }
                            round_index = index;
                            if (round_index > 0) {
                                //最后一轮
                                if (round_index == realRoundBeen.size() - 1) {
                                    left_round = false;
                                    right_round = false;
                                    changeState("#222222", R.mipmap.match_black_left, "#CCCCCC", R.mipmap.match_gray_right);
                                } else {
                                    left_round = false;
                                    right_round = true;
                                    changeState("#222222", R.mipmap.match_black_left, "#222222", R.mipmap.match_black_right);
                                }
                            } else {
                                left_round = true;
                                right_round = true;
                                changeState("#CCCCCC", R.mipmap.match_gray_left, "#222222", R.mipmap.match_black_right);
                            }

                            if (competition_real_round_id.size() == 1) {
                                last_round_textView.setOnClickListener(null);
                                next_round_textView.setOnClickListener(null);
                                changeState("#CCCCCC", R.mipmap.match_gray_left, "#CCCCCC", R.mipmap.match_gray_right);
                            }
                            // Tells the gallery that phasesBeen was refilled in place.
                            autoLocationHorizontalAdapter.notifyDataSetChanged();
                            for (int i = 0; i < scheduleModel.getResult().size(); i++) {
                                if (scheduleModel.getResult().get(i).getIs_now_phase().equals("1")) {
                                    stage_index = i;
                                    wGallery.setSelection(stage_index);
                                }
                            }
                            EventScheduleAdapter my_schedule_adapter = new EventScheduleAdapter(mActivity, default_schedule_data);
                            recyclerView.setAdapter(my_schedule_adapter);
                            my_schedule_adapter.setOnItemClickListener(new EventScheduleAdapter.OnItemClickListener() {
                                @Override
                                public void OnItemClick(View view, int position) {
                                    if (Util.isFastDoubleClick()) {
                                        return;
                                    }
                                    if (default_schedule_data.size() > 0) {
                                        // In this model team ids are strings, so the check
                                        // compares with "0" instead of the number 0.
                                        if (!default_schedule_data.get(position).getHome_team().getTeam_id().equals("0") && !default_schedule_data.get(position).getAway_team().getTeam_id().equals("0")) {
                                            Intent intent = new Intent(mActivity, MatchDetailsActivity.class);
                                            intent.putExtra("schedule", "schedule");
                                            intent.putExtra("match_id", default_schedule_data.get(position).getMatch_id());
                                            intent.putExtra("live_id", default_schedule_data.get(position).getLive_id());
                                            startActivityForResult(intent, 200);
                                        } else {
                                            ToastUtil.showToast(mActivity, "暂不能查看");
                                        }
                                    }
                                }
                            });
                        }
                    }else {
                        // With no phases, the list is left showing default_schedule_data through a
                        // fresh adapter.
                        EventScheduleAdapter my_schedule_adapter = new EventScheduleAdapter(mActivity, default_schedule_data);
                        recyclerView.setAdapter(my_schedule_adapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).Get("competition/schedule", map);
    }

    //更新轮次列表 loading
    private void Round(boolean is_loading, final String round_id, final String phase_type, final String phase_name) {
        // Fetches one round's matches from the same competition/schedule path, keyed by round_id
        // instead of competition_id. The phase_name parameter receives the combined phase and
        // round label, which is passed on to the host callback unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("round_id", round_id);
        new NetWorkUtils(mActivity).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // After any round response, a later result from the details screen reloads this
                // round instead of the whole schedule.
                is_default = "no";
                // Uses the parameter (the type of the phase being browsed), which can differ from
                // phaseType when another phase is chosen in the gallery.
                if (phase_type.equals("2")) {
                    Gson gson = new Gson();
                    GroupScheduleModel groupScheduleModel = gson.fromJson(result, GroupScheduleModel.class);
                    // The list is cleared and refilled, not replaced, and a new adapter is then
                    // built around it, so the old entries never mix with the new ones.
                    if (groupRoundData.size() > 0) {
                        groupRoundData.clear();
                    }
                    for (int j = 0; j < groupScheduleModel.getResult().size(); j++) {
                        groupRoundData.add(groupScheduleModel.getResult().get(j));
                    }
                    // The host is told about the displayed round before the list adapter is
                    // swapped.
                    groupRoundCallBack.setGroupRoundCallBack(phase_name, phase_type, round_id);
                    GroupScheduleAdapter my_schedule_adapter = new GroupScheduleAdapter(mActivity, groupRoundData);
                    recyclerView.setAdapter(my_schedule_adapter);
                    my_schedule_adapter.setOnItemClickListener(new GroupScheduleAdapter.OnItemClickListener() {
                        @Override
                        public void OnItemClick(View view, int position, int item_position) {
                            if (Util.isFastDoubleClick()) {
                                return;
                            }
                            if (groupRoundData.size() > 0) {
                                // Team ids are compared as strings here; "0" on either side shows
                                // a toast instead of opening the details.
                                if (groupRoundData.get(position).getMatches().get(item_position).getHome_team().getTeam_id().equals("0") || groupRoundData.get(position).getMatches().get(item_position).getAway_team().getTeam_id().equals("0")) {
                                    ToastUtil.showToast(mActivity, "暂不能查看");
                                } else {
                                    Intent intent = new Intent(mActivity, MatchDetailsActivity.class);
                                    intent.putExtra("schedule", "schedule");
                                    intent.putExtra("match_id", groupRoundData.get(position).getMatches().get(item_position).getMatch_id());
                                    intent.putExtra("live_id", groupRoundData.get(position).getMatches().get(item_position).getLive_id());
                                    startActivityForResult(intent, 200);
                                }
                            }
                        }
                    });
                } else {
                    Gson gson = new Gson();
                    // Non-"2" path: a flat list of matches shown by ScheduleRoundAdapter, with
                    // single-position taps.
                    ScheduleMatchModel scheduleMatchModel = gson.fromJson(result, ScheduleMatchModel.class);
                    if (roundData.size() > 0) {
                        roundData.clear();
                    }
                    for (int j = 0; j < scheduleMatchModel.getResult().size(); j++) {
                        roundData.add(scheduleMatchModel.getResult().get(j));
                    }
                    // Same notification as the grouped path, sent through RoundCallBack instead.
                    roundCallBack.setRoundCallBack(phase_name, phase_type, round_id);
                    ScheduleRoundAdapter eventMatchResultForOnceAdapter = new ScheduleRoundAdapter(mActivity, roundData);
                    recyclerView.setAdapter(eventMatchResultForOnceAdapter);
                    eventMatchResultForOnceAdapter.setOnItemClickListener(new ScheduleRoundAdapter.OnItemClickListener() {
                        @Override
                        public void OnItemClick(View view, int position) {
                            if (Util.isFastDoubleClick()) {
                                return;
                            }
                            if (roundData.size() > 0) {
                                // A "0" team id on either side blocks opening the details, as in
                                // the other adapters.
                                if (roundData.get(position).getHome_team().getTeam_id().equals("0") || roundData.get(position).getAway_team().getTeam_id().equals("0")) {
                                    ToastUtil.showToast(mActivity, "暂不能查看");
                                } else {
                                    Intent intent = new Intent(mActivity, MatchDetailsActivity.class);
                                    intent.putExtra("schedule", "schedule");
                                    intent.putExtra("match_id", roundData.get(position).getMatch_id());
                                    intent.putExtra("live_id", roundData.get(position).getLive_id());
                                    startActivityForResult(intent, 200);
                                }
                            }
                        }
                    });
                }
            }
        }).Get("competition/schedule", map);
    }

    @Override
    public void onClick(View view) {
        // Single handler for the round buttons, the round picker label and the two phase arrows.
        // The round buttons may instead be served by the anonymous listeners set in the gallery
        // handler.
        switch (view.getId()) {
            case R.id.last_round_textView:
                lastClick();
                break;
            case R.id.next_round_textView:
                nextClick();
                break;
            case R.id.select_rotation_textView:
                // The host is notified first, and the label's arrow switches to "up" while the
                // popup is open; the dismiss listener switches it back.
                clickScheduleCallBack.setClickScheduleCallBack();
                select_rotation_textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.match_up_arrow, 0);
                // When the cached flag is exactly "true", the popup opens after 800 ms; any other
                // value, or no value, opens it at once.
                String delayed = aCache.getAsString("is_delayed");
                if (delayed != null && delayed.equals("true")) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initPopupWindow(select_rotation_textView);
                        }
                    }, 800);
                } else {
                    initPopupWindow(select_rotation_textView);
                }
                break;
            case R.id.left_view:
                // Steps to the previous phase and stops at 0. For example, from 0 it stays at 0,
                // and the gallery is still asked to select it.
                stage_index--;
                if (stage_index <= 0) {
                    stage_index = 0;
                }
                // Forcing the flag true makes the selection handler load the phase even if this is
                // the first selection event.
                is_load_stage = true;
                wGallery.setSelection(stage_index);
                break;
            case R.id.right_view:
                stage_index++;
                // Steps to the next phase and stops at the last index of phasesBeen.
                if (stage_index >= phasesBeen.size()) {
                    stage_index = phasesBeen.size() - 1;
                }
                is_load_stage = true;
                wGallery.setSelection(stage_index);
                break;
        }
    }

    /**
     * The first colour and drawable style the previous button (text colour and left icon), and the
     * second pair style the next button (text colour and right icon). Colours go through
     * Color.parseColor, which throws on anything that is not a valid colour string.
     */
    private void changeState(String last_color, int left_resId, String next_color, int right_resId) {
        last_round_textView.setTextColor(Color.parseColor(last_color));
        last_round_textView.setCompoundDrawablesWithIntrinsicBounds(left_resId, 0, 0, 0);
        next_round_textView.setTextColor(Color.parseColor(next_color));
        next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, right_resId, 0);
    }

    /**
     * Moves one round back and requests it. At the start, the request is sent only if round 0 was
     * not already shown, and then the previous button is grayed. For example, from index 1 of 3 it
     * loads round 0 and sets left_round true; pressing again clamps -1 to 0 and loads nothing.
     */
    private void lastClick() {
        round_index--;
        // Moving back always leaves the last round, so next is enabled again.
        right_round = true;
        // Both buttons are set dark first; the start-of-list branch then grays the previous one.
        changeState("#222222", R.mipmap.match_black_left, "#222222", R.mipmap.match_black_right);
        if (round_index <= 0) {
            round_index = 0;
            // With no rounds, the method returns here and leaves both buttons dark.
            if (realRoundBeen.size() <= round_index) {
                return;
            }
            if (!left_round) {
                select_rotation_textView.setText(realRoundBeen.get(round_index));
                Round(true, competition_real_round_id.get(round_index), phase_type, phase_name + " " + realRoundBeen.get(round_index));
            }
            changeState("#CCCCCC", R.mipmap.match_gray_left, "#222222", R.mipmap.match_black_right);
            left_round = true;
        } else {
            select_rotation_textView.setText(realRoundBeen.get(round_index));
            Round(true, competition_real_round_id.get(round_index), phase_type, phase_name + " " + realRoundBeen.get(round_index));
        }
    }

    /**
     * Moves one round forward and requests it. At the end, the request is sent only if the last
     * round was not already shown, and then the next button is grayed. For example, from index 1
     * of 3 it moves to 2, loads it and sets right_round false; pressing again loads nothing.
     */
    private void nextClick() {
        round_index++;
        left_round = false;
        changeState("#222222", R.mipmap.match_black_left, "#222222", R.mipmap.match_black_right);
        if (round_index >= competition_real_round_id.size() - 1) {
            round_index = competition_real_round_id.size() - 1;
            // An empty round list makes size minus one equal -1, and the method returns without
            // indexing.
            if (round_index < 0) {
                return;
            }
            if (right_round) {
                select_rotation_textView.setText(realRoundBeen.get(round_index));
                Round(true, competition_real_round_id.get(round_index), phase_type, phase_name + " " + realRoundBeen.get(round_index));
            }
            changeState("#222222", R.mipmap.match_black_left, "#CCCCCC", R.mipmap.match_gray_right);
            right_round = false;
        } else {
            select_rotation_textView.setText(realRoundBeen.get(round_index));
            Round(true, competition_real_round_id.get(round_index), phase_type, phase_name + " " + realRoundBeen.get(round_index));
        }
    }

    /**
     * Opens a drop-down below the given view that lists the phase's rounds, with the current one
     * highlighted. Choosing an entry jumps straight to that round. The window and its content view
     * are created on the first call and reused afterwards.
     */
    private void initPopupWindow(View view) {
        if (popupWindow == null) {
            contentView = LayoutInflater.from(mActivity).inflate(
                    R.layout.rotation_pop, null);
            popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        ColorDrawable dw = new ColorDrawable(1);
        popupWindow.setBackgroundDrawable(dw);
        // The window alpha is set to fully opaque both when showing and on dismiss, so the
        // activity is never left dimmed.
        WindowManager.LayoutParams params = mActivity.getWindow()
                .getAttributes();
        params.alpha = 1f;
        mActivity.getWindow().setAttributes(params);
        // 设置弹出winodw可获取焦点
        popupWindow.setFocusable(true);
        // Touches outside the window dismiss it, which runs the dismiss listener below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view);
        popupWindow.update();
        // Dismissal resets everything the opening changed: the host overlay is hidden, the arrow
        // points down again and is_delayed is stored as "false", so the next opening is immediate
        // unless the flag is set to "true" again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                transparent_black_rotation.setVisibility(View.GONE);
                select_rotation_textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.match_down_arrow, 0);
                ACache.get(mActivity).put("is_delayed", "false");
                WindowManager.LayoutParams params = mActivity.getWindow()
                        .getAttributes();
                params.alpha = 1f;
                mActivity.getWindow().setAttributes(params);
            }
        });
        // A tap on the popup's root view, outside the list rows, also closes it.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        RecyclerView rotation_recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        rotation_recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // A fresh adapter over realRoundBeen is built on every opening, so it shows the rounds of
        // whichever phase is selected at that moment.
        EventRotationAdapter my_schedule_adapter = new EventRotationAdapter(mActivity, realRoundBeen);
        rotation_recyclerView.setAdapter(my_schedule_adapter);
        my_schedule_adapter.setSeclection(round_index);
        my_schedule_adapter.notifyDataSetChanged();
        my_schedule_adapter.setOnItemClickListener(new EventRotationAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // The popup closes before the state update. Button states then follow the same
                // table as in Schedule, based on the tapped position.
                popupWindow.dismiss();
                round_index = position;
                my_schedule_adapter.setSeclection(round_index);
                my_schedule_adapter.notifyDataSetChanged();
                if (round_index > 0) {
                    //最后一轮
                    if (round_index == competition_real_round_id.size() - 1) {
                        left_round = false;
                        right_round = false;
                        changeState("#222222", R.mipmap.match_black_left, "#CCCCCC", R.mipmap.match_gray_right);
                    } else {
                        left_round = false;
                        right_round = true;
                        changeState("#222222", R.mipmap.match_black_left, "#222222", R.mipmap.match_black_right);
                    }
                } else {
                    left_round = true;
                    right_round = true;
                    changeState("#CCCCCC", R.mipmap.match_gray_left, "#222222", R.mipmap.match_black_right);
                }

                // A single round grays both buttons and removes their listeners, as elsewhere.
                if (competition_real_round_id.size() == 1) {
                    last_round_textView.setOnClickListener(null);
                    next_round_textView.setOnClickListener(null);
                    changeState("#CCCCCC", R.mipmap.match_gray_left, "#CCCCCC", R.mipmap.match_gray_right);
                }
                select_rotation_textView.setText(realRoundBeen.get(round_index));
                // The chosen round is always requested, even when it is the round already shown.
                Round(true, competition_real_round_id.get(round_index), phase_type, phase_name + " " + realRoundBeen.get(round_index));
            }
        });
    }

    /**
     * Called when the round label is tapped, just before the round popup opens.
     */
    public interface ClickScheduleCallBack {
        void setClickScheduleCallBack();
    }

    /**
     * Reports the current round after a full schedule load on the non-"2" path: the label, the
     * phase type and the round id.
     */
    public interface DefaultScheduleCallBack {
        void setDefaultScheduleCallBack(String phase_round, String phase_type, String competition_real_round_id);
    }

    /**
     * Reports the current round after a full schedule load on the "2" path, with the same three
     * values.
     */
    public interface DefaultGroupScheduleCallBack {
        void setDefaultGroupScheduleCallBack(String phase_round, String phase_type, String competition_real_round_id);
    }

    /**
     * Called after each single-round response on the non-"2" path, with the label, type and round
     * id that were requested.
     */
    public interface RoundCallBack {
        void setRoundCallBack(String phase_round, String phase_type, String competition_real_round_id);
    }

    /**
     * Called after each single-round response on the "2" path, with the label, type and round id
     * that were requested.
     */
    public interface GroupRoundCallBack {
        void setGroupRoundCallBack(String phase_round, String phase_type, String competition_real_round_id);
    }
}
