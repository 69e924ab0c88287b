/*
 * Shows a bottom-anchored, screen-wide dialog with a title and a list of the given teams, and
 * reports the tapped team's id, name and image to a listener before closing. The constructor
 * stores its arguments and then builds the views, so the title and list must be passed in rather
 * than set later. Rows are bound by MineTeamListAdapter, and the click handler reads the tapped
 * entry back from the same teamList by position.
 */
package com.calvotro.qingdaofootball.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.adapter.MineTeamListAdapter;
import com.calvotro.qingdaofootball.info.adapter.SearchAddressAdapter;
import com.calvotro.qingdaofootball.info.model.TeamListModel;

import java.util.List;

public class SelectMineTeamDialog extends Dialog {
    private Context mContext;
    private String title;
    private List<TeamListModel.ResultBean.DataBean> teamList;
    /**
     * Invoked without a null check when a row is tapped, so it must be non-null if the list can be
     * clicked.
     */
    private SelectMineTeamDialogListener selectMineTeamDialogListener;
    MineTeamListAdapter mineTeamListAdapter;

    public interface SelectMineTeamDialogListener {
        void Callback(String team_id, String team_name, String image);
    }

    public SelectMineTeamDialog(Context context, String title, List<TeamListModel.ResultBean.DataBean> teamList, SelectMineTeamDialogListener selectMineTeamDialogListener) {
        super(context, R.style.bottom_dialog);
        this.mContext = context;
        this.title = title;
        this.teamList = teamList;
        this.selectMineTeamDialogListener = selectMineTeamDialogListener;
        // Runs last in the constructor because it reads title and teamList, which are only
        // assigned just above.
        initView();
    }

    private void initView() {
        View mContentView = LayoutInflater.from(mContext).inflate(R.layout.select_mine_team_dialog, null);
        setContentView(mContentView);
        TextView tv_title = mContentView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        ((ImageView) mContentView.findViewById(R.id.delete_logo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView recyclerView = mContentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mineTeamListAdapter = new MineTeamListAdapter(mContext, teamList);
        recyclerView.setAdapter(mineTeamListAdapter);
        // The adapter's position is used directly as an index into teamList, so the list must keep
        // the order the adapter was given.
        mineTeamListAdapter.setOnItemClickListener(new SearchAddressAdapter.OnItemClickLister() {
            @Override
            public void OnItemClick(int position) {
                // The listener is told first and the dialog closes afterwards, so the callback
                // runs while the dialog is still showing.
                selectMineTeamDialogListener.Callback(teamList.get(position).getTeam_id(), teamList.get(position).getTeam_name(), teamList.get(position).getImage());
                dismiss();
            }
        });
        Window window = getWindow();
        if (window != null) {
            // Widening the window to the full display width in pixels, together with bottom
            // gravity, makes the dialog span the screen edge to edge at the bottom.
            int mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = mScreenWidth;
            window.setAttributes(lp);
        }
    }

}
