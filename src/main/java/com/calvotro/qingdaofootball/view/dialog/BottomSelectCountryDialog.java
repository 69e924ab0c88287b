/*
 * Slides up a full-width bottom sheet for picking a nationality from a list of maps keyed by
 * "countryName". The caller passes the current position and name, and the list scrolls to and
 * highlights that row. A tap updates the chosen position and name, highlights the row and closes
 * the dialog 200 ms later. The result goes out only through the dismiss listener. The callback
 * therefore fires on every close, including the close icon or a back press, with whatever
 * selection is current at that moment.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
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
import com.calvotro.qingdaofootball.view.dialog.adapter.SelectCountryAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//底部弹出 选择国籍
public class BottomSelectCountryDialog extends Dialog {
    private Context mContext;
    private int select_position;
    private String select_country;   //选中国籍
    /**
     * The constructor replaces this empty list with its argument, which the adapter and the click
     * handler then read by position.
     */
    private List<Map<String, String>> countryData = new ArrayList<>();
    private BottomSelectCountryDialogLister call_back;
    private SelectCountryAdapter adapter;

    public BottomSelectCountryDialog(Context context,int position,String country,List<Map<String, String>> data,
                                     BottomSelectCountryDialogLister call_back) {
        super(context, R.style.bottom_dialog);
        mContext = context;
        select_position = position;
        select_country = country;
        countryData = data;
        this.call_back = call_back;
        initView();
    }

    private void initView(){
        final View view = LayoutInflater.from(mContext).inflate(R.layout.bottom_select_dialog_layout, null);
        setContentView(view);

        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("选择国籍");
        ImageView delete = view.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss(); //关闭弹窗
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
        recyclerView.setNestedScrollingEnabled(false);   //禁止滑动不灵敏
        adapter = new SelectCountryAdapter(mContext, countryData);
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(select_position);  //移动到选中位置
        adapter.setSelection(select_position);   //选中位置
        // Position 0 forces the name to "中国" and overrides the country argument, so closing
        // without a tap reports that name for the first row.
        if (select_position == 0){
           select_country = "中国";
        }
        adapter.setOnItemClickListener(new SelectCountryAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, final int position) {
                // The name comes from the tapped row's "countryName" entry; a row missing that key
                // makes the callback receive null.
                select_country = countryData.get(position).get("countryName");  //位置返回
                select_position = position;
                adapter.setSelection(position);
                // The Handler binds to the looper of the thread running the click, so dismiss runs
                // there after the highlight has had 200 ms to show.
                new Handler().postDelayed(new Runnable() {   //弹出点击后延迟关闭弹窗
                    public void run() {
                        dismiss(); //关闭弹窗
                    }
                }, 200);
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The constructor's callback must be non-null, since it is called on each
                // dismissal without a check.
                call_back.onCountry(select_position,select_country);
            }
        });

        //获取窗口布局参数
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);   //底部显示
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = mContext.getResources().getDisplayMetrics().widthPixels;  //屏幕宽度
            dialogWindow.setAttributes(lp);
        }
    }

    //回调
    public interface BottomSelectCountryDialogLister {
        void onCountry(int position, String countryName);
    }
}
