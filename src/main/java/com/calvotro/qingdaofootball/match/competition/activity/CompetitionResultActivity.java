/*
 * Shows the final standings and summary numbers of one competition. The launching intent supplies
 * competition_id and has_mine, and the views are bound before a GET to Interface.league_result
 * fills them. The response's has_bronze flag picks a two-team or a three-team podium. Tapping a
 * podium image opens that placing's team page unless the team id is null or "0". The more-data
 * link opens CompetitionDetailsActivity with request code 50, and leaving through the back key or
 * the back button sets result code 50.
 */
package com.calvotro.qingdaofootball.match.competition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.match.competition.model.MatchResultModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.team.activity.TeamHomePageActivity;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.StatusBarUtil;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class CompetitionResultActivity extends BaseActivity implements View.OnClickListener {
    ImageView back;
    ImageView background_image;

    /**
     * Two-place podium, made visible only when the response has no bronze placing.
     */
    RelativeLayout two_rank_view;
    ImageView first_team_image;
    ImageView second_team_image;
    TextView first_team_name;
    TextView second_team_name;

    /**
     * Three-place podium, made visible only when has_bronze is true; it holds its own copies of
     * the champion and second-place views.
     */
    RelativeLayout three_rank_view;
    ImageView first_team_image2;
    ImageView second_team_image2;
    ImageView thirds_team_image2;
    TextView first_team_name2;
    TextView second_team_name2;
    TextView thirds_team_name2;

    /**
     * The five statistic counters, filled after either podium branch runs.
     */
    TextView join_team_count;
    TextView join_player_count;
    TextView match_count;
    TextView all_goal_count;
    TextView average_goal_per_game;

    /**
     * Assigned only inside the network success callback, and read again by onClick for the team
     * ids of each placing.
     */
    MatchResultModel model;
    TextView look_more_data;

    /**
     * competition_id is sent with the result request and forwarded to the details screen; has_mine
     * is only forwarded.
     */
    String competition_id;
    String has_mine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_result);
        StatusBarUtil.setTranslucentStatus(this);
        // The order matters: initData must run before matchResultData because the request map
        // reads competition_id, and findViewById must run first so the callback has views to fill.
        initData();
        findViewById();
        matchResultData();
    }

    public void initData() {
        // getStringExtra returns null for a missing extra, and a null here goes into the request
        // map and the forwarded intents as it is.
        competition_id = getIntent().getStringExtra("competition_id");
        has_mine = getIntent().getStringExtra("has_mine");
    }

    public void findViewById() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        background_image = findViewById(R.id.background_image);
        two_rank_view = findViewById(R.id.two_rank_view);
        first_team_image = findViewById(R.id.first_team_image);
        first_team_image.setOnClickListener(this);
        second_team_image = findViewById(R.id.second_team_image);
        second_team_image.setOnClickListener(this);
        first_team_name = findViewById(R.id.first_team_name);
        second_team_name = findViewById(R.id.second_team_name);

        three_rank_view = findViewById(R.id.three_rank_view);
        first_team_image2 = findViewById(R.id.first_team_image2);
        first_team_image2.setOnClickListener(this);
        second_team_image2 = findViewById(R.id.second_team_image2);
        second_team_image2.setOnClickListener(this);
        thirds_team_image2 = findViewById(R.id.thirds_team_image2);
        thirds_team_image2.setOnClickListener(this);

        first_team_name2 = findViewById(R.id.first_team_name2);
        second_team_name2 = findViewById(R.id.second_team_name2);
        thirds_team_name2 = findViewById(R.id.thirds_team_name2);

        join_team_count = findViewById(R.id.join_team_count);
        // Each counter gets the typeface returned by Util.font, set once here rather than on every
        // update.
        join_team_count.setTypeface(Util.font(this));
        join_player_count = findViewById(R.id.join_player_count);
        join_player_count.setTypeface(Util.font(this));
        match_count = findViewById(R.id.match_count);
        match_count.setTypeface(Util.font(this));
        all_goal_count = findViewById(R.id.all_goal_count);
        all_goal_count.setTypeface(Util.font(this));
        average_goal_per_game = findViewById(R.id.average_goal_per_game);
        average_goal_per_game.setTypeface(Util.font(this));

        look_more_data = findViewById(R.id.look_more_data);
        look_more_data.setOnClickListener(this);

    }

    /**
     * Builds a one-entry parameter map, issues a GET to Interface.league_result, and in the
     * success callback parses the JSON with Gson into model before filling the views.
     */
    private void matchResultData() {
        Map<String, String> map = new HashMap<>();
        map.put("competition_id", competition_id);
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                model = gson.fromJson(json, MatchResultModel.class);
                // Only the chosen podium is switched to VISIBLE, and its matching background is
                // set. The other podium keeps whatever visibility the layout gives it, so a podium
                // is never hidden here.
                if (model.getResult().isHas_bronze()) {
                    three_rank_view.setVisibility(View.VISIBLE);
                    background_image.setBackgroundResource(R.mipmap.three_team_bg_image);
                    // Each team image path goes through Util.ishttp before GlideLoadUtils loads
                    // it, with team_default_image passed for both image-resource arguments.
                    GlideLoadUtils.getInstance().GlideImage(CompetitionResultActivity.this, Util.ishttp(model.getResult().getChampion().getTeam_image()),
                            first_team_image2, R.mipmap.team_default_image, R.mipmap.team_default_image, 4);
                    GlideLoadUtils.getInstance().GlideImage(CompetitionResultActivity.this, Util.ishttp(model.getResult().getSecond_place().getTeam_image()),
                            second_team_image2, R.mipmap.team_default_image, R.mipmap.team_default_image, 4);
                    GlideLoadUtils.getInstance().GlideImage(CompetitionResultActivity.this, Util.ishttp(model.getResult().getBronze().getTeam_image()),
                            thirds_team_image2, R.mipmap.team_default_image, R.mipmap.team_default_image, 4);
                    first_team_name2.setText(model.getResult().getChampion().getTeam_name());
                    second_team_name2.setText(model.getResult().getSecond_place().getTeam_name());
                    thirds_team_name2.setText(model.getResult().getBronze().getTeam_name());
                } else {
                    two_rank_view.setVisibility(View.VISIBLE);
                    background_image.setBackgroundResource(R.mipmap.two_team_bg_image);
                    GlideLoadUtils.getInstance().GlideImage(CompetitionResultActivity.this, Util.ishttp(model.getResult().getChampion().getTeam_image()),
                            first_team_image, R.mipmap.team_default_image, R.mipmap.team_default_image, 4);
                    GlideLoadUtils.getInstance().GlideImage(CompetitionResultActivity.this, Util.ishttp(model.getResult().getSecond_place().getTeam_image()), second_team_image,
                            R.mipmap.team_default_image, R.mipmap.team_default_image, 4);
                    first_team_name.setText(model.getResult().getChampion().getTeam_name());
                    second_team_name.setText(model.getResult().getSecond_place().getTeam_name());
                }

                // The statistics are set the same way whichever podium was chosen, straight from
                // the result getters.
                join_team_count.setText(model.getResult().getTeam_count());
                join_player_count.setText(model.getResult().getPlayer_count());
                match_count.setText(model.getResult().getMatch_count());
                all_goal_count.setText(model.getResult().getGoal_count());
                average_goal_per_game.setText(model.getResult().getAverage_of_round());
            }
        }).Get(Interface.league_result, map);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(50, new Intent());
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Images on both podiums lead to the same placings: first_team_image and first_team_image2
        // both mean the champion, and both second images mean second place. So every branch
        // repeats the same null-or-"0" team id check.
        switch (v.getId()) {
            case R.id.back:
                setResult(50, new Intent());
                finish();
                break;
            case R.id.first_team_image:
                // A team id of "0" or null shows a toast and opens nothing. An id such as "15"
                // starts TeamHomePageActivity with team_id "15".
                if (model.getResult().getChampion().getTeam_id()==null||model.getResult().getChampion().getTeam_id().equals("0")){
                    ToastUtil.showToast(this,"暂无该名次,无法查看");
                }else {
                    Intent intent1 = new Intent(this, TeamHomePageActivity.class);
                    intent1.putExtra("team_id", model.getResult().getChampion().getTeam_id());
                    startActivity(intent1);
                }
                break;
            case R.id.second_team_image:
                if (model.getResult().getSecond_place().getTeam_id()==null||model.getResult().getSecond_place().getTeam_id().equals("0")){
                    ToastUtil.showToast(this,"暂无该名次,无法查看");
                }else {
                    Intent intent2 = new Intent(this, TeamHomePageActivity.class);
                    intent2.putExtra("team_id", model.getResult().getSecond_place().getTeam_id());
                    startActivity(intent2);
                }
                break;
            case R.id.first_team_image2:
                if (model.getResult().getChampion().getTeam_id()==null||model.getResult().getChampion().getTeam_id().equals("0")){
                    ToastUtil.showToast(this,"暂无该名次,无法查看");
                }else {
                    Intent intent3 = new Intent(this, TeamHomePageActivity.class);
                    intent3.putExtra("team_id", model.getResult().getChampion().getTeam_id());
                    startActivity(intent3);

                }

                break;
            case R.id.second_team_image2:
                if (model.getResult().getSecond_place().getTeam_id()==null||model.getResult().getSecond_place().getTeam_id().equals("0")){
                    ToastUtil.showToast(this,"暂无该名次,无法查看");
                }else {
                    Intent intent4 = new Intent(this, TeamHomePageActivity.class);
                    intent4.putExtra("team_id", model.getResult().getSecond_place().getTeam_id());
                    startActivity(intent4);
                }
                break;
            case R.id.thirds_team_image2:
                // Only the three-place podium has a bronze image, so this branch is reached only
                // when that podium is showing.
                if (model.getResult().getBronze().getTeam_id()==null||model.getResult().getBronze().getTeam_id().equals("0")){
                    ToastUtil.showToast(this,"暂无该名次,无法查看");
                }else {
                    Intent intent5 = new Intent(this, TeamHomePageActivity.class);
                    intent5.putExtra("team_id", model.getResult().getBronze().getTeam_id());
                    startActivity(intent5);
                }

                break;
            // Both launch extras are forwarded unchanged, and the details screen is started for a
            // result with request code 50.
            case R.id.look_more_data:
                Intent intent6 = new Intent(this, CompetitionDetailsActivity.class);
                intent6.putExtra("competition_id", competition_id);
                intent6.putExtra("has_mine", has_mine);
                startActivityForResult(intent6, 50);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            if (data != null && data.getStringExtra("is_login").equals("yes")) {
                Intent intent = getIntent();
                intent.putExtra("is_login", "yes");
                setResult(123, intent);
            } else {
                Intent intent = getIntent();
                intent.putExtra("is_login", "no");
                setResult(123, intent);
            }
        }
    }
}
