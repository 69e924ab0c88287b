/*
 * Bottom sheet that lists one attribute's options for single selection. initView inflates the
 * layout, sets the title and fills a vertical RecyclerView through ChoiceAdapter in single mode. A
 * tap toggles selection on the shared option list, which the dialog edits in place. It then
 * refreshes the list, reports the tapped option to SingleChoiceCallBack and closes 200ms later.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.sign.adapter.ChoiceAdapter;
import com.calvotro.qingdaofootball.match.sign.model.EditSignUpPlayerModel;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.List;

public class SingleChoiceDialog extends Dialog {
    private String title;
    /**
     * This is the caller's list, stored as given. Selection flags are changed on its items, so the
     * caller sees the new state after the dialog closes.
     */
    private List<EditSignUpPlayerModel.ResultBean.PropertiesBean.OptionsBean> optionsBean;
    private Context mContext;
    private SingleChoiceCallBack singleChoiceCallBack;
    private ChoiceAdapter choiceAdapter;

    public SingleChoiceDialog(Context context, String title, List<EditSignUpPlayerModel.ResultBean.PropertiesBean.OptionsBean> optionsBean, SingleChoiceCallBack singleChoiceCallBack) {
        super(context, R.style.bottom_dialog);
        this.mContext = context;
        this.title = title;
        this.optionsBean = optionsBean;
        this.singleChoiceCallBack = singleChoiceCallBack;
        initView();
    }

    private void initView() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.single_choice_dialog, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        ImageView iv_close = view.findViewById(R.id.image_close);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        choiceAdapter = new ChoiceAdapter("single", optionsBean, new ChoiceAdapter.OnItemClicker() {
            @Override
            public void OnClick(int position) {
                // isSelected holds "1" or "0" and must be non-null. Tapping the selected item
                // clears it and leaves nothing selected. Tapping another item clears every item
                // and then selects that one, so at most one item stays "1".
                if (optionsBean.get(position).getIsSelected().equals("1")) {
                    optionsBean.get(position).setIsSelected("0");
                } else {
                    for (int i = 0; i < optionsBean.size(); i++) {
                        optionsBean.get(i).setIsSelected("0");
                    }
                    optionsBean.get(position).setIsSelected("1");
                }
                choiceAdapter.notifyDataSetChanged();
                // The tapped option is passed even when it was just deselected, so the receiver
                // must read its isSelected to tell the two cases apart.
                singleChoiceCallBack.Value(optionsBean.get(position));
                // The 200ms delay lets the refreshed check state show before the sheet closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 200);
            }
        });
        recyclerView.setAdapter(choiceAdapter);
        setContentView(view);
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            // The window has a fixed height of 534dp at full width, anchored to the bottom.
            params.height = Util.dip2px(mContext, 534);
            params.width = dm.widthPixels;
            window.setAttributes(params);
        }
    }

    public interface SingleChoiceCallBack {
        void Value(EditSignUpPlayerModel.ResultBean.PropertiesBean.OptionsBean optionsBean);
    }
}
