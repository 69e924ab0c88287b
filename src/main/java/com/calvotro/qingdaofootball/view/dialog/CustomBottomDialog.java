/*
 * The wrapper listener turns the clicked index back into its text by looking it up in the same
 * list that built the rows, so that list must not change while the dialog is shown.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.content.Context;

import java.util.List;

/**
 * 底部选项列表，回调被点击项的文字
 */
public class CustomBottomDialog extends PublicBottomListDialog {

    public interface OnItemClickLister {
        void OnItemClick(String item);
    }

    public CustomBottomDialog(Context context, final List<String> list, final OnItemClickLister lister) {
        super(context, list, new onItemClickLister() {
            @Override
            public void onClick(int index) {
                lister.OnItemClick(list.get(index));
            }
        });
    }
}
