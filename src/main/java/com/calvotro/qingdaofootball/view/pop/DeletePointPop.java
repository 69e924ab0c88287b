/*
 * Shows a small popup with a point label and a delete icon, and dims the host activity to 0.8
 * opacity until it closes. The caller sets the label through setPointValue after construction,
 * because tv_point is bound in initView. Tapping the icon calls the listener's onResult, then
 * dismisses the popup, which restores the window alpha.
 */
package com.calvotro.qingdaofootball.view.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;

public class DeletePointPop extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private DeletePointPopListener deletePointPopListener;
    private int point;
    private TextView tv_point;

    public DeletePointPop(Activity activity, int point, DeletePointPopListener deletePointPopListener) {
        super(activity);
        this.activity = activity;
        this.point = point;
        this.deletePointPopListener = deletePointPopListener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_delete_point_layout, null);
        tv_point = view.findViewById(R.id.tv_point);
        ImageView img_delete = view.findViewById(R.id.img_delete);
        img_delete.setOnClickListener(this);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The color has a zero alpha byte, so the popup background is transparent.
        setBackgroundDrawable(new ColorDrawable(0xcccccc));
        setAnimationStyle(R.style.AnimationCenter);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.8f;
        activity.getWindow().setAttributes(lp);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Shows the point as a 1-based number. The int sum p + 1 is evaluated before it is appended,
     * so p = 2 shows 点位3, not 点位21.
     */
    public void setPointValue(int p) {
        String pointString = "点位";
        pointString += p + 1;
        tv_point.setText(String.valueOf(pointString));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_delete:
                // The listener runs first; the dismiss that follows triggers the alpha restore in
                // the dismiss listener.
                deletePointPopListener.onResult();
                dismiss();
                break;
        }
    }

    public interface  DeletePointPopListener{
        void onResult();
    }
}
