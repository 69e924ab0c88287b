/*
 * Base for the app's bottom-sheet pickers: one 52dp tappable row per string, in list order,
 * stacked in linear_list above a cancel button. The window is pinned to the bottom at full screen
 * width. Subclasses map the row index back to their own data; they may replace lister after
 * construction or show tv_title, which otherwise stays as the layout sets it.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

/**
 * 底部弹出的选项列表，点击某项后关闭并回调其序号
 */
public class PublicBottomListDialog extends Dialog {

    /**
     * Read on every click rather than captured, so a subclass can assign it after the constructor.
     * It must be non-null by the time a row is tapped.
     */
    protected onItemClickLister lister;
    /**
     * Exposed so subclasses can show and fill the header.
     */
    protected TextView tv_title;

    public interface onItemClickLister {
        void onClick(int index);
    }

    public PublicBottomListDialog(Context context, List<String> list, onItemClickLister lister) {
        super(context, R.style.bottom_dialog);
        this.lister = lister;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_list, null);
        setContentView(view);
        tv_title = view.findViewById(R.id.tv_title);
        LinearLayout linear_list = view.findViewById(R.id.linear_list);
        for (int i = 0; i < list.size(); i++) {
            // Final copy of i for the click listener, so each row reports its own position.
            final int index = i;
            TextView item = new TextView(context);
            item.setText(list.get(i));
            item.setTextSize(16);
            item.setTextColor(Color.parseColor("#111111"));
            item.setGravity(Gravity.CENTER);
            item.setBackgroundColor(Color.WHITE);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The dialog is already dismissed when the callback runs, so the callback may
                    // open another dialog.
                    PublicBottomListDialog.this.lister.onClick(index);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dip2px(context, 52));
            // Leaves a 1-pixel gap between rows and none above the first.
            params.topMargin = i == 0 ? 0 : 1;
            linear_list.addView(item, params);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // Full screen width in pixels, so the sheet spans edge to edge.
            params.width = context.getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(params);
        }
    }
}
