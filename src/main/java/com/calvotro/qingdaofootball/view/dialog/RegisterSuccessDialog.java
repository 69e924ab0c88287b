/*
 * Portrait CustomDialog that shows the new player's registration code, with an empty cancel text
 * and a "知道了" button.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.content.Context;

/**
 * 球员注册成功，显示球员编号
 */
public class RegisterSuccessDialog extends CustomDialog {

    public RegisterSuccessDialog(Context context, String registration_code) {
        super(context, false, "注册成功", "您的球员编号为\n" + registration_code, "", "知道了");
    }
}
