package com.calvotro.qingdaofootball.info.model;

import java.util.List;

/** Gson model of the saved search keywords. */
public class SearchHistoryModel {

    private List<String> result;

    public List<String> getResult() {
        return result;
    }
}
