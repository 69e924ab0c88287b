/*
 * Lets the user pick one match of a competition from its schedule and hands that match back to the
 * screen that opened this one. The intent extras fill the header. schedule() then loads every
 * stage from Interface.lives_matches and keeps only the stages that have rounds. From those it
 * builds the parallel lists stage, round and stage_round_id. The stage gallery, the previous/next
 * round labels and the round popup all read these lists through stage_index and round_index.
 * Changing stage or round calls round(), which queries the same endpoint with a round_id and swaps
 * in a new match adapter. Tapping a match whose can_choose is "1" ends the activity with result
 * code 100; any other match shows its err_info.
 */
package com.calvotro.qingdaofootball.live.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.live.adapter.ImportMatchDetailAdapter;
import com.calvotro.qingdaofootball.live.adapter.ImportMatchGroupDetailAdapter;
import com.calvotro.qingdaofootball.live.adapter.RoundAdapter;
import com.calvotro.qingdaofootball.live.adapter.StageHorizontalAdapter;
import com.calvotro.qingdaofootball.live.model.ImportMatchDetailModel;
import com.calvotro.qingdaofootball.live.model.RoundModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.wgallery.EcoGalleryAdapterView;
import com.calvotro.qingdaofootball.view.wgallery.WGallery;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the back image, both stage arrows and the round label. The
 * previous/next round labels are routed here only while addClick has attached them.
 */
public class ImportMatchDetailActivity extends BaseActivity implements View.OnClickListener {
    ImageView img_back;
    TextView tv_competition_name;
    TextView tv_time;
    TextView tv_type;
    TextView tv_person;
    TextView tv_region;
    RelativeLayout rv_stage;
    View v_line;
    RelativeLayout left_view;
    RelativeLayout right_view;
    WGallery wGallery;
    RelativeLayout rv_round;
    TextView last_round_textView;
    TextView select_rotation_textView;
    TextView next_round_textView;
    RecyclerView recyclerView;
    TextView no_data_view;
    View transparent_black_rotation;                              //透明遮罩
    RoundAdapter roundAdapter;                                    //轮次选择弹窗的适配器
    /**
     * Name of the stage in view, placed before the round label in the "round" result extra; it is
     * set to the first kept stage after loading and updated on each accepted gallery selection.
     */
    String now_stage = "";
    PopupWindow popupWindow;
    StageHorizontalAdapter stageHorizontalAdapter;                //横向滚动的stageAdapter
    AppBarLayout appBarLayout;                                    //折叠Layout
    boolean is_delayed;                                           //AppBarLayout完全展开时，弹窗需延迟显示

    int stage_index = 0;                                        //wGallery的选中的item的position
    int round_index = 0;                                        //轮次选择弹窗中选中的item的position

    boolean is_load_stage = false;
    /**
     * True while the first round of the stage is shown, so lastClick skips a reload when it is
     * already there; nextClick and picking a later round in the popup set it false.
     */
    boolean left_round = true;
    /**
     * True while the last round has not been reached; nextClick reloads the last round only while
     * this is true and then clears it, so repeated taps at the end send no requests.
     */
    boolean right_round = true;
    /**
     * Stays false until 500 ms after the first load finishes, so gallery selections before then
     * only update stage_index and trigger no round reset or reload.
     */
    boolean is_go_wGallery = false;

    /**
     * stage, round and stage_round_id are filled in the same order and only for stages that have
     * rounds, so one stage_index addresses the same stage in all three lists.
     */
    List<Map<String, String>> stage = new ArrayList<>();          //阶段集合
    List<List<Map<String, String>>> round = new ArrayList<>();    //轮次roundlist
    /**
     * Shared by whichever adapter is set and by its click handlers: plain matches for the flat
     * adapter, or one entry per group whose getMatches() holds that group's matches for the
     * grouped adapter; it is cleared before each refill.
     */
    List<ImportMatchDetailModel.ResultBean.RealRoundBean.MatchesBean> dataBeen = new ArrayList<>();      //比赛集合
    List<String> stage_round_id = new ArrayList<>();              //每个阶段第一轮的id,切换阶段时默认展示第一轮的赛程

