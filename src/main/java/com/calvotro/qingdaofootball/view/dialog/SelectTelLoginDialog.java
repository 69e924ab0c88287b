/*
 * Shows a centered dialog listing phone numbers, each a map with "tel" and "is_selected" keys, and
 * lets the user pick one to pass to the listener on confirm. The initial choice comes from the
 * entries marked "1" when the dialog is built. Tapping a row clears every mark, marks the tapped
 * row and stores its number in telephone. Cancel only dismisses.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectTelLoginDialog extends Dialog {

    private Context mContext;
    private SelectTelLoginDialogLister mListener;
    private RecyclerView recyclerView;
    private CommonAdapter<Map<String, String>> adapter;
    private TextView tv_alert, tv_ok, tv_cancel;
    private List<Map<String, String>> mData = new ArrayList<>();
    /**
     * Holds the number to return. It stays null until an entry marked "1" is found or a row is
     * tapped.
     */
    private String telephone;


    public SelectTelLoginDialog(Context mContext, SelectTelLoginDialogLister mListener, List<Map<String, String>> mData) {
        super(mContext, R.style.DialogCenter);
        this.mContext = mContext;
        this.mListener = mListener;
        this.mData = mData;
        initView();
    }

    public interface SelectTelLoginDialogLister {
        void Result(String telephone);
    }

    private void initView() {
        View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_select_tel_login, null);
        setContentView(view);
        tv_alert = view.findViewById(R.id.tv_alert);
        // The prompt text differs for a single number versus several.
        if (mData.size() > 1) {
            tv_alert.setText("选择一个手机号进行登录");
        } else {
            tv_alert.setText("将用下面手机号进行登录");
        }

        // If several entries are marked "1", the last one wins. If none is marked, telephone stays
        // null until a row is tapped.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).get("is_selected").equals("1")) {
                telephone = mData.get(i).get("tel");
            }
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonAdapter<Map<String, String>>(mContext, R.layout.item_select_tel, mData) {

            @Override
            protected void convert(ViewHolder holder, Map<String ,String> dataBean, int position) {
                RelativeLayout rv = holder.getView(R.id.click);
                TextView tel = holder.getView(R.id.tel);
                tel.setText(dataBean.get("tel"));
                ImageView selected = holder.getView(R.id.selected);
                // Each entry must carry an "is_selected" value, because equals is called on it
                // directly. The selected row shows the tick and the green border; every other row
                // gets the grey background.
                if (dataBean.get("is_selected").equals("1")) {
                    selected.setVisibility(View.VISIBLE);
                    tel.setBackgroundResource(R.drawable.green_radius_border_22dp);
                } else {
                    selected.setVisibility(View.GONE);
                    tel.setBackgroundResource(R.drawable.gray_radius_22dp);
                }
                // The row's bind-time position is stored as a tag and read back on click, and the
                // listener uses that index to find the tapped entry.
                rv.setTag(position);
                rv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int tappedPosition = (int) view.getTag();
                        // Each entry is replaced by a new map holding only "tel" and
                        // "is_selected", so any other keys in the caller's maps are dropped. The
                        // field refers to the list passed in, so the caller's list sees these
                        // replacements too.
                        for(int i = 0; i < mData.size(); i++){
                            Map<String, String> map = new HashMap<>();
                            map.put("tel",mData.get(i).get("tel"));
                            map.put("is_selected","0");
                            mData.set(i,map);
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("tel",mData.get(tappedPosition).get("tel"));
                        map.put("is_selected","1");
                        mData.set(tappedPosition,map);
                        // The refresh redraws every row, so the old tick disappears and only the
                        // tapped row shows as selected.
                        notifyDataSetChanged();
                        telephone = mData.get(tappedPosition).get("tel");
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_ok = view.findViewById(R.id.tv_ok);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The listener is called only with a non-empty number; otherwise a toast asks for
                // a selection. The dialog has already been dismissed in both cases.
                if (telephone != null && telephone.length() > 0) {
                    mListener.Result(telephone);
                }else {
                    ToastUtil.showToast(mContext, "请选择一个手机号作为登录账号");
                }
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is the screen width minus 40dp converted by Util.dip2px, which leaves a
            // margin around the centered dialog.
            params.width = mContext.getResources().getDisplayMetrics().widthPixels - Util.dip2px(mContext, 40.0F);
            window.setAttributes(params);
        }
    }
}
