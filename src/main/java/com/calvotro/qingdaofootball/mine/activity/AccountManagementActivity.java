/*
 * Shows which phone number and WeChat account are bound to the user and lets them change the
 * password, bind or unbind WeChat, or start account cancellation. On creation it fetches the
 * binding info from the server and writes it into two labels. The WeChat label's text also serves
 * as state: when it reads "未绑定", a tap starts a Umeng WeChat authorization whose listener stores
 * the third-party uid and posts a bind request; otherwise a confirmation dialog leads to an unbind
 * request and then clears the local Umeng authorization. The phone row and the "注销" navigation
 * text open child screens for result with request codes 100 and 200, which onActivityResult
 * handles.
 */
package com.calvotro.qingdaofootball.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.mine.model.BindInfoModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.view.dialog.AlertViewDialog;
import com.calvotro.qingdaofootball.view.dialog.CustomProgressDialog;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号管理界面(注销账号)
 */

public class AccountManagementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Right-hand navigation text, given "注销" through initNavigationLayout; tapping it opens the
     * account cancellation screen.
     */
    TextView nav_right_text;
    RelativeLayout phone_binding_click;
    RelativeLayout WeiXin_binding_click;
    RelativeLayout change_password_click;
    TextView phone_binding_textView;
    TextView WeiXin_binding_textView;
    /**
     * Shared by authListener and bindWeChat: shown when authorization starts, and closed on each
     * outcome those callbacks handle.
     */
    CustomProgressDialog progressDialog;
    CacheSharedPreferences cacheSharedPreferences;
    /**
     * Filled from the bind-info response and passed to CancelAccountActivity as the "phone" extra.
     */
    String phone;// 用户手机号
    /**
     * 三方用户ID
     */
    String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_management);
        initNavigationLayout("账号管理", 0, "注销");
        // initView must run before Data, because the network callback writes into the labels that
        // initView looks up.
        initView();
        Data();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        nav_right_text = findViewById(R.id.nav_right_text);
        nav_right_text.setOnClickListener(this);
        progressDialog = new CustomProgressDialog(this);
        cacheSharedPreferences = new CacheSharedPreferences(this);
        change_password_click = findViewById(R.id.change_password_click);
        change_password_click.setOnClickListener(this);
        phone_binding_click = findViewById(R.id.phone_binding_click);
        phone_binding_click.setOnClickListener(this);
        phone_binding_textView = findViewById(R.id.phone_binding_textView);
        WeiXin_binding_click = findViewById(R.id.WeiXin_binding_click);
        WeiXin_binding_click.setOnClickListener(this);
        WeiXin_binding_textView = findViewById(R.id.WeiXin_binding_textView);
    }

    /**
     * GETs user_bind_info with the loading indicator on and parses the reply with Gson into
     * BindInfoModel. The label shows the telephone field, while the phone field is only stored for
     * the cancellation screen.
     */
    private void Data() {

        new NetWorkUtils(this).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                BindInfoModel model=new Gson().fromJson(result,BindInfoModel.class);
                phone = model.getResult().getPhone();
                // A null or empty telephone shows "未绑定" instead of a blank label.
                if (model.getResult().getTelephone()!=null&&model.getResult().getTelephone().length()>0) {
                    phone_binding_textView.setText(model.getResult().getTelephone());
                }else{
                    phone_binding_textView.setText("未绑定");
                }
                // Only a wechat value of exactly "1" counts as bound and shows "解绑"; null, "0" or
                // any other value shows "未绑定", so the next tap on the WeChat row starts a bind.
                if (model.getResult().getThird().getWechat()!=null&&model.getResult().getThird().getWechat().equals("1")) {
                    WeiXin_binding_textView.setText("解绑");
                }else{
                    WeiXin_binding_textView.setText("未绑定");
                }
            }
        }).Get(Interface.user_bind_info);
    }

    /**
     * Needs uid to have been set by authListener.onComplete. It sends the cached user id, that uid
     * and the source "Wechat". The loading indicator is off because progressDialog is already
     * showing.
     */
    private void bindWeChat() {

        Map<String, String> map = new HashMap<>();
        map.put("bind_user_id", cacheSharedPreferences.getUserID());
        map.put("third_user_id", uid);
        map.put("from", "Wechat");

        new NetWorkUtils(this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast(AccountManagementActivity.this, "微信绑定成功");
                // Any text other than "未绑定" makes the next tap offer an unbind instead of a bind.
                WeiXin_binding_textView.setText("已绑定");
                SocializeUtils.safeCloseDialog(progressDialog);

            }

            // An errno-with-message reply is reported as the WeChat account being bound to another
            // user; the label keeps "未绑定".
            @Override
            public void onSuccessMsg(String errno, String result) {
                super.onSuccessMsg(errno, result);
                SocializeUtils.safeCloseDialog(progressDialog);
                ToastUtil.showToast(AccountManagementActivity.this, "该三方登录方式已经绑定其他账号,无法再进行绑定");
            }

            @Override
            public void onErrno(String errno, String result) {
                super.onErrno(errno, result);
                SocializeUtils.safeCloseDialog(progressDialog);
            }
        }).Post(Interface.bind_WeChat, map);
    }

    /**
     * Sends the request as a POST with the verb carried in the _method form field. On success it
     * resets the label and then drops the Umeng WeChat authorization, only after the server has
     * accepted the unbind.
     */
    private void unBoundWeChat() {

        Map<String, String> map = new HashMap<>();
        map.put("_method", "DELETE");

        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {

                WeiXin_binding_textView.setText("未绑定");
                deleteOauth();
            }
        }).Post(Interface.auth_account_wechat, map);
    }

    /**
     * 获取微信用户信息。如果成功，则绑定微信
     */
    UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

            SocializeUtils.safeShowDialog(progressDialog);
        }

        // The dialog stays open on success and bindWeChat closes it; if data is null, nothing is
        // bound and the dialog is closed here.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            if (data != null) {

                uid = data.get("uid");
                bindWeChat();

            } else {
                SocializeUtils.safeCloseDialog(progressDialog);
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            SocializeUtils.safeCloseDialog(progressDialog);

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

            SocializeUtils.safeCloseDialog(progressDialog);

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to Umeng before the request-code switch, so it can finish the
        // authorization started by getPlatformInfo.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 更改绑定的手机号码
            case 100:
                // Reloads the binding info only when the phone screen reports is_refresh "yes";
                // otherwise the labels are kept.
                if (data!=null&&data.getStringExtra("is_refresh")!=null&&data.getStringExtra("is_refresh").equals("yes")) {
                    Data();
                }
                break;
            case 200:
                //注销完成 直接退出登录
                if (data!=null&&data.getStringExtra("is_out")!=null&&data.getStringExtra("is_out").equals("yes")) {
                    Intent intent=new Intent();
                    intent.putExtra("is_out", "yes");
                    setResult(200,intent);
                    finish();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_password_click:// 修改密码
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.phone_binding_click:// 更改绑定的手机号码
                startActivityForResult(new Intent(this, TelephoneBindingActivity.class), 100);
                break;
            case R.id.WeiXin_binding_click:// 绑定/解绑微信
                // For example, after a bind succeeds the label reads "已绑定", so this branch is
                // skipped and the unbind dialog is shown.
                if (WeiXin_binding_textView.getText().toString().equals("未绑定")) {
                    // The message is set before authorization so that onStart shows the dialog
                    // with it.
                    progressDialog.setMessage("微信绑定中");
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    AlertViewDialog dialog = new AlertViewDialog(this, "提示",
                            "确定要解绑微信吗？", "确定", "取消");
                    dialog.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                        @Override
                        public void onOkListener() {

                            unBoundWeChat();

                        }

                        @Override
                        public void onCancelListener() {
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.nav_right_text://注销
                Intent intent = new Intent(AccountManagementActivity.this, CancelAccountActivity.class);
                // CancelAccountActivity displays this number and sends the SMS code to it.
                intent.putExtra("phone", phone);
                startActivityForResult(intent, 200);
                break;
            default:
                break;
        }
    }

    /**
     * The listener ignores every outcome, so a failed local de-authorization leaves the label at
     * "未绑定" anyway.
     */
    private void deleteOauth() {
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }
}
