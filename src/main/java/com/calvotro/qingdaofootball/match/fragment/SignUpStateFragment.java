/*
 * Shows and edits one team's sign-up for a competition inside a CompetitionDetailsActivity: a
 * header with the team logo, name and sign-up state, and a list of sign-up options (role rows plus
 * team enclosure and team color rows). When the view is first loaded, initView builds the adapter
 * and header wrapper, then sign_team_info fetches the team's info. Its response fills the header
 * through setTeamData and setTeamState and fills the list through setRequire. On first loads it
 * also fetches the user's teams and already signed teams. Taps open child activities with request
 * codes 1, 2, 3 or 300, and onActivityResult folds their results back in. team_id, team_state,
 * optionsList and click_item_index are shared by all of these paths.
 */
package com.calvotro.qingdaofootball.match.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.match.adapter.SignUpStateAdapter;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionDetailsActivity;
import com.calvotro.qingdaofootball.match.model.ModifyTeamLogoModel;
import com.calvotro.qingdaofootball.match.model.SignMineTeamModel;
import com.calvotro.qingdaofootball.match.model.SignUpStateModel;
import com.calvotro.qingdaofootball.match.model.WithdrawColorEnclosureSignModel;
import com.calvotro.qingdaofootball.match.model.WithdrawTeamSignModel;
import com.calvotro.qingdaofootball.match.sign.activity.SignUpColorActivity;
import com.calvotro.qingdaofootball.match.sign.activity.TeamEnclosureActivity;
import com.calvotro.qingdaofootball.match.sign.activity.ToSubmitActivity;
import com.calvotro.qingdaofootball.match.sign.model.ToSubmitModel;
import com.calvotro.qingdaofootball.mine.activity.CreateTeamActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.CustomAlertViewDialog;
import com.calvotro.qingdaofootball.view.dialog.PromptDialog;
import com.calvotro.qingdaofootball.view.dialog.SelectSignUpTeamDialog;
import com.calvotro.qingdaofootball.view.dialog.SelectTeamLogoDialog;
import com.calvotro.qingdaofootball.view.dialog.TeamNameDialog;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the click listener for the header views registered in initHeaderAndFooter; onClick
 * dispatches on the view id.
 */
