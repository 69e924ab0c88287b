/*
 * Builds one centered, non-cancelable dialog whose content depends on the title string passed to
 * the constructor. The modes are team names and jersey colors, score editing, stage time editing,
 * start-time picking, alerts, next-stage choice, event-name entry, and two live-stream prompts.
 * Each constructor stores only the fields its mode needs plus one listener, then calls initView,
 * which inflates a shared layout, reveals the section matching the title and wires clicks. onClick
 * dispatches on the clicked view id and, for OK, again on the title, so the title decides both the
 * layout and which listener receives the result. In the two time modes OK is detached and
 * re-attached after an 800 ms delay.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.adapter.MyWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;

public class MatchSettingDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private String title;
    private String home_name;
    private String away_name;
    /**
     * Each constructor sets exactly one of these listener fields and leaves the rest null. onClick
     * picks a listener by title, so the title passed in must be the one meant for that
     * constructor's listener.
     */
    private MatchSettingDialogTeamNameColorListener matchSettingDialogTeamNameColorListener;
    private MatchSettingDialogListener matchSettingDialogListener;
    private MatchSettingDialogAlertListener matchSettingDialogAlertListener;
    private MatchSettingDialogSetStartTimeListener matchSettingDialogSetStartTimeListener;
    private MatchSettingDialogModifyTimeListener matchSettingDialogModifyTimeListener;
    private MatchSettingDialogMatchStageListener matchSettingDialogMatchStageListener;
    private MatchSettingDialogNameListener matchSettingDialogNameListener;
    private MatchLiveCountDialogListener matchLiveCountDialogListener;
    private MatchLiveBreakDialogListener matchLiveBreakDialogListener;
    /**
     * Jersey indices for the team mode; initView copies them into home_jersey and away_jersey and
     * shows the no-jacket image for any value outside the bounds of Util.color_image_jackets.
     */
    private int home_color;
    private int away_color;
    /**
     * Initial stage for the time-edit mode; setStage treats any value other than the three named
     * periods as the second extra period ("加时下").
     */
    private String stage;
    /**
     * Per-stage values used directly as the hour wheel's selection index; since the wheel lists 0
     * to 120 in order, index n selects the item for n.
     */
    private int first_half_time;
    private int second_half_time;
    private int extra_time_up;
    private int extra_time_down;
    private String stage_title;
    /**
     * Preselection for the start-time hour wheel; only values above zero are applied, so zero
     * skips setSelection.
     */
    private int time;
    private String fa_name;
    private String count;
    private String now_match_stage;
    /**
     * Alert body, rendered as HTML, in the alert modes, or the initial text in the event-name
     * mode.
     */
    private String content;
    /**
     * Alert button labels: left goes on cancel and right on OK; left equal to "no" hides cancel
     * and the close icon.
     */
    private String left;
    private String right;
    /**
     * Scores as strings for the score mode; initView parses them with Integer.parseInt, so each
     * must be a plain decimal integer or construction throws NumberFormatException.
     */
    private String home_score_value;
    private String away_score_value;


    private TextView tv_home_team_abbreviation;
    private TextView tv_away_team_abbreviation;
    private ImageView img_home_jersey;
    private ImageView img_away_jersey;
    private EditText ed_activity_name;
    private TextView tv_home_score;
    private TextView tv_away_score;
    private ImageView img_home_jian;
    private ImageView img_home_jia;
    private ImageView img_away_jian;
    private ImageView img_away_jia;
    private TextView tv_first_half;
    private TextView tv_second_half;
    private TextView tv_extra_time_up;
    private TextView tv_extra_time_down;
    private WheelView hour_modify_time;
    private WheelView minute_modify_time;
    private WheelView hour_set_start_time;
    private WheelView minute_set_start_time;
    private TextView tv_first;
    private TextView tv_second;
    private TextView tv_third;
    /**
     * Kept as a field because the time modes detach and later re-attach its click listener.
     */
    private TextView tv_ok;
    /**
     * Only bound in the live-break mode; setAlertContent writes to it and does nothing while it is
     * null.
     */
    TextView tv_live_break;
    private View v_first;
    private View v_second;
    private View v_third;
    private View v_fourth;

    /**
     * Stage currently picked in the time-edit mode, updated by setStage and sent as the first
     * argument of OnModifyTime.
     */
    private String match_stage = "上半场";

    /**
     * The pending re-enable of OK posted by setStage, if any.
     */
    private Runnable okClickRunnable;

    /**
     * Working scores, kept within 0 to 99 by the plus and minus handlers; the TextViews mirror
     * them and OK sends the TextView text.
     */
    private int home_score = 0;
    private int away_score = 0;

    /**
     * -1 means no jersey color chosen; any other value is an index into Util.color_image_jackets.
     * The color picker uses a one-based scheme where 0 means none, hence the +1 and -1 conversions
     * in onClick.
     */
    private int home_jersey = -1;
    private int away_jersey = -1;

    /**
     * Team-name and jersey mode; the title must be "对阵设置" for initView to bind the team views that
     * OK later reads.
     */
    public MatchSettingDialog(Activity activity, String title, int home_color, int away_color, String home_name, String away_name, MatchSettingDialogTeamNameColorListener matchSettingDialogTeamNameColorListener) {
        super(activity, R.style.DialogCenter);
        this.activity = activity;
        this.title = title;
        this.home_color = home_color;
        this.away_color = away_color;
        this.home_name = home_name;
        this.away_name = away_name;
        this.matchSettingDialogTeamNameColorListener = matchSettingDialogTeamNameColorListener;
        initView();
    }

    /**
     * Score mode, used with the title "修改比分".
     */
    public MatchSettingDialog(Activity activity, String title, String home_name, String away_name, String home_score, String away_score, MatchSettingDialogListener matchSettingDialogListener) {
        super(activity, R.style.DialogCenter);
        this.activity = activity;
        this.title = title;
        this.home_name = home_name;
        this.away_name = away_name;
        this.home_score_value = home_score;
        this.away_score_value = away_score;
        this.matchSettingDialogListener = matchSettingDialogListener;
        initView();
    }

    /**
     * Time-edit mode, used with the title "修改时间"; stage picks the initially highlighted period.
     */
    public MatchSettingDialog(Activity activity, String title, String stage, int first_half_time, int second_half_time, int extra_time_up, int extra_time_down, MatchSettingDialogModifyTimeListener matchSettingDialogModifyTimeListener) {
        super(activity, R.style.DialogCenter);
        this.activity = activity;
        this.title = title;
        this.stage = stage;
        this.first_half_time = first_half_time;
        this.second_half_time = second_half_time;
        this.extra_time_up = extra_time_up;
        this.extra_time_down = extra_time_down;
        this.matchSettingDialogModifyTimeListener = matchSettingDialogModifyTimeListener;
        initView();
    }

    /**
     * Start-time mode, used with the title "请设置开始时间".
     */
    public MatchSettingDialog(Activity activity, String title, String stage_title, int time, MatchSettingDialogSetStartTimeListener matchSettingDialogSetStartTimeListener) {
        super(activity, R.style.DialogCenter);
        this.activity = activity;
        this.title = title;
        this.stage_title = stage_title;
        this.time = time;
        this.matchSettingDialogSetStartTimeListener = matchSettingDialogSetStartTimeListener;
        initView();
    }


    /**
     * Next-stage mode, used with the title "选择下阶段"; stage_title is shown as the current stage and
     * now_match_stage picks the button labels.
     */
    public MatchSettingDialog(Activity activity, String title, String stage_title, String now_match_stage, MatchSettingDialogMatchStageListener matchSettingDialogMatchStageListener) {
        super(activity, R.style.DialogCenter);
        this.activity = activity;
        this.title = title;
        this.stage_title = stage_title;
        this.now_match_stage = now_match_stage;
        this.matchSettingDialogMatchStageListener = matchSettingDialogMatchStageListener;
        initView();
    }

    /**
     * Event-name mode, used with the title "活动名称"; content is the initial name.
     */
    public MatchSettingDialog(Activity activity, String title, String content, MatchSettingDialogNameListener matchSettingDialogNameListener) {
        super(activity, R.style.DialogCenter);
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.matchSettingDialogNameListener = matchSettingDialogNameListener;
        initView();
    }

    /**
     * Live-count prompt, used with the title "直播次数提示"; fa_name and count are only displayed.
     */
    public MatchSettingDialog(Activity activity, String title, String fa_name, String count, MatchLiveCountDialogListener matchLiveCountDialogListener) {
        super(activity, R.style.DialogCenter);
        this.activity = activity;
        this.title = title;
        this.fa_name = fa_name;
        this.count = count;
        this.matchLiveCountDialogListener = matchLiveCountDialogListener;
        initView();
    }


    /**
     * Alert mode for the title "提示" or any title containing "地址" or "未授权定位".
     */
    public MatchSettingDialog(Activity activity, String title, String content, String left, String right, MatchSettingDialogAlertListener matchSettingDialogAlertListener) {
        super(activity, R.style.DialogCenter);
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.left = left;
        this.right = right;
        this.matchSettingDialogAlertListener = matchSettingDialogAlertListener;
        initView();
    }


    /**
     * Live-break mode, used with the title "直播中断"; its message is supplied afterwards through
     * setAlertContent.
     */
    public MatchSettingDialog(Activity activity, String title, MatchLiveBreakDialogListener matchLiveBreakDialogListener) {
        super(activity, R.style.DialogCenter);
        this.activity = activity;
        this.title = title;
        this.matchLiveBreakDialogListener = matchLiveBreakDialogListener;
        initView();
    }

    /**
     * Runs at the end of every constructor, so the mode's fields are already assigned here. All
     * modes share one layout; each branch makes its own section visible and looks up only the
     * views it uses, so views belonging to other branches stay null for this instance.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.match_setting_dialog, null);
        setContentView(contentView);

        TextView tv_title = contentView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        ImageView img_close = contentView.findViewById(R.id.img_close);
        img_close.setOnClickListener(this);

        LinearLayout linear_center = contentView.findViewById(R.id.linear_center);
        LinearLayout linear_match_setting = contentView.findViewById(R.id.linear_match_setting);
        LinearLayout linear_modify_score = contentView.findViewById(R.id.linear_modify_score);
        LinearLayout linear_modify_time = contentView.findViewById(R.id.linear_modify_time);
        LinearLayout linear_set_start_time = contentView.findViewById(R.id.linear_set_start_time);
        LinearLayout linear_alert = contentView.findViewById(R.id.linear_alert);


        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_ok = contentView.findViewById(R.id.tv_ok);
        // OK is wired here for every mode; the start-time and time-edit branches below remove this
        // listener again and restore it after a delay.
        tv_ok.setOnClickListener(this);


        // Looked up before the branches because only the next-stage branch shows it, and that
        // branch hides the shared center container instead.
        LinearLayout linear_next_stage = contentView.findViewById(R.id.linear_next_stage);
        //对阵设置
        if (title.equals("对阵设置")) {
            // The incoming jersey indices are copied into the editable fields below, so OK sends
            // the originals when the user changes nothing.
            linear_center.setVisibility(View.VISIBLE);
            linear_match_setting.setVisibility(View.VISIBLE);

            tv_home_team_abbreviation = contentView.findViewById(R.id.tv_home_team_abbreviation);
            tv_home_team_abbreviation.setOnClickListener(this);
            tv_away_team_abbreviation = contentView.findViewById(R.id.tv_away_team_abbreviation);
            tv_away_team_abbreviation.setOnClickListener(this);

            img_home_jersey = contentView.findViewById(R.id.img_home_jersey);
            img_home_jersey.setOnClickListener(this);

            img_away_jersey = contentView.findViewById(R.id.img_away_jersey);
            img_away_jersey.setOnClickListener(this);

            home_jersey = home_color;
            away_jersey = away_color;
            tv_home_team_abbreviation.setText(home_name);
            tv_away_team_abbreviation.setText(away_name);

            // Any index outside 0 to length-1 falls back to the no-jacket image; for example -1 or
            // a value equal to the array length both end here, while home_jersey still keeps the
            // raw value.
            if (home_color >= Util.color_image_jackets.length) {
                img_home_jersey.setImageResource(R.mipmap.event_no_jacket);
            } else if (home_color < 0) {
                img_home_jersey.setImageResource(R.mipmap.event_no_jacket);
            } else {
                img_home_jersey.setImageResource(Util.color_image_jackets[home_color]);
            }

            // Same bounds check for the away side.
            if (away_color >= Util.color_image_jackets.length) {
                img_away_jersey.setImageResource(R.mipmap.event_no_jacket);
            } else if (away_color < 0) {
                img_away_jersey.setImageResource(R.mipmap.event_no_jacket);
            } else {
                img_away_jersey.setImageResource(Util.color_image_jackets[away_color]);
            }

        } else if (title.equals("修改比分")) {
            linear_center.setVisibility(View.VISIBLE);
            linear_modify_score.setVisibility(View.VISIBLE);

            tv_home_score = contentView.findViewById(R.id.tv_home_score);
            tv_home_score.setTypeface(Util.font(activity));
            tv_away_score = contentView.findViewById(R.id.tv_away_score);
            tv_away_score.setTypeface(Util.font(activity));


            // The TextViews show the strings as given while the int copies drive clamping; for
            // example "03" parses to 3 but stays displayed as "03" until the first plus or minus
            // click rewrites it.
            home_score = Integer.parseInt(home_score_value);
            away_score = Integer.parseInt(away_score_value);
            tv_home_score.setText(home_score_value);
            tv_away_score.setText(away_score_value);


            TextView tv_home_team_name = contentView.findViewById(R.id.tv_home_team_name);
            TextView tv_away_team_name = contentView.findViewById(R.id.tv_away_team_name);

            tv_home_team_name.setText(home_name);
            tv_away_team_name.setText(away_name);

            img_home_jian = contentView.findViewById(R.id.img_home_jian);
            img_home_jian.setOnClickListener(this);
            img_home_jia = contentView.findViewById(R.id.img_home_jia);
            img_home_jia.setOnClickListener(this);

            img_away_jian = contentView.findViewById(R.id.img_away_jian);
            img_away_jian.setOnClickListener(this);
            img_away_jia = contentView.findViewById(R.id.img_away_jia);
            img_away_jia.setOnClickListener(this);


            // Only a positive score darkens the minus icon; at zero it keeps the layout's icon.
            if (home_score > 0) {
                img_home_jian.setImageResource(R.mipmap.black_jian_logo);
            }
            if (away_score > 0) {
                img_away_jian.setImageResource(R.mipmap.black_jian_logo);
            }
        } else if (title.equals("修改时间")) {
            linear_center.setVisibility(View.VISIBLE);
            linear_modify_time.setVisibility(View.VISIBLE);

            tv_first_half = contentView.findViewById(R.id.tv_first_half);
            tv_first_half.setOnClickListener(this);
            tv_second_half = contentView.findViewById(R.id.tv_second_half);
            tv_second_half.setOnClickListener(this);
            tv_extra_time_up = contentView.findViewById(R.id.tv_extra_time_up);
            tv_extra_time_up.setOnClickListener(this);
            tv_extra_time_down = contentView.findViewById(R.id.tv_extra_time_down);
            tv_extra_time_down.setOnClickListener(this);

            v_first = contentView.findViewById(R.id.v_first);
            v_second = contentView.findViewById(R.id.v_second);
            v_third = contentView.findViewById(R.id.v_third);
            v_fourth = contentView.findViewById(R.id.v_fourth);


            WheelView.WheelViewStyle blueOvalStyle = new WheelView.WheelViewStyle();
            blueOvalStyle.selectedTextColor = Color.parseColor("#111111");
            blueOvalStyle.selectedTextSize = 22;
            blueOvalStyle.textColor = Color.parseColor("#999999");
            blueOvalStyle.textSize = 22;
            blueOvalStyle.backgroundColor = Color.parseColor("#f8f8f8");

            hour_modify_time = contentView.findViewById(R.id.hour_modify_time);
            hour_modify_time.setStyle(blueOvalStyle);
            hour_modify_time.setWheelSize(3);

            minute_modify_time = contentView.findViewById(R.id.minute_modify_time);
            minute_modify_time.setStyle(blueOvalStyle);
            minute_modify_time.setWheelSize(3);

            // The hour wheel lists 00 to 120; its selection listener swaps the minute list so that
            // 120 can only pair with 00, giving a maximum of 120:00, while any other hour, say 45,
            // gets 00 to 59.
            hour_modify_time.setWheelAdapter(new MyWheelAdapter(activity)); // 文本数据源
            hour_modify_time.setWheelData(getHourData()); // 数据集合
            hour_modify_time.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
                @Override
                public void onItemSelected(int position, Object o) {
                    // Compares the item text, so only the exact string "120" selects the
                    // single-minute list; each selection replaces the minute data.
                    if (o.toString().equals("120")) {
                        minute_modify_time.setWheelData(getMinuteData0());
                    } else {
                        minute_modify_time.setWheelData(getMinuteData());
                    }
                }
            });

            minute_modify_time.setWheelAdapter(new MyWheelAdapter(activity)); // 文本数据源
            // The minute wheel starts with the full 00 to 59 list before setStage moves the hour
            // wheel.
            minute_modify_time.setWheelData(getMinuteData()); // 数据集合

            // setStage needs the tabs, marker views and hour wheel bound above, so it must stay
            // after them; it also detaches OK for 800 ms.
            setStage(stage);
        } else if (title.equals("请设置开始时间")) {
            // OK starts detached in this mode and is re-attached by the delayed post at the end of
            // this branch, so taps in the first 800 ms do nothing.
            tv_ok.setOnClickListener(null);

            linear_center.setVisibility(View.VISIBLE);
            linear_set_start_time.setVisibility(View.VISIBLE);

            TextView tv_now_match_stage = contentView.findViewById(R.id.tv_now_match_stage);
            tv_now_match_stage.setText(stage_title);

            WheelView.WheelViewStyle blueOvalStyle = new WheelView.WheelViewStyle();
            blueOvalStyle.selectedTextColor = Color.parseColor("#111111");
            blueOvalStyle.selectedTextSize = 22;
            blueOvalStyle.textColor = Color.parseColor("#999999");
            blueOvalStyle.textSize = 22;
            blueOvalStyle.backgroundColor = Color.parseColor("#f8f8f8");

            hour_set_start_time = contentView.findViewById(R.id.hour_set_start_time);
            hour_set_start_time.setStyle(blueOvalStyle);
            hour_set_start_time.setWheelSize(3);

            minute_set_start_time = contentView.findViewById(R.id.minute_set_start_time);
            minute_set_start_time.setStyle(blueOvalStyle);
            minute_set_start_time.setWheelSize(3);

            hour_set_start_time.setWheelAdapter(new MyWheelAdapter(activity)); // 文本数据源
            hour_set_start_time.setWheelData(getHourData()); // 数据集合

            // The hour list holds the number n at index n, so time selects the item for that many;
            // for example time 45 selects "45".
            if (time > 0) {
                hour_set_start_time.setSelection(time);
            }

            hour_set_start_time.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
                @Override
                public void onItemSelected(int position, Object o) {
                    if (o.toString().equals("120")) {
                        minute_set_start_time.setWheelData(getMinuteData0());
                    } else {
                        minute_set_start_time.setWheelData(getMinuteData());
                    }
                }
            });

            minute_set_start_time.setWheelAdapter(new MyWheelAdapter(activity)); // 文本数据源
            minute_set_start_time.setWheelData(getMinuteData()); // 数据集合

            // Unlike the post in setStage, this one is not tracked in okClickRunnable; it is
            // posted once per dialog.
            hour_set_start_time.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setOkClick();
                }
            }, 800);
        } else if (title.equals("提示") || title.contains("地址") || title.contains("未授权定位")) {
            linear_center.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.VISIBLE);
            linear_alert.setVisibility(View.VISIBLE);
            TextView tv_alert_content = contentView.findViewById(R.id.tv_alert_content);
            // content is parsed as HTML, so markup in it is rendered rather than shown literally.
            tv_alert_content.setText(Html.fromHtml(content));
            // With left equal to "no", OK becomes the only way to close the dialog, since it is
            // also non-cancelable.
            if (left.equals("no")) {
                tv_cancel.setVisibility(View.GONE);
                img_close.setVisibility(View.GONE);
            }
            // Only the location-permission variant swaps the cancel button background.
            if (title.contains("未授权定位")) {
                tv_cancel.setBackgroundResource(R.drawable.f8_gray_radius_4dp);
            }
            tv_cancel.setText(left);
            tv_ok.setText(right);
        } else if (title.equals("选择下阶段")) {
            // This mode hides the shared center container and uses its own section; the window
            // also gets 400 dp width below instead of 320.
            linear_center.setVisibility(View.GONE);
            linear_next_stage.setVisibility(View.VISIBLE);
            TextView tv_now_stage = contentView.findViewById(R.id.tv_now_stage);
            // stage_title is only displayed here; the button labels come from now_match_stage.
            tv_now_stage.setText(String.valueOf("当前阶段：" + stage_title));

            tv_first = contentView.findViewById(R.id.tv_first);
            tv_first.setOnClickListener(this);
            tv_second = contentView.findViewById(R.id.tv_second);
            tv_second.setOnClickListener(this);
            tv_third = contentView.findViewById(R.id.tv_third);
            tv_third.setOnClickListener(this);

            // Needs tv_first to tv_third bound just above.
            match_stage_btn();
        } else if (title.equals("活动名称")) {
            ed_activity_name = contentView.findViewById(R.id.ed_activity_name);
            ed_activity_name.setVisibility(View.VISIBLE);
            ed_activity_name.setText(content);
            // Places the caret after the initial text, which requires content to be non-null here.
            ed_activity_name.setSelection(content.length());
            Util.setEditTextInputSpace(ed_activity_name, 20);
            tv_cancel.setVisibility(View.VISIBLE);
        } else if (title.equals("直播次数提示")) {
            // Only the displayed title changes; the title field keeps "直播次数提示", so onClick still
            // routes OK and cancel to the live-count listener.
            tv_title.setText("提示");
            linear_center.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.VISIBLE);
            linear_alert.setVisibility(View.VISIBLE);
            LinearLayout linear_live_count = contentView.findViewById(R.id.linear_live_count);
            linear_live_count.setVisibility(View.VISIBLE);
            TextView tv_fa_name = contentView.findViewById(R.id.tv_fa_name);
            tv_fa_name.setText("—" + fa_name + "—");
            TextView tv_live_count = contentView.findViewById(R.id.tv_live_count);
            tv_live_count.setText(String.valueOf("可播场次：" + count));
            TextView tv_alert_content = contentView.findViewById(R.id.tv_alert_content);
            tv_alert_content.setText("本次直播将会扣除1次直播次数");
            tv_cancel.setText("取消");
            tv_ok.setText("确定");
        } else if (title.equals("直播中断")) {
            // The message is left to setAlertContent, which can be called after construction.
            tv_live_break = contentView.findViewById(R.id.tv_live_break);
            tv_live_break.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.VISIBLE);
            tv_cancel.setText("取消");
            tv_ok.setText("继续直播");
        }


        // The window is centered and given a fixed width converted from dp by Util.dip2px; the
        // other attributes are kept as read.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置为居中
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            //自定义宽度
            if (title.equals("选择下阶段")) {
                lp.width = Util.dip2px(activity, 400); // 宽度
            } else {
                lp.width = Util.dip2px(activity, 320); // 宽度
            }
            dialogWindow.setAttributes(lp);
        }
        // Back key and outside taps do not dismiss, so the dialog closes only through the handlers
        // in onClick.
        this.setCancelable(false);

    }

    /**
     * Has effect only in the live-break mode, the only one that binds tv_live_break; elsewhere the
     * call is ignored.
     */
    public void setAlertContent(String content) {
        if (tv_live_break != null) {
            tv_live_break.setText(content);
        }
    }

    /**
     * Sets the next-stage labels from now_match_stage; tv_first is the penalty shootout in every
     * matched case, and tv_third is hidden after half-time or in the second extra period. An
     * unmatched value leaves the labels as inflated. The label text is what onClick passes to
     * OnMatchStage, so these strings are the values the listener receives.
     */
    private void match_stage_btn() {
        if (now_match_stage.equals("继续上半场")) {
            tv_first.setText("点球大战");
            tv_second.setText("开始下半场");
            tv_third.setText("继续上半场");
        } else if (now_match_stage.equals("中场休息")) {
            tv_first.setText("点球大战");
            tv_second.setText("开始下半场");
            tv_third.setVisibility(View.GONE);
        } else if (now_match_stage.equals("开始下半场") || now_match_stage.equals("继续下半场")) {
            tv_first.setText("点球大战");
            tv_second.setText("开始加时赛");
            tv_third.setText("继续下半场");
        } else if (now_match_stage.equals("开始加时赛") || now_match_stage.equals("继续加时上")) {
            tv_first.setText("点球大战");
            tv_second.setText("开始加时下");
            tv_third.setText("继续加时上");
        } else if (now_match_stage.equals("开始加时下") || now_match_stage.equals("继续加时下")) {
            tv_first.setText("点球大战");
            tv_second.setText("继续加时下");
            tv_third.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on view id. Only views bound by the current mode carry this listener, so each
     * case fires only in its own mode, except OK, cancel and close, which every mode shares and
     * which branch on the title again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The team-name editor writes its result straight back into the label; OK reads the
            // labels, not home_name or away_name.
            case R.id.tv_home_team_abbreviation:
                new EditTeamNameDialog(activity, tv_home_team_abbreviation.getText().toString(), new EditTeamNameDialog.EditTeamNameDialogListener() {
                    @Override
                    public void onResult(String value) {
                        tv_home_team_abbreviation.setText(value);
                    }

                }).show();
                break;
            case R.id.tv_away_team_abbreviation:
                new EditTeamNameDialog(activity, tv_away_team_abbreviation.getText().toString(), new EditTeamNameDialog.EditTeamNameDialogListener() {
                    @Override
                    public void onResult(String value) {
                        tv_away_team_abbreviation.setText(value);
                    }

                }).show();
                break;
            case R.id.img_home_jersey:
                // The picker takes a one-based color with 0 meaning none; for example home_jersey
                // 2 is passed as 3, picking 5 stores index 4, and picking 0 stores -1 and shows
                // the no-color image.
                new SelectLiveColorBottomDialog(activity, home_jersey + 1, new SelectLiveColorBottomDialog.SelectLiveColorBottomDialogListener() {
                    @Override
                    public void onBack(int select_color) {
                        if (select_color > 0) {
                            home_jersey = select_color - 1;
                            img_home_jersey.setImageResource(Util.color_image_jackets[home_jersey]);
                        } else {
                            home_jersey = -1;
                            img_home_jersey.setImageResource(R.mipmap.black_no_color_jersey);
                        }
                    }
                }).show();
                break;
            case R.id.img_away_jersey:
                // Same one-based mapping as the home side.
                new SelectLiveColorBottomDialog(activity, away_jersey + 1, new SelectLiveColorBottomDialog.SelectLiveColorBottomDialogListener() {
                    @Override
                    public void onBack(int select_color) {
                        if (select_color > 0) {
                            away_jersey = select_color - 1;
                            img_away_jersey.setImageResource(Util.color_image_jackets[away_jersey]);
                        } else {
                            away_jersey = -1;
                            img_away_jersey.setImageResource(R.mipmap.black_no_color_jersey);
                        }
                    }
                }).show();
                break;
            case R.id.img_home_jian:
                // Decrement, then clamp at 0 and gray the minus icon at the floor; any result
                // below 99 re-blackens plus, for example 99 becomes 98 and plus is usable again.
                home_score--;
                if (home_score <= 0) {
                    home_score = 0;
                    img_home_jian.setImageResource(R.mipmap.gray_jian_logo);
                }
                if (home_score < 99) {
                    img_home_jia.setImageResource(R.mipmap.black_jia_logo);
                }
                tv_home_score.setText(String.valueOf(home_score));
                break;
            case R.id.img_home_jia:
                // Increment, then clamp at 99 and gray the plus icon at the ceiling; any positive
                // result blackens minus, for example 0 becomes 1.
                home_score++;
                if (home_score > 0) {
                    img_home_jian.setImageResource(R.mipmap.black_jian_logo);
                }
                if (home_score >= 99) {
                    home_score = 99;
                    img_home_jia.setImageResource(R.mipmap.gray_jia_logo);
                }
                tv_home_score.setText(String.valueOf(home_score));
                break;
            case R.id.img_away_jian:
                // Same clamping rule as the home minus button.
                away_score--;
                if (away_score <= 0) {
                    away_score = 0;
                    img_away_jian.setImageResource(R.mipmap.gray_jian_logo);
                }
                if (away_score < 99) {
                    img_away_jia.setImageResource(R.mipmap.black_jia_logo);
                }
                tv_away_score.setText(String.valueOf(away_score));
                break;
            case R.id.img_away_jia:
                // Same clamping rule as the home plus button.
                away_score++;
                if (away_score > 0) {
                    img_away_jian.setImageResource(R.mipmap.black_jian_logo);
                }
                if (away_score >= 99) {
                    away_score = 99;
                    img_away_jia.setImageResource(R.mipmap.gray_jia_logo);
                }
                tv_away_score.setText(String.valueOf(away_score));
                break;
            // Each tab calls setStage, which moves the hour wheel to that stage's stored value and
            // detaches OK for 800 ms.
            case R.id.tv_first_half:
                setStage("上半场");
                break;
            case R.id.tv_second_half:
                setStage("下半场");
                break;
            case R.id.tv_extra_time_up:
                setStage("加时上");
                break;
            case R.id.tv_extra_time_down:
                setStage("加时下");
                break;
            case R.id.tv_ok:
                if (title.equals("对阵设置")) {
                    // Equal names fail first; then, if either side has a jersey, equal jerseys, an
                    // unset home and an unset away each fail in turn; with no jersey on either
                    // side the names alone decide. For example -1 and 3 fails as an unset home
                    // color, 2 and 2 fails as equal, and -1 and -1 passes.
                    if (tv_home_team_abbreviation.getText().toString().equals(tv_away_team_abbreviation.getText().toString())) {
                        ToastUtil.showToast(activity, "双方球队名称不能一样");
                    } else if (home_jersey > -1 || away_jersey > -1) {
                        if (home_jersey == away_jersey) {
                            ToastUtil.showToast(activity, "双方球衣颜色不能一样");
                        } else if (home_jersey == -1) {
                            ToastUtil.showToast(activity, "主队球衣颜色还未设置");
                        } else if (away_jersey == -1) {
                            ToastUtil.showToast(activity, "客队球衣颜色还未设置");
                        } else {
                            matchSettingDialogTeamNameColorListener.OnTeamNameColor(home_jersey, away_jersey, tv_home_team_abbreviation.getText().toString(), tv_away_team_abbreviation.getText().toString());
                            dismiss();
                        }
                    } else {
                        // Reached only when both jerseys are -1, which is passed on as is.
                        matchSettingDialogTeamNameColorListener.OnTeamNameColor(home_jersey, away_jersey, tv_home_team_abbreviation.getText().toString(), tv_away_team_abbreviation.getText().toString());
                        dismiss();
                    }
                } else if (title.equals("修改比分")) {
                    // Sends the displayed text, which for an untouched score is the original
                    // string.
                    matchSettingDialogListener.OnScore(tv_home_score.getText().toString(), tv_away_score.getText().toString());
                    dismiss();
                } else if (title.equals("修改时间")) {
                    // Sends the stage plus the selected wheel items as zero-padded strings, for
                    // example "45" and "07".
                    matchSettingDialogModifyTimeListener.OnModifyTime(match_stage, hour_modify_time.getSelectionItem().toString(), minute_modify_time.getSelectionItem().toString());
                    dismiss();
                } else if (title.equals("提示") || title.contains("地址") || title.contains("未授权定位")) {
                    matchSettingDialogAlertListener.OnOk();
                    dismiss();
                } else if (title.equals("请设置开始时间")) {
                    // Hour and minute arrive as the wheel's strings, for example "120" with "00".
                    matchSettingDialogSetStartTimeListener.OnSetStartTimeOk(hour_set_start_time.getSelectionItem().toString(), minute_set_start_time.getSelectionItem().toString());
                    dismiss();
                } else if (title.equals("活动名称")) {
                    // An empty name keeps the dialog open with a toast; whitespace-only text
                    // counts as non-empty here.
                    if (ed_activity_name.getText().toString().length() == 0) {
                        ToastUtil.showToast(activity, "请输入活动名称");
                    } else {
                        matchSettingDialogNameListener.OnOk(ed_activity_name.getText().toString());
                        dismiss();
                    }
                } else if (title.equals("直播次数提示")) {
                    matchLiveCountDialogListener.OnOk();
                    dismiss();
                } else if (title.equals("直播中断")) {
                    matchLiveBreakDialogListener.OnOk();
                    dismiss();
                }
                break;
            // Cancel dismisses before notifying, so the listener runs with the dialog already
            // closing; titles without a matching branch just close.
            case R.id.tv_cancel:
                dismiss();
                if (title.equals("提示") || title.contains("地址")) {
                    matchSettingDialogAlertListener.OnCancel();
                } else if (title.equals("请设置开始时间")) {
                    matchSettingDialogSetStartTimeListener.OnSetStartTimeCancel();
                } else if (title.equals("直播次数提示")) {
                    matchLiveCountDialogListener.OnCancel();
                } else if (title.equals("直播中断")) {
                    matchLiveBreakDialogListener.OnCancel();
                } else if (title.equals("活动名称")) {
                    matchSettingDialogNameListener.OnCancel();
                }
                break;
            // The close icon notifies only in the start-time mode; every other mode just closes.
            case R.id.img_close:
                dismiss();
                if (title.equals("请设置开始时间")) {
                    matchSettingDialogSetStartTimeListener.OnSetStartTimeCancel();
                }
                break;
            // Each stage button sends its own label text, set by match_stage_btn; tv_first
            // notifies before dismissing while the other two dismiss first.
            case R.id.tv_first:
                matchSettingDialogMatchStageListener.OnMatchStage(tv_first.getText().toString());
                dismiss();
                break;
            case R.id.tv_second:
                dismiss();
                matchSettingDialogMatchStageListener.OnMatchStage(tv_second.getText().toString());
                break;
            case R.id.tv_third:
                dismiss();
                matchSettingDialogMatchStageListener.OnMatchStage(tv_third.getText().toString());
                break;
        }
    }

    /**
     * Returns 121 items, "00" through "120", padded to two digits below 10 so index n holds the
     * number n.
     */
    private ArrayList<String> getHourData() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 120 + 1; i++) {
            if (i < 10) {
                list.add(String.valueOf("0" + i));
            } else {
                list.add(String.valueOf(i));
            }
        }
        return list;
    }

    /**
     * Returns 60 items, "00" to "59", with the same padding.
     */
    private ArrayList<String> getMinuteData() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                list.add(String.valueOf("0" + i));
            } else {
                list.add(String.valueOf(i));
            }
        }
        return list;
    }

    /**
     * Returns the single item "00", the only minute offered once an hour wheel reaches 120.
     */
    private ArrayList<String> getMinuteData0() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            list.add(String.valueOf("0" + i));
        }
        return list;
    }

    /**
     * Highlights one of four stage tabs with its marker view, stores the stage in match_stage and
     * moves the hour wheel to that stage's stored value. It needs the time-edit views bound in
     * initView, so it is only usable in that mode.
     */
    private void setStage(String stage) {
        // OK stays detached for the whole switch; only the runnable posted at the end puts it
        // back.
        tv_ok.setOnClickListener(null);
        if (stage.equals("上半场")) {
            match_stage = "上半场";
            tv_first_half.setTextColor(Color.parseColor("#43BE43"));
            tv_second_half.setTextColor(Color.parseColor("#999999"));
            tv_extra_time_up.setTextColor(Color.parseColor("#999999"));
            tv_extra_time_down.setTextColor(Color.parseColor("#999999"));
            v_first.setVisibility(View.VISIBLE);
            v_second.setVisibility(View.GONE);
            v_third.setVisibility(View.GONE);
            v_fourth.setVisibility(View.GONE);
            // Works as a value because the hour list is in numeric order, so first_half_time 45
            // selects "45".
            hour_modify_time.setSelection(first_half_time);
        } else if (stage.equals("下半场")) {
            match_stage = "下半场";
            tv_first_half.setTextColor(Color.parseColor("#999999"));
            tv_second_half.setTextColor(Color.parseColor("#43BE43"));
            tv_extra_time_up.setTextColor(Color.parseColor("#999999"));
            tv_extra_time_down.setTextColor(Color.parseColor("#999999"));
            v_first.setVisibility(View.GONE);
            v_second.setVisibility(View.VISIBLE);
            v_third.setVisibility(View.GONE);
            v_fourth.setVisibility(View.GONE);
            hour_modify_time.setSelection(second_half_time);
        } else if (stage.equals("加时上")) {
            match_stage = "加时上";
            tv_first_half.setTextColor(Color.parseColor("#999999"));
            tv_second_half.setTextColor(Color.parseColor("#999999"));
            tv_extra_time_up.setTextColor(Color.parseColor("#43BE43"));
            tv_extra_time_down.setTextColor(Color.parseColor("#999999"));
            v_first.setVisibility(View.GONE);
            v_second.setVisibility(View.GONE);
            v_third.setVisibility(View.VISIBLE);
            v_fourth.setVisibility(View.GONE);
            hour_modify_time.setSelection(extra_time_up);
        } else {
            // Any stage string not matched above lands here and is stored as "加时下".
            match_stage = "加时下";
            tv_first_half.setTextColor(Color.parseColor("#999999"));
            tv_second_half.setTextColor(Color.parseColor("#999999"));
            tv_extra_time_up.setTextColor(Color.parseColor("#999999"));
            tv_extra_time_down.setTextColor(Color.parseColor("#43BE43"));
            v_first.setVisibility(View.GONE);
            v_second.setVisibility(View.GONE);
            v_third.setVisibility(View.GONE);
            v_fourth.setVisibility(View.VISIBLE);
            hour_modify_time.setSelection(extra_time_down);
        }
        // Each call replaces any pending re-enable, so OK comes back 800 ms after the last switch.
        hour_modify_time.removeCallbacks(okClickRunnable);
        okClickRunnable = new Runnable() {
            @Override
            public void run() {
                setOkClick();
            }
        };
        hour_modify_time.postDelayed(okClickRunnable, 800);
    }

    /**
     * Restores OK's click handling; it is called only from delayed posts.
     */
    private void setOkClick() {
        tv_ok.setOnClickListener(this);
    }


    /**
     * Receives jersey indices, -1 meaning none, and the edited team names.
     */
    public interface MatchSettingDialogTeamNameColorListener {
        void OnTeamNameColor(int home_color, int away_color, String home_name, String away_name);
    }

    /**
     * Receives scores as the displayed strings.
     */
    public interface MatchSettingDialogListener {
        void OnScore(String home_score, String away_score);
    }

    /**
     * OnCancel fires from cancel only for "提示" and titles containing "地址".
     */
    public interface MatchSettingDialogAlertListener {
        void OnOk();

        void OnCancel();
    }

    /**
     * OnSetStartTimeCancel fires from both the cancel button and the close icon.
     */
    public interface MatchSettingDialogSetStartTimeListener {
        void OnSetStartTimeOk(String hour, String minute);

        void OnSetStartTimeCancel();
    }

    /**
     * Receives the stage name and zero-padded hour and minute strings.
     */
    public interface MatchSettingDialogModifyTimeListener {
        void OnModifyTime(String match_stage, String hour, String minute);
    }

    /**
     * Receives the label of the tapped stage button.
     */
    public interface MatchSettingDialogMatchStageListener {
        void OnMatchStage(String match_stage);
    }

    /**
     * OnOk only receives non-empty text.
     */
    public interface MatchSettingDialogNameListener {
        void OnOk(String value);

        void OnCancel();
    }


    /**
     * Neither callback carries data; the prompt text is fixed in initView.
     */
    public interface MatchLiveCountDialogListener {
        void OnOk();

        void OnCancel();
    }

    /**
     * OnOk is tied to the button labeled "继续直播".
     */
    public interface MatchLiveBreakDialogListener {
        void OnOk();

        void OnCancel();
    }


}
