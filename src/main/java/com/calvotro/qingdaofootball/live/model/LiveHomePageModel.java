/*
 * Holds result, which gives start_date and end_date strings and a data list. Each data entry is
 * one date string with its list of items. Each item describes one entry with ids and flags as ints
 * and with names, images and scores as strings. Callers walk result.data and then each entry's
 * items, null-checking both lists, since Gson leaves a missing list null. No dates are parsed
 * here; all stay as text.
 */
package com.calvotro.qingdaofootball.live.model;

import java.util.List;

/** Gson model of the live home list, grouped by date. */
public class LiveHomePageModel {

    private ResultDTO result;

    public ResultDTO getResult() {
        return result;
    }

    public static class ResultDTO {
        /**
         * Both bounds stay strings; nothing here checks that start_date precedes end_date or that
         * the dates in data fall between them.
         */
        private String start_date;
        private String end_date;
        private List<DataDTO> data;

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public List<DataDTO> getData() {
            return data;
        }

        /**
         * One group of items under one date string.
         */
        public static class DataDTO {
            private List<ItemsDTO> items;
            private String date;

            public List<ItemsDTO> getItems() {
                return items;
            }

            public String getDate() {
                return date;
            }

            public static class ItemsDTO {
                /**
                 * The ids are ints here, unlike the string ids in most other models, so a missing
                 * value reads as 0, not null.
                 */
                private int id;
                private int target_type;
                private int competition_id;
                private String competition_name;
                private String time;
                /**
                 * with_highlights, with_video and state are ints, so 0 means either an explicit 0
                 * or an absent key.
                 */
                private int with_highlights;
                private int with_video;
                private int state;
                private String home_short_name;
                private String away_short_name;
                private String home_image;
                private String away_image;
                /**
                 * Scores stay strings, so a missing score (null) can be told apart from "0"; parse
                 * them before any arithmetic.
                 */
                private String home_score;
                private String away_score;
                /**
                 * Penalty scores are separate strings and are null when the JSON has none.
                 */
                private String home_penalty_score;
                private String away_penalty_score;
                private String live_name;

                public int getId() {
                    return id;
                }

                public int getTarget_type() {
                    return target_type;
                }

                public int getCompetition_id() {
                    return competition_id;
                }

                public String getCompetition_name() {
                    return competition_name;
                }

                public String getTime() {
                    return time;
                }

                public int getWith_highlights() {
                    return with_highlights;
                }

                public int getWith_video() {
                    return with_video;
                }

                public int getState() {
                    return state;
                }

                public String getHome_short_name() {
                    return home_short_name;
                }

                public String getAway_short_name() {
                    return away_short_name;
                }

                public String getHome_image() {
                    return home_image;
                }

                public String getAway_image() {
                    return away_image;
                }

                public String getHome_score() {
                    return home_score;
                }

                public String getAway_score() {
                    return away_score;
                }

                public String getHome_penalty_score() {
                    return home_penalty_score;
                }

                public String getAway_penalty_score() {
                    return away_penalty_score;
                }

                public String getLive_name() {
                    return live_name;
                }
            }
        }
    }
}
