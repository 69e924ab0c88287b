/*
 * Shows a centred dialog that lists two groups of duplicate numbers from sign-in, the registered
 * and the checked (on-field) lists, each in its own grid. A section with no numbers is hidden,
 * otherwise its grid has as many columns as there are numbers, capped at six. The close icon and
 * the OK button both just dismiss.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.sign.adapter.DuplicateNumberAdapter;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

/**
 * 签到那边的重复号码弹窗
 */
public class DuplicateNumberDialog extends Dialog {

    private Context mContext;
    /**
     * Both lists are read only in initView, so changes made after construction are not shown.
     */
    private List<Integer> registered, checked;

    public DuplicateNumberDialog(Context context, List<Integer> registered, List<Integer> checked) {
        super(context, R.style.DialogCenter);
        this.mContext = context;
        this.registered = registered;
        this.checked = checked;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_duplicate_number, null);
        setContentView(view);

        ImageView close = view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DuplicateNumberDialog.this.dismiss();
            }
        });

        LinearLayout linear_first = view.findViewById(R.id.linear_first);//已登记重复号码
        RecyclerView recyclerView1 = view.findViewById(R.id.recyclerView1);
        // An empty list must be caught before the grid is built, because GridLayoutManager throws
        // IllegalArgumentException for a span count of 0.
        if (registered.size() == 0) {
            linear_first.setVisibility(View.GONE);
        } else {
            // Column count is min(size, 6), so 4 numbers give one row of 4 and 9 numbers give 6
            // columns over two rows.
            if (registered.size() >= 6) {
                recyclerView1.setLayoutManager(new GridLayoutManager(mContext, 6));
            } else {
                recyclerView1.setLayoutManager(new GridLayoutManager(mContext, registered.size()));
            }
            DuplicateNumberAdapter adapter = new DuplicateNumberAdapter(mContext, registered);
            recyclerView1.setAdapter(adapter);
        }

        LinearLayout linear_second = view.findViewById(R.id.linear_second);//上场队员重复号码
        // Unlike the first section, this one is made visible explicitly when it has numbers and
        // hidden otherwise.
        if (checked.size() > 0) {
            linear_second.setVisibility(View.VISIBLE);
            RecyclerView recyclerView2 = view.findViewById(R.id.recyclerView2);
            if (checked.size() >= 6) {
                recyclerView2.setLayoutManager(new GridLayoutManager(mContext, 6));
            } else {
                recyclerView2.setLayoutManager(new GridLayoutManager(mContext, checked.size()));
            }
            DuplicateNumberAdapter adapter = new DuplicateNumberAdapter(mContext, checked);
            recyclerView2.setAdapter(adapter);
        } else {
            linear_second.setVisibility(View.GONE);
        }

        TextView tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DuplicateNumberDialog.this.dismiss();
            }
        });

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The width is the screen width less Util.dip2px(mContext, 40), which leaves a small
            // margin at each side.
            attributes.width = mContext.getResources().getDisplayMetrics().widthPixels - Util
                    .dip2px(mContext, 40);
            window.setAttributes(attributes);
        }
    }
}
