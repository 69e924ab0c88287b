/*
 * Holds a reply whose result gives an int state, an error text and a list of properties. Each
 * property has an attribute_key, an attribute_name and three String values with setters.
 */
package com.calvotro.qingdaofootball.match.sign.model;

import java.util.List;

public class SignUpColorModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * state is an int here, so compare it as a number; in NewSignUpModel the states are
         * Strings.
         */
        private int state;
        private String error_info;
        private List<properties> properties;

        public int getState() {
            return state;
        }

        public String getError_info() {
            return error_info;
        }

        public List<properties> getProperties() {
            return properties;
        }

        /**
         * attribute_key and attribute_name are read-only, while c, p and s have setters, so only
         * those three can change on an entry after it is read.
         */
        public static class properties {
            private String attribute_key;
            private String attribute_name;
            private String c;
            private String p;
            private String s;

            public String getAttribute_key() {
                return attribute_key;
            }

            public String getAttribute_name() {
                return attribute_name;
            }

            public String getC() {
                return c;
            }

            public void setC(String c) {
                this.c = c;
            }

            public String getP() {
                return p;
            }

            public void setP(String p) {
                this.p = p;
            }

            public String getS() {
                return s;
            }

            public void setS(String s) {
                this.s = s;
            }
        }
    }
}
