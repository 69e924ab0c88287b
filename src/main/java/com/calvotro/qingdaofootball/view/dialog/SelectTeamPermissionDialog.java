/*
 * Shows a bottom-anchored, full-width dialog that lists the given strings as tappable rows and
 * hands the tapped string back through the callback before closing. The constructor stores the
 * callback and the list, then builds the whole view, so the dialog is ready to show once it is
 * constructed. Tapping the cancel text or touching outside the dialog closes it without calling
 * back.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectTeamPermissionDialog extends Dialog {

    private Context mContext;
    private SelectTeamPermissionCallBack callBack;
    private RecyclerView recyclerView;
    private CommonAdapter<String> adapter;
    private TextView cancel;
    private List<String> mData = new ArrayList<>();
    /**
     * Receives the text of the tapped row; the click handler calls it once per tap, just before
     * the dialog dismisses.
     */
    public interface SelectTeamPermissionCallBack{
        void TeamPermissionResult(String result);
    }

    /**
     * mData replaces the field's empty default list. The adapter rows, the last-row check and the
     * click handler all read this same list, so the caller's list backs the rows directly.
     */
    public SelectTeamPermissionDialog(Context mContext, SelectTeamPermissionCallBack callBack,List<String> mData) {
        super(mContext, R.style.bottom_dialog);
        this.mContext = mContext;
        this.callBack = callBack;
        this.mData = mData;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_team_permission, null);
        setContentView(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CommonAdapter<String>(mContext, R.layout.item_select_team_permission, mData) {

            @Override
            protected void convert(ViewHolder holder, String dataBean, int position) {
                TextView itemText = holder.getView(R.id.content);
                itemText.setText(dataBean);
                View line = holder.getView(R.id.line);
                // The exit-team entry is matched by its exact text and drawn in a distinct color,
                // and every other row gets the dark default. The else branch is needed because
                // rows are recycled: without it, a reused row would keep the previous row's color.
                if (dataBean.equals("退出球队")) {
                    itemText.setTextColor(Color.parseColor("#FE4848"));
                }else {
                    itemText.setTextColor(Color.parseColor("#222222"));
                }
                // The divider is hidden only under the last row. For example, with three entries
                // position 2 hides it, and positions 0 and 1 show it.
                if (position == mData.size() - 1) {
                    line.setVisibility(View.GONE);
                }else {
                    line.setVisibility(View.VISIBLE);
                }

            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes mData, which is the same list the adapter displays, so the
                // callback gets exactly the text shown in that row.
                callBack.TeamPermissionResult(mData.get(position));
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is set to the full screen width in pixels, so together with bottom gravity
            // the dialog spans edge to edge.
            params.width = mContext.getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(params);
        }
    }
}
