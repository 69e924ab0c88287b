/*
 * Drives a live-stream setup form hosted by LiveSettingActivity. onAttach copies the institution,
 * stream, team, colour and mode values from the host. onRealViewLoaded then builds the form and
 * fills it when opened for management. Name edits, match-import results and dialog picks write
 * into the fragment's fields, and isClick re-decides after each name change whether the two action
 * buttons respond. One button checks the form and posts a scheduled-live request, finishing the
 * host on success. The other applies the same checks, makes sure camera, audio and storage
 * permissions are granted, and opens StartLiveActivity with the collected values.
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
import com.calvotro.qingdaofootball.view.dialog.SelectLiveColorBottomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for every tappable view. The plan and enter-room buttons get or
 * lose that listener depending on isClick.
 */
public class LiveMatchFragment extends LazyFragment implements View.OnClickListener {
    EditText ed_home_name, ed_away_name;
    String from;
    String count;
    String institution_name;
    String institution_type;
    String institution_id;
    String code;
    /**
     * Empty or "0" means no live exists yet. Any other value switches the plan button into save
     * wording, makes the imported match permanent and is sent with lives_plan.
     */
    String live_id; // 直播id
    String home_short_name, away_short_name, competition_name, round_name;
    TextView tv_match_name, tv_round, tv_home_color, tv_away_color, tv_mode;
    RelativeLayout rv_bind_competition;
    RelativeLayout rv_bind, rv_home_color, rv_away_color, rv_mode;
    ImageView img_home_color, img_away_color, img_delete_bind;
    TextView tv_push_address, tv_playback_address, tv_copy, tv_copy_play_url, tv_close, tv_display;
    LinearLayout linear_switch, linear_external_push_flow;
    View v_line_first;
    boolean is_display = true;
    /**
     * The colour hex strings are filled by initData but not read anywhere in this class.
     */
    List<String> image_data = new ArrayList<>();
    /**
     * Labels for the mode picker. Their order lines up with the live_mode codes "1", "3" and "2"
     * set in the mode dialog callback.
     */
    List<String> list = new ArrayList<>();
    /**
     * Shirt colours are zero-based indices into Util.color_image_jackets, with -1 meaning not
     * chosen. Anything at or above 0 must be a valid index into that array, or setImageResource
     * will fail.
     */
    int home_clothes_color = -1, away_clothes_color = -1;
    RelativeLayout rv_plan_live, rv_into_live_room;
    /**
     * Remembered date and time picks, passed back into the dialogs when they reopen. They stay at
     * 0 and -1 until the first pick.
     */
    int selectYear = 0, selectMonth = 0, selectDay = 0, selectHour = -1, selectMinute = -1;
    String start_time;
    PlanLiveDateDialog planLiveDateDialog;
    PlanLiveTimeDialog planLiveTimeDialog;
    TextView tv_plan_live, tv_into_live_room;
    String play_url, push_url;
    String stream_name;

