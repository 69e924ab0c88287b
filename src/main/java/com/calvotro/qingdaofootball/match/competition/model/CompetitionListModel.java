/*
 * Holds a competition-list payload: an error code plus one ResultBean carrying a banner, a child
 * title, an int total, an int has_parent value and a list of DataBean rows, one per competition.
 * Each accessor only reads or overwrites its field, so no call order is needed.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

/**
 * errno defaults to 0 and result to null when never set, so read result only after checking it.
 */
public class CompetitionListModel {

    private int errno;
    private ResultBean result;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String banner;
        private String child_title;
        /**
         * Set on its own and not derived from data; nothing here ties it to data.size().
         */
        private int total;
        /**
         * int, so it reads 0 when never set, the same as an explicit 0.
         */
        private int has_parent;
        /**
         * Null until set; check it before iterating, since an empty list and no list are different
         * states.
         */
        private List<DataBean> data;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getChild_title() {
            return child_title;
        }

        public void setChild_title(String child_title) {
            this.child_title = child_title;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getHas_parent() {
            return has_parent;
        }

        public void setHas_parent(int has_parent) {
            this.has_parent = has_parent;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One competition row: a smaller subset of the detail fields plus is_series and step_text,
         * all held as strings.
         */
        public static class DataBean {
            private String competition_id;
            private String competition_name;
            private String has_mine;
            private String competition_type;
            private String begin_time;
            private String one_side_count;
            private String ad_image;
            private String step;
            private String step_text;
            private String area;
            /**
             * Flag text whose values this class does not define; compare with the literal first so
             * null gives false.
             */
            private String is_series;
            private String can_sign_up;
            private String can_draw_lots;

            public String getHas_mine() {
                return has_mine;
            }

            public void setHas_mine(String has_mine) {
                this.has_mine = has_mine;
            }

            public String getCan_draw_lots() {
                return can_draw_lots;
            }

            public void setCan_draw_lots(String can_draw_lots) {
                this.can_draw_lots = can_draw_lots;
            }

            public String getCan_sign_up() {
                return can_sign_up;
            }

            public void setCan_sign_up(String can_sign_up) {
                this.can_sign_up = can_sign_up;
            }

            public String getCompetition_id() {
                return competition_id;
            }

            public void setCompetition_id(String competition_id) {
                this.competition_id = competition_id;
            }

            public String getCompetition_name() {
                return competition_name;
            }

            public void setCompetition_name(String competition_name) {
                this.competition_name = competition_name;
            }

            public String getCompetition_type() {
                return competition_type;
            }

            public void setCompetition_type(String competition_type) {
                this.competition_type = competition_type;
            }

            public String getOne_side_count() {
                return one_side_count;
            }

            public void setOne_side_count(String one_side_count) {
                this.one_side_count = one_side_count;
            }

            public String getBegin_time() {
                return begin_time;
            }

            public void setBegin_time(String begin_time) {
                this.begin_time = begin_time;
            }

            public String getStep_text() {
                return step_text;
            }

            public void setStep_text(String step_text) {
                this.step_text = step_text;
            }

            public String getStep() {
                return step;
            }

            public void setStep(String step) {
                this.step = step;
            }

            public String getAd_image() {
                return ad_image;
            }

            public void setAd_image(String ad_image) {
                this.ad_image = ad_image;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getIs_series() {
                return is_series;
            }

            public void setIs_series(String is_series) {
                this.is_series = is_series;
            }
        }
    }
}
