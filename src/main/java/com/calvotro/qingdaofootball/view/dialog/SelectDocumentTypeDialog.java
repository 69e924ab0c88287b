/*
 * Bottom sheet offering three document types. Tapping one dismisses the dialog and passes that
 * option's fixed Chinese label to the callback, while cancel or a touch outside just closes it.
 * All the setup runs in initView, called from the constructor.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.Util;

/**
 * 选择证件类型
 */

public class SelectDocumentTypeDialog extends Dialog {

    private Context mContext;
    private TextView tv_id_card,tv_passport,tv_other,cancel;
    private SelectDocumentTypeCallBack callBack;

    public SelectDocumentTypeDialog(Context context,SelectDocumentTypeCallBack callBack) {
        super(context, R.style.bottom_dialog);
        mContext = context;
        this.callBack = callBack;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_document_type, null);
        setContentView(view);
        tv_id_card = view.findViewById(R.id.tv_id_card);
        // Only the ID card option gets a text colour in code; the others keep whatever the layout
        // gives them.
        tv_id_card.setTextColor(Color.parseColor("#222222"));
        // Each option dismisses first and then calls back. The label literal is the whole result,
        // so these three strings are the only values the callback ever receives.
        tv_id_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                callBack.Result("身份证");
            }
        });
        tv_passport = view.findViewById(R.id.tv_passport);
        tv_passport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                callBack.Result("护照");
            }
        });
        tv_other = view.findViewById(R.id.tv_other);
        tv_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                callBack.Result("其他证件");
            }
        });
        cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Unlike the picker dialogs, a touch outside closes this one. Width is the full screen and
        // height comes from Util.dip2px for 255.
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            DisplayMetrics dm;
            dm = mContext.getResources().getDisplayMetrics();
            params.height = Util.dip2px(mContext,255);
            params.width = dm.widthPixels;
            dialogWindow.setAttributes(params);
        }
    }

    /**
     * Called once per option tap with one of the three labels; never called on cancel.
     */
    public interface SelectDocumentTypeCallBack{
        void Result(String result);
    }

}
