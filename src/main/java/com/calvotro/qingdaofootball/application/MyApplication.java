package com.calvotro.qingdaofootball.application;

import android.app.Application;
import android.content.Context;

import java.util.Timer;

/**
 * 应用入口：全局上下文，以及录像下载用的悬浮窗、计时器与提示框
 */
public class MyApplication extends Application {

    private static Context appContext;
    /**
     * 下载进度计时器
     */
    public static Timer timer;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
