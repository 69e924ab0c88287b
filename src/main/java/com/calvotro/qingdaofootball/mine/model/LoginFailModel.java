package com.calvotro.qingdaofootball.mine.model;

/** Gson model of a failed request; errno 401 means the login has expired. */
public class LoginFailModel {

    private int errno;

    public int getErrno() {
        return errno;
    }
}
