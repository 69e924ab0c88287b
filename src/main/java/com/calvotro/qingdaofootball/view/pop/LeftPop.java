/*
 * Builds a left-side popup panel of live-stream controls and forwards each user action to a
 * LeftPopListener supplied by the caller. The constructor stores the target type, live mode, pause
 * state and display flag. initView then inflates the layout, wires the clicks and calls bindData,
 * which picks labels, icons and active rows from those stored values. onClick and onCheckedChanged
 * turn taps into listener calls and close the window. Turning the display switch off first asks
 * for confirmation through a MatchSettingDialog.
 */
package com.calvotro.qingdaofootball.view.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.MatchSettingDialog;

public class LeftPop extends PopupWindow implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Context mContext;
    private TextView tv_pause_live, tv_refresh_external_streaming_address, tv_watermark_title;
    private LinearLayout linear_address;
    private RelativeLayout rv_refresh_external_streaming_address, rv_watermark;
    private Switch switch_btn;
    private String target_type, live_mode;
    /**
     * Pause and display states as given at construction. bindData and onClick read is_pause_live,
     * while isDisplay only sets the switch's starting position.
     */
    private boolean is_pause_live, isDisplay;

    private LeftPopListener leftPopListener;

    /**
     * Callbacks the host receives. onClickLiveSet gets the text label of the tapped address row,
     * one of three fixed strings chosen in onClick.
     */
    public interface LeftPopListener { //点击交换事件

        void onPauseLive(boolean isPause);

        void onShare();

        void onClickLiveSet(String name);

        void onIsDisplay(boolean isDisplay);

    }

    /**
     * Every field must be assigned before initView runs, because bindData reads them while filling
     * the views.
     */
    public LeftPop(Context context, String target_type, String live_mode, boolean is_pause_live, boolean isDisplay, LeftPopListener leftPopListener) {
        super(context);
        this.mContext = context;
        this.target_type = target_type;
        this.live_mode = live_mode;
        this.is_pause_live = is_pause_live;
        this.isDisplay = isDisplay;
        this.leftPopListener = leftPopListener;
        initView();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_left_layout, null);

        rv_watermark = view.findViewById(R.id.rv_watermark);
        tv_watermark_title = view.findViewById(R.id.tv_watermark_title);
        switch_btn = view.findViewById(R.id.switch_btn);
        // The checked state is set before the listener is attached, so this initial value does not
        // trigger onCheckedChanged.
        switch_btn.setChecked(isDisplay);
        switch_btn.setOnCheckedChangeListener(this);

        tv_pause_live = view.findViewById(R.id.tv_pause_live);
        tv_pause_live.setOnClickListener(this);
        view.findViewById(R.id.tv_share_live).setOnClickListener(this);

        //外接推流地址
        linear_address = view.findViewById(R.id.linear_address);
        // In live mode "3" the whole address block is hidden; other modes leave it as the layout
        // defines.
        if ("3".equals(live_mode))
            linear_address.setVisibility(View.GONE);
        view.findViewById(R.id.rv_external_streaming_address).setOnClickListener(this);
        rv_refresh_external_streaming_address = view.findViewById(R.id.rv_refresh_external_streaming_address);
        tv_refresh_external_streaming_address = view.findViewById(R.id.tv_refresh_external_streaming_address);
        view.findViewById(R.id.rv_playback_address).setOnClickListener(this);

        // bindData must run after every view lookup above, since it writes into those views.
        bindData();

        setContentView(view);
        // The 360dp width is converted to pixels, and the panel covers the full height.
        setWidth(Util.dip2px(mContext, 360));
        setHeight(ConstraintLayout.LayoutParams.MATCH_PARENT);
        // 0xcccccc has a zero alpha byte, so this background draws fully transparent.
        setBackgroundDrawable(new ColorDrawable(0xcccccc));
        setAnimationStyle(R.style.AnimationLeftFade);
        //设置弹出窗体可点击
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
    }

    @SuppressLint("SetTextI18n")
    private void bindData() {
        //水印标题
        if (!Util.isNull(target_type) && target_type.equals("1")) {
            tv_watermark_title.setText("显示比分与时间");
        } else {
            tv_watermark_title.setText("显示活动标题");
        }
        //是否暂停
        if (is_pause_live) {
            tv_pause_live.setText("继续直播");
            tv_pause_live.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.new_go_live, 0, 0);
        } else {
            tv_pause_live.setText("暂停直播");
            tv_pause_live.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.new_pause_live, 0, 0);
        }

        //直播模式 2 外部接入时多一个刷新推流
        if (!Util.isNull(live_mode) && live_mode.equals("2")) {
            rv_watermark.setVisibility(View.VISIBLE);
            rv_refresh_external_streaming_address.setOnClickListener(this);
            rv_refresh_external_streaming_address.setBackgroundResource(R.drawable.green_transparent_radius_4dp);
            tv_refresh_external_streaming_address.setTextColor(Color.parseColor("#00A048"));
            tv_refresh_external_streaming_address.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.green_live_set_refresh, 0, 0, 0);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switching off is not applied at once: a dialog asks first, and only OnOk reports false
        // to the listener. Switching on reports true right away.
        if (!isChecked) {
            String message;
            if (!Util.isNull(target_type) && target_type.equals("1")) {
                message = "关闭后将不再显示比分与时间，是否确定关闭";
            } else {
                message = "关闭后将不再显示活动标题，是否确定关闭？";
            }
            // The cast requires the context given to the constructor to be an Activity.
            new MatchSettingDialog((Activity) mContext, "提示", message, "取消", "确定", new MatchSettingDialog.MatchSettingDialogAlertListener() {
                @Override
                public void OnCancel() {
                    // Cancelling flips the switch back on. Because the listener is still attached,
                    // onCheckedChanged fires again with true, so the host receives
                    // onIsDisplay(true).
                    switch_btn.setChecked(true);
                }

                @Override
                public void OnOk() {
                    leftPopListener.onIsDisplay(false);
                }
            }).show();
        } else {
            leftPopListener.onIsDisplay(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share_live:    //直播分享
                leftPopListener.onShare();
                dismiss();
                break;
            case R.id.tv_pause_live:    //暂停直播
                // The request sent is the inverse of is_pause_live. When paused (true), it sends
                // onPauseLive(false) and swaps back to the pause label and icon; otherwise it
                // sends true and shows the resume label.
                if (is_pause_live) {
                    leftPopListener.onPauseLive(false);
                    tv_pause_live.setText("暂停直播");
                    tv_pause_live.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.new_pause_live, 0, 0);
                } else {
                    leftPopListener.onPauseLive(true);
                    tv_pause_live.setText("继续直播");
                    tv_pause_live.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.new_go_live, 0, 0);
                }
                // The delayed hide is used instead of dismiss, so the swapped label and icon stay
                // on screen for 500 ms before the panel closes.
                hide();
                break;
            case R.id.rv_external_streaming_address:    //外接推流地址
                leftPopListener.onClickLiveSet("外接推流地址");
                dismiss();
                break;
            case R.id.rv_refresh_external_streaming_address:    //刷新外接推流
                leftPopListener.onClickLiveSet("刷新外接推流");
                dismiss();
                break;
            case R.id.rv_playback_address:    //播放地址
                leftPopListener.onClickLiveSet("播放地址");
                dismiss();
                break;
        }
    }

    /**
     * Posts dismiss 500 ms later on a Handler bound to the calling thread's Looper. onClick runs
     * on the main thread, so the dismiss runs there too.
     */
    private void hide() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 500);

    }


}
