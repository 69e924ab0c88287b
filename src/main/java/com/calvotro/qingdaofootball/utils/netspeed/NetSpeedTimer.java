/*
 * Polls NetSpeed on a background Timer and delivers the text to a Handler. The delay and period
 * are set with the chained setters before startSpeedTimer. Each tick reads the app's own uid
 * traffic and sends a message carrying the fixed what code, so any UI work happens on the
 * handler's thread.
 */
package com.calvotro.qingdaofootball.utils.netspeed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时取网速，以 what=101010、obj=网速文字 发给 handler
 */
public class NetSpeedTimer {

    public static final int NET_SPEED_TIMER_DEFAULT = 101010;

    private final NetSpeed netSpeed;
    private final Handler handler;
    private final int uid;
    private long delayTime;
    private long periodTime;
    private Timer timer;

    public NetSpeedTimer(Context context, NetSpeed netSpeed, Handler handler) {
        this.netSpeed = netSpeed;
        this.handler = handler;
        // The uid is the calling app's, so only its own traffic is measured.
        this.uid = context.getApplicationInfo().uid;
    }

    public NetSpeedTimer setDelayTime(long delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public NetSpeedTimer setPeriodTime(long periodTime) {
        this.periodTime = periodTime;
        return this;
    }

    public void startSpeedTimer() {
        // The new Timer is kept in the field so stopSpeedTimer can cancel it.
        timer = new Timer();
        // A periodic Timer.schedule needs periodTime above zero, so setPeriodTime must be called
        // before starting.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                message.what = NET_SPEED_TIMER_DEFAULT;
                message.obj = netSpeed.getNetSpeed(uid);
                handler.sendMessage(message);
            }
        }, delayTime, periodTime);
    }

    public void stopSpeedTimer() {
        if (timer != null) {
            // Cancelling stops future ticks, but a message already sent may still arrive.
            timer.cancel();
        }
    }
}
