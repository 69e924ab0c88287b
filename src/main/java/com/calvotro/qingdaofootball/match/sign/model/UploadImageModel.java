/*
 * Reads an image upload reply: errno as an int, which reads 0 when the key is absent, and the
 * server's tmp_path string.
 */
package com.calvotro.qingdaofootball.match.sign.model;

public class UploadImageModel {
    private int errno;
    private ResultBean result;

    public int getErrno() {
        return errno;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String tmp_path;

        public String getTmp_path() {
            return tmp_path;
        }
    }
}