    /**
     * Empty or "0" means no match is bound. Only other values are sent to the server.
     */
    String match_id = ""; // 赛事id
    /**
     * Mode code: "1" phone camera, "3" external camera, "2" external push stream. Only "2" shows
     * the push and playback address panel.
     */
    String live_mode = "1";
    String show_watermark = "1"; // 水印开关 1显示 0不显示

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LiveSettingActivity liveSettingActivity = (LiveSettingActivity) context;
        from = liveSettingActivity.getFrom();
        live_id = liveSettingActivity.getLive_id();
        count = liveSettingActivity.getCount();
        institution_id = liveSettingActivity.getInstitution_id();
        institution_name = liveSettingActivity.getInstitution_name();
        institution_type = liveSettingActivity.getInstitution_type();
        code = liveSettingActivity.getCode();
        match_id = liveSettingActivity.getMatch_id();
        String home_clothes_color1 = liveSettingActivity.getHome_clothes_color();
        // Null, empty or "-1" leaves the colour at -1. Any other value must parse as an integer,
        // or Integer.parseInt throws. For example, "4" becomes index 4.
        if (!Util.isNull(home_clothes_color1) && !home_clothes_color1.equals("-1")) {
            home_clothes_color = Integer.parseInt(home_clothes_color1);
        }
        String away_clothes_color1 = liveSettingActivity.getAway_clothes_color();
        if (!Util.isNull(away_clothes_color1) && !away_clothes_color1.equals("-1")) {
            away_clothes_color = Integer.parseInt(away_clothes_color1);
        }
        home_short_name = liveSettingActivity.getHome_short_name();
        away_short_name = liveSettingActivity.getAway_short_name();
        competition_name = liveSettingActivity.getCompetition_name();
        round_name = liveSettingActivity.getRound_name();
        push_url = liveSettingActivity.getPush_url();
        play_url = liveSettingActivity.getPlay_url();
        stream_name = liveSettingActivity.getStream_name();
        // The assignment inside the condition stores the host's mode first, then replaces an empty
        // value with "1". show_watermark gets no such fallback, and initView treats anything other
        // than "1" as off.
        if (Util.isNull(live_mode = liveSettingActivity.getLive_model())) {
            live_mode = "1";
        }
        show_watermark = liveSettingActivity.getShow_watermark();
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_live_setting;
    }

    @Override
    protected void onRealViewLoaded(View view) {
        initData();
        initView(view);
        if (from != null && from.equals("manage")) {
            bindData();
        }
    }

    private void initData() {
        // image_data holds eleven colour strings. The three labels in list drive the mode picker
        // shown from rv_mode.
        image_data.add("#FFFFFF");
        image_data.add("#FE4848");
        image_data.add("#FFD100");
        image_data.add("#18D33B");
        image_data.add("#06DFDF");
        image_data.add("#0EACFF");
        image_data.add("#FF9800");
        image_data.add("#9013FE");
        image_data.add("#FFACAC");
        image_data.add("#000000");
        image_data.add("#DDDDDD");
        list.add("手机摄像模式");
        list.add("外接摄像模式");
        list.add("外接推流模式");
    }

    private void initView(View view) {
        rv_bind_competition = view.findViewById(R.id.rv_bind_competition);
        rv_bind_competition.setOnClickListener(this);
        rv_bind = view.findViewById(R.id.rv_bind);
        rv_bind.setOnClickListener(this);
        tv_match_name = view.findViewById(R.id.tv_match_name);
        tv_round = view.findViewById(R.id.tv_round);
        img_delete_bind = view.findViewById(R.id.img_delete_bind);
        img_delete_bind.setOnClickListener(this);

        ed_home_name = view.findViewById(R.id.ed_home_name);
        ed_home_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ed_home_name.getText().toString().length() > 0) {
                    ed_home_name.getPaint().setFakeBoldText(true);
                    if (ed_home_name.getText().toString().length() <= 8) {
                        Util.setEditTextInputSpace(ed_home_name, 8);
                    } else {
                        Util.setEditTextInputSpace(ed_home_name, ed_home_name.getText().toString().length());
                    }
                } else {
                    ed_home_name.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-checks the minimum-length rule, so the action buttons turn on or
                // off as the user types.
                isClick();
            }
        });
        ed_away_name = view.findViewById(R.id.ed_away_name);
        ed_away_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ed_away_name.getText().toString().length() > 0) {
                    ed_away_name.getPaint().setFakeBoldText(true);
                    if (ed_away_name.getText().toString().length() <= 8) {
                        Util.setEditTextInputSpace(ed_away_name, 8);
                    } else {
                        Util.setEditTextInputSpace(ed_away_name, ed_away_name.getText().toString().length());
                    }
                } else {
                    ed_away_name.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                isClick();
            }
        });

        rv_home_color = view.findViewById(R.id.rv_home_color);
        rv_home_color.setOnClickListener(this);
        rv_away_color = view.findViewById(R.id.rv_away_color);
        rv_away_color.setOnClickListener(this);
        tv_home_color = view.findViewById(R.id.tv_home_color);
        tv_away_color = view.findViewById(R.id.tv_away_color);
        img_home_color = view.findViewById(R.id.img_home_color);
        img_away_color = view.findViewById(R.id.img_away_color);

        rv_mode = view.findViewById(R.id.rv_mode);
        rv_mode.setOnClickListener(this);
        tv_mode = view.findViewById(R.id.tv_mode);

        tv_push_address = view.findViewById(R.id.tv_push_address);
        // The address views show whatever URLs the host supplied. The copy buttons later read them
        // back from these views, not from the fields.
        tv_push_address.setText(push_url);
        tv_copy = view.findViewById(R.id.tv_copy);
        tv_copy.setOnClickListener(this);

        v_line_first = view.findViewById(R.id.v_line_first);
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

        rv_plan_live = view.findViewById(R.id.rv_plan_live);
        tv_plan_live = view.findViewById(R.id.tv_plan_live);
        rv_into_live_room = view.findViewById(R.id.rv_into_live_room);
        tv_into_live_room = view.findViewById(R.id.tv_into_live_room);

        // An existing live (id neither empty nor "0") relabels the plan button and drops its
        // leading icon. isClick repeats the icon rule on each later change.
        if (!Util.isNull(live_id) && !live_id.equals("0")) {
            tv_plan_live.setText("保存");
            tv_plan_live.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Only mode "2" gets its label and panel set here. For codes "1" and "3" the label and
        // panel stay as the layout defines them.
        if (!Util.isNull(live_mode) && live_mode.equals("2")) {
            tv_mode.setText("外接推流模式");
            linear_external_push_flow.setVisibility(View.VISIBLE);
        }

        // The switch starts on only when show_watermark is exactly "1". Null, empty or "0" all
        // start it off, and isDisplay rewrites the field to "0".
        if (!Util.isNull(show_watermark) && show_watermark.equals("1")) {
            isDisplay(true);
        } else {
            isDisplay(false);
        }

        // Sets the buttons' starting state. With both names still empty, both buttons begin
        // disabled and ignore taps.
        isClick();
    }

    // 赋值
    private void bindData() {
        // The match row is shown only for a bound match. Its delete icon is hidden, so a match
        // loaded for management cannot be unbound from this screen.
        if (!Util.isNull(match_id) && !match_id.equals("0")) {
            tv_match_name.setText(competition_name);
            img_delete_bind.setVisibility(View.GONE);
            rv_bind_competition.setVisibility(View.GONE);
            rv_bind.setVisibility(View.VISIBLE);
            tv_round.setText(round_name);
        }

        // setText fires the TextWatchers above, so bolding, input space and isClick also run for
        // these prefilled names.
        ed_home_name.setText(home_short_name);
        ed_away_name.setText(away_short_name);

        // 球衣颜色
        if (home_clothes_color >= 0) {
            tv_home_color.setVisibility(View.GONE);
            img_home_color.setVisibility(View.VISIBLE);
            img_home_color.setImageResource(Util.color_image_jackets[home_clothes_color]);
        }
        if (away_clothes_color >= 0) {
            tv_away_color.setVisibility(View.GONE);
            img_away_color.setVisibility(View.VISIBLE);
            img_away_color.setImageResource(Util.color_image_jackets[away_clothes_color]);
        }
        isClick();
    }

    /**
     * Both names need at least 2 characters. Example: "AB" and "C" leave both buttons without a
     * listener and grey. "AB" and "CD" attach this fragment as listener and restyle them. The
     * upper limit of 8 is only checked when a button is pressed.
     */
    private void isClick() {
        if (ed_home_name.getText().toString().length() >= 2 && ed_away_name.getText().toString().length() >= 2) {
            rv_plan_live.setOnClickListener(this);
            rv_plan_live.setBackgroundResource(R.drawable.black_border_1_radius_28dp);
            tv_plan_live.setTextColor(Color.BLACK);
            // The add icon appears only while creating a new live. When editing an existing one,
            // both branches clear the drawables.
            if (Util.isNull(live_id) || live_id.equals("0")) {
                tv_plan_live.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.black_add_logo, 0, 0, 0);
            } else {
                tv_plan_live.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
            rv_into_live_room.setOnClickListener(this);
            rv_into_live_room.setBackgroundResource(R.drawable.btn_click_28dp_selector);
        } else {
            rv_plan_live.setOnClickListener(null);
            rv_plan_live.setBackgroundResource(R.drawable.gray_border_1_radius_28dp);
            tv_plan_live.setTextColor(Color.parseColor("#CCCCCC"));
            if (Util.isNull(live_id) || live_id.equals("0")) {
                tv_plan_live.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.gray_add_logo, 0, 0, 0);
            } else {
                tv_plan_live.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
            rv_into_live_room.setOnClickListener(null);
            rv_into_live_room.setBackgroundResource(R.drawable.ccgray_radius_28dp);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the ImportMatchActivity launch in onClick. resultCode is not
        // checked, so any return that carries data is applied. The result must include
        // home_team_name and away_team_name, because .length() is called on them directly.
        if (requestCode == 100) {
            if (data != null) {
                tv_match_name.setText(data.getStringExtra("name"));
                tv_round.setText(data.getStringExtra("round"));
                ed_home_name.getPaint().setFakeBoldText(true);
                ed_away_name.getPaint().setFakeBoldText(true);
                // The input space is widened before setText for names longer than 8, so a long
                // imported name such as 10 characters is passed 10 ahead of the text arriving. The
                // TextWatcher then repeats the same rule.
                if (data.getStringExtra("home_team_name").length() > 8) {
                    Util.setEditTextInputSpace(ed_home_name, data.getStringExtra("home_team_name").length());
                }
                ed_home_name.setText(data.getStringExtra("home_team_name"));
                if (data.getStringExtra("away_team_name").length() > 8) {
                    Util.setEditTextInputSpace(ed_away_name, data.getStringExtra("away_team_name").length());
                }
                ed_away_name.setText(data.getStringExtra("away_team_name"));

                match_id = data.getStringExtra("match_id");

                rv_bind_competition.setVisibility(View.GONE);
                rv_bind.setVisibility(View.VISIBLE);

                String home_clothes_color1 = data.getStringExtra("home_clothes_color");
                // A colour missing or "-1" in the result keeps the current selection instead of
                // clearing it. Only a numeric value replaces it.
                if (!Util.isNull(home_clothes_color1) && !home_clothes_color1.equals("-1")) {
                    home_clothes_color = Integer.parseInt(home_clothes_color1);
                }
                String away_clothes_color1 = data.getStringExtra("away_clothes_color");
                if (!Util.isNull(away_clothes_color1) && !away_clothes_color1.equals("-1")) {
                    away_clothes_color = Integer.parseInt(away_clothes_color1);
                }
                // 球衣颜色
                if (home_clothes_color >= 0) {
                    tv_home_color.setVisibility(View.GONE);
                    img_home_color.setVisibility(View.VISIBLE);
                    img_home_color.setImageResource(Util.color_image_jackets[home_clothes_color]);
                }
                if (away_clothes_color >= 0) {
                    tv_away_color.setVisibility(View.GONE);
                    img_away_color.setVisibility(View.VISIBLE);
                    img_away_color.setImageResource(Util.color_image_jackets[away_clothes_color]);
                }

                String new_live_id = data.getStringExtra("live_id");
                // With no new live id the current one is kept. A real id is adopted and handed to
                // the host's lives_info, which also locks the match binding from then on.
                if (Util.isNull(new_live_id) || new_live_id.equals("0")) {

                } else {
                    live_id = new_live_id;
                    LiveSettingActivity liveSettingActivity = (LiveSettingActivity) getActivity();
                    liveSettingActivity.lives_info(live_id);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_bind_competition:
            case R.id.rv_bind:
                // Rebinding is refused only when both a match and a live exist. Either one alone
                // still lets the user open the importer.
                if ((!Util.isNull(match_id) && !match_id.equals("0")) && (!Util.isNull(live_id) && !live_id.equals("0"))) {
                    ToastUtil.showToast(getActivity(), "不可修改关联赛事");
                    return;
                }
                Intent intent = new Intent(getActivity(), ImportMatchActivity.class);
                intent.putExtra("institution_id", institution_id);
                intent.putExtra("institution_type", institution_type);
                intent.putExtra("type", "match");
                // The result comes back to onActivityResult under code 100 on this fragment,
                // because the fragment's own startActivityForResult is used.
                startActivityForResult(intent, 100);
                break;
            case R.id.img_delete_bind:
                // Clearing match_id to empty makes lives_plan leave match_id out. The names and
                // colours filled from that match stay in the form.
                match_id = "";
                rv_bind_competition.setVisibility(View.VISIBLE);
                rv_bind.setVisibility(View.GONE);
                break;
            case R.id.rv_home_color:
                int selectPosition = home_clothes_color >= 0 ? home_clothes_color : -1;
                // The dialog position is shifted by one so 0 can mean no colour: index 2 opens at
                // position 3, and -1 opens at 0. In onBack, position p>0 maps back to index p-1,
                // and 0 resets the colour to -1 and shows the placeholder text again.
                SelectLiveColorBottomDialog selectLiveColorBottomDialog = new SelectLiveColorBottomDialog(getActivity(), selectPosition + 1, new SelectLiveColorBottomDialog.SelectLiveColorBottomDialogListener() {
                    @Override
                    public void onBack(int select_color) {
                        if (select_color > 0) {
                            int index = select_color - 1;
                            tv_home_color.setVisibility(View.GONE);
                            img_home_color.setVisibility(View.VISIBLE);
                            home_clothes_color = index;
                            img_home_color.setImageResource(Util.color_image_jackets[index]);
                        } else {
                            home_clothes_color = -1;
                            tv_home_color.setVisibility(View.VISIBLE);
                            img_home_color.setVisibility(View.GONE);
                        }
                    }
                });
                selectLiveColorBottomDialog.show();
                break;
            case R.id.rv_away_color:
                // Reuses selectPosition from the home case with the same +1 offset. Picking
                // position 1 gives away index 0.
                selectPosition = away_clothes_color >= 0 ? away_clothes_color : -1;
                SelectLiveColorBottomDialog selectLiveColorBottomDialog1 = new SelectLiveColorBottomDialog(getActivity(), selectPosition + 1, new SelectLiveColorBottomDialog.SelectLiveColorBottomDialogListener() {
                    @Override
                    public void onBack(int select_color) {
                        if (select_color > 0) {
                            int index = select_color - 1;
                            away_clothes_color = index;
                            tv_away_color.setVisibility(View.GONE);
                            img_away_color.setVisibility(View.VISIBLE);
                            img_away_color.setImageResource(Util.color_image_jackets[index]);
                        } else {
                            away_clothes_color = -1;
                            tv_away_color.setVisibility(View.VISIBLE);
                            img_away_color.setVisibility(View.GONE);
                        }
                    }
                });
                selectLiveColorBottomDialog1.show();
                break;
            case R.id.rv_mode:
                CustomBottomDialog customBottomDialog = new CustomBottomDialog(getActivity(), list, new CustomBottomDialog.OnItemClickLister() {
                    @Override
                    public void OnItemClick(String value) {
                        // Re-picking the current label returns early, so the watermark switch is
                        // not reset. Any real change turns the watermark back on, and only code
                        // "2" reveals the address panel and its divider.
                        if (tv_mode.getText().toString().equals(value)) {
                            return;
                        }
                        tv_mode.setText(value);
                        switch (value){
                            case "手机摄像模式":
                                // Every mode goes through isDisplay, which also redraws the
                                // switch.
                                live_mode = "1";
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
                });
                customBottomDialog.show();
                break;
            case R.id.tv_copy:
                // Copies the address as it is shown in the view, then confirms with a toast. The
                // tv_copy_play_url case below does the same for the playback address.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(null, tv_push_address.getText().toString());
                cmb.setPrimaryClip(clip);
                ToastUtil.showToast(getActivity(), "复制成功");
                break;
            case R.id.tv_copy_play_url:
                ClipboardManager cmb1 = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip1 = ClipData.newPlainText(null, tv_playback_address.getText().toString());
                cmb1.setPrimaryClip(clip1);
                ToastUtil.showToast(getActivity(), "复制成功");
                break;
            case R.id.tv_close:
                // Switching the overlay off needs confirmation and is offered only while it is on.
                // Switching it on again via tv_display happens at once, with no dialog.
                if (is_display) {
                    CustomAlertViewDialog customAlertViewDialog = new CustomAlertViewDialog(getActivity(), "提示", "关闭后将不再显示比分与时间，是否确定关闭？", "取消", "确定", "#111111", "#00A048");
                    customAlertViewDialog.setClickListener(new CustomAlertViewDialog.CustomAlertViewDialogLister() {
                        @Override
                        public void onOkListener() {
                            isDisplay(false);
                        }

                        @Override
                        public void onCancelListener() {
                        }
                    });
                    customAlertViewDialog.show();
                }
                break;
            case R.id.tv_display:
                isDisplay(true);
                break;
            case R.id.rv_into_live_room:
                // The minimum of 2 characters is already enforced by isClick, so this only rejects
                // names over 8. Identical names are rejected next.
                if (ed_home_name.getText().toString().length() > 8 || ed_away_name.getText().toString().length() > 8) {
                    ToastUtil.showToast(getActivity(), "球队名称需在2~8字以内");
                    return;
                }
                if (ed_home_name.getText().toString().equals(ed_away_name.getText().toString())) {
                    ToastUtil.showToast(getActivity(), "双方球队名称不能一样");
                    return;
                }
                // Both colours unset is allowed and passes through the empty branch. If only one
                // is set, the missing side is reported. If both are set they must differ: home 3
                // and away 3 is rejected, home 3 and away 5 continues.
                if (home_clothes_color < 0 && away_clothes_color < 0) {

                } else if (home_clothes_color < 0) {
                    ToastUtil.showToast(getActivity(), "主队球衣颜色还未设置");
                    return;
                } else if (away_clothes_color < 0) {
                    ToastUtil.showToast(getActivity(), "客队球衣颜色还未设置");
                    return;
                } else if (home_clothes_color == away_clothes_color) {
                    ToastUtil.showToast(getActivity(), "双方球衣颜色不能一样");
                    return;
                }

                // All three permissions must already be granted to go straight in. Otherwise an
                // explanation dialog runs first, and only its OK button requests them with code
                // 100.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                ) {
                    intentStartLiveActivity();
                } else {
                    AlertViewDialog alertViewDialog = new AlertViewDialog(getActivity(), "温馨提示", "开启直播需要您开启摄像头、录音权限、以及存储权限", "确定", "取消");
                    alertViewDialog.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                        @Override
                        public void onOkListener() {
                            //申请多个权限
                            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                        }

                        @Override
                        public void onCancelListener() {
                        }
                    });
                    alertViewDialog.show();
                }
                break;
            case R.id.rv_plan_live:
                // Same checks as the enter-room case, in the same order, so both buttons accept
                // exactly the same forms.
                if (ed_home_name.getText().toString().length() > 8 || ed_away_name.getText().toString().length() > 8) {
                    ToastUtil.showToast(getActivity(), "球队名称需在2~8字以内");
                    return;
                }
                if (ed_home_name.getText().toString().equals(ed_away_name.getText().toString())) {
                    ToastUtil.showToast(getActivity(), "双方球队名称不能一样");
                    return;
                }
                if (home_clothes_color < 0 && away_clothes_color < 0) {

                } else if (home_clothes_color < 0) {
                    ToastUtil.showToast(getActivity(), "主队球衣颜色还未设置");
                    return;
                } else if (away_clothes_color < 0) {
                    ToastUtil.showToast(getActivity(), "客队球衣颜色还未设置");
                    return;
                } else if (home_clothes_color == away_clothes_color) {
                    ToastUtil.showToast(getActivity(), "双方球衣颜色不能一样");
                    return;
                }
                // The date dialog opens the time dialog, and only the time callback builds
                // start_time and sends the request. Cancelling at either step sends nothing. Each
                // pick is stored so the next opening starts from it.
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
                                // Builds a zero-padded timestamp with seconds fixed at 00. For
                                // example, month 3, day 7, hour 9 and minute 5 give "-03-07
                                // 09:05:00" after the year.
                                start_time = selectYear + "-" + addZero(selectMonth) + "-" + addZero(selectDay) + " " + addZero(selectHour) + ":" + addZero(selectMinute) + ":" + "00";
                                // Both dialogs are dismissed before the request, because the date
                                // dialog was still open under the time dialog.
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
        }
    }

    /**
     * Keeps is_display, which tv_close checks, and show_watermark, which goes to the server and
     * StartLiveActivity, in step. It then restyles the switch so the active half is the white,
     * bold one.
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

    private void intentStartLiveActivity() {
        // Colours go out as ints here, while lives_plan sends them as strings. live_mode is passed
        // unchanged, including "3".
        Intent intent1 = new Intent(getActivity(), StartLiveActivity.class);
        intent1.putExtra("target_type", "1");
        intent1.putExtra("live_id", live_id);
        intent1.putExtra("match_id", match_id);
        intent1.putExtra("institution_id", institution_id);
        intent1.putExtra("institution_name", institution_name);
        intent1.putExtra("institution_type", institution_type);
        intent1.putExtra("code", code);
        intent1.putExtra("count", count);
        intent1.putExtra("home_team_name", ed_home_name.getText().toString());
        intent1.putExtra("away_team_name", ed_away_name.getText().toString());
        intent1.putExtra("home_team_color", home_clothes_color);
        intent1.putExtra("away_team_color", away_clothes_color);
        intent1.putExtra("is_start_live", "no");
        intent1.putExtra("push_url", push_url);
        intent1.putExtra("play_url", play_url);
        intent1.putExtra("stream_name", stream_name);
        intent1.putExtra("live_mode", live_mode);
        intent1.putExtra("show_watermark", show_watermark);
        // Started through the host activity with code 400, so the activity, not this fragment,
        // receives the result.
        getActivity().startActivityForResult(intent1, 400);
    }

    /**
     * Pads 0 to 9 to two digits, for example 7 becomes "07", and returns larger values as they
     * are.
     */
    private String addZero(int num) {
        if (num < 10) {
            return "0" + num;
        } else {
            return String.valueOf(num);
        }
    }

    // 创建/预约直播
    private void lives_plan() {
        // institution, stream and address fields are sent as held, even when null. Names are read
        // from the inputs at send time, not from the values copied in onAttach.
        Map<String, String> map = new HashMap<>();
        map.put("institution_id", institution_id);
        map.put("institution_type", institution_type);
        map.put("target_type", "1");
        map.put("start_time", start_time); // 计划直播开始时间
        map.put("home_short_name", ed_home_name.getText().toString());
        map.put("away_short_name", ed_away_name.getText().toString());
        map.put("stream_name", stream_name);
        map.put("play_url", play_url);
        map.put("push_url", push_url);

        // 关联赛程
        if (!Util.isNull(match_id) && !match_id.equals("0")) {
            map.put("match_id", match_id);
        }

        // live_id is included only for an existing live. The same flag later chooses which success
        // toast is shown.
        if (!Util.isNull(live_id) && !live_id.equals("0")) {
            map.put("live_id", live_id);
        }

        // 主队球衣颜色
        map.put("home_clothes_color", String.valueOf(home_clothes_color));
        // 客队球衣颜色
        map.put("away_clothes_color", String.valueOf(away_clothes_color));
        // The server receives only "2" or "1": external camera mode "3" is sent as "1".
        map.put("live_model", live_mode.equals("2") ? "2" : "1");
        map.put("show_watermark", show_watermark);

        NetWorkUtils netWorkUtils = new NetWorkUtils(getActivity());
        // Only onSuccess is overridden. On success the host activity is finished and a toast
        // chosen by whether live_id was set is shown.
        netWorkUtils.SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String k) {
                getActivity().finish();
                if (Util.isNull(live_id) || live_id.equals("0")) {
                    ToastUtil.showToast(getActivity(), "加入直播预告成功");
                } else {
                    ToastUtil.showToast(getActivity(), "保存成功");
                }
            }
        }).Post(Interface.lives_plan, map);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode and grantResults are ignored. All three permissions are re-checked directly,
        // so StartLiveActivity opens only when every one is granted; otherwise a toast is shown.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
            intentStartLiveActivity();
        } else {
            ToastUtil.showToast(getActivity(), "您已禁止开启权限");
        }
    }
}
