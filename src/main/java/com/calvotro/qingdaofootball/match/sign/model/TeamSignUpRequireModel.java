/*
 * Holds the list of items a team must fill in to sign up, where each team_req describes one form
 * field and its validation state. The object only carries data. No check in this class enforces
 * is_required or fills error_info, so whoever reads the list has to act on them.
 */
package com.calvotro.qingdaofootball.match.sign.model;

import java.util.List;

public class TeamSignUpRequireModel {
    /**
     * The field and its nested class share the name team_req, so the getter and setter spell out
     * TeamSignUpRequireModel.team_req to name the type.
     */
    List<team_req> team_req;

    public List<TeamSignUpRequireModel.team_req> getTeam_req() {
        return team_req;
    }

    public void setTeam_req(List<TeamSignUpRequireModel.team_req> team_req) {
        this.team_req = team_req;
    }

    /**
     * Describes one required item: item_name and item_title identify and label it, item_type and
     * sub_type pick its kind, and state and error_info carry its current result.
     */
    public static class team_req {
        String item_name;
        String item_title;
        /**
         * is_required, like every flag here, is a String rather than a boolean, so a test must
         * compare the text and a missing key leaves it null.
         */
        String is_required;
        String item_type;
        String state;
        String error_info;
        String sub_type;

        public String getSub_type() {
            return sub_type;
        }

        public void setSub_type(String sub_type) {
            this.sub_type = sub_type;
        }

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public String getItem_title() {
            return item_title;
        }

        public void setItem_title(String item_title) {
            this.item_title = item_title;
        }

        public String getItem_type() {
            return item_type;
        }

        public void setItem_type(String item_type) {
            this.item_type = item_type;
        }

        public String getIs_required() {
            return is_required;
        }

        public void setIs_required(String is_required) {
            this.is_required = is_required;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getError_info() {
            return error_info;
        }

        public void setError_info(String error_info) {
            this.error_info = error_info;
        }
    }
}
