/*
 * Shows a team's registration status for one competition and lets the user open the jersey colour
 * and attachment screens or withdraw the registration. The competition id, team id and competition
 * name come from the launching intent. A GET request is parsed with Gson into the `model` field,
 * whose result feeds a status badge, a rejection panel, the jersey colour row, the attachment row
 * and a role list shared with `ManagerAdapter`. Both child screens use request code 100; when one
 * returns result "yes", the three cached lists are cleared and the same request runs again, and
 * the returned role name decides which role row opens. Withdrawal asks for confirmation, posts a
 * PUT-style request and closes the screen on success.
 */
package com.calvotro.qingdaofootball.match.sign.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.match.competition.model.HashMapIntent;
import com.calvotro.qingdaofootball.match.sign.adapter.ManagerAdapter;
import com.calvotro.qingdaofootball.match.sign.model.NewSignUpModel;
import com.calvotro.qingdaofootball.match.sign.model.SignUpPeopleModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.view.dialog.AlertViewDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 简述：报名要求页面
 */

public class TeamSignUpRequirement extends BaseActivity implements View.OnClickListener {

    ImageView nav_left_image;//后退按钮
    TextView nav_right_text;//撤回按钮

    TextView sign_up_state;//报名状态
    LinearLayout reject_view;//驳回布局
    TextView reject_content;//驳回理由


    TextView match_name;//比赛名
    RelativeLayout jersey_color_relative;//球衣色布局
    TextView color_state;//球衣色状态
    RelativeLayout additional_relative;//附件布局
    TextView additional_state;//附件状态

    ListView people_listView;//角色列表
    ManagerAdapter people_adapter;//角色适配器

    /**
     * Filled once by initData from the launching intent; any extra that is missing stays null and
     * is still sent to the server and to child screens.
     */
    String competition_id;//赛事id
    String team_id;//队伍id
    String competition_name;//赛事名

    /**
     * Replaced on every successful response; the three init methods and the click handler all read
     * from whichever response arrived last.
     */
    NewSignUpModel model;

    /**
     * Set by initColorData only when the colour state is "1": the server's reason, or "无" when
     * that reason is empty; every other state leaves it as an empty string. It is passed on to the
     * jersey colour screen.
     */
    String color_errno_info;//驳回理由
    /**
     * Holds "1" when the colour submission is in state "1" and an empty string otherwise, so the
     * jersey colour screen receives only that state or nothing.
     */
    String color_state_info;//球衣色状态

    /*****************************基本信息******************************/


    // 队伍信息附件列表
    List<Map<String, String>> enclosure_list = new ArrayList<>();

    //队伍球衣色列表
    List<Map<String, String>> color_list = new ArrayList<>();

    //各角色列表
    List<SignUpPeopleModel.aRole> roles = new ArrayList<>();
    /**
     * Decides which role row starts expanded: initPeopleData opens a role only when this text
     * contains that role's Chinese label. It starts as the player label, so the first load opens
     * the player row; after a child screen returns it becomes the returned "role_name" extra, or
     * "" when none is given.
     */
    String role_name = "球员";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before findView because the header text and the adapter use the ids
        // and name. findView must run before request_Data because the response callback writes
        // into the views it binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_sign_up_require);

