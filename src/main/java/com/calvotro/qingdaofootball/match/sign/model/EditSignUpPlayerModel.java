/*
 * Reply of the sign-up participant endpoint, parsed with Gson by the entrant edit screen both when
 * the form loads and after it saves. The load reply supplies properties, and each property becomes
 * one form row. The save reply supplies the entrant's nickname, image, state and checks, which the
 * screen hands back to its caller. Options are the only part the screen writes to, marking which
 * ones are picked.
 */
package com.calvotro.qingdaofootball.match.sign.model;

import java.util.List;

public class EditSignUpPlayerModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * properties is read after the GET. nickname, image, state and check_info are read after the
     * POST and put into the result intent.
     */
    public static class ResultBean {
        private String nickname;
        private String image;
        private String state;
        /**
         * The screen copies each check's name and state into an IntentScheduleSerializable,
         * looping without a null check, so a save reply needs this list even when it is empty.
         */
        private List<CheckInfoBean> check_info;
        private List<PropertiesBean> properties;

        public String getNickname() {
            return nickname;
        }

        public String getImage() {
            return image;
        }

        public String getState() {
            return state;
        }

        public List<CheckInfoBean> getCheck_info() {
            return check_info;
        }

        public List<PropertiesBean> getProperties() {
            return properties;
        }

        public static class CheckInfoBean {
            private String name;
            private String state;

            public String getName() {
                return name;
            }

            public String getState() {
                return state;
            }
        }

        public static class PropertiesBean {
            private String attribute_key;
            private String attribute_name;
            /**
             * "single" or "multiple" makes the row a choice opened in the matching dialog. Any
             * other value, null included, makes it a typed text field.
             */
            private String attribute_type;
            /**
             * For a typed row this fills the text field. For a choice row it lists the picked
             * option values, separated by commas: "1,3" picks the options valued 1 and 3.
             */
            private String attribute_value;
            /**
             * "1" makes the row required: its label gets a leading * and saving stops with a toast
             * while its value is empty.
             */
            private String required;
            /**
             * max and min, in that order, go to the multiple choice dialog; single rows do not use
             * them.
             */
            private int max;
            private int min;
            private List<OptionsBean> options;

            public String getAttribute_key() {
                return attribute_key;
            }

            public String getAttribute_name() {
                return attribute_name;
            }

            public String getAttribute_type() {
                return attribute_type;
            }

            public String getAttribute_value() {
                return attribute_value;
            }

            public String getRequired() {
                return required;
            }

            public int getMax() {
                return max;
            }

            public int getMin() {
                return min;
            }

            public List<OptionsBean> getOptions() {
                return options;
            }

            public static class OptionsBean {
                private String attribute_key;
                private String attribute_name;
                private String attribute_type;
                private String attribute_value;
                private List<String> attribute_img;
                private String required;
                /**
                 * The screen sets this to "1" or "0" from the property's attribute_value. Options
                 * marked "1" give the names shown and the values saved, in option order.
                 */
                private String isSelected;

                public String getAttribute_key() {
                    return attribute_key;
                }

                public void setAttribute_key(String attribute_key) {
                    this.attribute_key = attribute_key;
                }

                public String getAttribute_name() {
                    return attribute_name;
                }

                public void setAttribute_name(String attribute_name) {
                    this.attribute_name = attribute_name;
                }

                public String getAttribute_type() {
                    return attribute_type;
                }

                public void setAttribute_type(String attribute_type) {
                    this.attribute_type = attribute_type;
                }

                public String getAttribute_value() {
                    return attribute_value;
                }

                public void setAttribute_value(String attribute_value) {
                    this.attribute_value = attribute_value;
                }

                public List<String> getAttribute_img() {
                    return attribute_img;
                }

                public void setAttribute_img(List<String> attribute_img) {
                    this.attribute_img = attribute_img;
                }

                public String getRequired() {
                    return required;
                }

                public void setRequired(String required) {
                    this.required = required;
                }

                public String getIsSelected() {
                    return isSelected;
                }

                public void setIsSelected(String isSelected) {
                    this.isSelected = isSelected;
                }
            }
        }
    }
}
