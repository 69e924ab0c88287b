/*
 * Shows a draggable overlay window that reports download progress and lets the user open a detail
 * panel, cancel the download, or sign in. The constructor inflates the layout and prepares
 * WindowManager parameters once. showFloatWindow attaches the view when overlay drawing is allowed
 * and it is not already attached, and hideFloatWindow removes it. updateText and refreshState set
 * what is shown, and the touch handler reads that back: the label "已完成" in tv_download_state
 * decides whether a tap goes to the registered FloatWindowLister or toggles the detail panel.
 * is_show_detail is shared by the tap handler and refreshState so the panel always closes from its
 * current state.
 */
package com.calvotro.qingdaofootball.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.application.MyApplication;
import com.calvotro.qingdaofootball.login.login.activity.RecommendedLoginActivity;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.DownloadUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.utils.XHAnim;
import com.calvotro.qingdaofootball.view.dialog.CustomDialog;

/**
 * setClickListener must be called before refreshState can set the finished label, because a tap in
 * that state calls the listener directly.
 */
public class FloatWindow implements View.OnTouchListener, View.OnClickListener {

    private Context mContext;
    private View mFloatLayout;
    private WindowManager.LayoutParams mWindowParams;
    private WindowManager mWindowManager;

    /**
     * 记录当前手指位置在屏幕上的纵坐标值
     */

    private float mInScreenY;

    /**
     * 记录手指按下时在屏幕上的纵坐标的值
     */
    private float mDownInScreenY;

    /**
     * 记录手指按下时在小悬浮窗的View上的纵坐标的值
     */
    private float mInViewY;
    private LinearLayout linearClick;
    private CircularProgressView circularProgressView;
    private TextView tv_download_progress;
    private TextView tv_download_state;
    private LinearLayout linear_detail;
    private ProgressBar progressBar;
    private TextView tv_speed;
    private TextView tv_size;
    /**
     * True while the detail panel is open; flipped by each tap made before the download finishes
     * and reset to false by refreshState.
     */
    private boolean is_show_detail=false;
    private XHAnim xhAnim;

    /**
     * xhAnim is created after initFloatWindow; that order works because only the touch handler and
     * refreshState use it.
     */
    public FloatWindow(Context context) {
        mContext = context;
        initFloatWindow();
        xhAnim=new XHAnim(mContext);
    }

