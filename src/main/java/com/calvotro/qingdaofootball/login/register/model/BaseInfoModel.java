/*
 * Holds the user's saved image, region_id, area and nickname under result; each is a String left
 * null when the response omits its key, so a prefilled form must handle null field by field.
 */
package com.calvotro.qingdaofootball.login.register.model;

/** Gson model of the user's base info shown on the improve-data screen. */
public class BaseInfoModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String image;
        private String region_id;
        private String area;
        private String nickname;

        public String getImage() {
            return image;
        }

        public String getRegion_id() {
            return region_id;
        }

        public String getArea() {
            return area;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
