/*
 * Two-row bottom picker. The static list feeds both the rows and the index lookup, so the callback
 * receives the text of the tapped row.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * 选择性别，回调"男"或"女"
 */
public class SelectSexDialog extends PublicBottomListDialog {

    private static final List<String> SEX = Arrays.asList("男", "女");

    public interface SelectSexCallBack {
        void SexResult(String name);
    }

    public SelectSexDialog(Context context, final SelectSexCallBack callBack) {
        super(context, SEX, new onItemClickLister() {
            @Override
            public void onClick(int index) {
                callBack.SexResult(SEX.get(index));
            }
        });
    }
}
