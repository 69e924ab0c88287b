/*
 * Runs a screen that verifies a player account by phone plus either an SMS code or a password,
 * then switches the cached login to the account the server returns. onCreate reads the intent
 * extras, builds the views and fetches customer-service contact details; text watchers on the
 * three inputs enable the OK button only when the current mode's length rules hold. OK posts to
 * user_validation, which returns a v_code and a phone list; one phone goes straight to
 * chooseTelephone, while several open SelectTelLoginDialog, whose Result callback does the same.
 * chooseTelephone stores the new user id, token and account, then finishes with result code 100.
 */
package com.calvotro.qingdaofootball.mine.player_register.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.login.register.model.TelLoginModel;
import com.calvotro.qingdaofootball.mine.model.ConfigureModel;
import com.calvotro.qingdaofootball.mine.player_register.model.PlayerRegisterVerificationModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.CountDownTimerUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.ContactCustomerServiceDialog;
import com.calvotro.qingdaofootball.view.dialog.SelectTelLoginDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerRegisterVerificationActivity extends BaseActivity implements View.OnClickListener, SelectTelLoginDialog.SelectTelLoginDialogLister {
    TextView nav_right_text;
    TextView real_name_textView, card_code_type_textView, id_card_code_textView;
    EditText telephone_editText, pwd_code_editText, new_pwd_editText;
    ImageView lock4;
    TextView code_or_pwd_textView, send_code_textView, ok_textView;
    /**
     * True while the code field is in SMS-code mode; each click on code_or_pwd_textView swaps the
     * field between a 4-digit code and a 12-character password, then flips this flag.
     */
    boolean is_change = true;
    TextView tv_phone_not;
    CountDownTimerUtils countDownTimerUtils;
    CacheSharedPreferences cacheSharedPreferences;
    /**
     * login_user_id comes from the cached session and goes with the SMS request, while user_id
     * comes from the intent and goes to validation and phone choice; v_code is set only by a
     * successful userValidation and is needed before chooseTelephone runs.
     */
    String login_user_id, user_id, real_name, card_code_type, id_card_code, telephone, customer_service_time, v_code;
    /**
     * Only the string "1" counts as having a phone; null or any other value gives the bind-account
     * layout.
     */
    String has_telephone;//是否有手机号
    RelativeLayout new_pwd_view;//新密码
    /**
     * Rows for the phone-choice dialog, each with "tel" and "is_selected" keys; the dialog is
     * handed this same list object.
     */
    List<Map<String, String>> mData = new ArrayList<>();
    /**
     * Used by both contact dialogs until configure replaces it with the first number from the
     * server.
     */
    String customer_service_telephone = "13000000000";//联系客服

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_verification);
        // initData must run before initView, which reads real_name, card_code_type and telephone;
        // configure runs last and fills the contact details when its response arrives.
        initData();
        initView();
        configure();
    }

    /**
     * 初始化信息
     */
    private void initData() {
        // Reads the cached session user, then the caller's extras; each extra is read as a String,
        // so an extra put under another type comes back null.
        cacheSharedPreferences = new CacheSharedPreferences(this);
        login_user_id = cacheSharedPreferences.getUserID();
        user_id = getIntent().getStringExtra("user_id");
        real_name = getIntent().getStringExtra("real_name");
        card_code_type = getIntent().getStringExtra("card_code_type");
        id_card_code = getIntent().getStringExtra("id_card_code");
        telephone = getIntent().getStringExtra("telephone");
        has_telephone = getIntent().getStringExtra("has_telephone");


    }

    /**
     * 初始化View
     */

    private void initView() {
        nav_right_text = findViewById(R.id.nav_right_text);
        nav_right_text.setOnClickListener(this);

        real_name_textView = findViewById(R.id.real_name_textView);
        real_name_textView.getPaint().setFakeBoldText(true);
        real_name_textView.setText(real_name);

        card_code_type_textView = findViewById(R.id.card_code_type_textView);
        card_code_type_textView.getPaint().setFakeBoldText(true);
        // Maps the type code to a label: "0" shows the ID-card label, "1" the passport label, and
        // any other code the other-document label.
        if (card_code_type.equals("0")) {
            card_code_type_textView.setText("身份证");
        } else if (card_code_type.equals("1")) {
            card_code_type_textView.setText("护照");
        } else {
            card_code_type_textView.setText("其他证件");
        }

        id_card_code_textView = findViewById(R.id.id_card_code_textView);
        id_card_code_textView.getPaint().setFakeBoldText(true);
        id_card_code_textView.setText(id_card_code);

        telephone_editText = findViewById(R.id.telephone_editText);
        // Set before the watcher is attached, so this prefill does not run the button check while
        // ok_textView and the other fields are still unassigned.
        telephone_editText.setText(telephone);
        telephone_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (telephone_editText.getText().toString().length() > 0) {
                    telephone_editText.getPaint().setFakeBoldText(true);
                } else {
                    telephone_editText.getPaint().setFakeBoldText(false);
                }

                // With a prefilled phone this watcher leaves the button alone; only in bind mode,
                // where the user types the phone, does a phone edit re-check all three fields.
                if (telephone == null || telephone.length() <= 0) {
                    if (telephone_editText.getText().toString().length() > 0 && pwd_code_editText.getText().toString().length() == 4 && new_pwd_editText.getText().toString().length() >= 6) {
                        ok_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                        ok_textView.setOnClickListener(PlayerRegisterVerificationActivity.this);
                    } else {
                        ok_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                        ok_textView.setOnClickListener(null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        lock4 = findViewById(R.id.lock4);

        code_or_pwd_textView = findViewById(R.id.code_or_pwd_textView);
        code_or_pwd_textView.setOnClickListener(this);

        pwd_code_editText = findViewById(R.id.pwd_code_editText);
        pwd_code_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (pwd_code_editText.getText().toString().length() > 0) {
                    pwd_code_editText.getPaint().setFakeBoldText(true);
                } else {
                    pwd_code_editText.getPaint().setFakeBoldText(false);
                }


                // With a prefilled phone the rule follows the mode label: exactly 4 characters in
                // code mode, at least 6 in password mode, e.g. "1234" enables code mode while
                // "12345" enables neither. Without one, the three-field bind rule applies.
                if (telephone != null && telephone.length() > 0) {
                    if (code_or_pwd_textView.getText().toString().equals("验证码")) {
                        if (pwd_code_editText.getText().toString().length() == 4) {
                            ok_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                            ok_textView.setOnClickListener(PlayerRegisterVerificationActivity.this);

                        } else {
                            ok_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                            ok_textView.setOnClickListener(null);

                        }
                    } else {
                        if (pwd_code_editText.getText().toString().length() >= 6) {
                            ok_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                            ok_textView.setOnClickListener(PlayerRegisterVerificationActivity.this);

                        } else {
                            ok_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                            ok_textView.setOnClickListener(null);

                        }
                    }
                } else {
                    if (telephone_editText.getText().toString().length() > 0 && pwd_code_editText.getText().toString().length() == 4 && new_pwd_editText.getText().toString().length() >= 6) {
                        ok_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                        ok_textView.setOnClickListener(PlayerRegisterVerificationActivity.this);

                    } else {
                        ok_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                        ok_textView.setOnClickListener(null);

                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        send_code_textView = findViewById(R.id.send_code_textView);
        send_code_textView.setOnClickListener(this);


        new_pwd_view = findViewById(R.id.new_pwd_view);

        new_pwd_editText = findViewById(R.id.new_pwd_editText);
        new_pwd_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // This watcher applies the three-field rule whether or not a phone was prefilled, but
            // the new-password row is hidden when one was, so it matters only in bind mode.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (new_pwd_editText.getText().toString().length() > 0) {
                    new_pwd_editText.getPaint().setFakeBoldText(true);
                } else {
                    new_pwd_editText.getPaint().setFakeBoldText(false);
                }
                // Checks the code and new-password lengths and that the number field is not empty.
                if (telephone_editText.getText().toString().length() > 0 && pwd_code_editText.getText().toString().length() == 4 && new_pwd_editText.getText().toString().length() >= 6) {
                    ok_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                    ok_textView.setOnClickListener(PlayerRegisterVerificationActivity.this);

                } else {
                    ok_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                    ok_textView.setOnClickListener(null);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // A prefilled phone locks the phone field, hides the new-password row and shows the lock
        // icon; without one the user types a phone and must also set a new password, which
        // userValidation then sends.
        if (!Util.isNull(telephone)) {
            telephone_editText.setFocusable(false);
            telephone_editText.setFocusableInTouchMode(false);
            telephone_editText.getPaint().setFakeBoldText(true);
            new_pwd_view.setVisibility(View.GONE);
            lock4.setVisibility(View.VISIBLE);
        } else {
            telephone_editText.setFocusable(true);
            telephone_editText.setFocusableInTouchMode(true);
            new_pwd_view.setVisibility(View.VISIBLE);
            lock4.setVisibility(View.GONE);
        }

        tv_phone_not = findViewById(R.id.tv_phone_not);
        tv_phone_not.setOnClickListener(this);
        // In bind mode the no-phone prompt is hidden and the code/password toggle loses its
        // listener, icon and highlight, so the field stays in SMS-code mode.
        if (!Util.isNull(has_telephone) && has_telephone.equals("1")) {
            initNavigationLayout("账号验证", R.mipmap.customer_service_image, "");
        } else {
            tv_phone_not.setVisibility(View.GONE);
            initNavigationLayout("绑定账号", R.mipmap.customer_service_image, "");
            code_or_pwd_textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            code_or_pwd_textView.setTextColor(Color.parseColor("#222222"));
            code_or_pwd_textView.setOnClickListener(null);
        }

        // Assigned after the watchers that reference it, and left without a click listener until a
        // watcher finds the inputs valid.
        ok_textView = findViewById(R.id.ok_textView);

    }

    /**
     * 联系客服
     */

    private void configure() {

        new NetWorkUtils(this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ConfigureModel mCM = new Gson().fromJson(result, ConfigureModel.class);
                // Only element 0 is used and an empty list keeps the default number; until this
                // response arrives, customer_service_time is null when a contact dialog opens.
                if (mCM.getResult().getCustomer_service_phone().size() > 0) {
                    customer_service_telephone = mCM.getResult().getCustomer_service_phone().get(0);
                }
                customer_service_time = mCM.getResult().getCustomer_service_time();
            }
        }).Get(Interface.api_configure);
    }

    /**
     * 发送验证码
     */
    public void sendCode() {
        // Sends the cached login user id, not the intent's user_id, together with the typed
        // number.
        Map<String, String> map = new HashMap<>();
        map.put("telephone", telephone_editText.getText().toString());
        map.put("user_id", login_user_id);
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // The countdown starts only after the server accepts the request; 60000 ms in 1000
                // ms steps is 60 ticks, and each successful send creates a new helper.
                countDownTimerUtils = new CountDownTimerUtils(send_code_textView, 60000, 1000);
                countDownTimerUtils.start();
                ToastUtil.showToast(PlayerRegisterVerificationActivity.this, "验证码发送成功");
            }
        }).Post(Interface.sms_verify_code, map);

    }

    /**
     * 用户验证
     */

    public void userValidation() {
        // The mode label picks the key: code mode sends sms_code and password mode sends
        // old_password, e.g. typing 1234 in code mode posts sms_code=1234.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("telephone", telephone_editText.getText().toString());
        if (code_or_pwd_textView.getText().toString().equals("验证码")) {
            map.put("sms_code", pwd_code_editText.getText().toString());
        } else {
            map.put("old_password", pwd_code_editText.getText().toString());
        }

        // new_password is added only in bind mode, matching the visible new-password row.
        if (telephone == null || telephone.length() <= 0) {
            map.put("new_password", new_pwd_editText.getText().toString());
        }

        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                PlayerRegisterVerificationModel mPVM = new Gson().fromJson(result, PlayerRegisterVerificationModel.class);
                // Kept for chooseTelephone, which sends it back with the chosen number.
                v_code = mPVM.getResult().getV_code();


                // Cleared first so a repeated validation does not append a second set of rows to
                // the dialog list.
                if (mData.size() > 0) {
                    mData.clear();
                }
                // Two or more phones open the choice dialog with the first preselected, e.g. three
                // phones give rows marked 1, 0, 0; one phone skips the dialog, and an empty list
                // does nothing, leaving the screen open.
                if (mPVM.getResult().getPhones().size() > 1) {
                    for (int i = 0; i < mPVM.getResult().getPhones().size(); i++) {

                        Map<String, String> map = new HashMap<>();
                        map.put("tel", mPVM.getResult().getPhones().get(i));
                        if (i == 0) {
                            map.put("is_selected", "1");
                        } else {
                            map.put("is_selected", "0");
                        }
                        mData.add(map);
                    }
                    List<Map<String, String>> data = mData;
                    new SelectTelLoginDialog(PlayerRegisterVerificationActivity.this, PlayerRegisterVerificationActivity.this, data).show();
                } else {
                    if (mPVM.getResult().getPhones().size() > 0) {
                        chooseTelephone(mPVM.getResult().getPhones().get(0));
                    }
                }
            }
        }).Post(Interface.user_validation, map);
    }

    /**
     * 多个登录账号-选择手机号
     */
    public void chooseTelephone(String tel) {
        // Copied into a final local so the callback can save it as the cached account; it shadows
        // the telephone field, which stays unchanged.
        final String telephone = tel;
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("telephone", telephone);
        map.put("v_code", v_code);
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                TelLoginModel mTLM = new Gson().fromJson(result, TelLoginModel.class);
                // Replaces the cached session with the chosen account and clears the stored
                // password, then returns result code 100 with is_refresh set to yes before
                // closing.
                cacheSharedPreferences.saveUserID(mTLM.getResult().getUser_id());
                cacheSharedPreferences.saveToken(mTLM.getResult().get_token());
                cacheSharedPreferences.saveAccount(telephone);
                cacheSharedPreferences.savePassword("");
                Intent mIntent = new Intent();
                mIntent.putExtra("is_refresh", "yes");
                setResult(100, mIntent);
                finish();
            }
        }).Post(Interface.user_choose_telephone, map);
    }

    @Override
    public void onClick(View view) {
        // The navigation icon and the no-phone prompt both open the same contact dialog, with
        // whatever number and time configure has set so far.
        if (view.getId() == R.id.nav_right_text) {
            new ContactCustomerServiceDialog(this, customer_service_telephone, customer_service_time).show();
        } else if (view.getId() == R.id.code_or_pwd_textView) {
            // Clearing the text fires the code watcher, which greys out and unhooks OK until the
            // new mode's length is met; the label set here is what that watcher and userValidation
            // compare against.
            if (is_change) {
                code_or_pwd_textView.setText("密码");
                send_code_textView.setVisibility(View.GONE);
                pwd_code_editText.setText("");
                pwd_code_editText.setHint("请输入密码");
                pwd_code_editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pwd_code_editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            } else {
                code_or_pwd_textView.setText("验证码");
                send_code_textView.setVisibility(View.VISIBLE);
                pwd_code_editText.setText("");
                pwd_code_editText.setHint("请输入手机验证码");
                pwd_code_editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pwd_code_editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            }
            is_change = !is_change;
        } else if (view.getId() == R.id.send_code_textView) {
            // Checks run in order: empty, shorter than 11 characters, then a first digit other
            // than 1; each failure shows a toast and stops, e.g. "12345" fails on length and
            // "23456789012" on the first digit.
            String telephone = telephone_editText.getText().toString().trim();

            if (telephone.length() <= 0) {
                ToastUtil.showToast(PlayerRegisterVerificationActivity.this, "请输入手机号码");
                return;
            }
            if (telephone.length() < 11) {
                ToastUtil.showToast(PlayerRegisterVerificationActivity.this, "请输入正确位数的手机号码");
                return;
            }
            if (!telephone.substring(0, 1).equals("1")) {
                ToastUtil.showToast(PlayerRegisterVerificationActivity.this, "请输入正确的手机号码");
                return;
            }
            sendCode();


        } else if (view.getId() == R.id.tv_phone_not) {
            new ContactCustomerServiceDialog(PlayerRegisterVerificationActivity.this, customer_service_telephone, customer_service_time).show();

        } else if (view.getId() == R.id.ok_textView) {
            userValidation();
        }
    }

    /**
     * Called by SelectTelLoginDialog with the picked number, which then takes the same path as the
     * single-phone case.
     */
    @Override
    public void Result(String content) {
        //选中电话号码
        chooseTelephone(content);
    }
}
