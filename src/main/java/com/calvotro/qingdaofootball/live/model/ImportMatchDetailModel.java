/*
 * Holds a nested data tree with no logic beyond getters and setters. The root carries an int errno
 * and a list of ResultBean. Each ResultBean carries its own fields and a list of RealRoundBean,
 * and each RealRoundBean carries a list of MatchesBean. Each MatchesBean can hold a further list
 * of the lowercase `matches` class, which has no list field, so the tree stops there. Apart from
 * errno, every scalar is a String, so callers must parse any numeric-looking values themselves.
 */
package com.calvotro.qingdaofootball.live.model;

import java.util.List;

/**
 * Root of the tree; a newly constructed instance has errno 0 and a null result list until the
 * setters or a field-filling mapper assign them.
 */
public class ImportMatchDetailModel {

    /**
     * Plain int, so it reads 0 when never set; a value of 0 from a filled instance cannot be told
     * apart from an unset one.
     */
    private int errno;
    /**
     * Null until assigned; code that walks the tree must check for that before iterating.
     */
    private List<ResultBean> result;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it is visible through this
     * model.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One entry of the root result list; its own fields are flat Strings, and its rounds hang off
     * real_round.
     */
    public static class ResultBean {

        /**
         * Kept as a String; comparing it to a number needs parsing, and Integer.parseInt throws
         * NumberFormatException on null or non-digit text.
         */
        private String competition_phase_id;
        private String competition_id;
        /**
         * Held as text; ordering entries by this field as Strings puts "10" before "2", so a
         * numeric order needs parsing first.
         */
        private String phase_order;
        private String phase_name;
        private String phase_type;
        /**
         * Both counts are Strings, so arithmetic on them needs Integer.parseInt, which throws on
         * null or empty values.
         */
        private String team_count;
        private String rank_count;
        /**
         * Separate from the rules field of RealRoundBean; nothing here copies one into the other.
         */
        private String rules;
        private String step;
        /**
         * Null until set; each entry is a RealRoundBean, which holds its own list of matches.
         */
        private List<RealRoundBean> real_round;

        public String getCompetition_phase_id() {
            return competition_phase_id;
        }

        public void setCompetition_phase_id(String competition_phase_id) {
            this.competition_phase_id = competition_phase_id;
        }

        /**
         * A RealRoundBean also has its own competition_id, and nothing in these classes keeps the
         * two values equal.
         */
        public String getCompetition_id() {
            return competition_id;
        }

        public void setCompetition_id(String competition_id) {
            this.competition_id = competition_id;
        }

        public String getPhase_order() {
            return phase_order;
        }

        public void setPhase_order(String phase_order) {
            this.phase_order = phase_order;
        }

        public String getPhase_name() {
            return phase_name;
        }

        public void setPhase_name(String phase_name) {
            this.phase_name = phase_name;
        }

        public String getPhase_type() {
            return phase_type;
        }

        public void setPhase_type(String phase_type) {
            this.phase_type = phase_type;
        }

        public String getTeam_count() {
            return team_count;
        }

        public void setTeam_count(String team_count) {
            this.team_count = team_count;
        }

        public String getRank_count() {
            return rank_count;
        }

        public void setRank_count(String rank_count) {
            this.rank_count = rank_count;
        }

        public String getRules() {
            return rules;
        }

        public void setRules(String rules) {
            this.rules = rules;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }

        /**
         * Returns the stored list object, not a copy.
         */
        public List<RealRoundBean> getReal_round() {
            return real_round;
        }

        public void setReal_round(List<RealRoundBean> real_round) {
            this.real_round = real_round;
        }

        /**
         * One entry of real_round; it groups a list of MatchesBean under its own fields.
         */
        public static class RealRoundBean {

            private String competition_real_round_id;
            private String competition_id;
            /**
             * Nothing in these classes links this to the parent's competition_phase_id; any match
             * between them comes only from the data.
             */
            private String phase_id;
            private String twins_id;
            /**
             * A String like the other order fields, so text sorting orders "10" before "9".
             */
            private String round_order;
            private String round_name;
            private String rules;
            /**
             * Null until set; holds MatchesBean entries.
             */
            private List<MatchesBean> matches;

