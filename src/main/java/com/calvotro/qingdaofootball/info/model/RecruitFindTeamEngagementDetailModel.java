/*
 * Holds the parsed detail of a single post under one result object: a flat set of mostly string
 * fields, a nested video object and two string lists, all read through getters only. Gson fills
 * the private fields by reflection, so there are no setters and no constructor logic. Any key
 * absent from the JSON leaves a reference field null and an int field 0. Callers reach every value
 * through getResult() and must null-check result and its nested members before use.
 */
package com.calvotro.qingdaofootball.info.model;

import java.util.List;

/** Gson model of one recruit, find-team or engagement post. */
public class RecruitFindTeamEngagementDetailModel {

    /**
     * Null when the response has no result object; every other value is reached through it.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Most fields stay strings even where they hold numbers or flags, such as status,
         * one_side_count, latitude and longitude, so callers parse them and must handle null or
         * non-numeric text.
         */
        private String contact;
        private String is_manager;
        private String status;
        /**
         * An int, so a missing key reads as 0 and cannot be told apart from an explicit 0.
         */
        private int is_invalid;
        private String user_image;
        private String nickname;
        private String created_at;
        private String team_name;
        private String team_id;
        private String team_image;
        private String area;
        private String positions;
        private String one_side_count;
        private String intensity_level;
        private String attendance_time;
        private String begin_date;
        private String address;
        private String fee_type;
        private String latitude;
        private String longitude;
        private String remarks;
        private String show_type;
        /**
         * Null when the post has no video object; its own fields can likewise be null.
         */
        private VideoBean video;
        /**
         * Both lists are null, not empty, when their key is missing, so iterate only after a null
         * check.
         */
        private List<String> photos;
        private List<String> browse_record;
        /**
         * An int, so a missing count reads as 0 rather than null.
         */
        private int browse_total;
        private String engagement_id;
        private String recruit_id;
        private String region_id;
        private String begin_time;
        private String province;
        private String province_id;
        private String city_id;
        private String org_contact;

        public String getContact() {
            return contact;
        }

        public String getIs_manager() {
            return is_manager;
        }

        public String getStatus() {
            return status;
        }

        public int getIs_invalid() {
            return is_invalid;
        }

        public String getUser_image() {
            return user_image;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getTeam_name() {
            return team_name;
        }

        public String getTeam_id() {
            return team_id;
        }

        public String getTeam_image() {
            return team_image;
        }

        public String getArea() {
            return area;
        }

        public String getPositions() {
            return positions;
        }

        public String getOne_side_count() {
            return one_side_count;
        }

        public String getIntensity_level() {
            return intensity_level;
        }

        public String getAttendance_time() {
            return attendance_time;
        }

        public String getBegin_date() {
            return begin_date;
        }

        public String getAddress() {
            return address;
        }

        public String getFee_type() {
            return fee_type;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getShow_type() {
            return show_type;
        }

        public VideoBean getVideo() {
            return video;
        }

        /**
         * Returns the field itself, so changes made to the list are seen by every holder of this
         * model.
         */
        public List<String> getPhotos() {
            return photos;
        }

        public List<String> getBrowse_record() {
            return browse_record;
        }

        public int getBrowse_total() {
            return browse_total;
        }

        public String getEngagement_id() {
            return engagement_id;
        }

        public String getRecruit_id() {
            return recruit_id;
        }

        public String getRegion_id() {
            return region_id;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getProvince() {
            return province;
        }

        public String getProvince_id() {
            return province_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getOrg_contact() {
            return org_contact;
        }

        /**
         * Nested video object; all three fields are strings and any of them may be null.
         */
        public static class VideoBean {
            private String big_thumbnail;
            private String video_id;
            private String path;

            public String getBig_thumbnail() {
                return big_thumbnail;
            }

            public String getVideo_id() {
                return video_id;
            }

            public String getPath() {
                return path;
            }
        }
    }
}
