/*
 * A custom RelativeLayout that works as an on-screen control panel for a live football broadcast.
 * It starts and exits the stream, toggles the comment list, and shows a countdown badge. It also
 * records match events: the match start, goals, highlights, pauses, stage changes and
 * penalty-shootout kicks. Every tap goes through onClick to a private handler. The handlers share
 * the flags, team data and period start times held in fields, and pass them to MatchSettingDialog
 * and RightPop. initData must run before the match-settings popup is opened. The host must be an
 * Activity, because several handlers cast mContext to Activity.
 */
package com.calvotro.qingdaofootball.view.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.view.dialog.MatchSettingDialog;
import com.calvotro.qingdaofootball.view.pop.RightPop;
import com.ufreedom.uikit.FloatingText;

public class LiveManagerView extends RelativeLayout implements View.OnClickListener {

    /**
     * live_btn
     */
    private RelativeLayout rv_live_set;
    /**
     * Visible until the user confirms starting the live stream; isStartLive then swaps it for
     * rv_live_set.
     */
    private RelativeLayout rv_start_live;
    private TextView tv_live_state;
    private TextView tv_live_set;
    private TextView tv_out_live;
    private ImageView img_look_live_duration;
    private TextView tv_surplus_live_duration;
    private ImageView img_network_status;
    private TextView tv_network_speed;
    /**
     * The single timer that auto-hides the remaining-duration badge; a new show cancels any
     * earlier one, so only one runs at a time.
     */
    private CountDownTimer liveCountDownTimer;

    /**
     * comment_btn
     */
    private ImageView img_comment;
    private RecyclerView commentRecyclerView;

    /**
     * match_btn
     */
    private LinearLayout linear_goal_marvellous;
    private RelativeLayout rv_match_state_stage;
    private RelativeLayout rv_live_data_interaction;
    private ImageView img_match_set;
    private TextView tv_match_start;
    private TextView tv_goal;
    private TextView tv_marvellous;
    private RelativeLayout rv_home;
    private TextView tv_goal_home_team;
    private RelativeLayout rv_away;
    private TextView tv_goal_away_team;
    private TextView tv_match_state;
    private TextView tv_match_stage;
    private TextView tv_intermission;
    private TextView tv_undo_operation;
    private RelativeLayout rv_penalty_shootout;
    private TextView tv_home_goal;
    private TextView tv_home_miss_goal;
    private TextView tv_penalty_shootout_home;
    private TextView tv_away_goal;
    private TextView tv_away_miss_goal;
    private TextView tv_penalty_shootout_away;

    /**
     * set
     */
    private String path, img_url, title, content, activity_name, target_type;
    private int home_color_index, away_color_index;
    private String home_team_name, away_team_name, home_score, away_score;
    /**
     * Last stage chosen in the stage dialog, starting at "继续上半场" so the match begins in the first
     * half; matchState uses it to derive stage_title and to decide whether the intermission button
     * appears.
     */
    private String now_match_stage = "继续上半场";
    /**
     * Short stage label shown in tv_match_stage and handed to the stage dialog and RightPop,
     * derived from now_match_stage by substring checks.
     */
    private String stage_title = "上半场";

    /**
     * is_penalty_shootout becomes true only when the user confirms entering the shootout in
     * matchState; both flags are forwarded to RightPop.
     */
    private boolean is_start_match, is_penalty_shootout;

    private LiveManagerListener liveManagerListener;
    private String institution_name = "机构名称";
    /**
     * Shown in the confirmation dialog opened by startLive, together with institution_name.
     */
    private String count = "100";

    /**
     * 直播状态
     */
    private boolean is_pause_live = false;
    private boolean is_open_live_duration = false;
    private boolean is_open_comment = true;
    private boolean is_intermission = false;
    /**
     * Drives which branch of matchState runs. While false, a tap marks the match as paused and
     * offers "比赛继续". While true, a tap opens the next-stage dialog.
     */
    private boolean match_is_pause = false;
    /**
     * Starts at 0; matchState sets it to 6 or 7 and matchSetting passes it to RightPop.
     */
    private int match_state;
    /**
     * 时间
     */
    private int first_half_time = 0;
    private int second_half_time = 0;
    private int extra_time_up = 0;
    private int extra_time_down = 0;

