/*
 * Shows a bottom date picker with three wheels for year, month and day, limited to a window that
 * starts today and runs one year ahead. Today's date is read once in initView. Presets of 0 are
 * replaced by today's values. Each wheel's range is computed from the other wheels' values. The
 * year and month listeners rebuild the lower wheels whenever they change, and the next button
 * reports the current three values to the listener.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.annotation.SuppressLint;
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

public class PlanLiveDateDialog extends Dialog {
    /**
     * Today's year, month and day, set in initView and used as the bounds of every wheel range.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private Context mContext;
    private PlanLiveDateDialogListener planLiveDateDialogListener;
    private String title;
    /**
     * The current pick. On entry, 0 means no preset. After initView they hold real values, are
     * changed by the wheel listeners, and are what next reports.
     */
    private int year_value, month_value, day_value;
    private WheelView month;
    private TextView tv_next;

    public PlanLiveDateDialog(Context context, String title, int year_value, int month_value, int day_value, PlanLiveDateDialogListener planLiveDateDialogListener) {
        super(context, R.style.bottom_dialog);
        mContext = context;
        this.title = title;
        this.year_value = year_value;
        this.month_value = month_value;
        this.day_value = day_value;
        this.planLiveDateDialogListener = planLiveDateDialogListener;
        initView();
    }

    private void initView() {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.plan_live_date_dialog, null);
        setContentView(view);

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);

        tv_next = view.findViewById(R.id.tv_next);
        // The next listener is attached only after 800 ms, so taps before then do nothing. The
        // callback does not dismiss the dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        planLiveDateDialogListener.onCallBackDate(year_value, month_value, day_value);
                    }
                });
            }
        }, 800);


        // Each wheel shows five rows at a time.
        int size = 5;
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");//选中的字体颜色
        style.selectedTextSize = 20;
        style.textColor = Color.parseColor("#C8D1DC");//未选中的字体颜色
        style.textSize = 16;
        style.backgroundColor = Color.parseColor("#f8f8f8");//整个控件的背景色


        WheelView year = view.findViewById(R.id.year);
        month = view.findViewById(R.id.month);
        WheelView day = view.findViewById(R.id.day);
        // 显示的布局
        year.setStyle(style);
        year.setWheelSize(size);
        month.setStyle(style);
        month.setWheelSize(size);
        day.setStyle(style);
        day.setWheelSize(size);

        // Today's parts are found by formatting the current date as yyyy-MM-dd and splitting on
        // the dashes.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateString = formatter.format(new Date());
        String[] split = dateString.split("-");
        currentYear = Integer.parseInt(split[0]);
        currentMonth = Integer.parseInt(split[1]);
        currentDay = Integer.parseInt(split[2]);
        year.setWheelAdapter(new MyWheelAdapter(mContext)); // 文本数据源
        year.setWheelData(getYearData());  // 数据集合
        // 0 means no preset: the first entry is selected and today's value is used. Otherwise the
        // index is the offset from the list's first value. For example, current month 9 with
        // month_value 11 gives index 2 this year, since the month list then starts at the current month.
        if (this.year_value == 0) {
            year.setSelection(0);//滚轮初始位置
            this.year_value = currentYear;
        } else {
            year.setSelection(this.year_value - currentYear);
        }

        month.setWheelAdapter(new MyWheelAdapter(mContext)); // 文本数据源
        // The current year lists months from the current month to 12, and next year lists 1 to the
        // current month. With current month 9, that gives 09–12 or 01–09.
        int monthStart = this.year_value > currentYear ? 1 : currentMonth;
        month.setWheelData(getMonthData(monthStart, this.year_value > currentYear ? currentMonth : 12));  // 数据集合
        if (this.month_value == 0) {
            month.setSelection(0);//滚轮初始位置
            this.month_value = currentMonth;
        } else {
            month.setSelection(this.month_value - monthStart);
        }

        day.setWheelAdapter(new MyWheelAdapter(mContext)); // 文本数据源
        // The opening day list covers the preset year and month, limited as in the listeners below.
        int dayStart = (this.year_value > currentYear || this.month_value > currentMonth) ? 1 : currentDay;
        // Next year stops at today's day number once the month reaches the current month, so the
        // window ends one year after today. Otherwise the list runs to the month's last day.
        int dayEnd = (this.year_value > currentYear && this.month_value >= currentMonth) ? currentDay : getLastDay(this.year_value, this.month_value);
        day.setWheelData(getDayData(dayStart, dayEnd));  // 数据集合
        if (this.day_value == 0) {
            day.setSelection(0);//滚轮初始位置
            this.day_value = currentDay;
        } else {
            day.setSelection(this.day_value - dayStart);
        }

        year.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int i, Object o) {
                // Switching year swaps the month list and reads the month now selected to rebuild
                // the days. The null checks skip the day rebuild when the month wheel has no
                // selection.
                year_value = Integer.parseInt(o.toString());
                if (year_value > currentYear) {
                    month.setWheelData(getMonthData(1, currentMonth));
                    if (month.getSelectionItem() != null) {
                        month_value = Integer.parseInt(month.getSelectionItem().toString());

                        // In next year, an earlier month gets its full length, and the current
                        // month ends at today's day. With current month 9 and day 15, month 09
                        // lists 01–15.
                        day.setWheelData(getDayData(1, month_value < currentMonth ? getLastDay(year_value, month_value) : currentDay));
                    }
                } else {
                    month.setWheelData(getMonthData(currentMonth, 12));
                    if (month.getSelectionItem() != null) {
                        month_value = Integer.parseInt(month.getSelectionItem().toString());
                        // In the current year, a later month starts at day 1, and the current
                        // month starts at today's day.
                        if (month_value > currentMonth) {
                            day.setWheelData(getDayData(1, getLastDay(year_value, month_value)));
                        } else {
                            day.setWheelData(getDayData(currentDay, getLastDay(year_value, month_value)));
                        }
                    }
                }
            }
        });

        month.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int i, Object o) {
                // Month values arrive zero-padded, such as "09"; parseInt reads them as 9.
                month_value = Integer.parseInt(o.toString());
                // The same day bounds as the year listener, recomputed for the month just picked
                // within the year already chosen.
                if (year_value > currentYear) {
                    if (month_value < currentMonth) {
                        day.setWheelData(getDayData(1, getLastDay(year_value, month_value)));
                    } else {
                        day.setWheelData(getDayData(1, currentDay));
                    }
                } else {
                    if (month_value > currentMonth) {
                        day.setWheelData(getDayData(1, getLastDay(year_value, month_value)));
                    } else {
                        day.setWheelData(getDayData(currentDay, getLastDay(year_value, month_value)));
                    }
                }
            }
        });

        day.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int i, Object o) {
                // Only this listener updates day_value; rebuilding the day list in the other
                // listeners does not set it directly.
                day_value = Integer.parseInt(o.toString());
            }
        });

        // Touching outside does not close the sheet; only cancel or other dialog dismissal does.
        setCanceledOnTouchOutside(false);
        //设置图层
        Window window = getWindow();
        if (window != null) {

            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics d = mContext.getResources().getDisplayMetrics();
            // A fixed 280dp tall, full-width sheet at the bottom.
            lp.height = Util.dip2px(mContext, 280);
            lp.width = d.widthPixels;
            window.setAttributes(lp);
        }

    }


    // 获取年份
    private ArrayList<String> getYearData() {
        ArrayList<String> list = new ArrayList();

        // Always exactly two entries: the current year and the next.
        for (int year = currentYear; year <= (currentYear + 1); year++) {
            list.add(String.valueOf(year));
        }

        return list;
    }

    // 获取月份
    private ArrayList<String> getMonthData(int start, int end) {
        ArrayList<String> list = new ArrayList();
        // Pads to two digits, so 3 becomes "03". An empty list results when start is greater than
        // end.
        for (int month = start; month <= end; month++) {
            if (month < 10) {
                list.add("0" + String.valueOf(month));
            } else {
                list.add(String.valueOf(month));
            }
        }
        return list;
    }

    // 获取天数
    private ArrayList<String> getDayData(int currentDay, int endDay) {
        ArrayList<String> list = new ArrayList();
        for (int day = currentDay; day <= endDay; day++) {
            if (day < 10) {
                list.add("0" + String.valueOf(day));
            } else {
                list.add(String.valueOf(day));
            }
        }
        return list;
    }

    /**
     * 判断是否为闰年
     *
     * @param year 年份
     */
    private boolean isLeapYear(int year) {
        int temp = year % 100;
        if ((temp == 0) && (year % 400 == 0)) {
            return true;
        } else if ((temp != 0) && (year % 4 == 0)) {
            return true;
        }
        return false;
    }

    // 获取某一月份对应最后一天
    private int getLastDay(int year, int month) {
        if (month == 2) {
            return isLeapYear(year) ? 29 : 28;
        }

        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
            return 31;
        }

        return 30;
    }

    public interface PlanLiveDateDialogListener {
        void onCallBackDate(int year, int month, int day);
    }
}
