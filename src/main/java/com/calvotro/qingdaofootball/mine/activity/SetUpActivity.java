/*
 * Settings screen that shows the cache size and clears the cache, opens the privacy and
 * service-agreement pages, shows the app version, and logs the user out. Logging out clears the
 * stored session values, sets several refresh flags in CacheSharedPreferences, revokes WeChat
 * authorization if it is present, and then finishes with result code 200 and the extra
 * "is_out"="yes". Account management is started for a result with the same code 200, and if it
 * sends back is_out=yes, the same logout runs here. In onCreate, initData must run before
 * initView, because initView reads the stored user ID through cacheSharedPreferences.
 */
package com.calvotro.qingdaofootball.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.login.register.activity.RegisterRulesActivity;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.DataCleanManager;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.AlertViewDialog;
import com.calvotro.qingdaofootball.view.dialog.LoadingDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Handles every clickable row through a single onClick that branches on the view id, so each new
 * row needs both a setOnClickListener call in initView and a branch in onClick.
 */
public class SetUpActivity extends BaseActivity implements View.OnClickListener {

    //帐号管理
    RelativeLayout account_management_click;
    //清理缓存
    RelativeLayout clear_cache_click;
    //隐私条款
    RelativeLayout privacy_clause_click;
    //退出登录
    Button sign_out;
    //缓存大小
    TextView size;
    //加载弹窗
    LoadingDialog loading;
    //存储帮助类
    CacheSharedPreferences cacheSharedPreferences;
    //用户服务协议
    RelativeLayout rv_user_service_agreement;
    //版本号
    RelativeLayout rv_version;
    TextView tv_version;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
        initNavigationLayout("设置", 0, "");
        // Must come before initView, which calls cacheSharedPreferences.getUserID(); with the
        // order reversed, that field would still be null.
        initData();
        initView();
    }

    private void initData() {
        cacheSharedPreferences = new CacheSharedPreferences(this);
    }

    private void initView() {
        account_management_click = (RelativeLayout) findViewById(R.id.account_management_click);
        account_management_click.setOnClickListener(this);
        clear_cache_click = (RelativeLayout) findViewById(R.id.clear_cache_click);
        clear_cache_click.setOnClickListener(this);
        size = (TextView) findViewById(R.id.size);
        try {
            // If reading the size throws, the label keeps its layout text, and the clear-cache
            // branch compares that text against "0K".
            size.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        privacy_clause_click = (RelativeLayout) findViewById(R.id.privacy_clause_click);
        privacy_clause_click.setOnClickListener(this);
        sign_out = (Button) findViewById(R.id.sign_out);
        sign_out.setOnClickListener(this);
        // Both views are hidden only when the stored ID is an empty string, which is what outLogin
        // saves; a null ID leaves them visible.
        if (cacheSharedPreferences.getUserID() != null && cacheSharedPreferences.getUserID().length() == 0) {
            sign_out.setVisibility(View.GONE);
            account_management_click.setVisibility(View.GONE);
        }
        rv_user_service_agreement = (RelativeLayout) findViewById(R.id.rv_user_service_agreement);
        rv_user_service_agreement.setOnClickListener(this);
        //版本号
        rv_version = (RelativeLayout) findViewById(R.id.rv_version);
        rv_version.setOnClickListener(this);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_version.setText(Util.version());


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 is the one used when account management is opened, and "is_out"="yes"
        // is the same extra outLogin returns, so a logout done in that screen also logs out here
        // and passes the signal up.
        if (requestCode == 200) {
            if (data != null && data.getStringExtra("is_out") != null && data.getStringExtra("is_out").equals("yes")) {
                outLogin();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.account_management_click) {
            startActivityForResult(new Intent(SetUpActivity.this, AccountManagementActivity.class), 200);
        } else if (v.getId() == R.id.clear_cache_click) {
            // This relies on getTotalCacheSize producing exactly "0K" for an empty cache; any
            // other text, including an unchanged label, leads to the confirm dialog instead of the
            // notice.
            if (size.getText().toString().equals("0K")) {
                AlertViewDialog alertViewDialog = new AlertViewDialog(this, "提示", "你刚刚清理过缓存了，现在很干净", "知道了", "");
                alertViewDialog.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                    @Override
                    public void onOkListener() {

                    }

                    @Override
                    public void onCancelListener() {

                    }
                });
                alertViewDialog.show();
            } else {
                AlertViewDialog alertViewDialog = new AlertViewDialog(this, "提示", "你确定要清除:" + size.getText().toString() + "缓存吗？", "确定", "取消");
                alertViewDialog.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                    @Override
                    public void onOkListener() {
                        // Kept in a field so that the delayed task below can dismiss it, and it is
                        // made non-cancellable so it stays up for the full delay.
                        loading = new LoadingDialog(SetUpActivity.this);
                        loading.setNotCancel();
                        loading.show();
                        try {
                            // If this throws, neither delayed task is posted and the catch only
                            // prints the stack trace.
                            DataCleanManager.clearAllCache(SetUpActivity.this);
                            //延时刷新缓存大小
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        size.setText(DataCleanManager.getTotalCacheSize(SetUpActivity.this));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }, 2000);
                            //延时关闭加载弹窗
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    // Dismissing is skipped once the activity is destroyed, but
                                    // the toast is still shown in that case.
                                    if (!Util.isDestroy(SetUpActivity.this)) {
                                        loading.dismiss();
                                    }
                                    ToastUtil.showToast(SetUpActivity.this, "清除缓存成功");
                                }

                            }, 2000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelListener() {

                    }
                });
                alertViewDialog.show();
            }

        } else if (v.getId() == R.id.privacy_clause_click) {
            // Both agreement rows open the same activity; only the "title" extra differs between
            // them.
            Intent intent = new Intent(this, RegisterRulesActivity.class);
            intent.putExtra("title", "隐私条款");
            startActivity(intent);
        } else if (v.getId() == R.id.rv_user_service_agreement) {
            Intent intent = new Intent(this, RegisterRulesActivity.class);
            intent.putExtra("title", "用户服务协议");
            startActivity(intent);
        }
        //版本号
        else if (v.getId() == R.id.rv_version) {
            // The cancel text is empty, and the OK callback does nothing, so the dialog only
            // informs the user.
            AlertViewDialog alertViewDialog = new AlertViewDialog(this, "提示", "当前版本为：" + Util.version(), "确定", "");
            alertViewDialog.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                @Override
                public void onOkListener() {

                }

                @Override
                public void onCancelListener() {

                }
            });
            alertViewDialog.show();
        } else if (v.getId() == R.id.sign_out) {
            outLogin();
        }
    }

    /**
     * Clears the cookie, token and user ID by saving empty strings, then sets the change-account,
     * live-refresh and both competition-tab flags to "1" for other screens to pick up. After that
     * it finishes with code 200 and is_out=yes, which is also how logout spreads from account
     * management back through onActivityResult.
     */
    private void outLogin() {
        //保存会话id
        cacheSharedPreferences.saveCookie("");
        //保存token
        cacheSharedPreferences.saveToken("");
        //保存用户id
        cacheSharedPreferences.saveUserID("");
        //退出登录，切换账户
        cacheSharedPreferences.saveIsChangeAccount("1");
        //退出登录，刷新直播
        cacheSharedPreferences.saveIsRefreshLive("1");
        //主界面竞赛tab全部刷新
        cacheSharedPreferences.setCompetitionAllTab("1");
        //主界面竞赛tab进行中刷新
        cacheSharedPreferences.setCompetitionOngoingTab("1");
        // This uses a fresh CacheSharedPreferences built from this activity rather than the field,
        // and stores an empty string for the live-break flag.
        new CacheSharedPreferences(this).saveIsShowLiveBreak("");
        /***友盟退出授权登录**/
        if (UMShareAPI.get(SetUpActivity.this).isAuthorize(SetUpActivity.this, SHARE_MEDIA.WEIXIN)) {
            UMShareAPI.get(SetUpActivity.this).deleteOauth(SetUpActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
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


        Intent intent = new Intent();
        intent.putExtra("is_out", "yes");
        // The caller receives code 200 and is_out=yes, the same pair this class checks in its own
        // onActivityResult.
        setResult(200, intent);
        finish();
    }
}
