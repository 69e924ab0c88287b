/*
 * Shows a bottom-anchored, full-width dialog that lists the user's teams so one can be picked for
 * a competition, with the title choosing among three modes. A title containing 切换 (switch) lets
 * any team be picked. One containing 导入 (import) allows only teams whose is_manager is 1. Any
 * other title allows only manager teams whose competition_team_id is 0. The constructor builds the
 * whole view at once; the adapter greys out rows that can't be picked, and the click handler
 * applies the same rules before passing the team's id, name and image to the listener and
 * dismissing.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.model.SignMineTeamModel;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectSignUpTeamDialog extends Dialog {

    private SelectSignUpTeamDialogListener selectSignUpTeamDialogListener;
    private Context mContext;
    private String title;
    /**
     * Only hides the bottom button; its text and click listener are still set below.
     */
    private boolean is_show_bottom_btn;
    /**
     * Replaced by the constructor's list, which the adapter shares; click positions index straight
     * into it, so it must not change while the dialog is showing.
     */
    private List<SignMineTeamModel.ResultBean.TeamsBean> teamsBeen = new ArrayList<>();

    public SelectSignUpTeamDialog(Context context, String title, boolean is_show_bottom_btn, List<SignMineTeamModel.ResultBean.TeamsBean> teamsBeen, SelectSignUpTeamDialogListener selectSignUpTeamDialogListener) {
        super(context, R.style.bottom_dialog);
        mContext = context;
        this.title = title;
        this.is_show_bottom_btn = is_show_bottom_btn;
        this.teamsBeen = teamsBeen;
        this.selectSignUpTeamDialogListener = selectSignUpTeamDialogListener;
        // The view is built inside the constructor, so title and teamsBeen must already be
        // assigned here, and title must be non-null because it is read with equals and contains.
        initView();
    }

    private void initView() {
        View foot = LayoutInflater.from(mContext).inflate(R.layout.select_sign_up_team_dialog, null);
        setContentView(foot);
        //标题
        TextView tv_title = foot.findViewById(R.id.tv_title);
        tv_title.setText(title);
        //关闭按钮
        ImageView imageView = (ImageView) foot.findViewById(R.id.delete_logo);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView tv_alert=foot.findViewById(R.id.tv_alert);
        // The notice is hidden only on an exact match with this switch title, while row styling
        // and click rules below accept any title that contains 切换.
        if(title.equals("切换报名球队")){
            tv_alert.setVisibility(View.GONE);
        }
        //球队列表
        RecyclerView mRecyclerView = foot.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        CommonAdapter commonAdapter = new CommonAdapter<SignMineTeamModel.ResultBean.TeamsBean>(mContext, R.layout.item_select_mine_team, teamsBeen) {
            @Override
            protected void convert(ViewHolder holder, SignMineTeamModel.ResultBean.TeamsBean o, int position) {
                // v_transport is made visible on rows that can't be picked and gone on pickable
                // ones, together with a grey #999999 or black #111111 team name.
                View v_transport = holder.getView(R.id.v_transport);
                RoundedImageView img_team_logo = holder.getView(R.id.img_team_logo);
                GlideLoadUtils.getInstance().GlideImage(mContext, Util.ishttp(o.getTeam_image()), img_team_logo, R.mipmap.team_default_image, R.mipmap.team_default_image, 4);
                TextView tv_team_name = holder.getView(R.id.tv_team_name);
                tv_team_name.setText(o.getTeam_name());
                TextView tv_is_manager = holder.getView(R.id.tv_is_manager);
                // Every branch sets visibility, text and colour again because recycled holders
                // keep the state of the row they showed before; in switch mode the permission line
                // is hidden.
                if(title.contains("切换")){
                    v_transport.setVisibility(View.GONE);
                    tv_is_manager.setVisibility(View.GONE);
                    tv_team_name.setTextColor(Color.parseColor("#111111"));
                }
                else if(title.contains("导入")){
                    if(o.getIs_manager() == 1){//可导入
                        v_transport.setVisibility(View.GONE);
                        tv_is_manager.setText("球队管理员，有导入权限");
                        tv_team_name.setTextColor(Color.parseColor("#111111"));
                    }
                    else{
                        v_transport.setVisibility(View.VISIBLE);
                        tv_team_name.setTextColor(Color.parseColor("#999999"));
                        tv_is_manager.setText("非球队管理员，无导入权限");
                    }
                }
                else{
                    // In sign-up mode, is_manager 1 with competition_team_id 7 gives a grey
                    // "already signed up" row, is_manager 1 with id 0 gives a black pickable row,
                    // and is_manager 0 gives a grey "no permission" row.
                    if(o.getIs_manager()==1){//是管理员 or  已被报名
                        if(o.getCompetition_team_id()>0){
                            v_transport.setVisibility(View.VISIBLE);
                            tv_team_name.setTextColor(Color.parseColor("#999999"));
                            tv_is_manager.setText("已处于报名状态");
                        }
                        else{
                            v_transport.setVisibility(View.GONE);
                            tv_is_manager.setText("球队管理员，有报名权限");
                            tv_team_name.setTextColor(Color.parseColor("#111111"));
                        }
                    }
                    else{
                        v_transport.setVisibility(View.VISIBLE);
                        tv_team_name.setTextColor(Color.parseColor("#999999"));
                        tv_is_manager.setText("非球队管理员，无报名权限");
                    }
                }

            }
        };
        mRecyclerView.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clicks repeat the rules from convert; a row that fails them only shows a toast,
                // and the dialog stays open.
                if(title.contains("切换")){
                    selectSignUpTeamDialogListener.Callback(teamsBeen.get(position).getTeam_id(), teamsBeen.get(position).getTeam_name(), teamsBeen.get(position).getTeam_image());
                    dismiss();
                }
                else if(title.contains("导入")){
                    if(teamsBeen.get(position).getIs_manager()==1){
                        selectSignUpTeamDialogListener.Callback(teamsBeen.get(position).getTeam_id(), teamsBeen.get(position).getTeam_name(), teamsBeen.get(position).getTeam_image());
                        dismiss();
                    }else{
                        ToastUtil.showToast(mContext,"非球队管理员，无导入权限");
                    }
                }
                else{
                    // Only a manager team with competition_team_id 0 is reported. For the rest, a
                    // positive id is checked first, so a team that is already signed up gets that
                    // message even if the user is not its manager.
                    if(teamsBeen.get(position).getIs_manager()==1 && teamsBeen.get(position).getCompetition_team_id()==0){
                        selectSignUpTeamDialogListener.Callback(teamsBeen.get(position).getTeam_id(), teamsBeen.get(position).getTeam_name(), teamsBeen.get(position).getTeam_image());
                        dismiss();
                    }else{
                        if(teamsBeen.get(position).getCompetition_team_id()>0){
                            ToastUtil.showToast(mContext,"此球队已处于报名状态");
                        }
                        else
                            ToastUtil.showToast(mContext,"非球队管理员，暂无报名权限");
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });
        //没有球队显示，有球队不显示
        TextView tv_no_team = foot.findViewById(R.id.tv_no_team);
        //操作按钮
        Button button = (Button) foot.findViewById(R.id.sign_up_button);
        if (!is_show_bottom_btn) {
            button.setVisibility(View.GONE);
        }
        // The button text depends on whether any team exists, and the empty-list notice shows only
        // when the list is empty.
        if (teamsBeen.size() > 0) {
            button.setText("创建报名球队");
            tv_no_team.setVisibility(View.GONE);
        } else {
            button.setText("创建球队进行报名");
            tv_no_team.setVisibility(View.VISIBLE);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told to create a team before the dialog closes.
                selectSignUpTeamDialogListener.CreateTeam();
                dismiss();
            }
        });

        //获取dialog所在window
        Window window = this.getWindow();
        // getWindow can return null, so the window is sized only when it exists; its width is set
        // to the display width in pixels so the bottom sheet spans the screen.
        if (window != null) {
            //将dialog显示的位置设置为下方
            window.setGravity(Gravity.BOTTOM);
            //获取窗口参数
            WindowManager.LayoutParams attributes = window.getAttributes();
            //设置窗口宽度为整个屏幕的宽度
            attributes.width = mContext.getResources().getDisplayMetrics().widthPixels;
            //将设置好的属性set回去
            window.setAttributes(attributes);
        }
    }

    /**
     * Callback receives the chosen team's id, name and image as read from the model; CreateTeam
     * fires only from the bottom button.
     */
    public interface SelectSignUpTeamDialogListener {
        void Callback(String team_id, String team_name, String team_logo);

        void CreateTeam();
    }

}
