package com.calvotro.qingdaofootball.live.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.aliyun.player.AliPlayer;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.live.adapter.CommentAdapter;
import com.calvotro.qingdaofootball.live.model.ChatRoomModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.MatchSettingDialog;
import com.calvotro.qingdaofootball.view.dialog.NoDismissAlertDialog;
import com.example.livelibrary.LiveHelper;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This screen runs a match broadcast. It mirrors the server's live and match state, keeps the
 * match clock, handles the penalty shootout, and counts down the 3-hour streaming limit.
 */
public class StartLiveActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    LiveHelper mLiveHelper;                                                                 //直播辅助类
    AliPlayer aliPlayer;                                                                    //在线直播实现类
    RelativeLayout rv_start_live;                                                           //在线直播布局
    View v_home_team_color, v_away_team_color;                                              //主队颜色  客队颜色
    TextView tv_home_team_name, tv_away_team_name;                                          //主队名称 客队名称
    TextView tv_match_stage;                                                                //比赛阶段
    TextView tv_activity_name;                                                              //直播模板名
    TextView tv_live_state;                                                                 //直播状态
    TextView tv_score;                                                                      //比分
    TextView tv_network_speed;                                                              //网速
    TextView tv_surplus_live_duration;                                                      //剩余直播时长
    LinearLayout linear_goal_marvellous;                                                    //进球集锦
    TextView tv_match_start;                                                                //比赛开始
    TextView tv_match_state;                                                                //比赛状态
    RelativeLayout rv_penalty_shootout;                                                     //点球大战
    TextView tv_right_match_stage_and_time_and_penalty;                                     //比赛阶段+时间+点球次数
    TextView tv_goal_home_team, tv_goal_away_team, tv_penalty_shootout_home, tv_penalty_shootout_away;  //进球集锦布局内容
    TextView tv_undo_operation;                                                             //点球撤销
    TextView tv_intermission;                                                               //中场休息
    RecyclerView commentRecyclerView, home_penalty_recyclerView, away_penalty_recyclerView;
    RelativeLayout rv_match_state_stage;                                                    //比赛状态+比赛阶段布局
    CommentAdapter commentAdapter;
    MatchSettingDialog liveBreakDialog;                                                     //直播中断提示框

    int live_state = 0;                                                                     //直播状态
    int is_rest = 0;

    int matchMinute, matchSecond;                                                           //比赛时长 分、秒
    int homePenaltyCount = 0, awayPenaltyCount = 0;                                         //点球主队次数  客队次数

    String tempMinute, tempSecond, live_id = "";                                                    //分、秒的临时值保存
    String now_match_stage = "继续上半场";
    String stage_title = "上半场";

    boolean match_is_pause = false;                                                         //比赛是否暂停
    boolean is_start_match = false;                                                         //是否开始比赛
    boolean is_penalty_shootout = false;                                                    //是否是点球大战
    boolean match_is_end = false;   //比赛是否结束
    /**
     * This starts true, so leaving the screen before the stream reaches state 3 shows no break
     * dialog.
     */
    boolean is_pause_live = true;                                                           //直播是否暂停
    boolean is_end_live = false;                                                            //直播是否结束
    boolean is_repeat_live = false;     //是否是重连
    boolean live_time_is_end = false;   //直播时长是否到 3 小时
    boolean isStartLive = false;        //是否开启直播
    long live_duration; //直播时长

    List<Map<String, String>> penaltyData = new ArrayList<>();
    CountDownTimer countDownTimer;                                                          //直播剩余时长计时器
    Handler matchDurationHandler = new Handler();
    List<String> homePenalty = new ArrayList<>();
    List<String> awayPenalty = new ArrayList<>();
    List<ChatRoomModel.ResultBean.DataBean> commentData = new ArrayList<>();

    String live_mode;   //直播模式


    private void comment_list() {
        Map<String, String> map = new HashMap();
        map.put("live_id", live_id);
        map.put("start", "0");
        map.put("count", "10");
        new NetWorkUtils(this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ChatRoomModel chatRoomModel = new Gson().fromJson(result, ChatRoomModel.class);
                for (int j = 0; j < chatRoomModel.getResult().getData().size(); j++) {
                    // Inserting each item at index 0 reverses the fetched order. Fetched [a, b, c]
                    // ends up as [c, b, a] ahead of any comments already in the list. Only the
                    // first 10 from offset 0 are requested.
                    commentData.add(0, chatRoomModel.getResult().getData().get(j));
                }
                if (commentData.size() > 0) {
                    commentRecyclerView.setVisibility(View.VISIBLE);
                }
                commentAdapter.notifyDataSetChanged();
            }
        }).Get(Interface.forum_msg_list, map);
    }

    /**
     * 直播状态
     * @param live_state 直播状态
     * @param live_duration 直播时长
     */
    private void live_state(int live_state, int live_duration) {
        //直播中断
        if (live_state == 2 || live_state == 8) {
            // The dialog is shown only while the activity is still alive, since a window cannot be
            // attached to a destroyed activity.
            if (!Util.isDestroy(this)) {
                if (liveBreakDialog != null && !liveBreakDialog.isShowing()) {
                    liveBreakDialog.setAlertContent("直播中断，是否继续直播？");
                    liveBreakDialog.show();
                }
            }

            // States 2 and 8 are both treated as a break in the stream. Pushing is stopped only if
            // it actually started (isStartLive) for camera or capture card modes.
            is_pause_live = true;
            tv_live_state.setText("已中断");
            tv_live_state.setTextColor(Color.parseColor("#FE4848"));
            tv_network_speed.setText("0KB/s");
            tv_network_speed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.signal_difference, 0, 0, 0);
            tv_network_speed.setTextColor(Color.parseColor("#FE4848"));
            if (!Util.isNull(live_mode)) {
                // Mode "2" plays an online stream through aliPlayer. Every other non-empty mode
                // pushes from a local camera or capture card through mLiveHelper.
                if (live_mode.equals("2")) {//在线流
                    aliPlayer.stop();
                } else {//摄像头  或 采集卡
                    if (isStartLive) {
                        mLiveHelper.stopRecord();
                        mLiveHelper.stopPush();
                    }
                }
            }
        } else if (live_state == 3) {  //直播中
            is_pause_live = false;
            tv_live_state.setText("直播中");
            tv_live_state.setTextColor(Color.parseColor("#43BE43"));
        }
        //剩余直播时长
        calculationLiveCountdown(10800-live_duration);
    }

    private void bindTeamData(int home_color, int away_color, String home_team_name, String away_team_name, String activity_name, String score) {
        // A negative color on either side hides both swatches. Non-negative values index
        // Util.JerseyColor directly and must be within its bounds.
        if (home_color >= 0 && away_color >= 0) {
            v_home_team_color.setBackgroundColor(Color.parseColor(Util.JerseyColor[home_color]));
            v_away_team_color.setBackgroundColor(Color.parseColor(Util.JerseyColor[away_color]));
        } else {
            v_home_team_color.setVisibility(View.GONE);
            v_away_team_color.setVisibility(View.GONE);
        }
        tv_home_team_name.setText(home_team_name);
        tv_away_team_name.setText(away_team_name);

        tv_goal_home_team.setText(home_team_name);
        tv_goal_away_team.setText(away_team_name);
        tv_penalty_shootout_home.setText(home_team_name);
        tv_penalty_shootout_away.setText(away_team_name);

        tv_activity_name.setText(activity_name);
        tv_score.setText(score);
    }

    private void matchStageStage(int course_status, int match_stage, int match_duration) {
        //比赛阶段
        if (match_stage == 0) {
            now_match_stage = "继续上半场";
            stage_title = "上半场";
        } else if (match_stage == 1) {
            now_match_stage = "继续上半场";
            stage_title = "上半场";
        } else if (match_stage == 2) {
            now_match_stage = "开始下半场";
            stage_title = "下半场";
        } else if (match_stage == 3) {
            now_match_stage = "继续加时上";
            stage_title = "加时上";
        } else if (match_stage == 4) {
            now_match_stage = "继续加时下";
            stage_title = "加时下";
        } else if (match_stage == 5) {
            stage_title = "点球";
            now_match_stage = "点球";
            is_penalty_shootout = true;
            is_start_match = true;
            match_is_pause = true;

            tv_right_match_stage_and_time_and_penalty.setVisibility(View.VISIBLE);
            // This shows the running penalty tally, for example "（3 -2）".
            tv_right_match_stage_and_time_and_penalty.setText("（" + homePenaltyCount + " -" + awayPenaltyCount + "）");
            rv_penalty_shootout.setVisibility(View.VISIBLE);
            tv_match_start.setVisibility(View.GONE);
            tv_undo_operation.setVisibility(View.VISIBLE);
            // Undo is greyed out while there are no recorded penalties to revert.
            if (penaltyData.size() == 0) {
                tv_undo_operation.setTextColor(Color.parseColor("#40ffffff"));
                tv_undo_operation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.undo_operation_no, 0, 0, 0);
            } else {
                tv_undo_operation.setTextColor(Color.parseColor("#ffffff"));
                tv_undo_operation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.undo_operation, 0, 0, 0);
            }

            // With more than 20 kicks on either side, both kick lists are hidden rather than shown
            // partially.
            if (homePenalty.size() > 20 || awayPenalty.size() > 20) {
                home_penalty_recyclerView.setVisibility(View.GONE);
                away_penalty_recyclerView.setVisibility(View.GONE);
            } else {
                home_penalty_recyclerView.setVisibility(View.VISIBLE);
                away_penalty_recyclerView.setVisibility(View.VISIBLE);
            }
        }
        tv_match_stage.setText(stage_title);

        // course_status 0 means not started, 4 and 7 in progress, 6 paused, and 8 ended. Any other
        // value only updates the stage title.
        if (course_status == 0) {//比赛未开始
            if (match_stage == 5) {//点球
                tv_match_start.setVisibility(View.GONE);
            } else {
                tv_match_start.setOnClickListener(this);
                tv_match_start.setTextColor(Color.parseColor("#43BE43"));
                tv_match_start.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_match_start, 0, 0, 0);
            }
        } else if (course_status == 4 || course_status == 7) {//比赛进行中
            if (match_stage == 5) {//点球
                is_start_match = true;
                match_is_pause = true;
                linear_goal_marvellous.setVisibility(View.GONE);
                tv_match_start.setVisibility(View.GONE);
                tv_right_match_stage_and_time_and_penalty.setVisibility(View.VISIBLE);
                tv_right_match_stage_and_time_and_penalty.setText("（" + homePenaltyCount + " -" + awayPenaltyCount + "）");
                rv_match_state_stage.setVisibility(View.GONE);
                tv_match_state.setVisibility(View.GONE);
            } else {
                is_start_match = true;
                match_is_pause = false;
                linear_goal_marvellous.setVisibility(View.VISIBLE);
                tv_match_start.setVisibility(View.GONE);
                tv_right_match_stage_and_time_and_penalty.setVisibility(View.VISIBLE);
                rv_match_state_stage.setVisibility(View.VISIBLE);
                // tv_match_state shows the action the button will perform, not the current state.
                // A running match offers "比赛暂停", and a paused one (below) offers "比赛继续".
                tv_match_state.setText("比赛暂停");
                tv_match_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_match_pause, 0, 0, 0);
                //比赛时长
                calculationMatchDuration(match_duration);

            }
        } else if (course_status == 6) {//比赛暂停
            if (match_stage == 5) {//点球
                is_start_match = true;
                match_is_pause = true;
                linear_goal_marvellous.setVisibility(View.GONE);
                tv_match_start.setVisibility(View.GONE);
                tv_right_match_stage_and_time_and_penalty.setVisibility(View.VISIBLE);
                rv_match_state_stage.setVisibility(View.GONE);
                tv_match_state.setVisibility(View.GONE);
                // In a paused penalty shootout there is no running clock, so this returns before
                // calculationMatchDuration and before the score text is rewritten.
                return;
            }
            is_start_match = true;
            match_is_pause = true;
            linear_goal_marvellous.setVisibility(View.VISIBLE);
            tv_match_start.setVisibility(View.GONE);
            tv_right_match_stage_and_time_and_penalty.setVisibility(View.VISIBLE);
            tv_right_match_stage_and_time_and_penalty.setText("（" + homePenaltyCount + " -" + awayPenaltyCount + "）");
            rv_match_state_stage.setVisibility(View.VISIBLE);
            tv_match_state.setText("比赛继续");
            tv_match_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_match_go, 0, 0, 0);

            // The intermission option only exists in the first half (stage 0 or 1). With is_rest
            // == 1 the labels already move on to the second half, and the resume text becomes
            // "中场休息".
            if (match_stage == 0 || match_stage == 1) {
                tv_intermission.setVisibility(View.VISIBLE);
                if (is_rest == 1) {
                    tv_match_stage.setText("下半场");
                    tv_right_match_stage_and_time_and_penalty.setText("中场休息");
                    now_match_stage = "中场休息";
                    tv_intermission.setTextColor(Color.parseColor("#43BE43"));
                    tv_intermission.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.intermission_selected, 0, 0, 0);
                }
            }
            //比赛时长
            calculationMatchDuration(match_duration);

        } else if (course_status == 8) {//比赛结束
            match_is_end = true;
            match_is_pause = true;
            is_start_match = false;
            rv_start_live.setVisibility(View.GONE);
            linear_goal_marvellous.setVisibility(View.GONE);
            rv_match_state_stage.setVisibility(View.GONE);
            rv_penalty_shootout.setVisibility(View.GONE);
            tv_undo_operation.setVisibility(View.GONE);
            tv_right_match_stage_and_time_and_penalty.setText("比赛结束");
            tv_right_match_stage_and_time_and_penalty.setVisibility(View.VISIBLE);
            home_penalty_recyclerView.setVisibility(View.GONE);
            away_penalty_recyclerView.setVisibility(View.GONE);
            tv_match_start.setVisibility(View.GONE);
        }
    }

    /**
     * 剩余直播时长计算规则
     * 1.3小时（10800秒）  减当前（已进行的）直播时长
     * 2.公式：3小时-直播时长
     *
     * @param live_duration 剩余直播时长（秒）
     */
    private void calculationLiveCountdown(int live_duration) {
        // The argument is remaining seconds, not elapsed. live_state passes 10800 minus the
        // elapsed time, so 3600 s already streamed gives 7200 s, which becomes 7,200,000 ms here.
        // The int product stays in range because 10800 * 1000 = 10,800,000.
        countDownTimer = new CountDownTimer(live_duration * 1000, 1000L) {
            @Override
            public void onTick(final long millisUntilFinished) {
                // This strips whole days before splitting into h/m/s. Under the 3-hour cap
                // dayRemainder always equals millisUntilFinished. For example, 7,265,000 ms gives
                // 2 h, 1 min, 5 s and shows 02:01:05.
                long dayRemainder = millisUntilFinished - millisUntilFinished / (1000L * 60 * 60 * 24) * (1000L * 60 * 60 * 24);
                long hours = dayRemainder / (1000 * 60 * 60);
                long minutes = (dayRemainder - hours * 60 * 60 * 1000) / (1000 * 60);
                long seconds = (dayRemainder - hours * 60 * 60 * 1000 - minutes * 60 * 1000) / 1000;

                String hours_format, minutes_format, seconds_format;
                // This field holds the remaining seconds from the last tick, not the elapsed
                // streaming time, despite its name and comment.
                StartLiveActivity.this.live_duration = hours * 60 * 60 + minutes * 60 + seconds;
                if (hours < 10) {
                    hours_format = "0" + hours;
                } else {
                    hours_format = "" + hours;
                }

                if (minutes < 10) {
                    minutes_format = "0" + minutes;
                } else {
                    minutes_format = "" + minutes;
                }

                if (seconds < 10) {
                    seconds_format = "0" + seconds;
                } else {
                    seconds_format = "" + seconds;
                }

                tv_surplus_live_duration.setText(String.valueOf("剩余直播时长：" + hours_format + ":" + minutes_format + ":" + seconds_format));
            }

            @Override
            public void onFinish() {
                // Both flags are set here, so a later onPause skips the exitLiveSaveData(false)
                // call.
                live_time_is_end = true;
                is_end_live = true;
                if (!Util.isNull(live_mode)) {
                    if (live_mode.equals("2")) {//在线流
                        if (aliPlayer != null) {
                            aliPlayer.stop();
                        }
                    } else {//摄像头  或 采集卡
                        if (isStartLive) {
                            mLiveHelper.stopRecord();
                            mLiveHelper.stopPush();
                        }
                    }
                }
                // The only exit from this dialog is the OK callback, which ends the broadcast.
                NoDismissAlertDialog dialog = new NoDismissAlertDialog(StartLiveActivity.this, "提示", "直播时长已满3小时自动结束直播");
                dialog.setonClickListener(new NoDismissAlertDialog.AlertDialogLister() {
                    @Override
                    public void onOkListener() {
                        EndLiveBroadcast();
                    }
                });
                dialog.show();
            }
        }.start();
    }

    /**
     * 比赛时长规则
     * 1.比赛时长以分钟和秒显示
     * 2.从传入的秒数开始，每隔1秒加1秒，秒数满60进1分钟
     * 3.比赛暂停时比赛时长不动
     *
     * @param match_duration 比赛已进行的秒数
     */
    private void calculationMatchDuration(final int match_duration) {
        String matchDuration = "";
        // Both branches produce the same text below 60 s, because match_duration / 60 is 0 there.
        // For example, 125 s gives "02:05", which parses back to matchMinute 2 and matchSecond 5.
        if (match_duration < 60) {
            matchDuration = String.format(Locale.CHINA, "00:%02d", match_duration % 60);
        } else {
            matchDuration = String.format(Locale.CHINA, "%02d:%02d", match_duration / 60, match_duration % 60);
        }

        matchMinute = Integer.parseInt(matchDuration.substring(0, matchDuration.indexOf(":")));
        // The substring keeps the colon, and replace removes it before parsing the seconds.
        matchSecond = Integer.parseInt(matchDuration.substring(matchDuration.indexOf(":")).replace(":", ""));

        if (matchMinute < 10) {
            tempMinute = "0" + matchMinute;
        } else {
            tempMinute = "" + matchMinute;
        }

        if (matchSecond < 10) {
            tempSecond = "0" + matchSecond;
        } else {
            tempSecond = "" + matchSecond;
        }

        tv_right_match_stage_and_time_and_penalty.setText(stage_title + " " + tempMinute + ":" + tempSecond);

        // The runnable reposts itself every second for as long as matchDurationHandler is
        // non-null. Nulling the handler is what ends the ticking; pausing only freezes the
        // displayed value.
        if (matchDurationHandler != null) {
            matchDurationHandler.postDelayed(new Runnable() {
                public void run() {
                    // While paused the tick still reschedules itself but leaves the minutes and
                    // seconds untouched. Clearing match_is_pause resumes counting from the frozen
                    // value.
                    if (!match_is_pause) {
                        matchSecond++;
                        // Seconds roll over at 60, so 09:59 becomes 10:00. Minutes have no upper
                        // bound and print with three digits past 99.
                        if (matchSecond == 60) {
                            matchSecond = 0;
                            matchMinute++;
                        }
                        if (matchMinute < 10) {
                            tempMinute = "0" + matchMinute;
                        } else {
                            tempMinute = "" + matchMinute;
                        }

                        if (matchSecond < 10) {
                            tempSecond = "0" + matchSecond;
                        } else {
                            tempSecond = "" + matchSecond;
                        }

                        tv_right_match_stage_and_time_and_penalty.setText(stage_title + " " + tempMinute + ":" + tempSecond);
                    }
                    if (matchDurationHandler != null)
                        matchDurationHandler.postDelayed(this, 1000L);
                }
            }, 1000L);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The saved live id, type and break markers are reset to empty every time this screen
        // returns to the foreground.
        new CacheSharedPreferences(this).saveLiveID("");
        new CacheSharedPreferences(this).saveLiveType("");
        new CacheSharedPreferences(this).saveLiveBreak("");
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Capture is released by mode when the screen leaves the foreground. Mode "1" closes the
        // built-in camera, "2" stops the player, and any other mode closes the USB camera.
        if (!Util.isNull(live_mode)) {
            if (live_mode.equals("1")) {//摄像头
                if (isStartLive) {
                    mLiveHelper.closeOriginCamera();
                    mLiveHelper.stopRecord();
                    mLiveHelper.stopPush();
                }
            } else if (live_mode.equals("2")) {//在线流
                if (aliPlayer != null) {
                    aliPlayer.stop();
                }
            } else {//采集卡
                if (isStartLive) {
                    mLiveHelper.closeUsbCamera();
                    mLiveHelper.stopRecord();
                    mLiveHelper.stopPush();
                }
            }
        }

        if (!Util.isDestroy(this)) {
            // This check must run before is_pause_live is set to true below. Otherwise the break
            // dialog would never appear when leaving a running stream.
            if (!is_pause_live) {
                if (liveBreakDialog != null && !liveBreakDialog.isShowing()) {
                    if (isStartLive) {
                        liveBreakDialog.setAlertContent("直播中断，是否继续直播？");
                        liveBreakDialog.show();
                    }
                }
            }
        }
        // After a pause the stream counts as interrupted, so the break dialog is not shown a
        // second time and the next live state 3 is needed to clear it.
        is_pause_live = true;
        if (isStartLive) {
            tv_live_state.setText("已中断");
            tv_live_state.setTextColor(Color.parseColor("#FE4848"));
            tv_network_speed.setText("0KB/s");
            tv_network_speed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.signal_difference, 0, 0, 0);
            tv_network_speed.setTextColor(Color.parseColor("#FE4848"));
        }

        // Both events are skipped on a reconnect.
        if (!is_repeat_live) {
            sendWebSocketEvent("3", "6", null);
            sendWebSocketEvent("3", "3", null);
        }

        // When the stream never started and live_id is set, exitLiveSaveData runs twice in order:
        // first with false here, then with true below.
        if (!is_end_live) {
            if (!Util.isNull(live_id)) {
                exitLiveSaveData(false);
            }
        }

        if (!isStartLive) {
            exitLiveSaveData(true);
        }
    }
}
