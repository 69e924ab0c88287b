/*
 * Shows a competition's header details and a list of teams that can be entered into it, and opens
 * TeamSignUpRequirement for the tapped team. onCreate reads the intent extras first, because both
 * requests and the choice of list source depend on competition_id and sign_up_map. It then binds
 * the views and the adapter before any loading, so that callbacks have targets. The header comes
 * from one GET to "league/basic". The team list comes from the "sign_up_map" extra, or from a GET
 * to Interface.manage_team when that extra is null or empty. Both loaders append to mData and then
 * notify the adapter.
 */
package com.calvotro.qingdaofootball.match.sign.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.match.competition.model.CompetitionDetailModel;
import com.calvotro.qingdaofootball.match.competition.model.HashMapIntent;
import com.calvotro.qingdaofootball.match.sign.model.ChooseTeamSignUpModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseTeamSignUpActivity extends BaseActivity {
    CommonAdapter<ChooseTeamSignUpModel.result> mAdapter;
    /**
     * The adapter is built on this list, so the loaders add to it in place instead of reassigning
     * it. A new list would not be seen by the adapter.
     */
    List<ChooseTeamSignUpModel.result> mData = new ArrayList<>();
    RecyclerView mRecyclerView;
    /**
     * Null when the intent carries no such extra. RequestData uses it to choose between local rows
     * and a server request.
     */
    HashMapIntent sign_up_map;
    TextView match_name, match_date, match_type, match_person, match_location;
    String competition_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_team_sign_up);
        initNavigationLayout("选择球队",0,"");
        // Must run first, because matchDetail and RequestData both read competition_id, and
        // RequestData reads sign_up_map.
        initData();
        // Must precede the loaders, because RequestData's local branch calls
        // mAdapter.notifyDataSetChanged synchronously and the header callback writes into these
        // TextViews.
        FindView();
        matchDetail(true);
        RequestData();
    }

    public void initData(){
        competition_id = getIntent().getStringExtra("competition_id");
        // getExtras() is dereferenced directly, so the screen expects to be started with extras.
        // The cast requires the extra to be a HashMapIntent or absent.
        sign_up_map = (HashMapIntent) getIntent().getExtras().get("sign_up_map");
    }

    public void FindView(){
        match_name = findViewById(R.id.match_name);
        match_date = findViewById(R.id.match_date);
        match_type = findViewById(R.id.match_type);
        match_person = findViewById(R.id.match_person);
        match_location = findViewById(R.id.match_location);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommonAdapter<ChooseTeamSignUpModel.result>(this,R.layout.item_choose_team,mData) {
            @Override
            protected void convert(ViewHolder holder, ChooseTeamSignUpModel.result data, int position) {
                ImageView image_team_icon= (ImageView) holder.getView(R.id.image_team_icon);
                // The same team_default_image resource is passed in both image-resource positions.
                GlideLoadUtils.getInstance().GlideImage(ChooseTeamSignUpActivity.this, Util.ishttp(data.getImage()),image_team_icon,R.mipmap.team_default_image,R.mipmap.team_default_image,4);
                TextView text_team_name = holder.getView(R.id.text_team_name);
                text_team_name.setText(data.getTeam_name());

            }


        };

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(ChooseTeamSignUpActivity.this, TeamSignUpRequirement.class);
                intent.putExtra("competition_id",competition_id);
                // position indexes mData directly, which lines up with the adapter rows because
                // the adapter renders that same list.
                intent.putExtra("team_id",mData.get(position).getTeam_id());
                // The name is read from the header TextView, so a tap made before matchDetail's
                // response arrives passes whatever text the layout holds at that moment.
                intent.putExtra("competition_name",match_name.getText().toString());
                startActivity(intent);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * b is forwarded to Is_Show_Loading and controls the loading indicator. onCreate passes true.
     */
    private void matchDetail(boolean b) {
        Map<String, String> map = new HashMap<>();
        map.put("competition_id", competition_id);
        map.put("with_share_info", "1");
        new NetWorkUtils(this).Is_Show_Loading(b).SetCallback(new NetWorkCallBack() {

            @Override
            public void onSuccess(String result) {
                CompetitionDetailModel c = new Gson().fromJson(result, CompetitionDetailModel.class);
                match_name.setText(c.getResult().getCompetition_name());
                match_date.setText(c.getResult().getBegin_time());
                // Type codes "1" to "5" map to league, group stage plus knockout, group stage plus
                // ranking, knockout, and ranking. Any other code leaves match_type unchanged.
                if (c.getResult().getCompetition_type().equals("1")) {
                    match_type.setText("联赛");
                } else if (c.getResult().getCompetition_type().equals("2")) {
                    match_type.setText("小组赛+淘汰赛");
                } else if (c.getResult().getCompetition_type().equals("3")) {
                    match_type.setText("小组赛+排位赛");
                } else if (c.getResult().getCompetition_type().equals("4")) {
                    match_type.setText("淘汰赛");
                } else if (c.getResult().getCompetition_type().equals("5")) {
                    match_type.setText("排位赛");
                }
                // one_side_count gets "人制" appended, so a count of 11 shows "11人制".
                match_person.setText(c.getResult().getOne_side_count() + "人制");
                match_location.setText(c.getResult().getArea());

            }
        }).Get("league/basic", map);
    }

    /**
     * Has three branches. A non-empty sign_up_map fills the list locally. A null or empty map
     * sends the same manage_team request keyed by competition_id.
     */
    public void RequestData(){
        if(sign_up_map!=null){
            if (sign_up_map.getMap().size() > 0){
                // Each entry is looked up by index, and its team_image, team_id and team_name keys
                // are copied into a new result. A map of two entries gives two rows.
                for (int i = 0; i <sign_up_map.getMap().size() ; i++) {
                    ChooseTeamSignUpModel.result r = new ChooseTeamSignUpModel.result();
                    r.setImage(sign_up_map.getMap().get(i).get("team_image"));
                    r.setTeam_id(sign_up_map.getMap().get(i).get("team_id"));
                    r.setTeam_name(sign_up_map.getMap().get(i).get("team_name"));
                    mData.add(r);
                }
                mAdapter.notifyDataSetChanged();
            }else {
                // An empty sign_up_map is handled the same way as a missing one.
                Map<String,String> map = new HashMap<>();
                map.put("competition_id", competition_id);
                new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        ChooseTeamSignUpModel m = new Gson().fromJson(result, ChooseTeamSignUpModel.class);
                        // Server rows are appended to whatever mData already holds, not put in its
                        // place.
                        for (int i = 0; i < m.getResult().size(); i++) {
                            mData.add(m.getResult().get(i));
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }).Get(Interface.manage_team, map);
            }
        }else {
            Map<String,String> map = new HashMap<>();
            map.put("competition_id", competition_id);
            new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
                @Override
                public void onSuccess(String result) {
                    ChooseTeamSignUpModel m = new Gson().fromJson(result, ChooseTeamSignUpModel.class);
                    for (int i = 0; i < m.getResult().size(); i++) {
                        mData.add(m.getResult().get(i));
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }).Get(Interface.manage_team, map);
        }
    }
}