    /**
     * Builds the view tree and window parameters but attaches nothing. Only img_delete is wired to
     * onClick; taps on the body are handled through the touch listener set on the whole layout.
     */
    private void initFloatWindow() {
        LayoutInflater inflate = LayoutInflater.from(mContext);
        if (inflate == null) {
            return;
        }
        mFloatLayout = inflate.inflate(R.layout.layout_float, null);
        linearClick = (LinearLayout) mFloatLayout.findViewById(R.id.linearClick);
        circularProgressView=mFloatLayout.findViewById(R.id.circularProgressView);
        tv_download_progress=mFloatLayout.findViewById(R.id.tv_download_progress);
        tv_download_progress.setTypeface(Util.font(mContext));
        tv_download_state=mFloatLayout.findViewById(R.id.tv_download_state);
        tv_download_state.setTypeface(Util.font(mContext));
        linear_detail=mFloatLayout.findViewById(R.id.linear_detail);
        progressBar=mFloatLayout.findViewById(R.id.progressBar);
        tv_speed=mFloatLayout.findViewById(R.id.tv_speed);
        tv_size=mFloatLayout.findViewById(R.id.tv_size);
        ImageView img_delete=mFloatLayout.findViewById(R.id.img_delete);
        img_delete.setOnClickListener(this);
        mFloatLayout.setOnTouchListener(this);
        mWindowParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Both window types need the overlay permission that showFloatWindow checks before
        // attaching.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) { // 如果是8.0以上用这个
            mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else { // 8.0以下用这个
            mWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        mWindowParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input and the soft keyboard stay with the app behind, while
        // touches on the overlay still arrive.
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-start gravity makes x and y offsets from the top-left corner, which the drag code
        // and showFloatWindow both rely on.
        mWindowParams.gravity = Gravity.START | Gravity.TOP;
        mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return floatLayoutTouch(event);
    }

    /**
     *
     * @param event 点击事件
     */
    private boolean floatLayoutTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInViewY = event.getY();
                mDownInScreenY = event.getRawY() - getSysBarHeight(mContext);
                // Starting the current Y at the press point means a press and release with no MOVE
                // measures zero travel and counts as a tap.
                mInScreenY = event.getRawY() - getSysBarHeight(mContext);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: raw Y 600 with a 60 px bar and a touch 40 px into the view gives
                // mInScreenY 540 and a window top of 500, so the window follows the finger without
                // jumping.
                mInScreenY = event.getRawY() - getSysBarHeight(mContext);
                // 手指移动的时候更新小悬浮窗的位置
                mWindowParams.y = (int) (mInScreenY - mInViewY);
                // Applies the new y at once; the view is attached during a drag because only an
                // attached view receives touches.
                mWindowManager.updateViewLayout(mFloatLayout, mWindowParams);
                break;
            // A release after the finger moved beyond the touch slop ends a drag and is not
            // treated as a tap.
            case MotionEvent.ACTION_UP:
                if (Math.abs(mInScreenY - mDownInScreenY) > ViewConfiguration.get(mContext).getScaledTouchSlop()) {
                    break;
                }
                Log.d("调试", "floatLayoutTouch: 点击");
                // Taps first check sign-in: when Util.isNull reports the stored user ID empty, the
                // login screen opens instead.
                String  userID=new CacheSharedPreferences(mContext).getUserID();
                if(!Util.isNull(userID)){
                    // The finished state is detected by the exact label text refreshState sets, so
                    // the two strings must match. Such a tap goes to the listener and leaves
                    // is_show_detail unchanged.
                    if(tv_download_state.getText().toString().equals("已完成")){
                        floatWindowLister.onShowDialog();
                    }else {
                        // An open panel is animated with arguments (205, 0, 100) and a closed one
                        // with (0, 205, 100); the flag then flips to match.
                        if(is_show_detail){//隐藏
                            xhAnim.setView(linear_detail);
                            xhAnim.setChangeWidthAnim(205,0,100);
                            xhAnim.start();
                        }else {
                            xhAnim.setView(linear_detail);
                            xhAnim.setChangeWidthAnim(0,205,100);
                            xhAnim.start();
                        }
                        is_show_detail=!is_show_detail;
                    }

                }else {
                    //未登录
                    Intent intent=new Intent(mContext,RecommendedLoginActivity.class);
                    // NEW_TASK is needed because mContext may not be an Activity, and starting an
                    // activity from a non-Activity context without it throws.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
               break;
        }
        return true;
    }

