/*
 * Lists a team's sign-up entries for one competition role, showing each person's avatar, name,
 * shirt number (players only) and review status, and offers actions on each row. A tap on a row's
 * action area opens either a bottom menu for rejected entries (edit, close the rejection notice,
 * remove from team) or a withdraw confirmation. Confirming runs withdraw, delete_people or
 * closeRejectAlert; each posts to the server and, on success, removes the entry from the
 * properties list and redraws every row. Only withdraw also passes the server's updated status and
 * counts to the refreshData callback.
 */
package com.calvotro.qingdaofootball.match.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.model.ModifyPeopleInfoSuccessModel;
import com.calvotro.qingdaofootball.match.model.SignUpStateModel;
import com.calvotro.qingdaofootball.match.sign.activity.EditSignUpPlayerActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.CustomAlertViewDialog;
import com.calvotro.qingdaofootball.view.dialog.PublicBottomListDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignUpPeopleAdapter extends RecyclerView.Adapter<SignUpPeopleAdapter.HolderView> {
    private Context context;
    /**
     * competition_step is compared with "2" and "3" to decide whether withdrawal is blocked;
     * role_key is compared with "player" to decide whether shirt numbers and the close-rejection
     * option appear.
     */
    private String competition_id, role_key, role_name, competition_step;
    /**
     * The list given to the constructor is the same object that rows are removed from after
     * successful server calls, so the caller's list shrinks with the adapter.
     */
    private List<SignUpStateModel.ResultBean.options.properties> properties;
    /**
     * Receives the server's updated sign-up status after a withdrawal, so the owner can refresh
     * the summary it shows outside this list.
     */
    private refreshData refreshData;

    public SignUpPeopleAdapter(Context context, String competition_id, String competition_step, String role_key, String role_name, List<SignUpStateModel.ResultBean.options.properties> properties, refreshData refreshData) {
        this.context = context;
        this.competition_id = competition_id;
        this.competition_step = competition_step;
        this.role_key = role_key;
        this.role_name = role_name;
        this.properties = properties;
        this.refreshData = refreshData;
    }

    @NonNull
    @Override
    public HolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_up_peopeo_child, parent, false);
        return new HolderView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HolderView holder, final int position) {
        // The same image serves as both the placeholder and the error image, so a missing or
        // failed avatar still shows a default head.
        GlideLoadUtils.getInstance().GlideImage(context, properties.get(position).getImage(), holder.img_head, R.mipmap.big_head_image, R.mipmap.big_head_image, 2);
        holder.tv_name.setText(properties.get(position).getNickname());
        // The number view is hidden for non-player roles rather than left blank, so a recycled row
        // from a player list cannot keep an old number.
        if (role_key.equals("player")) {
            holder.tv_number.setVisibility(View.VISIBLE);
            holder.tv_number.setText(String.valueOf(properties.get(position).getPlayer_number()));
        } else {
            holder.tv_number.setVisibility(View.GONE);
        }
        // State "0" is labelled under review, "1" rejected and "2" approved, each in bold with its
        // own colour.
        if (properties.get(position).getState().equals("0")) {
            holder.tv_state.setText("审核中");
            holder.tv_state.getPaint().setFakeBoldText(true);
            holder.tv_state.setTextColor(Color.parseColor("#F5A623"));
        } else if (properties.get(position).getState().equals("1")) {
            holder.tv_state.setText("已驳回");
            holder.tv_state.getPaint().setFakeBoldText(true);
            holder.tv_state.setTextColor(Color.parseColor("#FE4848"));
        } else if (properties.get(position).getState().equals("2")) {
            holder.tv_state.setText("已通过");
            holder.tv_state.getPaint().setFakeBoldText(true);
            holder.tv_state.setTextColor(Color.parseColor("#43BE43"));
        }
        // Rejected rows show the reason and the "more" arrow in place of the withdraw text; every
        // other state shows withdraw. Both branches set every toggled view, because recycled
        // holders keep the visibility from their previous row.
        if (properties.get(position).getState().equals("1")) {
            holder.img_jt.setVisibility(View.VISIBLE);
            holder.tv_reject.setVisibility(View.VISIBLE);
            holder.tv_withdraw.setVisibility(View.GONE);
            holder.img_more.setVisibility(View.VISIBLE);
            // An empty or missing rejection reason, as judged by Util.isNull, shows the reason as
            // none.
            if (!Util.isNull(properties.get(position).getError_info()))
                holder.tv_reject.setText(String.valueOf("驳回理由：" + properties.get(position).getError_info()));
            else holder.tv_reject.setText("驳回理由：无");
        } else {
            holder.img_jt.setVisibility(View.GONE);
            holder.tv_reject.setVisibility(View.GONE);
            holder.tv_withdraw.setVisibility(View.VISIBLE);
            holder.tv_withdraw.setText("撤回");
            // Steps "2" and "3" grey out the withdraw text to match the click handler, which
            // refuses withdrawal in those steps.
            if (competition_step.equals("2") || competition_step.equals("3")) holder.tv_withdraw.setTextColor(Color.parseColor("#CCCCCC"));
            else holder.tv_withdraw.setTextColor(Color.parseColor("#999999"));
            holder.img_more.setVisibility(View.GONE);
        }
        // The position goes into the tag so the click handler reads the index stored at the last
        // bind; notifyDataSetChanged re-binds every row after a removal, so the tags are
        // refreshed.
        holder.rv_withdraw_or_more.setTag(position);
        holder.rv_withdraw_or_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                // The branch repeats the rejected-state test from binding, so the menu and the
                // withdraw path match what the row displays.
                if (properties.get(index).getState().equals("1")) { // 已驳回
                    List<String> list = new ArrayList<>();
                    // 0. 不允许删除 1.允许删除
                    if (properties.get(index).getCan_delete() == 0) {
                        list.add("编辑" + role_name + "信息");
                        if (properties.get(index).getState().equals("1") && role_key.equals("player"))
                            list.add("关闭已驳回提示");
                    } else {
                        list.add("编辑" + role_name + "信息");
                        if (properties.get(index).getState().equals("1") && role_key.equals("player"))
                            list.add("关闭已驳回提示");
                        list.add("从球队删除");
                    }
                    new PublicBottomListDialog(context, list, new PublicBottomListDialog.onItemClickLister() {
                        @Override
                        public void onClick(int position) {
                            // Options are matched by their display text: contains edit, equals
                            // remove-from-team, and anything else falls through to
                            // close-rejection.
                            if (list.get(position).contains("编辑")) {
                                Intent intent = new Intent(context, EditSignUpPlayerActivity.class);
                                intent.putExtra("role_key", role_key);
                                intent.putExtra("user_id", properties.get(index).getUser_id());
                                intent.putExtra("competition_id", competition_id);
                                intent.putExtra("team_id", properties.get(index).getTeam_id());
                                // The index is passed as a String, not an int, so the receiving
                                // screen must read it as a string extra.
                                intent.putExtra("player_position", String.valueOf(index));
                                context.startActivity(intent);
                            } else if (list.get(position).equals("从球队删除")) {
                                // Removal runs only after this confirmation; cancel does nothing.
                                CustomAlertViewDialog dialog = new CustomAlertViewDialog(context, "提示", "确定要删除此球员吗?", "取消", "确定", "#111111", "#FE4848");
                                dialog.setClickListener(new CustomAlertViewDialog.CustomAlertViewDialogLister() {
                                    @Override
                                    public void onOkListener() {
                                        delete_people(properties.get(index).getTeam_id(), properties.get(index).getUser_id(), index);
                                    }

                                    @Override
                                    public void onCancelListener() {

                                    }
                                });
                                dialog.show();
                            } else {
                                // This branch is reached only for the close-rejection option,
                                // which exists only for rejected players.
                                CustomAlertViewDialog dialog = new CustomAlertViewDialog(context, "提示", "确定要关闭此球员的驳回提示吗?", "取消", "确定", "#111111", "#FE4848");
                                dialog.setClickListener(new CustomAlertViewDialog.CustomAlertViewDialogLister() {
                                    @Override
                                    public void onOkListener() {
                                        closeRejectAlert(properties.get(index).getTeam_id(), properties.get(index).getUser_id(), index); // 关闭已驳回提示
                                    }

                                    @Override
                                    public void onCancelListener() {

                                    }
                                });
                                dialog.show();
                            }
                        }
                    }).show();
                } else { // 撤回
                    // In steps "2" and "3" a toast says that entries of an in-progress competition
                    // cannot be withdrawn, and no request is sent.
                    if (competition_step.equals("2") || competition_step.equals("3")) {
                        ToastUtil.showToast(context, "进行中的赛事报名信息不可撤回");
                    } else {
                        CustomAlertViewDialog dialog = new CustomAlertViewDialog(context, "提示", "确定要撤回此" + role_name + "的赛事报名吗?", "取消", "确定", "#111111", "#FE4848");
                        dialog.setClickListener(new CustomAlertViewDialog.CustomAlertViewDialogLister() {
                            @Override
                            public void onOkListener() { // 撤回
                                withdraw(properties.get(index).getTeam_id(), properties.get(index).getUser_id(), index);
                            }

                            @Override
                            public void onCancelListener() {

                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the live list, so removals made in the network callbacks change the count before
        // notifyDataSetChanged runs.
        return properties.size();
    }

    /**
     * Inner class so it can reach the adapter's context when setting the number font.
     */
    class HolderView extends RecyclerView.ViewHolder {
        ImageView img_head, img_more, img_jt;
        TextView tv_name, tv_state, tv_reject, tv_withdraw, tv_number;
        RelativeLayout rv_withdraw_or_more;

        private HolderView(@NonNull View itemView) {
            super(itemView);
            img_head = itemView.findViewById(R.id.img_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_number = itemView.findViewById(R.id.tv_number);
            // The custom number typeface is set once per holder at creation, not on each bind.
            tv_number.setTypeface(Util.font(context));
            rv_withdraw_or_more = itemView.findViewById(R.id.rv_withdraw_or_more);
            tv_withdraw = itemView.findViewById(R.id.tv_withdraw);
            img_more = itemView.findViewById(R.id.img_more);
            tv_reject = itemView.findViewById(R.id.tv_reject);
            img_jt = itemView.findViewById(R.id.img_jt);
        }
    }

    /**
     * The requested verb travels in the "_method" field while the request itself goes out through
     * Post; the same pattern is used for the two DELETE calls below.
     */
    private void withdraw(String team_id, String user_id, final int index) {
        Map<String, String> map = new HashMap<>();
        map.put("_method", "PUT");
        map.put("team_id", team_id);
        map.put("role_key", role_key);
        map.put("user_id", user_id);
        // The entry object is captured before the request so the success handler removes that
        // object, not whatever sits at index when the response arrives.
        final SignUpStateModel.ResultBean.options.properties item = properties.get(index);
        new NetWorkUtils(context).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // The reply is parsed as ModifyPeopleInfoSuccessModel, and its result state plus
                // data state, sign_count, adopt_count, tips and is_checked are handed to
                // refreshData in that order.
                ModifyPeopleInfoSuccessModel model = new Gson().fromJson(result, ModifyPeopleInfoSuccessModel.class);
                // Removal happens before the callback and the redraw, so both see the list without
                // the withdrawn entry.
                properties.remove(item);
                refreshData.Callback(model.getResult().getState(), model.getResult().getData().getState(), model.getResult().getData().getSign_count(), model.getResult().getData().getAdopt_count(), model.getResult().getData().getTips(), model.getResult().getData().getIs_checked());
                notifyDataSetChanged();
            }
        }).Post("competition/" + competition_id + "/sign/participants/withdraw", map);
    }

    /**
     * Removes the person from the team through the team-member endpoint, keyed by team_id in the
     * path and user_id, competition_id and role_key in the body.
     */
    private void delete_people(String team_id, String user_id, final int index) {
        Map<String, String> map = new HashMap<>();
        map.put("_method", "DELETE");
        map.put("user_id", user_id);
        map.put("competition_id", competition_id);
        map.put("role_key", role_key);
        final SignUpStateModel.ResultBean.options.properties item = properties.get(index);
        new NetWorkUtils(context).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // Only the local row is dropped; the owner is not told, unlike after withdraw.
                properties.remove(item);
                notifyDataSetChanged();
            }
        }).Post("v1/team/" + team_id + "/member", map);
    }

    /**
     * Closes the rejection notice for one entry through the competition's participants error
     * endpoint, then drops the row locally.
     */
    private void closeRejectAlert(String team_id, String user_id, final int index) {
        Map<String, String> map = new HashMap<>();
        map.put("_method", "DELETE");
        map.put("user_id", user_id);
        map.put("team_id", team_id);
        map.put("role_key", role_key);
        final SignUpStateModel.ResultBean.options.properties item = properties.get(index);
        new NetWorkUtils(context).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // The entry leaves this list once its rejection notice is closed; refreshData is
                // not called here.
                properties.remove(item);
                notifyDataSetChanged();
            }
        }).Post("competition/" + competition_id + "/sign/participants/error", map);
    }

    /**
     * The six values come straight from the withdraw response, in the order the method parameters
     * list them.
     */
    public interface refreshData {
        void Callback(int state, int data_state, int sign_count, int adopt_count, String tips, int is_checked);
    }
}
