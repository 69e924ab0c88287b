/*
 * Holds a two-level status reply: result carries an int state and a data object with its own
 * state, two counts, an is_checked flag and a tips string. The two state fields are separate, so
 * callers must read the one they need. All the ints read 0 when unset, which cannot be told apart
 * from a real 0.
 */
package com.calvotro.qingdaofootball.match.model;

public class ModifyPeopleInfoSuccessModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int state;
        private DataBean data;

        public int getState() {
            return state;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private int state;
            private int sign_count;
            private int adopt_count;
            /**
             * is_checked is an int, not a boolean, so callers compare it with numbers.
             */
            private int is_checked;
            private String tips;

            public int getState() {
                return state;
            }

            public int getSign_count() {
                return sign_count;
            }

            public int getAdopt_count() {
                return adopt_count;
            }

            public int getIs_checked() {
                return is_checked;
            }

            public String getTips() {
                return tips;
            }
        }
    }
}
