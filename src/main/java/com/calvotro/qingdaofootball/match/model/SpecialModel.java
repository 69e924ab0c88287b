/*
 * Holds a reply whose result wraps a list of entries, each pairing a special_id with a logo
 * string. Only getters exist, so callers read these values but never set them.
 */
package com.calvotro.qingdaofootball.match.model;

import java.util.List;

public class SpecialModel {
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
            private String special_id;
            private String logo;

            public String getSpecial_id() {
                return special_id;
            }

            public String getLogo() {
                return logo;
            }
        }
    }
}
