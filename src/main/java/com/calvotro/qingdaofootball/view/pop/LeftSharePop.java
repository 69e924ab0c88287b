/*
 * Shows a narrow left-side panel with three share targets and sends the caller-supplied link,
 * title, description and image through the Umeng share SDK. The constructor stores the share
 * content and builds the view. Each tap in onClick checks that the target client is installed,
 * builds a UMWeb card, starts a ShareAction on that platform and closes the panel.
 */
package com.calvotro.qingdaofootball.view.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class LeftSharePop extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    /**
     * Share content is fixed at construction and reused for every target. shareImage may be empty,
     * in which case the app logo becomes the thumbnail.
     */
    private String shareUrl, shareImage, shareTitle, shareDescription;

    //分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    /**
     * onClick casts context to Activity, so it must be an Activity for any share to work.
     */
    public LeftSharePop(Context context, String shareUrl, String shareImage, String shareTitle, String shareDescription) {
        super(context);
        this.mContext = context;
        this.shareUrl = shareUrl;
        this.shareImage = shareImage;
        this.shareTitle = shareTitle;
        this.shareDescription = shareDescription;

        initView();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_left_share_layout, null);

        view.findViewById(R.id.tv_weChat).setOnClickListener(this);
        view.findViewById(R.id.tv_friend).setOnClickListener(this);
        view.findViewById(R.id.tv_qq).setOnClickListener(this);

        setContentView(view);
        // 144dp wide and full height, with the same transparent background and touch handling as
        // LeftPop.
        setWidth(Util.dip2px(mContext, 144));
        setHeight(ConstraintLayout.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0xcccccc));
        setAnimationStyle(R.style.AnimationLeftFade);
        //设置弹出窗体可点击
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_weChat:
                // If the client is missing, a toast is shown and the method returns before
                // dismiss, so the panel stays open.
                if (!UMShareAPI.get(mContext).isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN)) {
                    ToastUtil.showToast(mContext, "请先安装微信");
                    return;
                }
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(shareTitle);//标题
                web.setDescription(shareDescription);//描述
                // A non-empty shareImage string becomes the thumbnail; otherwise the bundled
                // square logo resource is used.
                if (!Util.isNull(shareImage)) {
                    web.setThumb(new UMImage(mContext, shareImage));
                } else {
                    web.setThumb(new UMImage(mContext, R.mipmap.app_logo_square));  //缩略图
                }
                // share() hands the card to the SDK, and the panel is dismissed right after
                // without waiting for the callback.
                new ShareAction((Activity) mContext).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .share();
                dismiss();
                break;
            case R.id.tv_friend:
                // This case checks the SHARE_MEDIA.WEIXIN install state, the same check as the
                // first case, but posts to SHARE_MEDIA.WEIXIN_CIRCLE.
                if (!UMShareAPI.get(mContext).isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN)) {
                    ToastUtil.showToast(mContext, "请先安装微信");
                    return;
                }
                UMWeb friendWeb = new UMWeb(shareUrl);
                friendWeb.setTitle(shareTitle);//标题
                friendWeb.setDescription(shareDescription);//描述
                if (!Util.isNull(shareImage)) {
                    friendWeb.setThumb(new UMImage(mContext, shareImage));
                } else {
                    friendWeb.setThumb(new UMImage(mContext, R.mipmap.app_logo_square));  //缩略图
                }
                new ShareAction((Activity) mContext).withMedia(friendWeb)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .share();
                dismiss();
                break;
            case R.id.tv_qq:
                // The QQ case checks and posts to SHARE_MEDIA.QQ, building the card the same way
                // as above.
                if (!UMShareAPI.get(mContext).isInstall((Activity) mContext, SHARE_MEDIA.QQ)) {
                    ToastUtil.showToast(mContext, "请先安装QQ");
                    return;
                }
                UMWeb qqWeb = new UMWeb(shareUrl);
                qqWeb.setTitle(shareTitle);//标题
                qqWeb.setDescription(shareDescription);//描述
                if (!Util.isNull(shareImage)) {
                    qqWeb.setThumb(new UMImage(mContext, shareImage));
                } else {
                    qqWeb.setThumb(new UMImage(mContext, R.mipmap.app_logo_square));  //缩略图
                }
                new ShareAction((Activity) mContext).withMedia(qqWeb)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .share();
                dismiss();
                break;
        }
    }
}
