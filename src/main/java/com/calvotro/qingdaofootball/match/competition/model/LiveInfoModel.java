/*
 * Holds a nested, data-only snapshot of a match broadcast: an outer envelope with an integer
 * status code and one ResultBean payload, which in turn aggregates team and score data, sponsor
 * logos, share text, live-state counters and penalty records in static nested classes. No member
 * computes, converts or validates anything; each value enters through its setter and comes back
 * unchanged from the matching getter. Object and list fields are stored by reference, so any
 * holder of an instance sees later changes made through another holder. Nothing is synchronized,
 * so an instance shared between threads needs outside coordination.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

/**
 * The outer envelope has two fields. Until its setters are called, errno reads 0 and result reads
 * null, so callers must check result before reading through it.
 */
public class LiveInfoModel {

    /**
     * An int field that was never set reads 0, which cannot be told apart from an explicit 0; the
     * meaning of particular codes is not defined in this class.
     */
    private int errno;
    private ResultBean result;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    /**
     * Returns the stored ResultBean instance itself rather than a copy, so edits made through it
     * change what every other reader of this model sees.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be created as new LiveInfoModel.ResultBean() without an enclosing
     * instance. It declares 45 fields: flat strings and numbers, plus nested objects for match
     * info, sponsors, share data, live state and penalties. Every one of those nested references
     * stays null until its own setter runs.
     */
    public static class ResultBean {

        /**
         * Identifiers are kept as String rather than numbers, so compare them with equals;
         * comparing with == checks object identity and can fail for equal text.
         */
        private String live_id;
        private String match_id;
        private String competition_id;
        private String live_model;
        private String record_id;
        private String show_watermark;
        /**
         * The stream addresses are plain strings with no format check. An empty or null URL is
         * stored as given.
         */
        private String push_url;
        private String play_url;
        private String video_file_url;
        /**
         * Stored as a raw int. Its allowed values are not interpreted here, and an unset field
         * reads 0.
         */
        private int video_file_state;
        /**
         * This field is the size as a String, while video_file_size further down is a float. The
         * two are set independently, so updating one never changes the other.
         */
        private String video_size;
        private int target_type;
        /**
         * The time and date of the live event are kept as unparsed strings; any ordering or
         * arithmetic on them needs a parse step in the caller.
         */
        private String live_time;
        private String live_date;
        /**
         * A plain int counter. No range is enforced, so negative values are stored as given.
         */
        private int hot;
        private String live_name;
        private int state;
        private String instructions;
        private String live_help;
        private String stream_name;
        private String guest_key;
        /**
         * Scores here are Strings, unlike the int scores in penalty_data. A caller that needs
         * numbers must parse them: Integer.parseInt("2") gives 2, but a null or empty score throws
         * NumberFormatException.
         */
        private String home_score;
        private String home_short_name;
        /**
         * Color values are free-form strings; this class fixes no format such as hex or named
         * colors.
         */
        private String home_clothes_color;
        private String home_team_image;
        private String away_short_name;
        private String away_score;
        private String away_clothes_color;
        private String away_team_image;
        /**
         * This capability flag and can_fire are ints, not booleans, so what counts as enabled
         * depends on the value the caller tests for.
         */
        private int can_live;
        /**
         * Declared long rather than int, so it can hold values past Integer.MAX_VALUE
         * (2,147,483,647); for example 3,000,000,000 fits here but would overflow an int.
         */
        private long now_time;
        /**
         * Unlike now_time, the start time is a String. Comparing the two needs a conversion to a
         * common type first.
         */
        private String start_time;
        /**
         * The nested match info repeats some top-level properties, such as the team images and
         * home/away clothes colors. The two copies are stored separately, and nothing keeps them
         * in step.
         */
        private MatchInfoBean match_info;
        private String highlights_file_url;
        private String highlights_size;
        private String round_name;
        private String competition_name;
        /**
         * Both default time lists hold boxed Integer values, so an element may be null, and
         * auto-unboxing a null element into an int throws NullPointerException. Each list also
         * reads null until it is set.
         */
        private List<Integer> default_normal_time;
        private List<Integer> default_add_time;
        /**
         * The sponsor holder itself has a field named sponsors holding the sponsor list, so
         * reaching that list takes getSponsors().getSponsors(), and either step may return null.
         */
        private SponsorsBeanX sponsors;
        private int can_fire;
        /**
         * These three fields share their names with their own nested types. Java decides from
         * context whether a name means the type or the field, so the declarations compile, but the
         * double meaning is easy to misread when editing.
         */
        private share_info share_info;
        private live_state_info live_state_info;
        private penalty_data penalty_data;
        /**
         * A float can hold a fractional size, but it keeps only about seven significant digits, so
         * large byte counts lose precision.
         */
        private float video_file_size;