    /**
     * 显示
     */
    public void showFloatWindow() {
        // From Android M the overlay permission is checked at runtime; below M it is granted at
        // install, so isShow is true. When it is missing nothing happens and no request is made.
        boolean isShow = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (Settings.canDrawOverlays(mContext)) {
                isShow = true;
            }
        }else{
            isShow = true;
        }
        // The parent check lets repeated calls pass without effect; adding a view that is already
        // in the window manager throws.
        if (isShow && mFloatLayout.getParent() == null) {
            //强制显示在屏幕右边的中央
            DisplayMetrics metrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(metrics);
            // x equal to the full width pushes the window as far right as the window manager
            // allows. With a 1920 px screen and a 60 px bar, y is 900.
            mWindowParams.x = (int) metrics.widthPixels;
            mWindowParams.y = metrics.heightPixels/2 - getSysBarHeight(mContext);
            mWindowManager.addView(mFloatLayout, mWindowParams);

        }

    }

    /**
     * 更新进度
     */

    public void updateText(int progress,String size,String downloadSpeed) {
        // Each call also resets the label to 下载中, so a call made after refreshState takes the
        // window out of the finished state. progress is shown as a percentage, so it is expected
        // within 0 to 100.
        circularProgressView.setProgress(progress,500);
        progressBar.setProgress(progress);
        tv_download_progress.setText( progress +"%");
        tv_download_state.setText("下载中");
        tv_speed.setText(downloadSpeed);
        tv_size.setText(size);
    }

    /**
     * 隐藏
     */
    public void hideFloatWindow() {
        // Does nothing when the view is not attached, so it can be called more than once.
        if (mFloatLayout.getParent() != null) {
            mWindowManager.removeView(mFloatLayout);
        }
    }

    /**
     * 设置透明度
     */
    public void setFloatLayoutAlpha(boolean alpha) {
        // true dims the whole overlay to half opacity; false restores full opacity.
        if (alpha) {
            mFloatLayout.setAlpha(0.5f);
        } else {
            mFloatLayout.setAlpha(1.0f);
        }
    }

    /**
     * 刷新状态为已完成
     */
    public void refreshState() {
        // Marks the download finished: shows 100%, sets the label the tap handler checks, and
        // closes the panel with (205, 0, 100) if it is open or (0, 0, 0) if it is already closed.
        circularProgressView.setProgress(100);
        tv_download_progress.setText( "100%");
        tv_download_state.setText("已完成");
        xhAnim.setView(linear_detail);
        if(is_show_detail){
            xhAnim.setChangeWidthAnim(205,0,100);
        }else {
            xhAnim.setChangeWidthAnim(0,0,0);
        }
        xhAnim.start();
        is_show_detail=false;
    }
    /**
     * Reads the platform's internal status_bar_height dimension by reflection and converts it to
     * pixels for this context. Any failure is logged and 0 is returned, so positions then use raw
     * screen Y. It runs on every touch event, repeating the lookup each time.
     */
    public static int getSysBarHeight(Context contex) {
        int statusHeight = 0;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            String height = clazz.getField("status_bar_height").get(object).toString();
            int temp = Integer.parseInt(height);
            statusHeight = contex.getResources().getDimensionPixelSize(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * 监听
     */
    @Override
    public void onClick(View v) {
        // A delete tap opens a confirmation dialog stored in MyApplication.downLoadCustomDialog;
        // OK runs cancelVideo and the other button does nothing.
        if(v.getId()==R.id.linearClick){
            Log.d("调试", "onClick: ");
        }else if(v.getId()==R.id.img_delete){
            //弹出是否取消下载录像dialog
            MyApplication.downLoadCustomDialog = new CustomDialog(mContext, false, "提示", "是否取消下载录像", "取消", "确定");
            MyApplication.downLoadCustomDialog.setClickListener(new CustomDialog.CustomDialogLister() {
                @Override
                public void onOkListener(String etsr) {//取消下载录像
                    cancelVideo();
                }
                @Override
                public void onCancelListener() {
                }
            });
            // The dialog gets the same overlay window type as the floating window so it can appear
            // without an Activity in front; getWindow is checked because it may return null.
            if (MyApplication.downLoadCustomDialog.getWindow() != null){
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){ // 如果是8.0以上用这个
                    MyApplication.downLoadCustomDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                }else{ // 8.0以下用这个
                    MyApplication.downLoadCustomDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            MyApplication.downLoadCustomDialog.show();

        }
    }
    private FloatWindowLister floatWindowLister;
    public void setClickListener(FloatWindowLister floatWindowLister){
        this.floatWindowLister=floatWindowLister;
    }

    public interface FloatWindowLister{
        void onShowDialog();
    }
    /**
     * 取消录像
     */
    private void cancelVideo() {

        // Stops the shared timer if present, cancels the download keyed by the stored video URL,
        // clears every stored download field, then hides the window. The URL is read before it is
        // cleared, so the cancel call must stay ahead of the resets.
        if(MyApplication.timer!=null){
            MyApplication.timer.cancel();
        }
        DownloadUtil.get().cancel(new CacheSharedPreferences(mContext).getVideo_file_url());
        new CacheSharedPreferences(mContext).saveReference(0);
        new CacheSharedPreferences(mContext).saveVideoName("");
        new CacheSharedPreferences(mContext).saveLiveID("");
        new CacheSharedPreferences(mContext).saveDownloadPath("");
        new CacheSharedPreferences(mContext).saveVideo_file_url("");
        new CacheSharedPreferences(mContext).saveVideo_file_size(0f);
        //隐藏悬浮窗
        hideFloatWindow();
    }

}
