/*
 * Gson fills result with one institution's logo, name, region name and tags, all read through
 * getters only.
 */
package com.calvotro.qingdaofootball.info.model;

import java.util.List;

/** Gson model of a school or institution's home page header. */
public class InstitutionInfoModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String logo;
        private String name;
        private String region_name;
        /**
         * A list of plain strings, null when the response omits the key.
         */
        private List<String> tags;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getRegion_name() {
            return region_name;
        }

        public List<String> getTags() {
            return tags;
        }
    }
}
