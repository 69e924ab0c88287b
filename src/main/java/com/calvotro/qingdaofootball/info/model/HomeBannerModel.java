/*
 * Gson reads the home page's top banners into a list under result.top_banner. Each banner gives an
 * image path and a target, all as read-only strings.
 */
package com.calvotro.qingdaofootball.info.model;

import java.util.List;

/** Gson model of the home page banners; src_type tells what src points to. */
public class HomeBannerModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<TopBannerBean> top_banner;

        public List<TopBannerBean> getTop_banner() {
            return top_banner;
        }

        public static class TopBannerBean {
            /**
             * Kept as a string, so callers compare it as text, not as a number.
             */
            private String src_type;
            private String src;
            private String img_path;

            public String getSrc_type() {
                return src_type;
            }

            public String getSrc() {
                return src;
            }

            public String getImg_path() {
                return img_path;
            }
        }
    }
}