    private Context mContext;

    /**
     * Each of the three constructors inflates the layout, so the view works both from code and
     * from XML.
     */
    public LiveManagerView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public LiveManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public LiveManagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * The listener is called directly by the exit dialog's buttons, so it must be set before the
     * user answers that dialog.
     */
    public void setOnClickListener(LiveManagerListener liveManagerListener) {
        this.liveManagerListener = liveManagerListener;
    }

    /**
     * Stores match data for later use by matchSetting and writes both team names into the normal
     * goal buttons and the penalty-shootout panel, so both panels show the same teams.
     */
    public void initData(String path, String img_url, String title, String content, String activity_name
            , int target_type, String home_team_name, String away_team_name, String home_score, String away_score) {
        this.path = path;
        this.img_url = img_url;
        this.title = title;
        this.content = content;
        this.activity_name = activity_name;
        this.target_type = String.valueOf(target_type);
        this.home_team_name = home_team_name;
        this.away_team_name = away_team_name;
        this.home_score = home_score;
        this.away_score = away_score;
        tv_goal_home_team.setText(home_team_name);
        tv_goal_away_team.setText(away_team_name);
        tv_penalty_shootout_home.setText(home_team_name);
        tv_penalty_shootout_away.setText(away_team_name);
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children straight under this
        // RelativeLayout; the three init steps below only look up views and wire clicks.
        View view = View.inflate(getContext(), R.layout.live_manager_layout, this);
        initLiveView(view);
        initCommentView(view);
        initMatchView(view);
    }


    private void initLiveView(View view) {
        rv_start_live = view.findViewById(R.id.rv_start_live);
        rv_start_live.setOnClickListener(this);
        rv_live_set = view.findViewById(R.id.rv_live_set);
        tv_live_state = view.findViewById(R.id.tv_live_state);
        tv_live_set = view.findViewById(R.id.tv_live_set);
        tv_live_set.setOnClickListener(this);
        img_look_live_duration = view.findViewById(R.id.img_look_live_duration);
        img_look_live_duration.setOnClickListener(this);
        tv_surplus_live_duration = view.findViewById(R.id.tv_surplus_live_duration);
        img_network_status = view.findViewById(R.id.img_network_status);
        tv_network_speed = view.findViewById(R.id.tv_network_speed);
        tv_out_live = view.findViewById(R.id.tv_out_live);
        tv_out_live.setOnClickListener(this);
    }

    private void initCommentView(View view) {
        img_comment = view.findViewById(R.id.img_comment);
        img_comment.setOnClickListener(this);
        commentRecyclerView = view.findViewById(R.id.commentRecyclerView);
    }

