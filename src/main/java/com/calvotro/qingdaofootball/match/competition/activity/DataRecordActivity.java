/*
 * Shows a match's header (teams, logos, score) and its event list grouped by stage, then lets the
 * user add, edit or score events and end the match. Two GET requests fill the screen.
 * `Request_Data` writes the header fields and score views. `War_Situation` refills the `dataBeen`
 * list shared with the adapter and rebuilds the per-side penalty-round lists. Tapping an item or
 * an add button opens `AddEventActivity` (request 100), and tapping the score opens
 * `EntryScoreActivity` (request 200). `onActivityResult` re-runs the requests when a child screen
 * reports a change. `endMatch` either POSTs the end of the match or simply closes, depending on
 * `live_step` and `is_have_data`.
 */
package com.calvotro.qingdaofootball.match.competition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.match.competition.adapter.DataRecordAdapter;
import com.calvotro.qingdaofootball.match.competition.model.MatchContentModel;
import com.calvotro.qingdaofootball.match.competition.model.OutsModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ACache;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.AlertViewDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DataRecordActivity extends BaseActivity implements View.OnClickListener {

    ImageView nav_left_image, home_team_image, away_team_image;

    TextView home_team_name, away_team_name, home_normal_score, normal_colon, away_normal_score, home_penalty_shootout_score,
            penalty_shootout_colon, away_penalty_shootout_score, add_home_team_data, add_away_team_data;

    RecyclerView recyclerView;
    DataRecordAdapter adapter;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place and never
     * reassigned; `notifyDataSetChanged` then sees the new items.
     */
    List<OutsModel.ResultBean.DataBean> dataBeen = new ArrayList<>();

    LinearLayout penalty_view;

    /**
     * Filled from the real_time_info response and forwarded as extras to `EntryScoreActivity`, so
     * they are null until the first `Request_Data` succeeds; `is_change` becomes "yes" once a
     * child screen reports a refresh or save.
     */
    String match_id, home_team_id, away_team_id, home_team_image_url, away_team_image_url, is_change = "no", home_score, away_score, home_result, away_result, home_normal_result, away_normal_result, home_penalty_result
            , away_penalty_result, manual_score, manual_normal_result, manual_penalty_result, live_step;

    ACache mCache;
    /**
     * True when at least one stage returned by war_situation has a non-empty live list; it picks
     * the end-button state and the `endMatch` path.
     */
    boolean is_have_data;
    Button over_button;
    /**
     * The `when_happen` values, parsed as ints, of every shootout-stage entry that has a home or
     * away record; used to choose the round number for the next shootout event of that side.
     */
    List<Integer> home_penalty_shootout_rounds = new ArrayList<>(), away_penalty_shootout_rounds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_record_layout);
        initNavigationLayout("数据记录", 0, "");
        // `initData` must run first because `match_id` is used in the request URLs and intents;
        // `findView` must run before the requests because their callbacks write into the views and
        // the adapter.
        initData();
        findView();
        //请求赛事数据
        Request_Data(true);
        //请求赛况数据
        War_Situation(false);
    }


    private void initData() {
        // `live_step` may be absent from the intent, so every later comparison against "6" checks
        // it for null first.
        mCache = ACache.get(this);
        match_id = getIntent().getStringExtra("match_id");
        live_step = getIntent().getStringExtra("live_step");
    }

    private void findView() {
        nav_left_image = (ImageView) findViewById(R.id.nav_left_image);
        nav_left_image.setOnClickListener(this);
        add_home_team_data = (TextView) findViewById(R.id.add_home_team_data);
        add_home_team_data.setOnClickListener(this);
        add_away_team_data = (TextView) findViewById(R.id.add_away_team_data);
        add_away_team_data.setOnClickListener(this);
        home_team_name = (TextView) findViewById(R.id.home_team_name);
        home_team_image = (ImageView) findViewById(R.id.home_team_image);
        away_team_name = (TextView) findViewById(R.id.away_team_name);
        away_team_image = (ImageView) findViewById(R.id.away_team_image);


        home_normal_score = (TextView) findViewById(R.id.home_normal_score);
        // The two score numbers and the colon share the font from `Util.font`; the shootout score
        // views keep the layout's font.
        home_normal_score.setTypeface(Util.font(this));
        normal_colon = (TextView) findViewById(R.id.normal_colon);
        normal_colon.setTypeface(Util.font(this));
        away_normal_score = (TextView) findViewById(R.id.away_normal_score);
        away_normal_score.setTypeface(Util.font(this));
        penalty_view = (LinearLayout) findViewById(R.id.penalty_view);
        home_penalty_shootout_score = (TextView) findViewById(R.id.home_penalty_shootout_score);
        penalty_shootout_colon = (TextView) findViewById(R.id.penalty_shootout_colon);
        away_penalty_shootout_score = (TextView) findViewById(R.id.away_penalty_shootout_score);
        // 点击比分录入比分
        ((View) penalty_view.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever the header currently holds is passed on, including nulls if the header
                // request has not returned yet; the reply comes back under request code 200 and
                // refreshes only the header.
                startActivityForResult(new Intent(DataRecordActivity.this, EntryScoreActivity.class).putExtra("match_id", match_id)
                        .putExtra("home_team_name", home_team_name.getText().toString()).putExtra("away_team_name", away_team_name.getText().toString())
                        .putExtra("home_team_image", home_team_image_url).putExtra("away_team_image", away_team_image_url)
                        .putExtra("manual_score", manual_score).putExtra("manual_normal_result", manual_normal_result).putExtra("manual_penalty_result", manual_penalty_result)
                        .putExtra("home_normal_result", home_normal_result).putExtra("away_normal_result", away_normal_result)
                        .putExtra("home_penalty_result", home_penalty_result).putExtra("away_penalty_result", away_penalty_result)
                        .putExtra("home_score", home_score).putExtra("away_score", away_score), 200);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(DataRecordActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off so that an enclosing scroll container moves the list as one
        // piece.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new DataRecordAdapter(DataRecordActivity.this, dataBeen);
        recyclerView.setAdapter(adapter);
        // Editing a home event: everything is read from the first entry of `home_live` of the
        // tapped item (`type_position`) inside the tapped stage (`position`), so that list must be
        // non-empty for any item the adapter reports as a home tap.
        adapter.setOnHomeTeamItemClickListener(new DataRecordAdapter.setOnHomeTeamItemClickListener() {
            @Override
            public void OnItemClick(View v, int position, int type_position) {
                Intent intent = new Intent(DataRecordActivity.this, AddEventActivity.class);
                intent.putExtra("match_id", dataBeen.get(position).getLive().get(type_position).getHome_live().get(0).getMatch_id());
                intent.putExtra("match_live_id", dataBeen.get(position).getLive().get(type_position).getHome_live().get(0).getMatch_live_id());
                intent.putExtra("team_id", dataBeen.get(position).getLive().get(type_position).getHome_live().get(0).getTeam_id());
                intent.putExtra("when_happen", dataBeen.get(position).getLive().get(type_position).getWhen_happen());
                intent.putExtra("team", "home_team");
                intent.putExtra("title", "修改主队数据");

                // Appending "" turns the type into a string, so the checks below compare text and
                // work whatever numeric or string type the getter returns.
                String type = dataBeen.get(position).getLive().get(type_position).getHome_live().get(0).getType() + "";
                // For types 18 or 19 the entry keeps its own `when_happen` as its round. For any
                // other type the next free home round is computed below, and when no home shootout
                // rounds exist no count is sent at all.
                if (type.equals("18") || type.equals("19")) {
                    intent.putExtra("penalty_shootout_count", dataBeen.get(position).getLive().get(type_position).getWhen_happen());
                } else {
                    // Finds the highest used round, then takes the first unused round between 1
                    // and that maximum. For example, rounds [1,2,4] give a max of 4 and "3,", so
                    // "3" is sent; rounds [1,2,3] give "", so 3+1 = "4" is sent.
                    if (home_penalty_shootout_rounds.size() > 0) {
                        int home_penalty = home_penalty_shootout_rounds.get(0);
                        for (int i = 0; i < home_penalty_shootout_rounds.size(); i++) {
                            if (home_penalty_shootout_rounds.get(i) > home_penalty) {
                                home_penalty = home_penalty_shootout_rounds.get(i);
                            }
                        }
                        String removedNums = getRemoveNums(home_penalty_shootout_rounds, home_penalty);
                        if (removedNums.length() > 0) {
                            // The gap string always ends in a comma, so the text before the first
                            // comma is the smallest missing round.
                            intent.putExtra("penalty_shootout_count", removedNums.substring(0, removedNums.indexOf(",")));
                        } else {
                            intent.putExtra("penalty_shootout_count", "" + (home_penalty + 1));
                        }
                    }
                }

                intent.putExtra("step", dataBeen.get(position).getLive().get(type_position).getHome_live().get(0).getStep());
                // Types 10 and 11 are both sent as "11" with the player order swapped: entry 0
                // becomes the second player and entry 1, when present, the first. Every other type
                // keeps its own type and sends entry 0 as first and entry 1 as second.
                if (type.equals("10") || type.equals("11")) {
                    intent.putExtra("type", "11");
                    intent.putExtra("second_user_id", dataBeen.get(position).getLive().get(type_position).getHome_live().get(0).getUser_id());
                    intent.putExtra("second_player_number", dataBeen.get(position).getLive().get(type_position).getHome_live().get(0).getPlayer_number());
                    if (dataBeen.get(position).getLive().get(type_position).getHome_live().size() > 1) {
                        intent.putExtra("first_user_id", dataBeen.get(position).getLive().get(type_position).getHome_live().get(1).getUser_id());
                        intent.putExtra("first_player_number", dataBeen.get(position).getLive().get(type_position).getHome_live().get(1).getPlayer_number());
                    }
                } else {
                    intent.putExtra("type", dataBeen.get(position).getLive().get(type_position).getHome_live().get(0).getType());
                    intent.putExtra("first_user_id", dataBeen.get(position).getLive().get(type_position).getHome_live().get(0).getUser_id());
                    intent.putExtra("first_player_number", dataBeen.get(position).getLive().get(type_position).getHome_live().get(0).getPlayer_number());
                    if (dataBeen.get(position).getLive().get(type_position).getHome_live().size() > 1) {
                        intent.putExtra("second_user_id", dataBeen.get(position).getLive().get(type_position).getHome_live().get(1).getUser_id());
                        intent.putExtra("second_player_number", dataBeen.get(position).getLive().get(type_position).getHome_live().get(1).getPlayer_number());
                    }
                }

                // Request 100 makes `onActivityResult` reload both the header and the event list
                // when the edit screen answers "is_refresh" = "yes".
                startActivityForResult(intent, 100);
            }
        });
        // Mirrors the home handler using `away_live`, `away_penalty_shootout_rounds` and the away
        // title, including the 18/19 round rule and the 10/11 player swap.
        adapter.setOnAwayTeamItemClickListener(new DataRecordAdapter.setOnAwayTeamItemClickListener() {
            @Override
            public void OnItemClick(View v, int position, int type_position) {
                Intent intent = new Intent(DataRecordActivity.this, AddEventActivity.class);
                intent.putExtra("match_id", dataBeen.get(position).getLive().get(type_position).getAway_live().get(0).getMatch_id());
                intent.putExtra("match_live_id", dataBeen.get(position).getLive().get(type_position).getAway_live().get(0).getMatch_live_id());
                intent.putExtra("team_id", dataBeen.get(position).getLive().get(type_position).getAway_live().get(0).getTeam_id());
                intent.putExtra("when_happen", dataBeen.get(position).getLive().get(type_position).getWhen_happen());
                intent.putExtra("team", "away_team");
                intent.putExtra("title", "修改客队数据");

                String type = dataBeen.get(position).getLive().get(type_position).getAway_live().get(0).getType() + "";
                if (type.equals("18") || type.equals("19")) {
                    intent.putExtra("penalty_shootout_count", dataBeen.get(position).getLive().get(type_position).getWhen_happen());
                } else {
                    if (away_penalty_shootout_rounds.size() > 0) {
                        int away_penalty = away_penalty_shootout_rounds.get(0);
                        for (int i = 0; i < away_penalty_shootout_rounds.size(); i++) {
                            if (away_penalty_shootout_rounds.get(i) > away_penalty) {
                                away_penalty = away_penalty_shootout_rounds.get(i);
                            }
                        }
                        // Same gap search as the home side. For example, away rounds [2,3] give a
                        // max of 3; round 0 is always marked used and round 1 is free, so "1" is
                        // sent.
                        String removedNums = getRemoveNums(away_penalty_shootout_rounds, away_penalty);
                        if (removedNums.length() > 0) {
                            intent.putExtra("penalty_shootout_count", removedNums.substring(0, removedNums.indexOf(",")));
                        } else {
                            intent.putExtra("penalty_shootout_count", "" + (away_penalty + 1));
                        }
                    }
                }
                intent.putExtra("step", dataBeen.get(position).getLive().get(type_position).getAway_live().get(0).getStep());

                if (type.equals("10") || type.equals("11")) {
                    intent.putExtra("type", "11");
                    intent.putExtra("second_user_id", dataBeen.get(position).getLive().get(type_position).getAway_live().get(0).getUser_id());
                    intent.putExtra("second_player_number", dataBeen.get(position).getLive().get(type_position).getAway_live().get(0).getPlayer_number());
                    if (dataBeen.get(position).getLive().get(type_position).getAway_live().size() > 1) {
                        intent.putExtra("first_user_id", dataBeen.get(position).getLive().get(type_position).getAway_live().get(1).getUser_id());
                        intent.putExtra("first_player_number", dataBeen.get(position).getLive().get(type_position).getAway_live().get(1).getPlayer_number());
                    }
                } else {
                    intent.putExtra("type", dataBeen.get(position).getLive().get(type_position).getAway_live().get(0).getType());
                    intent.putExtra("first_user_id", dataBeen.get(position).getLive().get(type_position).getAway_live().get(0).getUser_id());
                    intent.putExtra("first_player_number", dataBeen.get(position).getLive().get(type_position).getAway_live().get(0).getPlayer_number());
                    if (dataBeen.get(position).getLive().get(type_position).getAway_live().size() > 1) {
                        intent.putExtra("second_user_id", dataBeen.get(position).getLive().get(type_position).getAway_live().get(1).getUser_id());
                        intent.putExtra("second_player_number", dataBeen.get(position).getLive().get(type_position).getAway_live().get(1).getPlayer_number());
                    }
                }

                startActivityForResult(intent, 100);
            }
        });

        // No click listener is attached here; `War_Situation` decides whether the button responds
        // once the event list has loaded.
        over_button = (Button) findViewById(R.id.over_button);
    }

    /**
     * Fetches real_time_info for the match and copies team ids, logos, names and every score field
     * into the fields that the score-entry intent and the end-match dialog text read later.
     * `is_loading` only controls the loading indicator.
     */
    public void Request_Data(boolean is_loading) {
        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        netWorkUtils.Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String data) {
                MatchContentModel matchContentModel = new Gson().fromJson(data, MatchContentModel.class);
                home_team_id = matchContentModel.getResult().getMatch_info().getHome_team_id();
                away_team_id = matchContentModel.getResult().getMatch_info().getAway_team_id();
                home_team_image_url = matchContentModel.getResult().getMatch_info().getHome_team_image();
                away_team_image_url = matchContentModel.getResult().getMatch_info().getAway_team_image();

                // `Util.ishttp` prepares the image path before loading; the team default image is
                // used both as placeholder and on error, and the last argument, 4, is passed
                // through to the loader.
                GlideLoadUtils.getInstance().GlideImage(DataRecordActivity.this, Util.ishttp(matchContentModel.getResult().getMatch_info().getHome_team_image()), home_team_image, R.mipmap.team_default_image, R.mipmap.team_default_image, 4);
                GlideLoadUtils.getInstance().GlideImage(DataRecordActivity.this, Util.ishttp(matchContentModel.getResult().getMatch_info().getAway_team_image()), away_team_image, R.mipmap.team_default_image, R.mipmap.team_default_image, 4);
                home_team_name.setText(matchContentModel.getResult().getMatch_info().getHome_team_name());
                away_team_name.setText(matchContentModel.getResult().getMatch_info().getAway_team_name());
                home_score = matchContentModel.getResult().getMatch_info().getHome_score();
                away_score = matchContentModel.getResult().getMatch_info().getAway_score();
                home_result = matchContentModel.getResult().getMatch_info().getHome_result();
                away_result = matchContentModel.getResult().getMatch_info().getAway_result();
                home_normal_result = matchContentModel.getResult().getMatch_info().getHome_normal_result();
                away_normal_result = matchContentModel.getResult().getMatch_info().getAway_normal_result();
                home_penalty_result = matchContentModel.getResult().getMatch_info().getHome_penalty_result();
                away_penalty_result = matchContentModel.getResult().getMatch_info().getAway_penalty_result();
                manual_score = matchContentModel.getResult().getMatch_info().getManual_score();
                manual_normal_result = matchContentModel.getResult().getMatch_info().getManual_normal_result();
                manual_penalty_result = matchContentModel.getResult().getMatch_info().getManual_penalty_result();

                // When either side's result is missing or empty, the score digits and shootout row
                // are hidden and the colon view shows "VS" instead of a score.
                if ((home_result == null || home_result.length() <= 0) || (away_result == null || away_result.length() <= 0)) {
                    penalty_view.setVisibility(View.GONE);
                    home_normal_score.setVisibility(View.GONE);
                    away_normal_score.setVisibility(View.GONE);
                    normal_colon.setText("VS");
                } else {
                    home_normal_score.setVisibility(View.VISIBLE);
                    away_normal_score.setVisibility(View.VISIBLE);
                    home_normal_score.setText(home_result);
                    normal_colon.setText(":");
                    away_normal_score.setText(away_result);
                    // The shootout row appears only when both penalty results are non-empty;
                    // otherwise only the normal score stays visible.
                    if ((home_penalty_result != null && home_penalty_result.length() > 0) && (away_penalty_result != null && away_penalty_result.length() > 0)) {
                        penalty_view.setVisibility(View.VISIBLE);
                        home_penalty_shootout_score.setText(home_penalty_result);
                        penalty_shootout_colon.setText(":");
                        away_penalty_shootout_score.setText(away_penalty_result);
                    } else {
                        penalty_view.setVisibility(View.GONE);
                    }
                }
            }
        }).Get("match/" + match_id + "/real_time_info");
    }

    /**
     * Fetches war_situation, replaces the shared list with the returned stages, recomputes
     * `is_have_data` and the shootout rounds, sets up the end button, and then redraws the list.
     */
    public void War_Situation(boolean is_loading) {
        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        netWorkUtils.Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String data) {
                OutsModel outsModel = new Gson().fromJson(data, OutsModel.class);
                if (dataBeen.size() > 0) {
                    dataBeen.clear();
                }
                is_have_data = false;
                // A stage counts toward `is_have_data` only if its live list is non-empty; stages
                // with no events are still added to the list at this point.
                for (int i = 0; i < outsModel.getResult().getData().size(); i++) {
                    dataBeen.add(outsModel.getResult().getData().get(i));
                    if (outsModel.getResult().getData().get(i).getLive().size() > 0) {
                        is_have_data = true;
                    }
                }

                // Both round lists are cleared before rebuilding, so repeated refreshes never
                // accumulate stale rounds.
                if (home_penalty_shootout_rounds.size() > 0) {
                    home_penalty_shootout_rounds.clear();
                }
                if (away_penalty_shootout_rounds.size() > 0) {
                    away_penalty_shootout_rounds.clear();
                }

                // Rounds are taken only from the stage whose name is "点球大战". `when_happen` of each
                // entry there must parse as an integer, or `parseInt` throws inside the callback.
                for (int i = 0; i < outsModel.getResult().getData().size(); i++) {
                    if (outsModel.getResult().getData().get(i).getStep_name().equals("点球大战")) {
                        for (int j = 0; j < outsModel.getResult().getData().get(i).getLive().size(); j++) {
                            // A single item can hold both a home and an away record; its round is
                            // then added to both lists.
                            if (outsModel.getResult().getData().get(i).getLive().get(j).getHome_live().size() > 0) {
                                int home_penalty = Integer.parseInt(outsModel.getResult().getData().get(i).getLive().get(j).getWhen_happen());
                                home_penalty_shootout_rounds.add(home_penalty);
                            }
                            if (outsModel.getResult().getData().get(i).getLive().get(j).getAway_live().size() > 0) {
                                int away_penalty = Integer.parseInt(outsModel.getResult().getData().get(i).getLive().get(j).getWhen_happen());
                                away_penalty_shootout_rounds.add(away_penalty);
                            }
                        }
                    }
                }
                // Button states: with events, it is always clickable, reading "保存" when
                // `live_step` is "6" and "结束比赛" otherwise. Without events, "保存" stays clickable,
                // but "结束比赛" loses its listener and turns gray.
                if (is_have_data) {
                    if (live_step != null && live_step.equals("6")) {
                        over_button.setText("保存");
                        over_button.setOnClickListener(DataRecordActivity.this);
                        over_button.setBackgroundResource(R.drawable.btn_click_22dp_selector);
                    } else {
                        over_button.setText("结束比赛");
                        over_button.setOnClickListener(DataRecordActivity.this);
                        over_button.setBackgroundResource(R.drawable.btn_click_22dp_selector);
                    }
                } else {
                    // With no events anywhere, the stages just added are dropped again, so the
                    // list shows nothing even if empty stages were returned.
                    dataBeen.clear();
                    if (live_step != null && live_step.equals("6")) {
                        over_button.setText("保存");
                        over_button.setOnClickListener(DataRecordActivity.this);
                        over_button.setBackgroundResource(R.drawable.btn_click_22dp_selector);
                    } else {
                        over_button.setText("结束比赛");
                        over_button.setOnClickListener(null);
                        over_button.setBackgroundResource(R.drawable.ccgray_radius_22dp);
                    }
                }
                // Called last so the adapter redraws only after the list and the button state are
                // both final.
                adapter.notifyDataSetChanged();
            }
        }).Get("match/" + match_id + "/war_situation");
    }

    /**
     * POSTs the end of the match. On success it stores live_step "6" in the cache, then returns
     * result 200 with "is_change" = "yes" and closes the screen. On failure nothing here runs and
     * the screen stays open.
     */
    public void End_match_data() {
        NetWorkUtils netWorkUtils = new NetWorkUtils(this);
        netWorkUtils.Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String data) {
                mCache.put("live_step", "6");
                Intent intent = new Intent();
                intent.putExtra("is_change", "yes");
                setResult(200, intent);
                finish();
            }
        }).Post("match/" + match_id + "/end");
    }

    /**
     * Returns, as comma-terminated text, every round from 1 to `totalCount` that is not in
     * `usedNums`. Index 0 is pre-marked so 0 is never reported. Every used value must lie between
     * 0 and `totalCount`, which the callers ensure by passing the list's own maximum. For example,
     * used [1,3,5] with total 5 marks 0,1,3,5 and returns "2,4,".
     */
    private static String getRemoveNums(List<Integer> usedNums, int totalCount) {
        int[] array = new int[totalCount + 1];
        array[0] = 1;
        for (int i = 0; i < usedNums.size(); i++) {
            array[usedNums.get(i)] = 1;
        }
        String getNums = "";
        for (int i = 0; i < array.length; i++) {
            if (array[i] != 1) {
                getNums = getNums + i + ",";
            }
        }
        return getNums;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same confirm-or-close logic as the nav button instead of
        // finishing directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            endMatch();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_home_team_data:
                // Adding a home event during or after a shootout: the new event is given the
                // lowest missing home round, or max+1 when rounds 1..max are all used, as in the
                // edit handler.
                if (home_penalty_shootout_rounds.size() > 0) {
                    int max = home_penalty_shootout_rounds.get(0);
                    for (int i = 0; i < home_penalty_shootout_rounds.size(); i++) {
                        if (home_penalty_shootout_rounds.get(i) > max) {
                            max = home_penalty_shootout_rounds.get(i);
                        }
                    }
                    String removedNums = getRemoveNums(home_penalty_shootout_rounds, max);
                    Intent home_intent = new Intent(DataRecordActivity.this, AddEventActivity.class);
                    home_intent.putExtra("match_id", match_id);
                    home_intent.putExtra("team_id", home_team_id);
                    home_intent.putExtra("team", "home_team");
                    home_intent.putExtra("title", "添加主队数据");
                    if (removedNums.length() > 0) {
                        home_intent.putExtra("penalty_shootout_count", removedNums.substring(0, removedNums.indexOf(",")));
                    } else {
                        home_intent.putExtra("penalty_shootout_count", "" + (max + 1));
                    }
                    startActivityForResult(home_intent, 100);
                } else {
                    Intent home_intent = new Intent(DataRecordActivity.this, AddEventActivity.class);
                    home_intent.putExtra("match_id", match_id);
                    home_intent.putExtra("team_id", home_team_id);
                    home_intent.putExtra("team", "home_team");
                    home_intent.putExtra("title", "添加主队数据");
                    startActivityForResult(home_intent, 100);
                }
                break;
            case R.id.add_away_team_data:
                // Away mirror of the add flow, using the away rounds, `away_team_id` and the away
                // title.
                if (away_penalty_shootout_rounds.size() > 0) {
                    int max = away_penalty_shootout_rounds.get(0);
                    for (int i = 0; i < away_penalty_shootout_rounds.size(); i++) {
                        if (away_penalty_shootout_rounds.get(i) > max) {
                            max = away_penalty_shootout_rounds.get(i);
                        }
                    }
                    String removedNums = getRemoveNums(away_penalty_shootout_rounds, max);
                    Intent away_intent = new Intent(DataRecordActivity.this, AddEventActivity.class);
                    away_intent.putExtra("match_id", match_id);
                    away_intent.putExtra("team_id", away_team_id);
                    away_intent.putExtra("team", "away_team");
                    away_intent.putExtra("title", "添加客队数据");
                    if (removedNums.length() > 0) {
                        away_intent.putExtra("penalty_shootout_count", removedNums.substring(0, removedNums.indexOf(",")));
                    } else {
                        away_intent.putExtra("penalty_shootout_count", "" + (max + 1));
                    }
                    startActivityForResult(away_intent, 100);
                } else {
                    Intent away_intent = new Intent(DataRecordActivity.this, AddEventActivity.class);
                    away_intent.putExtra("match_id", match_id);
                    away_intent.putExtra("team_id", away_team_id);
                    away_intent.putExtra("team", "away_team");
                    away_intent.putExtra("title", "添加客队数据");
                    startActivityForResult(away_intent, 100);
                }
                break;
            // Both the end button and the nav-left image lead to the same `endMatch` decision.
            case R.id.over_button:
                endMatch();
                break;
            case R.id.nav_left_image:
                endMatch();
                break;
        }
    }

    /**
     * Three paths. When `live_step` is "6", a save confirmation is shown. Otherwise, with events,
     * an end confirmation is shown. Otherwise the screen closes right away with "is_change" =
     * "yes". Both dialogs quote `home_result` and `away_result`, which read "null" if the header
     * has not loaded, and confirming either one calls `End_match_data`.
     */
    private void endMatch() {
        if (live_step != null && live_step.equals("6")) {
            AlertViewDialog alertViewDialog = new AlertViewDialog(DataRecordActivity.this, "保存本场记录", "确定以 " + home_result + " : " + away_result + " 保存本场比赛的数据记录吗？", "确定", "取消");
            alertViewDialog.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                @Override
                public void onOkListener() {
                    End_match_data();
                }

                @Override
                public void onCancelListener() {

                }
            });
            alertViewDialog.show();
        } else {
            if (is_have_data) {
                AlertViewDialog alertViewDialog = new AlertViewDialog(DataRecordActivity.this, "结束本场记录", "确定以 " + home_result + " : " + away_result + " 结束本场比赛的数据记录吗？", "确定", "取消");
                alertViewDialog.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                    @Override
                    public void onOkListener() {
                        End_match_data();
                    }

                    @Override
                    public void onCancelListener() {

                    }
                });
                alertViewDialog.show();
            } else {
                // With no events the match is not ended on the server; the caller is still told
                // something changed, with result 200.
                Intent data = new Intent();
                data.putExtra("is_change", "yes");
                setResult(200, data);
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 (add or edit event) reloads both the header and the event list, because an
        // event can change the score and the shootout rounds. Each reload runs without a loading
        // indicator.
        if (requestCode == 100) {
            if (data != null && data.getStringExtra("is_refresh").equals("yes")) {
                is_change = "yes";
                //请求赛事数据
                Request_Data(false);
                //请求赛况数据
                War_Situation(false);
            }
        } else if (requestCode == 200) {
            // Request 200 (score entry) reloads only the header, since the event list is not
            // affected by manual score entry.
            if (data != null && data.getStringExtra("is_save").equals("yes")) {
                is_change = "yes";
                //请求赛事数据
                Request_Data(false);
            }
        }
    }
}
