/*
 * Wheel row factory for the strings held in the base adapter's mList. Each call builds a fresh
 * centred TextView for the position and ignores convertView, so rows are not reused.
 */
package com.calvotro.qingdaofootball.view.dialog.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

/**
 * 滚轮的文字适配器：每行一个居中的 TextView
 */
public class MyWheelAdapter extends BaseWheelAdapter<String> {

    private Context mContext;

    public MyWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setText(mList.get(position));
        return textView;
    }
}
