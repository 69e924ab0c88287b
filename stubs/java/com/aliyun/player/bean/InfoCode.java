// Stand-in for the Aliyun player SDK: kinds of playback information.
package com.aliyun.player.bean;

public enum InfoCode {
    LoopingStart
}
