/*
 * Bottom-sheet share picker that sends a web link (url, title, description and thumbnail) to QQ,
 * WeChat chat or WeChat Moments through the Umeng ShareAction API. Each constructor stores the
 * link fields and then calls initView, which inflates the layout, wires the close and platform
 * buttons to onClick, and pins the window to the bottom at full width. onClick checks that the
 * target app is installed, builds a UMWeb, starts the share and dismisses the dialog at once. When
 * a share reports a result and a live_id was given, share posts that id to the server and passes
 * the returned hot count to the listener registered with shareSuccess.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    /**
     * share_path is the link being shared. live_id is set only by the constructor that takes it,
     * and it turns on the server report after a successful share.
     */
    private String share_path, share_img_url, share_title, share_content, live_id;
    /**
     * Drawable resource id used as the thumbnail when share_img_url is empty. It stays 0 unless
     * the int constructor is used, and 0 selects app_logo_square instead.
     */
    private int logo;
    private ShareDialogLister shareDialogLister;
    /**
     * initView reads this field, so every constructor must assign it before calling initView. Only
     * the first constructor sets it; the others keep false and show all three platforms.
     */
    private boolean show_qq_wx = false;

    /**
     * Invitation mode: when show_qq_wx is true, the Moments button is hidden and the title changes
     * to ask the user to pick an invite platform.
     */
    public ShareDialog(Context context, boolean show_qq_wx, String share_path, String share_img_url, String share_title, String share_content) {
        super(context, R.style.bottom_dialog);
        this.mContext = context;
        this.show_qq_wx = show_qq_wx;
        this.share_path = share_path;
        this.share_img_url = share_img_url;
        this.share_title = share_title;
        this.share_content = share_content;
        initView();
    }

    /**
     * Plain link share with a remote thumbnail and no live report.
     */
    public ShareDialog(Context context, String share_path, String share_img_url, String share_title, String share_content) {
        super(context, R.style.bottom_dialog);
        this.mContext = context;
        this.share_path = share_path;
        this.share_img_url = share_img_url;
        this.share_title = share_title;
        this.share_content = share_content;
        initView();
    }

    /**
     * Live share: the same as the link constructor plus live_id, which makes a successful share
     * post to the live share endpoint.
     */
    public ShareDialog(Context context, String live_id, String share_path, String share_img_url, String share_title, String share_content) {
        super(context, R.style.bottom_dialog);
        this.mContext = context;
        this.live_id = live_id;
        this.share_path = share_path;
        this.share_img_url = share_img_url;
        this.share_title = share_title;
        this.share_content = share_content;
        initView();
    }

    /**
     * Uses a local drawable logo as the thumbnail; share_img_url stays null, so onClick takes the
     * logo branch.
     */
    public ShareDialog(Context context, String share_path, int logo, String share_title, String share_content) {
        super(context, R.style.bottom_dialog);
        this.mContext = context;
        this.share_path = share_path;
        this.logo = logo;
        this.share_title = share_title;
        this.share_content = share_content;
        initView();
    }

    /**
     * Registers the receiver of the hot count from share. It must be set before a live share
     * completes, because share calls it directly.
     */
    public void shareSuccess(ShareDialogLister shareDialogLister) {
        this.shareDialogLister = shareDialogLister;
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_share, null);
        setContentView(view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        ImageView img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(this);

        TextView tv_wechat = view.findViewById(R.id.tv_weChat);
        tv_wechat.setOnClickListener(this);
        TextView tv_friend = view.findViewById(R.id.tv_friend);
        tv_friend.setOnClickListener(this);
        // Hiding tv_friend leaves only WeChat chat and QQ.
        if (show_qq_wx) {
            tv_friend.setVisibility(View.GONE);
            tv_title.setText("请选择邀请平台");
        }

        TextView tv_qq = view.findViewById(R.id.tv_qq);
        tv_qq.setOnClickListener(this);

        // The dialog is 165dp tall and spans the full screen width, anchored to the bottom edge.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            params.height = Util.dip2px(mContext, 165);
            params.width = dm.widthPixels;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        // All three platform branches follow the same steps: install check, UMWeb build, thumbnail
        // choice, ShareAction with a callback, then dismiss.
        switch (v.getId()) {
            case R.id.tv_qq:
                // The cast requires the dialog to have been created with an Activity context. If
                // QQ is missing, a toast is shown and the dialog stays open.
                if (!UMShareAPI.get(mContext).isInstall((Activity) mContext, SHARE_MEDIA.QQ)) {
                    ToastUtil.showToast(mContext, "请先安装QQ");
                    return;
                }
                UMWeb web = new UMWeb(share_path);
                web.setTitle(share_title);
                web.setDescription(share_content);
                // Thumbnail priority is the remote image url first, then the logo passed to the
                // int constructor, then the app's square logo. For example, with share_img_url
                // null and logo 0, app_logo_square is used.
                if (!Util.isNull(share_img_url)) {
                    web.setThumb(new UMImage(mContext, Util.ishttp(share_img_url)));
                } else {
                    if (logo == 0) {
                        web.setThumb(new UMImage(mContext, R.mipmap.app_logo_square));
                    } else {
                        web.setThumb(new UMImage(mContext, logo));
                    }
                }

                new ShareAction((Activity) mContext).withMedia(web)//分享内容
                        .setPlatform(SHARE_MEDIA.QQ)//传入平台
                        .setCallback(new UMShareListener() {//回调监听器
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                // Only a completed share reports to the server; onStart, onError
                                // and onCancel do nothing.
                                if (!Util.isNull(live_id)) {//直播分享
                                    share(live_id);
                                }
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {

                            }
                        })
                        .share();
                // The dialog closes as soon as the share is launched, before any callback fires;
                // the callback still calls share on this object afterwards.
                dismiss();
                break;
            case R.id.img_close:
                dismiss();
                break;
            case R.id.tv_friend:
                // A Moments share goes through the WeChat app, so this branch checks for WEIXIN
                // rather than WEIXIN_CIRCLE.
                if (!UMShareAPI.get(mContext).isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN)) {
                    ToastUtil.showToast(mContext, "请先安装微信");
                    return;
                }
                UMWeb web1 = new UMWeb(share_path);
                web1.setTitle(share_title);
                web1.setDescription(share_content);
                if (!Util.isNull(share_img_url)) {
                    web1.setThumb(new UMImage(mContext, Util.ishttp(share_img_url)));
                } else {
                    if (logo == 0) {
                        web1.setThumb(new UMImage(mContext, R.mipmap.app_logo_square));
                    } else {
                        web1.setThumb(new UMImage(mContext, logo));
                    }
                }

                // WEIXIN_CIRCLE posts to Moments, whereas the tv_weChat branch uses WEIXIN for a
                // chat share.
                new ShareAction((Activity) mContext).withMedia(web1)//分享内容
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                        .setCallback(new UMShareListener() {//回调监听器
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                if (!Util.isNull(live_id)) {//直播分享
                                    share(live_id);
                                }
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {

                            }
                        })
                        .share();
                dismiss();
                break;
            case R.id.tv_weChat:
                if (!UMShareAPI.get(mContext).isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN)) {
                    ToastUtil.showToast(mContext, "请先安装微信");
                    return;
                }
                UMWeb web2 = new UMWeb(share_path);
                web2.setTitle(share_title);
                web2.setDescription(share_content);
                if (!Util.isNull(share_img_url)) {
                    web2.setThumb(new UMImage(mContext, Util.ishttp(share_img_url)));
                } else {
                    if (logo == 0) {
                        web2.setThumb(new UMImage(mContext, R.mipmap.app_logo_square));
                    } else {
                        web2.setThumb(new UMImage(mContext, logo));
                    }
                }

                new ShareAction((Activity) mContext).withMedia(web2)//分享内容
                        .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                        .setCallback(new UMShareListener() {//回调监听器
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                if (!Util.isNull(live_id)) {//直播分享
                                    share(live_id);
                                }
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {

                            }
                        })
                        .share();
                dismiss();
                break;
            default:

                break;
        }
    }

    /**
     * Posts live_id to Interface.lives_share through NetWorkUtils and reads result.hot from the
     * JSON reply as a string. For example, {"result":{"hot":"12"}} passes "12" to the listener. If
     * result or hot is absent, the JSONException is printed and the listener is not called.
     */
    private void share(String live_id) {
        Map<String, String> map = new HashMap<>();
        map.put("live_id", live_id);
        new NetWorkUtils(mContext).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject object = jsonObject.getJSONObject("result");
                    String num = object.getString("hot");
                    shareDialogLister.onSuccess(num);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).Post(Interface.lives_share, map);
    }

    /**
     * Receives the updated hot count after a live share.
     */
    public interface ShareDialogLister {
        void onSuccess(String num);
    }
}
