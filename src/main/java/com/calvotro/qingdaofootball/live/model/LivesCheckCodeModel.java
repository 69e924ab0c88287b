/*
 * Holds one result with an int count and three institution strings: name, id and type. A missing
 * count reads as 0, so 0 cannot be told apart from an absent key, and the strings are null when
 * absent.
 */
package com.calvotro.qingdaofootball.live.model;

/** Gson model of a live code check: the institution and its remaining live count. */
public class LivesCheckCodeModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int count;
        private String institution_name;
        private String institution_id;
        private String institution_type;

        public int getCount() {
            return count;
        }

        public String getInstitution_name() {
            return institution_name;
        }

        public String getInstitution_id() {
            return institution_id;
        }

        public String getInstitution_type() {
            return institution_type;
        }
    }
}
