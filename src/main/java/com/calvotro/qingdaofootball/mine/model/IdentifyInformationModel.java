/*
 * Holds the identity record under result. It has state and error_info strings, card_code_type and
 * id_card_code, real_name, gender, nationality, birthday, and the image paths big_head_img,
 * card_img_front and card_img_bg. Update_infoBean repeats only real_name and the three image
 * fields, so card data, gender, nationality and birthday each have just one value to read.
 */
package com.calvotro.qingdaofootball.mine.model;

/** Gson model of the user's identity information and any pending change. */
public class IdentifyInformationModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Kept as a raw string, and this class defines no mapping of its values, so comparisons
         * must use the exact text sent.
         */
        private String state;
        private String error_info;
        private String card_code_type;
        private String gender;
        private String big_head_img;
        private String card_img_front;
        private String card_img_bg;
        /**
         * Null when the response has no update_info object, so check it before reading the nested
         * fields.
         */
        private Update_infoBean update_info;
        private String real_name;
        private String id_card_code;
        private String nationality;
        private String birthday;

        public String getState() {
            return state;
        }

        public String getError_info() {
            return error_info;
        }

        public String getCard_code_type() {
            return card_code_type;
        }

        public String getGender() {
            return gender;
        }

        public String getBig_head_img() {
            return big_head_img;
        }

        public String getCard_img_front() {
            return card_img_front;
        }

        public String getCard_img_bg() {
            return card_img_bg;
        }

        public Update_infoBean getUpdate_info() {
            return update_info;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getId_card_code() {
            return id_card_code;
        }

        public String getNationality() {
            return nationality;
        }

        public String getBirthday() {
            return birthday;
        }

        /**
         * Its fields share names with the outer ones but are read separately, so an outer getter
         * never falls back to these values or the reverse.
         */
        public static class Update_infoBean {
            private String real_name;
            private String big_head_img;
            private String card_img_front;
            private String card_img_bg;

            public String getReal_name() {
                return real_name;
            }

            public String getBig_head_img() {
                return big_head_img;
            }

            public String getCard_img_front() {
                return card_img_front;
            }

            public String getCard_img_bg() {
                return card_img_bg;
            }
        }
    }
}