    /**
     * tv_match_start is looked up here but gets no click listener; isStartLive attaches it, so the
     * match cannot be started before the live stream is.
     */
    private void initMatchView(View view) {
        img_match_set = view.findViewById(R.id.img_match_set);
        img_match_set.setOnClickListener(this);
        tv_match_start = view.findViewById(R.id.tv_match_start);
        linear_goal_marvellous = view.findViewById(R.id.linear_goal_marvellous);
        tv_goal = view.findViewById(R.id.tv_goal);
        tv_goal.setOnClickListener(this);
        tv_marvellous = view.findViewById(R.id.tv_marvellous);
        tv_marvellous.setOnClickListener(this);
        rv_live_data_interaction = view.findViewById(R.id.rv_live_data_interaction);
        rv_live_data_interaction.setOnClickListener(this);
        rv_home = view.findViewById(R.id.rv_home);
        rv_home.setOnClickListener(this);
        tv_goal_home_team = view.findViewById(R.id.tv_goal_home_team);
        rv_away = view.findViewById(R.id.rv_away);
        rv_away.setOnClickListener(this);
        tv_goal_away_team = view.findViewById(R.id.tv_goal_away_team);
        rv_match_state_stage = view.findViewById(R.id.rv_match_state_stage);
        tv_match_state = view.findViewById(R.id.tv_match_state);
        tv_match_state.setOnClickListener(this);
        tv_match_stage = view.findViewById(R.id.tv_match_stage);
        tv_intermission = view.findViewById(R.id.tv_intermission);
        tv_intermission.setOnClickListener(this);
        rv_penalty_shootout = view.findViewById(R.id.rv_penalty_shootout);
        tv_home_goal = view.findViewById(R.id.tv_home_goal);
        tv_home_goal.setOnClickListener(this);
        tv_home_miss_goal = view.findViewById(R.id.tv_home_miss_goal);
        tv_home_miss_goal.setOnClickListener(this);
        tv_penalty_shootout_home = view.findViewById(R.id.tv_penalty_shootout_home);
        tv_away_goal = view.findViewById(R.id.tv_away_goal);
        tv_away_goal.setOnClickListener(this);
        tv_away_miss_goal = view.findViewById(R.id.tv_away_miss_goal);
        tv_away_miss_goal.setOnClickListener(this);
        tv_penalty_shootout_away = view.findViewById(R.id.tv_penalty_shootout_away);
        tv_undo_operation = view.findViewById(R.id.tv_undo_operation);
        tv_undo_operation.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; each registered view maps to exactly one handler.
        switch (view.getId()) {
            case R.id.tv_out_live:
                outLive();
                break;
            case R.id.tv_live_set:
                liveSetting();
                break;
            case R.id.img_look_live_duration:
                lookLiveDuration();
                break;
            case R.id.img_comment:
                comment();
                break;
            case R.id.img_match_set:
                matchSetting();
                break;
            case R.id.tv_match_start:
                matchStart();
                break;
            case R.id.tv_goal:
                goal();
                break;
            case R.id.tv_marvellous:
                marvellous();
                break;
            case R.id.rv_home:
                homeGoal();
                break;
            case R.id.rv_away:
                awayGoal();
                break;
            case R.id.tv_match_state:
                matchState();
                break;
            case R.id.tv_intermission:
                intermission();
                break;
            case R.id.tv_undo_operation:
                undoOperation();
                break;
            case R.id.tv_home_goal:
                homePenaltyGoal();
                break;
            case R.id.tv_home_miss_goal:
                homePenaltyMiss();
                break;
            case R.id.tv_away_goal:
                awayPenaltyGoal();
                break;
            case R.id.tv_away_miss_goal:
                awayPenaltyMiss();
                break;

            case R.id.rv_start_live:
                startLive();
                break;
        }
    }

    /**
     * Asks for confirmation first, showing institution_name and count; only OnOk proceeds to
     * isStartLive, and cancelling leaves the panel unchanged.
     */
    private void startLive() {

        MatchSettingDialog matchSettingDialog = new MatchSettingDialog((Activity) mContext, "直播次数提示", institution_name, count, new MatchSettingDialog.MatchLiveCountDialogListener() {
            @Override
            public void OnOk() {
                // 开始直播
                isStartLive();
            }

            @Override
            public void OnCancel() {

            }
        });
        matchSettingDialog.show();

    }

