/*
 * Holds a list of aRole entries for sign-up people, each with role details and the people listed
 * under that role. It has only plain accessors, so a caller or JSON mapper fills it and a view
 * reads it back.
 */
package com.calvotro.qingdaofootball.match.sign.model;

import java.util.List;

public class SignUpPeopleModel {
    /**
     * Package-private, like the aRole fields, so classes in this package can read or write it
     * directly, without the getters.
     */
    List<aRole> aRoles;

    public List<aRole> getaRoles() {
        return aRoles;
    }

    public void setaRoles(List<aRole> aRoles) {
        this.aRoles = aRoles;
    }

    /**
     * Every attribute is a String, including count and is_open, so callers must parse them before
     * any numeric or true/false test.
     */
    public static class aRole {
        String role_name;
        String role_key;
        String count;
        String is_open;
        /**
         * Reuses the nested people type from NewSignUpModel, so a change to that type changes what
         * each role's list holds here too.
         */
        List<NewSignUpModel.result.join_users.people.list> list;

        public List<NewSignUpModel.result.join_users.people.list> getList() {
            return list;
        }

        public void setList(List<NewSignUpModel.result.join_users.people.list> list) {
            this.list = list;
        }

        public String getRole_name() {
            return role_name;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public String getRole_key() {
            return role_key;
        }

        public void setRole_key(String role_key) {
            this.role_key = role_key;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getIs_open() {
            return is_open;
        }

        public void setIs_open(String is_open) {
            this.is_open = is_open;
        }
    }
}
