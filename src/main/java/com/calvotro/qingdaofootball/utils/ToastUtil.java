/*
 * Shows short text toasts built on the application context; a null context shows nothing.
 */
package com.calvotro.qingdaofootball.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtil {

    private static Toast toast;

    /**
     * 只保留一个提示，新的提示替换旧的
     */
    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // The application context keeps the static toast field from holding on to an activity.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
