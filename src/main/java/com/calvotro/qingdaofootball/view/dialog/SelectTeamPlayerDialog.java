/*
 * Shows a bottom dialog that loads a team's candidate players for a competition, lets the user
 * tick the eligible ones, and posts the ticked members to the team's import endpoint. The
 * constructor builds the views and then starts the GET request; on success, each returned player
 * is marked unselected and appended to the shared dataBeen list, and the adapter refreshes. Row
 * taps and the select-all toggle both flip is_selected flags in dataBeen and then call is_submit,
 * which recounts selections, enables or disables the confirm button and refreshes the list.
 * Players with a non-empty error_info are greyed out and cannot be ticked. Confirming posts the
 * selected team_member_ids and, on success, dismisses the dialog and notifies ConfirmImport.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.sign.model.MineTeamPlayerListModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectTeamPlayerDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView tv_select, tv_select_people;
    private RelativeLayout rv_loading;
    private TextView tv_no_data, tv_ok_to_import;
    private RecyclerView recyclerView;
    /**
     * True while the select-all control is in its "cancel all" state. onClick flips it, and
     * is_submit re-derives it after row taps.
     */
    private boolean is_all_select = false;
    /**
     * Shared model list. player() fills it, the adapter shows it, and is_submit and importPlayer
     * read its is_selected values ("1" or "0").
     */
    private List<MineTeamPlayerListModel.ResultBean.DataBean> dataBeen = new ArrayList<>();
    private CommonAdapter commonAdapter;
    private String competition_id, target_id, role_key, team_id;
    private ConfirmImport confirmImport;

    /**
     * Called after the import request succeeds, right after the dialog has been dismissed.
     */
    public interface ConfirmImport {
        void Callback();
    }

    public SelectTeamPlayerDialog(Context mContext, String competition_id, String team_id, String target_id, String role_key, ConfirmImport confirmImport) {
        super(mContext, R.style.bottom_dialog);
        this.mContext = mContext;
        this.competition_id = competition_id;
        this.target_id = target_id;
        this.team_id = team_id;
        this.role_key = role_key;
        this.confirmImport = confirmImport;
        initView();
        // player() runs after initView because its success callback writes to tv_select,
        // rv_loading and the other views that initView looks up.
        player();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_team_player, null);
        setContentView(view);
        ImageView delete_logo = (ImageView) view.findViewById(R.id.delete_logo);
        delete_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_select_people = (TextView) view.findViewById(R.id.tv_select_people);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        commonAdapter = new CommonAdapter<MineTeamPlayerListModel.ResultBean.DataBean>(mContext, R.layout.item_select_sign_up_player, dataBeen) {
            @Override
            protected void convert(ViewHolder holder, final MineTeamPlayerListModel.ResultBean.DataBean dataBean, final int position) {
                RelativeLayout rv_item = holder.getView(R.id.rv_item);
                rv_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rows that carry an error_info ignore taps, so a row tap can never select
                        // them.
                        if (!Util.isNull(dataBean.getError_info())) {
                            return;
                        }
                        if (dataBeen.get(position).getIs_selected().equals("1")) {
                            dataBeen.get(position).setIs_selected("0");
                        } else {
                            dataBeen.get(position).setIs_selected("1");
                        }
                        // Passing "itemClick" makes is_submit also sync the select-all label and
                        // state with the new selection count.
                        is_submit("itemClick");
                    }
                });
                TextView tv_title = holder.getView(R.id.tv_title);
                // The section title appears only above the first row. It is hidden explicitly on
                // every other row because rows are recycled.
                if (position == 0) {
                    tv_title.setVisibility(View.VISIBLE);
                } else {
                    tv_title.setVisibility(View.GONE);
                }
                ImageView img_select = holder.getView(R.id.img_select);
                ImageView img_head = holder.getView(R.id.img_head);
                GlideLoadUtils.getInstance().GlideImage(mContext, Util.ishttp(dataBean.getBig_head_img()), img_head, R.mipmap.big_head_image,
                        R.mipmap.big_head_image, 2);
                View v_transport = holder.getView(R.id.v_transport);
                TextView tv_name = holder.getView(R.id.tv_name);
                // A blank name falls back to a fixed placeholder name.
                if (Util.isNull(dataBean.getName())) {
                    tv_name.setText("足球小将");
                } else {
                    tv_name.setText(dataBean.getName());
                }
                TextView tv_reason = holder.getView(R.id.tv_reason);
                tv_reason.setText(dataBean.getError_info());
                // An error reason greys the name, shows the overlay and the reason text, and
                // forces the not-selectable icon whatever is_selected holds. Otherwise the icon
                // follows is_selected.
                if (!Util.isNull(dataBean.getError_info())) {
                    tv_reason.setVisibility(View.VISIBLE);
                    v_transport.setVisibility(View.VISIBLE);
                    tv_name.setTextColor(Color.parseColor("#999999"));
                    img_select.setImageResource(R.mipmap.no_select_logo);
                } else {
                    tv_reason.setVisibility(View.GONE);
                    v_transport.setVisibility(View.GONE);
                    tv_name.setTextColor(Color.parseColor("#111111"));
                    if (dataBean.getIs_selected().equals("1")) {
                        img_select.setImageResource(R.mipmap.role_seleceted);
                    } else {
                        img_select.setImageResource(R.mipmap.role_unseleceted);
                    }
                }
            }
        };
        recyclerView.setAdapter(commonAdapter);
        tv_select = (TextView) view.findViewById(R.id.tv_select);
        tv_select.setOnClickListener(this);
        tv_ok_to_import = view.findViewById(R.id.tv_ok_to_import);
        rv_loading = view.findViewById(R.id.rv_loading);
        tv_no_data = view.findViewById(R.id.tv_no_data);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = mContext.getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(params);
        }
    }

    /**
     * Requests the candidate players with the team, target and role as query parameters.
     * NetWorkUtils is told not to show its own loading indicator, because the dialog's rv_loading
     * view is hidden at the end of onSuccess instead.
     */
    private void player() {
        Map<String, String> params = new HashMap<>();
        params.put("team_id", team_id);
        params.put("target_id", target_id);
        params.put("role_key", role_key);
        new NetWorkUtils(mContext).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String backString) {
                MineTeamPlayerListModel mineTeamPlayerListModel = new Gson().fromJson(backString, MineTeamPlayerListModel.class);
                // status becomes true as soon as one player has no error_info, meaning at least
                // one can be selected. If none can, select-all is disabled and a toast says no
                // player can be added.
                boolean status = false;
                for (int i = 0; i < mineTeamPlayerListModel.getResult().getData().size(); i++) {
                    // Every loaded player starts as "0", so the later equals checks on is_selected
                    // never run against a null value for these rows.
                    mineTeamPlayerListModel.getResult().getData().get(i).setIs_selected("0");
                    dataBeen.add(mineTeamPlayerListModel.getResult().getData().get(i));
                    if(Util.isNull(mineTeamPlayerListModel.getResult().getData().get(i).getError_info())){
                        status = true;
                    }
                }
                if(status == false){
                    tv_select.setOnClickListener(null);
                    tv_select.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.no_select_logo,0,0,0);
                    ToastUtil.showToast(mContext, "暂无球员可添加");
                }
                // An empty result shows the empty-state views instead of the list and also
                // disables select-all.
                if (dataBeen.size() == 0) {
                    tv_select_people.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    tv_no_data.setVisibility(View.VISIBLE);
                    tv_select.setOnClickListener(null);
                    tv_select.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.no_select_logo,0,0,0);
                } else {
                    tv_select_people.setVisibility(View.GONE);
                    tv_no_data.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                commonAdapter.notifyDataSetChanged();
                rv_loading.setVisibility(View.GONE);
            }
        }).Get("competition/" + competition_id + "/sign/import/participants", params);
    }

    /**
     * Collects the team_member_id of each row whose is_selected is "1". fastjson sends the list as
     * a JSON array string under team_member_ids; for example, two ticked members with ids a and b
     * become ["a","b"].
     */
    private void importPlayer() {
        Map<String, String> params = new HashMap<>();
        List<String> teamMemberIds = new ArrayList<>();
        for (int i = 0; i < dataBeen.size(); i++) {
            if (dataBeen.get(i).getIs_selected().equals("1")) {
                teamMemberIds.add(dataBeen.get(i).getTeam_member_id());
            }
        }
        params.put("team_member_ids", JSON.toJSONString(teamMemberIds));
        new NetWorkUtils(mContext).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String backString) {
                dismiss();
                confirmImport.Callback();
            }
        }).Post("v1/team/" + team_id + "/member/import", params);
    }

    /**
     * 是否可提交
     */
    private void is_submit(String type) {
        // selectNumber counts ticked rows, and optionsNumber counts selectable (error-free) rows.
        // For example, 5 rows with 1 error and 4 ticked give 4 and 4, so a row tap puts the toggle
        // in its "cancel all" state.
        int selectNumber = 0, optionsNumber = 0;
        for (int i = 0; i < dataBeen.size(); i++) {
            if (dataBeen.get(i).getIs_selected().equals("1")) {
                selectNumber += 1;
            }
            if(Util.isNull(dataBeen.get(i).getError_info())){
                optionsNumber += 1;
            }
        }
        // The confirm button has a click listener only while at least one player is ticked. With
        // zero ticked it loses the listener and turns grey, so importPlayer cannot run on an empty
        // selection.
        if (selectNumber > 0) {
            tv_ok_to_import.setOnClickListener(this);
            tv_ok_to_import.setText("确定导入( " + selectNumber + " )人");
            tv_ok_to_import.setBackgroundResource(R.drawable.btn_click_20dp_green_selector);
        } else {
            tv_ok_to_import.setText("确定导入");
            tv_ok_to_import.setOnClickListener(null);
            tv_ok_to_import.setBackgroundResource(R.drawable.gray_radius_20dp);
        }
        // Only row taps re-derive is_all_select here. On the select-all path, onClick has already
        // set the toggle's text, icon and state itself.
        if (type.equals("itemClick")) {
            if (selectNumber == optionsNumber) {
                is_all_select = true;
                tv_select.setText("取消全选");
                tv_select.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.role_seleceted, 0, 0, 0);
            } else {
                is_all_select = false;
                tv_select.setText("全选");
                tv_select.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.role_unseleceted, 0, 0, 0);
            }
        }
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok_to_import:
                importPlayer();
                break;
            case R.id.tv_select:
                // Clearing resets every row, including error rows, which are already "0".
                // Selecting all ticks only rows without error_info, so greyed rows stay
                // unselected.
                if (is_all_select) {
                    for (int i = 0; i < dataBeen.size(); i++) {
                        dataBeen.get(i).setIs_selected("0");
                    }
                    tv_select.setText("全选");
                    tv_select.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.role_unseleceted, 0, 0, 0);
                } else {
                    for (int i = 0; i < dataBeen.size(); i++) {
                        if(Util.isNull(dataBeen.get(i).getError_info())){
                            dataBeen.get(i).setIs_selected("1");
                        }
                    }
                    tv_select.setText("取消全选");
                    tv_select.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.role_seleceted, 0, 0, 0);
                }
                // The flag is flipped after either branch, so the next tap on the toggle does the
                // opposite action.
                is_all_select = !is_all_select;
                is_submit("select");
                break;
        }
    }
}
