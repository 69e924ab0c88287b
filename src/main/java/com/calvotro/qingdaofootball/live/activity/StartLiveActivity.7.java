package com.calvotro.qingdaofootball.live.activity;
import android.graphics.Color;
import android.net.TrafficStats;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.source.UrlSource;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.live.adapter.PenaltyAdapter;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.CameraFocusView;
import com.calvotro.qingdaofootball.view.dialog.MatchSettingDialog;
import com.example.livelibrary.LiveHelper;
import com.ufreedom.uikit.FloatingText;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import okhttp3.WebSocket;

public class StartLiveActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    AliPlayer aliPlayer;
    RecyclerView away_penalty_recyclerView;
    RecyclerView home_penalty_recyclerView;
    LinearLayout linear_goal_marvellous;
    LinearLayout linear_pull_fail;
    String live_mode;
    RelativeLayout rv_match_state_stage;
    RelativeLayout rv_penalty_shootout;
    RelativeLayout rv_penalty_shootout_right;
    RelativeLayout rv_pulling_flow;
    RelativeLayout rv_pulling_ing_or_fail;
    TextView tv_away_team_name;
    TextView tv_goal_away_team;
    TextView tv_goal_home_team;
    TextView tv_home_team_name;
    TextView tv_live_state;
    TextView tv_loading;
    TextView tv_match_start;
    TextView tv_match_state;
    TextView tv_network_speed;
    TextView tv_penalty_shootout_away;
    TextView tv_penalty_shootout_home;
    TextView tv_right_match_stage_and_time_and_penalty;
    TextView tv_undo_operation;
    View v_away_team_color;
    View v_home_team_color;
    /**
     * -1 marks "no jersey colour", the case modifyTeamInfo hides.
     */
    int home_team_color = -1;
    int away_team_color = -1;
    int match_state = 0;
    String stage_title = "上半场";
    boolean match_is_pause = false;
    boolean is_start_match = false;
    boolean match_is_end = false;
    /**
     * This starts true, so the speed label is not updated until continueLive runs.
     */
    boolean is_pause_live = true;
    boolean is_hand_break = false;
    boolean isStartLive = false;

    String push_url;
    String play_url;

    Timer netTimer;

    String tempMinute, tempSecond;

    MatchSettingDialog liveBreakDialog;

    LiveHelper mLiveHelper;
    /**
     * 点球比分
     */
    int homePenaltyCount = 0, awayPenaltyCount = 0;

    List<Map<String, String>> penaltyData = new ArrayList<>();

    List<String> homePenalty = new ArrayList<>();

    List<String> awayPenalty = new ArrayList<>();


    WebSocket mWebSocket = null;
    Handler heartBeatHandler = new Handler();

    /**
     * 3秒后开始发送心跳包，之后每 5秒发送一次
     */
    private void SendHeartbeatPacket() {
        if (heartBeatHandler != null) {
            // The first beat fires after 3 s, then the runnable re-posts itself every 5 s. Each
            // extra call here starts another independent chain.
            heartBeatHandler.postDelayed(heartBeatRunnable, 3 * 1000);
        }
    }

    private void HeartbeatData() {
        if (mWebSocket != null) {
            Map<String, String> map = new HashMap<>();
            map.put("type", "1");
            map.put("data", "");
            String json = JSON.toJSONString(map);
            // A send failure is swallowed, so the runnable still re-posts and the heartbeat keeps
            // going.
            try {
                mWebSocket.send(json);
            } catch (Exception e) {
            }
        }
    }

    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            HeartbeatData();//心跳方法
            if (heartBeatHandler != null) {
                heartBeatHandler.postDelayed(this, 5 * 1000);
            }
        }
    };

    class RefreshTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask.run executes on the Timer's own thread, so the view update is posted to
            // netHandler instead of touching TextViews here.
            netHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateViewData();//更新上传下载速度
                }
            });

        }
    }


    private void pauseLive() {
        if (!Util.isNull(live_mode)) {
            if (live_mode.equals("2")) {
                if (aliPlayer != null) aliPlayer.stop();
            } else {
                // Recording and pushing are stopped only when they were started.
                if (isStartLive) {
                    mLiveHelper.stopRecord();
                    mLiveHelper.stopPush();
                }
            }
        }
        is_pause_live = true;
        tv_live_state.setText("已中断");
        tv_live_state.setTextColor(Color.parseColor("#FE4848"));
        tv_network_speed.setText("0KB/s");
        tv_network_speed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.signal_difference, 0, 0, 0);
        tv_network_speed.setTextColor(Color.parseColor("#FE4848"));
        // The break dialog appears only on the first interruption. is_hand_break stays true
        // afterwards, so later pauses stay silent until the flag is cleared.
        if (!is_hand_break) {
            if (liveBreakDialog != null && !liveBreakDialog.isShowing()) {
                liveBreakDialog.setAlertContent("直播中断，是否继续直播？");
                liveBreakDialog.show();
            }
        }
        is_hand_break = true;
    }


    private void continueLive() {
        if (!Util.isNull(live_mode)) {
            if (live_mode.equals("1")) {
                rv_pulling_ing_or_fail.setVisibility(View.VISIBLE);
                rv_pulling_flow.setVisibility(View.VISIBLE);
                tv_loading.setText("正在打开手机摄像头…");
                linear_pull_fail.setVisibility(View.GONE);
                // The loading overlay shows for 1500 ms before the camera opens. Pushing resumes
                // in that callback only if the live had been started.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        rv_pulling_ing_or_fail.setVisibility(View.GONE);
                        mLiveHelper.openOriginCamera();
                        if (isStartLive) {
                            mLiveHelper.startRecord();
                            mLiveHelper.startPush(push_url);
                        }
                    }
                }, 1500);
            } else if (live_mode.equals("2")) { //阿里云播放器拉流
                // In player mode any local push is stopped first, then the stream is pulled from
                // play_url.
                if (isStartLive) {
                    mLiveHelper.stopRecord();
                    mLiveHelper.stopPush();
                }
                if (aliPlayer != null) {
                    UrlSource urlSource = new UrlSource();
                    urlSource.setUri(play_url);
                    aliPlayer.setDataSource(urlSource);
                    aliPlayer.prepare();
                }
            } else {
                mLiveHelper.openUsbCamera();
                usbConnectCallback();
            }
        }
        // The state reads "直播中" right away, even while the delayed camera reopen is still pending.
        is_pause_live = false;
        tv_live_state.setText("直播中");
        tv_live_state.setTextColor(Color.parseColor("#43BE43"));
    }


    int matchMinute;
    int matchSecond;
    Handler matchDurationHandler = new Handler();
    PenaltyAdapter homePenaltyAdapter, awayPenaltyAdapter;

    /**
     * 开始比赛
     */
    private void start_match() {
        match_state = 4;
        match_is_pause = false;
        is_start_match = true;
        tv_match_start.setVisibility(View.GONE);
        linear_goal_marvellous.setVisibility(View.VISIBLE);
        rv_penalty_shootout_right.setVisibility(View.VISIBLE);
        tv_right_match_stage_and_time_and_penalty.setVisibility(View.VISIBLE);
        rv_match_state_stage.setVisibility(View.VISIBLE);
        // This ticker re-posts itself every second even while match_is_pause is true, so the clock
        // resumes without restarting. Calling start_match again adds a second ticker.
        matchDurationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!match_is_pause) {
                    matchSecond += 1;
                    if (matchSecond == 60) {
                        matchSecond = 0;
                        matchMinute += 1;
                    }
                    // Zero-padding example: 9 min 59 s plus one tick gives "上半场 10:00". Minutes
                    // are not capped, so 100 shows as "100".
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
                matchDurationHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    /**
     * 修改队伍信息
     */
    private void modifyTeamInfo(String home_short_name, String away_short_name, int home_clothes_color, int away_clothes_color) {
        this.home_team_color = home_clothes_color;
        this.away_team_color = away_clothes_color;
        // A negative colour means no jersey colour and hides both swatches. Non-negative values
        // are indices into Util.JerseyColor and must be within it. Both must be non-negative to
        // show either swatch.
        if (home_clothes_color >= 0 && away_clothes_color >= 0) {
            v_home_team_color.setVisibility(View.VISIBLE);
            v_away_team_color.setVisibility(View.VISIBLE);
            v_home_team_color.setBackgroundColor(Color.parseColor(Util.JerseyColor[home_clothes_color]));
            v_away_team_color.setBackgroundColor(Color.parseColor(Util.JerseyColor[away_clothes_color]));
        } else {
            v_home_team_color.setVisibility(View.GONE);
            v_away_team_color.setVisibility(View.GONE);
        }
        tv_home_team_name.setText(home_short_name);
        tv_away_team_name.setText(away_short_name);
        tv_goal_home_team.setText(home_short_name);
        tv_goal_away_team.setText(away_short_name);
        tv_penalty_shootout_home.setText(home_short_name);
        tv_penalty_shootout_away.setText(away_short_name);
    }

    /**
     * 修改阶段时间
     */
    private void modifyMatchStageTime() {
        match_is_pause = false;
        tv_match_state.setText("比赛暂停");
        tv_match_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_match_pause, 0, 0, 0);
    }

    private void penalty_kick(String is_goal) {
        switch (is_goal) {
            case "19":  //		点球进球（主）
                Map<String, String> map1 = new HashMap<>();
                map1.put("is_home_team", "1");
                map1.put("penalty", "1");
                penaltyData.add(map1);
                break;
            case "20":  //		点球进球（客）
                Map<String, String> map2 = new HashMap<>();
                map2.put("is_home_team", "0");
                map2.put("penalty", "1");
                penaltyData.add(map2);
                break;
            case "21":  //		点球未进球（主）
                Map<String, String> map3 = new HashMap<>();
                map3.put("is_home_team", "1");
                map3.put("penalty", "0");
                penaltyData.add(map3);
                break;
            case "22":  //		点球未进球（客）
                Map<String, String> map4 = new HashMap<>();
                map4.put("is_home_team", "0");
                map4.put("penalty", "0");
                penaltyData.add(map4);
                break;
            // This removes the newest kick whichever side took it. It expects at least one entry,
            // matching the greyed-out undo state when penaltyData is empty.
            case "23":  //		撤销上一次点球
                penaltyData.remove(penaltyData.size() - 1);
                break;
        }
        // Both side lists and both counts are rebuilt from penaltyData on every call, so an undo
        // is reflected without separate bookkeeping.
        homePenalty.clear();
        awayPenalty.clear();
        for (int i = 0; i < penaltyData.size(); i++) {
            if (penaltyData.get(i).get("is_home_team").equals("1")) {
                homePenalty.add(penaltyData.get(i).get("penalty"));
            } else {
                awayPenalty.add(penaltyData.get(i).get("penalty"));
            }
        }
        homePenaltyCount = 0;
        for (int i = 0; i < homePenalty.size(); i++) {
            if (homePenalty.get(i).equals("1")) {
                homePenaltyCount++;
            }
        }
        awayPenaltyCount = 0;
        for (int i = 0; i < awayPenalty.size(); i++) {
            if (awayPenalty.get(i).equals("1")) {
                awayPenaltyCount++;
            }
        }
        // This replaces the stage/time text in the same view, for example "（3 -2）" for 3 home and
        // 2 away goals.
        tv_right_match_stage_and_time_and_penalty.setText("（" + homePenaltyCount + " -" + awayPenaltyCount + "）");
        homePenaltyAdapter.notifyDataSetChanged();
        awayPenaltyAdapter.notifyDataSetChanged();
        // If either side has taken more than 20 kicks, both lists are hidden together.
        if (homePenalty.size() > 20 || awayPenalty.size() > 20) {
            home_penalty_recyclerView.setVisibility(View.GONE);
            away_penalty_recyclerView.setVisibility(View.GONE);
        } else {
            home_penalty_recyclerView.setVisibility(View.VISIBLE);
            away_penalty_recyclerView.setVisibility(View.VISIBLE);
        }
        // The undo control is greyed out with alpha 0x40 when there is nothing to undo.
        if (penaltyData.size() == 0) {
            tv_undo_operation.setTextColor(Color.parseColor("#40ffffff"));
            tv_undo_operation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.undo_operation_no, 0, 0, 0);
        } else {
            tv_undo_operation.setTextColor(Color.parseColor("#ffffff"));
            tv_undo_operation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.undo_operation, 0, 0, 0);
        }
    }

    private void matchEnd() {
        match_is_end = true;
        // Setting the pause flag freezes the clock text, though the ticker keeps re-posting.
        match_is_pause = true;
        linear_goal_marvellous.setVisibility(View.GONE);
        rv_match_state_stage.setVisibility(View.GONE);
        rv_penalty_shootout.setVisibility(View.GONE);
        tv_undo_operation.setVisibility(View.GONE);
        tv_right_match_stage_and_time_and_penalty.setText("比赛结束");
        home_penalty_recyclerView.setVisibility(View.GONE);
        away_penalty_recyclerView.setVisibility(View.GONE);
    }


    private void showAddOne(View view, String colorStr, int offsetX) {
        FloatingText floatingText = new FloatingText.FloatingTextBuilder(this)
                .textColor(Color.parseColor(colorStr))
                .textSize(50)
                .textContent("+1")
                .offsetX(offsetX)
                .offsetY(-80)
                .build();
        floatingText.attach2Window();
        floatingText.startFloating(view);
    }

    long rxtxTotal = 0;
    DecimalFormat showFloatFormat = new DecimalFormat("0");

    public void updateViewData() {
        long rxtxTotal2 = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        final long bps = rxtxTotal2 - rxtxTotal;
        rxtxTotal = rxtxTotal2;
        if (!is_pause_live) {
            // rxtxTotal holds the device's total sent plus received bytes from the previous tick,
            // so bps is the byte delta over one 2000 ms timer period. Scaling by 1000/2000 gives
            // bytes per second: 409600 bytes in 2 s becomes 204800 B/s, shown as "200KB/s".
            // Nothing is shown while is_pause_live is true.
            tv_network_speed.setText(showSpeed(1000 * bps / (double) 2000));
        }
    }

    private String showSpeed(double speed) {
        String speedStr;
        // At or above 1 MiB/s the text switches to MB/s and the icon is always the best level;
        // showLogo is not consulted.
        if (speed >= (1024 * 1024)) {
            speedStr = showFloatFormat.format(speed / (1024 * 1024)) + "MB/s";
            tv_network_speed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.signal_excellent, 0, 0, 0);
            tv_network_speed.setTextColor(Color.parseColor("#43BE43"));
        } else {
            speedStr = showFloatFormat.format(speed / 1024) + "KB/s";
            // The icon level is taken from the same rounded KB/s number that is displayed.
            // DecimalFormat("0") yields a plain integer string, so parseInt accepts it.
            showLogo(Integer.parseInt(showFloatFormat.format(speed / 1024)));
        }
        return speedStr;
    }

    /**
     * 开启网速监控
     */
    private void networkMonitor() {
        netTimer = new Timer();
        // The 2000 ms period must stay equal to the divisor in updateViewData, or the speed is
        // scaled wrongly. The first tick runs at once and only primes rxtxTotal, because it starts
        // at 0.
        netTimer.scheduleAtFixedRate(new RefreshTask(), 0, 1000 * 2);
    }

    private void showLogo(int speed) {
        // The ranges are strict, so exactly 150, 100 or 50 KB/s reaches the last branch.
        if (speed > 150) {
            tv_network_speed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.signal_excellent, 0, 0, 0);
            tv_network_speed.setTextColor(Color.parseColor("#43BE43"));
        } else if (speed < 150 && speed > 100) {
            tv_network_speed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.signal_good, 0, 0, 0);
            tv_network_speed.setTextColor(Color.parseColor("#43BE43"));
        } else if (speed < 100 && speed > 50) {
            tv_network_speed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.signal_middle, 0, 0, 0);
            tv_network_speed.setTextColor(Color.parseColor("#F5A623"));
        } else {
            tv_network_speed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.signal_difference, 0, 0, 0);
            tv_network_speed.setTextColor(Color.parseColor("#FE4848"));
        }
    }

    CameraFocusView cameraFocusView;
    float zoom = 1.0f;
    float oldDist = 1f;
    boolean is_go_focusing = true;

    /**
     * This needs at least two pointers; it reads indices 0 and 1.
     */
    private static float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only mode "1", the phone camera, reacts to touch.
        if (live_mode != null && live_mode.equals("1")) {
            if (event.getPointerCount() == 1) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Tap-to-focus is suppressed once a second finger lands and comes back
                        // after a pointer goes up.
                        if (is_go_focusing) {
                            float currentX = event.getX();
                            float currentY = event.getY();
                            if (cameraFocusView != null) {
                                cameraFocusView.currnetX = currentX;
                                cameraFocusView.currentY = currentY;
                                cameraFocusView.startAnimator();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
            } else {
                // Masking strips the pointer index so ACTION_POINTER_DOWN and ACTION_POINTER_UP
                // match for any finger.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        is_go_focusing = false;
                        cameraFocusView.setVisibility(View.GONE);
                        oldDist = getFingerSpacing(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        is_go_focusing = false;
                        cameraFocusView.setVisibility(View.GONE);
                        float newDist = getFingerSpacing(event);
                        // Each move step changes zoom by 0.1 in the pinch direction, whatever the
                        // distance moved. The result is then clamped to the range 1–5.
                        if (newDist > oldDist) {
                            zoom += 0.1;
                        } else if (newDist < oldDist) {
                            zoom -= 0.1;
                        }
                        oldDist = newDist;
                        if (zoom >= 5) {
                            zoom = 5;
                        }
                        if (zoom <= 1) {
                            zoom = 1;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        is_go_focusing = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
            }
        }
        // Every touch is consumed, so the view gets all later events of the gesture.
        return true;
    }
}