        public String getShow_watermark() {
            return show_watermark;
        }

        public void setShow_watermark(String show_watermark) {
            this.show_watermark = show_watermark;
        }

        public String getLive_model() {
            return live_model;
        }

        public void setLive_model(String live_model) {
            this.live_model = live_model;
        }

        public String getStream_name() {
            return stream_name;
        }

        public void setStream_name(String stream_name) {
            this.stream_name = stream_name;
        }

        public long getNow_time() {
            return now_time;
        }

        public void setNow_time(long now_time) {
            this.now_time = now_time;
        }

        public List<Integer> getDefault_normal_time() {
            return default_normal_time;
        }

        public void setDefault_normal_time(List<Integer> default_normal_time) {
            this.default_normal_time = default_normal_time;
        }

        public List<Integer> getDefault_add_time() {
            return default_add_time;
        }

        public void setDefault_add_time(List<Integer> default_add_time) {
            this.default_add_time = default_add_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getLive_help() {
            return live_help;
        }

        public void setLive_help(String live_help) {
            this.live_help = live_help;
        }

        public String getInstructions() {
            return instructions;
        }

        public void setInstructions(String instructions) {
            this.instructions = instructions;
        }

        public float getVideo_file_size() {
            return video_file_size;
        }

        public void setVideo_file_size(float video_file_size) {
            this.video_file_size = video_file_size;
        }

        public String getRound_name() {
            return round_name;
        }

        public void setRound_name(String round_name) {
            this.round_name = round_name;
        }

        public String getGuest_key() {
            return guest_key;
        }

        public void setGuest_key(String guest_key) {
            this.guest_key = guest_key;
        }

        /**
         * Returns the penalty object by reference, so null means no penalty data was set, not zero
         * penalties.
         */
        public penalty_data getPenalty_data() {
            return penalty_data;
        }

        /**
         * The parameter shadows both the field and the type of the same name. The this. qualifier
         * is what makes this an assignment to the field; without it the parameter would be
         * assigned to itself and the field would stay null.
         */
        public void setPenalty_data(penalty_data penalty_data) {
            this.penalty_data = penalty_data;
        }

        public share_info getShare_info() {
            return share_info;
        }

        /**
         * Like every setter here, it accepts null and keeps whatever reference it is given.
         */
        public void setShare_info(share_info share_info) {
            this.share_info = share_info;
        }

        public live_state_info getLive_state_info() {
            return live_state_info;
        }

        public void setLive_state_info(live_state_info live_state_info) {
            this.live_state_info = live_state_info;
        }

        public String getCompetition_name() {
            return competition_name;
        }

        public void setCompetition_name(String competition_name) {
            this.competition_name = competition_name;
        }

        public int getVideo_file_state() {
            return video_file_state;
        }

        public void setVideo_file_state(int video_file_state) {
            this.video_file_state = video_file_state;
        }

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public String getCompetition_id() {
            return competition_id;
        }

        public void setCompetition_id(String competition_id) {
            this.competition_id = competition_id;
        }

        public String getRecord_id() {
            return record_id;
        }

        public void setRecord_id(String record_id) {
            this.record_id = record_id;
        }

        public String getPush_url() {
            return push_url;
        }

        public void setPush_url(String push_url) {
            this.push_url = push_url;
        }

        public int getTarget_type() {
            return target_type;
        }

        public void setTarget_type(int target_type) {
            this.target_type = target_type;
        }

        public String getLive_time() {
            return live_time;
        }

        public void setLive_time(String live_time) {
            this.live_time = live_time;
        }

        public String getLive_date() {
            return live_date;
        }

        public void setLive_date(String live_date) {
            this.live_date = live_date;
        }

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public String getLive_name() {
            return live_name;
        }

        public void setLive_name(String live_name) {
            this.live_name = live_name;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getPlay_url() {
            return play_url;
        }

        public void setPlay_url(String play_url) {
            this.play_url = play_url;
        }

        public String getVideo_file_url() {
            return video_file_url;
        }

        public void setVideo_file_url(String video_file_url) {
            this.video_file_url = video_file_url;
        }

        public String getVideo_size() {
            return video_size;
        }

        public void setVideo_size(String video_size) {
            this.video_size = video_size;
        }

        public String getHighlights_file_url() {
            return highlights_file_url;
        }

        public void setHighlights_file_url(String highlights_file_url) {
            this.highlights_file_url = highlights_file_url;
        }

        public String getHighlights_size() {
            return highlights_size;
        }

        public void setHighlights_size(String highlights_size) {
            this.highlights_size = highlights_size;
        }

        public String getHome_short_name() {
            return home_short_name;
        }

        public void setHome_short_name(String home_short_name) {
            this.home_short_name = home_short_name;
        }

        public String getHome_score() {
            return home_score;
        }

        public void setHome_score(String home_score) {
            this.home_score = home_score;
        }

        public String getHome_clothes_color() {
            return home_clothes_color;
        }

        public void setHome_clothes_color(String home_clothes_color) {
            this.home_clothes_color = home_clothes_color;
        }

        public String getHome_team_image() {
            return home_team_image;
        }

        public void setHome_team_image(String home_team_image) {
            this.home_team_image = home_team_image;
        }

        public String getAway_short_name() {
            return away_short_name;
        }

        public void setAway_short_name(String away_short_name) {
            this.away_short_name = away_short_name;
        }

        public String getAway_score() {
            return away_score;
        }

        public void setAway_score(String away_score) {
            this.away_score = away_score;
        }

        public String getAway_clothes_color() {
            return away_clothes_color;
        }

        public void setAway_clothes_color(String away_clothes_color) {
            this.away_clothes_color = away_clothes_color;
        }

        public String getAway_team_image() {
            return away_team_image;
        }

        public void setAway_team_image(String away_team_image) {
            this.away_team_image = away_team_image;
        }

        public int getCan_live() {
            return can_live;
        }

        public void setCan_live(int can_live) {
            this.can_live = can_live;
        }

        /**
         * Returns the nested match info, or null if it was never set; callers chaining getters on
         * it must check for null first.
         */
        public MatchInfoBean getMatch_info() {
            return match_info;
        }

        public void setMatch_info(MatchInfoBean match_info) {
            this.match_info = match_info;
        }

        public int getCan_fire() {
            return can_fire;
        }

        public void setCan_fire(int can_fire) {
            this.can_fire = can_fire;
        }
        /**
         * Hands back the shared sponsor holder, not a copy, so changes to its lists or logos are
         * visible through this ResultBean.
         */
        public SponsorsBeanX getSponsors() {
            return sponsors;
        }

        public void setSponsors(SponsorsBeanX sponsors) {
            this.sponsors = sponsors;
        }

        /**
         * Groups six int counters and flags for the live state. None of them is derived from
         * another, and each unset one reads 0.
         */
        public static class live_state_info {

            private int live_state;
            private int match_state;
            private int live_step;
            /**
             * live_second_time and second_time are separate fields. No relation between them is
             * enforced, so a caller that updates one must update the other itself if the two are
             * meant to agree.
             */
            private int live_second_time;
            private int second_time;
            /**
             * An int flag rather than a boolean, so any value other than the one a caller tests
             * for is treated however that caller decides.
             */
            private int is_rest;

            public int getSecond_time() {
                return second_time;
            }

            public void setSecond_time(int second_time) {
                this.second_time = second_time;
            }

            public int getLive_state() {
                return live_state;
            }

            public void setLive_state(int live_state) {
                this.live_state = live_state;
            }

            public int getMatch_state() {
                return match_state;
            }

            public void setMatch_state(int match_state) {
                this.match_state = match_state;
            }

            public int getLive_step() {
                return live_step;
            }

            public void setLive_step(int live_step) {
                this.live_step = live_step;
            }

            public int getIs_rest() {
                return is_rest;
            }

            public void setIs_rest(int is_rest) {
                this.is_rest = is_rest;
            }

            public int getLive_second_time() {
                return live_second_time;
            }

            public void setLive_second_time(int live_second_time) {
                this.live_second_time = live_second_time;
            }
        }

        /**
         * Four String properties for sharing (title, path, content and image URL), all stored as
         * given with no URL or length check.
         */
        public static class share_info {

            private String title;
            private String path;
            private String content;
            private String img_url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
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
         * Holds full team names, images, kit colors per garment, regular and penalty results, a
         * step counter and an is_sure_data flag for one match. It is separate from the flat team
         * fields in ResultBean.
         */
        public static class MatchInfoBean {

            private String home_team_name;
            private String away_team_name;
            private String home_team_image;
            private String away_team_image;
            private String home_clothes_color;
            private String home_trousers_color;
            private String home_socks_color;
            private String away_clothes_color;
            private String away_trousers_color;
            private String away_socks_color;
            /**
             * Regular results are Strings. They need parsing before any numeric comparison, and a
             * null result stays null.
             */
            private String home_result;
            private String away_result;
            /**
             * The match step is an int whose values are not interpreted here.
             */
            private int step;
            /**
             * An int flag, not a boolean. An unset value reads 0.
             */
            private int is_sure_data;
            /**
             * Penalty results here are Strings, while penalty_data keeps int penalty scores. The
             * class does not reconcile the two, so they can disagree.
             */
            private String home_penalty_result;
            private String away_penalty_result;

            public int getIs_sure_data() {
                return is_sure_data;
            }

            public void setIs_sure_data(int is_sure_data) {
                this.is_sure_data = is_sure_data;
            }

            public String getHome_team_name() {
                return home_team_name;
            }

            public void setHome_team_name(String home_team_name) {
                this.home_team_name = home_team_name;
            }

            public String getAway_team_name() {
                return away_team_name;
            }

            public void setAway_team_name(String away_team_name) {
                this.away_team_name = away_team_name;
            }

            public String getHome_team_image() {
                return home_team_image;
            }

            public void setHome_team_image(String home_team_image) {
                this.home_team_image = home_team_image;
            }

            public String getAway_team_image() {
                return away_team_image;
            }

            public void setAway_team_image(String away_team_image) {
                this.away_team_image = away_team_image;
            }

            public String getHome_clothes_color() {
                return home_clothes_color;
            }

            public void setHome_clothes_color(String home_clothes_color) {
                this.home_clothes_color = home_clothes_color;
            }

            public String getHome_trousers_color() {
                return home_trousers_color;
            }

            public void setHome_trousers_color(String home_trousers_color) {
                this.home_trousers_color = home_trousers_color;
            }

            public String getHome_socks_color() {
                return home_socks_color;
            }

            public void setHome_socks_color(String home_socks_color) {
                this.home_socks_color = home_socks_color;
            }

            public String getAway_clothes_color() {
                return away_clothes_color;
            }

            public void setAway_clothes_color(String away_clothes_color) {
                this.away_clothes_color = away_clothes_color;
            }

            public String getAway_trousers_color() {
                return away_trousers_color;
            }

            public void setAway_trousers_color(String away_trousers_color) {
                this.away_trousers_color = away_trousers_color;
            }

            public String getAway_socks_color() {
                return away_socks_color;
            }

            public void setAway_socks_color(String away_socks_color) {
                this.away_socks_color = away_socks_color;
            }

            public String getHome_result() {
                return home_result;
            }

            public void setHome_result(String home_result) {
                this.home_result = home_result;
            }

            public String getAway_result() {
                return away_result;
            }

            public void setAway_result(String away_result) {
                this.away_result = away_result;
            }

            public String getHome_penalty_result() {
                return home_penalty_result;
            }

            public void setHome_penalty_result(String home_penalty_result) {
                this.home_penalty_result = home_penalty_result;
            }

            public String getAway_penalty_result() {
                return away_penalty_result;
            }

            public void setAway_penalty_result(String away_penalty_result) {
                this.away_penalty_result = away_penalty_result;
            }

            public int getStep() {
                return step;
            }

            public void setStep(int step) {
                this.step = step;
            }
        }

        /**
         * Groups a logo entry, a naming entry and a list of sponsor entries. Each one reads null
         * until its own setter runs.
         */
        public static class SponsorsBeanX {

            private LogoInfoBean logo_info;
            private NamingAgentBean naming_agent;
            /**
             * Held by reference. A list passed to the setter and later changed by the caller
             * changes what this object reports.
             */
            private List<SponsorsBean> sponsors;

            public LogoInfoBean getLogo_info() {
                return logo_info;
            }

            public void setLogo_info(LogoInfoBean logo_info) {
                this.logo_info = logo_info;
            }

            public NamingAgentBean getNaming_agent() {
                return naming_agent;
            }

            public void setNaming_agent(NamingAgentBean naming_agent) {
                this.naming_agent = naming_agent;
            }

            /**
             * Returns the stored list itself, so adding or removing entries through the result
             * changes this object's state.
             */
            public List<SponsorsBean> getSponsors() {
                return sponsors;
            }

            public void setSponsors(List<SponsorsBean> sponsors) {
                this.sponsors = sponsors;
            }

            /**
             * The three nested classes LogoInfoBean, NamingAgentBean and SponsorsBean have the
             * same logo/url shape but are distinct types. An object of one cannot be assigned to a
             * field of another; its two fields must be copied across.
             */
            public static class LogoInfoBean {

                private String logo;
                private String url;

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            /**
             * Same two String fields as the logo entry, kept as a separate type for the naming
             * slot.
             */
            public static class NamingAgentBean {

                private String logo;
                private String url;

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            /**
             * The element type of the sponsor list. An entry may have null logo or url, since
             * nothing here requires them.
             */
            public static class SponsorsBean {

                private String logo;
                private String url;

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }

        /**
         * Holds int penalty totals for each side, per-side lists of String entries, and an ordered
         * list of individual kicks. The totals are stored, not counted from the lists, so they can
         * differ from the list contents.
         */
        public static class penalty_data {

            /**
             * Ints rather than Strings, unlike the main scores, so an unset total reads 0 rather
             * than null.
             */
            private int home_penalty_score;
            private int away_penalty_score;
            /**
             * Per-side penalty entries are kept as Strings, and each list reads null until set.
             */
            private List<String> home_penalty;
            private List<String> away_penalty;
            /**
             * The field has the same name as its element type. Inside this class, penalty_all in a
             * type position means the nested class, and elsewhere it means the field.
             */
            private List<penalty_all> penalty_all;

            public List<penalty_all> getPenalty_all() {
                return penalty_all;
            }

            public void setPenalty_all(List<penalty_all> penalty_all) {
                this.penalty_all = penalty_all;
            }

            public int getHome_penalty_score() {
                return home_penalty_score;
            }

            public void setHome_penalty_score(int home_penalty_score) {
                this.home_penalty_score = home_penalty_score;
            }

            public int getAway_penalty_score() {
                return away_penalty_score;
            }

            public void setAway_penalty_score(int away_penalty_score) {
                this.away_penalty_score = away_penalty_score;
            }

            public List<String> getHome_penalty() {
                return home_penalty;
            }

            public void setHome_penalty(List<String> home_penalty) {
                this.home_penalty = home_penalty;
            }

            public List<String> getAway_penalty() {
                return away_penalty;
            }

            public void setAway_penalty(List<String> away_penalty) {
                this.away_penalty = away_penalty;
            }

            /**
             * One kick record with two String fields. Being static, it can be created without a
             * penalty_data instance.
             */
            public static class penalty_all {

                /**
                 * A String, not a boolean, so turning it into a side takes an explicit test. For
                 * example, Boolean.parseBoolean returns true only for "true" in any letter case,
                 * so "1" would give false.
                 */
                private String is_home_team;
                private String penalty_in;

                public String getIs_home_team() {
                    return is_home_team;
                }

                public void setIs_home_team(String is_home_team) {
                    this.is_home_team = is_home_team;
                }

                /**
                 * The kick outcome is also a String and is stored exactly as given, with no check
                 * on its value.
                 */
                public String getPenalty_in() {
                    return penalty_in;
                }

                public void setPenalty_in(String penalty_in) {
                    this.penalty_in = penalty_in;
                }
            }
        }
    }
}
