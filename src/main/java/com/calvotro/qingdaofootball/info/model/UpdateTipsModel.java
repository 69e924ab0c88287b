/*
 * Holds the update check answer under result as four strings: a change log, a download URL, the
 * update field and a version code. The update field and the code both stay strings, so any
 * comparison needs parsing by the caller.
 */
package com.calvotro.qingdaofootball.info.model;

/** Gson model of the app update check. */
public class UpdateTipsModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String update_log;
        private String download_url;
        private String update;
        private String version_code;

        public String getUpdate_log() {
            return update_log;
        }

        public String getDownload_url() {
            return download_url;
        }

        public String getUpdate() {
            return update;
        }

        public String getVersion_code() {
            return version_code;
        }
    }
}
