/*
 * Shows a full-height left panel for choosing one of three live modes, coded as the strings "1",
 * "2" and "3". initView highlights the row for the given mode with a green background and its
 * selected image, and falls back to the first row when no mode is given. A tap on a different row
 * repaints all three rows so only that one is highlighted, reports the new code through onLiveMode
 * and dismisses. A tap on the current row does nothing.
 */
package com.calvotro.qingdaofootball.view.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.Util;

public class LeftLiveModePop extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    /**
     * The mode code passed in by the caller. It is only read, never reassigned, so changeMode
     * always compares against the constructor value.
     */
    private String live_mode;
    private LeftLiveModePopListener leftLiveModePopListener;
    private RelativeLayout rv_mobile_camera_mode, rv_external_streaming_mode,
            rv_external_camera_mode;
    private ImageView img_mobile_camera_mode_selected, img_external_streaming_mode_selected,
            img_external_camera_mode_selected;


    public LeftLiveModePop(Context context, String live_mode,
                           LeftLiveModePopListener leftLiveModePopListener) {
        super(context);
        this.mContext = context;
        this.live_mode = live_mode;
        this.leftLiveModePopListener = leftLiveModePopListener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_left_live_mode_layout, null);
        rv_mobile_camera_mode = view.findViewById(R.id.rv_mobile_camera_mode);
        rv_mobile_camera_mode.setOnClickListener(this);
        rv_external_streaming_mode = view.findViewById(R.id.rv_external_streaming_mode);
        rv_external_streaming_mode.setOnClickListener(this);
        rv_external_camera_mode = view.findViewById(R.id.rv_external_camera_mode);
        rv_external_camera_mode.setOnClickListener(this);

        img_mobile_camera_mode_selected = view.findViewById(R.id.img_mobile_camera_mode_selected);
        img_external_streaming_mode_selected = view.findViewById(R.id.img_external_streaming_mode_selected);
        img_external_camera_mode_selected = view.findViewById(R.id.img_external_camera_mode_selected);
        // A missing mode highlights row "1". Any present value other than "1" or "2" highlights
        // the third row, so an unknown code appears as mode "3". Only the highlighted row is
        // changed here; the other two keep their layout backgrounds.
        if (!Util.isNull(live_mode)) {
            if (live_mode.equals("1")) {
                rv_mobile_camera_mode.setBackgroundResource(R.drawable.green_transparent_radius_4dp);
                img_mobile_camera_mode_selected.setVisibility(View.VISIBLE);
            } else if (live_mode.equals("2")) {
                rv_external_streaming_mode.setBackgroundResource(R.drawable.green_transparent_radius_4dp);
                img_external_streaming_mode_selected.setVisibility(View.VISIBLE);
            } else {
                rv_external_camera_mode.setBackgroundResource(R.drawable.green_transparent_radius_4dp);
                img_external_camera_mode_selected.setVisibility(View.VISIBLE);
            }
        } else {
            rv_mobile_camera_mode.setBackgroundResource(R.drawable.green_transparent_radius_4dp);
            img_mobile_camera_mode_selected.setVisibility(View.VISIBLE);
        }
        setContentView(view);
        // Width comes from Util.dip2px applied to 362, and the height fills the parent.
        setWidth(Util.dip2px(mContext, 362));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0xcccccc));
        // Unlike the other popups in this package, this one leaves the activity window's alpha
        // unchanged.
        setAnimationStyle(R.style.AnimationLeftFade);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
    }

    @Override
    public void onClick(View view) {
        // Any click that is not on the first two rows maps to "3"; the three rows are the only
        // views given this listener.
        if (view.getId() == R.id.rv_mobile_camera_mode) {
            //手机摄像头直播
            changeMode("1");
        } else if (view.getId() == R.id.rv_external_streaming_mode) {
            //外部推流直播
            changeMode("2");

        } else {
            //外部摄像头直播
            changeMode("3");
        }
    }

    private void changeMode(String liveMode) {
        // Choosing the current mode returns early, with no repaint, no callback and no dismiss.
        if (liveMode.equals(live_mode))
            return;
        // Each branch sets all three rows, so exactly one row ends up highlighted, whatever was
        // shown before.
        if(liveMode.equals("1")){
            //手机摄像头直播
            rv_mobile_camera_mode.setBackgroundResource(R.drawable.green_transparent_radius_4dp);
            img_mobile_camera_mode_selected.setVisibility(View.VISIBLE);
            rv_external_streaming_mode.setBackgroundResource(R.drawable.f8_gray_radius_4dp);
            img_external_streaming_mode_selected.setVisibility(View.GONE);
            rv_external_camera_mode.setBackgroundResource(R.drawable.f8_gray_radius_4dp);
            img_external_camera_mode_selected.setVisibility(View.GONE);
        }else if(liveMode.equals("2")){
            //外部推流直播
            rv_mobile_camera_mode.setBackgroundResource(R.drawable.f8_gray_radius_4dp);
            img_mobile_camera_mode_selected.setVisibility(View.GONE);
            rv_external_streaming_mode.setBackgroundResource(R.drawable.green_transparent_radius_4dp);
            img_external_streaming_mode_selected.setVisibility(View.VISIBLE);
            rv_external_camera_mode.setBackgroundResource(R.drawable.f8_gray_radius_4dp);
            img_external_camera_mode_selected.setVisibility(View.GONE);
        }else{
            //外部摄像头直播
            rv_mobile_camera_mode.setBackgroundResource(R.drawable.f8_gray_radius_4dp);
            img_mobile_camera_mode_selected.setVisibility(View.GONE);
            rv_external_streaming_mode.setBackgroundResource(R.drawable.f8_gray_radius_4dp);
            img_external_streaming_mode_selected.setVisibility(View.GONE);
            rv_external_camera_mode.setBackgroundResource(R.drawable.green_transparent_radius_4dp);
            img_external_camera_mode_selected.setVisibility(View.VISIBLE);
        }
        // The callback runs before dismiss. live_mode is not updated, so the new code is only
        // shown as current if the caller passes it to a later popup.
        leftLiveModePopListener.onLiveMode(liveMode);
        dismiss();
    }

    /**
     * onLiveMode receives "1", "2" or "3", and only when that code differs from the mode given at
     * construction.
     */
    public interface LeftLiveModePopListener {
        void onLiveMode(String liveMode);
    }
}
