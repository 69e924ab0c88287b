/*
 * Builds a side popup menu for a live match with four actions: edit the activity name or the team
 * names and colours, change the score, change the time, and end the match. The constructor copies
 * a snapshot of the match into fields and builds the view once, so later changes in the caller are
 * not reflected and a new popup is needed to show them. On each tap, onClick either shows a toast
 * that refuses the action or opens a MatchSettingDialog, passes that dialog's result on to the
 * RightPopListener, and then closes the popup. Ending the match chains two confirmation dialogs.
 */
package com.calvotro.qingdaofootball.view.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.MatchSettingDialog;

/**
 * 右侧弹出框
 */

public class RightPop extends PopupWindow implements View.OnClickListener {
    /**
     * Host activity, used to inflate the layout and to create dialogs and toasts.
     */
    private Activity activity;
    private String activity_name;
    /**
     * Compared with "2" in both initView and onClick; that value switches the popup to
     * activity-name mode.
     */
    private String target_type;
    /**
     * Together with is_penalty_shootout, decides which actions are styled as usable and which ones
     * onClick allows.
     */
    private boolean is_start_match;
    private boolean is_penalty_shootout;
    private int home_color;
    private int away_color;
    private String home_name;
    private String away_name;
    private String home_score;
    private String away_score;
    private int first_half_time;
    private int second_half_time;
    private int extra_time_up;
    private int extra_time_down;
    private String stage;
    /**
     * Read only when is_start_match is false; a value of 8 selects the match-over message instead
     * of the not-started one.
     */
    private int match_state;
    /**
     * Receives every result; it is called without a null check, so it must be non-null.
     */
    private RightPopListener rightPopListener;

    public RightPop(Activity activity, String activity_name, String target_type, boolean is_start_match, boolean is_penalty_shootout, int home_color, int away_color, String home_name, String away_name, String home_score, String away_score, int first_half_time, int second_half_time, int extra_time_up, int extra_time_down, String stage, int match_state, RightPopListener rightPopListener) {
        super(activity);
        this.activity = activity;
        this.activity_name = activity_name;
        this.target_type = target_type;
        this.is_start_match = is_start_match;
        this.is_penalty_shootout = is_penalty_shootout;
        this.home_color = home_color;
        this.away_color = away_color;
        this.home_name = home_name;
        this.away_name = away_name;
        this.home_score = home_score;
        this.away_score = away_score;
        this.first_half_time = first_half_time;
        this.second_half_time = second_half_time;
        this.extra_time_up = extra_time_up;
        this.extra_time_down = extra_time_down;
        this.stage = stage;
        this.match_state = match_state;
        this.rightPopListener = rightPopListener;

        // Runs last so that every field it reads has already been set.
        initView();
    }


