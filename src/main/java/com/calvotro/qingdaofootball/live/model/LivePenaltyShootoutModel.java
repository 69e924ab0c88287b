/*
 * Holds one penalty-shootout message: an int type, a String sub_type, and a PenaltyDataBean with
 * each side's penalty score and a list of per-kick strings for each side. It has only getters and
 * setters and no logic.
 */
package com.calvotro.qingdaofootball.live.model;

import java.util.List;

public class LivePenaltyShootoutModel {

    private PenaltyDataBean penalty_data;
    /**
     * type is an int while sub_type is a String, so each is compared in its own way.
     */
    private int type;
    private String sub_type;

    public PenaltyDataBean getPenalty_data() {
        return penalty_data;
    }

    public void setPenalty_data(PenaltyDataBean penalty_data) {
        this.penalty_data = penalty_data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    /**
     * Each side has a score and a list; nothing in this class keeps a score consistent with its
     * list's contents.
     */
    public static class PenaltyDataBean {

        private int home_penalty_score;
        private int away_penalty_score;
        /**
         * Both lists are null until set, and their entries are raw Strings.
         */
        private List<String> home_penalty;
        private List<String> away_penalty;

        public int getHome_penalty_score() {
            return home_penalty_score;
        }

        public void setHome_penalty_score(int home_penalty_score) {
            this.home_penalty_score = home_penalty_score;
        }

        public int getAway_penalty_score() {
            return away_penalty_score;
        }

        public void setAway_penalty_score(int away_penalty_score) {
            this.away_penalty_score = away_penalty_score;
        }

        public List<String> getHome_penalty() {
            return home_penalty;
        }

        public void setHome_penalty(List<String> home_penalty) {
            this.home_penalty = home_penalty;
        }

        public List<String> getAway_penalty() {
            return away_penalty;
        }

        public void setAway_penalty(List<String> away_penalty) {
            this.away_penalty = away_penalty;
        }
    }
}