        initData();
        findView();
        request_Data();
    }

    private void initData() {
        Intent intent = getIntent();
        competition_id = intent.getStringExtra("competition_id");
        team_id = intent.getStringExtra("team_id");
        competition_name = intent.getStringExtra("competition_name");
    }

    /**
     * Binds the fixed views and builds the list header. Taps on the back image finish the screen;
     * the withdraw text and the two header rows are routed to onClick.
     */
    private void findView() {
        nav_left_image = (ImageView) findViewById(R.id.nav_left_image);
        nav_left_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nav_right_text = (TextView) findViewById(R.id.nav_right_text);
        nav_right_text.setOnClickListener(this);

        sign_up_state = (TextView) findViewById(R.id.sign_up_state);

        reject_view = (LinearLayout) findViewById(R.id.reject_view);
        reject_content = (TextView) findViewById(R.id.reject_content);

        // The header layout holds the match name, the jersey colour row and the attachment row. It
        // is inflated without a parent and then attached to the list as its header view, so it
        // scrolls with the roles.
        View view = getLayoutInflater().inflate(R.layout.sign_up_header, null);
        match_name = (TextView) view.findViewById(R.id.match_name);
        // For example, a competition name of "Cup" is shown as "#Cup".
        match_name.setText("#" + competition_name);

        jersey_color_relative = (RelativeLayout) view.findViewById(R.id.jersey_color_relative);
        jersey_color_relative.setOnClickListener(this);

        color_state = (TextView) view.findViewById(R.id.color_state);

        additional_relative = (RelativeLayout) view.findViewById(R.id.additional_relative);
        additional_relative.setOnClickListener(this);
        additional_state = (TextView) view.findViewById(R.id.additional_state);

        people_listView = (ListView) findViewById(R.id.people_listView);
        // The adapter holds this same `roles` list, so initPeopleData can add rows to it and call
        // notifyDataSetChanged without creating a new adapter.
        people_adapter = new ManagerAdapter(this, roles, competition_id, team_id);
        people_listView.setAdapter(people_adapter);
        // A header view takes list position 0, so each adapter row sits one position below its
        // index in `roles`.
        people_listView.addHeaderView(view);
    }


    /**
     * Sends a GET to Interface.competition_sign_up with the competition id appended and team_id as
     * a parameter. Only the success callback is handled here. It sets the overall badge, fills the
     * three sections in order, then shows or hides the rejection panel.
     */
    private void request_Data() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("team_id", team_id);

        NetWorkUtils netWorkUtils = new NetWorkUtils(TeamSignUpRequirement.this);
        netWorkUtils.SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Overwrites the previous response. The init calls below read this new value, and
                // onClick later passes along data derived from it.
                model = gson.fromJson(result, NewSignUpModel.class);

                // A team_state whose is_checked is "1" shows the green "registered" badge. Any
                // other value, and a missing team_state, show the grey "not finished" badge.
                if (model.getResult().getTeam_state() != null
                        && model.getResult().getTeam_state().getIs_checked().equals("1")) {//1-已报名成功 2-驳回
                    sign_up_state.setText("已报名成功");
                    sign_up_state.setTextColor(Color.parseColor("#00A048"));
                    sign_up_state.setBackgroundResource(R.drawable.green_transparent_radius_13dp);
                } else {
                    sign_up_state.setText("未完成报名");
                    sign_up_state.setTextColor(Color.parseColor("#999999"));
                    sign_up_state.setBackgroundResource(R.drawable.gray_transparent_radius_13dp);
                }

                // Each of these appends to a shared list (color_list, enclosure_list, roles)
                // without clearing it. A repeated call therefore relies on onActivityResult
                // clearing those lists first.
                initColorData();
                initFujianData();
                initPeopleData();

                // The rejection panel is touched only when team_state exists. Without it the panel
                // keeps whatever visibility it already had.
                if (model.getResult().getTeam_state() != null) {
                    if (model.getResult().getTeam_state().getIs_checked().equals("2")) {
                        reject_view.setVisibility(View.VISIBLE);
                        // Prefixing "" makes the length test work on a null reason as well. Only a
                        // reason that is exactly empty is replaced by "无".
                        if (("" + model.getResult().getTeam_state().getError_info()).length() > 0) {
                            reject_content.setText(model.getResult().getTeam_state().getError_info());
                        } else {
                            reject_content.setText("无");
                        }

                    } else {
                        reject_view.setVisibility(View.GONE);
                    }
                }

            }
        }).Get(Interface.competition_sign_up + competition_id, map);
    }

    //初始化队伍球衣色图片列表
    private void initColorData() {
        // Starts empty so that a null reason from the server becomes "" rather than null.
        String error_info = "";
        String state = model.getResult().getTeam_color_state().getState();
        if (model.getResult().getTeam_color_state().getError_info() != null) {
            error_info = model.getResult().getTeam_color_state().getError_info();
        }

        // Only state "1" stores the state and reason for the jersey colour screen. For example,
        // state "1" with reason "" gives color_state_info "1" and color_errno_info "无"; state "2"
        // gives "" for both.
        if (state != null && state.equals("1")) {

            color_state_info = state;

            if (error_info != null && error_info.length() > 0) {
                color_errno_info = error_info;
            } else {
                color_errno_info = "无";
            }

        } else {
            color_errno_info = "";
            color_state_info = "";
        }

        //0-待审批 1-被驳回 2-已通过
        if (model.getResult().getTeam_color_state().getState() != null) {
            // Maps the state to a label and colour: "0" pending orange, "1" rejected red, "2"
            // passed green, and any other value grey "未提交". A null state skips this block, so the
            // label keeps its earlier text.
            String teamColorState = model.getResult().getTeam_color_state().getState();
            if (teamColorState.equals("0")) {
                color_state.setText("待审批");
                color_state.setTextColor(Color.parseColor("#E68514"));
            }else  if (teamColorState.equals("1")) {
                color_state.setText("被驳回");
                color_state.setTextColor(Color.parseColor("#FE4848"));
            }else  if (teamColorState.equals("2")) {
                color_state.setText("已通过");
                color_state.setTextColor(Color.parseColor("#00A048"));
            }else{
                color_state.setText("未提交");
                color_state.setTextColor(Color.parseColor("#CCCCCC"));
            }
        }

        // Builds one flat map of twelve entries. getA goes to the home_ keys, getA_d to
        // home_goal_keeper_, getB to away_, and getB_d to away_goal_keeper_. Within each group
        // getC goes to _jacket, getP to _short and getS to _sock, and any group or value that is
        // null is stored as "no".
        Map<String, String> map = new HashMap<>();
        if (model.getResult().getTeam_color().getA() != null) {
            if (model.getResult().getTeam_color().getA().getC() != null) {
                map.put("home_jacket", model.getResult().getTeam_color().getA().getC());
            } else {
                map.put("home_jacket", "no");
            }

            if (model.getResult().getTeam_color().getA().getP() != null) {
                map.put("home_short", model.getResult().getTeam_color().getA().getP());
            } else {
                map.put("home_short", "no");
            }

            if (model.getResult().getTeam_color().getA().getS() != null) {
                map.put("home_sock", model.getResult().getTeam_color().getA().getS());
            } else {
                map.put("home_sock", "no");
            }
        } else {
            map.put("home_jacket", "no");
            map.put("home_short", "no");
            map.put("home_sock", "no");
        }

        if (model.getResult().getTeam_color().getA_d() != null) {
            if (model.getResult().getTeam_color().getA_d().getC() != null) {
                map.put("home_goal_keeper_jacket", model.getResult().getTeam_color().getA_d().getC());
            } else {
                map.put("home_goal_keeper_jacket", "no");
            }

            if (model.getResult().getTeam_color().getA_d().getP() != null) {
                map.put("home_goal_keeper_short", model.getResult().getTeam_color().getA_d().getP());
            } else {
                map.put("home_goal_keeper_short", "no");
            }

            if (model.getResult().getTeam_color().getA_d().getS() != null) {
                map.put("home_goal_keeper_sock", model.getResult().getTeam_color().getA_d().getS());
            } else {
                map.put("home_goal_keeper_sock", "no");
            }
        } else {
            map.put("home_goal_keeper_jacket", "no");
            map.put("home_goal_keeper_short", "no");
            map.put("home_goal_keeper_sock", "no");
        }

        if (model.getResult().getTeam_color().getB() != null) {
            if (model.getResult().getTeam_color().getB().getC() != null) {
                map.put("away_jacket", model.getResult().getTeam_color().getB().getC());
            } else {
                map.put("away_jacket", "no");
            }

            if (model.getResult().getTeam_color().getB().getP() != null) {
                map.put("away_short", model.getResult().getTeam_color().getB().getP());
            } else {
                map.put("away_short", "no");
            }

            if (model.getResult().getTeam_color().getB().getS() != null) {
                map.put("away_sock", model.getResult().getTeam_color().getB().getS());
            } else {
                map.put("away_sock", "no");
            }
        } else {
            map.put("away_jacket", "no");
            map.put("away_short", "no");
            map.put("away_sock", "no");
        }

        if (model.getResult().getTeam_color().getB_d() != null) {
            if (model.getResult().getTeam_color().getB_d().getC() != null) {
                map.put("away_goal_keeper_jacket", model.getResult().getTeam_color().getB_d().getC());
            } else {
                map.put("away_goal_keeper_jacket", "no");
            }

            if (model.getResult().getTeam_color().getB_d().getP() != null) {
                map.put("away_goal_keeper_short", model.getResult().getTeam_color().getB_d().getP());
            } else {
                map.put("away_goal_keeper_short", "no");
            }

            if (model.getResult().getTeam_color().getB_d().getS() != null) {
                map.put("away_goal_keeper_sock", model.getResult().getTeam_color().getB_d().getS());
            } else {
                map.put("away_goal_keeper_sock", "no");
            }
        } else {
            map.put("away_goal_keeper_jacket", "no");
            map.put("away_goal_keeper_short", "no");
            map.put("away_goal_keeper_sock", "no");
        }

        // Each call appends one map. After a reload that clears the list first, it holds exactly
        // the latest map, and onClick sends that list to the jersey colour screen.
        color_list.add(map);


        // The colour row is shown if at least one of the four colour groups is present, and hidden
        // when all four are null.
        if (model.getResult().getTeam_color().getA() != null || model.getResult().getTeam_color().getA_d() != null
                || model.getResult().getTeam_color().getB() != null || model.getResult().getTeam_color().getB_d() != null) {
            jersey_color_relative.setVisibility(View.VISIBLE);
        } else {
            jersey_color_relative.setVisibility(View.GONE);
        }
    }

    //初始化队伍附件列表
    private void initFujianData() {
        // Uses the same "0"/"1"/"2" legend and colours as the jersey colour label. A null
        // team_info_state leaves the attachment label unchanged.
        if (model.getResult().getTeam_info_state() != null) {
            //0-待审批 1-被驳回 2-已通过
            String team_info_state = model.getResult().getTeam_info_state();
            if (team_info_state.equals("0")) {
                additional_state.setText("待审批");
                additional_state.setTextColor(Color.parseColor("#E68514"));
            }else  if (team_info_state.equals("1")) {
                additional_state.setText("被驳回");
                additional_state.setTextColor(Color.parseColor("#FE4848"));
            }else  if (team_info_state.equals("2")) {
                additional_state.setText("已通过");
                additional_state.setTextColor(Color.parseColor("#00A048"));
            }else{
                additional_state.setText("未提交");
                additional_state.setTextColor(Color.parseColor("#CCCCCC"));
            }
        }

        // An empty attachment list hides the row. Otherwise each entry is copied into a map with
        // seven string keys and appended to enclosure_list.
        if (model.getResult().getTeam_info().size() > 0) {
            additional_relative.setVisibility(View.VISIBLE);
            for (int i = 0; i < model.getResult().getTeam_info().size(); i++) {
                Map<String, String> map = new HashMap<>();
                map.put("attribute_key", model.getResult().getTeam_info().get(i).getAttribute_key());//附件key
                map.put("attribute_name", model.getResult().getTeam_info().get(i).getAttribute_name());//附件名
                map.put("attribute_type", model.getResult().getTeam_info().get(i).getAttribute_type());//附件类型
                map.put("content", model.getResult().getTeam_info().get(i).getContent());//附件内容
                map.put("error_info", model.getResult().getTeam_info().get(i).getError_info());//驳回理由
                map.put("state", model.getResult().getTeam_info().get(i).getState());//状态
                map.put("required", model.getResult().getTeam_info().get(i).getRequired());//是否必填
                enclosure_list.add(map);
            }
        } else {
            additional_relative.setVisibility(View.GONE);
        }
    }

    //初始化角色列表
    private void initPeopleData() {
        for (int i = 0; i < model.getResult().getRoles().size(); i++) {
            if (!model.getResult().getRoles().get(i).getRole_name().equals("球员")) {
                SignUpPeopleModel.aRole role = new SignUpPeopleModel.aRole();
                role.setRole_key(model.getResult().getRoles().get(i).getRole_key());
                role.setRole_name(model.getResult().getRoles().get(i).getRole_name());
                // Non-player rows start collapsed and open only through the checks below.
                role.setIs_open("close");

                // Without join_users, no non-player row is added to `roles` at all, because the
                // add happens inside this block; player rows are still added by the second pass.
                if (model.getResult().getJoin_users() != null){
                    // Only the seven keys leader, main_coach, assistant_coach, coach, doctor,
                    // staff and translator are matched. Any other key keeps a null count and list,
                    // which the defaults below turn into "0" and an empty list.
                    if (model.getResult().getRoles().get(i).getRole_key().equals("leader")) {
                        if (model.getResult().getJoin_users().getLeader() != null) {
                            role.setCount(model.getResult().getJoin_users().getLeader().getCount());
                            role.setList(model.getResult().getJoin_users().getLeader().getList());

                            // A row opens only when the role has at least one member and role_name
                            // contains its label. For example, role_name "主教练" with two head
                            // coaches opens the main_coach row. An empty role_name skips the
                            // check, so the row stays "close".
                            if (model.getResult().getJoin_users().getLeader().getList().size() > 0){
                                if (role_name != null && role_name.length() > 0){
                                    if (role_name.contains("领队")){
                                        role.setIs_open("open");
                                    }else{
                                        role.setIs_open("close");
                                    }
                                }
                            }
                        }
                    } else if (model.getResult().getRoles().get(i).getRole_key().equals("main_coach")) {
                        if (model.getResult().getJoin_users().getMain_coach() != null) {
                            role.setCount(model.getResult().getJoin_users().getMain_coach().getCount());
                            role.setList(model.getResult().getJoin_users().getMain_coach().getList());

                            if (model.getResult().getJoin_users().getMain_coach().getList().size() > 0){
                                if (role_name != null && role_name.length() > 0){
                                    if (role_name.contains("主教练")){
                                        role.setIs_open("open");
                                    }else{
                                        role.setIs_open("close");
                                    }
                                }
                            }
                        }
                    } else if (model.getResult().getRoles().get(i).getRole_key().equals("assistant_coach")) {
                        if (model.getResult().getJoin_users().getAssistant_coach() != null) {
                            role.setCount(model.getResult().getJoin_users().getAssistant_coach().getCount());
                            role.setList(model.getResult().getJoin_users().getAssistant_coach().getList());

                            if (model.getResult().getJoin_users().getAssistant_coach().getList().size() > 0){
                                if (role_name != null && role_name.length() > 0){
                                    if (role_name.contains("助理教练")){
                                        role.setIs_open("open");
                                    }else{
                                        role.setIs_open("close");
                                    }
                                }
                            }
                        }
                    } else if (model.getResult().getRoles().get(i).getRole_key().equals("coach")) {
                        if (model.getResult().getJoin_users().getCoach() != null) {
                            role.setCount(model.getResult().getJoin_users().getCoach().getCount());
                            role.setList(model.getResult().getJoin_users().getCoach().getList());

                            if (model.getResult().getJoin_users().getCoach().getList().size() > 0){
                                if (role_name != null && role_name.length() > 0){
                                    if (role_name.contains("教练员")){
                                        role.setIs_open("open");
                                    }else{
                                        role.setIs_open("close");
                                    }
                                }
                            }
                        }
                    } else if (model.getResult().getRoles().get(i).getRole_key().equals("doctor")) {
                        if (model.getResult().getJoin_users().getDoctor() != null) {
                            role.setCount(model.getResult().getJoin_users().getDoctor().getCount());
                            role.setList(model.getResult().getJoin_users().getDoctor().getList());

                            if (model.getResult().getJoin_users().getDoctor().getList().size() > 0){
                                if (role_name != null && role_name.length() > 0){
                                    if (role_name.contains("队医")){
                                        role.setIs_open("open");
                                    }else{
                                        role.setIs_open("close");
                                    }
                                }
                            }
                        }
                    } else if (model.getResult().getRoles().get(i).getRole_key().equals("staff")) {
                        if (model.getResult().getJoin_users().getStaff() != null) {
                            role.setCount(model.getResult().getJoin_users().getStaff().getCount());
                            role.setList(model.getResult().getJoin_users().getStaff().getList());

                            if (model.getResult().getJoin_users().getStaff().getList().size() > 0){
                                if (role_name != null && role_name.length() > 0){
                                    if (role_name.contains("队务")){
                                        role.setIs_open("open");
                                    }else{
                                        role.setIs_open("close");
                                    }
                                }
                            }
                        }
                    } else if (model.getResult().getRoles().get(i).getRole_key().equals("translator")) {
                        if (model.getResult().getJoin_users().getTranslator() != null) {
                            role.setCount(model.getResult().getJoin_users().getTranslator().getCount());
                            role.setList(model.getResult().getJoin_users().getTranslator().getList());

                            if (model.getResult().getJoin_users().getTranslator().getList().size() > 0){
                                if (role_name != null && role_name.length() > 0){
                                    if (role_name.contains("翻译")){
                                        role.setIs_open("open");
                                    }else{
                                        role.setIs_open("close");
                                    }
                                }
                            }
                        }
                    }

                    // An empty list replaces null here, so the adapter always receives a list even
                    // for roles with no join_users entry.
                    if (role.getList() == null) {
                        role.setList(new ArrayList<>());
                    }

                    // The count is kept as a string, and "0" stands in when the server gave none.
                    if (role.getCount() == null) {
                        role.setCount("0");
                    }

                    roles.add(role);
                }
            }
        }

        // Second pass, so that the player rows are appended after every other role.
        for (int i = 0; i< model.getResult().getRoles().size(); i++) {
            if (model.getResult().getRoles().get(i).getRole_name().equals("球员")) {
                SignUpPeopleModel.aRole role = new SignUpPeopleModel.aRole();
                role.setRole_key(model.getResult().getRoles().get(i).getRole_key());
                role.setRole_name(model.getResult().getRoles().get(i).getRole_name());

                // Unlike the other roles, the open state is decided here before any members are
                // checked. With role_name containing the player label, the player row opens even
                // when it has no members. With an empty role_name, setIs_open is not called for
                // this row at all.
                if (role_name != null && role_name.length() > 0){
                    if (role_name.contains("球员")){
                        role.setIs_open("open");
                    }else{
                        role.setIs_open("close");
                    }
                }

                if (model.getResult().getJoin_users() != null){
                    // Only a player role whose key is "player" gets count and members from
                    // join_users. Otherwise it falls through to the "0" and empty-list defaults.
                    if (model.getResult().getRoles().get(i).getRole_key().equals("player")){
                        if (model.getResult().getJoin_users().getPlayer() != null){
                            role.setCount(model.getResult().getJoin_users().getPlayer().getCount());
                            role.setList(model.getResult().getJoin_users().getPlayer().getList());

                            if (model.getResult().getJoin_users().getPlayer().getList().size() > 0){
                                if (role_name != null && role_name.length() > 0){
                                    if (role_name.contains("球员")){
                                        role.setIs_open("open");
                                    }else{
                                        role.setIs_open("close");
                                    }
                                }
                            }
                        }
                    }
                }

                if (role.getList() == null) {
                    role.setList(new ArrayList<>());
                }

                if (role.getCount() == null) {
                    role.setCount("0");
                }

                roles.add(role);
            }
        }
        // Called once after both passes, so the list redraws with the finished `roles` contents.
        people_adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Handles three views: the jersey colour row, the attachment row and the withdraw text.
        switch (v.getId()){
            case R.id.jersey_color_relative:
                Intent jersey_color_Intent = new Intent(TeamSignUpRequirement.this, TeamJerseyColorActivity.class);
                jersey_color_Intent.putExtra("competition_id", competition_id);

                jersey_color_Intent.putExtra("team_id", team_id);
                // Passes the reason and state stored by initColorData. Both are empty strings
                // unless the colour state was "1".
                jersey_color_Intent.putExtra("color_errno_info", color_errno_info);
                jersey_color_Intent.putExtra("color_state_info", color_state_info);
                // The list of maps is wrapped in HashMapIntent so it can travel as a single
                // Serializable under "color_map".
                HashMapIntent color_list_Intent = new HashMapIntent();
                color_list_Intent.setMap(color_list);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("color_map", color_list_Intent);
                jersey_color_Intent.putExtras(bundle2);

                // Both child screens share request code 100, so onActivityResult cannot tell them
                // apart and reloads the page in the same way for either.
                startActivityForResult(jersey_color_Intent, 100);
                break;
            case R.id.additional_relative:
                Intent additional_Intent = new Intent(TeamSignUpRequirement.this, TeamEnclosureActivity.class);
                additional_Intent.putExtra("competition_id", competition_id);

                additional_Intent.putExtra("team_id", team_id);

                startActivityForResult(additional_Intent, 100);
                break;
            case R.id.nav_right_text:
                // The confirmation dialog warns that withdrawing deletes the filled-in
                // information; the request is sent only from onOkListener.
                AlertViewDialog revocation = new AlertViewDialog(TeamSignUpRequirement.this,
                        "温馨提示", "撤回后所填信息将被删除,确认撤回？", "确定", "取消");

                revocation.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                    @Override
                    public void onOkListener() {
                        Map<String, String> stringStringMap = new HashMap<>();
                        // type "0" marks a withdrawal. The request goes out as a POST to the
                        // competition review URL with "/team" appended, and carries _method=PUT as
                        // a form field.
                        stringStringMap.put("type", "0");//0-撤回
                        stringStringMap.put("_method", "PUT");
                        stringStringMap.put("team_id", team_id);
                        NetWorkUtils netWorkUtils = new NetWorkUtils(TeamSignUpRequirement.this);
                        netWorkUtils.SetCallback(new NetWorkCallBack() {
                            @Override
                            public void onSuccess(String result) {
                                ToastUtil.showToast(TeamSignUpRequirement.this, "撤回报名成功");
                                // The screen closes only when the success callback runs; no
                                // failure handling is registered here.
                                finish();
                            }
                        }).Post(Interface.competition_review + competition_id + "/team", stringStringMap);
                    }

                    @Override
                    public void onCancelListener() {

                    }
                });
                revocation.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request code 100 when the returned intent is non-null and its "result"
        // extra equals "yes"; a cancel or other result leaves the page as it is.
        if (requestCode == 100 && data != null) {
            if (data.getStringExtra("result") != null && data.getStringExtra("result").equals("yes")){
                // Clearing the three lists first stops request_Data's init methods from appending
                // a second copy of every colour map, attachment and role row.
                if (color_list.size() > 0){
                    color_list.clear();
                }

                if (enclosure_list.size() > 0){
                    enclosure_list.clear();
                }

                if (roles.size() > 0){
                    roles.clear();
                }

                // The returned role name becomes the row to open after the reload. When it is
                // missing or empty, role_name becomes "" and no row is opened by name.
                if (data.getStringExtra("role_name") != null && data.getStringExtra("role_name").length() > 0){
                    role_name = data.getStringExtra("role_name");
                }else{
                    role_name = "";
                }

                // Fetches the whole page again, so the status badge, both section labels and the
                // role counts all reflect the changes made in the child screen.
                request_Data();
            }
        }
    }
}
