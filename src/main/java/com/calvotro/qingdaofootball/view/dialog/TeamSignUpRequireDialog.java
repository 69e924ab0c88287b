/*
 * Centered dialog that lists a competition's sign-up requirements. The title is attribute_name
 * followed by a fixed suffix. Each ResultBean becomes one RecyclerView row holding its heading and
 * one child view per data entry. Each entry's HTML content is rendered through Html.fromHtml.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.sign.model.SignUpRequireModel;
import com.calvotro.qingdaofootball.utils.Util;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TeamSignUpRequireDialog extends Dialog {
    private List<SignUpRequireModel.ResultBean> resultBeen;
    private Context mContext;
    private String attribute_name;

    public TeamSignUpRequireDialog(Context context, String attribute_name, List<SignUpRequireModel.ResultBean> resultBeen) {
        super(context, R.style.DialogCenter);
        this.mContext = context;
        this.attribute_name = attribute_name;
        this.resultBeen = resultBeen;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_team_sign_up_require, null);
        setContentView(view);

        TextView tv_title = view.findViewById(R.id.tv_title);
        ImageView close = view.findViewById(R.id.close);

        tv_title.setText(String.valueOf(attribute_name + "报名要求"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // CommonAdapter binds each ResultBean in convert. Rows are recycled, so convert rebuilds
        // the child list from scratch each time.
        recyclerView.setAdapter(new CommonAdapter<SignUpRequireModel.ResultBean>(mContext, R.layout.item_sign_up_require, resultBeen) {
            @Override
            protected void convert(ViewHolder viewHolder, SignUpRequireModel.ResultBean resultBean, int i) {
                TextView tv_title = viewHolder.getView(R.id.tv_title);
                tv_title.setText(resultBean.getTitle());
                LinearLayout linear_content = viewHolder.getView(R.id.linear_content);
                // Clears the children this row view held before it was recycled; without this,
                // entries from an earlier section would remain.
                linear_content.removeAllViews();
                // getData() and each entry's getContent() must be non-null.
                for (int j = 0; j < resultBean.getData().size(); j++) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_sign_up_require_child, null, false);
                    TextView tv_content = view.findViewById(R.id.tv_content);
                    // When an entry has a title, the text reads title, then a full-width colon,
                    // then content. h1 tags become b, so headings render as bold text inline
                    // rather than as a large block heading.
                    if (!Util.isNull(resultBean.getData().get(j).getTitle())) {
                        tv_content.setText(Html.fromHtml(resultBean.getData().get(j).getTitle() + "：" + resultBean.getData().get(j).getContent().replace("<h1>", "<b>").replace("</h1>", "</b>")));
                    } else {
                        tv_content.setText(Html.fromHtml(resultBean.getData().get(j).getContent().replace("<h1>", "<b>").replace("</h1>", "</b>")));
                    }
                    linear_content.addView(view);
                }
            }
        });

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is the screen width less 40dp, a 20dp margin on each side.
            params.width = mContext.getResources().getDisplayMetrics().widthPixels - Util.dip2px(mContext, 40);
            window.setAttributes(params);
        }
    }
}
