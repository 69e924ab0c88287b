/*
 * Lists a match's highlight clips: result holds live_highlights entries, each with an id, name,
 * content type, point, file state, file and cover paths, length and an is_save flag. Only is_save
 * and play have setters, so a caller can mark a clip saved or playing on the object in place.
 * getLive_highlights() returns the stored list, so those marks are visible to every holder of it.
 */
package com.calvotro.qingdaofootball.match.model;

import java.util.List;

public class MatchDetailVideoModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<live_highlights> live_highlights;

        public List<live_highlights> getLive_highlights() {
            return live_highlights;
        }

        public static class live_highlights {
            private String live_id;
            private String name;
            private String content_type;
            private String point;
            private String file_state;
            private String file_path;
            private String cover_path;
            private String length;
            /**
             * is_save is a String, not a boolean, so setIs_save stores whatever text the caller
             * uses for the flag.
             */
            private String is_save;
            /**
             * Within this class only setPlay changes this; it is false unless set, so every clip
             * reads as not playing until a caller marks it.
             */
            private boolean play;

            public String getLive_id() {
                return live_id;
            }

            public String getName() {
                return name;
            }

            public String getContent_type() {
                return content_type;
            }

            public String getPoint() {
                return point;
            }

            public String getFile_state() {
                return file_state;
            }

            public String getFile_path() {
                return file_path;
            }

            public String getCover_path() {
                return cover_path;
            }

            public String getLength() {
                return length;
            }

            public String getIs_save() {
                return is_save;
            }

            public void setIs_save(String is_save) {
                this.is_save = is_save;
            }

            public boolean isPlay() {
                return play;
            }

            public void setPlay(boolean play) {
                this.play = play;
            }
        }
    }
}
