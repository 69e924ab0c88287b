/*
 * Holds a page of followed targets under result.data, each with target_id, image, title, area and
 * an isFollowed string.
 */
package com.calvotro.qingdaofootball.mine.model;

import java.util.List;

/** Gson model of a page of followed players; isFollowed is set locally. */
public class MineFollowModel {

    private ResultDTO result;

    public ResultDTO getResult() {
        return result;
    }

    public static class ResultDTO {
        private List<DataDTO> data;

        public List<DataDTO> getData() {
            return data;
        }

        public static class DataDTO {
            private String target_id;
            private String image;
            private String title;
            private String area;
            /**
             * Written in camel case, unlike its neighbours. It stays null until JSON or
             * setIsFollowed fills it.
             */
            private String isFollowed;

            public String getTarget_id() {
                return target_id;
            }

            public String getImage() {
                return image;
            }

            public String getTitle() {
                return title;
            }

            public String getArea() {
                return area;
            }

            public String getIsFollowed() {
                return isFollowed;
            }

            /**
             * Mutates the DataDTO object in the list, so any adapter reading the same list sees
             * the new value.
             */
            public void setIsFollowed(String isFollowed) {
                this.isFollowed = isFollowed;
            }
        }
    }
}
