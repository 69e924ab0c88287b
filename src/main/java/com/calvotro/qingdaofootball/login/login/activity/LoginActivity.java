/*
 * Runs the login screen, offering SMS-code login, account-and-password login and WeChat login, and
 * finishing with result code 100 and an is_refresh extra of yes once any of them succeeds.
 * initData loads a cached account and password, which initView then uses to prefill the fields.
 * Text watchers attach the login button's listener only while the active mode's inputs are
 * complete. onClick routes every tap and checks the agreement flag is_check before any login
 * request is sent. WeChat login runs through authListener, which fills uid, iconurl and name
 * before thirdLogin posts them, and child screens opened with request code 100 can report success
 * back through onActivityResult, which passes it on.
 */
package com.calvotro.qingdaofootball.login.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.login.findaccount.activity.FindAccountActivity;
import com.calvotro.qingdaofootball.login.login.model.ThirdLoginModel;
import com.calvotro.qingdaofootball.login.register.activity.RegisterActivity;
import com.calvotro.qingdaofootball.login.register.activity.RegisterRulesActivity;
import com.calvotro.qingdaofootball.login.register.model.TelLoginModel;
import com.calvotro.qingdaofootball.mine.activity.TelephoneBindingActivity;
import com.calvotro.qingdaofootball.networktools.HttpRequest;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.CountDownTimerUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.CustomProgressDialog;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own click listener; the login button receives this listener only while its inputs
 * are valid, so setting a null listener is what disables it.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Also the countdown display: a CountDownTimerUtils is handed this view after a verification
     * code is sent.
     */
    TextView sendCode_textView;
    TextView tv_account_login;
    TextView tv_verification_code_login;
    ImageView img_back;
    ImageView WeiXinLogin;
    EditText telephone_editText;
    EditText code_editText;
    EditText account_editText;
    EditText pwd_editText;
    TextView login_encountered_problems;
    LinearLayout new_user_registration;
    Button btn_login;
    LinearLayout account_login_view;
    LinearLayout telephone_login_view;
    TextView read_and_agreed;
    TextView user_service_protocol;
    TextView privacy_clause;
    /**
     * delete1 follows the phone field and delete2 the account field; each is made visible by its
     * field's watcher while that field holds text and gone when it is empty.
     */
    ImageView delete1;
    ImageView delete2;


    /**
     * Created only when a code send succeeds, so it stays null until then; onDestroy cancels it if
     * present.
     */
    CountDownTimerUtils countDownTimerUtils;

    /**
     * Holds the cached account, password, user id, token and refresh flags that every login path
     * reads or writes.
     */
    CacheSharedPreferences cacheSharedPreferences;
    /**
     * True selects SMS-code login, the starting mode, and false selects account-and-password
     * login; the login button branch reads it to choose telLogin or accountLogin.
     */
    boolean change_login_model=true;

    /**
     * Mirrors the agreement checkbox drawn on read_and_agreed; while it is false, both the login
     * button and WeChat login show a toast instead of proceeding.
     */
    boolean is_check=false;

    //友盟
    CustomProgressDialog progressDialog;
    /**
     * Set from the WeChat profile map in authListener.onComplete and read by thirdLogin, so
     * thirdLogin must run only after that assignment.
     */
    String uid,iconurl,name;

    // 密码加密
    String passwordEncryption1,passwordEncryption2;

    /**
     * Read once from the cache in initData; either may be null or empty, in which case initView
     * leaves the matching fields blank.
     */
    String login_account;
    String login_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView because initView prefills the fields from
        // login_account and login_password.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initData();
        initView();
        HttpRequest.getToken(this);
    }

    private void initData() {
        cacheSharedPreferences = new CacheSharedPreferences(this);
        // The same dialog is shown by authListener.onStart and closed by each thirdLogin outcome.
        progressDialog=new CustomProgressDialog(this);
        login_account = cacheSharedPreferences.getAccount();
        login_password = cacheSharedPreferences.getPassword();
    }

    private void initView() {
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        tv_account_login = findViewById(R.id.tv_account_login);
        tv_account_login.setOnClickListener(this);

        tv_verification_code_login = findViewById(R.id.tv_verification_code_login);
        tv_verification_code_login.setOnClickListener(this);

        WeiXinLogin = findViewById(R.id.WeiXinLogin);
        WeiXinLogin.setOnClickListener(this);


        new_user_registration = findViewById(R.id.new_user_registration);
        new_user_registration.setOnClickListener(this);

        sendCode_textView = findViewById(R.id.sendCode_textView);
        sendCode_textView.setOnClickListener(this);
        login_encountered_problems = findViewById(R.id.login_encountered_problems);
        login_encountered_problems.setOnClickListener(this);


        telephone_login_view = findViewById(R.id.telephone_login_view);
        account_login_view = findViewById(R.id.account_login_view);


        delete1 = findViewById(R.id.delete1);
        // Clears both the phone and account fields because switching modes copies one into the
        // other; each setText also fires that field's watcher, which turns the login button gray
        // again.
        delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                telephone_editText.setText("");
                account_editText.setText("");
            }
        });

        delete2 = findViewById(R.id.delete2);
        delete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                telephone_editText.setText("");
                account_editText.setText("");
            }
        });

        telephone_editText = findViewById(R.id.telephone_editText);
        // Keeps the button in SMS-mode state: enabled only when a phone number is present and the
        // code is exactly four characters, so a three-character code stays gray and a fourth
        // character turns it green.
        telephone_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Fake bold is on only while there is text, so the empty hint keeps its normal
                // weight.
                if(telephone_editText.getText().toString().length()>0){
                    delete1.setVisibility(View.VISIBLE);
                    telephone_editText.getPaint().setFakeBoldText(true);
                }else{
                    delete1.setVisibility(View.GONE);
                    telephone_editText.getPaint().setFakeBoldText(false);
                }
                if(telephone_editText.getText().toString().length()>0&&code_editText.getText().toString().length()==4){
                    btn_login.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                    btn_login.setOnClickListener(LoginActivity.this);

                }else{
                    btn_login.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                    btn_login.setOnClickListener(null);
                }



            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        code_editText = findViewById(R.id.code_editText);
        // Applies the same four-character rule as the phone watcher, so whichever of the two
        // fields changes last decides the button state.
        code_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(code_editText.getText().toString().length()>0){
                    code_editText.getPaint().setFakeBoldText(true);
                }else{
                    code_editText.getPaint().setFakeBoldText(false);
                }
                if(telephone_editText.getText().toString().length()>0&&code_editText.getText().toString().length()==4){
                    btn_login.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                    btn_login.setOnClickListener(LoginActivity.this);

                }else{
                    btn_login.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                    btn_login.setOnClickListener(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        account_editText = findViewById(R.id.account_editText);
        // Account-mode rule: the account must be non-empty and the password at least six
        // characters, so a five-character password keeps the button gray.
        account_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(account_editText.getText().toString().length()>0){
                    delete2.setVisibility(View.VISIBLE);
                    account_editText.getPaint().setFakeBoldText(true);
                }else{
                    delete2.setVisibility(View.GONE);
                    account_editText.getPaint().setFakeBoldText(false);
                }
                if(account_editText.getText().toString().length()>0&&pwd_editText.getText().toString().length()>=6){
                    btn_login.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                    btn_login.setOnClickListener(LoginActivity.this);

                }else{
                    btn_login.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                    btn_login.setOnClickListener(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        pwd_editText = findViewById(R.id.pwd_editText);
        // Mirrors the account watcher's rule, so typing the sixth password character enables the
        // button when an account is already present.
        pwd_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(pwd_editText.getText().toString().length()>0){
                    pwd_editText.getPaint().setFakeBoldText(true);
                }else{
                    pwd_editText.getPaint().setFakeBoldText(false);
                }
                if(account_editText.getText().toString().length()>0&&pwd_editText.getText().toString().length()>=6){
                    btn_login.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                    btn_login.setOnClickListener(LoginActivity.this);

                }else{
                    btn_login.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                    btn_login.setOnClickListener(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // btn_login must be found before the prefill below, because each setText fires a watcher
        // that changes this button; if it were still null those watchers would throw
        // NullPointerException.
        btn_login = findViewById(R.id.btn_login);

        // The cached account fills both the phone and the account field so that either mode starts
        // with it.
        if (login_account != null && login_account.length() > 0) {
            telephone_editText.setText(login_account);
            telephone_editText.getPaint().setFakeBoldText(true);
            account_editText.setText(login_account);
            account_editText.getPaint().setFakeBoldText(true);
        }
        if (login_password != null && login_password.length() > 0) {
            pwd_editText.setText(login_password);
            pwd_editText.getPaint().setFakeBoldText(true);
        }

        // Runs after the prefill, so the final button state follows the SMS-mode fields, since
        // that mode is active at start; it overrides whatever the account and password watchers
        // set during prefill.
        if (telephone_editText.getText().toString().length()>0&&code_editText.getText().toString().length()>0){
            btn_login.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
            btn_login.setOnClickListener(LoginActivity.this);
        }else {
            btn_login.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
            btn_login.setOnClickListener(null);
        }

        read_and_agreed = findViewById(R.id.read_and_agreed);
        read_and_agreed.setOnClickListener(this);

        user_service_protocol = findViewById(R.id.user_service_protocol);
        user_service_protocol.setOnClickListener(this);
        user_service_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        // setFlags above replaced all paint flags with underline alone, which is why anti-aliasing
        // has to be turned back on afterwards; the same applies to privacy_clause below.
        user_service_protocol.getPaint().setAntiAlias(true);//抗锯齿

        privacy_clause = findViewById(R.id.privacy_clause);
        privacy_clause.setOnClickListener(this);
        privacy_clause.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        privacy_clause.getPaint().setAntiAlias(true);//抗锯齿

    }

    // 号码登录
    private void telLogin() {

        // Posts the phone number and the typed SMS code to auth_login_sms; the button handler has
        // already checked the number's format before this runs.
        Map<String, String> params = new HashMap<>();
        params.put("user_name", telephone_editText.getText().toString());
        params.put("sms_code", code_editText.getText().toString());

        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {

                // On success, the user id and token from the response and the phone number as the
                // cached account are stored, and the password cache is left unchanged; then the
                // screen returns result 100 with is_refresh=yes to its caller.
                TelLoginModel model = new Gson().fromJson(result, TelLoginModel.class);
                cacheSharedPreferences.saveUserID(model.getResult().getUser_id());
                cacheSharedPreferences.saveToken(model.getResult().get_token());
                cacheSharedPreferences.saveAccount(telephone_editText.getText().toString());
                cacheSharedPreferences.saveIsChangeAccount("1");
                cacheSharedPreferences.setCompetitionAllTab("1");  //重登， 竞赛页面锁死刷新
                cacheSharedPreferences.setCompetitionOngoingTab("1"); //重登， 竞赛页面锁死刷新
                cacheSharedPreferences.saveIsRefreshLive("1");  //重登， Live页面锁死刷新
                Intent intent = new Intent();
                intent.putExtra("is_refresh", "yes");
                setResult(100, intent);
                finish();

            }
        }).Post(Interface.auth_login_sms, params);
    }

    /**
     * Posts the phone number to sms_verify_code; only on success does it start the countdown on
     * sendCode_textView and show a confirmation toast. The onClick branch validates the number
     * before calling this.
     */
    public void sendCode() {
        Map<String, String> params = new HashMap<>();
        params.put("telephone", telephone_editText.getText().toString());
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // 60000 ms in total at 1000 ms intervals gives sixty one-second ticks.
                countDownTimerUtils = new CountDownTimerUtils(sendCode_textView, 60000, 1000);
                countDownTimerUtils.start();
                ToastUtil.showToast(LoginActivity.this, "验证码发送成功");

            }
        }).Post(Interface.sms_verify_code, params);
    }

    /**
     * Runs the typed password through Util.getSHA and then runs that result through it again,
     * sending only the second value together with the account name to auth_login.
     */
    private void accountLogin() {

        try {
            // Either exception is only printed, and execution continues on to the request below.
            passwordEncryption1 = Util.getSHA(pwd_editText.getText().toString());
            passwordEncryption2 = Util.getSHA(passwordEncryption1);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        params.put("user_name", account_editText.getText().toString());
        params.put("password", passwordEncryption2);

        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {

                // Unlike SMS login, this path caches the typed password as well as the account,
                // and initData later reads it back to prefill pwd_editText.
                TelLoginModel model = new Gson().fromJson(result, TelLoginModel.class);
                cacheSharedPreferences.saveAccount(account_editText.getText().toString());
                cacheSharedPreferences.savePassword(pwd_editText.getText().toString());
                cacheSharedPreferences.saveUserID(model.getResult().getUser_id());
                cacheSharedPreferences.saveToken(model.getResult().get_token());
                cacheSharedPreferences.saveIsChangeAccount("1");
                cacheSharedPreferences.setCompetitionAllTab("1");  //重登， 竞赛页面锁死刷新
                cacheSharedPreferences.setCompetitionOngoingTab("1"); //重登， 竞赛页面锁死刷新
                cacheSharedPreferences.saveIsRefreshLive("1");  //重登， Live页面锁死刷新
                Intent intent = new Intent();
                intent.putExtra("is_refresh", "yes");
                setResult(100, intent);
                finish();

            }
        }).Post(Interface.auth_login, params);

    }

    /**
     * Sends the WeChat identity gathered by authListener, with from set to Wechat. The request's
     * own loading indicator is turned off because authListener.onStart has already shown
     * progressDialog, and each of the three callbacks below closes it.
     */
    public void thirdLogin (){
        Map<String, String> params = new HashMap<>();
        params.put("third_user_id", uid);
        params.put("third_user_image", iconurl);
        params.put("third_nickname", name);
        params.put("from", "Wechat");

        new NetWorkUtils(this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ThirdLoginModel model = new Gson().fromJson(result, ThirdLoginModel.class);
                SocializeUtils.safeCloseDialog(progressDialog);
                // Clearing the cached account and password makes the next visit open with empty
                // fields rather than those from an earlier account login.
                cacheSharedPreferences.saveAccount("");
                cacheSharedPreferences.savePassword("");
                cacheSharedPreferences.saveUserID(model.getResult().getUser_id());
                cacheSharedPreferences.saveToken(model.getResult().get_token());
                cacheSharedPreferences.saveIsChangeAccount("1");
                cacheSharedPreferences.setCompetitionAllTab("1");  //重登， 竞赛页面锁死刷新
                cacheSharedPreferences.setCompetitionOngoingTab("1"); //重登， 竞赛页面锁死刷新
                cacheSharedPreferences.saveIsRefreshLive("1");  //重登， Live页面锁死刷新
                Intent intent = new Intent();
                intent.putExtra("is_refresh","yes");
                setResult(100, intent);
                finish();

            }

            // A reply routed here instead of to onSuccess opens TelephoneBindingActivity with
            // is_third_login=yes under request 100, and that screen's success comes back through
            // onActivityResult.
            @Override
            public void onSuccessMsg(String errno, String result) {
                super.onSuccessMsg(errno, result);
                SocializeUtils.safeCloseDialog(progressDialog);
                Intent intent = new Intent(LoginActivity.this,TelephoneBindingActivity.class);
                intent.putExtra("is_third_login","yes");
                startActivityForResult(intent,100);
            }

            @Override
            public void onErrno(String errno, String result) {
                // The dialog is closed after the base handling, and the screen stays open so the
                // user can try again.
                super.onErrno(errno, result);
                SocializeUtils.safeCloseDialog(progressDialog);
            }
        }).Post(Interface.third_login, params);
    }
    //友盟
   UMAuthListener authListener =new UMAuthListener() {
       // onStart shows the dialog whose message onClick set just before the authorization;
       // onComplete hands off to thirdLogin, while onError and onCancel close the dialog.
       @Override
       public void onStart(SHARE_MEDIA share_media) {
           SocializeUtils.safeShowDialog(progressDialog);
       }

       @Override
       public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
           // A null profile map only closes the dialog, and thirdLogin is not called.
           if(map!=null){

               uid = map.get("uid");
               iconurl = map.get("iconurl");
               name = map.get("name");

               thirdLogin();

           }else{
               SocializeUtils.safeCloseDialog(progressDialog);
           }

       }

       @Override
       public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
           SocializeUtils.safeCloseDialog(progressDialog);
       }

       @Override
       public void onCancel(SHARE_MEDIA share_media, int i) {
           SocializeUtils.safeCloseDialog(progressDialog);
       }
   };

    //友盟
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed to UMShareAPI first so that the WeChat authorization can deliver
        // its outcome to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // Request code 100 is used for registration, account recovery and phone binding; if any of
        // them returns is_refresh=yes, the same result is forwarded to this screen's caller and
        // the screen closes. Only the extra decides this, not resultCode.
        if (requestCode == 100 && data != null && data.getStringExtra("is_refresh") != null && data.getStringExtra("is_refresh").equals("yes")) {
            Intent intent = new Intent();
            intent.putExtra("is_refresh", "yes");
            setResult(100, intent);
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.img_back){
            finish();
        }else if(v.getId()==R.id.tv_account_login){
            // Switching to account mode copies the phone text into the account field, which fires
            // the account watcher, and the check below applies the account rule directly.
            change_login_model=false;
            tv_account_login.setTextColor(Color.parseColor("#111111"));
            tv_account_login.setTextSize(20);
            tv_verification_code_login.setTextColor(Color.parseColor("#AAAAAA"));
            tv_verification_code_login.setTextSize(18);
            telephone_login_view.setVisibility(View.GONE);
            account_login_view.setVisibility(View.VISIBLE);

            account_editText.setText(telephone_editText.getText().toString());
            if(account_editText.getText().toString().length()>0&&pwd_editText.getText().toString().length()>=6){
                btn_login.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                btn_login.setOnClickListener(LoginActivity.this);

            }else{
                btn_login.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                btn_login.setOnClickListener(null);
            }

        }else if(v.getId()==R.id.tv_verification_code_login){
            // Switching back copies the account text into the phone field and reapplies the
            // four-character code rule.
            change_login_model=true;
            tv_verification_code_login.setTextColor(Color.parseColor("#111111"));
            tv_verification_code_login.setTextSize(20);
            tv_account_login.setTextColor(Color.parseColor("#AAAAAA"));
            tv_account_login.setTextSize(18);
            telephone_login_view.setVisibility(View.VISIBLE);
            account_login_view.setVisibility(View.GONE);

            telephone_editText.setText(account_editText.getText().toString());
            if(telephone_editText.getText().toString().length()>0&&code_editText.getText().toString().length()==4){
                btn_login.setBackgroundResource(R.drawable.btn_click_4dp_green_selector);
                btn_login.setOnClickListener(LoginActivity.this);

            }else{
                btn_login.setBackgroundResource(R.drawable.btn_click_4dp_gray_selector);
                btn_login.setOnClickListener(null);
            }

        }else if(v.getId()==R.id.sendCode_textView){
            // The number must be non-empty after trimming, be at least 11 characters long and
            // start with 1; for example, 21234567890 has 11 characters but fails the last check,
            // and longer inputs pass the length check.
            String ss = telephone_editText.getText().toString().trim();
            if (ss.length() <= 0) {
                ToastUtil.showToast(this, "请输入手机号码");
                return;
            }
            if (ss.length() < 11) {
                ToastUtil.showToast(this, "请输入正确位数的手机号码");
                return;
            }
            if (!ss.substring(0, 1).equals("1")) {
                ToastUtil.showToast(this, "请输入正确的手机号码");
                return;
            }
            sendCode();
        }else if(v.getId()==R.id.new_user_registration){
            Intent intent=new Intent(LoginActivity.this, RegisterActivity.class);
            startActivityForResult(intent, 100);
        }else if(v.getId()==R.id.login_encountered_problems){
            Intent intent=new Intent(LoginActivity.this, FindAccountActivity.class);
            startActivityForResult(intent, 100);
        }else if(v.getId()==R.id.btn_login) {
            // The watcher only tests that the phone field is non-empty, so the number's format is
            // checked again here before telLogin is called.
            if(is_check){
                if (change_login_model){
                    String ss = telephone_editText.getText().toString().trim();
                    if (ss.length() <= 0) {
                        ToastUtil.showToast(this, "请输入手机号码");
                        return;
                    }
                    if (ss.length() < 11) {
                        ToastUtil.showToast(this, "请输入正确位数的手机号码");
                        return;
                    }
                    if (!ss.substring(0, 1).equals("1")) {
                        ToastUtil.showToast(this, "请输入正确的手机号码");
                        return;
                    }
                    telLogin();
                }else {
                    // Account mode goes straight to accountLogin, and the watcher's non-empty
                    // account and six-character password rule is its only check.
                    accountLogin();
                }
            }else{
                ToastUtil.showToast(this,"请阅读并同意用户服务协议以及隐私条款");
            }

        }else if(v.getId()==R.id.WeiXinLogin){
            if(is_check){
                // The message is set before getPlatformInfo so that authListener.onStart shows it.
                progressDialog.setMessage("微信登录中");
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN,authListener);
            }else{
                ToastUtil.showToast(this,"请阅读并同意用户服务协议以及隐私条款");
            }
        }else if(v.getId()==R.id.read_and_agreed){
            // Each tap flips is_check and swaps the left drawable between the checked and
            // unchecked images.
            if(is_check==false){
                read_and_agreed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_yes_check2,0,0,0);
                is_check=true;
            }else{
                read_and_agreed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_no_check2,0,0,0);
                is_check=false;
            }
        }else if(v.getId()==R.id.user_service_protocol){
            // Both agreement links open RegisterRulesActivity and differ only in the title extra.
            Intent intent = new Intent(LoginActivity.this,RegisterRulesActivity.class);
            intent.putExtra("title","用户服务协议");
            startActivity(intent);
        }else if(v.getId()==R.id.privacy_clause){
            Intent intent = new Intent(LoginActivity.this,RegisterRulesActivity.class);
            intent.putExtra("title","隐私条款");
            startActivity(intent);

        }

    }

    @Override
    protected void onDestroy() {
        // The timer exists only after a successful code send; cancelling it before super stops
        // further ticks from updating sendCode_textView once the screen is gone.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }
        super.onDestroy();
    }
}
