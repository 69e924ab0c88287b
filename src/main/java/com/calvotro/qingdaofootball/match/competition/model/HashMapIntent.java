package com.calvotro.qingdaofootball.match.competition.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Carries a list of string maps through an Intent or Bundle as one Serializable extra.
 */
public class HashMapIntent implements Serializable {
    private List<Map<String, String>> map;

    public List<Map<String, String>> getMap() {
        return map;
    }

    public void setMap(List<Map<String, String>> map) {
        this.map = map;
    }
}
