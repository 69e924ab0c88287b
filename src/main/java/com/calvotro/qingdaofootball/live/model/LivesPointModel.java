/*
 * Describes the points marked on one live's timeline: result carries a name, a max_point_count
 * bound and point_data, a list of entries that each pair a content type with a point value. The
 * bound and both entry fields are ints, so keys missing from the response read as 0 rather than
 * null.
 */
package com.calvotro.qingdaofootball.live.model;

import java.util.List;

/** Gson model of a live's marked points (goals and highlights). */
public class LivesPointModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        private int max_point_count;
        private List<Point_dataBean> point_data;

        public String getName() {
            return name;
        }

        public int getMax_point_count() {
            return max_point_count;
        }

        public List<Point_dataBean> getPoint_data() {
            return point_data;
        }

        public static class Point_dataBean {
            private int content_type;
            private int point;

            public int getContent_type() {
                return content_type;
            }

            public int getPoint() {
                return point;
            }
        }
    }
}
