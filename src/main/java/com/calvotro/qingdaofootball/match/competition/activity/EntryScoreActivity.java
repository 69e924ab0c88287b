/*
 * Lets the user enter or change a match's result and send it to the server, or wipe the saved
 * result. The result is a normal pair of team values plus two optional pairs, the penalty pair and
 * the score pair. onCreate reads the match and any earlier result from the launching Intent, then
 * findview binds views, installs listeners and pre-fills fields. The flags is_open_penalty and
 * is_open_score record whether each optional section is hidden: onClick toggles them,
 * setButtonGreen reads them with the field texts to enable saving, and Save_match_result reads
 * them to choose what to send. A successful save or reset returns result code 200 and closes the
 * screen.
 */
package com.calvotro.qingdaofootball.match.competition.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.SoftKeyBoardListener;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.AlertViewDialog;

import java.util.HashMap;
import java.util.Map;

public class EntryScoreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled from Intent extras in initData; any of them is null when its extra is absent.
     */
    String competition_id, match_id, home_team_name, away_team_name,
            home_team_image, away_team_image;
    TextView nav_right_text, score;
    ImageView home_team_imageView, away_team_imageView,select_button_routine,select_button_score;
    TextView home_team_name_textView, away_team_name_textView;
    EditText home_normal, away_normal, home_penalty, away_penalty, home_score, away_score;

    RelativeLayout bottom_view;
    Button save_button;

    LinearLayout routine_view,score_view;

    /**
     * True while the matching optional section is hidden and its values are not sent. Both start
     * hidden; findview sets one false when it pre-fills that section, and onClick flips them when
     * the user taps a section's toggle.
     */
    boolean is_open_penalty=true,is_open_score=true;

    /**
     * Earlier result handed over by the caller; each manual_* value is compared with "1" to decide
     * what to pre-fill. The score pair comes from the extras home_score and away_score.
     */
    String manual_normal_result,manual_penalty_result,manual_score,
            home_normal_result,away_normal_result,
            home_penalty_result,away_penalty_result,
            home_score_result,away_score_result;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entry_score_layout);
        initNavigationLayout("录入比分",0,"清空");
        // initData must run before findview, which reads these extras to load images and names and
        // to pre-fill the fields.
        initData();
        findview();
    }

    private void initData() {
        Intent intent = getIntent();
        competition_id = intent.getStringExtra("competition_id");
        match_id = intent.getStringExtra("match_id");
        home_team_name = intent.getStringExtra("home_team_name");
        away_team_name = intent.getStringExtra("away_team_name");
        home_team_image = intent.getStringExtra("home_team_image");
        away_team_image = intent.getStringExtra("away_team_image");

        manual_score = intent.getStringExtra("manual_score");
        manual_normal_result = intent.getStringExtra("manual_normal_result");
        manual_penalty_result = intent.getStringExtra("manual_penalty_result");
        home_normal_result = intent.getStringExtra("home_normal_result");
        away_normal_result = intent.getStringExtra("away_normal_result");

        home_penalty_result = intent.getStringExtra("home_penalty_result");
        away_penalty_result = intent.getStringExtra("away_penalty_result");
        home_score_result = intent.getStringExtra("home_score");
        away_score_result = intent.getStringExtra("away_score");
    }

    private void findview() {
        nav_right_text = findViewById(R.id.nav_right_text);
        // Replaces the right-hand label given to initNavigationLayout, unbolds it and routes taps
        // to the reset confirmation in onClick.
        nav_right_text.setTextColor(Color.parseColor("#333333"));
        nav_right_text.setText("重置");
        nav_right_text.getPaint().setFakeBoldText(false);
        nav_right_text.setOnClickListener(this);
        home_team_imageView = findViewById(R.id.home_team_image);
        away_team_imageView = findViewById(R.id.away_team_image);
        home_team_name_textView = findViewById(R.id.home_team_name);
        away_team_name_textView = findViewById(R.id.away_team_name);

        score = findViewById(R.id.score);
        score.setTypeface(Util.font(EntryScoreActivity.this));

        select_button_routine=findViewById(R.id.select_button_routine);
        select_button_routine.setOnClickListener(this);
        select_button_score=findViewById(R.id.select_button_score);
        select_button_score.setOnClickListener(this);


        routine_view=findViewById(R.id.routine_view);
        score_view=findViewById(R.id.score_view);

        // Util.ishttp is applied to the image extra, and the default team image is passed for both
        // fallback arguments.
        GlideLoadUtils.getInstance().GlideImage(this, Util.ishttp(home_team_image), home_team_imageView, R.mipmap.team_default_image, R.mipmap.team_default_image, 4);
        GlideLoadUtils.getInstance().GlideImage(this, Util.ishttp(away_team_image), away_team_imageView, R.mipmap.team_default_image, R.mipmap.team_default_image, 4);
        home_team_name_textView.setText(home_team_name);
        away_team_name_textView.setText(away_team_name);

        home_normal = findViewById(R.id.home_normal);
        home_normal.setTypeface(Util.font(EntryScoreActivity.this));
        away_normal = findViewById(R.id.away_normal);
        away_normal.setTypeface(Util.font(EntryScoreActivity.this));

        home_penalty = findViewById(R.id.home_penalty);
        home_penalty.setTypeface(Util.font(EntryScoreActivity.this));
        away_penalty = findViewById(R.id.away_penalty);
        away_penalty.setTypeface(Util.font(EntryScoreActivity.this));

        home_score = findViewById(R.id.home_score);
        home_score.setTypeface(Util.font(EntryScoreActivity.this));
        away_score = findViewById(R.id.away_score);
        away_score.setTypeface(Util.font(EntryScoreActivity.this));

        bottom_view=findViewById(R.id.bottom_view);

        save_button = findViewById(R.id.save_button);

        // bottom_view is hidden while the soft keyboard is up and shown again 200 ms after the
        // keyboard closes, through a Handler posting on the current thread.
        new SoftKeyBoardListener(this);
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

                bottom_view.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        bottom_view.setVisibility(View.VISIBLE);

                    }
                }, 200);
            }
        });



        // All six number fields get the same watcher: every text change re-checks the save button,
        // and afterTextChanged trims leading zeros.
        home_normal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The setText calls in afterTextChanged re-enter here too, so the button is
                // re-checked after each trim step.
                setButtonGreen();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText below re-enters this watcher, so each pass drops one zero: "007" becomes
                // "07", then "7". A lone "0" is kept. The cursor goes to the end of the field's
                // current text.
                if (s.toString().length() >= 2) {
                    if (s.toString().startsWith("0")) {
                        home_normal.setText(s.toString().substring(1));
                        home_normal.setSelection(home_normal.getText().length());
                    }
                }
            }
        });
        // Same watcher as home_normal, acting on away_normal.
        away_normal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setButtonGreen();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() >= 2) {
                    if (s.toString().startsWith("0")) {
                        away_normal.setText(s.toString().substring(1));
                        away_normal.setSelection(away_normal.getText().length());
                    }
                }
            }
        });

        // Same watcher for the penalty pair; these texts count toward saving only while the
        // penalty section is shown.
        home_penalty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setButtonGreen();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() >= 2) {
                    if (s.toString().startsWith("0")) {
                        home_penalty.setText(s.toString().substring(1));
                        home_penalty.setSelection(home_penalty.getText().length());
                    }
                }
            }
        });
        away_penalty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setButtonGreen();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() >= 2) {
                    if (s.toString().startsWith("0")) {
                        away_penalty.setText(s.toString().substring(1));
                        away_penalty.setSelection(away_penalty.getText().length());
                    }
                }
            }
        });

        // Same watcher for the score pair; these texts count toward saving only while the score
        // section is shown.
        home_score.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setButtonGreen();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() >= 2) {
                    if (s.toString().startsWith("0")) {
                        home_score.setText(s.toString().substring(1));
                        home_score.setSelection(home_score.getText().length());
                    }
                }
            }
        });
        away_score.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setButtonGreen();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() >= 2) {
                    if (s.toString().startsWith("0")) {
                        away_score.setText(s.toString().substring(1));
                        away_score.setSelection(away_score.getText().length());
                    }
                }
            }
        });


        // The normal pair is pre-filled only when its flag is exactly "1"; a null value leaves the
        // field empty, because TextView shows null as empty text.
        if (manual_normal_result!=null){
            if (manual_normal_result.equals("1")){
                home_normal.setText(home_normal_result);
                away_normal.setText(away_normal_result);
            }
        }

        // The penalty section opens only when its flag is "1" and both stored values are
        // non-empty; otherwise it stays hidden and is_open_penalty stays true.
        if (manual_penalty_result!=null){
            if (manual_penalty_result.equals("1")&&home_penalty_result!=null&&home_penalty_result.length()>0
            &&away_penalty_result!=null&&away_penalty_result.length()>0){
                select_button_routine.setImageResource(R.mipmap.event_select_yes);
                routine_view.setVisibility(View.VISIBLE);
                home_penalty.setText(home_penalty_result);
                away_penalty.setText(away_penalty_result);
                // Set after the texts, so the watcher calls triggered by those setText calls still
                // treat the penalty section as hidden.
                is_open_penalty=false;
            }
        }

        // Same rule as the penalty block, applied to the score section and is_open_score.
        if (manual_score!=null){
            if (manual_score.equals("1")&&home_score_result!=null&&home_score_result.length()>0
            &&away_score_result!=null&&away_score_result.length()>0){
                select_button_score.setImageResource(R.mipmap.event_select_yes);
                score_view.setVisibility(View.VISIBLE);
                home_score.setText(home_score_result);
                away_score.setText(away_score_result);
                is_open_score=false;
            }
        }
    }

    /**
     * Enables saving (green background, click listener attached) only when both normal fields are
     * non-empty and every shown section has both of its fields non-empty. In every other case the
     * button turns gray and its listener is removed, so taps do nothing. Example: normal 2 and 1,
     * penalty shown with home 4 and away empty, score hidden: the penalty check fails, so the
     * button is gray.
     */
    public void setButtonGreen() {
        if (home_normal.getText().toString().length() > 0 && away_normal.getText().toString().length() > 0) {
            String homePenalty = home_penalty.getText().toString();
            String awayPenalty = away_penalty.getText().toString();
            // Penalty section shown: its pair must be filled before the score section is checked.
            if (!is_open_penalty){
                if (homePenalty.length() > 0 && awayPenalty.length() > 0) {
                    if (!is_open_score){
                        if (home_score.getText().toString().length() > 0 && away_score.getText().toString().length() > 0) {
                            save_button.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                            save_button.setOnClickListener(EntryScoreActivity.this);
                        } else {
                            save_button.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                            save_button.setOnClickListener(null);
                        }
                    }else{
                        save_button.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                        save_button.setOnClickListener(EntryScoreActivity.this);
                    }
                } else {
                    save_button.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                    save_button.setOnClickListener(null);
                }
            }else {
                if (!is_open_score){
                    if (home_score.getText().toString().length() > 0 && away_score.getText().toString().length() > 0) {
                        save_button.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                        save_button.setOnClickListener(EntryScoreActivity.this);
                    } else {
                        save_button.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                        save_button.setOnClickListener(null);
                    }
                }else {
                    save_button.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                    save_button.setOnClickListener(EntryScoreActivity.this);
                }
            }
        } else {
            save_button.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
            save_button.setOnClickListener(null);
        }
    }

    /**
     * Sends the normal pair as typed. Each hidden section sends flag "0" and empty strings, so
     * text left in a hidden field is dropped. Each shown section sends flag "1" with its two
     * texts.
     */
    public void Save_match_result() {
        Map<String, String> map = new HashMap<>();

        map.put("home_normal_result", home_normal.getText().toString());
        map.put("away_normal_result", away_normal.getText().toString());

        // manual_normal_result is "1" only when both normal fields are filled.
        if (home_normal.getText().toString().length()>0&&away_normal.getText().toString().length()>0){
            map.put("manual_normal_result", "1");
        }else {
            map.put("manual_normal_result", "0");
        }

        if (is_open_penalty){
            map.put("manual_penalty_result", "0");
            map.put("home_penalty_result", "");
            map.put("away_penalty_result", "");
        }else {
            map.put("manual_penalty_result", "1");
            map.put("home_penalty_result", home_penalty.getText().toString());
            map.put("away_penalty_result", away_penalty.getText().toString());
        }

        if (is_open_score){
            map.put("manual_score", "0");
            map.put("home_score", "");
            map.put("away_score", "");
        }else {
            map.put("manual_score", "1");
            map.put("home_score", (home_score.getText().toString()));
            map.put("away_score", (away_score.getText().toString()));
        }


        // Shows a loading indicator during the request. Only onSuccess is overridden here, so
        // after a failed request the screen stays open with the user's input.
        new NetWorkUtils(EntryScoreActivity.this).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast(EntryScoreActivity.this, "保存成功");
                Intent intent=new Intent();
                intent.putExtra("is_save","yes");
                // The caller gets code 200 with is_save set to yes; a reset returns the same
                // result.
                setResult(200,intent);
                finish();
            }
        }).Post("match/" + match_id + "/result", map);
    }
    /**
     * Posts only a _method field set to DELETE, to the same path Save_match_result uses; no field
     * texts are sent.
     */
    public void Reset_score() {
        Map<String, String> map = new HashMap<>();
        map.put("_method", "DELETE");
        new NetWorkUtils(EntryScoreActivity.this).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast(EntryScoreActivity.this, "重置成功");
                Intent intent=new Intent();
                intent.putExtra("is_save","yes");
                setResult(200,intent);
                finish();
            }
        }).Post("match/" + match_id + "/result", map);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_right_text:
                // Reset runs only after the user confirms in this dialog; cancelling does nothing.
                AlertViewDialog alertViewDialog=new AlertViewDialog(EntryScoreActivity.this,"温馨提示","你确定要重置比分吗？","确定","取消");
                alertViewDialog.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                    @Override
                    public void onOkListener() {
                        Reset_score();
                    }

                    @Override
                    public void onCancelListener() {

                    }
                });
                alertViewDialog.show();

                break;
            case R.id.select_button_routine:
                // Opening a section sets its flag false before setButtonGreen runs, so the new
                // pair is required at once. Focus then moves to the section's home field.
                if (is_open_penalty){
                    select_button_routine.setImageResource(R.mipmap.event_select_yes);
                    routine_view.setVisibility(View.VISIBLE);
                    is_open_penalty=false;
                    setButtonGreen();
                    home_penalty.setFocusable(true);
                    home_penalty.setFocusableInTouchMode(true);
                    home_penalty.requestFocus();
                }else {
                    select_button_routine.setImageResource(R.mipmap.event_select_no);
                    routine_view.setVisibility(View.GONE);
                    is_open_penalty=true;
                    setButtonGreen();
                }
                break;
            case R.id.select_button_score:
                if (is_open_score){
                    select_button_score.setImageResource(R.mipmap.event_select_yes);
                    score_view.setVisibility(View.VISIBLE);
                    is_open_score=false;
                    setButtonGreen();
                    home_score.setFocusable(true);
                    home_score.setFocusableInTouchMode(true);
                    home_score.requestFocus();
                }else {
                    // After the score section closes, focus moves to home_penalty if the penalty
                    // section is shown, otherwise to home_normal.
                    select_button_score.setImageResource(R.mipmap.event_select_no);
                    score_view.setVisibility(View.GONE);
                    is_open_score=true;
                    setButtonGreen();
                    if (!is_open_penalty){
                        home_penalty.setFocusable(true);
                        home_penalty.setFocusableInTouchMode(true);
                        home_penalty.requestFocus();
                    }else {
                        home_normal.setFocusable(true);
                        home_normal.setFocusableInTouchMode(true);
                        home_normal.requestFocus();
                    }
                }
                break;
            // Reached only while setButtonGreen has attached this listener to save_button.
            case R.id.save_button:
                Save_match_result();
                break;
        }
    }
}
