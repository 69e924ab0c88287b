/*
 * Plays a vibration pattern through the system vibrator service, either once or repeating.
 */
package com.calvotro.qingdaofootball.utils;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * 手机震动
 */
public class VibratorHelper {

    /**
     * @param pattern  停/震交替的毫秒数
     * @param isRepeat 是否从第二项起循环
     */
    public static void Vibrate(Activity activity, long[] pattern, boolean isRepeat) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        // Repeat index 1 restarts the pattern from its second entry, skipping the first delay; -1
        // plays it once.
        vibrator.vibrate(pattern, isRepeat ? 1 : -1);
    }
}
