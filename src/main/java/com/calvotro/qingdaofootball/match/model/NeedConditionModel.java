/*
 * Here result is itself a list, with each entry pairing an attribute_name with a status string;
 * the list is null when unset.
 */
package com.calvotro.qingdaofootball.match.model;

import java.util.List;

public class NeedConditionModel {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String attribute_name;
        private String status;

        public String getAttribute_name() {
            return attribute_name;
        }

        public String getStatus() {
            return status;
        }
    }
}
