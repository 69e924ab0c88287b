// Stand-in for the Aliyun player SDK: network settings of a player (timeout in ms, retries).
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public int mNetworkTimeout = 15000;
    public int mNetworkRetryCount = 2;
}