    private void initView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_right_layout, null);
        TextView tvMatchSettingOrActivityName = contentView.findViewById(R.id.tv_match_setting_or_activity_name);
        tvMatchSettingOrActivityName.setOnClickListener(this);
        TextView tvModifyScore = contentView.findViewById(R.id.tv_modify_score);
        tvModifyScore.setOnClickListener(this);
        TextView tvModifyTime = contentView.findViewById(R.id.tv_modify_time);
        tvModifyTime.setOnClickListener(this);
        TextView tvEndMatch = contentView.findViewById(R.id.tv_end_match);
        tvEndMatch.setOnClickListener(this);
        RelativeLayout rvModifyScore = contentView.findViewById(R.id.rv_modify_score);
        RelativeLayout rvModifyTime = contentView.findViewById(R.id.rv_modify_time);
        RelativeLayout rvEndMatch = contentView.findViewById(R.id.rv_end_match);
        // In mode "2" the score, time and end rows are made INVISIBLE rather than GONE, so they
        // keep their space in the layout, and the first button is relabelled for the activity
        // name.
        if (target_type.equals("2")) {
            tvMatchSettingOrActivityName.setText("活动名称");
            tvMatchSettingOrActivityName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_activity_name_logo, 0, 0);
            rvModifyScore.setVisibility(View.INVISIBLE);
            rvModifyTime.setVisibility(View.INVISIBLE);
            rvEndMatch.setVisibility(View.INVISIBLE);
        }
        // Dark text and icons mark the actions that onClick will allow; the rest keep the layout's
        // default look. During a shootout only end match is darkened, because score and time edits
        // are refused there.
        if (is_start_match) {
            if (is_penalty_shootout) {   //点球大战阶段
                tvEndMatch.setTextColor(Color.parseColor("#111111"));
                tvEndMatch.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.black_end_match, 0, 0);
            } else {
                tvModifyScore.setTextColor(Color.parseColor("#111111"));
                tvModifyScore.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.black_modify_score, 0, 0);
                tvModifyTime.setTextColor(Color.parseColor("#111111"));
                tvModifyTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.black_modify_time, 0, 0);
                tvEndMatch.setTextColor(Color.parseColor("#111111"));
                tvEndMatch.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.black_end_match, 0, 0);
            }
        }
        setContentView(contentView);
        // Fixed width of 144dp converted to pixels, full height of the parent.
        setWidth(Util.dip2px(activity, 144));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0xCCCCCC));
        setAnimationStyle(R.style.AnimationRightFade);
        // Focusable plus outside-touchable lets a tap outside the popup close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_match_setting_or_activity_name:
                // Activity-name mode opens a dialog pre-filled with activity_name; cancelling it
                // does nothing.
                if (target_type.equals("2")) {
                    new MatchSettingDialog(activity, "活动名称", activity_name, new MatchSettingDialog.MatchSettingDialogNameListener() {
                        @Override
                        public void OnOk(String name) {
                            rightPopListener.onName(name);
                        }

                        @Override
                        public void OnCancel() {

                        }
                    }).show();
                } else {
                    new MatchSettingDialog(activity, "对阵设置", home_color, away_color, home_name, away_name, new MatchSettingDialog.MatchSettingDialogTeamNameColorListener() {
                        @Override
                        public void OnTeamNameColor(int home_color, int away_color, String home_name, String away_name) {
                            rightPopListener.onTeamNameColor(home_color, away_color, home_name, away_name);
                        }
                    }).show();
                }
                // Closes the popup in both modes right after the dialog is shown; the dialog is
                // built on the activity, so it stays on screen.
                dismiss();
                break;
            case R.id.tv_modify_score:  //修改比分
                // Three outcomes: started and not in a shootout opens the score dialog; started in
                // a shootout shows a toast; not started shows a toast chosen by match_state. The
                // popup only closes when the dialog opens.
                if (is_start_match) {
                    if (is_penalty_shootout) {
                        ToastUtil.showToast(activity, "点球大战阶段,不能修改比分");
                    } else {
                        new MatchSettingDialog(activity, "修改比分", home_name, away_name, home_score, away_score, new MatchSettingDialog.MatchSettingDialogListener() {
                            @Override
                            public void OnScore(String homeScore, String awayScore) {
                                rightPopListener.onModifyScore(homeScore, awayScore);
                            }
                        }).show();
                        dismiss();
                    }
                } else {
                    if (match_state == 8) {  //比赛已结束,不能修改比分
                        ToastUtil.showToast(activity, "比赛已结束,不能修改比分");
                    } else {
                        ToastUtil.showToast(activity, "比赛未开始,不能修改比分");
                    }
                }
                break;
            case R.id.tv_modify_time:   //修改时间
                if (is_start_match) {
                    if (is_penalty_shootout) {
                        ToastUtil.showToast(activity, "点球大战阶段,不能修改时间");
                    } else {
                        // The dialog gets the current stage and all four period lengths; its
                        // stage, hour and minute come back as strings and are forwarded without
                        // parsing.
                        new MatchSettingDialog(activity, "修改时间", stage, first_half_time, second_half_time, extra_time_up, extra_time_down, new MatchSettingDialog.MatchSettingDialogModifyTimeListener() {
                            @Override
                            public void OnModifyTime(String matchStage, String hour, String minute) {
                                rightPopListener.onModifyTime(matchStage, hour, minute);
                            }
                        }).show();
                        dismiss();
                    }
                } else {
                    if (match_state == 8) {  //比赛已结束,不能修改时间
                        ToastUtil.showToast(activity, "比赛已结束,不能修改时间");
                    } else {
                        ToastUtil.showToast(activity, "比赛未开始,不能修改时间");
                    }
                }
                break;
            case R.id.tv_end_match:
                // Unlike score and time, ending the match is allowed during a shootout.
                if (is_start_match) {
                    new MatchSettingDialog(activity, "提示", "比赛结束后将不可再回退，是否确定结束比赛？", "取消", "确定", new MatchSettingDialog.MatchSettingDialogAlertListener() {
                        @Override
                        public void OnOk() {
                            // onMatchEnd fires before the second prompt, so the match is ended
                            // whether or not the user then chooses to end the live stream;
                            // "continue live" only skips onLiveEnd.
                            rightPopListener.onMatchEnd();
                            new MatchSettingDialog(activity, "提示", "比赛已结束，是否结束直播？", "继续直播", "结束直播", new MatchSettingDialog.MatchSettingDialogAlertListener() {
                                @Override
                                public void OnOk() {
                                    rightPopListener.onLiveEnd();
                                }

                                @Override
                                public void OnCancel() {
                                }
                            }).show();
                        }

                        @Override
                        public void OnCancel() {
                        }
                    }).show();
                    // The popup closes as soon as the first confirm dialog shows; the nested
                    // callbacks use only the activity and listener fields.
                    dismiss();
                } else {
                    // When the match has not started, state 8 gives a plain "match over" toast;
                    // any other state says the match has not started.
                    if (match_state == 8) {
                        ToastUtil.showToast(activity, "比赛已结束");
                    } else {
                        ToastUtil.showToast(activity, "比赛未开始,不能结束比赛");
                    }
                }
                break;
        }
    }


    /**
     * Callbacks made from the dialog results; each receives the values exactly as the dialog
     * returned them.
     */
    public interface RightPopListener {
        void onName(String name); //活动名称

        void onTeamNameColor(int homeTeamColor, int awayTeamColor, String homeTeamName, String awayTeamName);  //主队和客队名及颜色

        void onModifyScore(String homeScore, String awayScore);   //修改比分

        void onModifyTime(String matchStage, String hour, String minute);   //修改时间

        void onMatchEnd();    //比赛结束

        void onLiveEnd();   //直播结束
    }

}
