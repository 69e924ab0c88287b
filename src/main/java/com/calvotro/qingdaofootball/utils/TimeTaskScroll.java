/*
 * Drives a looping draw animation in a ListView. The constructor installs an adapter that repeats
 * the given strings over and over as centered text rows. Each run of this TimerTask happens on the
 * Timer's thread and only posts a 2 px smooth scroll to the main thread. Scheduling it at a fixed
 * period therefore gives a steady upward crawl.
 */
package com.calvotro.qingdaofootball.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.TimerTask;

/**
 * 抽签动画：列表循环显示 list 的内容，每次执行向上滚动一点
 */
public class TimeTaskScroll extends TimerTask {

    private final ListView listView;
    /**
     * Timer threads must not touch views, so run hands the scroll to the main looper through this
     * handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            listView.smoothScrollBy(2, 0);
        }
    };

    public TimeTaskScroll(final Context context, ListView listView, final List<String> list) {
        this.listView = listView;
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Integer.MAX_VALUE rows make the list practically endless; an empty list reports
                // zero rows, so getItem never takes a modulo by zero.
                return list.isEmpty() ? 0 : Integer.MAX_VALUE;
            }

            @Override
            public Object getItem(int position) {
                // Positions wrap around the list: with 3 names, position 7 shows list.get(1).
                return list.get(position % list.size());
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows only get new text; centering and 8 dp vertical padding are set
                // once, when a row is created.
                TextView textView = (TextView) convertView;
                if (textView == null) {
                    textView = new TextView(context);
                    textView.setGravity(Gravity.CENTER);
                    int padding = Util.dip2px(context, 8);
                    textView.setPadding(0, padding, 0, padding);
                }
                textView.setText((String) getItem(position));
                return textView;
            }
        });
    }

    @Override
    public void run() {
        handler.post(scroll);
    }
}
