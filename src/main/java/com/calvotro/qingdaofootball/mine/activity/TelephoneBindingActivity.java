/*
 * Binds a phone number to the user's account after SMS-code verification, in one of two modes
 * chosen by the "is_third_login" intent extra. Four text watchers keep the confirm button green
 * and clickable only while the fields meet the current mode's length rules, and gray with no click
 * listener otherwise. The send-code link checks the number and posts it to the SMS endpoint, then
 * starts a countdown if the post succeeds. Confirming posts either a plain bind or, in third-party
 * mode, a bind with a new password whose returned token and user ID are cached. Both paths return
 * result code 100 with "is_refresh" set to "yes" and finish.
 */
package com.calvotro.qingdaofootball.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.mine.model.ThirdLoginBindModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.CountDownTimerUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class TelephoneBindingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Only the exact string "yes" turns on the password flow. Any other value, or null when the
     * extra is absent, uses the plain bind.
     */
    String is_third_login;
    EditText telephone_editText;
    EditText code_editText;
    RelativeLayout pwdView;
    EditText pwd_editText;
    RelativeLayout confirm_pwdView;
    EditText confirm_pwd_editText;
    TextView send_code_textView;
    TextView ok_bind_textView;
    /**
     * Assigned only inside the SMS success callback, and a fresh timer is built on every
     * successful send.
     */
    CountDownTimerUtils countDownTimerUtils;
    CacheSharedPreferences cacheSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_telephone);
        initNavigationLayout("手机号绑定", 0, "");
        // initData must run first, because initView reads is_third_login to decide whether the
        // password rows are shown and which enable rule the watchers apply.
        initData();
        initView();
    }

    private void initData() {
        is_third_login = getIntent().getStringExtra("is_third_login");
        cacheSharedPreferences = new CacheSharedPreferences(this);
    }

    private void initView() {
        telephone_editText = findViewById(R.id.telephone_editText);
        telephone_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty input is drawn in fake bold; clearing the field back to empty
                // restores normal weight.
                if (telephone_editText.getText().toString().length() > 0) {
                    telephone_editText.getPaint().setFakeBoldText(true);
                } else {
                    telephone_editText.getPaint().setFakeBoldText(false);
                }
                // In third-party mode the button turns on only if the phone is non-empty, the code
                // has exactly 4 characters, and both passwords have at least 6. For example, a
                // 3-character code keeps it gray, and typing a fourth character turns it green. In
                // plain mode only the phone and code checks apply.
                if (is_third_login != null && is_third_login.equals("yes")) {
                    if (telephone_editText.getText().toString().length() > 0 && code_editText.getText().toString().length() == 4 && pwd_editText.getText().toString().length() >= 6 && confirm_pwd_editText.getText().toString().length() >= 6) {
                        ok_bind_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                        ok_bind_textView.setOnClickListener(TelephoneBindingActivity.this);
                    } else {
                        ok_bind_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                        ok_bind_textView.setOnClickListener(null);
                    }
                } else {
                    if (telephone_editText.getText().toString().length() > 0 && code_editText.getText().toString().length() == 4) {
                        ok_bind_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                        ok_bind_textView.setOnClickListener(TelephoneBindingActivity.this);
                    } else {
                        ok_bind_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                        ok_bind_textView.setOnClickListener(null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        code_editText = findViewById(R.id.code_editText);
        code_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (code_editText.getText().toString().length() > 0) {
                    code_editText.getPaint().setFakeBoldText(true);
                } else {
                    code_editText.getPaint().setFakeBoldText(false);
                }
                // This is the same rule as the phone watcher, so editing either field re-checks
                // the button against both fields' current text.
                if (is_third_login != null && is_third_login.equals("yes")) {
                    if (telephone_editText.getText().toString().length() > 0 && code_editText.getText().toString().length() == 4 && pwd_editText.getText().toString().length() >= 6 && confirm_pwd_editText.getText().toString().length() >= 6) {
                        ok_bind_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                        ok_bind_textView.setOnClickListener(TelephoneBindingActivity.this);
                    } else {
                        ok_bind_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                        ok_bind_textView.setOnClickListener(null);
                    }
                } else {
                    if (telephone_editText.getText().toString().length() > 0 && code_editText.getText().toString().length() == 4) {
                        ok_bind_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                        ok_bind_textView.setOnClickListener(TelephoneBindingActivity.this);
                    } else {
                        ok_bind_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                        ok_bind_textView.setOnClickListener(null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pwdView = findViewById(R.id.pwdView);
        pwd_editText = findViewById(R.id.pwd_editText);
        pwd_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both password watchers apply the four-field rule without checking the mode. With
                // passwords "abcdef" and "abc", the button stays gray until the second one reaches
                // 6 characters.
                if (telephone_editText.getText().toString().length() > 0 && code_editText.getText().toString().length() == 4 && pwd_editText.getText().toString().length() >= 6 && confirm_pwd_editText.getText().toString().length() >= 6) {
                    ok_bind_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                    ok_bind_textView.setOnClickListener(TelephoneBindingActivity.this);
                } else {
                    ok_bind_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                    ok_bind_textView.setOnClickListener(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirm_pwdView = findViewById(R.id.confirm_pwdView);
        confirm_pwd_editText = findViewById(R.id.confirm_pwd_editText);
        confirm_pwd_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (telephone_editText.getText().toString().length() > 0 && code_editText.getText().toString().length() == 4 && pwd_editText.getText().toString().length() >= 6 && confirm_pwd_editText.getText().toString().length() >= 6) {
                    ok_bind_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                    ok_bind_textView.setOnClickListener(TelephoneBindingActivity.this);
                } else {
                    ok_bind_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                    ok_bind_textView.setOnClickListener(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Password fields are only needed when binding after a third-party login
        if (is_third_login != null && is_third_login.equals("yes")) {
            pwdView.setVisibility(View.VISIBLE);
            confirm_pwdView.setVisibility(View.VISIBLE);
        }
        send_code_textView = findViewById(R.id.send_code_textView);
        send_code_textView.setOnClickListener(this);
        ok_bind_textView = findViewById(R.id.ok_bind_textView);
        // The listener starts unset at startup; after that, the watchers turn it on and off.
        ok_bind_textView.setOnClickListener(null);
    }

    /**
     * Posts the raw phone text with a "type" of "2" to the SMS endpoint. The countdown and the
     * success toast happen only in the success callback, so a failed post starts no countdown.
     */
    public void sendCode() {
        Map<String, String> map = new HashMap<>();
        map.put("telephone", telephone_editText.getText().toString());
        map.put("type", "2");
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // The timer is given the send-code view, 60000 and 1000, and is started right
                // away.
                countDownTimerUtils = new CountDownTimerUtils(send_code_textView, 60000, 1000);
                countDownTimerUtils.start();
                ToastUtil.showToast(TelephoneBindingActivity.this, "验证码发送成功");
            }
        }).Post(Interface.sms_verify_code, map);
    }


    private void bindPhone() {
        Map<String, String> map = new HashMap<>();
        // This form field asks the server to handle the POST as a PUT, a common method-override
        // convention.
        map.put("_method", "PUT");
        map.put("sms_code", code_editText.getText().toString());
        map.put("telephone", telephone_editText.getText().toString());
        new NetWorkUtils(this).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast(TelephoneBindingActivity.this, "手机号绑定成功");
                Intent intent = new Intent();
                intent.putExtra("is_refresh", "yes");
                // The caller gets result code 100 with is_refresh "yes", a pair it can check to
                // decide whether to reload. The same pair is sent after a third-party bind.
                setResult(100, intent);
                finish();
            }
        }).Post(Interface.bind_telephone, map);
    }

    public void thirdLoginBindPhone() {
        Map<String, String> map = new HashMap<>();
        map.put("password", pwd_editText.getText().toString());
        map.put("sms_code", code_editText.getText().toString());
        map.put("telephone", telephone_editText.getText().toString());
        new NetWorkUtils(this).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // The response is parsed before anything is cached, and the user ID and token are
                // then read from its result object.
                ThirdLoginBindModel thirdLoginBindModel = new Gson().fromJson(result, ThirdLoginBindModel.class);
                ToastUtil.showToast(TelephoneBindingActivity.this, "手机号绑定成功");
                // The saved account and password are set to empty strings, replacing any earlier
                // credentials, and the server's user ID and token become the active session.
                cacheSharedPreferences.saveAccount("");
                cacheSharedPreferences.savePassword("");
                cacheSharedPreferences.saveUserID(thirdLoginBindModel.getResult().getUser_id());
                cacheSharedPreferences.saveToken(thirdLoginBindModel.getResult().get_token());
                // Four flags are set to "1" so that other screens reading these preferences see
                // that the account changed and refresh their tabs and live data.
                cacheSharedPreferences.saveIsChangeAccount("1");
                cacheSharedPreferences.setCompetitionAllTab("1");
                cacheSharedPreferences.setCompetitionOngoingTab("1");
                cacheSharedPreferences.saveIsRefreshLive("1");
                Intent intent = new Intent();
                intent.putExtra("is_refresh", "yes");
                setResult(100, intent);
                finish();
            }
        }).Post(Interface.third_login_bind_telephone, map);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_code_textView:
                // The number is checked after trimming, in order: empty is rejected, then fewer
                // than 11 characters, then a first character other than "1". A trimmed
                // 11-character string starting with "1" passes, while one starting with "2" stops
                // at the third check.
                String phone = telephone_editText.getText().toString().trim();
                if (phone.length() <= 0) {
                    ToastUtil.showToast(this, "请输入手机号码");
                    return;
                }
                if (phone.length() < 11) {
                    ToastUtil.showToast(this, "请输入正确位数的手机号码");
                    return;
                }
                if (!phone.substring(0, 1).equals("1")) {
                    ToastUtil.showToast(this, "请输入正确的手机号码");
                    return;
                }
                sendCode();
                break;
            case R.id.ok_bind_textView:
                if (is_third_login != null && is_third_login.equals("yes")) {
                    // This branch is reached only when the watchers have enabled the button, so
                    // both passwords are already at least 6 characters long. Here they must also
                    // match exactly, case included: "abcdef" and "abcdeF" show the mismatch toast
                    // and send nothing.
                    if (pwd_editText.getText().toString().equals(confirm_pwd_editText.getText().toString())) {
                        thirdLoginBindPhone();
                    } else {
                        ToastUtil.showToast(this, "两次密码输入不一致");
                    }
                } else {
                    bindPhone();
                }
                break;
        }
    }
}
