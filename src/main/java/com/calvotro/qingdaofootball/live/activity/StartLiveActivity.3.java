package com.calvotro.qingdaofootball.live.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.source.UrlSource;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.live.adapter.PenaltyAdapter;
import com.calvotro.qingdaofootball.live.model.ErrorModel;
import com.calvotro.qingdaofootball.live.model.LivesInfoModel;
import com.calvotro.qingdaofootball.match.competition.model.LiveInfoModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.CustomDialog;
import com.calvotro.qingdaofootball.view.dialog.NoDismissAlertDialog;
import com.example.livelibrary.LiveHelper;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartLiveActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    AliPlayer aliPlayer;//阿里云播放器
    PenaltyAdapter homePenaltyAdapter, awayPenaltyAdapter;
    String home_team_name, away_team_name;
    String code;
    String competition_id;
    String title, content, img_url, path;//分享信息
    ImageView img_comment, img_look_live_duration;
    String institution_id;
    String institution_type;
    int is_rest;
    String is_start_live;//是否开始直播
    LinearLayout linear_focal_length, linear_net, linear_pull_fail, linear_surplus_live_duration;
    CountDownTimer liveCountDownTimer;
    String live_mode;//直播模式 1 手机直播 2 外接推流
    int live_state;
    LiveHelper mLiveHelper;
    String match_id;//比赛ID
    String play_url;//拉流地址
    String push_url;//推流地址
    RelativeLayout rv_activity_name, rv_match_data;
    RelativeLayout rv_pulling_flow, rv_pulling_ing_or_fail;//拉流状态
    RelativeLayout rv_start_live;
    int second_time;
    String show_watermark; //是否显示水印 1 显示
    String stream_name;//流名称
    SurfaceView surfaceView;
    String target_type;//控制比赛和赛事相关的变量 1 比赛 2 赛事
    TextView tv_change_mode, tv_change_mode2;
    TextView tv_live_set;//直播间设置
    TextView tv_live_state;
    TextView tv_match_start;
    TextView tv_surplus_live_duration;
    long timeDifference = 0;//时间差
    int home_score = 0;
    int away_score = 0;
    int first_half_time = 0;
    int second_half_time = 0;
    int extra_time_up = 0;
    int extra_time_down = 0;
    int homePenaltyCount = 0, awayPenaltyCount = 0;//点球数量
    int home_team_color = Color.WHITE;//主队颜色值
    int away_team_color = Color.WHITE;//客队颜色值
    int match_state = 0;//比赛状态
    String live_id = "";//直播ID
    String live_name = "";
    String match_step = "";//比赛阶段
    boolean is_intermission = false;//是否中场
    boolean is_pause_live = true;//是否暂停直播
    boolean is_open_live_duration = false;//是否开了剩余时长
    boolean isFirstLive = false; //是否第一次直播
    boolean isDisplay = true; //默认显示
    boolean is_show_start_live_view = false;//开始直播按钮展示
    boolean isStartLive = false;//直播状态
    boolean external_push_flow_is_end = true;
    List<Map<String, String>> penaltyData = new ArrayList<>();//点球数据
    List<String> homePenalty = new ArrayList<>();//主队点球数据
    List<String> awayPenalty = new ArrayList<>();//客队点球数据

    private void liveType() {
        // Target "2" is a competition live: match start and score views are hidden. The activity
        // name shows only when the watermark is displayed.
        if (target_type.equals("2")) {
            tv_match_start.setVisibility(View.GONE);
            rv_match_data.setVisibility(View.GONE);
            if (isDisplay) {
                rv_activity_name.setVisibility(View.VISIBLE);
            }
        }
    }
    private void IsStartLive() {
        // Same view switch as the success path of lives_info_post. Keep both in step.
        if (is_start_live.equals("yes")) {
            rv_start_live.setVisibility(View.GONE);
            tv_live_set.setVisibility(View.VISIBLE);
            tv_live_state.setVisibility(View.VISIBLE);
            linear_net.setVisibility(View.VISIBLE);
            linear_surplus_live_duration.setVisibility(View.VISIBLE);
            img_comment.setVisibility(View.VISIBLE);
            tv_match_start.setOnClickListener(this);
            tv_match_start.setTextColor(Color.parseColor("#43BE43"));
            tv_match_start.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_match_start, 0, 0, 0);
        }
    }
    /**
     * 切换界面显示
     */
    private void changeViewDisplay() {
        // Already live: state is reloaded from the server using the existing live_id. Otherwise
        // the defaults are shown with a 0 - 0 score.
        if (is_start_live.equals("yes")) {
            //已开播，用已有的直播id重新获取直播信息
            lives_info_get();
        } else {
            //未开播，绑定默认队伍数据
            bindTeamData(home_team_color, away_team_color, home_team_name, away_team_name, live_name, "0 - 0");
        }
    }
    /**
     * 计算时间差
     *
     * @param now_time 服务器当前时间（秒）
     */
    private void calculationTimeDifference(long now_time) {
        long app_time = System.currentTimeMillis() / 1000;
        if (now_time != app_time) {
            // timeDifference is server seconds minus device seconds. For example, server 1000 and
            // device 990 give +10. When the two are equal, the difference already stored is kept.
            timeDifference = now_time - app_time;
        }
    }

    /**
     * 获取加上时间差后的当前时间（秒）
     */
    private long getNowTime() {
        // Device clock in seconds shifted by the last server offset. Use this instead of the raw
        // clock for anything compared with server times.
        return System.currentTimeMillis() / 1000 + timeDifference;
    }

    /**
     * 关闭直播间剩余时长
     */
    private void hideLiveCountDownTimer() {
        is_open_live_duration = false;
        // The timer is only created once the label has been shown, so it may still be null.
        // Cancelling stops a pending onFinish from acting later.
        if (liveCountDownTimer != null) {
            liveCountDownTimer.cancel();
        }
        img_look_live_duration.setBackgroundResource(R.drawable.transparent_20_radius_20dp);
        tv_surplus_live_duration.setVisibility(View.GONE);
    }

    /**
     * 打开直播间剩余时长
     */
    private void showLiveCountDownTimer() {
        is_open_live_duration = true;
        img_look_live_duration.setBackgroundResource(R.drawable.transparent_radius_20dp);
        // Slides in from 20% of its own width to the left, over 500 ms.
        TranslateAnimation mShowAction = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -0.2f, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        mShowAction.setDuration(500);
        tv_surplus_live_duration.startAnimation(mShowAction);
        tv_surplus_live_duration.setVisibility(View.VISIBLE);
        // Any earlier timer is cancelled so an old onFinish cannot hide the label early.
        if (liveCountDownTimer != null) {
            liveCountDownTimer.cancel();
        }
        // Auto-hides the remaining time label after 5 seconds. onTick is empty, so the 1 second
        // interval has no visible effect.
        liveCountDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                is_open_live_duration = false;
                img_look_live_duration.setBackgroundResource(R.drawable.transparent_20_radius_20dp);
                tv_surplus_live_duration.setVisibility(View.GONE);
                liveCountDownTimer.cancel();
            }
        }.start();
    }

    /**
     * 获取直播信息
     */
    private void lives_info_get () {
        Map<String, String> params = new HashMap<>();
        params.put("live_id", live_id);
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                LiveInfoModel model = new Gson().fromJson(result, LiveInfoModel.class);
                // 计算时间差
                calculationTimeDifference(model.getResult().getNow_time());
                // 开启直播状态
                isStartLive = true;
                // 推流地址
                push_url = model.getResult().getPush_url();
                // 拉流地址
                play_url = model.getResult().getPlay_url();
                stream_name = model.getResult().getStream_name();
                live_mode = model.getResult().getLive_model();
                // A missing live_mode starts neither the player nor the camera.
                if (!Util.isNull(live_mode)) {
                    // 2、外接推流 其他、手机摄像
                    if (live_mode.equals("2")) {
                        tv_change_mode.setText("外接推流模式");
                        tv_change_mode2.setText("外接推流模式");
                        linear_focal_length.setVisibility(View.GONE);
                        surfaceView.setVisibility(View.VISIBLE);
                        rv_pulling_ing_or_fail.setVisibility(View.VISIBLE);
                        rv_pulling_flow.setVisibility(View.VISIBLE);
                        linear_pull_fail.setVisibility(View.GONE);
                        // Marks the external stream as running so later stream end events are
                        // handled.
                        external_push_flow_is_end = false;
                        if (aliPlayer != null) {
                            UrlSource urlSource = new UrlSource();
                            urlSource.setUri(play_url);
                            aliPlayer.setDataSource(urlSource);
                            aliPlayer.prepare();
                        }
                    } else {
                        tv_change_mode.setText("手机摄像模式");
                        tv_change_mode2.setText("手机摄像模式");
                        // 打开摄像头
                        mLiveHelper.openOriginCamera();
                        // 开始推流
                        mLiveHelper.startRecord();
                        mLiveHelper.startPush(push_url);
                    }
                }
                // State 4 means the live has ended. The dialog is shown and none of the score,
                // penalty or connection setup below runs.
                if (model.getResult().getState() == 4) {
                    NoDismissAlertDialog alertDialog = new NoDismissAlertDialog(StartLiveActivity.this, "提示",
                            "直播已结束");
                    alertDialog.setonClickListener(new NoDismissAlertDialog.AlertDialogLister() {
                        @Override
                        public void onOkListener() {
                            EndLiveBroadcast();
                        }
                    });
                    alertDialog.show();
                } else {
                    //分享信息
                    title = model.getResult().getShare_info().getTitle();
                    content = model.getResult().getShare_info().getContent();
                    img_url = model.getResult().getShare_info().getImg_url();
                    path = model.getResult().getShare_info().getPath();
                    // 主场队服颜色
                    if (!Util.isNull(model.getResult().getHome_clothes_color()) && !model.getResult().getHome_clothes_color().equals("-1")) {
                        // "-1" marks an unset color and keeps the current value. Any other text
                        // must be a decimal int, or parseInt throws.
                        home_team_color = Integer.parseInt(model.getResult().getHome_clothes_color());
                    }
                    // 客场队服颜色
                    if (!Util.isNull(model.getResult().getAway_clothes_color()) && !model.getResult().getAway_clothes_color().equals("-1")) {
                        away_team_color = Integer.parseInt(model.getResult().getAway_clothes_color());
                    }
                    match_state = model.getResult().getLive_state_info().getMatch_state();//比赛状态
                    match_step = String.valueOf(model.getResult().getLive_state_info().getLive_step());//比赛阶段
                    second_time = model.getResult().getLive_state_info().getSecond_time();
                    // Passed to live_state() together with the seconds already live, after the
                    // team data is bound.
                    live_state = model.getResult().getLive_state_info().getLive_state();//绑定直播状态
                    if (!Util.isNull(model.getResult().getHome_score())) {
                        home_score = Integer.parseInt(model.getResult().getHome_score());//主场比分
                    }
                    if (!Util.isNull(model.getResult().getAway_score())) {
                        away_score = Integer.parseInt(model.getResult().getAway_score());//客场比分
                    }
                    home_team_name = model.getResult().getHome_short_name();//主场
                    away_team_name = model.getResult().getAway_short_name();//客场
                    live_name = model.getResult().getLive_name();
                    //点球
                    homePenaltyCount = model.getResult().getPenalty_data().getHome_penalty_score();
                    awayPenaltyCount = model.getResult().getPenalty_data().getAway_penalty_score();
                    //点球数据  is_home_team = 1 主场
                    for (int i = 0; i < model.getResult().getPenalty_data().getPenalty_all().size(); i++) {
                        if (model.getResult().getPenalty_data().getPenalty_all().get(i).getIs_home_team().equals("1")) {
                            homePenalty.add(model.getResult().getPenalty_data().getPenalty_all().get(i).getPenalty_in());
                        } else {
                            awayPenalty.add(model.getResult().getPenalty_data().getPenalty_all().get(i).getPenalty_in());
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("is_home_team", model.getResult().getPenalty_data().getPenalty_all().get(i).getIs_home_team());
                        map.put("penalty", model.getResult().getPenalty_data().getPenalty_all().get(i).getPenalty_in());
                        penaltyData.add(map);
                    }
                    is_rest = model.getResult().getLive_state_info().getIs_rest();
                    // Only 1 turns on intermission. Other values leave the earlier flag as it was.
                    if (is_rest == 1) {
                        is_intermission = true;
                    }
                    //绑定缓存数据
                    bindCacheData();
                    // The adapters are refreshed only after the penalty lists are filled.
                    homePenaltyAdapter.notifyDataSetChanged();
                    awayPenaltyAdapter.notifyDataSetChanged();

                    // 上下半场时长及加时时长
                    if (model.getResult().getDefault_normal_time().size() > 0) {
                        // A non-empty list must hold at least two values: index 0 is the first
                        // half and index 1 the second. A one-element list throws on get(1).
                        first_half_time = model.getResult().getDefault_normal_time().get(0);
                        second_half_time = model.getResult().getDefault_normal_time().get(1);
                    }
                    if (model.getResult().getDefault_add_time().size() > 0) {
                        // Same two-value rule as the normal time list: index 0 is the first extra
                        // period and index 1 the second.
                        extra_time_up = model.getResult().getDefault_add_time().get(0);
                        extra_time_down = model.getResult().getDefault_add_time().get(1);
                    }
                    //聊天消息
                    comment_list();
                    //绑定队伍数据
                    bindTeamData(home_team_color, away_team_color, home_team_name, away_team_name, live_name, home_score + " - " + away_score);
                    //刷新直播状态
                    live_state(live_state, model.getResult().getLive_state_info().getLive_second_time());
                    //比赛阶段为空时默认第一阶段
                    if (Util.isNull(match_step)) {
                        match_step = "1";
                    }
                    // match_step must hold an int string by here, or parseInt throws.
                    matchStageStage(match_state, Integer.parseInt(match_step), second_time);
                    //开启长连接
                    startLongConnection();
                    //发送心跳包
                    SendHeartbeatPacket();
                    //是否显示水印 1 显示
                    show_watermark = model.getResult().getShow_watermark();
                    // Only a missing value or "1" shows the watermark. Any other value hides it.
                    if (!Util.isNull(show_watermark)) {
                        if (show_watermark.equals("1")) {
                            isDisplay = true;
                        } else {
                            isDisplay = false;
                            //隐藏水印
                            hideWatermark();
                        }
                    } else {
                        isDisplay = true;
                    }
                }
            }
        }).Get(Interface.lives_info, params);
    }
    /**
     * 开始直播
     */
    private void lives_info_post () {
        Map<String, String> params = new HashMap<>();
        // "0" stands for no existing live, so the server creates a new one. Any other id updates
        // that live.
        if (!live_id.equals("0")) {
            params.put("live_id", live_id);
        }
        params.put("institution_id", institution_id);
        params.put("institution_type", institution_type);
        params.put("code", code);
        params.put("target_type", target_type);
        // Target "1" is a match and sends team names and colors. Any other target is treated as a
        // competition and sends the live name.
        if (target_type.equals("1")) {
            // A null or "0" id is left out of the request.
            if (match_id != null && !match_id.equals("0")) {
                params.put("match_id", match_id);
            }
            params.put("home_short_name", home_team_name);
            params.put("away_short_name", away_team_name);
            // Opaque ARGB colors are negative ints (Color.WHITE is -1), so colors are sent only
            // when both have the alpha top bit clear. Otherwise both sides send "-1", the same
            // marker lives_info_get skips when reading colors back.
            if (home_team_color >= 0 && away_team_color >= 0) {
                params.put("home_clothes_color", String.valueOf(home_team_color));
                params.put("away_clothes_color", String.valueOf(away_team_color));
            } else {
                params.put("home_clothes_color", "-1");
                params.put("away_clothes_color", "-1");
            }
        } else {
            if (competition_id != null && !competition_id.equals("0")) {
                params.put("competition_id", competition_id);
            }
            params.put("live_name", live_name);
        }
        params.put("push_url", push_url);
        params.put("play_url", play_url);
        params.put("stream_name", stream_name);
        // live_mode must be non-null here. "2" is sent as external push and every other mode,
        // including "3", is sent as "1".
        params.put("live_model", live_mode.equals("2") ? "2" : "1");
        params.put("show_watermark", show_watermark);
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                LivesInfoModel model = new Gson().fromJson(result, LivesInfoModel.class);
                // 计算时间差
                calculationTimeDifference(model.getResult().getNow_time());
                //开启直播
                isStartLive = true;
                //是否开始直播 yes 是
                is_start_live = "yes";
                // A new live always starts at stage 1.
                match_step = "1";
                // The server assigned id. Later calls to lives_info_get use it.
                live_id = model.getResult().getLive_id();
                //推流地址
                push_url = model.getResult().getPush_url();
                is_show_start_live_view = false;
                if (!Util.isNull(live_mode)) {
                    // Mode "1" opens the camera before recording and pushing. Mode "3" pushes
                    // without opening the camera. Mode "2" pushes nothing from the device.
                    if (live_mode.equals("1")) {
                        // 打开摄像头
                        mLiveHelper.openOriginCamera();
                        //开始推流
                        mLiveHelper.startRecord();
                        mLiveHelper.startPush(push_url);
                    } else if (live_mode.equals("3")) {
                        //开始推流
                        mLiveHelper.startRecord();
                        mLiveHelper.startPush(push_url);
                    }
                }
                //分享信息
                title = model.getResult().getShare_info().getTitle();
                content = model.getResult().getShare_info().getContent();
                img_url = model.getResult().getShare_info().getImg_url();
                path = model.getResult().getShare_info().getPath();
                // 上下半场时长及加时时长
                if (model.getResult().getDefault_normal_time().size() > 0) {
                    first_half_time = model.getResult().getDefault_normal_time().get(0);
                    second_half_time = model.getResult().getDefault_normal_time().get(1);
                }
                if (model.getResult().getDefault_add_time().size() > 0) {
                    extra_time_up = model.getResult().getDefault_add_time().get(0);
                    extra_time_down = model.getResult().getDefault_add_time().get(1);
                }
                //隐藏开始直播布局
                rv_start_live.setVisibility(View.GONE);
                //展示直播设置按钮
                tv_live_set.setVisibility(View.VISIBLE);
                tv_live_state.setVisibility(View.VISIBLE);
                //展示网络状态布局
                linear_net.setVisibility(View.VISIBLE);
                //展示剩余时间布局
                linear_surplus_live_duration.setVisibility(View.VISIBLE);
                img_comment.setVisibility(View.VISIBLE);
                tv_match_start.setOnClickListener(StartLiveActivity.this);
                tv_match_start.setTextColor(Color.parseColor("#43BE43"));
                tv_match_start.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_match_start, 0, 0, 0);
                //聊天消息
                comment_list();
                // 开启剩余直播间时长
                calculationLiveCountdown(10800 - model.getResult().getLive_second_time());
                // Marks that this session started the live, as opposed to resuming one.
                isFirstLive = true;//是第一次直播
                //开启长连接
                startLongConnection();
                //发送心跳包
                SendHeartbeatPacket();
                // Cleared last, after the stream and connections are started.
                is_pause_live = false;
            }

            @Override
            public void onSuccessMsg(String errno, String result) {
                super.onSuccessMsg(errno, result);
                ErrorModel model = new Gson().fromJson(result, ErrorModel.class);
                // Expects at least one entry in errors and shows only the first message.
                CustomDialog customDialog = new CustomDialog(StartLiveActivity.this, true, "提示", model.getResult().getErrors().get(0).getMsg(), "", "知道了");
                customDialog.setClickListener(new CustomDialog.CustomDialogLister() {
                    @Override
                    public void onCancelListener() {

                    }

                    @Override
                    public void onOkListener(String code) {

                    }
                });
                customDialog.show();
            }
        }).Post(Interface.lives_info, params);
    }
}
