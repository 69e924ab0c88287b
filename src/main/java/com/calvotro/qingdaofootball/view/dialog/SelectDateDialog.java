/*
 * Bottom dialog with three wheels for year, month and day, whose picks go to a SelectDateListener
 * when OK is tapped. The constructor stores the starting values and builds everything in initView,
 * where a zero for any part means that part starts at today's date. The year and month listeners
 * rebuild the month and day lists so they stay in step with each other and stop at today, and the
 * day listener only records the pick. The list builders make zero-padded strings, and getLastDay
 * with isLeapYear decides month length.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.adapter.MyWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 时间选择器
 */

public class SelectDateDialog extends Dialog {

    private Context mContext;
    private SelectDateListener selectDateListener;
    /**
     * Selected date parts. They start as the constructor arguments, initView replaces any zero
     * with today's value, and each wheel listener overwrites its part with the parsed item, so
     * these are exactly what OK reports.
     */
    private int year_value,month_value,day_value;
    private TextView cancel_button,ok_button;
    private int currentYear,currentMonth,currentDay;//当前年月日

    /**
     * Zero for year, month or day means that part uses today. Nonzero values are used as given and
     * become wheel indexes, so the year must be 1970 or later and the month 1-12.
     */
    public SelectDateDialog(Context context, int year,int month,int day,SelectDateListener selectDateListener) {
        super(context, R.style.bottom_dialog);
        mContext = context;
        this.year_value = year;
        this.month_value = month;
        this.day_value = day;
        this.selectDateListener = selectDateListener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_date, null);
        setContentView(view);
        cancel_button = view.findViewById(R.id.cancel_button);
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ok_button = view.findViewById(R.id.ok_button);
        // The OK listener is attached only after a one-second delay, so OK taps in the first
        // second after construction do nothing. After that, OK dismisses and then reports the
        // stored values.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ok_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        selectDateListener.onCallBackDate(year_value,month_value,day_value);
                    }
                });
            }
        },1000);

        WheelView.WheelViewStyle wheelViewStyle = new WheelView.WheelViewStyle();
        wheelViewStyle.selectedTextColor = Color.parseColor("#333333");
        wheelViewStyle.selectedTextSize = 20;
        wheelViewStyle.textColor = Color.parseColor("#C8D1DC");
        wheelViewStyle.textSize = 16;
        wheelViewStyle.backgroundColor = Color.parseColor("#f8f8f8");
        WheelView year = view.findViewById(R.id.year);
        WheelView month = view.findViewById(R.id.month);
        WheelView day = view.findViewById(R.id.day);
        year.setStyle(wheelViewStyle);
        year.setWheelSize(5);
        month.setStyle(wheelViewStyle);
        month.setWheelSize(5);
        day.setStyle(wheelViewStyle);
        day.setWheelSize(5);

        // Today is read by formatting a yyyy-MM-dd string and splitting it on "-". parseInt drops
        // leading zeros, so a month part "09" becomes 9.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = dateFormat.format(new Date());
        String[] date_str = date.split("-");
        currentYear = Integer.parseInt(date_str[0]);
        currentMonth = Integer.parseInt(date_str[1]);
        currentDay = Integer.parseInt(date_str[2]);
        year.setWheelAdapter(new MyWheelAdapter(mContext));
        year.setWheelData(getYearData(currentYear));
        // The year list starts at 1970, so an index is the year minus 1970; a start year of 1995
        // selects index 25.
        if (year_value==0){
            year.setSelection(currentYear-1970);
            year_value = currentYear;
        }else {
            year.setSelection(year_value-1970);
        }
        month.setWheelAdapter(new MyWheelAdapter(mContext));
        month.setWheelData(getMonthData(12));
        // Month items 01..12 sit at indexes 0..11, hence the minus one; the same holds for days
        // below.
        if (month_value==0){
            month.setSelection(currentMonth-1);
            month_value = currentMonth;
        }else {
            month.setSelection(month_value-1);
        }
        day.setWheelAdapter(new MyWheelAdapter(mContext));
        // The first day list takes its length from today's year and month.
        day.setWheelData(getDayData(getLastDay(currentYear,currentMonth)));
        if (day_value==0){
            day.setSelection(currentDay-1);
            day_value = currentDay;
        }else {
            day.setSelection(day_value-1);
        }

        // A past year gets all 12 months, and days run to the full length of the stored month. The
        // current year shows months only up to today's, and if the stored month is today's or
        // later, days only up to today. For example, if today is day 17 of month 5 and month 5 is
        // stored, picking the current year gives months 01-05 and days 01-17.
        year.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int i, Object o) {
                year_value = Integer.parseInt(o.toString());
                if (year_value<currentYear){
                    month.setWheelData(getMonthData(12));
                    day.setWheelData(getDayData(getLastDay(year_value,month_value)));
                }else {
                    month.setWheelData(getMonthData(currentMonth));
                    if (month_value<currentMonth){
                        day.setWheelData(getDayData(getLastDay(year_value,month_value)));
                    }else {
                        day.setWheelData(getDayData(currentDay));
                    }
                }
            }
        });
        // Uses the same capping as the year listener but rebuilds only the day list. A past month
        // gets its full length from getLastDay, so month 2 of a leap year gives 29 days.
        month.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int i, Object o) {
                month_value = Integer.parseInt(o.toString());
                if (year_value<currentYear){
                    day.setWheelData(getDayData(getLastDay(year_value,month_value)));
                }else {
                    if (month_value<currentMonth){
                        day.setWheelData(getDayData(getLastDay(year_value,month_value)));
                    }else {
                        day.setWheelData(getDayData(currentDay));
                    }
                }
            }
        });
        day.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int i, Object o) {
                day_value = Integer.parseInt(o.toString());
            }
        });

        // Touching outside does not close the dialog. The window sits at the bottom at full screen
        // width, with its height from Util.dip2px for 280.
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            DisplayMetrics dm;
            dm = mContext.getResources().getDisplayMetrics();
            params.height = Util.dip2px(mContext,280);
            params.width = dm.widthPixels;
            dialogWindow.setAttributes(params);
        }
    }

    /**
     * Yields "1970" through the given year inclusive, one item per year.
     */
    private ArrayList<String> getYearData(int currentYear) {
        ArrayList<String> year = new ArrayList<>();
        for (int i = 1970; i <= currentYear; i++) {
            year.add(String.valueOf(i));
        }
        return year;
    }

    /**
     * Items 01..n, with a leading zero below 10. The listeners pass 12 for a full year or today's
     * month for the current year.
     */
    private ArrayList<String> getMonthData(int currentMonth) {
        ArrayList<String> month = new ArrayList<>();
        for (int i = 1; i <= currentMonth; i++) {
            if (i<10){
                month.add("0"+String.valueOf(i));
            }else {
                month.add(String.valueOf(i));
            }
        }
        return month;
    }

    /**
     * Same padding for days 01..lastDay. Callers pass either getLastDay or today's day as the
     * bound.
     */
    private ArrayList<String> getDayData(int lastDay) {
        ArrayList<String> day = new ArrayList<>();
        for (int i = 1; i <= lastDay; i++) {
            if (i<10){
                day.add("0"+String.valueOf(i));
            }else {
                day.add(String.valueOf(i));
            }
        }
        return day;
    }

    /**
     * 判断是否闰年
     */
    private boolean isLeapYear(int year) {
        // Century years count only when divisible by 400, other years when divisible by 4, so 2000
        // and 2024 are leap years and 1900 is not.
        return (year % 100 == 0 && year % 400 == 0)
                || (year % 100 != 0 && year % 4 == 0);
    }

    /**
     * Month is 1-based. Any value that is neither February nor one of the listed 31-day months,
     * including 0 or 13, falls through to 30.
     */
    private int getLastDay(int year, int month) {
        int lastDay = 0;

        if (month == 2) {// 如果是2月
            lastDay = isLeapYear(year) ? 29 : 28;
        } else if (month == 1 || month == 3 || month == 5 || month == 7
                || month == 8 || month == 10 || month == 12) {
            lastDay = 31;
        } else {
            lastDay = 30;
        }
        return lastDay;
    }


    /**
     * Receives year, month (1-12) and day as ints, after OK has dismissed the dialog.
     */
    public interface SelectDateListener{
        void onCallBackDate(int year,int month,int day);
    }

}
