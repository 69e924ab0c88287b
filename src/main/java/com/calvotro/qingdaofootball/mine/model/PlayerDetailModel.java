/*
 * Holds one player's header under result: image, region_id, nickname and area. All are strings
 * that stay null when their key is missing.
 */
package com.calvotro.qingdaofootball.mine.model;

/** Gson model of a player's home page header. */
public class PlayerDetailModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String image;
        private String region_id;
        private String nickname;
        private String area;

        public String getImage() {
            return image;
        }

        public String getRegion_id() {
            return region_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getArea() {
            return area;
        }
    }
}
