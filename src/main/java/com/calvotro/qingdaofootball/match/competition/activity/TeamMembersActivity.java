/*
 * Shows the staff and players registered by one team in a competition. The competition id, team
 * id, team image and team name come from intent extras, and the header is filled from the image
 * and name. Staff are shown in a vertical list and players in a four-column grid, both inside one
 * scroll view. A single request fills both lists, hides any section that comes back empty, and
 * swaps the scroll view for a no-data view when both are empty.
 */
package com.calvotro.qingdaofootball.match.competition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.match.competition.adapter.TeamMembersAdapter;
import com.calvotro.qingdaofootball.match.competition.model.PlayersSignupModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamMembersActivity extends BaseActivity {
    ImageView nav_left_image,team_imageView;
    TextView team_name_textView,player_count,no_data_view;
    String competition_id;//联赛id
    String team_id;//球队id
    String team_image;//球队头像
    String team_name;//球队名字
    NestedScrollView scroll_view;
    LinearLayout staff_view;
    RecyclerView staff_recyclerView,player_recyclerView;
    /**
     * Both adapters are the same class, told apart by the mode string passed in ("staff" or
     * "player"). Each shows the matching list of maps.
     */
    TeamMembersAdapter staff_adapter,player_adapter;
    List<Map<String,String>> staff_data = new ArrayList<>();
    List<Map<String,String>> player_data = new ArrayList<>();
    RelativeLayout player_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_members_layout);
        initData();//接受数据
        findView();//UI构件
    }
    //接受数据
    private void initData() {
        Intent intent = getIntent();
        competition_id = intent.getStringExtra("competition_id");
        team_id = intent.getStringExtra("team_id");
        team_image = intent.getStringExtra("team_image");
        team_name = intent.getStringExtra("team_name");
    }
    //UI构件
    private void findView() {
        nav_left_image = findViewById(R.id.nav_left_image);
        nav_left_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //球队头像
        team_imageView = findViewById(R.id.team_image);
        // The team image path goes through Util.ishttp before loading, and team_default_image is
        // passed for both image-resource arguments.
        GlideLoadUtils.getInstance().GlideImage(this, Util.ishttp(team_image),team_imageView,R.mipmap.team_default_image,R.mipmap.team_default_image,2);
        //球队名字
        team_name_textView = findViewById(R.id.team_name);
        team_name_textView.setText(team_name);
        //滚动视图
        scroll_view = findViewById(R.id.scroll_view);
        //组员视图
        staff_view = findViewById(R.id.staff_view);
        //组员列表
        staff_recyclerView = findViewById(R.id.staff_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置是否平滑
        manager.setSmoothScrollbarEnabled(true);
        //设置自动测量
        manager.setAutoMeasureEnabled(true);
        staff_recyclerView.setLayoutManager(manager);
        //设置固定大小
        staff_recyclerView.setHasFixedSize(true);
        //交给Nestedscrollview控制
        staff_recyclerView.setNestedScrollingEnabled(false);
        //数据
        staff_adapter = new TeamMembersAdapter(this,staff_data,"staff");
        //设置适配器
        staff_recyclerView.setAdapter(staff_adapter);
        //球员视图
        player_view = findViewById(R.id.player_view);
        //球员数量
        player_count = findViewById(R.id.player_count);
        //球员列表
        player_recyclerView = findViewById(R.id.player_recyclerView);
        // Players are laid out four per row.
        GridLayoutManager manager1 = new GridLayoutManager(this,4);
        //设置是否平滑
        manager1.setSmoothScrollbarEnabled(true);
        //设置自动测量
        manager1.setAutoMeasureEnabled(true);
        player_recyclerView.setLayoutManager(manager1);
        //设置固定大小
        player_recyclerView.setHasFixedSize(true);
        //交给Nestedscrollview控制
        player_recyclerView.setNestedScrollingEnabled(false);
        //数据
        player_adapter = new TeamMembersAdapter(this,player_data,"player");
        //设置适配器
        player_recyclerView.setAdapter(player_adapter);
        //暂无数据
        no_data_view = findViewById(R.id.no_data_view);
        // Called last because the response callback uses every view found above, including the
        // adapters and the no-data view.
        Player();//获取组员球员信息
    }
    //获取组员球员信息
    private void Player(){
        //参数
        Map<String, String> map = new HashMap<>();
        map.put("competition_id",competition_id);
        map.put("team_id",team_id);
        // The request sends competition_id and team_id as parameters and only fills the screen on
        // success.
        NetWorkUtils netWorkUtils = new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String test) {
                PlayersSignupModel playersSignupModel = new Gson().fromJson(test,PlayersSignupModel.class);
                // Each staff map stores user_id, the big head image, the real name, the number and
                // the server's type value under the keys the adapter reads.
                if (playersSignupModel.getResult().getStaff().size() > 0){
                    staff_view.setVisibility(View.VISIBLE);
                    for (int i = 0;i < playersSignupModel.getResult().getStaff().size();i++){
                        Map<String, String> map = new HashMap<>();
                        map.put("user_id",playersSignupModel.getResult().getStaff().get(i).getUser_id());
                        map.put("image",playersSignupModel.getResult().getStaff().get(i).getBig_head_img());
                        map.put("name",playersSignupModel.getResult().getStaff().get(i).getReal_name());
                        map.put("player_number",playersSignupModel.getResult().getStaff().get(i).getPlayer_number());
                        map.put("type",playersSignupModel.getResult().getStaff().get(i).getType());
                        staff_data.add(map);
                    }
                    staff_adapter.notifyDataSetChanged();
                }else {
                    staff_view.setVisibility(View.GONE);
                    // Both the section container and its list are hidden when there is no staff.
                    staff_recyclerView.setVisibility(View.GONE);
                }
                if (playersSignupModel.getResult().getPlayers().size() > 0){
                    player_view.setVisibility(View.VISIBLE);
                    for (int i = 0;i < playersSignupModel.getResult().getPlayers().size();i++){
                        Map<String, String> map = new HashMap<>();
                        map.put("user_id",playersSignupModel.getResult().getPlayers().get(i).getUser_id());
                        // Player maps use the user image and nickname, so players are shown
                        // differently from staff.
                        map.put("image",playersSignupModel.getResult().getPlayers().get(i).getUser_image());
                        map.put("name",playersSignupModel.getResult().getPlayers().get(i).getNickname());
                        map.put("player_number",playersSignupModel.getResult().getPlayers().get(i).getPlayer_number());
                        // Players get a fixed type of "no", while staff carry the type sent by the
                        // server.
                        map.put("type","no");
                        player_data.add(map);
                    }
                    player_adapter.notifyDataSetChanged();
                }else {
                    player_view.setVisibility(View.GONE);
                    player_recyclerView.setVisibility(View.GONE);
                }
                // Example: three players gives the label "3人", and an empty player list gives "0人"
                // even though that section is hidden.
                player_count.setText(playersSignupModel.getResult().getPlayers().size()+"人");
                // Only when both lists are empty is the whole scroll view replaced by the no-data
                // view.
                if (playersSignupModel.getResult().getPlayers().size() == 0 && playersSignupModel.getResult().getStaff().size() == 0){
                    scroll_view.setVisibility(View.GONE);
                    no_data_view.setVisibility(View.VISIBLE);
                }
            }

        });
        netWorkUtils.Get("league/players_and_staff",map);
    }
}
