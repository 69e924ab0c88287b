/*
 * Two entries both marked "#" compare as equal. All other pairs use String.compareTo on
 * sortLetters, which orders uppercase letters alphabetically.
 */
package com.calvotro.qingdaofootball.view.dialog.adapter;

import com.calvotro.qingdaofootball.view.dialog.model.SortModel;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"#"（非字母开头）排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        boolean other1 = o1.getSortLetters().equals("#");
        boolean other2 = o2.getSortLetters().equals("#");
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