            public String getCompetition_real_round_id() {
                return competition_real_round_id;
            }

            public void setCompetition_real_round_id(String competition_real_round_id) {
                this.competition_real_round_id = competition_real_round_id;
            }

            public String getCompetition_id() {
                return competition_id;
            }

            public void setCompetition_id(String competition_id) {
                this.competition_id = competition_id;
            }

            public String getPhase_id() {
                return phase_id;
            }

            public void setPhase_id(String phase_id) {
                this.phase_id = phase_id;
            }

            public String getTwins_id() {
                return twins_id;
            }

            public void setTwins_id(String twins_id) {
                this.twins_id = twins_id;
            }

            public String getRound_order() {
                return round_order;
            }

            public void setRound_order(String round_order) {
                this.round_order = round_order;
            }

            public String getRound_name() {
                return round_name;
            }

            public void setRound_name(String round_name) {
                this.round_name = round_name;
            }

            public String getRules() {
                return rules;
            }

            public void setRules(String rules) {
                this.rules = rules;
            }

            /**
             * Returns the stored list itself, so callers share it with this model.
             */
            public List<MatchesBean> getMatches() {
                return matches;
            }

            public void setMatches(List<MatchesBean> matches) {
                this.matches = matches;
            }

            /**
             * One entry of a RealRoundBean's matches; it has all the fields of the inner `matches`
             * class plus group_name and a further nested list.
             */
            public static class MatchesBean {

                private String match_id;
                private String match_index;
                private String home_team_name;
                private String home_team_image;
                private String away_team_name;
                private String away_team_image;
                /**
                 * Stored as raw text; any date handling must parse it, since this class does no
                 * conversion.
                 */
                private String begin_time;
                private String stadium;
                /**
                 * A String rather than a boolean, so checks on it compare text, and a null value
                 * fails equals when called on it.
                 */
                private String can_choose;
                private String err_info;
                private String new_round_id;
                private String away_clothes_color;
                private String home_clothes_color;
                /**
                 * Present only at this level; the inner `matches` class has no such field.
                 */
                private String group_name;
                private String live_id;
                /**
                 * The element type is the nested lowercase class `matches`, which shares its name
                 * with this field; inside MatchesBean, `List<matches>` resolves to that class.
                 */
                private List<matches> matches;

                public String getMatch_id() {
                    return match_id;
                }

                public void setMatch_id(String match_id) {
                    this.match_id = match_id;
                }

                /**
                 * The accessor order differs from the field order; this has no effect on
                 * behaviour.
                 */
                public String getHome_clothes_color() {
                    return home_clothes_color;
                }

                public void setHome_clothes_color(String home_clothes_color) {
                    this.home_clothes_color = home_clothes_color;
                }

                public String getAway_clothes_color() {
                    return away_clothes_color;
                }

                public void setAway_clothes_color(String away_clothes_color) {
                    this.away_clothes_color = away_clothes_color;
                }

                public String getNew_round_id() {
                    return new_round_id;
                }

                public void setNew_round_id(String new_round_id) {
                    this.new_round_id = new_round_id;
                }


                public String getMatch_index() {
                    return match_index;
                }

                public void setMatch_index(String match_index) {
                    this.match_index = match_index;
                }

                public String getHome_team_name() {
                    return home_team_name;
                }

                public void setHome_team_name(String home_team_name) {
                    this.home_team_name = home_team_name;
                }

                public String getHome_team_image() {
                    return home_team_image;
                }

                public void setHome_team_image(String home_team_image) {
                    this.home_team_image = home_team_image;
                }

                public String getAway_team_name() {
                    return away_team_name;
                }

                public void setAway_team_name(String away_team_name) {
                    this.away_team_name = away_team_name;
                }

                public String getAway_team_image() {
                    return away_team_image;
                }

                public void setAway_team_image(String away_team_image) {
                    this.away_team_image = away_team_image;
                }

                public String getBegin_time() {
                    return begin_time;
                }

                public void setBegin_time(String begin_time) {
                    this.begin_time = begin_time;
                }