    /**
     * Switches the panel into live mode: hides the start button, reveals live settings and the
     * comment controls, and makes the match-start button tappable, turning it green with a new
     * icon.
     */
    private void isStartLive() {
        rv_start_live.setVisibility(GONE);
        rv_live_set.setVisibility(VISIBLE);
        img_comment.setVisibility(VISIBLE);
        commentRecyclerView.setVisibility(VISIBLE);
        tv_match_start.setOnClickListener(this);
        tv_match_start.setTextColor(Color.parseColor("#43BE43"));
        tv_match_start.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_match_start, 0, 0, 0);
    }

    private void liveSetting() {

    }

    /**
     * Toggles the badge; is_open_live_duration is also cleared by the timer's onFinish, so a tap
     * after auto-hide shows it again.
     */
    private void lookLiveDuration() {
        if (is_open_live_duration) {
            hideLiveCountDownTimer();
        } else {
            showLiveCountDownTimer();
        }
    }

    private void outLive() {
        // The left button, labelled "临时退出", is reported as temporaryExit and the right one as
        // endLive; the host decides what each means.
        new MatchSettingDialog((Activity) mContext, "提示", "是否确定结束本次直播？", "临时退出", "结束直播", new MatchSettingDialog.MatchSettingDialogAlertListener() {
            @Override
            public void OnCancel() {
                liveManagerListener.temporaryExit();
            }

            @Override
            public void OnOk() {
                liveManagerListener.endLive();
            }
        }).show();

    }

    /**
     * Toggles the comment list and swaps the icon; is_open_comment starts true and is flipped
     * after the views are updated.
     */
    private void comment() {
        if (is_open_comment) {
            commentRecyclerView.setVisibility(GONE);
            img_comment.setImageResource(R.mipmap.live_comment_logo);
        } else {
            commentRecyclerView.setVisibility(VISIBLE);
            img_comment.setImageResource(R.mipmap.live_comment_logo_open);
        }
        is_open_comment = !is_open_comment;
    }

    private void matchSetting() {

        // RightPop gets a snapshot of the current fields when it is built, so changes made later
        // in this view do not reach an already open popup. It is anchored to the settings icon and
        // shown on the right edge.
        RightPop rightPop = new RightPop((Activity) mContext, activity_name, target_type, is_start_match, is_penalty_shootout, home_color_index, away_color_index, home_team_name, away_team_name, home_score, away_score, first_half_time, second_half_time, extra_time_up, extra_time_down, stage_title, match_state, new RightPop.RightPopListener() {
            @Override
            public void onMatchEnd() {

            }

            @Override
            public void onLiveEnd() {

            }

            @Override
            public void onName(String name) {

            }

            @Override
            public void onTeamNameColor(int homeColorIndex, int awayColorIndex, String homeColor, String awayColor) {

            }

            @Override
            public void onModifyScore(String homeScore, String awayScore) {

            }

            @Override
            public void onModifyTime(String now_stage, String first_time, String second_time) {
            }
        });
        rightPop.showAtLocation(img_match_set, Gravity.RIGHT, 0, 0);
    }

    /**
     * Replaces the start button with the goal/highlight row and the state/stage row; it can only
     * be reached after isStartLive has registered the click.
     */
    private void matchStart() {
        tv_match_start.setVisibility(View.GONE);
        linear_goal_marvellous.setVisibility(View.VISIBLE);
        rv_match_state_stage.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the home/away picker; homeGoal and awayGoal hide it again after showing the +1.
     */
    private void goal() {
        rv_live_data_interaction.setVisibility(View.VISIBLE);
    }

    private void marvellous() {
        // White +1 floating from the highlight button, 220 px to the side and 80 px above.
        showAddOne(tv_marvellous, "#FFFFFF", 220);
    }

    /**
     * 主队攻球
     */
    private void homeGoal() {
        // Green +1 over the home team name, then the picker closes so one goal tap records one
        // team.
        showAddOne(tv_goal_home_team, "#43BE43", 220);
        rv_live_data_interaction.setVisibility(View.GONE);
    }

    /**
     * 客队攻球
     */
    private void awayGoal() {
        showAddOne(tv_goal_away_team, "#43BE43", 220);
        rv_live_data_interaction.setVisibility(View.GONE);
    }

    /**
     * 比赛状态，暂停、开始
     */
    private void matchState() {
        if (match_is_pause) {// 比赛暂停状态
            match_state = 7;
            tv_intermission.setVisibility(View.GONE);
            is_intermission = false;
            tv_intermission.setTextColor(Color.parseColor("#999999"));
            tv_intermission.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.intermission_unselected, 0, 0, 0);
            tv_match_state.setText("比赛暂停");
            tv_match_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_match_pause, 0, 0, 0);
            linear_goal_marvellous.setVisibility(View.GONE);
            rv_match_state_stage.setVisibility(View.GONE);
            new MatchSettingDialog((Activity) mContext, "选择下阶段", stage_title, now_match_stage, new MatchSettingDialog.MatchSettingDialogMatchStageListener() {
                @Override
                public void OnMatchStage(String stage) {
                    // Entering the shootout needs a second confirmation. Cancel restores the
                    // controls and keeps match_is_pause true, so the next tap reopens the stage
                    // dialog.
                    if (stage.equals("点球大战")) {
                        new MatchSettingDialog((Activity) mContext, "提示", "开始点球大战后将不可再回退，是否进入点球大战？", "取消", "确定", new MatchSettingDialog.MatchSettingDialogAlertListener() {
                            @Override
                            public void OnCancel() {
                                match_is_pause = true;
                                linear_goal_marvellous.setVisibility(View.VISIBLE);
                                rv_match_state_stage.setVisibility(View.VISIBLE);
                                tv_match_state.setText("比赛继续");
                                tv_match_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_match_go, 0, 0, 0);
                            }

                            @Override
                            public void OnOk() {
                                // Confirming swaps the stage and goal rows for the penalty panel
                                // and shows the undo button greyed with the disabled icon.
                                match_is_pause = true;
                                is_penalty_shootout = true;// 是否为点球大战状态
                                rv_penalty_shootout.setVisibility(View.VISIBLE);
                                rv_match_state_stage.setVisibility(View.GONE);
                                linear_goal_marvellous.setVisibility(View.GONE);
                                tv_undo_operation.setVisibility(View.VISIBLE);
                                tv_undo_operation.setTextColor(Color.parseColor("#40ffffff"));
                                tv_undo_operation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.undo_operation_no, 0, 0, 0);
                            }
                        }).show();
                    } else {
                        // Stages containing "开始" first ask for a start time. The stage picks which
                        // time field prefills the prompt: second half, extra time first part or
                        // extra time second part. If none matches, the title is "" and the time is
                        // 0.
                        if (stage.contains("开始")) {
                            String end_time_title = "";
                            int time = 0;
                            if (stage.contains("开始下半场")) {
                                end_time_title = "下半场";
                                time = second_half_time;
                            } else if (stage.contains("开始加时赛")) {
                                end_time_title = "加时上半场";
                                time = extra_time_up;
                            } else if (stage.contains("开始加时下")) {
                                end_time_title = "加时下半场";
                                time = extra_time_down;
                            }
                            new MatchSettingDialog((Activity) mContext, "请设置开始时间", end_time_title, time, new MatchSettingDialog.MatchSettingDialogSetStartTimeListener() {
                                @Override
                                public void OnSetStartTimeCancel() {
                                    // Cancelling the time prompt restores the controls with the
                                    // match still paused, the same as cancelling the shootout.
                                    match_is_pause = true;
                                    linear_goal_marvellous.setVisibility(View.VISIBLE);
                                    rv_match_state_stage.setVisibility(View.VISIBLE);
                                    tv_match_state.setText("比赛继续");
                                    tv_match_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_match_go, 0, 0, 0);
                                }

                                @Override
                                public void OnSetStartTimeOk(String first_time, String second_time) {
                                    match_is_pause = false;
                                    now_match_stage = stage;
                                    // first_time is parsed as an int, so non-numeric input throws
                                    // NumberFormatException; second_time is not used here.
                                    int start_time = Integer.parseInt(first_time);
                                    if (stage.contains("开始下半场")) {
                                        second_half_time = start_time;
                                    } else if (stage.contains("开始加时赛")) {
                                        extra_time_up = start_time;
                                    } else if (stage.contains("开始加时下")) {
                                        extra_time_down = start_time;
                                    }

                                    // The first matching substring wins. For example, "开始加时赛" has
                                    // neither "上半场" nor "下半场" but has "加时赛", giving "加时上", while
                                    // "继续上半场" gives "上半场".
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
                                    linear_goal_marvellous.setVisibility(View.VISIBLE);
                                    rv_match_state_stage.setVisibility(View.VISIBLE);
                                }
                            }).show();


                        } else {
                            // Stages without "开始" resume straight away with the same stage_title
                            // derivation and no time prompt.
                            match_is_pause = false;
                            now_match_stage = stage;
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
                            linear_goal_marvellous.setVisibility(View.VISIBLE);
                            rv_match_state_stage.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }).show();
        } else {// 比赛继续状态
            // First tap of a pair: marks the match paused and relabels the button "比赛继续"; the next
            // tap runs the branch above.
            match_state = 6;
            match_is_pause = true;// 比赛状态为暂停
            // The intermission toggle is offered only while the stored stage mentions the first
            // half, for example the initial "继续上半场".
            if (now_match_stage.contains("上半场")) tv_intermission.setVisibility(View.VISIBLE);

            tv_match_state.setText("比赛继续");
            tv_match_state.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.live_match_go, 0, 0, 0);

        }

    }

    /**
     * 中场中断
     */
    private void intermission() {
        // Flips only the colour and icon plus the flag; matchState resets both when the match is
        // paused.
        if (is_intermission) {
            tv_intermission.setTextColor(Color.parseColor("#999999"));
            tv_intermission.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.intermission_unselected, 0, 0, 0);
        } else {
            tv_intermission.setTextColor(Color.parseColor("#43BE43"));
            tv_intermission.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.intermission_selected, 0, 0, 0);
        }
        is_intermission = !is_intermission;
    }

    /**
     * 点球大战，主队进球
     */
    private void homePenaltyGoal() {
        // Penalty kicks use a smaller 150 px offset than regular goals: green for scored, red for
        // missed.
        showAddOne(tv_home_goal, "#43BE43", 150);
    }

    /**
     * 点球大战，主队未进球
     */
    private void homePenaltyMiss() {
        showAddOne(tv_home_miss_goal, "#FE4848", 150);
    }

    /**
     * 点球大战，客队进球
     */
    private void awayPenaltyGoal() {
        showAddOne(tv_away_goal, "#43BE43", 150);
    }

    /**
     * 点球大战，客队未进球
     */
    private void awayPenaltyMiss() {
        showAddOne(tv_away_miss_goal, "#FE4848", 150);
    }

    /**
     * 撤回操作
     */
    private void undoOperation() {
    }


    /**
     * 隐藏剩余直播时长
     */
    private void hideLiveCountDownTimer() {
        // Cancelling keeps a running timer from hiding the badge later, after it has been
        // reopened.
        is_open_live_duration = false;

        if (liveCountDownTimer != null) {
            liveCountDownTimer.cancel();
        }
        img_look_live_duration.setBackgroundResource(R.drawable.transparent_20_radius_20dp);
        tv_surplus_live_duration.setVisibility(View.GONE);
    }

    /**
     * 显示剩余直播时长
     */
    private void showLiveCountDownTimer() {
        is_open_live_duration = true;

        img_look_live_duration.setBackgroundResource(R.drawable.transparent_radius_20dp);
        // Slides the badge in from 20% of its own width to the left, back to its normal position
        // over 500 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -0.2f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0
        );
        translateAnimation.setDuration(500);
        tv_surplus_live_duration.startAnimation(translateAnimation);
        tv_surplus_live_duration.setVisibility(View.VISIBLE);

        if (liveCountDownTimer != null) {
            liveCountDownTimer.cancel();
        }
        // Five seconds in total with one-second ticks; only onFinish acts, hiding the badge and
        // resetting the flag and background.
        liveCountDownTimer = new CountDownTimer(5 * 1000, 1000) {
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
        };
        liveCountDownTimer.start();
    }

    /**
     * 展示+1
     */
    private void showAddOne(View name, String color, int x) {
        FloatingText addOneFloatingText = (new FloatingText.FloatingTextBuilder((Activity) mContext))
                .textColor(Color.parseColor(color))
                .textSize(50)
                .textContent("+1")
                .offsetX(x)
                .offsetY(-80)
                .build();
        addOneFloatingText.attach2Window();
        addOneFloatingText.startFloating(name);
    }

    /**
     * Callbacks to the host for the two choices of the exit dialog in outLive.
     */
    public interface LiveManagerListener {

        void temporaryExit();//  临时退出

        void endLive();//  结束直播
    }
}
