/*
 * Holds the response for a team's submit step. It has an int errno plus a result with team
 * details, sign-up counts, share data and two lists of participants. The participant lists use one
 * type, Bean, for both submitted and waiting players, so one row layout can read either list. The
 * fields keep the snake_case names of their keys, and all state sits in plain fields behind
 * getters and setters, with no checks or derived values.
 */
package com.calvotro.qingdaofootball.match.sign.model;

import java.util.List;

public class ToSubmitModel {

    /**
     * A primitive int, so a response without errno leaves it at 0 and does not leave it null.
     */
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

    /**
     * The counts mix types. sign_count and wait_count are Strings and are null when absent.
     * pending, adopt, reject and remaining are ints and fall back to 0. A caller doing arithmetic
     * must parse the first two.
     */
    public static class ResultBean {

        private String team_id;
        private String team_name;
        private String team_image;
        /**
         * Kept as text even though it is a count, so a value such as "12" must go through
         * Integer.parseInt before it can be compared with the int counts below.
         */
        private String sign_count;
        private String wait_count;
        /**
         * A missing key and a real zero both give 0, so this field alone cannot tell them apart.
         */
        private int pending_count;
        private int adopt_count;
        private int reject_count;
        private int remaining_count;
        /**
         * The field type and its nested class share the name share_info, so the accessors spell
         * out the full ToSubmitModel.ResultBean.share_info to name the type.
         */
        private share_info share_info;
        /**
         * Holds the participants already submitted. wait_participants uses the same Bean type, so
         * one entry can move between the two lists without conversion.
         */
        private List<Bean> submit_participants;
        private List<Bean> wait_participants;
        /**
         * A separate list of boxed Integers that is not tied by index to submit_participants; any
         * match between the two is up to the caller.
         */
        private List<Integer> submit_player_numbers;

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getTeam_image() {
            return team_image;
        }

        public void setTeam_image(String team_image) {
            this.team_image = team_image;
        }

        public List<Bean> getSubmit_participants() {
            return submit_participants;
        }

        public void setSubmit_participants(List<Bean> submit_participants) {
            this.submit_participants = submit_participants;
        }

        public List<Bean> getWait_participants() {
            return wait_participants;
        }

        public void setWait_participants(List<Bean> wait_participants) {
            this.wait_participants = wait_participants;
        }

        public List<Integer> getSubmit_player_numbers() {
            return submit_player_numbers;
        }

        public void setSubmit_player_numbers(List<Integer> submit_player_numbers) {
            this.submit_player_numbers = submit_player_numbers;
        }

        public String getSign_count() {
            return sign_count;
        }

        public void setSign_count(String sign_count) {
            this.sign_count = sign_count;
        }

        public String getWait_count() {
            return wait_count;
        }

        public void setWait_count(String wait_count) {
            this.wait_count = wait_count;
        }

        public int getPending_count() {
            return pending_count;
        }

        public void setPending_count(int pending_count) {
            this.pending_count = pending_count;
        }

        public int getAdopt_count() {
            return adopt_count;
        }

        public void setAdopt_count(int adopt_count) {
            this.adopt_count = adopt_count;
        }

        public int getReject_count() {
            return reject_count;
        }

        public void setReject_count(int reject_count) {
            this.reject_count = reject_count;
        }

        public int getRemaining_count() {
            return remaining_count;
        }

        public void setRemaining_count(int remaining_count) {
            this.remaining_count = remaining_count;
        }

        public ToSubmitModel.ResultBean.share_info getShare_info() {
            return share_info;
        }

        public void setShare_info(ToSubmitModel.ResultBean.share_info share_info) {
            this.share_info = share_info;
        }

        /**
         * Holds the share target as plain strings: path, title, content and image URL. Its fields
         * are package-private, so package code can bypass the accessors.
         */
        public static class share_info {

            String path;
            String title;
            String content;
            String img_url;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }
        }

        /**
         * Holds one participant row. Most flags (is_foreigner, is_selected, is_leader, is_ban,
         * can_delete) are ints that read 0 when missing, while state and is_checked are Strings
         * that read null.
         */
        public static class Bean {

            private String user_id;
            private String name;
            /**
             * Used as a flag by its name, but any int is stored, so a test should say which value
             * it means rather than assume only 0 and 1 occur.
             */
            private int is_foreigner;
            private String big_head_img;
            private String age_tag;
            private String age_color;
            /**
             * An int, while is_checked lower down is a String, so the two selection-like flags
             * need different comparisons.
             */
            private int is_selected;
            private String error_info;
            private int is_leader;
            private int is_ban;
            private int can_delete;
            /**
             * An int that defaults to 0 when absent, so 0 cannot be told apart from "no number
             * assigned" by this field alone.
             */
            private int player_number;
            private String state;
            private String is_checked;

            public int getIs_ban() {
                return is_ban;
            }

            public void setIs_ban(int is_ban) {
                this.is_ban = is_ban;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getIs_foreigner() {
                return is_foreigner;
            }

            public void setIs_foreigner(int is_foreigner) {
                this.is_foreigner = is_foreigner;
            }

            public String getBig_head_img() {
                return big_head_img;
            }

            public void setBig_head_img(String big_head_img) {
                this.big_head_img = big_head_img;
            }

            public String getAge_tag() {
                return age_tag;
            }

            public void setAge_tag(String age_tag) {
                this.age_tag = age_tag;
            }

            public String getAge_color() {
                return age_color;
            }

            public void setAge_color(String age_color) {
                this.age_color = age_color;
            }

            public String getError_info() {
                return error_info;
            }

            public void setError_info(String error_info) {
                this.error_info = error_info;
            }

            public int getPlayer_number() {
                return player_number;
            }

            public void setPlayer_number(int player_number) {
                this.player_number = player_number;
            }

            public String getIs_checked() {
                return is_checked;
            }

            public void setIs_checked(String is_checked) {
                this.is_checked = is_checked;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public int getIs_selected() {
                return is_selected;
            }

            public void setIs_selected(int is_selected) {
                this.is_selected = is_selected;
            }

            public int getIs_leader() {
                return is_leader;
            }

            public void setIs_leader(int is_leader) {
                this.is_leader = is_leader;
            }

            public int getCan_delete() {
                return can_delete;
            }

            public void setCan_delete(int can_delete) {
                this.can_delete = can_delete;
            }
        }
    }
}
