/*
 * Centered dialog for entering a team name, which is returned to EditTeamNameDialogListener once
 * OK passes a minimum-length check. The constructor stores the current value and calls
 * createLoadingDialog. That method builds the layout, prefills the field, wires the cancel and OK
 * buttons and sets the window width.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;

public class TeamNameDialog extends Dialog {

    private Context mContext;
    private EditTeamNameDialogListener editTeamNameDialogListener;
    private EditText ed_team_name;
    private String content;

    public TeamNameDialog(Context context, String content,EditTeamNameDialogListener editTeamNameDialogListener) {
        super(context, R.style.DialogCenter);
        this.mContext = context;
        this.content=content;
        this.editTeamNameDialogListener = editTeamNameDialogListener;
        createLoadingDialog(context);
    }

    public void createLoadingDialog(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.team_name_dialog_layout, null);
        setContentView(view);
        ed_team_name = view.findViewById(R.id.ed_team_name);
        // A content value equal to the placeholder prompt means no name has been set yet, so the
        // field is left empty. Otherwise the old name is filled in, with the cursor at its end.
        if(!content.equals("请先输入参赛球队名称")){
            ed_team_name.setText(content);
            ed_team_name.setSelection(content.length());
        }
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length is checked on the trimmed text: 0 shows the empty-name toast, and 1 shows
                // the length toast and keeps the dialog open. A length of 2 or more closes the
                // dialog.
                if (ed_team_name.getText().toString().trim().length() > 0) {
                    if(ed_team_name.getText().toString().trim().length()<2){
                        ToastUtil.showToast(mContext,"球队名称应为2∽20字");
                    }else {
                        dismiss();
                        // The untrimmed text is returned. For example, the input " AB " passes as
                        // length 2 and arrives as " AB ".
                        editTeamNameDialogListener.onResult(ed_team_name.getText().toString());
                    }
                } else {
                    ToastUtil.showToast(mContext, "球队名称不能为空");
                }
            }
        });
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is the screen width less 40dp, which leaves a 20dp margin on each side.
            params.width = mContext.getResources().getDisplayMetrics().widthPixels - Util.dip2px(mContext, 40);
            window.setAttributes(params);
        }
    }

    public interface EditTeamNameDialogListener {
        void onResult(String result);
    }
}
