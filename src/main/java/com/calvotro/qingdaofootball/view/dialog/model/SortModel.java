/*
 * Mutable row ordered by PinyinComparator through sortLetters, carrying an id, a display name and
 * a selection flag stored as a String. Plain getters and setters with no checks.
 */
package com.calvotro.qingdaofootball.view.dialog.model;

public class SortModel {
    private String id;
    private String name;
    private String sortLetters;
    private String isSelect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
}
