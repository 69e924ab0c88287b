/*
 * Shows a full-width dialog anchored to the bottom of the screen. It renders a post as a card,
 * then turns that card into an image to save to the gallery or pass to the Umeng share library.
 * The constructor stores every post field and builds the view at once, so all fields must be
 * supplied at construction. initInfoView fills the card and re-themes it according to type. Clicks
 * are routed through onClick: share buttons go to shareImage, and save captures rv_data_view with
 * createBitmapFromView and writes it on a worker thread before the handler reports back.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.CircleImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.yanzhenjie.permission.AndPermission;

import java.io.ByteArrayOutputStream;

public class ScreenShotShareDialog extends Dialog implements View.OnClickListener {

    Context mContext;
    /**
     * Post fields set once in the constructor and read only by initInfoView. type selects the card
     * colours and which rows appear, and it is dereferenced with equals, so it must not be null.
     */
    String type,user_image,user_name,team_name,area,positions,one_side_count,intensity_level,attendance_time,contact,remarks,begin_date,address,fee_type;
    /**
     * The card container, assigned in initInfoView. Saving and sharing both capture only this
     * view, so only what sits inside it ends up in the image.
     */
    RelativeLayout rv_data_view;

    /**
     * The whole view is built inside the constructor, so the dialog is ready to show as soon as it
     * exists. Later, mContext is cast to Activity for the permission request and for sharing, so
     * the context passed in must be an Activity.
     */
    public ScreenShotShareDialog(@NonNull Context context,String type,String user_image,String user_name,String team_name,String area,String positions,String one_side_count,String intensity_level,String attendance_time,String contact,String remarks,String begin_date,String address,String fee_type) {
        super(context, R.style.DialogCenter);
        mContext = context;
        this.type = type;
        this.user_image = user_image;
        this.user_name = user_name;
        this.team_name = team_name;
        this.area = area;
        this.positions = positions;
        this.one_side_count = one_side_count;
        this.intensity_level = intensity_level;
        this.attendance_time = attendance_time;
        this.contact = contact;
        this.remarks = remarks;
        this.begin_date = begin_date;
        this.address = address;
        this.fee_type = fee_type;
        initView();

    }

    /**
     * The layout is inflated with no parent, so its size comes from the window. After the content
     * is set, the window is moved to the bottom and widened to the full display width in pixels.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_screen_shot_share_layout, null);
        setContentView(view);
        initInfoView(view);
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = mContext.getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(params);
        }
    }

    private void initInfoView(View view) {

        RelativeLayout rv_top =view.findViewById(R.id.rv_top);
        LinearLayout linear_info =view.findViewById(R.id.linear_info);
        CircleImageView img_head = view.findViewById(R.id.img_head);
        TextView tv_name = view.findViewById(R.id.tv_name);
        LinearLayout linear_team_name =view.findViewById(R.id.linear_team_name);
        TextView tv_team_name = view.findViewById(R.id.tv_team_name);
        LinearLayout linear_start_time = view.findViewById(R.id.linear_start_time);
        TextView tv_start_time = view.findViewById(R.id.tv_start_time);
        TextView tv_kicking_area_or_address_title =view.findViewById(R.id.tv_kicking_area_or_address_title);
        TextView tv_kicking_area_or_address =view.findViewById(R.id.tv_kicking_area_or_address);

        TextView tv_positions_title =view.findViewById(R.id.tv_positions_title);
        LinearLayout linear_positions = view.findViewById(R.id.linear_positions);
        TextView tv_positions = view.findViewById(R.id.tv_positions);
        TextView tv_one_side_count = view.findViewById(R.id.tv_one_side_count);

        TextView tv_intensity_level_title =view.findViewById(R.id.tv_intensity_level_title);
        TextView tv_intensity_level = view.findViewById(R.id.tv_intensity_level);

        TextView tv_attendance_time_or_fee_title =view.findViewById(R.id.tv_attendance_time_or_fee_title);
        TextView tv_attendance_time_or_fee = view.findViewById(R.id.tv_attendance_time_or_fee);

        LinearLayout linear_contacts =view.findViewById(R.id.linear_contacts);
        TextView tv_contacts = view.findViewById(R.id.tv_contacts);
        TextView tv_content =view.findViewById(R.id.tv_content);
        ImageView img_code = view.findViewById(R.id.img_code);
        // The QR code URL is read from cached preferences and passed through Util.ishttp before
        // loading, the same way as the head image below.
        GlideLoadUtils.getInstance().glideLoad(mContext,Util.ishttp(new CacheSharedPreferences(mContext).getDownload_qr()),img_code);

        TextView tv_save = view.findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        TextView tv_weChat = view.findViewById(R.id.tv_weChat);
        tv_weChat.setOnClickListener(this);
        TextView tv_friend = view.findViewById(R.id.tv_friend);
        tv_friend.setOnClickListener(this);
        TextView tv_qq = view.findViewById(R.id.tv_qq);
        tv_qq.setOnClickListener(this);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        rv_data_view =view.findViewById(R.id.rv_data_view);

        // The user's head image falls back to default_player_image as its placeholder.
        GlideLoadUtils.getInstance().glideLoad(mContext,Util.ishttp(user_image),img_head,R.mipmap.default_player_image);
        tv_name.setText(user_name);
        // Optional rows are hidden when Util.isNull reports their value empty. The text is still
        // set on the hidden view, but it is not shown.
        if (Util.isNull(team_name)){
            linear_team_name.setVisibility(View.GONE);
        }
        tv_team_name.setText(team_name);
        tv_kicking_area_or_address.setText(area);
        tv_positions.setText(positions);
        tv_one_side_count.setText(one_side_count);
        tv_intensity_level.setText(intensity_level);
        tv_attendance_time_or_fee.setText(attendance_time);
        if (Util.isNull(contact)){
            linear_contacts.setVisibility(View.GONE);
        }
        tv_contacts.setText(contact);
        if (Util.isNull(remarks)){
            tv_content.setVisibility(View.GONE);
        }
        tv_content.setText(remarks);
        // Any type other than these two keeps the layout's default colours and titles. find_team
        // switches to orange backgrounds and renames the position and level titles. engagement
        // switches to green, shows the start time row and hides the positions row. It also reuses
        // the area and attendance rows for the match address and fee, overwriting the area and
        // attendance text set just above.
        if (type.equals("find_team")){
            rv_top.setBackgroundResource(R.mipmap.orange_bg);
            linear_info.setBackgroundResource(R.drawable.share_image_orange_radius_4dp);
            tv_content.setBackgroundResource(R.drawable.share_image_orange_text_radius_4dp);
            tv_positions_title.setText("踢球位置：");
            tv_intensity_level_title.setText("意向水平：");
        }else if (type.equals("engagement")){
            rv_top.setBackgroundResource(R.mipmap.green_bg);
            linear_info.setBackgroundResource(R.drawable.share_image_green_radius_4dp);
            tv_content.setBackgroundResource(R.drawable.share_image_green_text_radius_4dp);
            linear_start_time.setVisibility(View.VISIBLE);
            tv_start_time.setText(begin_date);
            tv_intensity_level_title.setText("约战水平：");
            linear_positions.setVisibility(View.GONE);
            tv_kicking_area_or_address_title.setText("比赛地址：");
            tv_kicking_area_or_address.setText(address);
            tv_attendance_time_or_fee_title.setText("比赛费用：");
            tv_attendance_time_or_fee.setText(fee_type);
        }
    }

    @Override
    public void onClick(View v) {
        // WEIXIN and WEIXIN_CIRCLE both share through the same installed app; QQ uses its own
        // check inside shareImage.
        if (v.getId()==R.id.tv_weChat){
           shareImage(SHARE_MEDIA.WEIXIN);
        }else if (v.getId()==R.id.tv_friend){
           shareImage(SHARE_MEDIA.WEIXIN_CIRCLE);
        }else if (v.getId()==R.id.tv_qq){
           shareImage(SHARE_MEDIA.QQ);
        }else if (v.getId()==R.id.tv_save){
            // Saving needs both storage permissions. Without them, this tap only sends a request
            // with code 100, and the user has to tap save again once the permissions are granted.
            if (AndPermission.hasPermission(mContext,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                // The bitmap is captured here and written on a new thread. Message 1 brings the toast
                // and dismiss back to the handler's thread.
                final Bitmap shotBitmap = createBitmapFromView(rv_data_view);
                new Thread(){
                    public void run() {
                        Util.saveImageToGallery(mContext,shotBitmap);
                        handler.sendEmptyMessage(1);
                    };
                }.start();
            }else {
                AndPermission.with((Activity) mContext)
                        .requestCode(100)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .send();
            }
        }else if (v.getId()==R.id.tv_cancel){
            this.dismiss();
        }
    }

    /**
     * The handler is bound to the thread that created the dialog. It acts only on what == 1 and
     * ignores every other message.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            if(msg.what==1){
                ToastUtil.showToast(mContext,"保存图片成功，可到相册查看");
                ScreenShotShareDialog.this.dismiss();
            }

        }
    };
    /**
     * The method first checks that the target app is installed; if it is missing, it shows a toast
     * and returns without capturing anything. Otherwise it captures the card, encodes it as PNG
     * bytes and hands it to ShareAction. The dialog is dismissed right after share() is called,
     * without waiting for a callback, so the listener shows its toasts through mContext rather
     * than the dialog.
     */
    private void shareImage(SHARE_MEDIA shareMedia) {

        if (shareMedia == SHARE_MEDIA.WEIXIN) {
            if (!UMShareAPI.get(mContext).isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN)) {
                ToastUtil.showToast(mContext, "请先安装微信");
                return;
            }
        } else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (!UMShareAPI.get(mContext).isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN)) {
                ToastUtil.showToast(mContext, "请先安装微信");
                return;
            }
        }else if (shareMedia == SHARE_MEDIA.QQ) {
            if (!UMShareAPI.get(mContext).isInstall((Activity) mContext, SHARE_MEDIA.QQ)) {
                ToastUtil.showToast(mContext, "请先安装QQ");
                return;
            }
        }

        byte[] bytes = Bitmap2Bytes(createBitmapFromView(rv_data_view));
        UMImage image = new UMImage(mContext,bytes);
        // The image is used as its own thumbnail, and SCALE leaves any size reduction to the share
        // library.
        image.setThumb(image);
        image.compressStyle = UMImage.CompressStyle.SCALE;

        new ShareAction((Activity) mContext).setPlatform(shareMedia).withMedia(image)
                .setCallback(new UMShareListener() {
                    // onStart and onError give no feedback. Only a successful or cancelled share
                    // shows a toast.
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtil.showToast(mContext, "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtil.showToast(mContext, "分享已取消");
                    }
                }).share();
        this.dismiss();
    }

    /**
     * The bitmap is encoded losslessly as PNG, so the quality value of 100 has no effect on the
     * output. bm must be non-null.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * The view is drawn into its drawing cache at high quality. The result is taken with
     * Bitmap.createBitmap before destroyDrawingCache runs, because destroying the cache releases
     * the cached bitmap. Turning the cache off again leaves the view's drawing state as it was
     * before.
     */
    public Bitmap createBitmapFromView(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bitmap = view.getDrawingCache();
        Bitmap cloneBitmap = null;
        // If the view produced no cache, or the cache was already recycled, the method returns
        // null. Callers then have nothing to encode or save.
        if (null != bitmap && !bitmap.isRecycled()) {
            cloneBitmap = Bitmap.createBitmap(bitmap);
        }
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return cloneBitmap;
    }
}
