/*
 * A mutable value placed in a Serializable list extra. Every field has a setter and there is no
 * constructor argument, so a sender fills the pair it needs and the other two stay null; a reader
 * must test the pair it expects.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.io.Serializable;

/**
 * One round (name or id) or one check item (name and state) passed in a Serializable list extra.
 */
public class IntentScheduleSerializable implements Serializable {
    /**
     * Round name and round id are separate fields; keeping them in step is up to the sender.
     */
    private String real_round_name;
    private String real_round_id;
    private String check_info_name;
    /**
     * Check state is a String and is compared as text.
     */
    private String check_info_state;

    public String getReal_round_name() {
        return real_round_name;
    }

    public void setReal_round_name(String real_round_name) {
        this.real_round_name = real_round_name;
    }

    public String getReal_round_id() {
        return real_round_id;
    }

    public void setReal_round_id(String real_round_id) {
        this.real_round_id = real_round_id;
    }

    public String getCheck_info_name() {
        return check_info_name;
    }

    public void setCheck_info_name(String check_info_name) {
        this.check_info_name = check_info_name;
    }

    public String getCheck_info_state() {
        return check_info_state;
    }

    public void setCheck_info_state(String check_info_state) {
        this.check_info_state = check_info_state;
    }
}
