/*
 * Shows a centred dialog with a text field prefilled with a team name and returns the edited name
 * through EditTeamNameDialogListener. OK checks the trimmed length, shows a toast for an empty
 * name or one outside 2 to 8 characters, and only for a valid name dismisses and calls onResult.
 * Cancel dismisses with no callback.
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

/**
 * 编辑球队名称弹窗
 */
public class EditTeamNameDialog extends Dialog {

    private Context mContext;
    private String content;
    private EditText teamName;
    private EditTeamNameDialogListener editTeamNameDialogListener;

    public interface EditTeamNameDialogListener {
        void onResult(String str);
    }

    public EditTeamNameDialog(Context context, String str, EditTeamNameDialogListener
            editTeamNameDialogListener) {
        super(context, R.style.DialogCenter);
        this.mContext = context;
        this.content = str;
        this.editTeamNameDialogListener = editTeamNameDialogListener;
        // The whole view is built here, so the dialog is ready to show as soon as it is
        // constructed.
        createLoadingDialog(context);
    }

    public void createLoadingDialog(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_edit_team_name, null);// 得到加载view
        setContentView(view);

        teamName = view.findViewById(R.id.teamName);
        teamName.setText(content);
        // Puts the cursor after the prefilled text.
        teamName.setSelection(teamName.getText().toString().length());

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTeamNameDialog.this.dismiss();
            }
        });

        TextView tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks use the trimmed length, but the untrimmed text is passed on; for example
                // "  AB " passes with length 2 and is delivered with its spaces.
                if (teamName.getText().toString().trim().length() > 0) {
                    if (teamName.getText().toString().trim().length() < 2 || teamName.getText()
                            .toString().trim().length() > 8) {
                        ToastUtil.showToast(mContext, "球队名称需在2~8字以内");
                    } else {
                        // Dismisses before calling back, so the listener runs with the dialog
                        // already closed.
                        EditTeamNameDialog.this.dismiss();
                        editTeamNameDialogListener.onResult(teamName.getText().toString());
                    }
                } else {
                    ToastUtil.showToast(mContext, "球队名称不能为空");
                }
            }
        });

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The width is fixed at Util.dip2px(context, 400) rather than taken from the screen
            // width.
            attributes.width = Util.dip2px(context, 400);
            window.setAttributes(attributes);
        }
    }
}
