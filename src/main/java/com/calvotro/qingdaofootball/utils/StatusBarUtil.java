/*
 * Sets up an activity window's status bar, either transparent with content drawn beneath it or a
 * solid color with icon shade chosen from that color's luminance. Each public method works on the
 * window and decor view of the activity passed in. The color setters and setTranslucentStatus
 * overwrite the whole system UI visibility value. setAndroidNativeLightStatusBar only flips the
 * light-status-bar bit, so calling it afterwards keeps the other flags.
 */
package com.calvotro.qingdaofootball.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

/**
 * 状态栏颜色、透明与图标深浅
 */
public class StatusBarUtil {

    /**
     * 透明状态栏，内容延伸到状态栏下面
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect with the translucent flag cleared and system bar
        // background drawing enabled.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets content extend under the status bar and LAYOUT_STABLE keeps
        // insets steady; this overwrite also clears any light-status-bar flag set earlier.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 状态栏设为颜色资源 colorId，浅色时用深色图标
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        setColor(activity, ContextCompat.getColor(activity, colorId));
    }

    /**
     * White has luminance 1.0, above the 0.5 threshold in setColor, so the icons turn dark.
     */
    public static void setWindowStatusBarWhiteColor(Activity activity) {
        setColor(activity, Color.WHITE);
    }

    /**
     * dark 为 true 时状态栏图标为深色，其余标志不变
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            decor.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // Luminance runs from 0 to 1: white picks dark icons, black picks VISIBLE (0), which also
        // clears the layout flags set by setTranslucentStatus.
        window.getDecorView().setSystemUiVisibility(ColorUtils.calculateLuminance(color) > 0.5
                ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
