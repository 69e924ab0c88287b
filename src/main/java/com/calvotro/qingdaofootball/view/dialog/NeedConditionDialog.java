/*
 * Shows a centered dialog that lists conditions, each with a pass or fail icon, plus a close
 * button. The list given to the constructor is bound as-is to a row adapter that alternates row
 * backgrounds. The dialog width is set from the screen width after the content is built.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.model.NeedConditionModel;
import com.calvotro.qingdaofootball.utils.Util;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NeedConditionDialog extends Dialog {

    private Context mContext;
    /**
     * The empty default is replaced by the constructor argument; the adapter reads this same list
     * object.
     */
    private List<NeedConditionModel.ResultBean> data = new ArrayList<>();

    public NeedConditionDialog(@NonNull Context context, List<NeedConditionModel.ResultBean> data) {
        super(context, R.style.DialogCenter);
        this.mContext = context;
        this.data = data;
        initView();
    }

    private void initView() {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_need_condition, null);
        setContentView(view);

        ImageView close = view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new CommonAdapter<NeedConditionModel.ResultBean>(mContext, R.layout.item_need_condition, data) {
            @Override
            protected void convert(ViewHolder holder, NeedConditionModel.ResultBean data, int position) {
                RelativeLayout rv_parent = holder.getView(R.id.rv_parent);
                // Zebra striping by row position: even rows (starting at 0) are grey, odd rows are
                // white.
                if (position % 2 == 0) {
                    rv_parent.setBackgroundColor(Color.parseColor("#EDEDED"));
                } else {
                    rv_parent.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                TextView tv_content = holder.getView(R.id.tv_content);
                tv_content.setText(data.getAttribute_name());
                ImageView img_is_ok = holder.getView(R.id.img_is_ok);
                // Only a status of exactly "1" shows green_gou_logo; any other value shows
                // red_cha_logo. getStatus must not return null.
                if (data.getStatus().equals("1")) {
                    img_is_ok.setImageResource(R.mipmap.green_gou_logo);
                } else {
                    img_is_ok.setImageResource(R.mipmap.red_cha_logo);
                }
            }
        });


        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Screen width minus 40dp, which leaves about 20dp of margin on each side of the
            // centered dialog.
            lp.width = (mContext.getResources().getDisplayMetrics().widthPixels) - Util.dip2px(mContext, 40);
            dialogWindow.setAttributes(lp);
        }
    }
}
