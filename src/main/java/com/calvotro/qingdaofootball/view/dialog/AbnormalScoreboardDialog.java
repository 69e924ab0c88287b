/*
 * Shows a centered dialog listing score-change records. The constructor stores the context and
 * string list and builds the view at once, so the list handed in is what the adapter displays. The
 * close icon only dismisses; nothing is reported back to the caller.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.adapter.AbnormalScoreboardAdapter;

import java.util.List;

//积分变动记录
public class AbnormalScoreboardDialog extends Dialog {

    private Context mContext;
    private List<String> integral_change_record;

    public AbnormalScoreboardDialog(Context context,List<String> record_list) {
        super(context, R.style.DialogCenter);
        mContext = context;
        // The list reference goes straight to the adapter in initView, so it must be set before
        // that call.
        integral_change_record = record_list;
        initView();
    }

    private void initView(){
        LayoutInflater inflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_abnormal_scoreboard, null);
        setContentView(view);

        ImageView delete_button = (ImageView) view.findViewById(R.id.delete_button);
        delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
        recyclerView.setNestedScrollingEnabled(false);   //禁止滑动不灵敏
        AbnormalScoreboardAdapter adapter = new AbnormalScoreboardAdapter(integral_change_record);
        recyclerView.setAdapter(adapter);
        Window dialogWindow = getWindow();
        // getWindow can return null, and then the dialog keeps its style's default gravity and
        // width.
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is the screen width minus a 40dp margin converted through Util.dip2px; if that
            // margin comes to 120px on a 1080px-wide screen, the dialog is 960px wide.
            lp.width = mContext.getResources().getDisplayMetrics().widthPixels - Util.dip2px(mContext, 40);
            dialogWindow.setAttributes(lp);
        }
    }

}
