/*
 * Shows a bottom-anchored dialog with a three-row wheel of the seven weekday labels and reports
 * the chosen label back. The constructor builds everything through initView. The wheel's selection
 * listener overwrites weekValue, and the OK button passes weekValue to the caller's
 * SelectDateListener before dismissing. If the wheel never reports a selection, the caller gets
 * back the value it passed in.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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

public class SelectWeekDialog extends Dialog {

    private Context mContext;
    private String weekValue;
    private SelectDateListener selectDateListener;
    private TextView cancel_button, ok_button;

    /**
     * Source labels for the wheel, Monday through Sunday in order; getWeekData copies them into
     * the list the wheel takes.
     */
    private String[] weekData = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public SelectWeekDialog(Context context, String weekValue, SelectDateListener selectDateListener) {
        super(context, R.style.bottom_dialog);
        mContext = context;
        this.weekValue = weekValue;
        this.selectDateListener = selectDateListener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_week, null);
        setContentView(view);
        cancel_button = view.findViewById(R.id.cancel_button);
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok_button = view.findViewById(R.id.ok_button);
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever weekValue holds at tap time: either the constructor value or the
                // last label reported by the wheel.
                selectDateListener.onCallBackWeek(weekValue);
                dismiss();
            }
        });
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#222222");
        style.selectedTextSize = 26;
        style.textColor = Color.parseColor("#CCCCCC");
        style.textSize = 24;
        style.backgroundColor = Color.parseColor("#f8f8f8");
        WheelView week = view.findViewById(R.id.week);
        week.setStyle(style);
        week.setWheelSize(3);
        week.setWheelData(getWeekData());
        week.setWheelAdapter(new MyWheelAdapter(mContext));
        week.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Stores the label text rather than the position, so callers receive one of the
                // weekData strings.
                weekValue = o.toString();
            }
        });
        setCanceledOnTouchOutside(false);
        // The window is pinned to the bottom, spans the full screen width in pixels and is 280 dp
        // tall, converted through Util.dip2px.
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

    /**
     * Returns a fresh ArrayList on each call, holding the seven labels in array order.
     */
    private ArrayList<String> getWeekData() {
        ArrayList<String> weekDataList = new ArrayList<>();
        for (int i = 0; i < weekData.length; i++) {
            weekDataList.add(weekData[i]);
        }
        return weekDataList;
    }


    public interface SelectDateListener {
        void onCallBackWeek(String weekValue);
    }

}
