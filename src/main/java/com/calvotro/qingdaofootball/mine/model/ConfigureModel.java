/*
 * Holds a configuration response as Gson fills it: a top-level errno code plus a nested ResultBean
 * of settings. Each field is named exactly like its JSON key, so renaming a field silently drops
 * that value. Keys missing from the JSON leave ints at 0 and references at null. The verification
 * activity in this document reads only customer_service_phone and customer_service_time from it.
 */
package com.calvotro.qingdaofootball.mine.model;

import java.util.List;

public class ConfigureModel {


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

    public static class ResultBean {


        /**
         * A list rather than one string; the verification activity uses only element 0 and keeps
         * its own default number when the list is empty.
         */
        private List<String> customer_service_phone;
        private String customer_service_time;
        private String help_doc_url;
        private String download_qr;
        /**
         * Kept as an int flag, so a missing key reads as 0, the same as an explicit 0.
         */
        private int is_grey_theme;

        public int getIs_grey_theme() {
            return is_grey_theme;
        }

        public void setIs_grey_theme(int is_grey_theme) {
            this.is_grey_theme = is_grey_theme;
        }

        public String getCustomer_service_time() {
            return customer_service_time;
        }

        public void setCustomer_service_time(String customer_service_time) {
            this.customer_service_time = customer_service_time;
        }

        public String getHelp_doc_url() {
            return help_doc_url;
        }

        public void setHelp_doc_url(String help_doc_url) {
            this.help_doc_url = help_doc_url;
        }

        public List<String> getCustomer_service_phone() {
            return customer_service_phone;
        }

        public void setCustomer_service_phone(List<String> customer_service_phone) {
            this.customer_service_phone = customer_service_phone;
        }

        public String getDownload_qr() {
            return download_qr;
        }

        public void setDownload_qr(String download_qr) {
            this.download_qr = download_qr;
        }


    }
}
