// Stand-in for the CalendarView library: a one-month grid of days; tapping a day in range selects it.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CalendarView extends LinearLayout {

    private final int curYear, curMonth, curDay;
    private int minKey = 0, maxKey = Integer.MAX_VALUE;
    /** The month on screen and the selected day. */
    private int showYear, showMonth, selYear, selMonth, selDay;
    private OnCalendarSelectListener listener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = selYear = showYear = now.get(java.util.Calendar.YEAR);
        curMonth = selMonth = showMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = selDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        build();
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    /** Days outside [min, max] can't be selected. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minKey = key(minYear, minMonth, minDay);
        maxKey = key(maxYear, maxMonth, maxDay);
        build();
    }

    /**
     * The smoothScroll flag is ignored here and in scrollToPre and scrollToNext, which redraw the
     * month at once; the library animates its month pager when the flag is true.
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        select(year, month, day, false);
    }

    /**
     * Months change only through these calls in this stub, while the library also lets the user
     * swipe between months.
     */
    public void scrollToPre(boolean smoothScroll) {
        showMonth(showMonth == 1 ? showYear - 1 : showYear, showMonth == 1 ? 12 : showMonth - 1);
    }

    public void scrollToNext(boolean smoothScroll) {
        showMonth(showMonth == 12 ? showYear + 1 : showYear, showMonth == 12 ? 1 : showMonth + 1);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    /** Turning to another month selects its first day in range, if it has one. */
    private void showMonth(int year, int month) {
        int days = daysIn(year, month);
        if (key(year, month, days) < minKey || key(year, month, 1) > maxKey) return;
        int day = 1;
        while (key(year, month, day) < minKey) day++;
        select(year, month, day, false);
    }

    private void select(int year, int month, int day, boolean isClick) {
        showYear = year;
        showMonth = month;
        Calendar calendar = new Calendar(year, month, day);
        int k = key(year, month, day);
        if (k < minKey || k > maxKey) {
            build();
            if (isClick && listener != null) listener.onCalendarOutOfRange(calendar);
            return;
        }
        selYear = year;
        selMonth = month;
        selDay = day;
        build();
        if (listener != null) listener.onCalendarSelect(calendar, isClick);
    }

    /** Rows of seven days (Sunday first) for the month on screen. */
    private void build() {
        removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.set(showYear, showMonth - 1, 1);
        int lead = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = daysIn(showYear, showMonth);
        LinearLayout row = null;
        for (int cell = 0; cell < lead + days || cell % 7 != 0; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 24, 0, 24);
            final int day = cell - lead + 1;
            if (day >= 1 && day <= days) {
                tv.setText(String.valueOf(day));
                int k = key(showYear, showMonth, day);
                boolean selected = showYear == selYear && showMonth == selMonth && day == selDay;
                tv.setTextColor(selected ? Color.WHITE : k < minKey || k > maxKey ? Color.LTGRAY : Color.DKGRAY);
                if (selected) tv.setBackgroundColor(Color.rgb(0, 160, 72));
                tv.setOnClickListener(v -> select(showYear, showMonth, day, true));
            }
            row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private static int daysIn(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private static int key(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
