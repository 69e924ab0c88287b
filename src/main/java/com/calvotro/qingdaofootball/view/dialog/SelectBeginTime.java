/*
 * Bottom dialog for picking a start date and time: a calendar limited to today through the same
 * day one year later supplies the date, and two wheels supply the hour and the minute in 5-minute
 * steps. The fields year, month, day, hour and minute hold the current pick. The calendar and
 * wheel listeners write into these fields and call setTime to refresh the header and summary text.
 * The confirm button, attached 800 ms after construction, rejects a pick earlier than the device
 * clock; otherwise it passes the five fields to SelectBeginTimeListener and closes. A guide
 * overlay shows until the user touches it, which is recorded in CacheSharedPreferences.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.adapter.MyWheelAdapter;
import com.haibin.calendarview.CalendarView;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class SelectBeginTime extends Dialog implements View.OnClickListener {
    Context mContext;
    CalendarView calendarView;
    ImageView img_last_month, img_next_month;
    TextView tv_year, tv_time, tv_determine;
    /**
     * Current selection, seeded by the constructor and overwritten by the calendar and wheel
     * listeners; the confirm check formats month beside Calendar.MONTH + 1, so it is treated as
     * 1-based.
     */
    int year, month, day, hour, minute;
    WheelView hourWheelView, minuteWheelView;
    SelectBeginTimeListener selectBeginTimeListener;
    NestedScrollView nestedScrollView;
    RelativeLayout rv_guide;

    /**
     * The arguments give the initial selection; initView runs at once, so the dialog is fully
     * built when the constructor returns.
     */
    public SelectBeginTime(Context context, int year, int month, int day, int hour, int minute, SelectBeginTimeListener selectBeginTimeListener) {
        super(context, R.style.bottom_dialog);
        this.mContext = context;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.selectBeginTimeListener = selectBeginTimeListener;
        initView();
    }

    private void initView() {
        // 填充对话框的布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_begin_time_layout, null);
        setContentView(view);
        tv_time = view.findViewById(R.id.tv_time);
        ImageView img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(this);
        img_last_month = view.findViewById(R.id.img_last_month);
        img_last_month.setOnClickListener(this);
        tv_year = view.findViewById(R.id.tv_year);
        img_next_month = view.findViewById(R.id.img_next_month);
        img_next_month.setOnClickListener(this);
        // Order matters: setTime writes to tv_year and tv_time, found above, and
        // hideShowChangeMonthBtn inside initCalendarView needs img_last_month and img_next_month
        // already assigned.
        initCalendarView(view);
        initHourMinuteView(view);
        setTime();

        tv_determine = view.findViewById(R.id.tv_determine);

        // The confirm listener is attached only after 800 ms, so taps on tv_determine before then
        // do nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_determine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //判断时间是否合理，即是否小于当前时间
                        Calendar ca = Calendar.getInstance();
                        int year = ca.get(Calendar.YEAR);    //获取年
                        int month = ca.get(Calendar.MONTH) + 1;  //获取月份，0表示1月份
                        int day = ca.get(Calendar.DAY_OF_MONTH);   //获取天数
                        int hour = ca.get(Calendar.HOUR_OF_DAY);   //获取当前小时
                        int minute = ca.get(Calendar.MINUTE);  //获取分钟
                        // Both strings use the same zero-padded form year-MM-dd HH:mm, e.g. month
                        // 3 and minute 5 become "03" and "05", so the current time and the pick
                        // are formatted alike for Util.compare_date_size.
                        String currentTime = year + "-" + (month < 10 ? "0" + month : month) + "-" +
                                (day < 10 ? ("0" + day) : day) + " " + (hour < 10 ? ("0" + hour) : hour) + ":" + (minute < 10 ? ("0" + minute) : minute);
                        String selectedTime = SelectBeginTime.this.year + "-" + (SelectBeginTime.this.month < 10 ? "0" + SelectBeginTime.this.month : SelectBeginTime.this.month) + "-" +
                                (SelectBeginTime.this.day < 10 ? ("0" + SelectBeginTime.this.day) : SelectBeginTime.this.day) + " " + (SelectBeginTime.this.hour < 10 ? ("0" + SelectBeginTime.this.hour) : SelectBeginTime.this.hour) + ":" + (SelectBeginTime.this.minute < 10 ? ("0" + SelectBeginTime.this.minute) : SelectBeginTime.this.minute);
                        // A result of 1 is treated as the pick being earlier than now: the toast
                        // appears and the dialog stays open for another choice, while any other
                        // result accepts the pick.
                        boolean isMore = Util.compare_date_size(currentTime, selectedTime) == 1;
                        if (isMore) {//小于当前时间
                            ToastUtil.showToast(mContext, "所选时间不能小于当前时间");
                            return;
                        }
                        // The listener receives the stored fields, not the wheel positions, so it
                        // gets whatever the calendar and wheel listeners last wrote.
                        selectBeginTimeListener.callBackValue(SelectBeginTime.this.year, SelectBeginTime.this.month, SelectBeginTime.this.day, SelectBeginTime.this.hour, SelectBeginTime.this.minute);
                        dismiss();
                    }
                });
            }
        }, 800);

        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        // After 500 ms the scroll view jumps to its bottom, bringing the lower part of the layout
        // into view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.fullScroll(View.FOCUS_DOWN);
            }
        },500);

        rv_guide = view.findViewById(R.id.rv_guide);
        // The first touch on the guide hides it and stores "1" so it stays hidden on later
        // openings; returning false leaves the touch unconsumed by this listener.
        rv_guide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                rv_guide.setVisibility(View.GONE);
                new CacheSharedPreferences(mContext).setShowTimeGuide("1");
                return false;
            }
        });

        // The guide appears only while the stored flag differs from "1".
        if (!new CacheSharedPreferences(mContext).getShowTimeGuide().equals("1")) {
            rv_guide.setVisibility(View.VISIBLE);
        }

        //设置点击对话层不能取消 默认是true
        this.setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            //设置对话框停靠在底部
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
            // Full screen width, and screen height minus 88 dp converted to pixels by Util.dip2px,
            // so with bottom gravity a strip at the top of the screen stays uncovered.
            attributes.height = d.heightPixels - Util.dip2px(mContext, 88);
            attributes.width = d.widthPixels;
            dialogWindow.setAttributes(attributes);
        }
    }

    /**
     * 初始化日历控件
     */
    private void initCalendarView(View view) {
        calendarView = view.findViewById(R.id.calendarView);
        hideShowChangeMonthBtn();
        // Selectable dates run from the calendar's current day to the same month and day one year
        // later.
        calendarView.setRange(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay(), calendarView.getCurYear() + 1, calendarView.getCurMonth(), calendarView.getCurDay());
        // Opens on the constructor's date instead of the current month.
        calendarView.scrollToCalendar(year, month, day, true);//滚到指定日期处
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                year = calendar.getYear();
                month = calendar.getMonth();
                day = calendar.getDay();
                hideShowChangeMonthBtn();
                setTime();
            }
        });
    }

    /**
     * 初始化小时和分钟的滚轮
     */
    private void initHourMinuteView(View view) {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.selectedTextSize = 20;
        style.textColor = Color.parseColor("#C8D1DC");
        style.textSize = 16;
        style.backgroundColor = Color.parseColor("#F8F8F8");

        hourWheelView = view.findViewById(R.id.hour);
        hourWheelView.setStyle(style);
        hourWheelView.setWheelSize(5);
        hourWheelView.setWheelAdapter(new MyWheelAdapter(mContext));
        hourWheelView.setWheelData(getHourData());
        // Finds the wheel row whose text equals the zero-padded hour, e.g. hour 7 matches "07" at
        // index 7, so every hour from 0 to 23 finds its row.
        for (int i = 0; i < getHourData().size(); i++) {
            if (getHourData().get(i).equals(String.valueOf((hour < 10 ? ("0" + hour) : hour)))) {
                hourWheelView.setSelection(i);
                break;
            }
        }
        minuteWheelView = view.findViewById(R.id.minute);
        minuteWheelView.setStyle(style);
        minuteWheelView.setWheelSize(5);
        minuteWheelView.setWheelAdapter(new MyWheelAdapter(mContext));
        minuteWheelView.setWheelData(getMinuteData());
        // The minute list holds only multiples of 5, so a start minute such as 7 finds no row. The
        // wheel then keeps its default position while the minute field stays 7 until the user
        // moves the wheel.
        for (int i = 0; i < getMinuteData().size(); i++) {
            if (getMinuteData().get(i).equals(String.valueOf((minute < 10 ? ("0" + minute) : minute)))) {
                minuteWheelView.setSelection(i);
                break;
            }
        }

        // The listeners are attached after 800 ms, so selection events the wheels raise during
        // that time, including any from the setSelection calls above, leave hour and minute
        // unchanged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hourWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position, Object o) {
                        // Wheel items are the zero-padded strings from getHourData and
                        // getMinuteData, which parse back to 0 to 23 and 0 to 55.
                        hour = Integer.parseInt(o.toString());
                        setTime();
                    }
                });

                minuteWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position, Object o) {
                        minute = Integer.parseInt(o.toString());
                        setTime();
                    }
                });
            }
        }, 800);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_close) {
            dismiss();
        } else if (view.getId() == R.id.img_last_month) {
            // These calls only move the calendar page; the fields and the arrow visibility change
            // only through onCalendarSelect.
            calendarView.scrollToPre(true);
        } else if (view.getId() == R.id.img_next_month) {
            calendarView.scrollToNext(true);
        }
    }

    /**
     * 展示或隐藏切换月份按钮
     */
    private void hideShowChangeMonthBtn() {
        // Visibility follows the selected year and month, not the page shown. The back arrow hides
        // when the pick is in the current month, and the forward arrow hides when it is in that
        // month one year ahead, matching the two ends of the range set in initCalendarView.
        if (year == calendarView.getCurYear() && month == calendarView.getCurMonth()) {//如果界面显示的是当前月，隐藏上一个月的按钮
            img_last_month.setVisibility(View.GONE);
        } else {
            img_last_month.setVisibility(View.VISIBLE);
        }

        if (year == calendarView.getCurYear() + 1 && month == calendarView.getCurMonth()) {//如果界面显示的是一年后的当前月，隐藏下一个月的按钮
            img_next_month.setVisibility(View.GONE);
        } else {
            img_next_month.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 日历控件变更后，修改当前显示的年份，同时修改下方显示的时间
     */
    private void setTime() {
        String time_year = year + "年";
        String time_month = (month < 10 ? ("0" + month) : month) + "月";
        String time_day = (day < 10 ? ("0" + day) : day) + "日";
        String hour_str = (hour < 10 ? ("0" + hour) : hour) + ":";
        String minute_str = minute < 10 ? ("0" + minute) : ("" + minute);
        // Joins the labelled date, then the result of Util.getToday for the same date rewritten as
        // year-MM-dd (年 and 月 become "-" and 日 is dropped), then HH:mm. For month 3, day 9, hour 8
        // and minute 5, the parts read "03月", "09日", "08:" and "05".
        String time = time_year + time_month + time_day + " " + Util.getToday(time_year.replace("年", "-") + time_month.replace("月", "-") + time_day.replace("日", "")) + " " + hour_str + minute_str;
        tv_year.setText(String.valueOf(time_year + time_month));
        tv_time.setText(time);
    }

    /**
     * 获取小时的数据
     */
    private ArrayList<String> getHourData() {
        ArrayList<String> list = new ArrayList<>();
        // 24 entries "00" to "23", so each position equals its hour value.
        for (int i = 0; i <= 23; i++) {
            String hour = String.valueOf((i < 10 ? ("0" + i) : i));
            list.add(hour);
        }
        return list;
    }

    /**
     * 获取分钟的数据
     */
    private ArrayList<String> getMinuteData() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            String hour = String.valueOf((i < 10 ? ("0" + i) : i));
            // Keeps 12 entries, "00", "05" up to "55", so a position times 5 gives the minute.
            if (i % 5 == 0) {
                list.add(hour);
            }
        }
        return list;
    }

    /**
     * month arrives in the same form as the month field and the constructor argument.
     */
    public interface SelectBeginTimeListener {
        void callBackValue(int year, int month, int day, int hour, int minute);
    }
}
