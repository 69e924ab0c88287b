/*
 * Shows a draggable overlay that marks a live broadcast left running in the background and offers
 * a way back to it. The constructor inflates the layout and builds WindowManager parameters;
 * showFloatWindow attaches the view when overlay drawing is allowed and starts a looping fade, and
 * hideFloatWindow detaches it and cancels that fade. Dragging moves the window vertically, and a
 * release with no vertical movement opens a confirmation dialog whose OK button reopens
 * StartLiveActivity with the stored live type and ID.
 */
package com.calvotro.qingdaofootball.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.application.MyApplication;
import com.calvotro.qingdaofootball.live.activity.StartLiveActivity;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.view.dialog.CustomDialog;

public class LiveBreakFloatWindow implements View.OnTouchListener {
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
    private RelativeLayout rv_animation;
    private View v_animation;
    /**
     * Created anew by changeAlpha on each show and set on both animated views, so cancelling it
     * stops both.
     */
    private AlphaAnimation alphaAnimation;

    public LiveBreakFloatWindow(Context context) {
        mContext = context;
        initFloatWindow();
    }

    /**
     * Attaches nothing; the parameters make the window not focusable, sized to its content, and
     * positioned by x and y offsets from the top-left corner.
     */
    private void initFloatWindow() {
        LayoutInflater inflate = LayoutInflater.from(mContext);
        if (inflate == null) {
            return;
        }
        mFloatLayout = inflate.inflate(R.layout.live_break_float_layout, null);
        mFloatLayout.setOnTouchListener(this);
        v_animation=mFloatLayout.findViewById(R.id.v_animation);
        rv_animation=mFloatLayout.findViewById(R.id.rv_animation);
        mWindowParams = new WindowManager.LayoutParams();

        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) { // 如果是8.0以上用这个
            mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else { // 8.0以下用这个
            mWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        mWindowParams.format = PixelFormat.RGBA_8888;
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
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
                // Starting the current Y at the press point lets a press and release with no MOVE
                // compare equal.
                mInScreenY = event.getRawY() - getSysBarHeight(mContext);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: screen Y 700 with a 50 px bar and a touch 30 px into the view puts the
                // window top at 620.
                mInScreenY = event.getRawY() - getSysBarHeight(mContext);
                // 手指移动的时候更新小悬浮窗的位置
                mWindowParams.y = (int) (mInScreenY - mInViewY);
                // Applies the new y at once; the view is attached while it receives touches.
                mWindowManager.updateViewLayout(mFloatLayout, mWindowParams);
                break;
            case MotionEvent.ACTION_UP:
                if (mDownInScreenY == mInScreenY) {//点击，弹出dialog
                    // The dialog goes into the same MyApplication field the download window uses,
                    // replacing whatever dialog was held there.
                    MyApplication.downLoadCustomDialog = new CustomDialog(mContext, false, "提示", "是否返回直播间，继续直播？", "取消", "确定");
                    MyApplication.downLoadCustomDialog.setClickListener(new CustomDialog.CustomDialogLister() {
                        @Override
                        public void onOkListener(String etsr) {
                            // The live type and ID are read from preferences when OK is pressed,
                            // not when the dialog opened. NEW_TASK is needed because mContext may
                            // not be an Activity.
                            Intent intent = new Intent(mContext, StartLiveActivity.class);
                            intent.putExtra("target_type", new CacheSharedPreferences(mContext).getLiveType());
                            intent.putExtra("live_id", new CacheSharedPreferences(mContext).getLiveID());
                            intent.putExtra("is_start_live", "yes");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }

                        @Override
                        public void onCancelListener() {
                        }
                    });
                    // The overlay window type lets the dialog appear without an Activity in front;
                    // getWindow is checked because it may return null.
                    if (MyApplication.downLoadCustomDialog.getWindow() != null) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) { // 如果是8.0以上用这个
                            MyApplication.downLoadCustomDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                        } else { // 8.0以下用这个
                            MyApplication.downLoadCustomDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                        }
                    }
                    MyApplication.downLoadCustomDialog.show();

                }
                break;
        }
        return true;
    }

    /**
     * 显示
     */
    public void showFloatWindow() {
        // From Android M the overlay permission is checked at runtime; when it is missing nothing
        // is shown and no request is made.
        boolean isShow = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(mContext)) {
                isShow = true;
            }
        } else {
            isShow = true;
        }
        if (isShow && mFloatLayout.getParent() == null) {
            //强制显示在屏幕右边的中央
            DisplayMetrics metrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(metrics);
            // x equal to the full width pushes the window as far right as allowed; a 1920 px
            // screen with a 50 px bar gives y 910.
            mWindowParams.x = (int) metrics.widthPixels;
            mWindowParams.y = metrics.heightPixels / 2 - getSysBarHeight(mContext);
            mWindowManager.addView(mFloatLayout, mWindowParams);
            // The fade starts only after the view is attached, so it is created exactly when a
            // show succeeds.
            changeAlpha();
        }

    }

    /**
     * 隐藏
     */
    public void hideFloatWindow() {
        // alphaAnimation is set here, because the view can only become attached through
        // showFloatWindow, which creates it; calling this while hidden does nothing.
        if (mFloatLayout.getParent() != null) {
            mWindowManager.removeView(mFloatLayout);
            alphaAnimation.cancel();
        }
    }

    /**
     * Reads the platform's internal status_bar_height dimension by reflection and converts it to
     * pixels; any failure is logged and 0 is returned, leaving positions in raw screen Y.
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
     * Fades from transparent to opaque over 1400 ms, then jumps back to transparent and repeats
     * without end, so both views blink together.
     */
    private void changeAlpha(){
        alphaAnimation = new AlphaAnimation(0.0f, 1.0f);  //AlphaAnimation  继承Animation
        alphaAnimation.setDuration(1400);  //设置时长
        alphaAnimation.setRepeatCount(Animation.INFINITE);  //设置无限循环
        alphaAnimation.setRepeatMode(Animation.RESTART);  //设置从头重新开始
        v_animation.setAnimation(alphaAnimation);
        rv_animation.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }
}
