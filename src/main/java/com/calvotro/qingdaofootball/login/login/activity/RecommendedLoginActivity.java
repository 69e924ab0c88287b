/*
 * Offers a WeChat login through the UMeng SDK, or a path to the other login screen. WeChat login
 * is refused until the agreement row has been ticked. The WeChat uid, avatar and nickname from
 * authorization go to the third-party login endpoint. On success the account is stored and the
 * screen closes with result 100 and is_refresh "yes". Another reply opens phone binding, and
 * onActivityResult passes a refresh result from either child screen back up to this screen's
 * caller.
 */
package com.calvotro.qingdaofootball.login.login.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.login.login.model.ThirdLoginModel;
import com.calvotro.qingdaofootball.login.register.activity.RegisterRulesActivity;
import com.calvotro.qingdaofootball.mine.activity.TelephoneBindingActivity;
import com.calvotro.qingdaofootball.networktools.HttpRequest;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.StatusBarUtil;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.view.dialog.CustomProgressDialog;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.HashMap;
import java.util.Map;

public class RecommendedLoginActivity extends BaseActivity implements View.OnClickListener {

    ImageView img_back;
    TextView tv_weChat_login, tv_other_login,read_and_agreed,user_service_protocol,privacy_clause;
    /**
     * Agreement tick state, false at start, so the WeChat button only shows a toast until the user
     * taps the agreement row.
     */
    boolean is_check = false;
    /**
     * Filled by authListener.onComplete just before it calls thirdLogin, which reads them;
     * thirdLogin relies on that order.
     */
    String uid, iconurl, name;
    CacheSharedPreferences cacheSharedPreferences;
    /**
     * Shown by authListener.onStart and closed on each end path of the authorization and of the
     * login request.
     */
    CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_login);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        // The preferences helper and dialog are created before the views get click listeners, so
        // no handler can reach a null field.
        initData();
        initView();
        HttpRequest.getToken(this);
    }

    private void initData() {
        cacheSharedPreferences = new CacheSharedPreferences(this);
        progressDialog = new CustomProgressDialog(this);
    }

    private void initView() {
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        tv_weChat_login = findViewById(R.id.tv_weChat_login);
        tv_weChat_login.setOnClickListener(this);

        tv_other_login = findViewById(R.id.tv_other_login);
        tv_other_login.setOnClickListener(this);

        read_and_agreed = findViewById(R.id.read_and_agreed);
        read_and_agreed.setOnClickListener(this);

        user_service_protocol = findViewById(R.id.user_service_protocol);
        user_service_protocol.setOnClickListener(this);
        // setFlags replaces all paint flags with the underline flag alone, so anti-aliasing has to
        // be switched back on after it; the same applies to privacy_clause.
        user_service_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        user_service_protocol.getPaint().setAntiAlias(true);

        privacy_clause = findViewById(R.id.privacy_clause);
        privacy_clause.setOnClickListener(this);
        privacy_clause.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacy_clause.getPaint().setAntiAlias(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the UMeng SDK so it can finish the WeChat authorization that
        // it started from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 100 is used for both LoginActivity and TelephoneBindingActivity. A reply of
        // is_refresh "yes" from either is passed on with the same code and extra, and this screen
        // closes; any other reply leaves it open.
        if (requestCode == 100) {
            if (data != null) {
                if (data.getStringExtra("is_refresh") != null && data.getStringExtra("is_refresh").equals("yes")) {
                    //刷新数据
                    Intent intent = new Intent();
                    intent.putExtra("is_refresh", "yes");
                    setResult(100, intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.tv_weChat_login:
                if (is_check) {
                    progressDialog.setMessage("微信登录中");
                    // The message is set first because the dialog is only shown later, from
                    // authListener.onStart; the result arrives in authListener.
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    ToastUtil.showToast(this, "请阅读并同意用户服务协议以及隐私条款");
                }
                break;

            case R.id.tv_other_login:
                // Started for result 100 so a successful login there can be passed up through
                // onActivityResult.
                startActivityForResult(new Intent(this, LoginActivity.class), 100);
                break;

            case R.id.read_and_agreed:
                if (is_check) {
                    // The icon and is_check are flipped together, so the ticked icon always
                    // matches the flag that gates WeChat login.
                    read_and_agreed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_no_check, 0, 0, 0);
                    is_check = false;
                } else {
                    read_and_agreed.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.login_yes_check, 0, 0, 0);
                    is_check = true;
                }
                break;

            case R.id.user_service_protocol:
                Intent intent = new Intent(RecommendedLoginActivity.this, RegisterRulesActivity.class);
                intent.putExtra("title", "用户服务协议");
                startActivity(intent);
                break;

            case R.id.privacy_clause:
                Intent intent1 = new Intent(RecommendedLoginActivity.this, RegisterRulesActivity.class);
                intent1.putExtra("title", "隐私条款");
                startActivity(intent1);
                break;
        }
    }


    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(progressDialog);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // With a null map the dialog is closed and no login is sent; otherwise the dialog
            // stays open until thirdLogin's callback closes it.
            if (data != null) {
                uid = data.get("uid");
                iconurl = data.get("iconurl");
                name = data.get("name");
                //微信第三方登录
                thirdLogin();
            } else {
                //关闭弹窗
                SocializeUtils.safeCloseDialog(progressDialog);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            //关闭弹窗
            SocializeUtils.safeCloseDialog(progressDialog);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            //关闭弹窗
            SocializeUtils.safeCloseDialog(progressDialog);
        }
    };

    /*
     *微信第三方登录
     * */
    public void thirdLogin() {
        // Map.get yields null for any key the SDK map lacks, so these fields can be sent as null.
        Map<String, String> map = new HashMap<>();
        map.put("third_user_id", uid);
        map.put("third_user_image", iconurl);
        map.put("third_nickname", name);
        map.put("from", "Wechat");
        new NetWorkUtils(this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // The reply is parsed before anything is saved; the user id and token both come
                // from its result object.
                ThirdLoginModel thirdLoginModel = new Gson().fromJson(result, ThirdLoginModel.class);
                //关闭弹窗
                SocializeUtils.safeCloseDialog(progressDialog);
                //第三方登录成功，清空用户名和密码，保存TOKEN和USER_ID，保存更改帐号状态
                cacheSharedPreferences.saveAccount("");
                cacheSharedPreferences.savePassword("");
                cacheSharedPreferences.saveUserID(thirdLoginModel.getResult().getUser_id());
                cacheSharedPreferences.saveToken(thirdLoginModel.getResult().get_token());
                // Account and password are blanked because this login has none; the flags set from
                // here down are left for other screens to read.
                cacheSharedPreferences.saveIsChangeAccount("1");
                //刷新赛事详情页面
                cacheSharedPreferences.setCompetitionAllTab("1");
                cacheSharedPreferences.setCompetitionOngoingTab("1");
                //更改直播间页面显示
                cacheSharedPreferences.saveIsRefreshLive("1");
                // Same result as the pass-through in onActivityResult: code 100 with is_refresh
                // "yes", so the caller refreshes the same way whichever login path was used.
                Intent intent = new Intent();
                intent.putExtra("is_refresh", "yes");
                setResult(100, intent);
                finish();
            }

            @Override
            public void onSuccessMsg(String errno, String result) {
                // This reply leads to phone binding. It is started with code 100 and
                // is_third_login "yes", so a refresh result from it closes this screen via
                // onActivityResult.
                super.onSuccessMsg(errno, result);
                //关闭弹窗
                SocializeUtils.safeCloseDialog(progressDialog);
                //跳转至绑定手机号
                Intent intent = new Intent(RecommendedLoginActivity.this, TelephoneBindingActivity.class);
                intent.putExtra("is_third_login","yes");
                startActivityForResult(intent, 100);
            }

            @Override
            public void onErrno(String errno, String result) {
                // The dialog is closed and the user stays here and can try WeChat login again.
                super.onErrno(errno, result);
                //关闭弹窗
                SocializeUtils.safeCloseDialog(progressDialog);
            }
        }).Post(Interface.third_login, map);
    }
}
