/*
 * Maps a list response with Gson: errno at the top, then a ResultDTO holding a total and a list of
 * DataDTO records, each of which may nest one BelongDTO. Field names mirror the JSON keys in
 * snake_case and must stay as spelled for Gson to fill them. None of the classes computes or
 * validates anything; each only stores what the parser sets, and absent keys leave 0 or null.
 */
package com.calvotro.qingdaofootball.mine.model;

import java.util.List;

public class RSCommentModel {

    /**
     * Status code from the response; check it before reading result, which stays null if the JSON
     * has no result key.
     */
    private int errno;
    private ResultDTO result;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public ResultDTO getResult() {
        return result;
    }

    public void setResult(ResultDTO result) {
        this.result = result;
    }

    public static class ResultDTO {
        /**
         * Kept apart from data, so it can differ from data.size(); a missing key gives 0 even when
         * the list has entries.
         */
        private int total;
        private List<DataDTO> data;

        public List<DataDTO> getData() {
            return data;
        }

        public void setData(List<DataDTO> data) {
            this.data = data;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One record pairing a group of home_ fields with a group of away_ fields, plus a creation
         * time string and the nested belong object, with belong_id and belong_type stored beside
         * that object rather than inside it.
         */
        public static class DataDTO {

            /**
             * The home_ ids are typed as String while away_id and away_user_id are int, so the two
             * sides cannot be compared without conversion, and a missing away id reads as 0 rather
             * than null.
             */
            private String home_id;
            private String belong_id;
            private int belong_type;
            private String home_user_id;
            private String home_name;
            private String home_image;
            private String home_content;
            private int away_id;
            private int away_user_id;
            private String away_name;
            private String away_content;
            /**
             * Kept as the raw string from the JSON; no date parsing happens in this class.
             */
            private String created_at;
            /**
             * Null when the record's JSON has no belong object, so reading target_id or title
             * through it needs a null check first.
             */
            private BelongDTO belong;

            public String getHome_id() {
                return home_id;
            }

            public void setHome_id(String home_id) {
                this.home_id = home_id;
            }

            public String getBelong_id() {
                return belong_id;
            }

            public void setBelong_id(String belong_id) {
                this.belong_id = belong_id;
            }

            public int getBelong_type() {
                return belong_type;
            }

            public void setBelong_type(int belong_type) {
                this.belong_type = belong_type;
            }

            public String getHome_user_id() {
                return home_user_id;
            }

            public void setHome_user_id(String home_user_id) {
                this.home_user_id = home_user_id;
            }

            public String getHome_name() {
                return home_name;
            }

            public void setHome_name(String home_name) {
                this.home_name = home_name;
            }

            public String getHome_image() {
                return home_image;
            }

            public void setHome_image(String home_image) {
                this.home_image = home_image;
            }

            public String getHome_content() {
                return home_content;
            }

            public void setHome_content(String home_content) {
                this.home_content = home_content;
            }

            public int getAway_id() {
                return away_id;
            }

            public void setAway_id(int away_id) {
                this.away_id = away_id;
            }

            public int getAway_user_id() {
                return away_user_id;
            }

            public void setAway_user_id(int away_user_id) {
                this.away_user_id = away_user_id;
            }

            public String getAway_name() {
                return away_name;
            }

            public void setAway_name(String away_name) {
                this.away_name = away_name;
            }

            public String getAway_content() {
                return away_content;
            }

            public void setAway_content(String away_content) {
                this.away_content = away_content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public BelongDTO getBelong() {
                return belong;
            }

            public void setBelong(BelongDTO belong) {
                this.belong = belong;
            }

            /**
             * Nested object with a target id, title, content and an int release_type; as with the
             * other ints, a missing release_type becomes 0 and cannot be told apart from a real 0.
             */
            public static class BelongDTO {

                private String target_id;
                private String title;
                private String content;


                private int release_type;

                public String getTarget_id() {
                    return target_id;
                }

                public void setTarget_id(String target_id) {
                    this.target_id = target_id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public int getRelease_type() {
                    return release_type;
                }

                public void setRelease_type(int release_type) {
                    this.release_type = release_type;
                }
            }
        }

    }
}
