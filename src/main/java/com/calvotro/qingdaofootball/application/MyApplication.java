/*
 * Stores the application context in a static field when the process starts and builds a single
 * download float window from it, so other code can reach both through static members. The timer
 * and dialog fields are never set here and stay null until assigned.
 */
package com.calvotro.qingdaofootball.application;

import android.app.Application;
import android.content.Context;

import com.calvotro.qingdaofootball.view.FloatWindow;
import com.calvotro.qingdaofootball.view.dialog.CustomDialog;

import java.util.Timer;

/**
 * 应用入口：全局上下文，以及录像下载用的悬浮窗、计时器与提示框
 */
public class MyApplication extends Application {

    private static Context appContext;
    /**
     * 录像下载进度悬浮窗
     */
    public static FloatWindow floatWindow;
    /**
     * 下载进度计时器
     */
    public static Timer timer;
    /**
     * 下载完成/失败的提示框
     */
    public static CustomDialog downLoadCustomDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        floatWindow = new FloatWindow(appContext);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
