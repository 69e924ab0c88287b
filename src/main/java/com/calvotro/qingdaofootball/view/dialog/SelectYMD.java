/*
 * A bottom dialog with year, month and day wheels that lets the user pick a date in a window
 * starting today, then reports it through SelectYMDListener when the next button is tapped. The
 * constructor stores the initial selection and calls initView, which wires cancel, sizes the
 * window and fills the wheels via initWheelView. The fields selectYear, selectMonth and selectDay
 * hold the running choice. Wheel listeners update them and rebuild the dependent month and day
 * lists, and onClick reads them. Both the next button and the wheel listeners are attached only
 * after timed delays.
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
import java.util.List;
import java.util.Locale;

public class SelectYMD extends Dialog implements View.OnClickListener {
    Context mContext;
    String title;
    /**
     * Current selection, with month and day 1-based; the wheel listeners keep it in sync and
     * onClick sends it as is.
     */
    int selectYear, selectMonth, selectDay;
    /**
     * Today's date, filled in initWheelView before any list is built; every lower bound on months
     * and days comes from these.
     */
    int currentYear, currentMonth, currentDay;
    WheelView yearWheelView, monthWheelView, dayWheelView;
    SelectYMDListener selectYMDListener;
    TextView tv_next;

    public SelectYMD(Context context, String title, int selectYear, int selectMonth, int selectDay, SelectYMDListener selectYMDListener) {
        super(context, R.style.bottom_dialog);
        this.mContext = context;
        this.title = title;
        this.selectYear = selectYear;
        this.selectMonth = selectMonth;
        this.selectDay = selectDay;
        this.selectYMDListener = selectYMDListener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_ymd_layout, null);
        setContentView(view);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        tv_next = view.findViewById(R.id.tv_next);

        // The Handler uses the current thread's looper; the next button gets its listener only
        // after 800 ms, so taps before then do nothing.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setClickLister();
            }
        }, 800);
        initWheelView(view);
        setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            lp.height = Util.dip2px(mContext, 280);
            lp.width = dm.widthPixels;
            window.setAttributes(lp);
        }
    }

    private void initWheelView(View view) {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.selectedTextSize = 20;
        style.textColor = Color.parseColor("#C8D1DC");
        style.textSize = 16;
        style.backgroundColor = Color.parseColor("#f8f8f8");
        //初始化年度的WheelView
        yearWheelView = view.findViewById(R.id.yearWheelView);
        //设置样式
        yearWheelView.setStyle(style);
        //设置滚动条数
        yearWheelView.setWheelSize(5);
        //初始化月份的WheelView
        monthWheelView = view.findViewById(R.id.monthWheelView);
        //设置样式
        monthWheelView.setStyle(style);
        //设置滚动条数
        monthWheelView.setWheelSize(5);
        //初始化天的WheelView
        dayWheelView = view.findViewById(R.id.dayWheelView);
        //设置样式
        dayWheelView.setStyle(style);
        //设置滚动条数
        dayWheelView.setWheelSize(5);
        //获取当前时间，格式为：年-月-日
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date curDate = new Date();
        String currentTime = formatter.format(curDate);
        // Formatting to yyyy-MM-dd and splitting on '-' yields three numeric parts; parseInt drops
        // leading zeros, so a month part "03" becomes 3.
        String[] timeSplit = currentTime.split("-");
        currentYear = Integer.parseInt(timeSplit[0]);
        currentMonth = Integer.parseInt(timeSplit[1]);
        currentDay = Integer.parseInt(timeSplit[2]);
        //获取年数据并设置Adapter
        yearWheelView.setWheelAdapter(new MyWheelAdapter(mContext));
        // The year wheel offers exactly two entries: this year and next year.
        yearWheelView.setWheelData(getYearData());
        // Runs after setWheelData because it positions the wheel by index into the same list
        // getYearData builds; if selectYear is neither year, no selection is made.
        scrollYear();
        //获取月数据与设置Adapter
        monthWheelView.setWheelAdapter(new MyWheelAdapter(mContext));
        // When the initial year is this year, months before the current one are left out; for
        // example, currentMonth 3 gives "03" to "12", ten entries.
        if (currentYear == selectYear) {
            //判断当前年份和选择年份相同时，月份的范围是12月内且不小于当前月份的月份数
            monthWheelView.setWheelData(getMonthData(currentMonth, 12));
            scrollMonth(getMonthData(currentMonth, 12));
        } else {
            //判断当前年份和选择年份不相同时，月份的范围是12月内且不小于选择年份的1月份
            monthWheelView.setWheelData(getMonthData(1, 12));
            scrollMonth(getMonthData(1, 12));
        }
        //获取天数据与设置Adapter
        dayWheelView.setWheelAdapter(new MyWheelAdapter(mContext));
        if (currentYear == selectYear) {
            // Within the current month the list starts at today; for example, currentDay 15 in a
            // 30-day month gives "15" to "30". When selectDay is earlier than today, the inner
            // else lists the whole month instead, so scrollDay can still find the initial day.
            if (currentMonth == selectMonth) {
                //判断当前的年份与选择年份相同，并且当前月份与选择月份相同时，天的范围是当前月份天数内并且不小于当前日期
                if (selectDay >= currentDay) {
                    dayWheelView.setWheelData(getDayData(currentDay, getLastDay(currentYear, currentMonth)));
                    scrollDay(getDayData(currentDay, getLastDay(currentYear, currentMonth)));
                } else {
                    dayWheelView.setWheelData(getDayData(1, getLastDay(selectYear, selectMonth)));
                    scrollDay(getDayData(1, getLastDay(selectYear, selectMonth)));
                }
            } else {
                //判断当前的年份与选择年份相同，当前月份与选择月份不相同时，天的范围是选择月份天数内并且不小于当前选择月份的1日
                dayWheelView.setWheelData(getDayData(1, getLastDay(selectYear, selectMonth)));
                scrollDay(getDayData(1, getLastDay(selectYear, selectMonth)));
            }
        } else {
            //判断当前年份与选择年份不相同时，天的范围是选择月份天数内并且不小于当前选择月份的1日
            dayWheelView.setWheelData(getDayData(1, getLastDay(selectYear, selectMonth)));
            scrollDay(getDayData(1, getLastDay(selectYear, selectMonth)));
        }

        // Wheel listeners are attached after 1200 ms, later than the positioning calls above, so
        // any selection callbacks raised by those initial setSelection calls do not reach the
        // range-rebuilding code.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setOnWheelItemSelectedYear();
                setOnWheelItemSelectedMonth();
                setOnWheelItemSelectedDay();
            }
        }, 1200);
    }

    // 年定位
    private void scrollYear() {
        // Linear search by text; getYearData builds a new list on every call, twice per pass here.
        for (int i = 0; i < getYearData().size(); i++) {
            if (getYearData().get(i).equals(String.valueOf(selectYear))) {
                yearWheelView.setSelection(i);
                return;
            }
        }
    }

    // 月定位
    private void scrollMonth(List<String> monthList) {
        for (int i = 0; i < monthList.size(); i++) {
            // Months are listed zero-padded, so selectMonth is padded the same way before
            // comparing: 5 becomes "05" and 11 stays "11". If the month is not in the list, the
            // wheel keeps its default position.
            if (monthList.get(i).equals(String.valueOf(selectMonth >= 10 ? "" + selectMonth : "0" + selectMonth))) {
                monthWheelView.setSelection(i);
                return;
            }
        }
    }

    //天定位
    private void scrollDay(List<String> dayList) {
        for (int i = 0; i < dayList.size(); i++) {
            // Same padding rule as scrollMonth, so day 7 matches "07".
            if (dayList.get(i).equals(String.valueOf(selectDay >= 10 ? "" + selectDay : "0" + selectDay))) {
                dayWheelView.setSelection(i);
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both ids share this handler; tv_cancel is registered in initView, and tv_next only after
        // the delayed setClickLister.
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_next) {
            // Only reports the values; the dialog stays open, so closing it after a pick is left
            // to the listener.
            selectYMDListener.callBackValue(selectYear, selectMonth, selectDay);
        }
    }

    private void setClickLister() {
        tv_next.setOnClickListener(this);
    }

    private void setOnWheelItemSelectedYear() {
        yearWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Changing the year rebuilds the month list and then the day list, reading
                // whatever the month and day wheels now show back into selectMonth and selectDay.
                selectYear = Integer.parseInt(o.toString());
                if (selectYear > currentYear) {
                    //判断当前选择的年份大于当前年份时，月份的范围从1到当前月份
                    monthWheelView.setWheelData(getMonthData(1, currentMonth));
                    // When the wheel reports no selection item, the previous selectMonth and
                    // selectDay are kept unchanged.
                    if (monthWheelView.getSelectionItem() != null) {
                        selectMonth = Integer.parseInt(monthWheelView.getSelectionItem().toString());
                        //天的范围从1到选择月份天数
                        dayWheelView.setWheelData(getDayData(1, getLastDay(selectYear, selectMonth)));
                        if (dayWheelView.getSelectionItem() != null) {
                            selectDay = Integer.parseInt(dayWheelView.getSelectionItem().toString());
                        }
                    }
                } else {
                    // Any year not greater than currentYear is handled as this year, so months run
                    // from the current month to December.
                    monthWheelView.setWheelData(getMonthData(currentMonth, 12));
                    if (monthWheelView.getSelectionItem() != null) {
                        selectMonth = Integer.parseInt(monthWheelView.getSelectionItem().toString());
                        // Only the current month is cut at today; later months list every day.
                        if (selectMonth > currentMonth) {
                            //判断当前选择的年份等于当前年份并且选择月份大于当前月份时，天的范围从1到选择月的天数
                            dayWheelView.setWheelData(getDayData(1, getLastDay(selectYear, selectMonth)));
                        } else {
                            //天的范围从当前日到选择月的天数
                            dayWheelView.setWheelData(getDayData(currentDay, getLastDay(selectYear, selectMonth)));
                        }
                        if (dayWheelView.getSelectionItem() != null) {
                            selectDay = Integer.parseInt(dayWheelView.getSelectionItem().toString());
                        }
                    }
                }
            }
        });
    }

    private void setOnWheelItemSelectedMonth() {
        monthWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Rebuilds the day list for the chosen month under the same window rules as the
                // year listener.
                selectMonth = Integer.parseInt(o.toString());
                if (selectYear > currentYear) {
                    if (selectMonth < currentMonth) {
                        //天的范围从1到选择月的天数
                        dayWheelView.setWheelData(getDayData(1, getLastDay(selectYear, selectMonth)));
                    } else {
                        // In next year's current month, days stop at today's day number, capped at
                        // the month length; for example, currentDay 31 in a 30-day month gives
                        // "01" to "30".
                        dayWheelView.setWheelData(getDayData(1, Math.min(currentDay, getLastDay(selectYear, selectMonth))));
                    }
                } else {
                    if (selectMonth > currentMonth) {
                        //判断当前选择的年份等于当前年份并且选择月份大于当前月份时，天的范围从1到选择月的天数
                        dayWheelView.setWheelData(getDayData(1, getLastDay(selectYear, selectMonth)));
                    } else {
                        //天的范围从当前日到选择月的天数
                        dayWheelView.setWheelData(getDayData(currentDay, getLastDay(selectYear, selectMonth)));
                    }
                }
                // The day wheel's new selection becomes selectDay; if none is reported, the old
                // day is kept.
                if (dayWheelView.getSelectionItem() != null) {
                    selectDay = Integer.parseInt(dayWheelView.getSelectionItem().toString());
                }
            }
        });
    }

    private void setOnWheelItemSelectedDay() {
        dayWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                selectDay = Integer.parseInt(o.toString());
            }
        });
    }

    // 获取年份数据
    private ArrayList<String> getYearData() {
        ArrayList<String> yearDate = new ArrayList<>();
        // Produces two strings, currentYear and currentYear + 1.
        for (int i = currentYear; i <= currentYear + 1; i++) {
            yearDate.add(String.valueOf(i));
        }
        return yearDate;
    }

    // 获取月份数据
    private ArrayList<String> getMonthData(int start, int end) {
        ArrayList<String> monthDate = new ArrayList<>();
        // Zero-pads single digits so each entry has two characters; (1, 3) gives "01", "02", "03",
        // and start greater than end yields an empty list.
        for (int i = start; i <= end; i++) {
            if (i < 10) {
                monthDate.add("0" + String.valueOf(i));
            } else {
                monthDate.add(String.valueOf(i));
            }
        }
        return monthDate;
    }

    // 获取天数据
    private ArrayList<String> getDayData(int start, int days) {
        ArrayList<String> dayDate = new ArrayList<>();
        // The second argument is the last day included, not a count, so (15, 30) gives 16 entries.
        for (int i = start; i <= days; i++) {
            if (i < 10) {
                dayDate.add("0" + String.valueOf(i));
            } else {
                dayDate.add(String.valueOf(i));
            }
        }
        return dayDate;
    }

    // 判断是否是闰年
    private boolean isLeapYear(int year) {
        boolean flag = false;
        // Gregorian rule: divisible by 400, or by 4 but not by 100; 1900 gives false and 2000
        // gives true.
        if ((year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0)) {
            flag = true;
        }
        return flag;
    }

    // 获取月份的天数
    private int getLastDay(int year, int month) {
        int lastDay;
        // Month is 1-based; any value not matched, including 4, 6, 9, 11 and out-of-range numbers,
        // falls through to 30.
        switch (month) {
            case 2:
                // 判断2月份天数
                lastDay = isLeapYear(year) ? 29 : 28;
                break;
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                lastDay = 31;
                break;
            default:
                lastDay = 30;
                break;
        }

        return lastDay;
    }

    public interface SelectYMDListener {
        /**
         * Receives the numeric year, a month from 1 to 12 and the day of month, without padding.
         */
        void callBackValue(int year, int month, int day);
    }
}
