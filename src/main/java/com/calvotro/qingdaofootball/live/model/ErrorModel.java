/*
 * Reads an error reply as result.errors, a list whose entries each hold one msg string. The list,
 * and any msg, is null when the JSON lacks it.
 */
package com.calvotro.qingdaofootball.live.model;

import java.util.List;

public class ErrorModel {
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
