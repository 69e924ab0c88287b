/*
 * Keeps one process-wide list of opened activities, shared through the eagerly created static
 * instance.
 */
package com.calvotro.qingdaofootball.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 保存打开的页面
 */
public class AtyContainer {

    private static final AtyContainer instance = new AtyContainer();
    private final List<Activity> activityStack = new LinkedList<>();

    public static AtyContainer getInstance() {
        return instance;
    }

    /**
     * Before appending, drops every stored activity that is already finishing. Removing through
     * the iterator avoids the ConcurrentModificationException that removing from the list inside
     * this loop would cause.
     */
    public void addActivity(Activity activity) {
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        activityStack.add(activity);
    }
}
