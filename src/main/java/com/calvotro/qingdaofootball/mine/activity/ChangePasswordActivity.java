/*
 * Changes the user's password from an old, a new and a confirmation entry. Three watchers with the
 * same logic make each field bold while it is non-empty. They enable the finish button, by
 * attaching this activity as its click listener and turning it green, only when all three fields
 * hold at least six characters. On a successful reset request the new password is saved to the
 * local cache and the screen closes.
 */
package com.calvotro.qingdaofootball.mine.activity;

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
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码界面
 */

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    EditText old_pwd_editText;
    EditText new_pwd_editText;
    EditText verification_pwd_editText;
    /**
     * Has no click listener until all three fields reach six characters, so taps before that do
     * nothing.
     */
    TextView ok_modify_textView;//完成

    /**
     * Used only after a successful reset, to store the new password.
     */
    CacheSharedPreferences cacheSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initNavigationLayout("修改密码", 0, "");
        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        cacheSharedPreferences = new CacheSharedPreferences(this);
    }

    /**
     * 初始化布局控件
     */
    private void initView() {
        old_pwd_editText = findViewById(R.id.old_pwd_editText);
        // This watcher reads new_pwd_editText, verification_pwd_editText and ok_modify_textView,
        // which are assigned later in initView; it runs only on edits, which happen after initView
        // returns.
        old_pwd_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (old_pwd_editText.getText().toString().length() > 0) {
                    old_pwd_editText.getPaint().setFakeBoldText(true);
                } else {
                    old_pwd_editText.getPaint().setFakeBoldText(false);
                }

                // The same check runs in all three watchers, so the field edited last decides. For
                // example, with old and new at six characters and the confirmation at five the
                // button stays gray; typing a sixth character into the confirmation turns it
                // green.
                if (old_pwd_editText.getText().toString().length() >= 6 && new_pwd_editText.getText().toString().length() >= 6
                        && verification_pwd_editText.getText().toString().length() >= 6) {
                    ok_modify_textView.setOnClickListener(ChangePasswordActivity.this);
                    ok_modify_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                } else {
                    ok_modify_textView.setOnClickListener(null);
                    ok_modify_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        new_pwd_editText = findViewById(R.id.new_pwd_editText);
        new_pwd_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Bold only while the field has text, matching the other two fields.
                if (new_pwd_editText.getText().toString().length() > 0) {
                    new_pwd_editText.getPaint().setFakeBoldText(true);
                } else {
                    new_pwd_editText.getPaint().setFakeBoldText(false);
                }
                // Same three-field check, so shortening the new password below six disables the
                // button even if the others are long enough.
                if (old_pwd_editText.getText().toString().length() >= 6 && new_pwd_editText.getText().toString().length() >= 6
                        && verification_pwd_editText.getText().toString().length() >= 6) {
                    ok_modify_textView.setOnClickListener(ChangePasswordActivity.this);
                    ok_modify_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                } else {
                    ok_modify_textView.setOnClickListener(null);
                    ok_modify_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        verification_pwd_editText = findViewById(R.id.verification_pwd_editText);
        verification_pwd_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (verification_pwd_editText.getText().toString().length() > 0) {
                    verification_pwd_editText.getPaint().setFakeBoldText(true);
                } else {
                    verification_pwd_editText.getPaint().setFakeBoldText(false);
                }
                // Same three-field check again; deleting a character here can turn an enabled
                // button back to gray.
                if (old_pwd_editText.getText().toString().length() >= 6 && new_pwd_editText.getText().toString().length() >= 6
                        && verification_pwd_editText.getText().toString().length() >= 6) {
                    ok_modify_textView.setOnClickListener(ChangePasswordActivity.this);
                    ok_modify_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                } else {
                    ok_modify_textView.setOnClickListener(null);
                    ok_modify_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Looked up last; the watchers above only touch it after the user starts typing.
        ok_modify_textView = findViewById(R.id.ok_modify_textView);
    }

    /**
     * 修改密码
     */
    private void modifyPwd() {

        // Values are sent exactly as typed. Whether the new password and its confirmation match is
        // left to the server.
        Map<String, String> map = new HashMap<>();
        map.put("old_password", old_pwd_editText.getText().toString());
        map.put("new_password", new_pwd_editText.getText().toString());
        map.put("new_password_confirmation", verification_pwd_editText.getText().toString());
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast(ChangePasswordActivity.this, "修改密码成功");
                // Read from the field again at success time; the field still holds what was sent,
                // because finish comes after this line.
                cacheSharedPreferences.savePassword(new_pwd_editText.getText().toString());
                finish();
            }
        }).Post(Interface.password_reset, map);
    }


    @Override
    public void onClick(View v) {
        // Only the finish button has this activity as its listener, so that is the only id
        // handled.
        switch (v.getId()) {
            case R.id.ok_modify_textView:
                modifyPwd();
                break;

        }
    }
}
