package com.calvotro.qingdaofootball.live.activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.live.adapter.CommentAdapter;
import com.calvotro.qingdaofootball.live.adapter.DebugAdapter;
import com.calvotro.qingdaofootball.live.adapter.PenaltyAdapter;
import com.calvotro.qingdaofootball.live.model.ChatRoomModel;
import com.calvotro.qingdaofootball.live.model.LiveFinalDataModel;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.MatchSettingDialog;
import com.example.livelibrary.CameraTextureView;
import com.example.livelibrary.IExceptionCallback;
import com.example.livelibrary.IUsbConnectCallback;
import com.example.livelibrary.LiveHelper;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Landscape live-streaming screen that drives the camera through LiveHelper and overlays the match
 * scoreboard, penalty shootout, comments and debug log. Match state can be restored from the
 * locally cached snapshot.
 */
public class StartLiveActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    RelativeLayout rv_live;//直播画面区域
    TextView tv_debug;
    RecyclerView recyclerView_debug;
    DebugAdapter debugAdapter;
    int is_rest;
    int second_time; //当前秒数

    ImageView img_loading;
    RelativeLayout rv_pulling_ing_or_fail;//拉流中或拉流失败
    RelativeLayout rv_pulling_flow;
    TextView tv_loading;
    LinearLayout linear_pull_fail;
    LinearLayout linear_focal_length;
    RelativeLayout rv_start_live;//点击开始直播
    String push_url;//推流地址
    LiveHelper mLiveHelper;
    String live_mode;
    int live_state;
    MatchSettingDialog liveBreakDialog;//直播中断弹窗

    int home_score = 0;
    int away_score = 0;
    int homePenaltyCount = 0;
    int awayPenaltyCount = 0;


    CameraTextureView cameraTextureView;//摄像头控件


    LinearLayout linear_net,//网络状态
            linear_surplus_live_duration,//剩余直播时长
            linear_goal_marvellous,//进球，精彩
            linear_out_live, linear_out_live2;//退出全屏、退出全屏

    RelativeLayout rv_match_state_stage;
    TextView tv_right_match_stage_and_time_and_penalty;//右上角赛事阶段、点球
    TextView tv_live_set, tv_live_state;//直播设置，直播状态
    ImageView img_look_live_duration;
    ImageView img_set;
    TextView tv_undo_operation;//撤销操作
    ImageView img_comment;//评论
    CommentAdapter commentAdapter;
    RecyclerView commentRecyclerView;
    String home_team_name, away_team_name;
    TextView tv_network_speed, tv_surplus_live_duration, tv_home_team_name, tv_away_team_name, tv_score, tv_home_miss_goal;
    View v_home_team_color, v_away_team_color;
    int home_team_color = -1;
    int away_team_color = -1;

    RelativeLayout rv_live_data_interaction;//数据交互
    RelativeLayout rv_match_data;
    RelativeLayout rv_home, rv_away;//主客队
    TextView tv_goal_home_team, tv_goal_away_team;

    RelativeLayout rv_penalty_shootout;//点球大战
    PenaltyAdapter homePenaltyAdapter, awayPenaltyAdapter;
    RecyclerView home_penalty_recyclerView, away_penalty_recyclerView;
    RelativeLayout rv_penalty_shootout_right;//点球大战
    TextView tv_penalty_shootout_home, tv_penalty_shootout_away;

    RelativeLayout rv_activity_name;
    TextView tv_activity_name;

    TextView tv_match_start, tv_match_stage, tv_match_state, tv_goal, tv_marvellous, tv_intermission;//前置阶段信息
    TextView tv_home_goal, tv_away_goal, tv_away_miss_goal;

    List<Map<String, String>> penaltyData = new ArrayList<>();//点球记录
    List<String> homePenalty = new ArrayList<>();
    List<String> awayPenalty = new ArrayList<>();
    List<ChatRoomModel.ResultBean.DataBean> commentData = new ArrayList<>();
    /**
     * Holds only the cached socket events of the current live_id. Its size decides in
     * bindCacheData whether the saved snapshot is restored.
     */
    List<String> socketEventList = new ArrayList<>();
    List<String> debugList = new ArrayList<>();
    int match_state = 0;//赛事状态

    String live_id = "", live_name = "";
    String match_step = "";
    boolean isDisplay = true;
    boolean is_show_debug = true;
    boolean is_show_start_live_view = false;
    boolean isStartLive = false;

    private void initCamera() {
        cameraTextureView = findViewById(R.id.cameraTextureView);
        mLiveHelper = new LiveHelper(this, cameraTextureView);
        mLiveHelper.setBitRate(800);
        mLiveHelper.setExceptionCallback(new IExceptionCallback() {
            @Override
            public void onReport(final String msg) {
                Log.d("调试", "onReport: " + msg);
                // Reacts only while the break dialog is hidden, so repeated reports during one
                // interruption pause the live once. Only these two messages interrupt the live;
                // any other report is just logged.
                if (!liveBreakDialog.isShowing()) {
                    if (msg.equals("系统性能过低请更换设备后继续直播") || msg.equals("Push error")) {
                        // The dialog and views are touched inside, so the work is posted to the UI
                        // thread rather than run on the callback's thread.
                        StartLiveActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //直播中断，断网
                                if (msg.equals("Push error")) {
                                    liveBreakDialog.setAlertContent("网络状况不稳定，导致直播中断");
                                } else {
                                    liveBreakDialog.setAlertContent(msg);
                                }
                                liveBreakDialog.show();
                                pauseLive();
                                sendWebSocketEvent("3", "3", null);
                            }
                        });
                    }
                }

            }
        });

        //开启摄像头
        if (!Util.isNull(live_mode)) {
            // A non-empty live_mode hides the start button and focal-length bar first. Mode "1"
            // opens the phone camera, and mode "3" the USB camera. Any other value only hides
            // them.
            is_show_start_live_view = true;
            rv_start_live.setVisibility(View.GONE);
            linear_focal_length.setVisibility(View.GONE);
            if (live_mode.equals("1")) {
                //正在打开手机摄像头…
                rv_pulling_ing_or_fail.setVisibility(View.VISIBLE);
                rv_pulling_flow.setVisibility(View.VISIBLE);
                tv_loading.setText("正在打开手机摄像头…");
                linear_pull_fail.setVisibility(View.GONE);
                // The loading overlay stays up for 1.5 s before the phone camera opens and the
                // start button is shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLiveHelper.openOriginCamera();
                        rv_pulling_ing_or_fail.setVisibility(View.GONE);
                        rv_start_live.setVisibility(View.VISIBLE);
                    }
                }, 1500);
            } else if (live_mode.equals("3")) {
                rv_pulling_ing_or_fail.setVisibility(View.VISIBLE);
                rv_pulling_flow.setVisibility(View.VISIBLE);
                linear_pull_fail.setVisibility(View.GONE);
                tv_loading.setText("正在接入外接摄像头…");
                // For the USB camera the overlay stays visible until onConnect hides it.
                mLiveHelper.openUsbCamera();
                usbConnectCallback();
            }
        }
    }

    //外接摄像头断开次数
    int disConnectCount = 0;


    private void usbConnectCallback() {
        mLiveHelper.setUsbConnectCallback(new IUsbConnectCallback() {
            //摄像头连接成功
            @Override
            public void onConnect() {
                // Resetting here makes the threshold count consecutive disconnects, not the total
                // over the session.
                disConnectCount = 0;
                StartLiveActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //开始直播
                        rv_pulling_ing_or_fail.setVisibility(View.GONE);
                        // If the live had already started, a reconnect resumes recording and
                        // pushing to push_url on its own after 3 s. Otherwise the user has to
                        // press start again.
                        if (isStartLive) {
                            rv_start_live.setVisibility(View.GONE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mLiveHelper.startRecord();
                                    mLiveHelper.startPush(push_url);
                                }
                            }, 3000);
                        } else {
                            rv_start_live.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }

            //摄像头断开连接
            @Override
            public void onDisconnect() {
                disConnectCount++;
                // Fires on exactly the second disconnect since the last connect. The first one is
                // ignored, and the third and later do nothing until onConnect resets the count.
                if (disConnectCount == 2) {
                    if (live_mode != null && live_mode.equals("3")) {
                        StartLiveActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rv_pulling_ing_or_fail.setVisibility(View.VISIBLE);
                                rv_pulling_flow.setVisibility(View.VISIBLE);
                                tv_loading.setText("正在接入外接摄像头…");
                                rv_start_live.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        });
    }

    private void initView() {
        img_loading = findViewById(R.id.img_loading);
        // The loading image is hidden after 2 s whatever the camera state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                img_loading.setVisibility(View.GONE);
            }
        }, 2000);
        //页面背景，按16:9设置宽高
        rv_live = findViewById(R.id.rv_live);
        // Width is derived from screen height at 16:9. For example, a height of 1080 px gives 1920
        // px, and both sides then get 18 dp added.
        float a = getScreenHeight() * 16.0f / 9.0f;
        RelativeLayout.LayoutParams paramsLive = (RelativeLayout.LayoutParams) rv_live.getLayoutParams();
        paramsLive.width = (int) a + Util.dip2px(this, 18);
        paramsLive.height = getScreenHeight() + Util.dip2px(this, 18);
        rv_live.setLayoutParams(paramsLive);
        //网络状态
        linear_net = findViewById(R.id.linear_net);
        //剩余直播时长
        linear_surplus_live_duration = findViewById(R.id.linear_surplus_live_duration);
        //开赛阶段
        tv_match_start = findViewById(R.id.tv_match_start);
        //进球
        linear_goal_marvellous = findViewById(R.id.linear_goal_marvellous);
        tv_goal = findViewById(R.id.tv_goal);
        tv_goal.setOnClickListener(this);
        //精彩
        tv_marvellous = findViewById(R.id.tv_marvellous);
        tv_marvellous.setOnClickListener(this);
        rv_match_state_stage = findViewById(R.id.rv_match_state_stage);
        //右上角赛事阶段、点球
        tv_right_match_stage_and_time_and_penalty = findViewById(R.id.tv_right_match_stage_and_time_and_penalty);
        tv_right_match_stage_and_time_and_penalty.setTypeface(Util.font(this));
        //直播设置
        tv_live_set = findViewById(R.id.tv_live_set);
        tv_live_set.setOnClickListener(this);
        img_look_live_duration = findViewById(R.id.img_look_live_duration);
        img_look_live_duration.setOnClickListener(this);
        //剩余直播时长
        tv_surplus_live_duration = findViewById(R.id.tv_surplus_live_duration);
        //直播状态
        tv_live_state = findViewById(R.id.tv_live_state);
        //网速
        tv_network_speed = findViewById(R.id.tv_network_speed);
        //设置按钮
        img_set = findViewById(R.id.img_set);
        img_set.setOnClickListener(this);
        //退出全屏
        linear_out_live = findViewById(R.id.linear_out_live);
        linear_out_live.setOnClickListener(this);
        linear_out_live2 = findViewById(R.id.linear_out_live2);
        linear_out_live2.setOnClickListener(this);
        tv_intermission = findViewById(R.id.tv_intermission);
        tv_intermission.setOnClickListener(this);
        //赛事阶段
        tv_match_stage = findViewById(R.id.tv_match_stage);
        //赛事状态
        tv_match_state = findViewById(R.id.tv_match_state);
        tv_match_state.setOnClickListener(this);
        //主队名
        tv_home_team_name = findViewById(R.id.tv_home_team_name);
        //客队名
        tv_away_team_name = findViewById(R.id.tv_away_team_name);
        //比分
        tv_score = findViewById(R.id.tv_score);
        tv_score.setTypeface(Util.font(this));
        //主队颜色
        v_home_team_color = findViewById(R.id.v_home_team_color);
        //客队颜色
        v_away_team_color = findViewById(R.id.v_away_team_color);
        //撤销操作
        tv_undo_operation = findViewById(R.id.tv_undo_operation);
        tv_undo_operation.setOnClickListener(this);
        //评论
        img_comment = findViewById(R.id.img_comment);
        img_comment.setOnClickListener(this);
        commentAdapter = new CommentAdapter(commentData);
        commentRecyclerView = findViewById(R.id.commentRecyclerView);
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentRecyclerView.setAdapter(commentAdapter);
        //数据交互
        rv_live_data_interaction = findViewById(R.id.rv_live_data_interaction);
        rv_live_data_interaction.setOnClickListener(this);
        //主客队
        rv_home = findViewById(R.id.rv_home);
        rv_home.setOnClickListener(this);
        rv_away = findViewById(R.id.rv_away);
        rv_away.setOnClickListener(this);
        tv_goal_home_team = findViewById(R.id.tv_goal_home_team);
        tv_goal_away_team = findViewById(R.id.tv_goal_away_team);
        //点球大战
        rv_penalty_shootout = findViewById(R.id.rv_penalty_shootout);
        tv_home_goal = findViewById(R.id.tv_home_goal);
        tv_home_goal.setOnClickListener(this);
        tv_home_miss_goal = findViewById(R.id.tv_home_miss_goal);
        tv_home_miss_goal.setOnClickListener(this);
        tv_penalty_shootout_home = findViewById(R.id.tv_penalty_shootout_home);
        tv_away_goal = findViewById(R.id.tv_away_goal);
        tv_away_goal.setOnClickListener(this);
        tv_away_miss_goal = findViewById(R.id.tv_away_miss_goal);
        tv_away_miss_goal.setOnClickListener(this);
        tv_penalty_shootout_away = findViewById(R.id.tv_penalty_shootout_away);
        //点球大战-Adapter
        homePenaltyAdapter = new PenaltyAdapter("home", false, homePenalty);
        awayPenaltyAdapter = new PenaltyAdapter("away", false, awayPenalty);
        home_penalty_recyclerView = findViewById(R.id.home_penalty_recyclerView);
        home_penalty_recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        home_penalty_recyclerView.setAdapter(homePenaltyAdapter);
        away_penalty_recyclerView = findViewById(R.id.away_penalty_recyclerView);
        away_penalty_recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        away_penalty_recyclerView.setAdapter(awayPenaltyAdapter);

        //点球大战
        rv_penalty_shootout_right = findViewById(R.id.rv_penalty_shootout_right);


        //赛事名
        rv_activity_name = findViewById(R.id.rv_activity_name);
        //赛事名
        tv_activity_name = findViewById(R.id.tv_activity_name);

        //比赛数据分析
        rv_match_data = findViewById(R.id.rv_match_data);
        tv_debug = findViewById(R.id.tv_debug);
        tv_debug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the debug list also empties it, so showing it again starts from an empty
                // list.
                if (is_show_debug) {
                    debugList.clear();
                    debugAdapter.notifyDataSetChanged();
                    tv_debug.setText("显示调试");
                    recyclerView_debug.setVisibility(View.GONE);

                } else {
                    tv_debug.setText("隐藏并清空调试数据");
                    recyclerView_debug.setVisibility(View.VISIBLE);

                }
                is_show_debug = !is_show_debug;
            }
        });
        //日志
        recyclerView_debug = findViewById(R.id.recyclerView_debug);
        recyclerView_debug.setLayoutManager(new LinearLayoutManager(this));
        debugAdapter = new DebugAdapter(debugList);
        recyclerView_debug.setAdapter(debugAdapter);

        // When isDisplay is false the watermark is removed once the views exist.
        if (!isDisplay) {
            hideWatermark();
        }
    }


    /**
     * Keeps only the cached socket events whose data.target_id equals live_id. A malformed entry
     * throws and ends the scan, but events collected before it are kept.
     */
    private void initCacheData() {
        if (live_id != null) {
            if (!Util.isNull(new CacheSharedPreferences(this).getSocketEvent())) {
                String socketEvent = new CacheSharedPreferences(this).getSocketEvent();
                try {
                    JSONObject jsonObject = new JSONObject(socketEvent);
                    JSONArray jsonArray = jsonObject.getJSONArray("socket");

                    //只保留当前直播的事件
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // get() returns the raw JSON value, so the match holds only when target_id
                        // is stored as a string equal to live_id.
                        if (jsonArray.getJSONObject(i).getJSONObject("data").get("target_id").equals(live_id)) {
                            socketEventList.add(jsonArray.getJSONObject(i).toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mLiveHelper is null when initCamera never ran, so destroy is skipped in that case.
        if (mLiveHelper != null) {
            mLiveHelper.destroy();
        }
    }

    /**
     * Writes the snapshot that bindCacheData later reads back with Gson into LiveFinalDataModel,
     * so the keys must match that model's fields. live_state is always written as "2". The scores
     * come from the home_score and away_score fields, not from parameters.
     */
    private void saveLiveFinalData(boolean match_is_start, int match_state, int is_rest, int second_time,
                                   String match_step, String home_short_name, String away_short_name, int home_clothes_color,
                                   int away_clothes_color, int home_penalty_score, int away_penalty_score,
                                   List<Map<String, String>> penalty_all, String live_name) {
        Map<String, Object> map = new HashMap<>();
        map.put("live_state", "2");
        map.put("match_is_start", match_is_start);
        map.put("match_state", match_state);
        map.put("is_rest", is_rest);
        map.put("second_time", second_time);
        map.put("match_step", match_step);
        map.put("home_short_name", home_short_name);
        map.put("away_short_name", away_short_name);
        map.put("home_clothes_color", home_clothes_color);
        map.put("away_clothes_color", away_clothes_color);
        map.put("home_score", home_score);
        map.put("away_score", away_score);
        map.put("home_penalty_score", home_penalty_score);
        map.put("away_penalty_score", away_penalty_score);
        map.put("penalty_all", penalty_all);
        map.put("live_name", live_name);
        String s = JSON.toJSONString(map);
        new CacheSharedPreferences(this).saveLiveFinalData(s);
    }


    /**
     * Must run after initCacheData. Cached match state is restored only when events for this
     * live_id were found; with none, the saved snapshot is wiped.
     */
    private void bindCacheData() {
        if (socketEventList.size() > 0) {
            String liveFinalData = new CacheSharedPreferences(this).getLiveFinalData();
            if (!Util.isNull(liveFinalData)) {
                Gson gson = new Gson();
                LiveFinalDataModel liveFinalDataModel = gson.fromJson(liveFinalData, LiveFinalDataModel.class);
                // Full scoreboard state is restored only when the match had started or match_state
                // is 8. Otherwise only live_state and live_name are taken.
                if (liveFinalDataModel.isMatch_is_start() || liveFinalDataModel.getMatch_state() == 8) {
                    //颜色
                    if (!Util.isNull(liveFinalDataModel.getHome_clothes_color()) && !liveFinalDataModel.getHome_clothes_color().equals("-1")) {
                        home_team_color = Integer.parseInt(liveFinalDataModel.getHome_clothes_color());
                    }
                    if (!Util.isNull(liveFinalDataModel.getAway_clothes_color()) && !liveFinalDataModel.getAway_clothes_color().equals("-1")) {
                        away_team_color = Integer.parseInt(liveFinalDataModel.getAway_clothes_color());
                    }
                    if (!Util.isNull(liveFinalDataModel.getMatch_step())) {
                        match_step = liveFinalDataModel.getMatch_step();
                    } else {
                        // A missing stage falls back to "1".
                        match_step = "1";
                    }
                    second_time = liveFinalDataModel.getSecond_time();
                    match_state = liveFinalDataModel.getMatch_state();
                    live_state = liveFinalDataModel.getLive_state();
                    home_score = liveFinalDataModel.getHome_score();
                    away_score = liveFinalDataModel.getAway_score();
                    home_team_name = liveFinalDataModel.getHome_short_name();
                    away_team_name = liveFinalDataModel.getAway_short_name();
                    homePenaltyCount = liveFinalDataModel.getHome_penalty_score();
                    awayPenaltyCount = liveFinalDataModel.getAway_penalty_score();
                    // The lists are cleared first so that restoring twice does not duplicate
                    // penalty entries.
                    homePenalty.clear();
                    awayPenalty.clear();
                    penaltyData.clear();
                    //点球
                    for (int i = 0; i < liveFinalDataModel.getPenalty_all().size(); i++) {
                        // Any is_home_team value other than "1" counts as an away kick.
                        if (liveFinalDataModel.getPenalty_all().get(i).getIs_home_team().equals("1")) {
                            homePenalty.add(liveFinalDataModel.getPenalty_all().get(i).getPenalty());
                        } else {
                            awayPenalty.add(liveFinalDataModel.getPenalty_all().get(i).getPenalty());
                        }
                        // penaltyData keeps both sides in their original order, while homePenalty
                        // and awayPenalty split them per team for the two grids.
                        Map<String, String> map = new HashMap<>();
                        map.put("is_home_team", liveFinalDataModel.getPenalty_all().get(i).getIs_home_team());
                        map.put("penalty", liveFinalDataModel.getPenalty_all().get(i).getPenalty());
                        penaltyData.add(map);
                    }
                    is_rest = liveFinalDataModel.getIs_rest();

                } else {
                    live_state = liveFinalDataModel.getLive_state();
                    live_name = liveFinalDataModel.getLive_name();

                }
            }
        } else {
            // With no events for this live, the stored snapshot is replaced by an empty string so
            // stale data is not restored later.
            new CacheSharedPreferences(this).saveLiveFinalData("");

        }
    }

}
