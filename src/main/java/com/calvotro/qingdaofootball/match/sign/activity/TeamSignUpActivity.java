/*
 * Loads a team's members for a competition under one role, lets the user tick members in a list,
 * and posts the ticked members as that role's sign-up. requestData fetches the members and the
 * sign-up requirements, builds chooseList with one map per member marked "0", and hands it to
 * TeamSignUpAdapter. The adapter reports each change through click, which rebuilds orderList from
 * the entries marked "1". OrderPlayers submits orderList, first rejecting repeated shirt numbers
 * when the role key is "player". onActivityResult with request code 100 updates one member row
 * with details sent back by another screen.
 */
package com.calvotro.qingdaofootball.match.sign.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.match.competition.model.IntentScheduleSerializable;
import com.calvotro.qingdaofootball.match.sign.adapter.TeamSignUpAdapter;
import com.calvotro.qingdaofootball.match.sign.model.NewSignUpPlayersModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.pop.SignUpAlertPop;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Receives team_id, competition_id, role_key and role_name as intent extras, and acts as both the
 * adapter's selection callback and the click listener for the save button and the nav bar's
 * right-hand text.
 */
public class TeamSignUpActivity extends BaseActivity implements TeamSignUpAdapter.CallbackWithSignUp, View.OnClickListener {

    //队id
    String team_id, competition_id;
    // 身份标识
    String role_key;
    //身份名称
    String role_name;


    TextView no_data_view;

    TextView select_people, all_people, nav_right_text;
    ListView sign_up_listView;
    Button btn_save;
    /**
     * Assigned only when the member request succeeds; onActivityResult edits it in place, and the
     * adapter is given this same object.
     */
    NewSignUpPlayersModel model;//存储请求接口的数据
    TeamSignUpAdapter adapter;
    //存储列表选中和没选中的数据
    List<Map<String, String>> chooseList = new ArrayList<>();
    //存储选中的数据
    List<Map<String, String>> orderList = new ArrayList<>();
    //报名要求
    String must_fill_content = "";//需要填写的内容
    /**
     * Like must_fill_content, each entry is followed by "、", so two entries A and B become "A、B、".
     */
    String select_fill_content = "";//选填的内容

