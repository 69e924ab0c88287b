/*
 * Bottom dialog, titled by the caller, for picking an hour and a five-minute step. Before
 * reporting, it checks the combined date and time against the current clock. Year, month and day
 * come from the constructor and never change here; only hour and minute follow the wheels. OK
 * builds two yyyy-MM-dd HH:mm strings for Util.compare_date_size, shows a toast on a result of 1,
 * and otherwise hands hour and minute to the listener. Both OK and the wheel listeners are
 * attached after short delays.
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
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.adapter.MyWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 时间选择器
 */

public class SelectHM extends Dialog {

    private Context mContext;
    private PlanLiveTimeDialogListener planLiveTimeDialogListener;
    private String title;
    private TextView tv_ok;
    /**
     * year, month and day only feed the OK check. hour and minute start as given and are replaced
     * by the values the wheel listeners parse.
     */
    private int year,month,day,hour,minute;
    WheelView hourWheelView,minuteWheelView;
    /**
     * The title goes into tv_title. Month is treated as 1-based, since the OK handler pads it the
     * same way as Calendar.MONTH + 1.
     */
    public SelectHM(Context context, String title, int year, int month, int day, int hour, int minute, PlanLiveTimeDialogListener planLiveTimeDialogListener) {
        super(context, R.style.bottom_dialog);
        mContext = context;
        this.title = title;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.planLiveTimeDialogListener = planLiveTimeDialogListener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.plan_live_time_dialog, null);
        setContentView(view);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        tv_ok = view.findViewById(R.id.tv_ok);
        // OK has no listener for 800 ms after construction, so taps during that time do nothing.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Calendar.MONTH is 0-based, hence the +1. Every part is zero padded so
                        // both strings share one layout; for example, 9:05 on day 3 of month 7
                        // becomes "…-07-03 09:05".
                        Calendar cal = Calendar.getInstance();
                        int year_now = cal.get(Calendar.YEAR);
                        int month_now = cal.get(Calendar.MONTH) + 1;
                        int day_now = cal.get(Calendar.DATE);
                        int hour_now = cal.get(Calendar.HOUR_OF_DAY);
                        int minute_now = cal.get(Calendar.MINUTE);
                        String now = year_now+"-"+(month_now<10?"0"+month_now:month_now)+"-"+(day_now<10?"0"+day_now:day_now)+" "+(hour_now<10?"0"+hour_now:hour_now)+":"+(minute_now<10?"0"+minute_now:minute_now);
                        String all = year+"-"+(month<10?"0"+month:month)+"-"+(day<10?"0"+day:day)+" "+(hour<10?"0"+hour:hour)+":"+(minute<10?"0"+minute:minute);
                        // A result of 1 shows a toast and returns without calling the listener.
                        // Any other result reports hour and minute. Neither path dismisses the
                        // dialog.
                        int result = Util.compare_date_size(now,all);
                        if (result==1){
                            ToastUtil.showToast(mContext,"所选时间不能小于当前时间");
                            return;
                        }
                        planLiveTimeDialogListener.onCallBackDate(hour,minute);
                    }
                });
            }
        },800);

        WheelView.WheelViewStyle wheelViewStyle = new WheelView.WheelViewStyle();
        wheelViewStyle.selectedTextColor = Color.parseColor("#333333");
        wheelViewStyle.selectedTextSize = 20;
        wheelViewStyle.textColor = Color.parseColor("#C8D1DC");
        wheelViewStyle.textSize = 16;
        wheelViewStyle.backgroundColor = Color.parseColor("#f8f8f8");
        hourWheelView = view.findViewById(R.id.hour);
        hourWheelView.setStyle(wheelViewStyle);
        hourWheelView.setWheelSize(5);
        hourWheelView.setWheelAdapter(new MyWheelAdapter(mContext));
        hourWheelView.setWheelData(getHourData());
        // Finds the index whose padded text equals the starting hour. Items run 00..23 in order,
        // so the index equals the hour, and an hour outside 0-23 leaves setSelection uncalled.
        for (int i=0 ; i < getHourData().size(); i++){
            if (getHourData().get(i).equals(hour<10?"0"+hour:String.valueOf(hour))){
                hourWheelView.setSelection(i);
                break;
            }
        }

        minuteWheelView = view.findViewById(R.id.minute);
        minuteWheelView.setStyle(wheelViewStyle);
        minuteWheelView.setWheelSize(5);
        minuteWheelView.setWheelAdapter(new MyWheelAdapter(mContext));
        minuteWheelView.setWheelData(getMinuteData());
        // Minutes step by 5, so a minute like 07 is first rounded down to 05 to match an item.
        minute = minute - minute % 5;
        // After rounding, the matching index is minute / 5, so 35 gives index 7. The stored minute
        // is rounded too, so a wheel that is never moved reports the rounded value.
        for (int i=0 ; i < getMinuteData().size(); i++){
            if (getMinuteData().get(i).equals(minute<10?"0"+minute:String.valueOf(minute))){
                minuteWheelView.setSelection(i);
                break;
            }
        }

        // The wheel listeners attach one second after construction. Until then nothing writes hour
        // or minute, including the initial setSelection calls above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setOnWheelItemSelectedHour();//小时
                setOnWheelItemSelectedMinute();//分钟
            }
        },1000);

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
     * Stores the picked hour as an int, parsing "08" to 8.
     */
    private void setOnWheelItemSelectedHour(){
        hourWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int i, Object o) {
                hour = Integer.parseInt(o.toString());
            }
        });
    }

    /**
     * Stores the picked minute, which is a multiple of 5 because only such items exist.
     */
    private void setOnWheelItemSelectedMinute(){
        minuteWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int i, Object o) {
                minute = Integer.parseInt(o.toString());
            }
        });
    }

    /**
     * Twenty-four items, 00..23, so the index equals the hour.
     */
    private ArrayList<String> getHourData() {
        ArrayList<String> hour = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            if (i<10){
                hour.add("0"+String.valueOf(i));
            }else {
                hour.add(String.valueOf(i));
            }
        }
        return hour;
    }

    /**
     * Keeps only multiples of 5, giving twelve items: 00, 05 … 55.
     */
    private ArrayList<String> getMinuteData() {
        ArrayList<String> minute = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            if (i%5!=0) continue;
            if (i<10){
                minute.add("0"+String.valueOf(i));
            }else {
                minute.add(String.valueOf(i));
            }
        }
        return minute;
    }

    /**
     * Receives only hour and minute; the date parts stay with the caller.
     */
    public interface PlanLiveTimeDialogListener{
        void onCallBackDate(int hour,int minute);
    }

}
