/*
 * Sets up a scheduled or immediate live broadcast for an activity inside the LiveSettingActivity
 * host. It covers the activity name, an optional linked competition, the capture mode and whether
 * the title watermark is shown. onAttach copies the live settings from the host into fields.
 * onRealViewLoaded then fills the mode list, wires the views and, in the "manage" flow, pre-fills
 * them. Click handlers and dialogs update the shared fields live_mode, show_watermark,
 * competition_id and start_time. lives_plan reads those fields to post a schedule request, and
 * intentStartLiveActivity reads them to open the live room. initView must run before bindData or
 * isClick, because both touch the views it looks up.
 */
package com.calvotro.qingdaofootball.live.fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.live.activity.ImportMatchActivity;
import com.calvotro.qingdaofootball.live.activity.LiveSettingActivity;
import com.calvotro.qingdaofootball.live.activity.StartLiveActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.AlertViewDialog;
import com.calvotro.qingdaofootball.view.dialog.CustomAlertViewDialog;
import com.calvotro.qingdaofootball.view.dialog.CustomBottomDialog;
import com.calvotro.qingdaofootball.view.dialog.PlanLiveDateDialog;
import com.calvotro.qingdaofootball.view.dialog.PlanLiveTimeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every tappable view registers this fragment as its listener, and onClick dispatches on the view
 * id.
 */
public class LiveActivityFragment extends LazyFragment implements View.OnClickListener {

    View v_line_first;

    RelativeLayout rv_bind,  rv_mode, rv_bind_competition, rv_plan_live, rv_into_live_room;

    TextView tv_match_name, tv_round, tv_bind, tv_mode, tv_push_address, tv_copy, tv_watermark_title,
            tv_close, tv_display,tv_playback_address, tv_copy_play_url, tv_plan_live, tv_into_live_room;

    ImageView img_delete_bind;

    EditText ed_activity_name;

    LinearLayout linear_match, linear_activity,linear_external_push_flow,linear_switch;

    String competition_id, competition_name;

    /**
     * The mode selector also writes "3" here for the external camera label, and lives_plan sends
     * that as "1".
     */
    String live_mode = "1"; // 默认1-手机摄像模式，外接模式2-外接推流模式，3-外接摄像模式

    /**
     * is_display always holds the same on/off state; isDisplay is the only place that changes
     * either value.
     */
    String show_watermark = "1"; // 默认1-显示，不显示0-不显示

    /**
     * Labels shown by the mode dialog, in this order. onClick maps the chosen label back to a mode
     * code by exact string match, so these strings must stay identical to the switch cases there.
     */
    List<String> list = new ArrayList<>();

    PlanLiveDateDialog planLiveDateDialog;
    PlanLiveTimeDialog planLiveTimeDialog;

    /**
     * The date fields start at 0 and the time fields at -1 until the user first picks a time.
     * After that, both dialogs reopen with the last chosen values.
     */
    int selectYear = 0;
    int selectMonth = 0;
    int selectDay = 0;
    int selectHour = -1;
    int selectMinute = -1;

    /**
     * start_time is set only by the time dialog callback, so lives_plan is reached only after a
     * date and a time have both been picked. from equal to "manage" triggers bindData.
     */
    String from, code, count, start_time, institution_id, institution_name, institution_type,
            live_id, live_name, push_url, play_url, stream_name;

    /**
     * When this is true, tv_close asks for confirmation before turning the title off. When it is
     * false, tapping tv_close does nothing.
     */
    boolean is_display = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be LiveSettingActivity; attaching to any other activity
        // throws ClassCastException.
        LiveSettingActivity liveSettingActivity = (LiveSettingActivity) context;
        from = liveSettingActivity.getFrom();
        live_id = liveSettingActivity.getLive_id();

