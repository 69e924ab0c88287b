/*
 * Models a match timeline grouped by phase: result holds a current step number and a list of
 * phases, each phase holds moments, and each moment splits its events into home and away lists.
 * Data runs result, then data (a phase with step_name), then live (one entry per when_happen),
 * then home_live and away_live events. No field is assigned here, so each list may be null when
 * not supplied from outside. The getters hand back the stored list itself, not a copy.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

public class OutsModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * This step is an int while EventBean.step is a String, so comparing the two needs a
         * conversion.
         */
        private int step;
        private List<DataBean> data;

        public int getStep() {
            return step;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String step_name;
            private List<LiveBean> live;

            public String getStep_name() {
                return step_name;
            }

            public List<LiveBean> getLive() {
                return live;
            }

            public static class LiveBean {
                private String when_happen;
                /**
                 * Home and away events share EventBean, so the side comes from the list an event
                 * sits in; each event also has its own team_id.
                 */
                private List<EventBean> home_live;
                private List<EventBean> away_live;

                public String getWhen_happen() {
                    return when_happen;
                }

                public List<EventBean> getHome_live() {
                    return home_live;
                }

                public List<EventBean> getAway_live() {
                    return away_live;
                }

                public static class EventBean {
                    /**
                     * Every identifier here (match, live entry, team and user) is a String rather
                     * than a number.
                     */
                    private String match_id;
                    private String match_live_id;
                    private String team_id;
                    private String user_id;
                    private String nickname;
                    private String player_number;
                    private String type;
                    private String card_type;
                    private String step;

                    public String getMatch_id() {
                        return match_id;
                    }

                    public String getMatch_live_id() {
                        return match_live_id;
                    }

                    public String getTeam_id() {
                        return team_id;
                    }

                    public String getUser_id() {
                        return user_id;
                    }

                    public String getNickname() {
                        return nickname;
                    }

                    public String getPlayer_number() {
                        return player_number;
                    }

                    public String getType() {
                        return type;
                    }

                    public String getCard_type() {
                        return card_type;
                    }

                    public String getStep() {
                        return step;
                    }
                }
            }
        }
    }
}
