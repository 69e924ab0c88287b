/*
 * Report-type picker. titles() flattens the options into titles for the base list, and the click
 * wrapper indexes the same options list to return both key and title. Row i matches options.get(i)
 * as long as that list is not changed while the dialog is shown.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.content.Context;

import com.calvotro.qingdaofootball.match.competition.model.MatchContentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择要上传的报告类型，回调该项的 key 与 title
 */
public class ReportBottomDialog extends PublicBottomListDialog {

    public interface OnItemClickLister {
        void OnItemClick(String key, String title);
    }

    public ReportBottomDialog(Context context, final List<MatchContentModel.ResultBean.report_options> options, final OnItemClickLister lister) {
        super(context, titles(options), new onItemClickLister() {
            @Override
            public void onClick(int index) {
                lister.OnItemClick(options.get(index).getKey(), options.get(index).getTitle());
            }
        });
    }

    /**
     * Static so it can run inside the super(...) call, before the instance exists.
     */
    private static List<String> titles(List<MatchContentModel.ResultBean.report_options> options) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            titles.add(options.get(i).getTitle());
        }
        return titles;
    }
}