public class SignUpStateFragment extends LazyFragment implements View.OnClickListener {
    RecyclerView recyclerView;
    Activity mActivity;
    SignUpStateAdapter signUpStateAdapter;
    HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    LinearLayout headView;
    ImageView img_team_logo,img_upload_logo,img_jt;
    TextView tv_team_name, tv_delete,tv_competition_state,tv_reject,tv_change_team,tv_cancel_current_team,tv_add_new_team_sign_up;
    View v_line;
    /**
     * selected_index and team_count feed the "n/m" team switch label; team_state mirrors the
     * server state that decides whether name, logo and deletion are editable; click_item_index
     * remembers the tapped option row so dialogs and onActivityResult know which row to update;
     * selectIndex is the logo dialog's preselected position.
     */
    int selected_index, team_state, team_count, click_item_index,selectIndex;
    /**
     * team_id stays unset until a response, a team switch or refresh_sign_team_info fills it, and
     * it is sent with most requests.
     */
    String team_id, competition_step, team_image,competition_id;
    /**
     * Holds Object because entry 0 is a drawable resource id for the add-logo tile and the rest
     * are logo URL strings from the server.
     */
    List<Object> team_logo = new ArrayList<>();
    /**
     * One map per selectable logo with an "is_selected" flag ("0" or "1") and the "logo" value;
     * handed to SelectTeamLogoDialog and may end with an extra entry for a custom image.
     */
    List<Map<String, Object>> team_logo_data = new ArrayList<>();
    /**
     * Backing list of the adapter, which receives this reference; setRequire clears and refills it
     * instead of reassigning it, so the adapter keeps seeing the current rows.
     */
    List<SignUpStateModel.ResultBean.options> optionsList = new ArrayList<>();
    /**
     * teamsBeen feeds the add-team dialog; signTeamsBeen holds the teams already signed (action
     * 2), feeds the switch dialog and is patched after a rename or logo change.
     */
    List<SignMineTeamModel.ResultBean.TeamsBean> teamsBeen = new ArrayList<>();
    List<SignMineTeamModel.ResultBean.TeamsBean> signTeamsBeen = new ArrayList<>();
    /**
     * Becomes true after the first successful info load; refresh_sign_team_info ignores calls
     * before that.
     */
    boolean is_load = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to CompetitionDetailsActivity, so hosting this fragment elsewhere
        // throws ClassCastException.
        mActivity = (Activity) context;
        CompetitionDetailsActivity competitionDetailsActivity = (CompetitionDetailsActivity) context;
        // Competition id and step are read here, before the view exists, because initView hands
        // them to the adapter.
        competition_id=competitionDetailsActivity.getCompetition_id();
        competition_step=competitionDetailsActivity.getCompetition_step();
    }

    @Override
    protected void onRealViewLoaded(View mRootView) {
        initView(mRootView);
        // First load: is_first true also fetches both team lists, shows the loading indicator and
        // expands the "player" row.
        sign_team_info(true, true, "player");
    }

    private void initView(View mRootView) {
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter reports row taps, expand toggles and in-row changes through this callback
        // object.
        signUpStateAdapter = new SignUpStateAdapter(mActivity,competition_id,competition_step,optionsList, new SignUpStateAdapter.OnItemClick() {
            @Override
            public void OnItemClick(int position) {
                // Saved before branching so the withdraw confirmation and onActivityResult can
                // find the same row later.
                click_item_index = position;
                // Enclosure row: in state 0 or 2 an unchecked row opens the editor (request 1) and
                // a checked row asks to withdraw; any other state just opens the editor.
                if (optionsList.get(position).getRole_key().equals("team_enclosure")) {
                    if (optionsList.get(position).getState()==0||optionsList.get(position).getState()==2){
                        if (optionsList.get(position).getIs_checked()==0){
                            Intent intent = new Intent(mActivity, TeamEnclosureActivity.class);
                            intent.putExtra("competition_id", competition_id);
                            intent.putExtra("team_id", team_id);
                            intent.putExtra("team_state", String.valueOf(team_state));
                            startActivityForResult(intent, 1);
                        }else {
                            CustomAlertViewDialog customAlertViewDialog=new CustomAlertViewDialog(mActivity,"提示","确定要撤回球队附件吗?","取消","确定","#111111","#FE4848");
                            customAlertViewDialog.setClickListener(new CustomAlertViewDialog.CustomAlertViewDialogLister() {
                                @Override
                                public void onOkListener() {
                                    // Reads click_item_index at confirmation time, which still
                                    // holds this row unless another row was tapped in between.
                                    sign_team_withdraw(false, "team_enclosure",click_item_index);
                                }

                                @Override
                                public void onCancelListener() {

                                }
                            });
                            customAlertViewDialog.show();
                        }
                    }else {
                        Intent intent = new Intent(mActivity, TeamEnclosureActivity.class);
                        intent.putExtra("competition_id", competition_id);
                        intent.putExtra("team_id", team_id);
                        intent.putExtra("team_state", String.valueOf(team_state));
                        startActivityForResult(intent, 1);
                    }
                } else if (optionsList.get(position).getRole_key().equals("team_color")) {
                    if (optionsList.get(position).getState()==0||optionsList.get(position).getState()==2){
                        if (optionsList.get(position).getIs_checked()==0){
                            Intent intent = new Intent(mActivity, SignUpColorActivity.class);
                            intent.putExtra("competition_id", competition_id);
                            intent.putExtra("team_id", team_id);
                            intent.putExtra("team_state", String.valueOf(team_state));
                            startActivityForResult(intent, 2);
                        }else {
                            CustomAlertViewDialog customAlertViewDialog=new CustomAlertViewDialog(mActivity,"提示","确定要撤回球衣颜色吗?","取消","确定","#111111","#FE4848");
                            customAlertViewDialog.setClickListener(new CustomAlertViewDialog.CustomAlertViewDialogLister() {
                                @Override
                                public void onOkListener() {
                                    sign_team_withdraw(false, "team_color",click_item_index);
                                }

                                @Override
                                public void onCancelListener() {

                                }
                            });
                            customAlertViewDialog.show();
                        }
                    }else {
                        Intent intent = new Intent(mActivity, SignUpColorActivity.class);
                        intent.putExtra("competition_id", competition_id);
                        intent.putExtra("team_id", team_id);
                        intent.putExtra("team_state", String.valueOf(team_state));
                        startActivityForResult(intent, 2);
                    }
                } else {
                    // Every other role key opens the participant submit screen with request code
                    // 3, passing the role key and name so that screen knows which role it edits.
                    Intent intent = new Intent(mActivity, ToSubmitActivity.class);
                    intent.putExtra("competition_id", competition_id);
                    intent.putExtra("competition_step", competition_step);
                    intent.putExtra("team_id", team_id);
                    intent.putExtra("role_key", optionsList.get(position).getRole_key());
                    intent.putExtra("role_name", optionsList.get(position).getRole_name());
                    intent.putExtra("team_state", String.valueOf(team_state));
                    startActivityForResult(intent, 3);
                }
            }
            @Override
            public void OpenOrClose(int position) {
                if (optionsList.get(position).getRole_key().equals("team_enclosure")||optionsList.get(position).getRole_key().equals("team_color")){
                    if (optionsList.get(position).getIs_open()==1){
                        optionsList.get(position).setIs_open(0);
                    }else {
                        optionsList.get(position).setIs_open(1);
                    }
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                }else {
                    if (optionsList.get(position).getIs_open() == 1) {
                        optionsList.get(position).setIs_open(0);
                        mHeaderAndFooterWrapper.notifyDataSetChanged();
                    } else {
                        optionsList.get(position).setIs_open(1);
                        if (optionsList.get(position).getIs_request() == 1) {
                            mHeaderAndFooterWrapper.notifyDataSetChanged();
                        } else {
                            // Set before the request so a second expand does not fetch again. For
                            // example, a closed row with is_request 0 becomes open and requested,
                            // and people() re-renders when the response arrives.
                            optionsList.get(position).setIs_request(1);
                            people(true, position, optionsList.get(position).getRole_key());
                        }
                    }
                }
            }

            @Override
            public void OnRefresh(int parent_position, int teamState, int people_state, int sign_count, int adopt_count, String tips, int is_checked) {
                team_state=teamState;
                setTeamState(team_state,"");
                optionsList.get(parent_position).setState(people_state);
                optionsList.get(parent_position).setSign_count(sign_count);
                optionsList.get(parent_position).setAdopt_count(adopt_count);
                optionsList.get(parent_position).setTips(tips);
                optionsList.get(parent_position).setIs_checked(is_checked);
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        });
        // The wrapper has to be built after the adapter because it wraps it. All refreshes
        // therefore go through mHeaderAndFooterWrapper.notifyDataSetChanged.
        initHeaderAndFooter();
        recyclerView.setAdapter(mHeaderAndFooterWrapper);
    }

    private void initHeaderAndFooter() {
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(signUpStateAdapter);
        // Inflated with recyclerView as the layout parent but not attached (false); the wrapper
        // adds it as a header row.
        View headerView1 = LayoutInflater.from(mActivity).inflate(R.layout.headview_sign_up_state, recyclerView, false);
        headView = headerView1.findViewById(R.id.headView);
        tv_add_new_team_sign_up = headerView1.findViewById(R.id.tv_add_new_team_sign_up);
        tv_add_new_team_sign_up.setOnClickListener(this);
        // The add-team button is hidden when the competition step is "2" or "3" and stays visible
        // when the step is empty or null.
        if (!Util.isNull(competition_step)){
            if (competition_step.equals("2")||competition_step.equals("3")){
                tv_add_new_team_sign_up.setVisibility(View.GONE);
            }
        }
        tv_change_team = headerView1.findViewById(R.id.tv_change_team);
        tv_change_team.setOnClickListener(this);
        img_team_logo = headerView1.findViewById(R.id.img_team_logo);
        img_team_logo.setOnClickListener(this);
        img_upload_logo=headerView1.findViewById(R.id.img_upload_logo);
        tv_team_name = headerView1.findViewById(R.id.tv_team_name);
        tv_team_name.setOnClickListener(this);
        tv_delete = headerView1.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        tv_competition_state=headerView1.findViewById(R.id.tv_competition_state);
        img_jt=headerView1.findViewById(R.id.img_jt);
        tv_reject=headerView1.findViewById(R.id.tv_reject);
        v_line=headerView1.findViewById(R.id.v_line);
        // tv_delete and tv_cancel_current_team share one onClick case; setTeamState shows exactly
        // one of them.
        tv_cancel_current_team=headerView1.findViewById(R.id.tv_cancel_current_team);
        tv_cancel_current_team.setOnClickListener(this);
        mHeaderAndFooterWrapper.addHeaderView(headerView1);
    }


    /**
     * Lets the host switch to another team; it reloads with is_first true, so both team lists are
     * refetched too.
     */
    public void refresh_sign_team_info(String team_id) {
        if (is_load) {
            this.team_id = team_id;
            sign_team_info(true, true, "player");
        }
    }

    /**
     * Fetches the user's teams without the loading indicator and rebuilds teamsBeen from scratch;
     * the add-team dialog reads this list.
     */
    private void mine_all_teams() {
        new NetWorkUtils(mActivity).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                SignMineTeamModel signMineTeamModel = new Gson().fromJson(result, SignMineTeamModel.class);
                teamsBeen.clear();
                // Entries are copied one by one into the existing list so that references held
                // elsewhere remain valid.
                for (int i = 0; i < signMineTeamModel.getResult().getTeams().size(); i++) {
                    teamsBeen.add(signMineTeamModel.getResult().getTeams().get(i));
                }
            }
        }).Get("competition/" + competition_id + "/sign/user/teams");
    }


    /**
     * Same endpoint with action "2"; the result replaces signTeamsBeen, which backs the team
     * switch dialog.
     */
    private void sign_user_teams() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "2");
        new NetWorkUtils(mActivity).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                SignMineTeamModel signMineTeamModel = new Gson().fromJson(result, SignMineTeamModel.class);
                signTeamsBeen.clear();
                for (int i = 0; i < signMineTeamModel.getResult().getTeams().size(); i++) {
                    signTeamsBeen.add(signMineTeamModel.getResult().getTeams().get(i));
                }
            }
        }).Get("competition/" + competition_id + "/sign/user/teams", params);
    }


    /**
     * 报名信息
     *
     * @param is_first 加载报名流程 判断是否需要取我的所有球队
     */
    private void sign_team_info(boolean is_first, boolean is_loading, String role_key) {
        // team_id is omitted while empty so the server chooses the team; its team_id is then
        // adopted from the response.
        Map<String, String> params = new HashMap<>();
        if (!Util.isNull(team_id)) {
            params.put("team_id", team_id);
        }
        new NetWorkUtils(mActivity).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                SignUpStateModel signUpStateModel = new Gson().fromJson(result, SignUpStateModel.class);
                // The server's team id overrides the local one, so later requests use whatever
                // team the server resolved.
                team_id = signUpStateModel.getResult().getTeam_id();
                selected_index = signUpStateModel.getResult().getSelected_index();
                team_count = signUpStateModel.getResult().getTeam_count();
                team_state = signUpStateModel.getResult().getState();
                team_image=signUpStateModel.getResult().getTeam_image();
                // selected_index and team_count must be assigned before this call because
                // setTeamData builds the switch label from them.
                setTeamData(team_image, signUpStateModel.getResult().getTeam_name(), signUpStateModel.getResult().getLogo_options());
                setTeamState(team_state,signUpStateModel.getResult().getError_info());
                // Rebuilds the option rows and expands the row whose key is role_key.
                setRequire(signUpStateModel.getResult().getOptions(),role_key);
                // Only first loads refetch the team lists; switching teams or returning from an
                // editor passes false.
                if (is_first) {
                    mine_all_teams();
                    sign_user_teams();
                }
                is_load = true;
            }
        }).Get("competition/" + competition_id + "/sign/team/info", params);
    }


    /**
     * 报名球队
     */
    private void teams_bind_competition(String team_id) {
        Map<String, String> params = new HashMap<>();
        params.put("team_id", team_id);
        new NetWorkUtils(mActivity).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // Qualified with the outer instance because the parameter team_id shadows the
                // field.
                SignUpStateFragment.this.team_id = team_id;
                sign_team_info(true, true, "player");
            }
        }).Post("competition/" + competition_id + "/sign/team/submit", params);
    }


    /**
     * 球队退赛
     */
    private void sign_team_withdraw(boolean is_deleted, String action,int position) {
        Map<String, String> params = new HashMap<>();
        params.put("_method", "PUT");
        params.put("action", action);
        params.put("team_id", team_id);
        if (is_deleted) {
            params.put("is_deleted", "1");
        }
        new NetWorkUtils(mActivity).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                if (action.equals("team")){
                    WithdrawTeamSignModel withdrawTeamSignModel=new Gson().fromJson(result,WithdrawTeamSignModel.class);
                    // An empty or "0" team id in the response means no signed team is left, so the
                    // host removes this tab; otherwise the returned team is loaded instead.
                    if (Util.isNull(withdrawTeamSignModel.getResult().getTeam_id())||withdrawTeamSignModel.getResult().getTeam_id().equals("0")){
                        CompetitionDetailsActivity competitionDetailsActivity= (CompetitionDetailsActivity) mActivity;
                        competitionDetailsActivity.removeSignStateTab();
                    }else {
                        team_id = withdrawTeamSignModel.getResult().getTeam_id();
                        sign_team_info(true, true, "player");
                    }
                }else {
                    // For a row withdrawal the header takes the returned state, and the row at
                    // position is marked state -1.
                    WithdrawColorEnclosureSignModel withdrawColorEnclosureSignModel=new Gson().fromJson(result,WithdrawColorEnclosureSignModel.class);
                    setTeamState(withdrawColorEnclosureSignModel.getResult().getState(),"");
                    optionsList.get(position).setState(-1);
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                }
            }
        }).Post("competition/" + competition_id + "/sign/team/withdraw", params);
    }


    /**
     * 修改球队信息
     */
    private void sign_team(final String team_name, final String team_image) {
        Map<String, String> params = new HashMap<>();
        params.put("_method", "PUT");
        if (!Util.isNull(team_name)) {
            params.put("team_name", team_name);
        }
        if (!Util.isNull(team_image)) {
            params.put("team_image", team_image);
        }
        params.put("team_id", team_id);
        new NetWorkUtils(mActivity).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                // After a rename the header text and the matching signTeamsBeen entry are updated
                // so the switch dialog shows the new name.
                if (!Util.isNull(team_name)) {
                    tv_team_name.setText(team_name);
                    for (int j = 0; j < signTeamsBeen.size(); j++) {
                        if (team_id.equals(signTeamsBeen.get(j).getTeam_id())) {
                            signTeamsBeen.get(j).setTeam_name(team_name);
                        }
                    }
                }
                if (!Util.isNull(team_image)) {
                    // The logo shown and cached is the image URL returned by the server, not the
                    // value that was sent.
                    ModifyTeamLogoModel modifyTeamLogoModel = new Gson().fromJson(result, ModifyTeamLogoModel.class);
                    GlideLoadUtils.getInstance().GlideImage(mActivity, modifyTeamLogoModel.getResult().getTeam_image(), img_team_logo, R.mipmap.team_default_image, R.mipmap.team_default_image, 4);
                    for (int j = 0; j < signTeamsBeen.size(); j++) {
                        if (team_id.equals(signTeamsBeen.get(j).getTeam_id())) {
                            signTeamsBeen.get(j).setTeam_image(modifyTeamLogoModel.getResult().getTeam_image());
                        }
                    }
                }
            }
        }).Post("competition/" + competition_id + "/sign/team", params);
    }


    /**
     * 人员列表
     */
    private void people(boolean is_load, int position, String role_key) {
        Map<String, String> params = new HashMap<>();
        params.put("team_id", team_id);
        params.put("role_key", role_key);
        params.put("action", "1");
        new NetWorkUtils(mActivity).Is_Show_Loading(is_load).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ToSubmitModel toSubmitModel = new Gson().fromJson(result, ToSubmitModel.class);
                List<SignUpStateModel.ResultBean.options.properties> properties = new ArrayList<>();
                for (int i = 0; i < toSubmitModel.getResult().getSubmit_participants().size(); i++) {
                    SignUpStateModel.ResultBean.options.properties property = new SignUpStateModel.ResultBean.options.properties();
                    property.setTeam_id(toSubmitModel.getResult().getTeam_id());
                    property.setUser_id(toSubmitModel.getResult().getSubmit_participants().get(i).getUser_id());
                    property.setNickname(toSubmitModel.getResult().getSubmit_participants().get(i).getName());
                    property.setImage(toSubmitModel.getResult().getSubmit_participants().get(i).getBig_head_img());
                    property.setPlayer_number(toSubmitModel.getResult().getSubmit_participants().get(i).getPlayer_number());
                    property.setState(toSubmitModel.getResult().getSubmit_participants().get(i).getState());
                    property.setError_info(toSubmitModel.getResult().getSubmit_participants().get(i).getError_info());
                    property.setIs_leader(toSubmitModel.getResult().getSubmit_participants().get(i).getIs_leader());
                    property.setCan_delete(toSubmitModel.getResult().getSubmit_participants().get(i).getCan_delete());
                    properties.add(property);
                }
                optionsList.get(position).setProperties(properties);
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        }).Get("competition/" + competition_id + "/sign/participants", params);
    }


    /**
     * Fills the header from a team info response and rebuilds the logo choices used by the logo
     * dialog.
     */
    private void setTeamData(String team_image, String team_name, List<String> logo_options) {
        // Shows the label as selected_index/team_count, e.g. "2/3", only when the user has more
        // than one signed team.
        tv_change_team.setText(String.valueOf((selected_index) + "" + "/" + team_count));
        if (team_count > 1) {
            tv_change_team.setVisibility(View.VISIBLE);
            tv_change_team.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.change_sign_up_team_logo, 0);
        } else {
            tv_change_team.setVisibility(View.GONE);
        }
        // The team image goes through Util.ishttp before Glide loads it, with the default team
        // image as placeholder and error image.
        GlideLoadUtils.getInstance().GlideImage(mActivity, Util.ishttp(team_image), img_team_logo, R.mipmap.team_default_image, R.mipmap.team_default_image, 4);
        tv_team_name.setText(team_name);
        // Both logo lists are rebuilt. Entry 0 is the add tile, so 3 server logo options give 4
        // entries in team_logo and 4 unselected maps in team_logo_data.
        team_logo.clear();
        team_logo_data.clear();
        team_logo.add(R.mipmap.sign_up_add_team_logo);
        for (int i = 0; i < logo_options.size(); i++) {
            team_logo.add(logo_options.get(i));
        }
        for (int i = 0; i < team_logo.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("is_selected", "0");
            map.put("logo", team_logo.get(i));
            team_logo_data.add(map);
        }
        // If the current image is not a preset logo (it lacks "teamlogo"), it is appended as an
        // extra choice and preselected. With 4 entries it becomes index 4; otherwise selectIndex
        // keeps its earlier value.
        if (!team_image.contains("teamlogo")) {
            Map<String, Object> map = new HashMap<>();
            map.put("is_selected", "0");
            map.put("logo", team_image);
            team_logo_data.add(map);
            selectIndex=team_logo_data.size()-1;
        }
    }


    /**
     * Two independent parts. States -1 and 2 show the upload icon, the name edit icon and the
     * delete button; other states show the cancel button. The state label is then set for -1/0, 1
     * and 2, and any other value leaves it untouched.
     */
    private void setTeamState(int state,String tips){
        if (state == -1 || state == 2) {
            img_upload_logo.setVisibility(View.VISIBLE);
            tv_team_name.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.edit_team_name_img,0);
            v_line.setVisibility(View.GONE);
            tv_cancel_current_team.setVisibility(View.GONE);
            tv_delete.setVisibility(View.VISIBLE);
        }else {
            img_upload_logo.setVisibility(View.GONE);
            tv_team_name.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            v_line.setVisibility(View.VISIBLE);
            tv_cancel_current_team.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.GONE);
        }
        // -1 and 0 share the grey, non-bold "incomplete" label without a reject reason.
        if (state==-1||state==0){
            tv_competition_state.setText("未完成报名");
            tv_competition_state.getPaint().setFakeBoldText(false);
            tv_competition_state.setTextColor(Color.parseColor("#999999"));
            img_jt.setVisibility(View.GONE);
            tv_reject.setVisibility(View.GONE);
        }else if (state==1){
            tv_competition_state.setText("已成功报名");
            tv_competition_state.getPaint().setFakeBoldText(true);
            tv_competition_state.setTextColor(Color.parseColor("#43BE43"));
            img_jt.setVisibility(View.GONE);
            tv_reject.setVisibility(View.GONE);
        }else if (state==2){
            tv_competition_state.setText("未完成报名");
            tv_competition_state.getPaint().setFakeBoldText(true);
            tv_competition_state.setTextColor(Color.parseColor("#F84E4E"));
            img_jt.setVisibility(View.VISIBLE);
            tv_reject.setVisibility(View.VISIBLE);
            // Empty tips give the "reason: none" text instead of an empty reason.
            if (!Util.isNull(tips)){
                tv_reject.setText(String.valueOf("驳回理由："+tips));
            }else {
                tv_reject.setText("驳回理由：无");
            }
        }
    }


    /**
     * 初始化报名环节
     */
    private void setRequire(List<SignUpStateModel.ResultBean.options> options,String role_key) {
        optionsList.clear();
        for (int i = 0; i < options.size(); i++) {
            options.get(i).setIs_open(0);
            options.get(i).setIs_request(0);
            if (!options.get(i).getRole_key().equals("team_enclosure")&&!options.get(i).getRole_key().equals("team_color")){
                options.get(i).setProperties(new ArrayList<>());
            }
            optionsList.add(options.get(i));
        }
        // Reopens the row matching role_key. Enclosure and color rows only open; role rows also
        // fetch their participants without the loading indicator. If no row matches, all rows stay
        // closed.
        if (role_key.equals("team_enclosure")||role_key.equals("team_color")){
            for (int i = 0; i < optionsList.size(); i++) {
                if (optionsList.get(i).getRole_key().equals(role_key)){
                    // options and optionsList hold the same objects at the same indices, so
                    // setting flags through options changes the displayed rows.
                    options.get(i).setIs_request(0);
                    options.get(i).setIs_open(1);
                    break;
                }
            }
        }else {
            for (int i = 0; i < optionsList.size(); i++) {
                if (optionsList.get(i).getRole_key().equals(role_key)){
                    options.get(i).setIs_request(1);
                    options.get(i).setIs_open(1);
                    people(false, i, optionsList.get(i).getRole_key());
                    break;
                }
            }
        }
        // The header is made visible here, once server data has been applied to it.
        headView.setVisibility(View.VISIBLE);
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 || requestCode == 2) {
            if (data != null) {
                if (data.getStringExtra("is_refresh") != null) {
                    // Guards the click_item_index lookup against an empty list. The reload is
                    // quiet, keeps the team lists and reopens the row that was edited.
                    if (optionsList.size()>0){
                        sign_team_info(false, false, optionsList.get(click_item_index).getRole_key());
                    }
                }
            }
        } else if (requestCode == 3) {
            if (data != null) {
                if (data.getStringExtra("is_refresh") != null) {
                    // With "is_refresh" present, "team_state" must hold an integer string, or
                    // parseInt throws.
                    team_state=Integer.parseInt(data.getStringExtra("team_state"));
                    setTeamState(team_state,"");
                    // Counters are copied only when "sign_count" is present; the row is reopened
                    // and its participants refetched in either case.
                    if (!Util.isNull(data.getStringExtra("sign_count"))){
                        optionsList.get(click_item_index).setState(Integer.parseInt(data.getStringExtra("people_state")));
                        optionsList.get(click_item_index).setSign_count(Integer.parseInt(data.getStringExtra("sign_count")));
                        optionsList.get(click_item_index).setAdopt_count(Integer.parseInt(data.getStringExtra("adopt_count")));
                        optionsList.get(click_item_index).setTips(data.getStringExtra("tips"));
                        optionsList.get(click_item_index).setIs_checked(Integer.parseInt(data.getStringExtra("is_checked")));
                    }
                    optionsList.get(click_item_index).setIs_open(1);
                    optionsList.get(click_item_index).setIs_request(1);
                    people(true, click_item_index, optionsList.get(click_item_index).getRole_key());
                }
            }
        } else if (requestCode == 300) {
            if (data != null) {
                if (data.getStringExtra("team_id") != null) {
                    teams_bind_competition(data.getStringExtra("team_id"));
                }
            }
        }
    }

    @Override
    protected int getResId() {
        return R.layout.fragment_sign_up_state;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_new_team_sign_up:
                // Does nothing while teamsBeen is empty, either because it has not loaded yet or
                // because the user has no teams.
                if (teamsBeen.size()>0){
                    SelectSignUpTeamDialog selectSignUpTeamDialog=new SelectSignUpTeamDialog(mActivity, "选择报名球队", true,teamsBeen, new SelectSignUpTeamDialog.SelectSignUpTeamDialogListener() {
                        @Override
                        public void Callback(String teamId, String mTeamName, String mTeamLogo) {
                            teams_bind_competition(teamId);
                        }

                        @Override
                        public void CreateTeam() {
                            Intent intent=new Intent(mActivity,CreateTeamActivity.class);
                            intent.putExtra("competition_sign","yes");
                            startActivityForResult(intent,300);
                        }
                    });
                    selectSignUpTeamDialog.show();
                }
                break;
            case R.id.tv_change_team:
                /**切换报名球队*/
                if (signTeamsBeen.size() > 1) {
                    SelectSignUpTeamDialog selectSignUpTeamDialog = new SelectSignUpTeamDialog(mActivity, "切换报名球队", false,signTeamsBeen, new SelectSignUpTeamDialog.SelectSignUpTeamDialogListener() {
                        @Override
                        public void Callback(String teamId, String mTeamName, String mTeamLogo) {
                            team_id = teamId;
                            sign_team_info(false, true, "player");
                        }

                        @Override
                        public void CreateTeam() {

                        }
                    });
                    selectSignUpTeamDialog.show();
                }
                break;
            case R.id.img_team_logo:
                // The logo can change only in states -1 and 2. Selection flags are cleared first
                // so the dialog starts from selectIndex and the current image.
                if (team_state == -1 || team_state == 2) {
                    for (int i = 0; i < team_logo_data.size(); i++) {
                        team_logo_data.get(i).put("is_selected", "0");
                    }
                    SelectTeamLogoDialog selectTeamLogoDialog = new SelectTeamLogoDialog(mActivity, team_logo_data,team_image,selectIndex, new SelectTeamLogoDialog.ConfirmListener() {
                        @Override
                        public void onClickComplete(String logo,int position) {
                            // Stores the choice and sends it. Choosing a preset rebuilds
                            // team_logo_data from team_logo without the custom entry, so 5 entries
                            // (4 presets plus custom) drop to 4; a custom image only resets the
                            // flags.
                            team_image = logo;
                            selectIndex=position;
                            sign_team("", team_image);
                            if (logo.contains("teamlogo")) {
                                team_logo_data.clear();
                                for (int i = 0; i < team_logo.size(); i++) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("is_selected", "0");
                                    map.put("logo", team_logo.get(i));
                                    team_logo_data.add(map);
                                }
                            } else {
                                for (int i = 0; i < team_logo_data.size(); i++) {
                                    team_logo_data.get(i).put("is_selected", "0");
                                }
                            }
                        }
                    });
                    selectTeamLogoDialog.show(getChildFragmentManager(), "select");
                } else {
                    // In the other states a prompt says the name and logo are locked after
                    // submission.
                    PromptDialog promptDialog = new PromptDialog(mActivity, "提示", "提交报名信息后，参赛球队名称和队徽将被锁定，如需更改请联系赛事主办方或撤回报名重新修改", new PromptDialog.PromptDialogLister() {
                        @Override
                        public void onOk() {

                        }
                    });
                    promptDialog.show();
                }
                break;
            case R.id.tv_team_name:
                // Renaming follows the same state gate; in other states the tap is ignored.
                if (team_state == -1 || team_state == 2) {
                    TeamNameDialog editTeamNameDialog = new TeamNameDialog(mActivity, tv_team_name.getText().toString(), new TeamNameDialog.EditTeamNameDialogListener() {
                        @Override
                        public void onResult(String team_name) {
                            sign_team(team_name, "");
                        }
                    });
                    editTeamNameDialog.show();
                }
                break;
            case R.id.tv_delete:
            case R.id.tv_cancel_current_team:
                // The message follows tv_delete's visibility, which setTeamState ties to states -1
                // and 2: a delete confirmation there, a revoke confirmation otherwise.
                String str="";
                if (tv_delete.getVisibility()==View.VISIBLE){
                    str="确定要删除当前球队报名吗？";
                }else {
                    str="确定要撤销当前球队报名吗？";
                }
                CustomAlertViewDialog customAlertViewDialog=new CustomAlertViewDialog(mActivity,"提示",str,"取消","确定","#111111","#FE4848");
                customAlertViewDialog.setClickListener(new CustomAlertViewDialog.CustomAlertViewDialogLister() {
                    @Override
                    public void onOkListener() {
                        // Visibility is checked again when the user confirms, to choose deletion
                        // (is_deleted) or plain withdrawal. Position 0 is passed because the
                        // "team" action never reads it.
                        if (tv_delete.getVisibility()==View.VISIBLE){
                            sign_team_withdraw(true, "team",0);
                        }else {
                            sign_team_withdraw(false, "team",0);
                        }
                    }
                    @Override
                    public void onCancelListener() {

                    }
                });
                customAlertViewDialog.show();
                break;
            default:
                break;
        }
    }
}
