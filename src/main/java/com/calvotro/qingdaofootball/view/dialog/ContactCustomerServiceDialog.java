/*
 * Shows a centered dialog with a customer-service phone number and service hours. Its two actions
 * open the dialer with the number filled in or copy the number to the clipboard, and each action
 * then closes the dialog.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;

/*
 * 联系客服
 * */
public class ContactCustomerServiceDialog extends Dialog {

    private Context mContext;
    private String phone;
    private String customer_service_time;

    public ContactCustomerServiceDialog(Context context, String phone, String customer_service_time) {
        super(context, R.style.DialogCenter);
        this.mContext = context;
        this.phone = phone;
        this.customer_service_time = customer_service_time;
        initView();
    }

    private void initView() {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.contact_customer_service_layout, null);
        setContentView(view);
        ImageView img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //工作时间
        TextView tv_working_time = findViewById(R.id.tv_working_time);
        // Removes that fixed suffix text from the hours string before showing it. Any other text
        // is left as it is.
        tv_working_time.setText(customer_service_time.replace("（微信同号）", ""));

        TextView tv_phone = findViewById(R.id.tv_phone);
        tv_phone.setText(phone);
        //拨打电话
        TextView tv_call = findViewById(R.id.tv_call);
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                mContext.startActivity(intent);
                dismiss();
            }
        });
        //复制
        TextView tv_copy = findViewById(R.id.tv_copy);
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText(null, phone));
                ToastUtil.showToast(mContext, "复制成功");
                dismiss();
            }
        });

        Window window = this.getWindow();
        if (window != null) {
            //修改底部栏弹出到中间
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams wl = window.getAttributes();
            // The dialog is the screen width minus 44dp. For example, if dip2px returns 132 for
            // 44, a 1080-pixel-wide screen gives a 948-pixel dialog.
            wl.width = mContext.getResources().getDisplayMetrics().widthPixels - Util.dip2px(mContext, 44);
            window.setAttributes(wl);
        }
    }
}
