/*
 * Holds two independent lists under result. fas entries carry fa_base_id, logo, name and reg_date,
 * and teams entries carry team_id, image, team_name and area. No field here links one list to the
 * other, so their lengths and order need not match.
 */
package com.calvotro.qingdaofootball.mine.model;

import java.util.List;

/** Gson model of the associations and teams a player is registered in. */
public class FaTeamListModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<FasBean> fas;
        private List<TeamsBean> teams;

        public List<FasBean> getFas() {
            return fas;
        }

        public List<TeamsBean> getTeams() {
            return teams;
        }

        /**
         * Has the same fields as RegisterFaModel.data but is a separate type, so neither can be
         * passed where the other is expected.
         */
        public static class FasBean {
            private String fa_base_id;
            private String logo;
            private String name;
            private String reg_date;

            public String getFa_base_id() {
                return fa_base_id;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public String getReg_date() {
                return reg_date;
            }
        }

        public static class TeamsBean {
            private String team_id;
            private String image;
            private String team_name;
            private String area;

            public String getTeam_id() {
                return team_id;
            }

            public String getImage() {
                return image;
            }

            public String getTeam_name() {
                return team_name;
            }

            public String getArea() {
                return area;
            }
        }
    }
}
