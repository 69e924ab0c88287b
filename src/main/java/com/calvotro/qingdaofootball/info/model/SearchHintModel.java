package com.calvotro.qingdaofootball.info.model;

import java.util.List;

/** Gson model of the search hints for the typed text. */
public class SearchHintModel {

    private List<String> result;

    public List<String> getResult() {
        return result;
    }
}
