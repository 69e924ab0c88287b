/*
 * Holds one page of posts as result.data, a list of the nested data class, plus an order_time
 * string sent with the page. Each data entry carries the same kind of fields as the detail model.
 * It adds isShowContact, a nested forums object with a comment count and comment entries, and its
 * own VideoBean. A few fields have setters (isShowContact, user_image, status, contact, the forums
 * total and each comment's nickname and content), so code can change an entry in place after
 * parsing. Gson fills everything else by reflection, and missing keys leave references null and
 * ints 0.
 */
package com.calvotro.qingdaofootball.info.model;

import java.util.List;

/** Gson model of a page of recruit, find-team or engagement posts. */
public class RecruitFindTeamEngagementModel {

    /**
     * Null when the response carries no result; check before reading data.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        /**
         * Entries keep the order of the JSON array; a missing key leaves this null rather than an
         * empty list.
         */
        private List<data> data;
        /**
         * Kept as the string received; this class neither parses nor uses it.
         */
        private String order_time;

        public List<data> getData() {
            return data;
        }

        public String getOrder_time() {
            return order_time;
        }

        /**
         * Each instance is one post in the page.
         */
        public static class data {
            /**
             * Not present in the detail model; its setter lets the parsed value be replaced later.
             */
            private String isShowContact;
            private String user_image;
            private String engagement_id;
            private String recruit_id;
            private String nickname;
            private String created_at;
            private String status;
            /**
             * An int, so a missing key reads as 0.
             */
            private int is_invalid;
            private String is_manager;
            private String region_id;
            private String area;
            private String positions;
            private String one_side_count;
            private String intensity_level;
            private String attendance_time;
            private String contact;
            private String team_name;
            private String team_id;
            private String team_image;
            private String remarks;
            private String begin_time;
            private String address;
            private String longitude;
            private String latitude;
            private String fee_type;
            private String province;
            private String province_id;
            private String city_id;
            private List<String> photos;
            private VideoBean video;
            private String begin_date;
            private String org_contact;
            private String show_type;
            /**
             * Null when the post carries no forums object.
             */
            private forums forums;

            public String getIsShowContact() {
                return isShowContact;
            }

            /**
             * Changes the parsed entry in place; anything holding this entry sees the new value.
             */
            public void setIsShowContact(String isShowContact) {
                this.isShowContact = isShowContact;
            }

            public String getUser_image() {
                return user_image;
            }

            public void setUser_image(String user_image) {
                this.user_image = user_image;
            }

            public String getEngagement_id() {
                return engagement_id;
            }

            public String getRecruit_id() {
                return recruit_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public int getIs_invalid() {
                return is_invalid;
            }

            public String getIs_manager() {
                return is_manager;
            }

            public String getRegion_id() {
                return region_id;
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

            public String getContact() {
                return contact;
            }

            public void setContact(String contact) {
                this.contact = contact;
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

            public String getRemarks() {
                return remarks;
            }

            public String getBegin_time() {
                return begin_time;
            }

            public String getAddress() {
                return address;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getFee_type() {
                return fee_type;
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

            public List<String> getPhotos() {
                return photos;
            }

            public VideoBean getVideo() {
                return video;
            }

            public String getBegin_date() {
                return begin_date;
            }

            public String getOrg_contact() {
                return org_contact;
            }

            public String getShow_type() {
                return show_type;
            }

            public forums getForums() {
                return forums;
            }

            /**
             * Groups a post's comments. data holds the comment entries and total is a separate
             * int, not derived from data's size, so the two agree only if whoever sets them keeps
             * them in step.
             */
            public static class forums {
                private List<forumData> data;
                private int total;

                public List<forumData> getData() {
                    return data;
                }

                public int getTotal() {
                    return total;
                }

                /**
                 * Lets the count change after parsing without touching data; nothing here keeps it
                 * equal to data.size().
                 */
                public void setTotal(int total) {
                    this.total = total;
                }

                /**
                 * One comment: the author's nickname and the text, both writable after parsing.
                 */
                public static class forumData {
                    private String nickname;
                    private String content;

                    public String getNickname() {
                        return nickname;
                    }

                    public void setNickname(String nickname) {
                        this.nickname = nickname;
                    }

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }
                }
            }

            /**
             * A separate type from the detail model's VideoBean, so the two are not
             * interchangeable even though they hold the same three fields.
             */
            public static class VideoBean {
                private String video_id;
                private String path;
                private String big_thumbnail;

                public String getVideo_id() {
                    return video_id;
                }

                public String getPath() {
                    return path;
                }

                public String getBig_thumbnail() {
                    return big_thumbnail;
                }
            }
        }
    }
}
