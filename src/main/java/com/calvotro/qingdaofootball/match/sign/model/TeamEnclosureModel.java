/*
 * Describes the attachments a team must supply as a list of properties. Each property has a key, a
 * name, a type, a text value, a list of image paths, and required, state and error_info strings.
 * attribute_value is the only field with a setter, so it is the one value that can be replaced on
 * a parsed property.
 */
package com.calvotro.qingdaofootball.match.sign.model;

import java.util.List;

public class TeamEnclosureModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<properties> properties;

        public List<properties> getProperties() {
            return properties;
        }

        public static class properties {
            private String attribute_key;
            private String attribute_name;
            private String attribute_type;
            private String attribute_value;
            private List<String> attribute_img;
            private String required;
            private String state;
            private String error_info;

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

            /**
             * Replaces the value in place, so any holder of the same properties object sees the
             * change.
             */
            public void setAttribute_value(String attribute_value) {
                this.attribute_value = attribute_value;
            }

            public List<String> getAttribute_img() {
                return attribute_img;
            }

            public String getRequired() {
                return required;
            }

            public String getState() {
                return state;
            }

            public String getError_info() {
                return error_info;
            }
        }
    }
}
