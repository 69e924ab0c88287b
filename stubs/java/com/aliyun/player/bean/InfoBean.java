// Stand-in for the Aliyun player SDK: one piece of playback information.
package com.aliyun.player.bean;

public class InfoBean {

    private final InfoCode code;

    public InfoBean(InfoCode code) {
        this.code = code;
    }

    public InfoCode getCode() {
        return code;
    }
}
