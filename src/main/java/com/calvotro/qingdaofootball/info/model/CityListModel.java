/*
 * Gson maps the response into one list of districts under result.citys, each with a region id and
 * a display name. The setters let callers build or edit entries by hand.
 */
package com.calvotro.qingdaofootball.info.model;

import java.util.List;

/** Gson model of the city's district list used by the region pickers. */
public class CityListModel {

    private ResultDTO result;

    public ResultDTO getResult() {
        return result;
    }

    public static class ResultDTO {
        private List<City> citys;

        public List<City> getCitys() {
            return citys;
        }

        public static class City {
            /**
             * Region id is kept as a string, next to the name shown to the user.
             */
            private String region_id;
            private String name;

            public String getRegion_id() {
                return region_id;
            }

            public void setRegion_id(String region_id) {
                this.region_id = region_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
