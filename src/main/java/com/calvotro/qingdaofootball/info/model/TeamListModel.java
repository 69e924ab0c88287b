/*
 * Holds a page of teams as result.data, where each DataBean gives a team's id, image, name and
 * area as strings. All fields are read-only. Gson sets them by reflection and leaves null whatever
 * the JSON lacks, the list itself included.
 */
package com.calvotro.qingdaofootball.info.model;

import java.util.List;

/** Gson model of a page of teams. */
public class TeamListModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String team_id;
            private String image;
            private String team_name;
            private String area;

            public String getTeam_id() {
                return team_id;
            }

            public String getImage() {
                return image;
            }

            public String getTeam_name() {
                return team_name;
            }

            public String getArea() {
                return area;
            }
        }
    }
}
