/*
 * Portrait CustomDialog that shows who banned the person and until when, with an empty cancel text
 * and a "知道了" OK button.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.content.Context;

/**
 * 禁赛说明：禁赛单位与禁赛截止日期
 */
public class BanDialog extends CustomDialog {

    public BanDialog(Context context, String fa_name, String date) {
        super(context, false, "禁赛", "该人员已被" + fa_name + "禁赛\n禁赛截止日期：" + date, "", "知道了");
    }
}
