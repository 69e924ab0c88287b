/*
 * Wraps a response in three levels: an int errno, a ResultDTO, and inside it a list of DataDTO
 * rows, one per result. Each row mixes int fields (ids, state, type and several mode or flag
 * values) with String fields (names, images, scores, date and time), all exposed through
 * one-to-one getters and setters with no logic. To reach a row a reader goes through getResult,
 * then getData, then an index, and each of the first two steps can yield null when the matching
 * setter was never called.
 */
package com.calvotro.qingdaofootball.live.model;

import java.util.List;

/**
 * 搜索比赛响应
 */
public class SearchLiveDetailModel {

    /**
     * A primitive int, so 0 is both the default and any explicitly set 0.
     */
    private int errno;
    /**
     * Null until setResult runs; the data list inside it is a second level that can also be null.
     */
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
         * Returned and stored by reference without copying, so edits made through getData alter
         * this model.
         */
        private List<DataDTO> data;

        public List<DataDTO> getData() {
            return data;
        }

        public void setData(List<DataDTO> data) {
            this.data = data;
        }

        /**
         * Int fields default to 0 when unset and String fields to null, so an unset id looks like
         * id 0 and an unset score reads as null rather than an empty string.
         */
        public static class DataDTO {

            private int id;
            private int competition_id;
            private String site_name;
            /**
             * Scores are Strings, not numbers, so comparing or summing them needs parsing by the
             * caller, and a null or non-numeric value would make Integer.parseInt throw.
             */
            private String home_score;
            private String away_score;
            /**
             * An int code with no named constants here, and 0 doubles as the unset value, so a row
             * that never had its state set is indistinguishable from state 0.
             */
            private int state;
            private int target_type;
            /**
             * start_time, date and time are three separate raw Strings; none is derived from
             * another here, so they can disagree if set inconsistently.
             */
            private String start_time;
            private String date;
            private String time;
            private String competition_name;
            private String home_short_name;
            private String away_short_name;
            private int live_model;
            private String home_image;
            private String away_image;
            private int video_file_state;
            private String live_name;
            /**
             * Penalty scores are stored apart from home_score and away_score and are never
             * combined with them here.
             */
            private String home_penalty_score;
            private String away_penalty_score;
            /**
             * with_highlights and with_video are ints rather than booleans; nothing here limits
             * them to 0 and 1, so callers choose which values count as present.
             */
            private int with_highlights;
            private int with_video;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getLive_name() {
                return live_name;
            }

            public void setLive_name(String live_name) {
                this.live_name = live_name;
            }

            public int getTarget_type() {
                return target_type;
            }

            public void setTarget_type(int target_type) {
                this.target_type = target_type;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public int getLive_model() {
                return live_model;
            }

            public void setLive_model(int live_model) {
                this.live_model = live_model;
            }

            public int getVideo_file_state() {
                return video_file_state;
            }

            public void setVideo_file_state(int video_file_state) {
                this.video_file_state = video_file_state;
            }

            public String getHome_short_name() {
                return home_short_name;
            }

            public void setHome_short_name(String home_short_name) {
                this.home_short_name = home_short_name;
            }

            public int getCompetition_id() {
                return competition_id;
            }

            public void setCompetition_id(int competition_id) {
                this.competition_id = competition_id;
            }

            public String getAway_short_name() {
                return away_short_name;
            }

            public void setAway_short_name(String away_short_name) {
                this.away_short_name = away_short_name;
            }

            public String getHome_score() {
                return home_score;
            }

            public void setHome_score(String home_score) {
                this.home_score = home_score;
            }

            public String getAway_score() {
                return away_score;
            }

            public void setAway_score(String away_score) {
                this.away_score = away_score;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getCompetition_name() {
                return competition_name;
            }

            public void setCompetition_name(String competition_name) {
                this.competition_name = competition_name;
            }

            public String getSite_name() {
                return site_name;
            }

            public void setSite_name(String site_name) {
                this.site_name = site_name;
            }

            public String getHome_image() {
                return home_image;
            }

            public void setHome_image(String home_image) {
                this.home_image = home_image;
            }

            public String getAway_image() {
                return away_image;
            }

            public void setAway_image(String away_image) {
                this.away_image = away_image;
            }


            public String getHome_penalty_score() {
                return home_penalty_score;
            }

            public void setHome_penalty_score(String home_penalty_score) {
                this.home_penalty_score = home_penalty_score;
            }

            public String getAway_penalty_score() {
                return away_penalty_score;
            }

            public void setAway_penalty_score(String away_penalty_score) {
                this.away_penalty_score = away_penalty_score;
            }

            public int getWith_highlights() {
                return with_highlights;
            }

            public void setWith_highlights(int with_highlights) {
                this.with_highlights = with_highlights;
            }

            public int getWith_video() {
                return with_video;
            }

            public void setWith_video(int with_video) {
                this.with_video = with_video;
            }
        }
    }
}
