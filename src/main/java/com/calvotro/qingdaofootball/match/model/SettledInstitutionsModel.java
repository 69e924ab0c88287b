/*
 * result is a list of entries that each hold only a content string, and getResult() returns that
 * list itself rather than a copy.
 */
package com.calvotro.qingdaofootball.match.model;

import java.util.List;

public class SettledInstitutionsModel {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
