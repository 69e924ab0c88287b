/*
 * Province list under result, each entry with a region id and a name. Getters only, so the list
 * stays null until something fills it.
 */
package com.calvotro.qingdaofootball.view.dialog.model;

import java.util.List;

public class ProvinceModel {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String region_id;
        private String name;

        public String getRegion_id() {
            return region_id;
        }

        public String getName() {
            return name;
        }
    }
}
