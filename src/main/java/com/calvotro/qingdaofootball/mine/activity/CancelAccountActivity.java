/*
 * Verifies the phone number received in the "phone" extra with an SMS code, then cancels the
 * account. The number is shown in tv_tel and read back from there when a code (type "2") is
 * requested, and a successful send starts a countdown on the send button. The cancel button gets
 * its click listener only while the code field holds exactly four characters. A successful cancel
 * returns result code 200 with "is_out" "yes" to the caller and finishes.
 */
package com.calvotro.qingdaofootball.mine.activity;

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
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.CountDownTimerUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 注销账号输入验证码界面
 */

public class CancelAccountActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_tel;
    CountDownTimerUtils countDownTimerUtils;
    String phone;
    EditText code_editText;
    TextView send_code_textView;
    TextView tv_cancel_account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_account_layout);
        initNavigationLayout("手机号验证", 0, "");
        // initData must come first, because initView writes phone into tv_tel.
        initData();
        initView();
    }

    private void initData() {
        phone = getIntent().getStringExtra("phone");
    }

    private void initView() {
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_tel.getPaint().setFakeBoldText(true);
        tv_tel.setText(phone);
        code_editText = findViewById(R.id.code_editText);
        // tv_cancel_account is looked up later in initView; the watcher reads it only on text
        // edits, which happen after initView returns.
        code_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (code_editText.getText().toString().length() > 0) {
                    code_editText.getPaint().setFakeBoldText(true);
                } else {
                    code_editText.getPaint().setFakeBoldText(false);
                }

                // Exactly four characters: "123" and "12345" leave the button gray with no
                // listener, while "1234" makes it green and clickable. Removing the listener is
                // what disables the button.
                if (code_editText.getText().toString().length() == 4) {
                    tv_cancel_account.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                    tv_cancel_account.setOnClickListener(CancelAccountActivity.this);
                } else {
                    tv_cancel_account.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                    tv_cancel_account.setOnClickListener(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        send_code_textView = findViewById(R.id.send_code_textView);
        send_code_textView.setOnClickListener(this);
        tv_cancel_account = (TextView) findViewById(R.id.tv_cancel_account);
    }

    /**
     * 发送验证码
     */
    public void sendCode() {

        Map<String, String> map = new HashMap<>();
        // The number is read from tv_tel, which holds the phone extra set in initView.
        map.put("telephone", tv_tel.getText().toString());
        map.put("type", "2");
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {

                // Runs for 60000 ms with 1000 ms ticks on the send button; it is created only
                // after the server accepts the request, so a failed send starts no countdown.
                countDownTimerUtils = new CountDownTimerUtils(send_code_textView, 60000, 1000);
                countDownTimerUtils.start();
                ToastUtil.showToast(CancelAccountActivity.this, "验证码发送成功");
            }
        }).Post(Interface.sms_verify_code, map);
    }

    /**
     * 注销
     */
    private void cancelAccount() {

        Map<String, String> map = new HashMap<>();
        // Only the entered code is sent; by this point it is exactly four characters long, because
        // the button is clickable only then.
        map.put("sms_code", code_editText.getText().toString());

        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast(CancelAccountActivity.this, "账号已注销");
                Intent intent = new Intent();
                intent.putExtra("is_out", "yes");
                // Result code 200 and "is_out" "yes" are exactly what AccountManagementActivity
                // checks for request code 200.
                setResult(200, intent);
                finish();
            }
        }).Post(Interface.cancel_account, map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_code_textView:
                sendCode();
                break;
            case R.id.tv_cancel_account://注销
                cancelAccount();
                break;
            default:
                break;
        }
    }
}
