/*
 * Shows a bottom-sheet list of options where several can be picked, between a minimum and a
 * maximum. The options are copied into a working list that is edited as rows are tapped. Each
 * change re-runs a pass that disables the unpicked rows once the maximum is reached. On confirm
 * the picks are written back into the caller's own option objects and passed to the callback.
 * Cancel leaves the caller's list untouched.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.sign.adapter.ChoiceAdapter;
import com.calvotro.qingdaofootball.match.sign.model.EditSignUpPlayerModel;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class MultipleChoiceDialog extends Dialog {

    private MultipleChoiceCallBack multipleChoiceCallBack;
    private ChoiceAdapter choiceAdapter;

    /**
     * Working copy that the adapter shows and edits; the caller's objects change only when confirm
     * succeeds.
     */
    private List<EditSignUpPlayerModel.ResultBean.PropertiesBean.OptionsBean>
            tempOptionsBean = new ArrayList<>();
    private Context mContext;
    /**
     * max caps how many can be picked; min is a floor that confirm enforces only when at least one
     * option is picked.
     */
    private int max, min;
    private List<EditSignUpPlayerModel.ResultBean.PropertiesBean.OptionsBean> optionsBean;
    private TextView tv_title;

    public MultipleChoiceDialog(Context context, int max, int min, List<EditSignUpPlayerModel.ResultBean.PropertiesBean.OptionsBean> optionsBean, MultipleChoiceCallBack multipleChoiceCallBack) {
        super(context, R.style.bottom_dialog);
        mContext = context;
        this.max = max;
        this.min = min;
        this.optionsBean = optionsBean;
        this.multipleChoiceCallBack = multipleChoiceCallBack;
        initData();
        initView();
    }

    /**
     * Copies each option field by field, so tapping rows never alters the caller's objects before
     * confirm. It then runs changeData, so the first screen already shows the rows disabled if the
     * preset picks reach max.
     */
    private void initData() {
        for (int i = 0; i < optionsBean.size(); i++) {
            EditSignUpPlayerModel.ResultBean.PropertiesBean.OptionsBean bean = new EditSignUpPlayerModel.ResultBean.PropertiesBean.OptionsBean();
            bean.setIsSelected(optionsBean.get(i).getIsSelected());
            bean.setAttribute_img(optionsBean.get(i).getAttribute_img());
            bean.setAttribute_key(optionsBean.get(i).getAttribute_key());
            bean.setAttribute_name(optionsBean.get(i).getAttribute_name());
            bean.setAttribute_type(optionsBean.get(i).getAttribute_type());
            bean.setAttribute_value(optionsBean.get(i).getAttribute_value());
            bean.setRequired(optionsBean.get(i).getRequired());
            tempOptionsBean.add(bean);

        }

        changeData();
    }


    private void initView() {

        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(mContext).inflate(R.layout.multiple_choice_dialog, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_title = view.findViewById(R.id.tv_title);
        // The same title text doubles as the toast when too few are picked: a single count when
        // min equals max, otherwise the min-max range.
        if (min == max) {
            tv_title.setText("需选择" + min + "项");
        } else {
            tv_title.setText("需选择" + min + "-" + max + "项");
        }

        TextView tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectNum = 0;
                for (int i = 0; i < tempOptionsBean.size(); i++) {
                    if (tempOptionsBean.get(i).getIsSelected().equals("1")) {
                        selectNum++;
                    }
                }
                // Zero picks pass this check. For example, with min 2, zero picks or two picks are
                // accepted and one pick shows the toast. max is not checked here because
                // changeData already stops picks beyond it.
                if (selectNum > 0 && selectNum < min) {
                    ToastUtil.showToast(mContext, tv_title.getText().toString());
                    return;
                } else {
                    // Writes back by index, so optionsBean and tempOptionsBean must keep the same
                    // size and order. A disabled "-1" is written as "0", so the caller only ever
                    // sees "1" or "0".
                    for (int i = 0; i < tempOptionsBean.size(); i++) {
                        optionsBean.get(i).setIsSelected(tempOptionsBean.get(i).getIsSelected().equals("1") ? "1" : "0");
                    }
                    multipleChoiceCallBack.Value(optionsBean);
                    dismiss();
                }
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        choiceAdapter = new ChoiceAdapter("multiple", tempOptionsBean, new ChoiceAdapter.OnItemClicker() {
            @Override
            public void OnClick(int position) {
                // -1不可选 1已选中 0未选中

                if (tempOptionsBean.get(position).getIsSelected().equals("-1")) {
                    return;
                }

                // Toggles between picked and unpicked. The whole list is then recomputed and
                // redrawn, because reaching or leaving max changes the state of every other row.
                if (tempOptionsBean.get(position).getIsSelected().equals("1")) {
                    tempOptionsBean.get(position).setIsSelected("0");
                } else {
                    tempOptionsBean.get(position).setIsSelected("1");
                }

                changeData();
                choiceAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(choiceAdapter);


        setContentView(view);
        //设置图层
        Window window = getWindow();
        if (window != null) {

            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics d = mContext.getResources().getDisplayMetrics();
            // A fixed 534dp tall, full-width sheet anchored to the bottom.
            lp.height = Util.dip2px(mContext, 534);
            lp.width = d.widthPixels;
            window.setAttributes(lp);
        }

    }

    //-1不可选 1已选中 0未选中
    private void changeData() {
        // Counts "1" values, so every isSelected must be non-null. At or above max, each "0"
        // becomes "-1"; below max, each "-1" goes back to "0". With max 3, the third pick disables
        // the rest, and dropping one (count 2) re-enables them all.
        int selectNum = 0;
        for (int i = 0; i < tempOptionsBean.size(); i++) {
            if (tempOptionsBean.get(i).getIsSelected().equals("1")) {
                selectNum++;
            }
        }
        //多选 选中的达到最大值
        if (selectNum >= max) {
            for (int i = 0; i < tempOptionsBean.size(); i++) {
                if (tempOptionsBean.get(i).getIsSelected().equals("0")) {
                    tempOptionsBean.get(i).setIsSelected("-1");
                }
            }
        } else {
            for (int i = 0; i < tempOptionsBean.size(); i++) {
                if (tempOptionsBean.get(i).getIsSelected().equals("-1")) {
                    tempOptionsBean.get(i).setIsSelected("0");
                }
            }
        }
    }

    /**
     * The list passed back is the caller's original list, updated in place, not the working copy.
     */
    public interface MultipleChoiceCallBack {
        /**
         * 回调确认后的选项
         */
        void Value(List<EditSignUpPlayerModel.ResultBean.PropertiesBean.OptionsBean> tempOptionsBeans);

    }


}