                public String getStadium() {
                    return stadium;
                }

                public void setStadium(String stadium) {
                    this.stadium = stadium;
                }

                public String getCan_choose() {
                    return can_choose;
                }

                public void setCan_choose(String can_choose) {
                    this.can_choose = can_choose;
                }

                public String getErr_info() {
                    return err_info;
                }

                public void setErr_info(String err_info) {
                    this.err_info = err_info;
                }

                public String getGroup_name() {
                    return group_name;
                }

                public void setGroup_name(String group_name) {
                    this.group_name = group_name;
                }

                public String getLive_id() {
                    return live_id;
                }

                public void setLive_id(String live_id) {
                    this.live_id = live_id;
                }

                /**
                 * Returns the stored nested list, or null if it was never set.
                 */
                public List<matches> getMatches() {
                    return matches;
                }

                public void setMatches(List<matches> matches) {
                    this.matches = matches;
                }

                /**
                 * Innermost level of the tree: the same match fields as MatchesBean minus
                 * group_name, and no list field, so nothing nests further below it.
                 */
                public static class matches{

                    private String match_id;
                    private String match_index;
                    private String home_team_name;
                    private String home_team_image;
                    private String away_team_name;
                    private String away_team_image;
                    private String begin_time;
                    private String stadium;
                    /**
                     * Text, like its counterpart one level up; comparisons must be made on
                     * strings.
                     */
                    private String can_choose;
                    private String err_info;
                    private String new_round_id;
                    private String away_clothes_color;
                    private String home_clothes_color;
                    /**
                     * Same name as MatchesBean's live_id, but a separate field on each object.
                     */
                    private String live_id;

                    public String getMatch_id() {
                        return match_id;
                    }

                    public void setMatch_id(String match_id) {
                        this.match_id = match_id;
                    }

                    public String getHome_clothes_color() {
                        return home_clothes_color;
                    }

                    public void setHome_clothes_color(String home_clothes_color) {
                        this.home_clothes_color = home_clothes_color;
                    }

                    public String getAway_clothes_color() {
                        return away_clothes_color;
                    }

                    public void setAway_clothes_color(String away_clothes_color) {
                        this.away_clothes_color = away_clothes_color;
                    }

                    public String getNew_round_id() {
                        return new_round_id;
                    }

                    public void setNew_round_id(String new_round_id) {
                        this.new_round_id = new_round_id;
                    }


                    public String getMatch_index() {
                        return match_index;
                    }

                    public void setMatch_index(String match_index) {
                        this.match_index = match_index;
                    }

                    public String getHome_team_name() {
                        return home_team_name;
                    }

                    public void setHome_team_name(String home_team_name) {
                        this.home_team_name = home_team_name;
                    }

                    public String getHome_team_image() {
                        return home_team_image;
                    }

                    public void setHome_team_image(String home_team_image) {
                        this.home_team_image = home_team_image;
                    }

                    public String getAway_team_name() {
                        return away_team_name;
                    }

                    public void setAway_team_name(String away_team_name) {
                        this.away_team_name = away_team_name;
                    }

                    public String getAway_team_image() {
                        return away_team_image;
                    }

                    public void setAway_team_image(String away_team_image) {
                        this.away_team_image = away_team_image;
                    }

                    public String getBegin_time() {
                        return begin_time;
                    }

                    public void setBegin_time(String begin_time) {
                        this.begin_time = begin_time;
                    }

                    public String getStadium() {
                        return stadium;
                    }

                    public void setStadium(String stadium) {
                        this.stadium = stadium;
                    }

                    public String getCan_choose() {
                        return can_choose;
                    }

                    public void setCan_choose(String can_choose) {
                        this.can_choose = can_choose;
                    }

                    public String getErr_info() {
                        return err_info;
                    }

                    public void setErr_info(String err_info) {
                        this.err_info = err_info;
                    }

                    /**
                     * Returns the raw String with no default, so null comes back when the value
                     * was never set.
                     */
                    public String getLive_id() {
                        return live_id;
                    }

                    public void setLive_id(String live_id) {
                        this.live_id = live_id;
                    }
                }
            }
        }
    }
}