    View contentView;                                            //加载到popWindow的view
    String competition_id;                                        //赛事id
    String competition_name;                                      //赛事名字
    String competition_type;                                      //赛制
    String one_side_count;                                        //人数制
    String begin_time;                                            //开始时间
    String area;                                                  //赛区
    ImportMatchDetailModel importMatchDetailModel;               //网络请求的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_match_detail_layout);
        initData();
        initView();
        bindCompetitionInfo();                 //绑定赛事信息
        schedule();
    }

    /**
     * Every header value comes from the launching intent's string extras; an extra the caller did
     * not put stays null.
     */
    private void initData() {
        competition_id = getIntent().getStringExtra("competition_id");
        competition_name = getIntent().getStringExtra("competition_name");
        competition_type = getIntent().getStringExtra("competition_type");
        one_side_count = getIntent().getStringExtra("one_side_count");
        begin_time = getIntent().getStringExtra("begin_time");
        area = getIntent().getStringExtra("area");
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        //折叠监听
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        // A verticalOffset of 0 means the app bar is fully expanded; is_delayed records this so a
        // tap on the round label can give the collapse it starts time to run before the popup
        // opens.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    is_delayed = true;
                } else {
                    is_delayed = false;
                }
            }
        });

        tv_competition_name = (TextView) findViewById(R.id.tv_competition_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_person = (TextView) findViewById(R.id.tv_person);
        tv_region = (TextView) findViewById(R.id.tv_region);

        rv_stage = (RelativeLayout) findViewById(R.id.rv_stage);                  //stage的整体Layout
        v_line = (View) findViewById(R.id.v_line);
        left_view = (RelativeLayout) findViewById(R.id.left_view);
        left_view.setOnClickListener(this);
        right_view = (RelativeLayout) findViewById(R.id.right_view);
        right_view.setOnClickListener(this);

        wGallery = (WGallery) findViewById(R.id.wGallery);
        // The adapter is built on the stage list itself, so schedule only has to fill stage and
        // call notifyDataSetChanged for the stages to appear.
        stageHorizontalAdapter = new StageHorizontalAdapter(ImportMatchDetailActivity.this, stage);
        wGallery.setAdapter(stageHorizontalAdapter);
        wGallery.setOnItemSelectedListener(new EcoGalleryAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(EcoGalleryAdapterView<?> parent, View view,
                                       int position, long id) {
                // stage_index follows every selection, even before is_go_wGallery lets the round
                // reset below run.
                stage_index = position;
                if (is_go_wGallery) {
                    now_stage = stage.get(position).get("phase_name");
                    //当wGallery选中的item变化时，要把轮次改变到第一轮
                    round_index = 0;
                    // A stage with several rounds starts on its first: previous grey, next dark,
                    // listeners attached and both flags true; a one-round stage gets both labels
                    // grey and no listeners.
                    if (round.get(stage_index).size() > 1) {
                        addClick();
                        left_round = true;
                        right_round = true;
                        changeState("#CCCCCC", R.mipmap.match_gray_left, "#222222", R.mipmap.match_black_right);
                    } else {
                        removeClick();
                        changeState("#CCCCCC", R.mipmap.match_gray_left, "#CCCCCC", R.mipmap.match_gray_right);
                    }
                    // get(0) is safe because only non-empty round lists are stored, and
                    // stage_round_id holds the same id as the first map of that stage's round
                    // list.
                    select_rotation_textView.setText(round.get(stage_index).get(0).get("round_name"));

                    round(stage_round_id.get(stage_index));
                }
            }

            @Override
            public void onNothingSelected(EcoGalleryAdapterView<?> parent) {
            }
        });

        rv_round = (RelativeLayout) findViewById(R.id.rv_round);                  //round的整体Layout
        last_round_textView = (TextView) findViewById(R.id.last_round_textView);  //上一轮
        select_rotation_textView = (TextView) findViewById(R.id.select_rotation_textView);
        select_rotation_textView.setOnClickListener(this);
        next_round_textView = (TextView) findViewById(R.id.next_round_textView);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        no_data_view = (TextView) findViewById(R.id.no_data_view);
        // Shown while the round popup is open and hidden again by the popup's dismiss listener.
        transparent_black_rotation = (View) findViewById(R.id.transparent_black_rotation);  //半透明黑色遮罩
    }

    /**
     * Loads the full schedule for competition_id and derives all navigation state from it;
     * everything below runs in the success callback.
     */
    private void schedule() {
        Map<String, String> map = new HashMap<>();
        map.put("competition_id", competition_id);

        new NetWorkUtils(ImportMatchDetailActivity.this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The response is parsed twice: Gson builds the model, and org.json is used
                // further down only to read phase_type.
                importMatchDetailModel = gson.fromJson(result, ImportMatchDetailModel.class);
                //阶段遍历
                for (int i = 0; i < importMatchDetailModel.getResult().size(); i++) {
                    // Stages without rounds are dropped, so positions in stage can differ from
                    // positions in getResult(); e.g. results [A with 0 rounds, B with 2] give
                    // stage = [B].
                    if (importMatchDetailModel.getResult().get(i).getReal_round().size() > 0) {
                        //获得阶段第一轮的id
                        stage_round_id.add(importMatchDetailModel.getResult().get(i).getReal_round().get(0).getCompetition_real_round_id());

                        //只存有轮次的阶段
                        Map<String, String> stageMap = new HashMap<>();
                        stageMap.put("phase_name", importMatchDetailModel.getResult().get(i).getPhase_name());
                        stageMap.put("competition_phase_id", importMatchDetailModel.getResult().get(i).getCompetition_phase_id());
                        stage.add(stageMap);
                    }
                }
                stageHorizontalAdapter.notifyDataSetChanged();
                if (stage.size() > 0) {
                    now_stage = stage.get(0).get("phase_name");
                }
                // The stage bar and its divider appear only when there are at least two stages to
                // move between.
                if (stage.size() > 1) {
                    rv_stage.setVisibility(View.VISIBLE);
                    v_line.setVisibility(View.VISIBLE);
                }

                // round is cleared before refilling, and the same size > 0 test as the first loop
                // keeps its entries aligned with stage.
                round.clear();
                //轮次遍历
                for (int i = 0; i < importMatchDetailModel.getResult().size(); i++) {
                    //轮次List
                    List<Map<String, String>> list = new ArrayList<>();

                    if (importMatchDetailModel.getResult().get(i).getReal_round().size() > 0) {
                        for (int j = 0; j < importMatchDetailModel.getResult().get(i).getReal_round().size(); j++) {
                            Map<String, String> map = new HashMap<>();
                            map.put("round_name", importMatchDetailModel.getResult().get(i).getReal_round().get(j).getRound_name());
                            map.put("competition_real_round_id", importMatchDetailModel.getResult().get(i).getReal_round().get(j).getCompetition_real_round_id());
                            list.add(map);
                        }
                        round.add(list);
                    }
                }
                if (round.size() > 0) {
                    // round.get(0).get(0) exists because each stored round list has at least one
                    // entry; the down arrow marks the label as opening the popup.
                    select_rotation_textView.setText(round.get(0).get(0).get("round_name"));
                    select_rotation_textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.match_down_arrow, 0);
                }
                if (importMatchDetailModel.getResult().size() > 0) {
                    //第一个阶段的轮次大于1时,上一轮下一轮的按钮才可点击
                    if (round.size() > 0 && round.get(0).size() > 1) {
                        addClick();
                        changeState("#CCCCCC", R.mipmap.match_gray_left, "#222222", R.mipmap.match_black_right);
                    } else {
                        removeClick();
                        changeState("#CCCCCC", R.mipmap.match_gray_left, "#CCCCCC", R.mipmap.match_gray_right);
                    }
                }

                // With no kept stage there is also no round list, so the round bar stays hidden
                // and the no-data text is shown instead.
                if (stage.size() > 0 && round.size() > 0) {
                    rv_round.setVisibility(View.VISIBLE);
                } else {
                    no_data_view.setVisibility(View.VISIBLE);
                }

                // The first list shown holds every match of every round of every stage, flattened
                // in stage order then round order; rounds whose matches are null add nothing.
                dataBeen.clear();
                for (int i = 0; i < importMatchDetailModel.getResult().size(); i++) {
                    for (int j = 0; j < importMatchDetailModel.getResult().get(i).getReal_round().size(); j++) {
                        if (importMatchDetailModel.getResult().get(i).getReal_round().get(j).getMatches() != null) {
                            for (int k = 0; k < importMatchDetailModel.getResult().get(i).getReal_round().get(j).getMatches().size(); k++) {
                                dataBeen.add(importMatchDetailModel.getResult().get(i).getReal_round().get(j).getMatches().get(k));
                            }
                        }
                    }
                }

                try {
                    // phase_type comes from the first raw result entry, even if that stage was
                    // dropped for having no rounds; if the result array is empty or the key is
                    // missing, the JSONException is only printed and no match adapter is set.
                    String phase_type = new JSONObject(result).getJSONArray("result").getJSONObject(0).getString("phase_type");
                    // phase_type "2" selects the grouped adapter, whose clicks report a group
                    // index and a match index within that group; any other value uses the flat
                    // adapter.
                    if (phase_type.equals("2")) {
                        ImportMatchGroupDetailAdapter importMatchDetailAdapter = new ImportMatchGroupDetailAdapter(ImportMatchDetailActivity.this, dataBeen);
                        importMatchDetailAdapter.setOnItemClickListener(new ImportMatchGroupDetailAdapter.setOnItemClickListener() {
                            @Override
                            public void OnItemClick(int parentIndex, int sonIndex) {
                                // can_choose "1" marks a selectable match. The "round" extra joins
                                // stage and round label with a space, e.g. now_stage "Group" and
                                // label "Round 2" give "Group Round 2".
                                if (dataBeen.get(parentIndex).getMatches().get(sonIndex).getCan_choose().equals("1")) {
                                    Intent intent = new Intent();
                                    intent.putExtra("name", tv_competition_name.getText().toString());
                                    intent.putExtra("round", now_stage + " " + select_rotation_textView.getText().toString());
                                    intent.putExtra("match_id", dataBeen.get(parentIndex).getMatches().get(sonIndex).getMatch_id());
                                    intent.putExtra("home_team_name", dataBeen.get(parentIndex).getMatches().get(sonIndex).getHome_team_name());
                                    intent.putExtra("away_team_name", dataBeen.get(parentIndex).getMatches().get(sonIndex).getAway_team_name());
                                    intent.putExtra("home_clothes_color", dataBeen.get(parentIndex).getMatches().get(sonIndex).getHome_clothes_color());
                                    intent.putExtra("away_clothes_color", dataBeen.get(parentIndex).getMatches().get(sonIndex).getAway_clothes_color());
                                    intent.putExtra("live_id", dataBeen.get(parentIndex).getMatches().get(sonIndex).getLive_id());
                                    // The caller receives result code 100 together with these
                                    // extras, and finish closes this screen right after.
                                    setResult(100, intent);
                                    finish();
                                } else {
                                    ToastUtil.showToast(ImportMatchDetailActivity.this, dataBeen.get(parentIndex).getMatches().get(sonIndex).getErr_info());
                                }
                            }
                        });
                        recyclerView.setAdapter(importMatchDetailAdapter);
                    } else {
                        ImportMatchDetailAdapter importMatchDetailAdapter = new ImportMatchDetailAdapter(ImportMatchDetailActivity.this, dataBeen);
                        importMatchDetailAdapter.setOnItemClickListener(new ImportMatchDetailAdapter.setOnItemClickListener() {
                            @Override
                            public void OnItemClick(int position) {
                                if (dataBeen.get(position).getCan_choose().equals("1")) {
                                    Intent intent = new Intent();
                                    intent.putExtra("name", tv_competition_name.getText().toString());
                                    intent.putExtra("round", now_stage + " " + select_rotation_textView.getText().toString());
                                    intent.putExtra("match_id", dataBeen.get(position).getMatch_id());
                                    intent.putExtra("home_team_name", dataBeen.get(position).getHome_team_name());
                                    intent.putExtra("away_team_name", dataBeen.get(position).getAway_team_name());
                                    intent.putExtra("home_clothes_color", dataBeen.get(position).getHome_clothes_color());
                                    intent.putExtra("away_clothes_color", dataBeen.get(position).getAway_clothes_color());
                                    intent.putExtra("live_id", dataBeen.get(position).getLive_id());
                                    setResult(100, intent);
                                    finish();
                                } else {
                                    ToastUtil.showToast(ImportMatchDetailActivity.this, dataBeen.get(position).getErr_info());
                                }
                            }
                        });
                        recyclerView.setAdapter(importMatchDetailAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //延迟一段时间后才响应wGallery的选中事件
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        is_go_wGallery = true;
                    }
                }, 500);
            }
        }).Get(Interface.lives_matches, map);
    }

    /**
     * Reloads the matches of a single round from the same endpoint, adding round_id. The response
     * shape chooses the adapter: if the first result entry has group_name, the grouped adapter is
     * used; if reading group_name fails, the flat adapter is used.
     */
    private void round(String round_id) {
        Map<String, String> map = new HashMap<>();
        map.put("competition_id", competition_id);
        map.put("round_id", round_id);
        new NetWorkUtils(ImportMatchDetailActivity.this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                RoundModel roundModel = gson.fromJson(result, RoundModel.class);

                // Cleared before either branch refills it, so matches of the previous round never
                // mix with the new ones.
                dataBeen.clear();
                try {
                    String group_name = new JSONObject(result).getJSONArray("result").getJSONObject(0).getString("group_name");
                    if (group_name != null) {
                        for (int i = 0; i < roundModel.getResult().size(); i++) {

                            // Each result entry becomes one group entry, and its matches are
                            // copied field by field into the nested model class the grouped
                            // adapter takes.
                            ImportMatchDetailModel.ResultBean.RealRoundBean.MatchesBean matchesBeen = new ImportMatchDetailModel.ResultBean.RealRoundBean.MatchesBean();
                            matchesBeen.setGroup_name(roundModel.getResult().get(i).getGroup_name());

                            List<ImportMatchDetailModel.ResultBean.RealRoundBean.MatchesBean.matches> matches = new ArrayList<>();
                            for (int j = 0; j < roundModel.getResult().get(i).getMatches().size(); j++) {
                                ImportMatchDetailModel.ResultBean.RealRoundBean.MatchesBean.matches match = new ImportMatchDetailModel.ResultBean.RealRoundBean.MatchesBean.matches();
                                match.setBegin_time(roundModel.getResult().get(i).getMatches().get(j).getBegin_time());
                                match.setMatch_index(roundModel.getResult().get(i).getMatches().get(j).getMatch_index());
                                match.setMatch_id(roundModel.getResult().get(i).getMatches().get(j).getMatch_id());
                                match.setHome_team_name(roundModel.getResult().get(i).getMatches().get(j).getHome_team_name());
                                match.setHome_team_image(Util.ishttp(roundModel.getResult().get(i).getMatches().get(j).getHome_team_image()));
                                match.setAway_team_name(roundModel.getResult().get(i).getMatches().get(j).getAway_team_name());
                                match.setAway_team_image(Util.ishttp(roundModel.getResult().get(i).getMatches().get(j).getAway_team_image()));
                                match.setCan_choose(roundModel.getResult().get(i).getMatches().get(j).getCan_choose());
                                match.setErr_info(roundModel.getResult().get(i).getMatches().get(j).getErr_info());
                                match.setHome_clothes_color(roundModel.getResult().get(i).getMatches().get(j).getHome_clothes_color());
                                match.setAway_clothes_color(roundModel.getResult().get(i).getMatches().get(j).getAway_clothes_color());
                                match.setLive_id(roundModel.getResult().get(i).getMatches().get(j).getLive_id());
                                matches.add(match);
                            }
                            matchesBeen.setMatches(matches);
                            dataBeen.add(matchesBeen);
                        }
                        ImportMatchGroupDetailAdapter importMatchDetailAdapter = new ImportMatchGroupDetailAdapter(ImportMatchDetailActivity.this, dataBeen);
                        importMatchDetailAdapter.setOnItemClickListener(new ImportMatchGroupDetailAdapter.setOnItemClickListener() {
                            @Override
                            public void OnItemClick(int parentIndex, int sonIndex) {
                                if (dataBeen.get(parentIndex).getMatches().get(sonIndex).getCan_choose().equals("1")) {
                                    Intent intent = new Intent();
                                    intent.putExtra("name", tv_competition_name.getText().toString());
                                    intent.putExtra("round", now_stage + " " + select_rotation_textView.getText().toString());
                                    intent.putExtra("match_id", dataBeen.get(parentIndex).getMatches().get(sonIndex).getMatch_id());
                                    intent.putExtra("home_team_name", dataBeen.get(parentIndex).getMatches().get(sonIndex).getHome_team_name());
                                    intent.putExtra("away_team_name", dataBeen.get(parentIndex).getMatches().get(sonIndex).getAway_team_name());
                                    // Concatenating with "" makes these extras Strings; a null
                                    // colour becomes the text "null".
                                    intent.putExtra("home_clothes_color", "" + dataBeen.get(parentIndex).getMatches().get(sonIndex).getHome_clothes_color());
                                    intent.putExtra("away_clothes_color", "" + dataBeen.get(parentIndex).getMatches().get(sonIndex).getAway_clothes_color());
                                    intent.putExtra("live_id", dataBeen.get(parentIndex).getMatches().get(sonIndex).getLive_id());
                                    setResult(100, intent);
                                    finish();
                                } else {
                                    ToastUtil.showToast(ImportMatchDetailActivity.this, dataBeen.get(parentIndex).getMatches().get(sonIndex).getErr_info());
                                }
                            }
                        });
                        recyclerView.setAdapter(importMatchDetailAdapter);
                    }
                } catch (JSONException e) {
                    // Reached when the first entry has no group_name, the result array is empty,
                    // or "result" is not an array; each result entry is then copied as one match
                    // for the flat adapter.
                    e.printStackTrace();
                    for (int i = 0; i < roundModel.getResult().size(); i++) {
                        ImportMatchDetailModel.ResultBean.RealRoundBean.MatchesBean matchesBeen = new ImportMatchDetailModel.ResultBean.RealRoundBean.MatchesBean();
                        matchesBeen.setBegin_time(roundModel.getResult().get(i).getBegin_time());
                        matchesBeen.setMatch_index(roundModel.getResult().get(i).getMatch_index());
                        matchesBeen.setMatch_id(roundModel.getResult().get(i).getMatch_id());
                        matchesBeen.setHome_team_name(roundModel.getResult().get(i).getHome_team_name());
                        matchesBeen.setHome_team_image(Util.ishttp(roundModel.getResult().get(i).getHome_team_image()));
                        matchesBeen.setAway_team_name(roundModel.getResult().get(i).getAway_team_name());
                        matchesBeen.setAway_team_image(Util.ishttp(roundModel.getResult().get(i).getAway_team_image()));
                        matchesBeen.setCan_choose(roundModel.getResult().get(i).getCan_choose());
                        matchesBeen.setErr_info(roundModel.getResult().get(i).getErr_info());
                        matchesBeen.setHome_clothes_color(roundModel.getResult().get(i).getHome_clothes_color());
                        matchesBeen.setAway_clothes_color(roundModel.getResult().get(i).getAway_clothes_color());
                        matchesBeen.setLive_id(roundModel.getResult().get(i).getLive_id());
                        dataBeen.add(matchesBeen);
                    }
                    ImportMatchDetailAdapter importMatchDetailAdapter = new ImportMatchDetailAdapter(ImportMatchDetailActivity.this, dataBeen);
                    importMatchDetailAdapter.setOnItemClickListener(new ImportMatchDetailAdapter.setOnItemClickListener() {
                        @Override
                        public void OnItemClick(int position) {
                            if (dataBeen.get(position).getCan_choose().equals("1")) {
                                Intent intent = new Intent();
                                intent.putExtra("name", tv_competition_name.getText().toString());
                                intent.putExtra("round", now_stage + " " + select_rotation_textView.getText().toString());
                                intent.putExtra("match_id", dataBeen.get(position).getMatch_id());
                                intent.putExtra("home_team_name", dataBeen.get(position).getHome_team_name());
                                intent.putExtra("away_team_name", dataBeen.get(position).getAway_team_name());
                                intent.putExtra("home_clothes_color", dataBeen.get(position).getHome_clothes_color());
                                intent.putExtra("away_clothes_color", dataBeen.get(position).getAway_clothes_color());
                                intent.putExtra("live_id", dataBeen.get(position).getLive_id());
                                setResult(100, intent);
                                finish();
                            } else {
                                ToastUtil.showToast(ImportMatchDetailActivity.this, dataBeen.get(position).getErr_info());
                            }
                        }
                    });
                    recyclerView.setAdapter(importMatchDetailAdapter);
                }
            }
        }).Get(Interface.lives_matches, map);
    }

    //将上一轮下一轮的按钮置为可点击
    private void addClick() {
        // Registering the activity routes taps on these labels to onClick's last/next cases;
        // removeClick detaches the same two listeners so taps do nothing.
        last_round_textView.setOnClickListener(this);                          //上一轮下一轮的按钮可点击
        next_round_textView.setOnClickListener(this);
    }

    //只有一轮的时候去除上一轮下一轮按钮的监听
    private void removeClick() {
        last_round_textView.setOnClickListener(null);                          //上一轮下一轮的按钮不可点击
        next_round_textView.setOnClickListener(null);
    }

    //绑定赛事信息
    private void bindCompetitionInfo() {
        tv_competition_name.setText(competition_name);
        tv_time.setText(begin_time);
        if (competition_type != null) {
            if (competition_type.equals("1")) {
                tv_type.setText("联赛");
            } else if (competition_type.equals("2")) {
                tv_type.setText("小组赛+淘汰赛");
            } else if (competition_type.equals("3")) {
                tv_type.setText("小组赛+排位赛");
            } else if (competition_type.equals("4")) {
                tv_type.setText("淘汰赛");
            } else if (competition_type.equals("5")) {
                tv_type.setText("排位赛");
            }
        } else {
            tv_type.setVisibility(View.GONE);
        }

        // The player count gets the "人制" suffix, e.g. "5" becomes "5人制".
        tv_person.setText(one_side_count + "人制");
        tv_region.setText(area);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.left_view:
                // The stage arrows move one step and clamp the index to 0 at the left end and to
                // stage.size() - 1 at the right end; the new index is passed to the gallery with
                // setSelection.
                stage_index--;
                if (stage_index <= 0) {
                    stage_index = 0;
                }
                is_load_stage = true;
                wGallery.setSelection(stage_index);
                break;
            case R.id.right_view:
                stage_index++;
                if (stage_index >= stage.size()) {
                    stage_index = stage.size() - 1;
                }
                is_load_stage = true;
                wGallery.setSelection(stage_index);
                break;
            case R.id.last_round_textView:
                lastClick();
                break;
            case R.id.select_rotation_textView:
                //折叠
                appBarLayout.setExpanded(false);
                // When the bar was fully expanded, setExpanded(false) starts a collapse, so the
                // popup waits 300 ms before anchoring under the label; otherwise it opens at once.
                // In both cases the arrow flips up while the popup is open.
                if (is_delayed) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initPopupWindow(select_rotation_textView);
                            transparent_black_rotation.setVisibility(View.VISIBLE);
                            select_rotation_textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.match_up_arrow, 0);
                        }
                    }, 300);
                } else {
                    initPopupWindow(select_rotation_textView);
                    transparent_black_rotation.setVisibility(View.VISIBLE);
                    select_rotation_textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.match_up_arrow, 0);
                }
                break;
            case R.id.next_round_textView:
                nextClick();
                break;
        }
    }

    /**
     * Steps back one round. Example with round_index 1 and left_round false: the index drops to 0,
     * round 0 is reloaded, previous turns grey and left_round becomes true. A second tap gives -1,
     * which is clamped back to 0, and because left_round is now true there is no reload.
     */
    private void lastClick() {
        round_index--;
        right_round = true;
        // Both labels turn dark first, since stepping back always leaves a later round; the
        // first-round branch then greys previous again.
        changeState("#222222", R.mipmap.match_black_left, "#222222", R.mipmap.match_black_right);
        if (round_index <= 0) {
            round_index = 0;
            //已经在第一轮时不再重复请求
            if (!left_round) {
                select_rotation_textView.setText(round.get(stage_index).get(round_index).get("round_name"));

                round(round.get(stage_index).get(round_index).get("competition_real_round_id"));
            }
            changeState("#CCCCCC", R.mipmap.match_gray_left, "#222222", R.mipmap.match_black_right);
            left_round = true;
        } else {
            select_rotation_textView.setText(round.get(stage_index).get(round_index).get("round_name"));

            round(round.get(stage_index).get(round_index).get("competition_real_round_id"));
        }
    }

    /**
     * Steps forward one round. Example with 3 rounds and round_index 1: the index becomes 2, which
     * meets 2 >= 2, so round 2 is reloaded, next turns grey and right_round becomes false. Another
     * tap gives 3, which is clamped to 2, with no reload.
     */
    private void nextClick() {
        round_index++;
        // Any forward step leaves the first round, so left_round is cleared even when the clamp
        // below keeps the index at the end.
        left_round = false;
        changeState("#222222", R.mipmap.match_black_left, "#222222", R.mipmap.match_black_right);
        if (round_index >= round.get(stage_index).size() - 1) {
            round_index = round.get(stage_index).size() - 1;
            //已经在最后一轮时不再重复请求
            if (right_round) {
                select_rotation_textView.setText(round.get(stage_index).get(round_index).get("round_name"));

                round(round.get(stage_index).get(round_index).get("competition_real_round_id"));
            }
            changeState("#222222", R.mipmap.match_black_left, "#CCCCCC", R.mipmap.match_gray_right);
            right_round = false;
        } else {
            select_rotation_textView.setText(round.get(stage_index).get(round_index).get("round_name"));
            round(round.get(stage_index).get(round_index).get("competition_real_round_id"));
        }
    }

    /**
     * Only the looks change: "#CCCCCC" greys an end that cannot be passed and "#222222" marks an
     * active label; the arrow image goes left of previous and right of next. Listeners are handled
     * separately by addClick and removeClick.
     */
    private void changeState(String lastTextColor, int lastTextImage, String nextTextColor, int nextTextImage) {
        last_round_textView.setTextColor(Color.parseColor(lastTextColor));
        last_round_textView.setCompoundDrawablesWithIntrinsicBounds(lastTextImage, 0, 0, 0);
        next_round_textView.setTextColor(Color.parseColor(nextTextColor));
        next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, nextTextImage, 0);
    }

    /**
     * 轮次选择弹窗
     */
    private void initPopupWindow(View v) {
        // The popup and its content view are created once and reused; each later call re-shows the
        // popup and re-attaches its listeners and a fresh adapter.
        if (popupWindow == null) {
            contentView = LayoutInflater.from(ImportMatchDetailActivity.this).inflate(R.layout.rotation_pop, null);
            //设置宽高,弹窗宽度为match_parent,高度为wrap_content
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setFocusable(true);
        // Focusable together with outside-touchable lets a touch outside the popup close it, which
        // also runs the dismiss listener below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(v);
        popupWindow.update();

        //设置弹窗隐藏的监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                transparent_black_rotation.setVisibility(View.GONE);
                select_rotation_textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.match_down_arrow, 0);
            }
        });

        // A tap on the content view outside its items closes the popup as well.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //RecyclerView
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        //创建布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(ImportMatchDetailActivity.this, LinearLayoutManager.VERTICAL, false);
        // This recyclerView is the popup's own list from contentView, not the activity's match
        // list field of the same name.
        recyclerView.setLayoutManager(layoutManager);
        // A new adapter is made on every open, so it lists the rounds of the current stage_index
        // with round_index marked and scrolled into view.
        roundAdapter = new RoundAdapter(stage_index, round);
        recyclerView.setAdapter(roundAdapter);
        roundAdapter.setSelect(round_index);
        roundAdapter.notifyDataSetChanged();
        //滚动到当前选中的轮次
        recyclerView.scrollToPosition(round_index);

        roundAdapter.setOnItemClickListener(new RoundAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // The three cases set the flags the way lastClick and nextClick expect: first
                // round gives left_round true, the last gives both false, and any middle round
                // gives left false and right true. E.g. with 4 rounds, picking index 3 counts as
                // last.
                round_index = position;
                roundAdapter.setSelect(round_index);
                roundAdapter.notifyDataSetChanged();
                select_rotation_textView.setText(round.get(stage_index).get(round_index).get("round_name"));
                //三种情况：选中第一轮、中间轮次和最后一轮
                if (round_index > 0) {
                    if (round_index == round.get(stage_index).size() - 1) {
                        left_round = false;
                        right_round = false;
                        changeState("#222222", R.mipmap.match_black_left, "#CCCCCC", R.mipmap.match_gray_right);
                    } else {
                        left_round = false;
                        right_round = true;
                        changeState("#222222", R.mipmap.match_black_left, "#222222", R.mipmap.match_black_right);
                    }
                } else {
                    left_round = true;
                    right_round = true;
                    changeState("#CCCCCC", R.mipmap.match_gray_left, "#222222", R.mipmap.match_black_right);
                }

                // A one-round stage overrides the colours chosen above: both labels grey and
                // listeners removed.
                if (round.get(stage_index).size() == 1) {
                    removeClick();
                    changeState("#CCCCCC", R.mipmap.match_gray_left, "#CCCCCC", R.mipmap.match_gray_right);
                }

                // The picked round is always reloaded, even if it was already shown, and the popup
                // then closes, which restores the overlay and the arrow.
                round(round.get(stage_index).get(round_index).get("competition_real_round_id"));
                popupWindow.dismiss();
            }
        });
    }
}