        institution_id = liveSettingActivity.getInstitution_id();
        institution_name = liveSettingActivity.getInstitution_name();
        institution_type = liveSettingActivity.getInstitution_type();
        code = liveSettingActivity.getCode();
        count = liveSettingActivity.getCount();
        live_name = liveSettingActivity.getLive_name();
        competition_id = liveSettingActivity.getCompetition_id();
        competition_name = liveSettingActivity.getCompetition_name();
        push_url = liveSettingActivity.getPush_url();
        play_url = liveSettingActivity.getPlay_url();
        stream_name = liveSettingActivity.getStream_name();
        live_mode = liveSettingActivity.getLive_model();
        // A mode that Util.isNull reports as empty falls back to phone camera mode "1".
        if (Util.isNull(live_mode)) {
            live_mode = "1";
        }
        // Unlike live_mode, this value gets no default here. Unless it equals "1", initView shows
        // the title as turned off.
        show_watermark = liveSettingActivity.getShow_watermark();
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_live_setting;
    }

    @Override
    protected void onRealViewLoaded(View view) {
        // initData runs before initView so the mode list is filled before any click can open the
        // dialog. bindData runs only for the "manage" flow, to pre-fill an existing entry.
        initData();
        initView(view);
        if (from != null && from.equals("manage")) {
            bindData();
        }
    }

    private void initData() {
        // The order added here is the order the bottom dialog lists the modes.
        list.add("手机摄像模式");
        list.add("外接摄像模式");
        list.add("外接推流模式");
    }

    /**
     * 控件初始化
     */
    private void initView(View view) {
        rv_bind_competition = view.findViewById(R.id.rv_bind_competition);
        rv_bind_competition.setOnClickListener(this);

        rv_bind = view.findViewById(R.id.rv_bind);
        rv_bind.setOnClickListener(this);

        tv_match_name = view.findViewById(R.id.tv_match_name);

        tv_round = view.findViewById(R.id.tv_round);
        // The round label and the match section are hidden, and only the activity-name section is
        // shown.
        tv_round.setVisibility(View.GONE);

        img_delete_bind = view.findViewById(R.id.img_delete_bind);
        img_delete_bind.setOnClickListener(this);

        tv_bind = view.findViewById(R.id.tv_bind);
        tv_bind.setText("请选择关联赛事（选填）");

        linear_match = view.findViewById(R.id.linear_match);
        linear_match.setVisibility(View.GONE);

        linear_activity = view.findViewById(R.id.linear_activity);
        linear_activity.setVisibility(View.VISIBLE);

        ed_activity_name = view.findViewById(R.id.ed_activity_name);
        Util.setEditTextInputSpace(ed_activity_name, 20);
        ed_activity_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The name is drawn bold only while it has at least one character.
                if (ed_activity_name.getText().toString().length() > 0) {
                    ed_activity_name.getPaint().setFakeBoldText(true);
                } else {
                    ed_activity_name.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checking after every edit enables both action buttons as soon as the name is
                // non-empty and disables them when it is cleared.
                isClick();
            }
        });

        rv_mode = view.findViewById(R.id.rv_mode);
        rv_mode.setOnClickListener(this);

        tv_mode = view.findViewById(R.id.tv_mode);

        tv_push_address = view.findViewById(R.id.tv_push_address);
        // The copy buttons read the text from these views rather than from the fields, so what is
        // shown is exactly what is copied.
        tv_push_address.setText(push_url);

        tv_copy = view.findViewById(R.id.tv_copy);
        tv_copy.setOnClickListener(this);

        v_line_first = view.findViewById(R.id.v_line_first);

        tv_watermark_title = view.findViewById(R.id.tv_watermark_title);
        tv_watermark_title.setText("活动标题");

        linear_switch = view.findViewById(R.id.linear_switch);

        tv_close = view.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);

        tv_display = view.findViewById(R.id.tv_display);
        tv_display.setOnClickListener(this);
        tv_display.getPaint().setFakeBoldText(true);

        linear_external_push_flow = view.findViewById(R.id.linear_external_push_flow);

        tv_playback_address = view.findViewById(R.id.tv_playback_address);
        tv_playback_address.setText(play_url);

        tv_copy_play_url = view.findViewById(R.id.tv_copy_play_url);
        tv_copy_play_url.setOnClickListener(this);

        tv_plan_live = view.findViewById(R.id.tv_plan_live);
        rv_plan_live = view.findViewById(R.id.rv_plan_live);

        rv_into_live_room = view.findViewById(R.id.rv_into_live_room);
        tv_into_live_room = view.findViewById(R.id.tv_into_live_room);

        // A live_id other than empty or "0" marks an existing entry. Its button reads "保存" and has
        // no leading icon.
        if (!Util.isNull(live_id)&&!live_id.equals("0")) {
            tv_plan_live.setText("保存");
            tv_plan_live.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Only mode "2" sets the label and reveals the push/playback section here. For "1" or "3",
        // tv_mode keeps the text it has in the layout.
        if (!Util.isNull(live_mode) && live_mode.equals("2")) {
            tv_mode.setText("外接推流模式");
            linear_external_push_flow.setVisibility(View.VISIBLE);
        }

        // Any value other than "1", including null, turns the title display off.
        if (!Util.isNull(show_watermark) && show_watermark.equals("1")) {
            isDisplay(true);
        } else {
            isDisplay(false);
        }
    }

    /**
     * 绑定数据，显示数据
     */
    private void bindData() {
        // For an existing entry linked to a competition, the picked-competition row is shown. Its
        // delete icon is hidden, so the link cannot be removed from here.
        if (!Util.isNull(competition_id) && !competition_id.equals("0")) {
            tv_match_name.setText(competition_name);
            rv_bind_competition.setVisibility(View.GONE);
            rv_bind.setVisibility(View.VISIBLE);
            img_delete_bind.setVisibility(View.GONE);
        }
        if (live_name != null && live_name.length() > 0) {
            // setText fires the TextWatcher, which already calls isClick. The explicit call below
            // still covers an empty name, where the watcher never fires.
            ed_activity_name.setText(live_name);
        }
        isClick();
    }

    /**
     * Enables or disables both action buttons from the name text. When disabled, the click
     * listener itself is removed, not just the look changed, so onClick cannot run for these ids.
     * For example, the name "A" gets a black border and a working listener, while "" gets the gray
     * style and a null listener.
     */
    private void isClick() {
        if(ed_activity_name.getText().toString().length()>0){
            rv_plan_live.setOnClickListener(this);
            rv_plan_live.setBackgroundResource(R.drawable.black_border_1_radius_28dp);
            tv_plan_live.setTextColor(Color.BLACK);
            // The add icon appears only when creating a new entry. An existing entry keeps the
            // icon-less "保存" label set in initView.
            if(!Util.isNull(live_id)&&!live_id.equals("0")){
                tv_plan_live.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }else {
                tv_plan_live.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.black_add_logo, 0, 0, 0);
            }
            rv_into_live_room.setOnClickListener(this);
            rv_into_live_room.setBackgroundResource(R.drawable.btn_click_28dp_selector);

        }else {
            rv_plan_live.setOnClickListener(null);
            rv_plan_live.setBackgroundResource(R.drawable.gray_border_1_radius_28dp);
            tv_plan_live.setTextColor(Color.parseColor("#CCCCCC"));
            if(!Util.isNull(live_id)&&!live_id.equals("0")){
                tv_plan_live.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }else {
                tv_plan_live.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.gray_add_logo, 0, 0, 0);
            }
            rv_into_live_room.setOnClickListener(null);
            rv_into_live_room.setBackgroundResource(R.drawable.ccgray_radius_28dp);
        }
    }

    /**
     * 进入直播间
     */
    private void intentStartLiveActivity() {
        // Forwards the current state to the live room. The name is read from the EditText instead
        // of live_name, so unsaved edits carry over. "no" tells the room not to start streaming at
        // once.
        Intent intent = new Intent(getActivity(), StartLiveActivity.class);
        intent.putExtra("target_type", "2");
        intent.putExtra("live_id", live_id);
        intent.putExtra("competition_id", competition_id);
        intent.putExtra("institution_id", institution_id);
        intent.putExtra("institution_name", institution_name);
        intent.putExtra("institution_type", institution_type);
        intent.putExtra("code", code);
        intent.putExtra("count", count);
        intent.putExtra("live_name", ed_activity_name.getText().toString());
        intent.putExtra("is_start_live", "no"); // no-不直接开启直播
        intent.putExtra("push_url", push_url);
        intent.putExtra("play_url", play_url);
        intent.putExtra("stream_name", stream_name);
        intent.putExtra("live_mode", live_mode);
        intent.putExtra("show_watermark", show_watermark);
        // Started through the host activity with request code 400, so the result is delivered to
        // the host's onActivityResult. This fragment's handler only looks at code 100.
        getActivity().startActivityForResult(intent, 400);
    }

    /**
     * Posts the planned broadcast. competition_id and live_id are sent only when set and not "0",
     * so a cleared competition ("") is omitted. A present live_id makes the request update that
     * entry instead of creating one.
     */
    private void lives_plan() {
        Map<String, String> params = new HashMap<>();
        params.put("institution_id", institution_id);
        params.put("institution_type", institution_type);
        params.put("target_type", "2");
        params.put("start_time", start_time);
        params.put("live_name", ed_activity_name.getText().toString());
        params.put("stream_name", stream_name);
        params.put("play_url", play_url);
        params.put("push_url", push_url);
        if (!Util.isNull(competition_id)&&!competition_id.equals("0")) {
            params.put("competition_id", competition_id);
        }
        if (!Util.isNull(live_id)&&!live_id.equals("0")) {
            params.put("live_id", live_id);
        }
        // Only push mode stays "2". Phone mode "1" and external camera mode "3" are both sent as
        // "1".
        params.put("live_model", live_mode.equals("2") ? "2" : "1");
        params.put("show_watermark", show_watermark);
        new NetWorkUtils(getActivity()).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String s) {
                // On success the host activity is finished first, and the toast text depends on
                // whether an existing entry was saved or a new one was added. No failure handler
                // is set here.
                getActivity().finish();
                if(!Util.isNull(live_id)&&!live_id.equals("0")){
                    ToastUtil.showToast(getActivity(), "保存成功");
                }else {
                    ToastUtil.showToast(getActivity(), "加入直播预告成功");
                }
            }
        }).Post(Interface.lives_plan, params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the competition picker opened with request code 100 from onClick. resultCode is
        // not checked, so any return that carries an Intent binds the returned name and id.
        if (requestCode == 100 && data != null) {
            tv_match_name.setText(data.getStringExtra("name"));
            competition_id = data.getStringExtra("competition_id");
            rv_bind_competition.setVisibility(View.GONE);
            rv_bind.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.img_delete_bind:
                // Setting the id to "" makes every later "is set" check fail, so lives_plan leaves
                // competition_id out of the request.
                competition_id = "";
                rv_bind_competition.setVisibility(View.VISIBLE);
                rv_bind.setVisibility(View.GONE);
                break;

            case R.id.rv_bind_competition:
            case R.id.rv_bind:
                // Relinking is refused only when both a competition and an existing live_id are
                // present. For example, competition_id "12" with live_id "0" may still change, but
                // "12" with "5" may not.
                if ((!Util.isNull(competition_id)&&!competition_id.equals("0"))&&(!Util.isNull(live_id)&&!live_id.equals("0"))) {
                    ToastUtil.showToast(getActivity(), "不可修改关联赛事");
                    return;
                }
                Intent intent = new Intent(getActivity(), ImportMatchActivity.class);
                intent.putExtra("institution_id", institution_id);
                intent.putExtra("institution_type", institution_type);
                intent.putExtra("type", "activity");
                // This call is the fragment's own startActivityForResult, so the result reaches
                // this fragment's onActivityResult with code 100.
                startActivityForResult(intent, 100);
                break;

            case R.id.rv_mode:
                new CustomBottomDialog(getActivity(), list, new CustomBottomDialog.OnItemClickLister() {
                    @Override
                    public void OnItemClick(String item) {
                        // Picking the mode already shown changes nothing. This also leaves the
                        // watermark setting alone in that case.
                        if (tv_mode.getText().toString().equals(item)) {
                            return;
                        }
                        tv_mode.setText(item);
                        switch (item) {
                            case "手机摄像模式":
                                live_mode = "1";
                                // Every mode change turns the title display back on, even if the
                                // user had turned it off. Only push mode shows the address section
                                // and its divider.
                                isDisplay(true);
                                linear_external_push_flow.setVisibility(View.GONE);
                                v_line_first.setVisibility(View.GONE);
                                break;
                            case "外接摄像模式":
                                live_mode = "3";
                                isDisplay(true);
                                linear_external_push_flow.setVisibility(View.GONE);
                                v_line_first.setVisibility(View.GONE);
                                break;
                            case "外接推流模式":
                                live_mode = "2";
                                isDisplay(true);
                                linear_external_push_flow.setVisibility(View.VISIBLE);
                                v_line_first.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }).show();
                break;

            case R.id.tv_display:
                isDisplay(true);
                break;
            case R.id.tv_close:
                // Turning the title off needs confirmation. Turning it on through tv_display
                // happens at once.
                if (is_display) {
                    CustomAlertViewDialog alertViewDialog = new CustomAlertViewDialog(getActivity(),
                            "提示", "关闭后将不再显示活动标题，是否确定关闭？",
                            "取消", "确定", "#111111", "#00A048");
                    alertViewDialog.setClickListener(new CustomAlertViewDialog.CustomAlertViewDialogLister() {
                        @Override
                        public void onOkListener() {
                            isDisplay(false);
                        }

                        @Override
                        public void onCancelListener() {
                        }
                    });
                    alertViewDialog.show();
                }
                break;

            case R.id.tv_copy:
                // Copies the displayed push address as plain text with no label and confirms with
                // a toast.
                ClipboardManager cm1 = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理器：
                ClipData mClipData1 = ClipData.newPlainText(null, tv_push_address.getText().toString());
                // 将ClipData内容放到系统剪贴板里。
                cm1.setPrimaryClip(mClipData1);
                ToastUtil.showToast(getActivity(), "复制成功");
                break;

            case R.id.tv_copy_play_url:
                ClipboardManager cm2 = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理器：
                ClipData mClipData2 = ClipData.newPlainText(null, tv_playback_address.getText().toString());
                // 将ClipData内容放到系统剪贴板里。
                cm2.setPrimaryClip(mClipData2);
                ToastUtil.showToast(getActivity(), "复制成功");
                break;

            case R.id.rv_plan_live:
                // Scheduling takes two steps. Picking a date opens the time dialog, and picking a
                // time closes both dialogs and sends the request immediately, with no separate
                // confirm step.
                planLiveDateDialog = new PlanLiveDateDialog(getActivity(), "计划直播时间", selectYear, selectMonth, selectDay, new PlanLiveDateDialog.PlanLiveDateDialogListener() {
                    @Override
                    public void onCallBackDate(int year, int month, int day) {
                        selectYear = year;
                        selectMonth = month;
                        selectDay = day;
                        planLiveTimeDialog = new PlanLiveTimeDialog(getActivity(), "计划直播时间", selectHour, selectMinute, new PlanLiveTimeDialog.PlanLiveTimeDialogListener() {
                            @Override
                            public void onCallBackDate(int hour, int minute) {
                                selectHour = hour;
                                selectMinute = minute;
                                // Built as year-MM-dd HH:mm:00 through addZero. For example, month
                                // 3 and minute 5 become "03" and "05", and the seconds are always
                                // "00".
                                start_time = selectYear + "-" + addZero(selectMonth) + "-" + addZero(selectDay) + " " + addZero(selectHour) + ":" + addZero(selectMinute) + ":00";
                                planLiveTimeDialog.dismiss();
                                planLiveDateDialog.dismiss();
                                lives_plan();
                            }
                        });
                        planLiveTimeDialog.show();
                    }
                });
                planLiveDateDialog.show();
                break;

            case R.id.rv_into_live_room:
                // All three permissions must already be granted to enter the room directly. If any
                // one is missing, the user is asked first, and the system prompt appears only
                // after they tap OK.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    AlertViewDialog viewDialog = new AlertViewDialog(getActivity(), "温馨提示", "开启直播需要您开启摄像头、录音权限、以及存储权限", "确定", "取消");
                    viewDialog.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                        @Override
                        public void onOkListener() {
                            // Request code 100 is not checked by onRequestPermissionsResult, which
                            // re-reads all three permissions itself.
                            requestPermissions(new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                        }

                        @Override
                        public void onCancelListener() {
                        }
                    });
                    viewDialog.show();
                } else {
                    intentStartLiveActivity();
                }
                break;
            default:break;
        }
    }

    /**
     * Keeps is_display and the wire value show_watermark in step, and swaps the highlighted half
     * of the two-option switch. The display option is green and bold when on; the close option is
     * black and bold when off.
     */
    private void isDisplay(boolean isDisplay) {
        if (isDisplay) {
            is_display = true;
            show_watermark = "1";
            linear_switch.setBackgroundResource(R.drawable.green_radius_18dp);
            tv_close.setBackground(null);
            tv_close.setTextColor(Color.WHITE);
            tv_close.getPaint().setFakeBoldText(false);
            tv_display.getPaint().setFakeBoldText(true);
            tv_display.setTextColor(Color.parseColor("#00A048"));
            tv_display.setBackgroundResource(R.drawable.white_radius_14dp);
        } else {
            is_display = false;
            show_watermark = "0";
            linear_switch.setBackgroundResource(R.drawable.edgray_radius_18dp);
            tv_close.setBackgroundResource(R.drawable.white_radius_14dp);
            tv_close.setTextColor(Color.BLACK);
            tv_close.getPaint().setFakeBoldText(true);
            tv_display.getPaint().setFakeBoldText(false);
            tv_display.setTextColor(Color.parseColor("#999999"));
            tv_display.setBackground(null);
        }
    }

    /**
     * Left-pads single-digit values for the start_time string. For example, 9 becomes "09", while
     * 12 and larger are returned unchanged.
     */
    private String addZero(int value) {
        if (value < 10) {
            return "0" + value;
        }
        return String.valueOf(value);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The decision is based on the current permission state rather than grantResults. The live
        // room opens only when all three are granted; otherwise a denial toast is shown.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            intentStartLiveActivity();
        } else {
            ToastUtil.showToast(getActivity(), "您已禁止开启权限");
        }
    }
}
