/*
 * Keeps the last received total in KB and its timestamp between calls, and turns the difference
 * since the previous call into a KB/s or MB/s string.
 */
package com.calvotro.qingdaofootball.utils.netspeed;

import android.net.TrafficStats;

import java.util.Locale;

/**
 * 按应用 uid 的接收流量计算两次调用之间的网速
 */
public class NetSpeed {

    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;

    /**
     * @return 如 "800K/S"、"1.20M/S"
     */
    public String getNetSpeed(int uid) {
        long rxBytes = TrafficStats.getUidRxBytes(uid);
        // Counts in whole KB; an unsupported counter reads as 0, so the speed stays 0.
        long nowTotalRxBytes = rxBytes == TrafficStats.UNSUPPORTED ? 0 : rxBytes / 1024;
        long nowTimeStamp = System.currentTimeMillis();
        long speed = 0;
        if (nowTotalRxBytes > lastTotalRxBytes) {
            // Example: 600 KB more over 500 ms gives 1200 KB/s, above 1024, so the text is
            // "1.17M/S".
            speed = (nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp);
        }
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        if (speed > 1024) {
            return String.format(Locale.CHINA, "%.2f", speed / 1024.0) + "M/S";
        }
        return speed + "K/S";
    }
}
