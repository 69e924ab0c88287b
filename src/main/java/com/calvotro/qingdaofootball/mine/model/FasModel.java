/*
 * Lists selectable fa entries as a top-level array, and each entry carries fa_base_id, name and an
 * is_selected string.
 */
package com.calvotro.qingdaofootball.mine.model;

import java.util.List;

/** Gson model of the associations to choose from; is_selected is set locally. */
public class FasModel {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String is_selected;
        private String fa_base_id;
        private String name;

        public String getIs_selected() {
            return is_selected;
        }

        /**
         * Changes only this entry and clears is_selected on no other entry, so the caller must
         * keep a single choice itself.
         */
        public void setIs_selected(String is_selected) {
            this.is_selected = is_selected;
        }

        public String getFa_base_id() {
            return fa_base_id;
        }

        public String getName() {
            return name;
        }
    }
}
