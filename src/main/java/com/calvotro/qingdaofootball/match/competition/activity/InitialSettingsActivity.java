/*
 * Lets a user pick the starting players and substitutes of one side of a match, then submits that
 * choice and goes on to the formation screen. Intent extras give the match, the team, which side
 * to load and the team size. The roster is fetched once, and each player becomes a map of user id
 * and check-in state that the adapter edits and hands back through click. The next button recounts
 * the starters against the team size, may ask for confirmation, and then serializes the maps for
 * the status request. A confirmed result from the formation screen is passed back up to the
 * caller.
 */
package com.calvotro.qingdaofootball.match.competition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.match.competition.adapter.CompetitionListAdapter;
import com.calvotro.qingdaofootball.match.competition.model.SquadPlayersModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.view.dialog.AlertViewDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitialSettingsActivity extends BaseActivity implements View.OnClickListener, CompetitionListAdapter.OnItemClickListener{
    //主客队球员信息
    List<SquadPlayersModel.result.players> first_playersList = new ArrayList<>();
    List<SquadPlayersModel.result.players> substitutes_playersList = new ArrayList<>();
    /**
     * The same list instance is given to the adapter, so it is filled in place rather than
     * reassigned, and notifyDataSetChanged then shows the players.
     */
    List<SquadPlayersModel.result.players> playersList = new ArrayList<>();
    ImageView nav_left_image;
    TextView next_button;
    //首发、替补
    List<String> first = new ArrayList<>();
    List<String> substitutes = new ArrayList<>();
    //首发、替补数量
    TextView first_num,substitutes_num;
    RecyclerView recyclerView;
    CompetitionListAdapter adapter;
    /**
     * Holds one map per player with the keys "user_id" and "check_in", in roster order. This is
     * the data that gets serialized and submitted. The click callback replaces it with the
     * adapter's list.
     */
    List<Map<String,String>> users_data = new ArrayList<>();//RecyclerView点击数据
    String match_id;//比赛id
    String team_id;//球队id
    /**
     * Parsed with Integer.parseInt both for the adapter and in the next-button check, so the extra
     * must be a decimal integer string.
     */
    String one_side_count;//每队上场人数
    String team;//主客队选择不同参数
    /**
     * Set just before Set_player_status is called, because that request reads this field as its
     * "users" parameter.
     */
    String users;//球员上场状态(JSON)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_settings);
        initData();//初始化数据
        findViewById();//UI构件
        // Runs after findViewById because the response callback writes to the count views and the
        // adapter.
        Match_Players();//获取球队名单
    }
    //初始化数据
    private void initData() {
        match_id = getIntent().getStringExtra("match_id");
        team_id = getIntent().getStringExtra("team_id");
        team = getIntent().getStringExtra("team");
        one_side_count = getIntent().getStringExtra("one_side_count");
    }

    private void findViewById() {
        nav_left_image = findViewById(R.id.nav_left_image);//返回
        nav_left_image.setOnClickListener(this);
        next_button = findViewById(R.id.next_button);//下一步
        next_button.setOnClickListener(this);
        first_num = findViewById(R.id.first_num);
        substitutes_num = findViewById(R.id.substitutes_num);
        //列表
        recyclerView = findViewById(R.id.recyclerView);
        //显示列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompetitionListAdapter(this, playersList,users_data,this,Integer.parseInt(one_side_count));
        recyclerView.setAdapter(adapter);
    }

    //获取球队名单
    public void Match_Players(){
        NetWorkUtils netWorkUtils = new NetWorkUtils(this).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String test) {
                SquadPlayersModel squadPlayersModel = new Gson().fromJson(test,SquadPlayersModel.class);
                // Only the exact value "home_team" loads the home roster; any other value loads
                // the away roster.
                if (team.equals("home_team")){
                    for (int i = 0;i < squadPlayersModel.getResult().getHome_players().size();i++){
                        //获取主队
                        playersList.add(squadPlayersModel.getResult().getHome_players().get(i));
                        // A check_in of "1" counts as a starter and "2" as a substitute. Any other
                        // value is left out of both counts but the player is still listed and
                        // still gets a map in users_data.
                        if (squadPlayersModel.getResult().getHome_players().get(i).getCheck_in().equals("1")){
                            first_playersList.add(squadPlayersModel.getResult().getHome_players().get(i));
                        }else if (squadPlayersModel.getResult().getHome_players().get(i).getCheck_in().equals("2")){
                            substitutes_playersList.add(squadPlayersModel.getResult().getHome_players().get(i));
                        }
                        Map<String , String> map = new HashMap<>();
                        map.put("user_id",squadPlayersModel.getResult().getHome_players().get(i).getUser_id());
                        map.put("check_in",squadPlayersModel.getResult().getHome_players().get(i).getCheck_in());
                        users_data.add(map);
                    }
                }else {
                    for (int i = 0;i < squadPlayersModel.getResult().getAway_players().size();i++){
                        //获取客队
                        playersList.add(squadPlayersModel.getResult().getAway_players().get(i));
                        if (squadPlayersModel.getResult().getAway_players().get(i).getCheck_in().equals("1")){
                            first_playersList.add(squadPlayersModel.getResult().getAway_players().get(i));
                        }else if (squadPlayersModel.getResult().getAway_players().get(i).getCheck_in().equals("2")){
                            substitutes_playersList.add(squadPlayersModel.getResult().getAway_players().get(i));
                        }
                        Map<String , String> map = new HashMap<>();
                        map.put("user_id",squadPlayersModel.getResult().getAway_players().get(i).getUser_id());
                        map.put("check_in",squadPlayersModel.getResult().getAway_players().get(i).getCheck_in());
                        users_data.add(map);
                    }
                }
                first_num.setText(first_playersList.size()+"");
                substitutes_num.setText(substitutes_playersList.size()+"");
                //刷新Adapter
                adapter.notifyDataSetChanged();
            }

        });
        netWorkUtils.Get("match/"+match_id+"/player");
    }
    //确定首发或替补名单
    public void Set_player_status() {
        Map<String, String> parammap = new HashMap<>();
        // The request is sent with Post, and this field names PUT as the intended method.
        parammap.put("_method","PUT");
        parammap.put("users",users);
        parammap.put("team_id",team_id);
        NetWorkUtils netWorkUtils = new NetWorkUtils(this).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String test) {
                Intent intent = new Intent(InitialSettingsActivity.this, InitialFormationActivity.class);
                intent.putExtra("match_id", match_id);
                intent.putExtra("team_id", team_id);
                // Request code 100 is what onActivityResult checks for when the formation screen
                // returns.
                startActivityForResult(intent, 100);
            }

        });
        netWorkUtils.Post("match/"+match_id+"/player/status", parammap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is relayed only when the formation screen returns data with is_ok set to
        // "yes". This screen then returns result code 100 with the same extra and closes, so the
        // caller sees one confirmation for both steps. Coming back without data leaves this screen
        // open.
        if (requestCode == 100 && data != null) {
            if (data.getStringExtra("is_ok").equals("yes")) {
                Intent intent = new Intent();
                intent.putExtra("is_ok", "yes");
                setResult(100, intent);
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.nav_left_image:
                finish();
                break;
            case R.id.next_button:
                // Recounts from scratch on every press. The lists hold only the check_in strings,
                // and only their sizes are used.
                first = new ArrayList<>();
                substitutes = new ArrayList<>();
                for (int i = 0;i < users_data.size();i++){
                    if (users_data.get(i).get("check_in").equals("1")){
                        first.add(users_data.get(i).get("check_in"));
                    }else if (users_data.get(i).get("check_in").equals("2")){
                        substitutes.add(users_data.get(i).get("check_in"));
                    }
                }
                // Example: with one_side_count "7" and 5 starters selected, a dialog reports
                // 7-a-side with 5 chosen and asks before submitting; with 0 starters only a toast
                // is shown and nothing is sent.
                if (first.size() < Integer.parseInt(one_side_count)){
                    if (first.size() == 0){
                        ToastUtil.showToast(this,"你还未设置首发名单");
                    }else {
                        AlertViewDialog alertViewDialog = new AlertViewDialog(this,"温馨提示","该场比赛为"+one_side_count+"人制，你勾选了"+first.size()+"人为首发，是否确定提交该首发名单?","确定","取消");
                        alertViewDialog.setClickListener(new AlertViewDialog.AlertViewDialogLister() {
                            @Override
                            public void onOkListener() {
                                users = JSON.toJSONString(users_data);
                                Set_player_status();
                            }

                            @Override
                            public void onCancelListener() {

                            }
                        });
                        alertViewDialog.show();
                    }
                }else {
                    // With at least one_side_count starters, the selection is submitted without a
                    // prompt.
                    users = JSON.toJSONString(users_data);
                    Set_player_status();
                }
                break;
        }
    }

    @Override
    public void click(List<Map<String,String>> users_datas) {
        first = new ArrayList<>();
        substitutes = new ArrayList<>();
        // Takes over the adapter's list so that the next button and the submitted JSON reflect the
        // latest selection.
        users_data = users_datas;
        for (int i = 0;i < users_data.size();i++){
            if (users_data.get(i).get("check_in").equals("1")){
                first.add(users_data.get(i).get("check_in"));
            }else if (users_data.get(i).get("check_in").equals("2")){
                substitutes.add(users_data.get(i).get("check_in"));
            }
        }
        first_num.setText(first.size()+"");
        substitutes_num.setText(substitutes.size()+"");
    }
}
