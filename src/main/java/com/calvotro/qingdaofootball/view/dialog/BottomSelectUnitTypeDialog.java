/*
 * Slides up a full-width bottom sheet with three fixed registration unit types: district football
 * associations, organisations and schools. Each option is a map with a title, content and an
 * "isSelect" flag of "1" or "0", and the adapter paints the flagged row green and the rest gray. A
 * tap moves the flag to that row and redraws the list. 200 ms later it reports the index through
 * BottomSelectUnitTypeDialogLister and closes. Closing with the icon or back reports nothing.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//底部弹出 选择注册单位类型
public class BottomSelectUnitTypeDialog extends Dialog {

    private Context mContext;

    private List<Map<String,String>> data;

    /**
     * Index of the option marked at first, 0, 1 or 2; any other value leaves all three unmarked.
     */
    private int selectIndex;

    private CommonAdapter commonAdapter;

    private BottomSelectUnitTypeDialogLister bottomSelectUnitTypeDialogLister;


    public BottomSelectUnitTypeDialog(Context context,int selectIndex,BottomSelectUnitTypeDialogLister bottomSelectUnitTypeDialogLister) {
        super(context, R.style.bottom_dialog);
        mContext = context;
        this.selectIndex = selectIndex;
        this.bottomSelectUnitTypeDialogLister = bottomSelectUnitTypeDialogLister;
        initView();
    }

    private void initView(){
        final View view = LayoutInflater.from(mContext).inflate(R.layout.bottom_select_unit_type_dialog_layout, null);
        setContentView(view);

        ImageView img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The list is rebuilt on each construction, so the flags start from selectIndex rather
        // than from any earlier pick.
        data = new ArrayList<>();
        Map<String,String> map = new HashMap<>();
        map.put("title","足协");
        map.put("content","青岛市各区县足协");
        // The flag is a string because every value in the map is a String; convert compares it
        // with equals("1").
        if (selectIndex == 0){
            map.put("isSelect","1");
        }else{
            map.put("isSelect","0");
        }
        data.add(map);

        Map<String,String> map1 = new HashMap<>();
        map1.put("title","机构");
        map1.put("content","政企单位、办赛公司、青训俱乐部、场地等办赛单位");
        if (selectIndex == 1){
            map1.put("isSelect","1");
        }else{
            map1.put("isSelect","0");
        }
        data.add(map1);

        Map<String,String> map2 = new HashMap<>();
        map2.put("title","学校");
        map2.put("content","小初中、高校、院校等校园单位");
        if (selectIndex == 2){
            map2.put("isSelect","1");
        }else{
            map2.put("isSelect","0");
        }
        data.add(map2);

        //创建适配器
        commonAdapter = new CommonAdapter<Map<String,String>>(mContext, R.layout.item_unit_type,data) {
            @Override
            protected void convert(ViewHolder holder, Map<String,String> mapData,
                                   int position) {
                LinearLayout linear_bg = (LinearLayout) holder.getView(R.id.linear_bg);
                // Each row built in initView sets isSelect, so get never returns null here.
                if (mapData.get("isSelect").equals("1")){
                    linear_bg.setBackgroundResource(R.drawable.green_transparent_radius_4dp);
                }else{
                    linear_bg.setBackgroundResource(R.drawable.f8_gray_radius_4dp);
                }
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                tv_title.setText(mapData.get("title"));
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                tv_content.setText(mapData.get("content"));
            }

        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // Clears every flag first, so exactly one row is marked after the tap whatever was
                // selected before.
                for (int j = 0;j < data.size();j++){
                    data.get(j).put("isSelect","0");
                }
                data.get(position).put("isSelect","1");
                // notifyDataSetChanged rebinds all three rows, so both the old and the new
                // highlight redraw.
                commonAdapter.notifyDataSetChanged();
                // The 200 ms delay lets the green highlight show before the sheet closes; the
                // callback runs before dismiss inside the same posted runnable.
                new Handler().postDelayed(new Runnable() {   //弹出点击后延迟关闭弹窗
                    public void run() {
                        // position is captured as final and matches the data index 0 to 2, because
                        // the adapter shows exactly the three maps in order.
                        bottomSelectUnitTypeDialogLister.onSelect(position);
                        dismiss(); //关闭弹窗
                    }
                }, 200);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        recyclerView.setAdapter(commonAdapter);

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
    public interface BottomSelectUnitTypeDialogLister {
        void onSelect(int position);
    }
}
