/*
 * Runs an account check in which the user proves ownership with an SMS code or an existing
 * password, or binds a phone number while setting a new password. Identity details and the
 * account's phone come in as intent extras and are shown as fixed bold text. The has_telephone
 * extra picks one of two layouts. Three text watchers keep the OK button green and clickable only
 * while the typed values meet the current mode's length rules. A successful validation stores the
 * returned user id and token, then finishes with result code 100, while configure() fetches the
 * customer-service contact used by the help dialog.
 */
package com.calvotro.qingdaofootball.login.findaccount.activity;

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
import com.calvotro.qingdaofootball.mine.model.ConfigureModel;
import com.calvotro.qingdaofootball.mine.model.NewLoginModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.CountDownTimerUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.ContactCustomerServiceDialog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户验证
 */
public class AccountVerificationActivity extends BaseActivity implements View.OnClickListener {

    TextView real_name_textView,card_code_type_textView,id_card_code_textView,code_or_pwd_textView,
            nav_right_text,send_code_textView,ok_textView,tv_phone_not;
    ImageView lock4;
    EditText telephone_editText,pwd_code_editText,new_pwd_editText;
    /**
     * Starts true, meaning the input row is in SMS-code mode; each tap on the mode label flips it,
     * so false means password mode. userValidation() uses it to decide whether the typed text is
     * stored as the password.
     */
    boolean is_change=true;
    /**
     * Fallback number for the contact dialog; it is kept whenever configure() gets no non-empty
     * phone list.
     */
    String customer_service_telephone="10000000000";
    CountDownTimerUtils countDownTimerUtils;
    CacheSharedPreferences cacheSharedPreferences;
    /**
     * telephone is the intent's phone number, not the edit field. Null or empty selects the
     * binding rules in the watchers and in userValidation(), independent of has_telephone.
     */
    String real_name,card_code_type,id_card_code,telephone,user_id,customer_service_time;
    RelativeLayout new_pwd_view;
    String has_telephone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_verification);
        // initData() must run before initView(), because the view setup reads the extras straight
        // from these fields.
        initData();
        initView();
        configure();
    }
    private void initData(){
        cacheSharedPreferences=new CacheSharedPreferences(AccountVerificationActivity.this);
        user_id=getIntent().getStringExtra("user_id");
        real_name=getIntent().getStringExtra("real_name");
        card_code_type=getIntent().getStringExtra("card_code_type");
        id_card_code=getIntent().getStringExtra("id_card_code");
        telephone=getIntent().getStringExtra("telephone");
        has_telephone=getIntent().getStringExtra("has_telephone");
    }
    private void initView(){
        nav_right_text=findViewById(R.id.nav_right_text);
        nav_right_text.setOnClickListener(this);
        real_name_textView=findViewById(R.id.real_name_textView);
        //设置字体
        real_name_textView.getPaint().setFakeBoldText(true);
        // The identity fields are display-only; only the telephone, code/password and new-password
        // inputs feed the request.
        real_name_textView.setText(real_name);
        card_code_type_textView=findViewById(R.id.card_code_type_textView);
        card_code_type_textView.getPaint().setFakeBoldText(true);
        // A missing type is treated as "0" and shown as an ID card ("身份证"); "1" is shown as a
        // passport and any other value as "other document".
        if (card_code_type!=null){
            if (card_code_type.equals("0")){
                card_code_type_textView.setText("身份证");
            }else if (card_code_type.equals("1")){
                card_code_type_textView.setText("护照");
            }else {
                card_code_type_textView.setText("其他证件");
            }
        }else {
            card_code_type="0";
            card_code_type_textView.setText("身份证");
        }
        id_card_code_textView=findViewById(R.id.id_card_code_textView);
        id_card_code_textView.getPaint().setFakeBoldText(true);
        id_card_code_textView.setText(id_card_code);
        telephone_editText=findViewById(R.id.telephone_editText);
        // The text is set before the watcher is attached, so prefilling the phone does not run the
        // button-enabling logic.
        telephone_editText.setText(telephone);
        telephone_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //设置字体
                if (telephone_editText.getText().toString().length()>0){
                    telephone_editText.getPaint().setFakeBoldText(true);
                }else {
                    telephone_editText.getPaint().setFakeBoldText(false);
                }
                // Only in binding mode (no intent phone) can the phone field enable the button,
                // which then needs a non-empty phone, a 4-character code and a new password of at
                // least 6 characters. With an intent phone, this watcher only changes the bold
                // style.
                if (telephone==null||telephone.length()<=0){
                    String new_pwd_str=new_pwd_editText.getText().toString();
                     if (telephone_editText.getText().toString().length()>0&&pwd_code_editText.getText().toString().length()==4&&new_pwd_str.length()>=6){
                        ok_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                        ok_textView.setOnClickListener(AccountVerificationActivity.this);
                    }else {
                        ok_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                        ok_textView.setOnClickListener(null);
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        lock4=findViewById(R.id.lock4);
        code_or_pwd_textView=findViewById(R.id.code_or_pwd_textView);
        code_or_pwd_textView.setOnClickListener(this);
        pwd_code_editText=findViewById(R.id.pwd_code_editText);
        pwd_code_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //设置字体
                if (pwd_code_editText.getText().toString().length()>0){
                    pwd_code_editText.getPaint().setFakeBoldText(true);
                }else {
                    pwd_code_editText.getPaint().setFakeBoldText(false);
                }
               // With an intent phone, the rule follows the label text. In code mode exactly 4
               // characters enable OK; in password mode at least 6 do. So "123" stays gray, while
               // "abcdef" turns green after the switch to "密码".
               if (telephone!=null&&telephone.length()>0){
                   if (code_or_pwd_textView.getText().toString().equals("验证码")){
                       if (pwd_code_editText.getText().toString().length()==4){
                           ok_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                           ok_textView.setOnClickListener(AccountVerificationActivity.this);
                       }else {
                           ok_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                           ok_textView.setOnClickListener(null);
                       }
                   }else {
                       if (pwd_code_editText.getText().toString().length()>=6){
                           ok_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                           ok_textView.setOnClickListener(AccountVerificationActivity.this);
                       }else {
                           ok_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                           ok_textView.setOnClickListener(null);
                       }
                   }
               }else {
                   // Binding case: a 4-character code plus a 6+ character new password enables OK.
                   // The phone field is not checked here.
                   String new_pwd_str=new_pwd_editText.getText().toString();
                   if (pwd_code_editText.getText().toString().length()==4&& new_pwd_str.length()>=6){
                       ok_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                       ok_textView.setOnClickListener(AccountVerificationActivity.this);
                   }else {
                       ok_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                       ok_textView.setOnClickListener(null);
                   }
               }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        send_code_textView=findViewById(R.id.send_code_textView);
        send_code_textView.setOnClickListener(this);
        new_pwd_view=findViewById(R.id.new_pwd_view);
        new_pwd_editText=findViewById(R.id.new_pwd_editText);
        new_pwd_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //设置字体
                if (new_pwd_editText.getText().toString().length()>0){
                    new_pwd_editText.getPaint().setFakeBoldText(true);
                }else {
                    new_pwd_editText.getPaint().setFakeBoldText(false);
                }
                String code=pwd_code_editText.getText().toString();
                String new_pwd_str=new_pwd_editText.getText().toString();
                // Applies the code-plus-new-password rule whatever the intent phone is, so typing
                // here can re-enable OK even if the other watchers would not.
                if (code.length()==4&& new_pwd_str.length()>=6){
                    ok_textView.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                    ok_textView.setOnClickListener(AccountVerificationActivity.this);
                }else {
                    ok_textView.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                    ok_textView.setOnClickListener(null);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tv_phone_not=findViewById(R.id.tv_phone_not);
        tv_phone_not.setOnClickListener(this);
        // ok_textView is assigned after the watchers are registered, which works because they only
        // touch it when text later changes. Its click listener is attached only by those watchers,
        // so OK starts unclickable.
        ok_textView=findViewById(R.id.ok_textView);
        // has_telephone equal to "1" locks the phone field, hides the new-password row and shows
        // the lock icon. Anything else, including null, makes the phone editable, shows the
        // new-password row, and strips the mode label's icon and click listener so the
        // code/password mode cannot be changed.
        if (!Util.isNull(has_telephone)&&has_telephone.equals("1")){
            //不能编辑
            telephone_editText.setFocusable(false);
            telephone_editText.setFocusableInTouchMode(false);
            telephone_editText.getPaint().setFakeBoldText(true);
            new_pwd_view.setVisibility(View.GONE);
            lock4.setVisibility(View.VISIBLE);
            initNavigationLayout("账号验证",R.mipmap.customer_service_image,"");
        }else {
            //可以编辑
            telephone_editText.setFocusable(true);
            telephone_editText.setFocusableInTouchMode(true);
            new_pwd_view.setVisibility(View.VISIBLE);
            lock4.setVisibility(View.GONE);
            code_or_pwd_textView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            code_or_pwd_textView.setTextColor(Color.parseColor("#222222"));
            code_or_pwd_textView.setOnClickListener(null);
            tv_phone_not.setVisibility(View.GONE);
            initNavigationLayout("绑定账号",R.mipmap.customer_service_image,"");
        }
    }
    /**
     * 配置
     */
    private void configure(){
        // The loading indicator is off for this background request. Until it succeeds, the contact
        // dialog receives the default number and a null service time.
        new NetWorkUtils(AccountVerificationActivity.this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                final ConfigureModel model= new Gson().fromJson(result, ConfigureModel.class);
                // Only the first number in the list is used; an empty list leaves the current
                // value in place.
                if (model.getResult().getCustomer_service_phone().size()>0){
                    customer_service_telephone=model.getResult().getCustomer_service_phone().get(0);
                }
                customer_service_time=model.getResult().getCustomer_service_time();
            }
        }).Get(Interface.api_configure);
    }
    /**
     * 发送验证码
     */
    public void sendCode(){
        Map<String,String> map =new HashMap<>();
        // Sends the phone as currently typed, not the intent value, together with the user id from
        // the extras.
        map.put("telephone",telephone_editText.getText().toString());
        map.put("user_id",user_id);
        new NetWorkUtils(AccountVerificationActivity.this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                //倒计时按钮
                countDownTimerUtils = new CountDownTimerUtils(send_code_textView, 60000, 1000);
                countDownTimerUtils.start();
                ToastUtil.showToast(AccountVerificationActivity.this,"验证码发送成功");
            }
        }).Post(Interface.sms_verify_code,map);
    }
    /**
     * 用户身份验证
     */
    public void userValidation(){
        Map<String,String> map =new HashMap<>();
        map.put("user_id",user_id);
        map.put("telephone",telephone_editText.getText().toString());
        // The label text, not is_change, decides whether the input goes out as sms_code or as
        // old_password.
        if (code_or_pwd_textView.getText().toString().equals("验证码")){
            map.put("sms_code",pwd_code_editText.getText().toString());
        }else {
            map.put("old_password",pwd_code_editText.getText().toString());
        }
        // new_password is included only in binding mode, matching the watchers that demand a 6+
        // character new password when the intent phone is empty.
        if (telephone==null||telephone.length()<=0){
            map.put("new_password",new_pwd_editText.getText().toString());
        }
        new NetWorkUtils(AccountVerificationActivity.this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                NewLoginModel model= new Gson().fromJson(result,NewLoginModel.class);
                // This local user_id, taken from the response, shadows the field; the saved id is
                // the server's, not the intent extra.
                String user_id=model.getResult().getUser_id();
                String _token=model.getResult().get_token();
                //保存用户数据
                cacheSharedPreferences.saveUserID(user_id);
                cacheSharedPreferences.saveToken(_token);
                cacheSharedPreferences.saveAccount(telephone_editText.getText().toString());
                // In password mode the typed password is cached. After a code login an empty
                // string is stored, which overwrites any earlier cached password.
                if (!is_change){
                    cacheSharedPreferences.savePassword(pwd_code_editText.getText().toString());
                }else {
                    cacheSharedPreferences.savePassword("");
                }
                Intent intent1=new Intent();
                intent1.putExtra("is_refresh","yes");
                // Result code 100 with is_refresh="yes" is what the caller receives. The activity
                // closes only on success, so on failure the user stays on the form.
                setResult(100,intent1);
                finish();
            }
        }).Post(Interface.auth_validation,map);
    }
    @Override
    protected void onDestroy() {
        // Cancels the countdown so it stops updating send_code_textView after the activity is
        // destroyed.
        if (countDownTimerUtils!=null){
            countDownTimerUtils.cancel();
            countDownTimerUtils=null;
        }
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        // The navigation text and the "phone not available" link open the same contact dialog with
        // whatever number and time configure() has loaded so far.
        if (v.getId()==R.id.nav_right_text||v.getId()==R.id.tv_phone_not){
            new ContactCustomerServiceDialog(AccountVerificationActivity.this,customer_service_telephone,customer_service_time).show();
        }else if (v.getId()==R.id.code_or_pwd_textView){
            if (is_change){
                // Switching to password mode hides the send-code button, masks input and allows up
                // to 12 characters. The label changes before the text is cleared, so the watcher
                // triggered by setText("") reads the new mode and turns OK gray.
                code_or_pwd_textView.setText("密码");
                send_code_textView.setVisibility(View.GONE);
                pwd_code_editText.setText("");
                pwd_code_editText.setHint("请输入密码");
                pwd_code_editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                InputFilter[] filters = {new InputFilter.LengthFilter(12)};
                pwd_code_editText.setFilters(filters);
            }else {
                // Switching back to code mode restores the send button, numeric input and a
                // 4-character limit, again clearing the field, which disables OK.
                code_or_pwd_textView.setText("验证码");
                send_code_textView.setVisibility(View.VISIBLE);
                pwd_code_editText.setText("");
                pwd_code_editText.setHint("请输入手机验证码");
                pwd_code_editText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                InputFilter[] filters = {new InputFilter.LengthFilter(4)};
                pwd_code_editText.setFilters(filters);
            }
            is_change=!is_change;
        }else if (v.getId()==R.id.send_code_textView){
            //获取验证码
            String telephone=telephone_editText.getText().toString().trim();
            if (telephone.length()<=0){
                ToastUtil.showToast(AccountVerificationActivity.this,"请输入手机号码");
                return;
            }
            // Only a minimum length is enforced, so 11 or more characters pass here. An
            // 11-character input starting with "2" passes this check and is then rejected by the
            // first-digit check.
            if (telephone.length()<11){
                ToastUtil.showToast(AccountVerificationActivity.this,"请输入正确位数的手机号码");
                return;
            }
            if (!telephone.substring(0,1).equals("1")){
                ToastUtil.showToast(AccountVerificationActivity.this,"请输入正确的手机号码");
                return;
            }
            sendCode();
        }else if (v.getId()==R.id.ok_textView){
            //账号验证
            userValidation();
        }
    }
}
