/*
 * Describes the time layout of a match: result holds an overtime marker, a list of periods with
 * start, end and stoppage times, and home and away player lists typed as
 * SquadPlayersModel.result.players. No field is assigned here, so the lists stay null unless
 * filled from outside.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

public class StageTimeModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * This is a String rather than a boolean, so callers must compare its text to decide.
         */
        private String has_overtime;
        private List<StepsBean> steps;
        private List<SquadPlayersModel.result.players> home_players;
        private List<SquadPlayersModel.result.players> away_players;

        public String getHas_overtime() {
            return has_overtime;
        }

        public List<StepsBean> getSteps() {
            return steps;
        }

        public List<SquadPlayersModel.result.players> getHome_players() {
            return home_players;
        }

        public List<SquadPlayersModel.result.players> getAway_players() {
            return away_players;
        }

        public static class StepsBean {
            /**
             * These are plain ints that default to 0 when unset, so a missing time and a real zero
             * look the same.
             */
            private int start_time;
            private int end_time;
            private int stoppage_time;

            public int getStart_time() {
                return start_time;
            }

            public int getEnd_time() {
                return end_time;
            }

            public int getStoppage_time() {
                return stoppage_time;
            }
        }
    }
}
