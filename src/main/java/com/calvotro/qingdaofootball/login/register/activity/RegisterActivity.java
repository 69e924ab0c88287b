/*
 * Collects a phone number, SMS code and password, asks the server to text a code, then posts the
 * registration and stores the returned user id, token and typed phone number before opening
 * ImprovingDataActivity. Three text watchers share one rule that makes the register button green
 * and clickable, and the flag field, toggled by the agreement text, must also be set before
 * registration is sent. When the follow-up screen returns is_refresh "yes" for request 100, this
 * activity hands the same result to its own caller and closes. The countdown created after a
 * successful code request is cancelled in onDestroy.
 */
package com.calvotro.qingdaofootball.login.register.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.login.register.model.RegisterUserModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.CountDownTimerUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created only inside the SMS success callback, so it stays null until a code has been sent,
     * which onDestroy checks.
     */
    CountDownTimerUtils mCountDownTimerUtils;

    TextView read_and_agreed, register, send_code, user_service_protocol, privacy_clause;

    /**
     * Agreement toggle state; it starts false, so the user must tap read_and_agreed before the
     * register click will send anything.
     */
    boolean flag = false;

    EditText telEditText, codeEditText, pwdEditText;

    CacheSharedPreferences cacheSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initNavigationLayout("注册", 0, "");
        initData();
        initView();
    }

    private void initData() {
        cacheSharedPreferences = new CacheSharedPreferences(this);
    }

    private void initView() {
        telEditText = (EditText) findViewById(R.id.telEditText);
        // Each of the three watchers recomputes the same enable rule from all three fields, so the
        // button state follows whichever field changed last.
        telEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // codeEditText and pwdEditText are assigned later in initView, but this callback
                // runs only when the text changes, by which point initView has assigned every
                // field.
                String telString = telEditText.getText().toString();
                String codeString = codeEditText.getText().toString();
                String pwdString = pwdEditText.getText().toString();
                if (telString.length() > 0) {
                    // The field is drawn bold while it holds text and returns to normal when
                    // emptied.
                    telEditText.getPaint().setFakeBoldText(true);
                } else {
                    telEditText.getPaint().setFakeBoldText(false);
                }
                // Rule: phone non-empty, password at least 6 characters, code exactly 4
                // characters. Example: tel "13800000000", code "1234", password "abc123" turns the
                // button green; deleting one code digit gives length 3 and detaches the listener.
                if (telString.length() > 0 && pwdString.length() >= 6 && codeString.length() == 4) {
                    register.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                    register.setOnClickListener(RegisterActivity.this);
                } else {
                    register.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                    // Clearing the listener rather than disabling the view means taps on the gray
                    // button do nothing, not even the agreement toast.
                    register.setOnClickListener(null);
                }
            }
        });

        codeEditText = (EditText) findViewById(R.id.codeEditText);
        // Same rule as the phone watcher; only the field that is bolded differs.
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String telString = telEditText.getText().toString();
                String codeString = codeEditText.getText().toString();
                String pwdString = pwdEditText.getText().toString();
                if (codeString.length() > 0) {
                    codeEditText.getPaint().setFakeBoldText(true);
                } else {
                    codeEditText.getPaint().setFakeBoldText(false);
                }
                if (telString.length() > 0 && pwdString.length() >= 6 && codeString.length() == 4) {
                    register.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                    register.setOnClickListener(RegisterActivity.this);
                } else {
                    register.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                    register.setOnClickListener(null);
                }
            }
        });

        send_code = (TextView) findViewById(R.id.send_code);
        // send_code is clickable at all times; the phone number is checked in onClick before any
        // request.
        send_code.setOnClickListener(this);

        pwdEditText = (EditText) findViewById(R.id.pwdEditText);
        // Same rule again, triggered by password edits.
        pwdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String telString = telEditText.getText().toString();
                String codeString = codeEditText.getText().toString();
                String pwdString = pwdEditText.getText().toString();
                if (pwdString.length() > 0) {
                    pwdEditText.getPaint().setFakeBoldText(true);
                } else {
                    pwdEditText.getPaint().setFakeBoldText(false);
                }
                if (telString.length() > 0 && pwdString.length() >= 6 && codeString.length() == 4) {
                    register.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                    register.setOnClickListener(RegisterActivity.this);
                } else {
                    register.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                    register.setOnClickListener(null);
                }
            }
        });

        read_and_agreed = (TextView) findViewById(R.id.read_and_agreed);
        read_and_agreed.setOnClickListener(this);

        user_service_protocol = (TextView) findViewById(R.id.user_service_protocol);
        user_service_protocol.setOnClickListener(this);

        privacy_clause = (TextView) findViewById(R.id.privacy_clause);
        privacy_clause.setOnClickListener(this);

        // Assigned last and given no click listener here; it becomes clickable only when a watcher
        // finds all three fields valid.
        register = (TextView) findViewById(R.id.register);
    }

    /**
     * Posts the typed phone number with type "1" to the SMS endpoint; the countdown starts only in
     * onSuccess, so send_code is locked only after the server accepts the request.
     */
    public void sendCode() {
        Map<String, String> params = new HashMap<>();
        params.put("telephone", telEditText.getText().toString());
        params.put("type", "1");
        NetWorkUtils mNetWorkUtils = new NetWorkUtils(this);
        mNetWorkUtils.SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // 60000 ms total with 1000 ms ticks gives a 60-second countdown shown on
                // send_code.
                mCountDownTimerUtils = new CountDownTimerUtils(send_code, 60000, 1000);
                mCountDownTimerUtils.start();
                ToastUtil.showToast(RegisterActivity.this, "验证码发送成功");
            }
        }).Post(Interface.sms_verify_code, params);
    }

    /**
     * Sends the phone number as user_name together with the typed code and password.
     */
    public void register() {
        Map<String, String> params = new HashMap<>();
        params.put("user_name", telEditText.getText().toString());
        params.put("sms_code", codeEditText.getText().toString());
        params.put("password", pwdEditText.getText().toString());

        NetWorkUtils mNetWorkUtils = new NetWorkUtils(this);
        mNetWorkUtils.SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // The reply is parsed with Gson into RegisterUserModel, and its user id and token
                // are saved with the phone number read from the field at callback time.
                RegisterUserModel registerUserModel = new Gson().fromJson(result, RegisterUserModel.class);
                cacheSharedPreferences.saveUserID(registerUserModel.getResult().getUser_id());
                cacheSharedPreferences.saveToken(registerUserModel.getResult().get_token());
                cacheSharedPreferences.saveAccount(telEditText.getText().toString());

                Intent intent = new Intent(RegisterActivity.this, ImprovingDataActivity.class);
                intent.putExtra("user_id", registerUserModel.getResult().getUser_id());
                // Request code 100 is what onActivityResult matches to forward the refresh result.
                startActivityForResult(intent, 100);
            }
        }).Post(Interface.auth_register, params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_code:
                // Checks run in order: empty shows the enter-number toast, fewer than 11
                // characters shows the wrong-length toast, a first character other than "1" shows
                // the wrong-number toast, otherwise sendCode runs. Example: "1380000" fails
                // length; "23800000000" passes length but fails the prefix. The length check is
                // only a minimum.
                String telString = telEditText.getText().toString();
                if (telString.length() > 0) {
                    if (telString.length() < 11) {
                        ToastUtil.showToast(RegisterActivity.this, "请输入正确位数的手机号码");
                        return;
                    }
                    String phone = telString.substring(0, 1);
                    if (!phone.equals("1")) {
                        ToastUtil.showToast(RegisterActivity.this, "请输入正确的手机号码");
                        return;
                    }
                    sendCode();
                } else {
                    ToastUtil.showToast(RegisterActivity.this, "请输入手机号码");
                    return;
                }
                break;
            case R.id.register:
                // Even with the button enabled by the watchers, registration waits for the
                // agreement flag.
                if (flag) {
                    register();
                } else {
                    ToastUtil.showToast(RegisterActivity.this, "请阅读并同意用户协议");
                }
                break;
            case R.id.read_and_agreed:
                // Flips flag and swaps the left drawable between selected_image and
                // un_check_image, keeping the icon and the flag in step.
                if (!flag) {
                    read_and_agreed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.selected_image, 0, 0, 0);
                    flag = true;
                } else {
                    read_and_agreed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.un_check_image, 0, 0, 0);
                    flag = false;
                }
                break;
            case R.id.user_service_protocol:
                // Both links open RegisterRulesActivity, and the title extra decides which page it
                // loads, so these strings must match the ones compared there exactly.
                Intent userIntent = new Intent(RegisterActivity.this, RegisterRulesActivity.class);
                userIntent.putExtra("title", "用户服务协议");
                startActivity(userIntent);
                break;
            case R.id.privacy_clause:
                Intent privacyIntent = new Intent(RegisterActivity.this, RegisterRulesActivity.class);
                privacyIntent.putExtra("title", "隐私条款");
                startActivity(privacyIntent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the child finishes without a result, and the null check on the extra
        // comes before equals so neither case throws.
        if (requestCode == 100 && data != null) {
            if (data.getStringExtra("is_refresh") != null) {
                if (data.getStringExtra("is_refresh").equals("yes")) {
                    // Passes is_refresh "yes" with result code 100 to whoever started this screen,
                    // then closes it so the user does not return to the filled form.
                    Intent intent = new Intent();
                    intent.putExtra("is_refresh", "yes");
                    setResult(100, intent);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown from ticking on send_code after the activity is gone; it is null
        // when no code was ever sent.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        super.onDestroy();
    }
}