    String coach_levels = "";
    //存储模型
    List<IntentScheduleSerializable> check_info_name = new ArrayList<>();
    /**
     * Both times stay null until the member request succeeds and are only read when building the
     * requirements popup.
     */
    String sign_up_begin_time;
    String sign_up_end_time;
    /**
     * Holds every requirement as a string, keyed by the names SignUpAlertPop is given.
     */
    Map<String, String> require_data = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initNavigationLayout because the title is role_name plus "报名",
        // and findView must run before requestData because the response callback writes to those
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_sign_up);
        initData();
        initNavigationLayout(role_name+ "报名",0, "要求");
        findView();
        requestData();


    }

    public void initData() {
        team_id = getIntent().getStringExtra("team_id");
        competition_id = getIntent().getStringExtra("competition_id");
        //标识角色
        role_key = getIntent().getStringExtra("role_key");
        //角色名称
        role_name = getIntent().getStringExtra("role_name");

    }

    public void findView() {
        nav_right_text = (TextView) findViewById(R.id.nav_right_text);
        nav_right_text.setOnClickListener(this);
        select_people = (TextView) findViewById(R.id.select_people);
        all_people = (TextView) findViewById(R.id.all_people);
        sign_up_listView = (ListView) findViewById(R.id.sign_up_listView);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        no_data_view = (TextView) findViewById(R.id.no_data_view);

    }

    /**
     * Sends a GET to competition/sign_up_user/{competition_id} with team_id and role_key; all
     * parsing and list setup happen in the success callback.
     */
    private void requestData() {
        Map<String, String> map = new HashMap<>();
        map.put("team_id", team_id);
        map.put("role_key", role_key);//身份标识id
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                model = gson.fromJson(result, NewSignUpPlayersModel.class);
                sign_up_begin_time = model.getResult().getSign_up_begin_time();
                sign_up_end_time = model.getResult().getSign_up_end_time();
                //获取需要填写的标签
                for (int i = 0; i < model.getResult().getRule_info().size(); i++) {
                    // With rule_info of ["A", "B"], must_fill_content becomes "A、B、", keeping the
                    // trailing separator.
                    must_fill_content += model.getResult().getRule_info().get(i) + "、";
                }
                //获取选填的标签
                for (int i = 0; i < model.getResult().getOptional_info().size(); i++) {
                    select_fill_content += model.getResult().getOptional_info().get(i) + "、";
                }
                for (int i = 0; i < model.getResult().getCoach_levels().size(); i++) {
                    coach_levels += model.getResult().getCoach_levels().get(i) + "、";
                }
                //设置要求弹窗的数据
                require_data.put("rule_info", "" + must_fill_content);
                require_data.put("optional_info", "" + select_fill_content);
                require_data.put("coach_levels", "" + coach_levels);
                require_data.put("min_count", "" + model.getResult().getMin_count());
                require_data.put("max_count", "" + model.getResult().getMax_count());
                require_data.put("special_count", "" + model.getResult().getSpecial_count());
                require_data.put("address_requirement", "" + model.getResult().getAddress_requirement());
                require_data.put("age_requirement", "" + model.getResult().getAge_requirement());

//存储列表选中数据的list,为了能够把数据都存到里面去
                if (chooseList.size() > 0) {
                    chooseList.clear();
                }
                for (int i = 0; i < model.getResult().getList().size(); i++) {
                    Map<String, String> map = new HashMap<>();

                    // Every member starts unselected ("0"); the adapter switches entries to "1"
                    // and sends the list back through click.
                    map.put("state", "0");
                    //球衣号
                    map.put("player_number", model.getResult().getList().get(i).getPlayer_number());
                    map.put("user_id", model.getResult().getList().get(i).getUser_id());
                    chooseList.add(map);
                }
                //已报名人数
                select_people.setText("0" + "/");
                //全部人数
                all_people.setText(chooseList.size() + "");

                // The adapter is only created when there is at least one member; with an empty
                // list only no_data_view is shown and adapter stays null.
                if (chooseList.size() == 0) {
                    no_data_view.setVisibility(View.VISIBLE);
                    sign_up_listView.setVisibility(View.GONE);
                } else {
                    no_data_view.setVisibility(View.GONE);
                    sign_up_listView.setVisibility(View.VISIBLE);

                    adapter = new TeamSignUpAdapter(TeamSignUpActivity.this, model, TeamSignUpActivity.this, chooseList, team_id, role_key, role_name, competition_id);

                    sign_up_listView.setAdapter(adapter);

                }

            }
        }).Get("competition/sign_up_user/" + competition_id, map);
    }

    @Override
    public void onClick(View v) {
        // The save button submits the selection; the nav bar's right text opens the requirements
        // popup.
        switch (v.getId()) {
            case R.id.btn_save:
                OrderPlayers();
                break;
            case R.id.nav_right_text:
                loadRequirePop();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 100 that carry a "position" extra are handled; position
        // arrives as a string and is parsed into an index in the model's member list.
        if (requestCode == 100) {
            if (data != null) {
                if (data.getStringExtra("position") != null) {
                    //当前点击的位置
                    int position = Integer.parseInt(data.getStringExtra("position"));
                    //点击的体检状态
                    String state_String = data.getStringExtra("state");
                    String nickNmae = data.getStringExtra("nickname");
                    String image_String = data.getStringExtra("image");

                    //集合 用于存储数据
                    check_info_name = (List<IntentScheduleSerializable>) data.getSerializableExtra("check_info_name");

                    //创建一个check_info
                    List<NewSignUpPlayersModel.result.list.check_info> check_infoList = new ArrayList<>();
                    for (int i = 0; i < check_info_name.size(); i++) {
                        NewSignUpPlayersModel.result.list.check_info check_info1 = new NewSignUpPlayersModel.result.list.check_info();
                        check_info1.setName(check_info_name.get(i).getCheck_info_name());
                        check_info1.setState(check_info_name.get(i).getCheck_info_state());
                        check_infoList.add(check_info1);
                    }


                    // Only the model entry at position changes, and chooseList is left as it is;
                    // notifyDataSetChanged redraws the list from the shared model.
                    model.getResult().getList().get(position).setNickname(nickNmae);
                    model.getResult().getList().get(position).setImage(image_String);
                    model.getResult().getList().get(position).setCheck_info(check_infoList);
                    model.getResult().getList().get(position).setState(state_String);
                    adapter.notifyDataSetChanged();
                }

            }

        }
    }


    /**
     * 弹出填表要求的popwindow
     */
    private void loadRequirePop() {
        // The popup receives the role name, the sign-up window times and require_data built in
        // requestData.
        SignUpAlertPop signUpAlertPop = new SignUpAlertPop(TeamSignUpActivity.this, role_name, sign_up_begin_time, sign_up_end_time, require_data);
        if (signUpAlertPop.isShowing()) {
            signUpAlertPop.dismiss();
        } else {
            signUpAlertPop.showAtLocation(nav_right_text, Gravity.CENTER, 0, 0);
        }

        // Dims the activity window to 80% opacity while the popup is open; the dismiss listener
        // below sets it back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = .8f;
        getWindow().setAttributes(lp);
        signUpAlertPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * Submits orderList as built by click; with nothing selected it only shows a toast asking the
     * user to choose players.
     */
    public void OrderPlayers() {
        if (orderList.size() == 0) {
            ToastUtil.showToast(TeamSignUpActivity.this, "请选择球员");
        } else {
//如果选择的身份是运动员,检查球衣号码,如果有重复的,提示
            if (role_key.equals("player")) {
                // For players, compare returns the repeated shirt number; a non-empty result
                // blocks submission and names that number in the toast.
                String list_json_nameString = compare(orderList);
                if (list_json_nameString != null && list_json_nameString.length() > 0) {
                    ToastUtil.showToast(TeamSignUpActivity.this, list_json_nameString + "号球衣号码重复,不能提交");
                } else {
                    // orderList is turned into one string by Util.list_json_map and sent as
                    // sign_info, together with team_id and role_key, in a POST to
                    // Interface.competition_sign_up plus competition_id.
                    String list_json_map = Util.list_json_map(orderList);
                    Map<String, String> map = new HashMap<>();
                    map.put("team_id",team_id);
                    map.put("sign_info", list_json_map);
                    map.put("role_key", role_key);
                    new NetWorkUtils(TeamSignUpActivity.this).SetCallback(new NetWorkCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            ToastUtil.showToast(TeamSignUpActivity.this, "提交成功");
                            Intent intent = new Intent();
                            intent.putExtra("result", "yes");
                            intent.putExtra("role_name", role_name);
                            // Returns result code 100 with result "yes" and role_name so the
                            // calling screen can tell which role was submitted.
                            setResult(100, intent);
                            finish();
                        }
                    }).Post(Interface.competition_sign_up + competition_id, map);
                }
            } else {
                //角色不是运动员
                String list_json_map = Util.list_json_map(orderList);
                // Other roles send the same request without the shirt-number check.
                Map<String, String> map = new HashMap<>();
                map.put("team_id", team_id);
                map.put("sign_info", list_json_map);
                map.put("role_key", role_key);
                new NetWorkUtils(TeamSignUpActivity.this).SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.showToast(TeamSignUpActivity.this, "提交成功");
                        Intent intent = new Intent();
                        intent.putExtra("result", "yes");
                        intent.putExtra("role_name", role_name);
                        setResult(100, intent);
                        finish();
                    }
                }).Post(Interface.competition_sign_up + competition_id, map);

            }


        }
    }

    /**
     * Compares every pair (i, j) with j after i, which takes O(n²) comparisons, and returns the
     * player_number of the last matching pair found, or "" when no two are equal. For numbers 7,
     * 9, 7, 9 the pairs (0,2) and (1,3) match, so it returns "9".
     */
    public String compare(List<Map<String, String>> list) {
        Set<String> players_numner_set_str = new HashSet<>();
        String str = "";
        for (int i = 0; i < list.size(); i++) {
            //从i的下一个开始比较，i之前的都比较过了

            for (int j = i + 1; j < list.size(); j++) {
                if (list.get(i).get("player_number").equals(list.get(j).get("player_number"))) {
                    //有两个相同的号码，记录下来
                    str = list.get(i).get("player_number");
                    players_numner_set_str.add(list.get(i).get("player_number"));
                }
            }
        }
        return str;
    }

    @Override
    public void click(List<Map<String, String>> clist) {
        // Adopts the adapter's list as chooseList, then rebuilds orderList from scratch so that
        // entries unselected since the last call are dropped.
        chooseList = clist;
        if (orderList.size() > 0) {
            orderList.clear();
        }
        for (int i = 0; i < chooseList.size(); i++) {
            // Only entries marked "1" are copied, and only their user_id and player_number, which
            // is all the submission sends.
            if (chooseList.get(i).get("state").equals("1")) {

                Map<String, String> map = new HashMap<>();
                map.put("user_id", chooseList.get(i).get("user_id"));
                map.put("player_number", chooseList.get(i).get("player_number"));
                orderList.add(map);
            }

        }
        //设置已报名人数
        select_people.setText(orderList.size() + "/");
    }


}
