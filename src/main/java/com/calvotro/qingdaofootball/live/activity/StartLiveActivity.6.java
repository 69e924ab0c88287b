package com.calvotro.qingdaofootball.live.activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.aliyun.player.AliPlayer;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.MatchSettingDialog;
import com.calvotro.qingdaofootball.view.pop.LeftLiveModePop;
import com.calvotro.qingdaofootball.view.pop.LeftPop;
import com.calvotro.qingdaofootball.view.pop.LeftSharePop;
import com.calvotro.qingdaofootball.view.pop.RightPop;
import com.example.livelibrary.LiveHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartLiveActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Running score, changed by taps and by the settings pop and sent in full with every score
     * event.
     */
    int home_score = 0;
    int away_score = 0;
    /**
     * Preset length of each stage, used as the default time when that stage is started.
     */
    int first_half_time = 0;
    int second_half_time = 0;
    int extra_time_up = 0;
    int extra_time_down = 0;

    TextView tv_refresh;

    RelativeLayout rv_home;
    TextView tv_home_team_name;
    RelativeLayout rv_away;
    TextView tv_away_team_name;

    /**
     * Match state handed to RightPop. Values set here are 6 for paused, 7 for resumed and 8 for
     * ended.
     */
    int match_state = 0;
    ImageView img_set;
    String live_id = "";
    String target_type;
    /**
     * Label of the stage chosen last. Its substrings drive match_step, stage_title and whether
     * half-time rest is offered.
     */
    String now_match_stage = "继续上半场";
    String stage_title = "上半场";
    /**
     * Step sent with stage events: 1 first half, 2 second half, 3 and 4 the extra-time halves, 5
     * the shootout.
     */
    String match_step = "";

    RelativeLayout rv_live_data_interaction;
    RelativeLayout rv_penalty_shootout;
    RelativeLayout rv_match_state_stage;

    LiveHelper mLiveHelper;
    TextView tv_home_goal;
    TextView tv_away_goal;
    TextView tv_home_miss_goal;
    TextView tv_away_miss_goal;

    TextView tv_intermission;
    boolean is_intermission = false;
    /**
     * Half-time rest flag as sent: 0 no, 1 yes.
     */
    int is_rest;
    boolean match_is_pause = false;
    String live_mode;
    boolean is_start_match = false;
    boolean is_penalty_shootout = false;
    /**
     * Starts true, so the stream counts as paused until resumed.
     */
    boolean is_pause_live = true;
    TextView tv_goal_home_team;
    TextView tv_goal_away_team;

    TextView tv_live_state;
    LinearLayout linear_goal_marvellous;
    TextView tv_score;
    TextView tv_match_state;
    TextView tv_marvellous;
    TextView tv_goal;
    TextView tv_undo_operation;
    TextView tv_live_set;
    TextView tv_activity_name;
    RelativeLayout rv_activity_name;

    ImageView img_look_live_duration;
    boolean is_open_live_duration = false;

    TextView tv_change_mode;
    TextView tv_change_mode2;
    LinearLayout linear_out_live;
    LinearLayout linear_out_live2;
    ImageView img_comment;
    RecyclerView commentRecyclerView;
    boolean is_open_comment = true;
    String push_url;
    String play_url;

    RelativeLayout rv_pulling_ing_or_fail;
    RelativeLayout rv_pulling_flow;
    LinearLayout linear_pull_fail;
    /**
     * -1 means no team colour has been set.
     */
    int home_team_color = -1;
    int away_team_color = -1;
    String institution_name;
    String count;


    /**
     * Clock of the current stage. Total seconds sent are matchMinute * 60 + matchSecond.
     */
    int matchSecond;
    String tempMinute;
    String tempSecond;
    TextView tv_match_stage;
    TextView tv_right_match_stage_and_time_and_penalty;

    AliPlayer aliPlayer;

    RelativeLayout rv_start_live;
    TextView tv_match_start;

    int matchMinute;
    boolean isNetwork = true;

    String title;
    String content;
    String img_url;
    String path;

    /**
     * Recorded penalty kicks. Its size sets the next kick's index and blocks undo when it is
     * empty.
     */
    List<Map<String, String>> penaltyData = new ArrayList<>();
    boolean is_hand_break = false;

    boolean isDisplay = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_start_live: {//开播
                // Going live first shows the live-count notice with institution_name and count,
                // and lives_info_post runs only after it is confirmed.
                new MatchSettingDialog(this, "直播次数提示", institution_name, count, new MatchSettingDialog.MatchLiveCountDialogListener() {
                    @Override
                    public void OnOk() {
                        lives_info_post();
                    }

                    @Override
                    public void OnCancel() {

                    }
                }).show();
            }
            break;


            case R.id.tv_match_start://开始比赛
                // Every action that sends an event stops with a toast while isNetwork is false.
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                start_match();
                // The start event is sent after start_match has run locally.
                sendWebSocketEvent("3", "9", null);
                break;

            case R.id.linear_out_live://退出直播间
            case R.id.linear_out_live2://退出直播间
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                exitLive();
                break;
            case R.id.rv_live_data_interaction: {
                // Tapping the score panel itself dismisses it.
                rv_live_data_interaction.setVisibility(View.GONE);
            }
            break;
            case R.id.rv_home:
                if (Util.isFastDoubleClick()) {
                    return;
                }
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                // The score changes locally before the event is sent. The fast-double-click guard
                // above keeps one tap from counting twice.
                home_score++;
                tv_score.setText(home_score + "  -  " + away_score);
                showAddOne(tv_goal_home_team, "#43BE43", 220);
                // The panel is hidden 200 ms after the tap, once the +1 animation has started. The
                // no-argument Handler posts to this thread's looper, which is the UI thread inside
                // onClick.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rv_live_data_interaction.setVisibility(View.GONE);
                    }
                }, 200);
                // The event carries both running totals, not just the changed side, so a receiver
                // can take the score as sent.
                Map<String, Object> m = new HashMap<>();
                m.put("home_score", home_score);
                m.put("away_score", away_score);
                m.put("point", "1");
                sendWebSocketEvent("3", "14", m);
                break;
            case R.id.rv_away:
                if (Util.isFastDoubleClick()) {
                    return;
                }
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                away_score++;
                tv_score.setText(home_score + "  -  " + away_score);
                showAddOne(tv_goal_away_team, "#43BE43", 220);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rv_live_data_interaction.setVisibility(View.GONE);
                    }
                }, 200);
                Map<String, Object> m2 = new HashMap<>();
                m2.put("home_score", home_score);
                m2.put("away_score", away_score);
                m2.put("point", "1");
                sendWebSocketEvent("3", "14", m2);
                break;
            case R.id.tv_goal:
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                // The goal button only opens the home/away score panel. The score changes when a
                // side is tapped.
                rv_live_data_interaction.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_undo_operation:
                if (Util.isFastDoubleClick()) {
                    return;
                }
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                // Undo is refused when no penalty kick has been recorded. When there is one, the
                // undo event goes out before penalty_kick("23") updates local state.
                if (penaltyData.size() == 0) {
                    ToastUtil.showToast(this, "暂无点球可撤销");
                    return;
                }
                sendWebSocketEvent("3", "23", null);
                penalty_kick("23");
                break;
            case R.id.tv_home_miss_goal:
                if (Util.isFastDoubleClick()) {
                    return;
                }
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                showAddOne(tv_home_miss_goal, "#FE4848", 150);
                Map<String, Object> m3 = new HashMap<>();
                // The index is the 1-based position of this kick, taken from penaltyData.size()
                // before penalty_kick runs; with three kicks already in the list the next one is
                // sent as 4.
                m3.put("index", penaltyData.size() + 1);
                m3.put("is_home_team", "1");//是否是主队 0否 1是
                m3.put("penalty_in", "0");//是否射门成功 0否 1是
                sendWebSocketEvent("3", "29", m3);//射门
                // Each penalty button passes its own code to penalty_kick: home goal "19", away
                // goal "20", home miss "21", away miss "22". Undo passes "23".
                penalty_kick("21");
                break;
            case R.id.tv_home_goal:
                if (Util.isFastDoubleClick()) {
                    return;
                }
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                showAddOne(tv_home_goal, "#43BE43", 150);
                Map<String, Object> m4 = new HashMap<>();
                m4.put("index", penaltyData.size() + 1);
                m4.put("is_home_team", "1");//是否是主队 0否 1是
                m4.put("penalty_in", "1");//是否射门成功 0否 1是
                sendWebSocketEvent("3", "29", m4);//射门
                penalty_kick("19");
                break;
            case R.id.tv_away_miss_goal:
                if (Util.isFastDoubleClick()) {
                    return;
                }
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                showAddOne(tv_away_miss_goal, "#FE4848", 150);
                Map<String, Object> m5 = new HashMap<>();
                m5.put("index", penaltyData.size() + 1);
                m5.put("is_home_team", "0");//是否是主队 0否 1是
                m5.put("penalty_in", "0");//是否射门成功 0否 1是
                sendWebSocketEvent("3", "29", m5);//射门
                penalty_kick("22");
                break;
            case R.id.tv_away_goal:
                if (Util.isFastDoubleClick()) {
                    return;
                }
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                showAddOne(tv_away_goal, "#43BE43", 150);
                Map<String, Object> m6 = new HashMap<>();
                m6.put("index", penaltyData.size() + 1);
                m6.put("is_home_team", "0");//是否是主队 0否 1是
                m6.put("penalty_in", "1");//是否射门成功 0否 1是
                sendWebSocketEvent("3", "29", m6);//射门
                penalty_kick("20");
                break;
            case R.id.tv_intermission:
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                if (is_intermission) {
                    // Minutes and seconds are zero-padded to two digits, so 5 shows as "05" and 12
                    // as "12".
                    if (matchMinute < 10) {
                        tempMinute = "0" + matchMinute;
                    } else {
                        tempMinute = matchMinute + "";
                    }
                    if (matchSecond < 10) {
                        tempSecond = "0" + matchSecond;
                    } else {
                        tempSecond = matchSecond + "";
                    }
                    tv_right_match_stage_and_time_and_penalty.setText("上半场 " + tempMinute + ":" + tempSecond);
                    tv_match_stage.setText("上半场");
                    now_match_stage = "上半场";
                    tv_intermission.setTextColor(Color.parseColor("#999999"));
                    tv_intermission.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.intermission_unselected, 0, 0, 0);
                    is_rest = 0;
                    Map<String, Object> m7 = new HashMap<>();
                    m7.put("is_rest", 0);//是否休息  0否  1是（中场休息）
                    sendWebSocketEvent("3", "18", m7);
                } else {
                    tv_right_match_stage_and_time_and_penalty.setText("中场休息");
                    // During the rest the stage label already shows the coming second half, while
                    // now_match_stage holds "中场休息".
                    tv_match_stage.setText("下半场");
                    now_match_stage = "中场休息";
                    tv_intermission.setTextColor(Color.parseColor("#43BE43"));
                    tv_intermission.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.intermission_selected, 0, 0, 0);
                    is_rest = 1;
                    Map<String, Object> m8 = new HashMap<>();
                    m8.put("is_rest", 1);//是否休息  0否  1是（中场休息）
                    sendWebSocketEvent("3", "18", m8);
                }
                // The branch above reads the old value of is_intermission, so the flip must stay
                // after it. A first click enters half-time rest with is_rest 1, and the next click
                // returns to the first-half clock with is_rest 0.
                is_intermission = !is_intermission;
                break;
            case R.id.tv_match_state://比赛状态
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                // match_is_pause picks the direction of this toggle. While paused, a click clears
                // any half-time rest, sends is_rest 0, hides the score panel and asks for the next
                // stage. Otherwise the click pauses the match.
                if (match_is_pause) {//暂停状态，改为比赛状态
                    // match_state is handed to RightPop when it opens. Resuming sets 7, pausing
                    // sets 6 and ending the match sets 8.
                    match_state = 7;
                    tv_intermission.setVisibility(View.GONE);
                    is_intermission = false;
                    tv_intermission.setTextColor(Color.parseColor("#999999"));
                    tv_intermission.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.intermission_unselected, 0, 0, 0);
                    is_rest = 0;
                    Map<String, Object> m9 = new HashMap<>();
                    m9.put("is_rest", 0);//是否休息  0否  1是（中场休息）
                    sendWebSocketEvent("3", "18", m9);
                    tv_match_state.setText("比赛暂停");
                    tv_match_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_match_pause, 0, 0, 0);
                    linear_goal_marvellous.setVisibility(View.GONE);
                    rv_match_state_stage.setVisibility(View.GONE);
                    new MatchSettingDialog(this, "选择下阶段", stage_title, now_match_stage, new MatchSettingDialog.MatchSettingDialogMatchStageListener() {
                        @Override
                        public void OnMatchStage(final String matchStage) {
                            if (matchStage.equals("点球大战")) {//点球大战
                                new MatchSettingDialog(StartLiveActivity.this, "提示", "开始点球大战后将不可再回退，是否进入点球大战？", "取消", "确定", new MatchSettingDialog.MatchSettingDialogAlertListener() {
                                    @Override
                                    public void OnOk() {
                                        // Per the dialog text, entering the shootout can't be
                                        // undone. Step "5" is sent, the normal score panel is
                                        // hidden, and the right-hand label restarts at "（0 - 0）"
                                        // for the penalty tally.
                                        match_is_pause = true;
                                        is_penalty_shootout = true;
                                        rv_penalty_shootout.setVisibility(View.VISIBLE);
                                        rv_match_state_stage.setVisibility(View.GONE);
                                        linear_goal_marvellous.setVisibility(View.GONE);
                                        tv_undo_operation.setVisibility(View.VISIBLE);
                                        // The undo button starts dimmed with the "no" icon while
                                        // no kicks are recorded.
                                        tv_undo_operation.setTextColor(Color.parseColor("#40ffffff"));
                                        tv_undo_operation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.undo_operation_no, 0, 0, 0);
                                        tv_right_match_stage_and_time_and_penalty.setText("（0 - 0）");
                                        // The elapsed time goes out as total seconds: 12:05 gives
                                        // 12 * 60 + 5 = 725.
                                        long second = matchMinute * 60 + matchSecond;
                                        match_step = "5";
                                        Map<String, Object> m15 = new HashMap<>();
                                        m15.put("step", "5");
                                        m15.put("second_time", second);
                                        sendWebSocketEvent("3", "25", m15);
                                    }

                                    @Override
                                    public void OnCancel() {
                                        match_is_pause = false;
                                        linear_goal_marvellous.setVisibility(View.VISIBLE);
                                        rv_match_state_stage.setVisibility(View.VISIBLE);
                                        tv_match_state.setText("比赛继续");
                                        tv_match_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_match_go, 0, 0, 0);
                                    }
                                }).show();
                            } else {
                                // Only a label containing "开始" opens the start-time dialog. A
                                // label matching none of the three cases leaves select empty and
                                // the preset seconds at 0.
                                if (matchStage.contains("开始")) {
                                    String select = "";
                                    int second = 0;
                                    if (matchStage.contains("开始下半场")) {
                                        select = "下半场";
                                        second = second_half_time;
                                    } else if (matchStage.contains("开始加时赛")) {
                                        select = "加时上半场";
                                        second = extra_time_up;
                                    } else if (matchStage.contains("开始加时下")) {
                                        select = "加时下半场";
                                        second = extra_time_down;
                                    }
                                    final String finalSelect = select;
                                    // The preset time comes from the configured length of the
                                    // chosen stage.
                                    new MatchSettingDialog(StartLiveActivity.this, "请设置开始时间", finalSelect, second, new MatchSettingDialog.MatchSettingDialogSetStartTimeListener() {
                                        @Override
                                        public void OnSetStartTimeOk(String minute, String second) {
                                            match_is_pause = false;
                                            matchMinute = Integer.parseInt(minute);
                                            matchSecond = Integer.parseInt(second);
                                            if (matchMinute < 10) {
                                                tempMinute = "0" + matchMinute;
                                            } else {
                                                tempMinute = matchMinute + "";
                                            }
                                            if (matchSecond < 10) {
                                                tempSecond = "0" + matchSecond;
                                            } else {
                                                tempSecond = matchSecond + "";
                                            }
                                            now_match_stage = matchStage;
                                            // These are substring checks tested in order, and the
                                            // first match wins. If none matches, match_step and
                                            // stage_title keep their previous values.
                                            if (now_match_stage.contains("上半场")) {
                                                match_step = "1";
                                                stage_title = "上半场";
                                            } else if (now_match_stage.contains("下半场")) {
                                                match_step = "2";
                                                stage_title = "下半场";
                                            } else if (now_match_stage.contains("加时上") || now_match_stage.contains("加时赛")) {
                                                match_step = "3";
                                                stage_title = "加时上";
                                            } else if (now_match_stage.contains("加时下")) {
                                                match_step = "4";
                                                stage_title = "加时下";
                                            }
                                            tv_match_stage.setText(stage_title);
                                            tv_right_match_stage_and_time_and_penalty.setText(stage_title + " " + tempMinute + ":" + tempSecond);
                                            linear_goal_marvellous.setVisibility(View.VISIBLE);
                                            rv_match_state_stage.setVisibility(View.VISIBLE);
                                            // Step 25 carries the stage and total seconds, and
                                            // step 11 carries the seconds alone. Both are sent
                                            // before modifyMatchStageTime runs.
                                            long second_time = matchMinute * 60 + matchSecond;
                                            Map<String, Object> m10 = new HashMap<>();
                                            m10.put("step", match_step);//步骤  1:上半场 2:下半场 3:加时上 4:加时下 5:点球大战
                                            m10.put("second_time", second_time);//总秒数
                                            sendWebSocketEvent("3", "25", m10);

                                            Map<String, Object> m11 = new HashMap<>();
                                            m11.put("second_time", second_time);//总秒数
                                            sendWebSocketEvent("3", "11", m11);
                                            modifyMatchStageTime();
                                        }

                                        @Override
                                        public void OnSetStartTimeCancel() {
                                            // Cancelling the start-time dialog leaves the match
                                            // paused and restores the panels hidden when the stage
                                            // dialog opened.
                                            match_is_pause = true;
                                            linear_goal_marvellous.setVisibility(View.VISIBLE);
                                            rv_match_state_stage.setVisibility(View.VISIBLE);
                                            tv_match_state.setText("比赛继续");
                                            tv_match_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_match_go, 0, 0, 0);
                                        }
                                    }).show();
                                } else {
                                    // A "继续" choice resumes the current stage at the clock already
                                    // held in matchMinute and matchSecond, and only the seconds
                                    // event is sent.
                                    match_is_pause = false;
                                    now_match_stage = matchStage;
                                    if (now_match_stage.contains("上半场")) {
                                        stage_title = "上半场";
                                    } else if (now_match_stage.contains("下半场")) {
                                        stage_title = "下半场";
                                    } else if (now_match_stage.contains("加时上") || now_match_stage.contains("加时赛")) {
                                        stage_title = "加时上";
                                    } else if (now_match_stage.contains("加时下")) {
                                        stage_title = "加时下";
                                    }
                                    tv_match_stage.setText(stage_title);
                                    if (matchMinute < 10) {
                                        tempMinute = "0" + matchMinute;
                                    } else {
                                        tempMinute = matchMinute + "";
                                    }
                                    if (matchSecond < 10) {
                                        tempSecond = "0" + matchSecond;
                                    } else {
                                        tempSecond = matchSecond + "";
                                    }
                                    tv_right_match_stage_and_time_and_penalty.setText(stage_title + " " + tempMinute + ":" + tempSecond);
                                    linear_goal_marvellous.setVisibility(View.VISIBLE);
                                    rv_match_state_stage.setVisibility(View.VISIBLE);
                                    long second_time = matchMinute * 60 + matchSecond;
                                    Map<String, Object> m9 = new HashMap<>();
                                    m9.put("second_time", second_time);//总秒数
                                    sendWebSocketEvent("3", "11", m9);
                                }
                            }
                        }
                    }).show();
                } else {//非暂停状态，改为暂停状态
                    match_state = 6;
                    match_is_pause = true;
                    // Half-time rest is offered only when the current stage label contains "上半场".
                    if (now_match_stage.contains("上半场")) {
                        tv_intermission.setVisibility(View.VISIBLE);
                    }
                    // While paused, the button shows "比赛继续" to offer resuming.
                    tv_match_state.setText("比赛继续");
                    tv_match_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_match_go, 0, 0, 0);
                    sendWebSocketEvent("3", "10", null);
                }
                break;
            case R.id.tv_marvellous:
                if (Util.isFastDoubleClick()) {
                    return;
                }
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                showAddOne(tv_marvellous, "#FFFFFF", 220);
                sendWebSocketEvent("3", "26", null);
                break;
            case R.id.img_set: {
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                // A negative stored colour means none has been chosen, and RightPop then receives
                // -1.
                int home_color = -1;
                int away_color = -1;
                if(home_team_color>=0){
                    home_color = home_team_color;
                }
                if(away_team_color>=0){
                    away_color = away_team_color;
                }
                RightPop rightPop = new RightPop(this, tv_activity_name.getText().toString(), target_type, is_start_match, is_penalty_shootout,
                        home_color, away_color,  tv_home_team_name.getText().toString(), tv_away_team_name.getText().toString(),
                        String.valueOf(home_score), String.valueOf(away_score),  first_half_time, second_half_time, extra_time_up, extra_time_down,
                        stage_title, match_state, new RightPop.RightPopListener() {
                    @Override
                    public void onModifyScore(String home_score_temp, String away_score_temp) {
                        // Integer.parseInt throws NumberFormatException on anything but an integer
                        // string, so the pop must hand back digits only. The event carries the raw
                        // strings as entered.
                        home_score = Integer.parseInt(home_score_temp);
                        away_score = Integer.parseInt(away_score_temp);
                        tv_score.setText(home_score + "  -  " + away_score);
                        Map<String, Object> m3 = new HashMap<>();
                        m3.put("home_score", home_score_temp);
                        m3.put("away_score", away_score_temp);
                        sendWebSocketEvent("3", "14", m3);
                    }

                    @Override
                    public void onTeamNameColor(int home_clothes_color, int away_clothes_color, String home_short_name, String away_short_name) {
                        // With no live_id, or live_id "0", team names and colours change only
                        // locally and no event is sent.
                        if (Util.isNull(live_id) || live_id.equals("0")) {
                            modifyTeamInfo(home_short_name, away_short_name, home_clothes_color, away_clothes_color);
                        } else {
                            modifyTeamInfo(home_short_name, away_short_name, home_clothes_color, away_clothes_color);
                            Map<String, Object> m25 = new HashMap<>();
                            m25.put("home_short_name", home_short_name);
                            m25.put("away_short_name", away_short_name);
                            m25.put("home_clothes_color", home_clothes_color);
                            m25.put("away_clothes_color", away_clothes_color);
                            sendWebSocketEvent("3", "24", m25);
                        }

                    }

                    @Override
                    public void onModifyTime(final String matchStage, final String matchMinute, final String matchSecond) {
                        // When the edited stage is the current one (substring match), the new
                        // clock is applied at once and match_step is derived from the unchanged
                        // stage_title. Editing another stage needs confirmation first.
                        if (now_match_stage.contains(matchStage)) {
                            StartLiveActivity.this.matchMinute = Integer.parseInt(matchMinute);
                            StartLiveActivity.this.matchSecond = Integer.parseInt(matchSecond);
                            if (StartLiveActivity.this.matchMinute < 10) {
                                tempMinute = "0" + StartLiveActivity.this.matchMinute;
                            } else {
                                tempMinute = "" + StartLiveActivity.this.matchMinute;
                            }
                            if (StartLiveActivity.this.matchSecond < 10) {
                                tempSecond = "0" + StartLiveActivity.this.matchSecond;
                            } else {
                                tempSecond = "" + StartLiveActivity.this.matchSecond;
                            }
                            tv_right_match_stage_and_time_and_penalty.setText(matchStage + " " + tempMinute + ":" + tempSecond);
                            long second_time = StartLiveActivity.this.matchMinute * 60 + StartLiveActivity.this.matchSecond;
                            if (stage_title.equals("上半场")) {
                                match_step = "1";
                            } else if (stage_title.equals("下半场")) {
                                match_step = "2";
                            } else if (stage_title.equals("加时上")) {
                                match_step = "3";
                            } else if (stage_title.equals("加时下")) {
                                match_step = "4";
                            }
                            Map<String, Object> m11 = new HashMap<>();
                            m11.put("step", match_step);//步骤  1:上半场 2:下半场 3:加时上 4:加时下 5:点球大战
                            m11.put("second_time", second_time);//总秒数
                            sendWebSocketEvent("3", "25", m11);
                            modifyMatchStageTime();
                        } else {
                            String content = "当前阶段为<font color= '#111111'><b>" + stage_title + "</b></font> ，是否要修改至<font color= '#111111'><b>" + matchStage + matchMinute + ":" + matchSecond + "</b></font> 开始比赛？";
                            new MatchSettingDialog(StartLiveActivity.this, "提示", content, "取消", "确定", new MatchSettingDialog.MatchSettingDialogAlertListener() {
                                @Override
                                public void OnCancel() {

                                }

                                @Override
                                public void OnOk() {
                                    StartLiveActivity.this.matchMinute = Integer.parseInt(matchMinute);
                                    StartLiveActivity.this.matchSecond = Integer.parseInt(matchSecond);
                                    if (StartLiveActivity.this.matchMinute < 10) {
                                        tempMinute = "0" + StartLiveActivity.this.matchMinute;
                                    } else {
                                        tempMinute = "" + StartLiveActivity.this.matchMinute;
                                    }
                                    if (StartLiveActivity.this.matchSecond < 10) {
                                        tempSecond = "0" + StartLiveActivity.this.matchSecond;
                                    } else {
                                        tempSecond = "" + StartLiveActivity.this.matchSecond;
                                    }
                                    // stage_title takes the picked stage, and now_match_stage is
                                    // reset to the dialog label the next stage selection starts
                                    // from. An unmatched stage leaves both match_step and
                                    // now_match_stage unchanged.
                                    stage_title = matchStage;
                                    tv_right_match_stage_and_time_and_penalty.setText(stage_title + " " + tempMinute + ":" + tempSecond);
                                    tv_match_stage.setText(StartLiveActivity.this.stage_title);
                                    long second_time = StartLiveActivity.this.matchMinute * 60 + StartLiveActivity.this.matchSecond;
                                    if (stage_title.equals("上半场")) {
                                        match_step = "1";
                                        now_match_stage = "继续上半场";
                                    } else if (stage_title.equals("下半场")) {
                                        match_step = "2";
                                        now_match_stage = "开始下半场";
                                    } else if (stage_title.equals("加时上")) {
                                        match_step = "3";
                                        now_match_stage = "继续加时上";
                                    } else if (stage_title.equals("加时下")) {
                                        match_step = "4";
                                        now_match_stage = "继续加时下";
                                    }
                                    //中场休息
                                    tv_intermission.setVisibility(View.GONE);
                                    is_intermission = false;
                                    tv_intermission.setTextColor(Color.parseColor("#999999"));
                                    tv_intermission.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.intermission_unselected, 0, 0, 0);
                                    is_rest = 0;
                                    Map<String, Object> m7 = new HashMap<>();
                                    m7.put("is_rest", 0);//是否休息  0否  1是（中场休息）
                                    sendWebSocketEvent("3", "18", m7);
                                    //中场休息

                                    Map<String, Object> m9 = new HashMap<>();
                                    m9.put("step", match_step);//步骤  1:上半场 2:下半场 3:加时上 4:加时下 5:点球大战
                                    m9.put("second_time", second_time);//总秒数
                                    sendWebSocketEvent("3", "25", m9);
                                    modifyMatchStageTime();
                                }
                            }).show();
                        }
                    }

                    @Override
                    public void onMatchEnd() {
                        // The end state is set and is_start_match cleared before the end event and
                        // matchEnd run.
                        match_state = 8;
                        is_start_match = false;
                        sendWebSocketEvent("3", "12", null);
                        matchEnd();
                    }

                    @Override
                    public void onLiveEnd() {
                        EndLiveBroadcast();
                    }

                    @Override
                    public void onName(String name) {
                        tv_activity_name.setText(name);
                        // With no live_id, or live_id "0", the new name is shown only locally.
                        if (Util.isNull(live_id) || live_id.equals("0")) {

                        } else {
                            Map<String, Object> m9 = new HashMap<>();
                            m9.put("live_name", name);//直播间名称
                            sendWebSocketEvent("3", "27", m9);
                        }
                    }
                });
                if (rightPop.isShowing()) {
                    rightPop.dismiss();
                } else {
                    rightPop.showAtLocation(img_set, Gravity.RIGHT, 0, 0);
                }
            }
            break;
            case R.id.img_look_live_duration:
                if (is_open_live_duration) {
                    hideLiveCountDownTimer();
                } else {
                    showLiveCountDownTimer();
                }
                break;
            case R.id.tv_live_set: {
                if (!isNetwork) {
                    ToastUtil.showToast(this, "请检查网络状况");
                    return;
                }
                LeftPop leftPop = new LeftPop(this, target_type, live_mode, is_pause_live, isDisplay, new LeftPop.LeftPopListener() {
                    @Override
                    public void onClickLiveSet(String txt) {
                        switch (txt) {
                            case "刷新外接推流":
                                // The loading view is shown and the failure view hidden before the
                                // player re-prepares. prepare is called only when a player exists.
                                rv_pulling_ing_or_fail.setVisibility(View.VISIBLE);
                                rv_pulling_flow.setVisibility(View.VISIBLE);
                                linear_pull_fail.setVisibility(View.GONE);
                                if (aliPlayer != null) {
                                    aliPlayer.prepare();
                                }
                                break;
                            case "外接推流地址":
                                new MatchSettingDialog(StartLiveActivity.this, "外接推流地址", push_url, "取消", "复制地址", new MatchSettingDialog.MatchSettingDialogAlertListener() {
                                    @Override
                                    public void OnCancel() {

                                    }

                                    @Override
                                    public void OnOk() {
                                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        // The clip is plain text with a null label. The same is
                                        // done for the play URL below.
                                        ClipData mClipData = ClipData.newPlainText(null, push_url);
                                        cm.setPrimaryClip(mClipData);
                                        ToastUtil.showToast(StartLiveActivity.this, "复制成功");
                                    }
                                }).show();
                                break;
                            case "播放地址":
                                new MatchSettingDialog(StartLiveActivity.this, "播放地址", play_url, "取消", "复制地址", new MatchSettingDialog.MatchSettingDialogAlertListener() {
                                    @Override
                                    public void OnCancel() {

                                    }

                                    @Override
                                    public void OnOk() {
                                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData mClipData = ClipData.newPlainText(null, play_url);
                                        cm.setPrimaryClip(mClipData);
                                        ToastUtil.showToast(StartLiveActivity.this, "复制成功");
                                    }
                                }).show();
                                break;
                        }
                    }

                    @Override
                    public void onPauseLive(boolean is_pause) {
                        is_pause_live = is_pause;
                        if (is_pause_live) {
                            // is_hand_break records that this pause came from the user's own
                            // action.
                            is_hand_break = true;
                            pauseLive();
                            sendWebSocketEvent("3", "3", null);
                        } else {
                            // In live mode "3", resuming restarts recording and the push to
                            // push_url directly and marks the state as live. Other modes resume
                            // through continueLive.
                            if (!Util.isNull(live_mode) && live_mode.equals("3")) {
                                mLiveHelper.startRecord();
                                mLiveHelper.startPush(push_url);
                                is_pause_live = false;
                                tv_live_state.setText("直播中");
                                tv_live_state.setTextColor(Color.parseColor("#43BE43"));
                            } else {
                                continueLive();
                            }
                            sendWebSocketEvent("3", "4", null);
                        }
                    }

                    @Override
                    public void onIsDisplay(boolean is_display) {
                        isDisplay = is_display;
                        // The watermark flag goes out as "1" or "0". For target_type "1" the
                        // watermark itself is toggled; otherwise the settings icon and activity
                        // name are shown or hidden instead.
                        if (isDisplay) {
                            Map<String, Object> m15 = new HashMap<>();
                            m15.put("show_watermark", "1");//是否展示水印
                            sendWebSocketEvent("3", "31", m15);
                        } else {
                            Map<String, Object> m15 = new HashMap<>();
                            m15.put("show_watermark", "0");//是否展示水印
                            sendWebSocketEvent("3", "31", m15);
                        }
                        if (!Util.isNull(target_type) && target_type.equals("1")) {
                            isDisplayWaterMark(isDisplay);
                        } else {
                            if (isDisplay) {
                                img_set.setVisibility(View.VISIBLE);
                                rv_activity_name.setVisibility(View.VISIBLE);
                            } else {
                                img_set.setVisibility(View.GONE);
                                rv_activity_name.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onShare() {
                        LeftSharePop leftSharePop = new LeftSharePop(StartLiveActivity.this, path, img_url, title, content);
                        leftSharePop.showAtLocation(tv_live_set, Gravity.START, 0, 0);
                    }
                });
                if (leftPop.isShowing()) {
                    leftPop.dismiss();
                } else {
                    leftPop.showAtLocation(tv_live_set, Gravity.START, 0, 0);
                }
            }
            break;
            case R.id.img_comment:
                // is_open_comment is flipped after the branch, so the branch acts on its old
                // value: open hides the list, closed shows it.
                if (is_open_comment) {
                    commentRecyclerView.setVisibility(View.GONE);
                    img_comment.setImageResource(R.mipmap.live_comment_logo);
                } else {
                    commentRecyclerView.setVisibility(View.VISIBLE);
                    img_comment.setImageResource(R.mipmap.live_comment_logo_open);
                }
                is_open_comment = !is_open_comment;
                break;
            case R.id.tv_refresh:
                continueLive();
                break;
            case R.id.tv_change_mode:
            case R.id.tv_change_mode2: {
                LeftLiveModePop leftPop = new LeftLiveModePop(StartLiveActivity.this, live_mode, new LeftLiveModePop.LeftLiveModePopListener() {
                    @Override
                    public void onLiveMode(String liveMode) {
                        changeLiveMode(liveMode);
                    }
                });
                if (leftPop.isShowing()) {
                    leftPop.dismiss();
                } else {
                    // The popup is always anchored to tv_change_mode, even when tv_change_mode2
                    // was tapped.
                    leftPop.showAtLocation(tv_change_mode, Gravity.START, 0, 0);
                }
            }
            break;
        }
    }
}
