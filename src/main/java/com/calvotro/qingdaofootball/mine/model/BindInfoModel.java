/*
 * Carries the phone and telephone strings and a nested third object. Each nested level is null
 * when its key is missing, so readers check getResult and then getThird before going deeper.
 */
package com.calvotro.qingdaofootball.mine.model;

/** Gson model of the account's bound telephone and third-party accounts. */
public class BindInfoModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String phone;
        private String telephone;
        private ThirdBean third;

        public String getPhone() {
            return phone;
        }

        public String getTelephone() {
            return telephone;
        }

        public ThirdBean getThird() {
            return third;
        }

        public static class ThirdBean {
            private String wechat;

            public String getWechat() {
                return wechat;
            }
        }
    }
}
