/*
 * Holds a response made of an int errno and a result with an fa_name and a date, both kept as raw
 * strings with no parsing or checks. The fields keep snake_case names, so a mapper that matches
 * JSON keys to field names, such as Gson, fills them only from keys spelled exactly the same.
 */
package com.calvotro.qingdaofootball.match.sign.model;

public class BanModel {

    private int errno;
    private ResultDTO result;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public ResultDTO getResult() {
        return result;
    }

    public void setResult(ResultDTO result) {
        this.result = result;
    }

    public static class ResultDTO {

        private String fa_name;
        private String date;

        public String getFa_name() {
            return fa_name;
        }

        public void setFa_name(String fa_name) {
            this.fa_name = fa_name;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
