/*
 * Holds the current lineup as the string this_lineup and a list of options, each reduced to just a
 * name. Nothing here links this_lineup to any entry in options, so callers have to compare them
 * themselves.
 */
package com.calvotro.qingdaofootball.match.competition.model;

import java.util.List;

public class SquadModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String this_lineup;
        private List<OptionsBean> options;

        public String getThis_lineup() {
            return this_lineup;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public static class OptionsBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
