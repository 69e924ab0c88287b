/*
 * Phone-number list under a visible title showing the service hours. It starts with no listener;
 * setOnItemClickListener later stores a wrapper in the base class's lister field, which item
 * clicks read when tapped, so it must be set before the user taps a row.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 客服电话列表，顶部显示客服工作时间，点击回调电话的序号
 */
public class CustomerServiceDialog extends PublicBottomListDialog {

    public interface OnItemClickLister {
        void OnItemClick(int pos);
    }

    public CustomerServiceDialog(Context context, String customer_service_time, List<String> phones) {
        super(context, phones, null);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("客服工作时间：" + customer_service_time);
    }

    public void setOnItemClickListener(final OnItemClickLister onItemClickLister) {
        lister = new onItemClickLister() {
            @Override
            public void onClick(int index) {
                onItemClickLister.OnItemClick(index);
            }
        };
    }
}
