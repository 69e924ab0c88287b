/*
 * Shows a bottom sheet with two wheels, hours 00–23 and minutes in steps of five, and reports the
 * chosen pair to a listener when OK is tapped. The constructor stores the requested hour and
 * minute and builds everything at once. A negative value means "start from the current time". The
 * hour and minute fields are the shared state: the initial selection writes them, each wheel's
 * selection listener overwrites them by parsing the picked label, and the OK handler reads them.
 * The dialog does not dismiss itself on OK, so the listener decides when to close it.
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

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 功能描述：计划直播-时间选择器
 **/
public class PlanLiveTimeDialog extends Dialog {

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 标题
     */
    private String title;

    /**
     * 小时
     */
    private int hour;

    /**
     * 分钟
     */
    private int minute;

    /**
     * Clock time read during setup. nowMinute is advanced in place while searching for the next
     * five-minute mark, and nowHour may move forward an hour.
     */
    private int nowHour;
    private int nowMinute;

    /**
     * 确定按钮
     */
    private TextView tv_ok;

    /**
     * 计划直播时间对话框事件对象
     */
    private PlanLiveTimeDialogListener planLiveTimeDialogListener;

    /**
     * 构造方法
     *
     * @param context                    上下文
     * @param title                      标题
     * @param hour                       小时
     * @param minute                     分钟
     * @param planLiveTimeDialogListener 计划直播时间对话框事件对象
     */
    public PlanLiveTimeDialog(Context context, String title, int hour, int minute, PlanLiveTimeDialogListener planLiveTimeDialogListener) {
        super(context, R.style.bottom_dialog);
        this.mContext = context;
        this.title = title;
        this.hour = hour;
        this.minute = minute;
        this.planLiveTimeDialogListener = planLiveTimeDialogListener;
        // The whole view, including the initial wheel positions, is built here, so the hour and
        // minute passed in are used at construction time.
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        //获得窗口布局
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.plan_live_time_dialog, null);
        //添加窗口布局
        setContentView(contentView);
        // Cancel only dismisses; the listener is not called.
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ((TextView) contentView.findViewById(R.id.tv_title)).setText(title);
        tv_ok = contentView.findViewById(R.id.tv_ok);
        //延迟执行
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The OK listener is attached only after the 800 ms delay, so taps in the first
                // 800 ms after construction do nothing.
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the latest values held in hour and minute, which stay at the
                        // initial selection until a wheel is moved.
                        planLiveTimeDialogListener.onCallBackDate(hour, minute);
                    }
                });
            }
        }, 800);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        //设置选中的文字颜色
        style.selectedTextColor = Color.parseColor("#333333");
        //设置选中的文字大小
        style.selectedTextSize = 20;
        //设置未选中的文字颜色
        style.textColor = Color.parseColor("#C8D1DC");
        //设置未选中的文字大小
        style.textSize = 16;
        //设置背景
        style.backgroundColor = Color.parseColor("#f8f8f8");

        WheelView wheelView_hour = contentView.findViewById(R.id.hour);
        WheelView wheelView_minute = contentView.findViewById(R.id.minute);

        wheelView_hour.setStyle(style);
        wheelView_hour.setWheelSize(5);
        wheelView_minute.setStyle(style);
        wheelView_minute.setWheelSize(5);

        Calendar calendar = Calendar.getInstance();
        //小时
        nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        //分钟
        nowMinute = calendar.get(Calendar.MINUTE);

        wheelView_hour.setWheelAdapter(new MyWheelAdapter(mContext));
        wheelView_hour.setWheelData(getHourData());
        // Recorded before hour is overwritten below, so the minute search can tell a
        // caller-supplied hour from a defaulted one.
        boolean hourGiven = hour >= 0;
        if (hour < 0) {
            // Hour labels sit at the index equal to their value, so the hour itself is the wheel
            // position.
            wheelView_hour.setSelection(nowHour);
            hour = nowHour;
        } else {
            wheelView_hour.setSelection(hour);
        }
        wheelView_hour.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Labels are zero-padded, so "07" parses to 7.
                hour = Integer.parseInt(o.toString());
            }
        });
        wheelView_minute.setWheelAdapter(new MyWheelAdapter(mContext));
        wheelView_minute.setWheelData(getMinuteData());
        if (minute < 0) {
            // Already on a five-minute mark, e.g. 14:35, so the matching label (index 7) is
            // selected directly.
            if (nowMinute % 5 == 0) {
                for (int i = 0; i < getMinuteData().size(); i++) {
                    if (nowMinute == Integer.parseInt(getMinuteData().get(i))) {
                        wheelView_minute.setSelection(i);
                        minute = nowMinute;
                        break;
                    }
                }
            } else {
                // Steps forward one minute at a time. A mark is reached within five steps, and the
                // sixth covers the wrap past 55. Example: 14:52 becomes 53, 54, 55 and selects 55.
                for (int i = 0; i < 6; i++) {
                    nowMinute = nowMinute + 1;
                    //55分钟+
                    if (nowMinute > 55) {
                        // Past 55 there is no later mark this hour, so the selection moves to 00
                        // of the next hour; 23:57 becomes 00:00 through the modulo. If the caller
                        // gave an hour, that hour is kept and only the minute resets.
                        nowMinute = 0;
                        nowHour = hourGiven ? hour : (nowHour + 1) % 24;
                        wheelView_hour.setSelection(nowHour);
                        hour = nowHour;
                        minute = 0;
                        wheelView_minute.setSelection(0);
                        break;
                    }
                    if (nowMinute % 5 == 0) {
                        for (int j = 0; j < getMinuteData().size(); j++) {
                            if (nowMinute == Integer.parseInt(getMinuteData().get(j))) {
                                minute = nowMinute;
                                wheelView_minute.setSelection(j);
                                break;
                            }
                        }
                        // Leaves the outer loop once a mark has been selected.
                        break;
                    }
                }
            }
        } else {
            // Minutes step by 5, so a minute like 07 is first rounded down to 05 to match an item.
            minute = minute - minute % 5;
            for (int i = 0; i < getMinuteData().size(); i++) {
                if (minute == Integer.parseInt(getMinuteData().get(i))) {
                    wheelView_minute.setSelection(i);
                    break;
                }
            }
        }
        wheelView_minute.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Keeps minute in step with the wheel; every label is a multiple of five.
                minute = Integer.parseInt(o.toString());
            }
        });
        //设置屏幕外点击无效
        setCanceledOnTouchOutside(false);
        // Anchored to the bottom edge, as wide as the screen, with a height of 280 converted by
        // Util.dip2px.
        Window window = getWindow();
        if (window != null) {
            //设置 window 的位置与手机屏幕底部对齐
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            //设置对话框的高度
            lp.height = Util.dip2px(mContext, 280);
            //设置对话框的宽度
            lp.width = dm.widthPixels;
            window.setAttributes(lp);
        }
    }

    /**
     * 获取小时数据
     */
    private ArrayList<String> getHourData() {
        // Returns "00" to "23". The list index equals the hour, which the setSelection calls rely
        // on.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            if (i < 10) {
                list.add("0" + String.valueOf(i));
            } else {
                list.add(String.valueOf(i));
            }
        }
        return list;
    }

    /**
     * 获取分钟数据
     */
    private ArrayList<String> getMinuteData() {
        // Returns the 12 labels "00", "05" … "55". Index i holds minute 5 × i, so index 11 is 55.
        // The list is rebuilt on every call, including inside the search loops.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            if (i % 5 == 0) {
                if (i < 10) {
                    list.add("0" + String.valueOf(i));
                } else {
                    list.add(String.valueOf(i));
                }
            }
        }
        return list;
    }

    /**
     * 计划直播时间对话框事件对象
     */
    public interface PlanLiveTimeDialogListener {
        /**
         * 回调方法
         *
         * @param hour   小时
         * @param minute 分钟
         */
        void onCallBackDate(int hour, int minute);
    }
}
