/*
 * City list holder where each entry has a region id and a name; with no setters, its fields are
 * filled from outside, and the list stays null until then.
 */
package com.calvotro.qingdaofootball.view.dialog.model;

import java.util.List;

public class CityModel {
    private List<citys> citys;

    public List<citys> getCitys() {
        return citys;
    }

    public static class citys {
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
