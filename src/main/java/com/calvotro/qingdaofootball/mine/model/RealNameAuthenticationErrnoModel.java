/*
 * Reads the errors list of a refused check, where each entry's msg is a plain string. To get the
 * text, call getResult, then getErrors, then getMsg on an entry.
 */
package com.calvotro.qingdaofootball.mine.model;

import java.util.List;

/** Gson model of a refused real-name check. */
public class RealNameAuthenticationErrnoModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ErrorsBean> errors;

        public List<ErrorsBean> getErrors() {
            return errors;
        }

        public static class ErrorsBean {
            private String msg;

            public String getMsg() {
                return msg;
            }
        }
    }
}
