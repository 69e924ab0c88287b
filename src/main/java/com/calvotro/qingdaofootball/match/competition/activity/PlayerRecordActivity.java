/*
 * Shows the home and away squads of one match on a two-page ViewPager. In player mode the user can
 * move each player between the starting, substitute and not-arrived groups, then send the whole
 * roster back in one request. The intent's type extra picks the mode: the player title "球员检录"
 * loads players from match/{id}/player/info, and any other value loads team staff from
 * match/{id}/team/manager as entries that are shown but not edited. Each team's fetched data is
 * flattened into a list of string maps, plus a parallel property list for players, and these maps
 * drive a horizontal strip of thumbnails and a detail panel for the entry at home_index or
 * away_index. Tapping a state button edits the selected bean, then clears and rebuilds that team's
 * maps and strip while keeping the same user selected. isHomeTeam, set by the page listener,
 * decides which team the shared state buttons act on.
 */
package com.calvotro.qingdaofootball.match.competition.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.match.competition.adapter.LeaguePagerAdapter;
import com.calvotro.qingdaofootball.match.competition.model.MatchManagerCheckModel;
import com.calvotro.qingdaofootball.match.competition.model.MatchPlayerCheckModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks on the back arrow, the submit button, both team tabs and the three state buttons
 * through onClick. Strip items and the two details links install their own listeners instead.
 */
public class PlayerRecordActivity extends BaseActivity implements View.OnClickListener {
    ImageView nav_left_image;
    TextView nav_title_text, tv_all_submit;
    RelativeLayout home_team_view, away_team_view;
    TextView home_team_name, away_team_name;
    View home_indicator, away_indicator;
    LinearLayout linear_state;
    TextView tv_first, tv_substitute, tv_not_arrived;
    ViewPager view_pager;
    /**
     * Pages for the ViewPager. initHomeTeam adds index 0 and initAwayTeam adds index 1, so page
     * position 0 always means the home team in onPageSelected and onClick.
     */
    List<View> view_data = new ArrayList<>();
    LinearLayout home_substitute_players, home_bottom_view, away_substitute_players, away_bottom_view;
    TextView home_tv_ban, away_tv_ban;
    ImageView home_player_image, away_player_image;
    TextView home_number_or_job, away_number_or_job;
    TextView home_player_name, away_player_name;
    TextView home_player_id_card_code, away_player_id_card_code;
    ImageView home_image_logo1, away_image_logo1;
    ImageView home_image_logo2, away_image_logo2;
    TextView home_tv_no_data, away_tv_no_data;
    RelativeLayout home_rv_player_detail, away_rv_player_detail;
    TextView home_look_players_details, away_look_players_details;
    HorizontalScrollView homeHorizontalScrollView, awayHorizontalScrollView;
    /**
     * Filled from intent extras in initData. title_type also selects player or manager mode and is
     * compared against the player title throughout the class.
     */
    String match_id, home_team_id, away_team_id, home_name, away_name, title_type;
    String home_img, away_img;
    String auth_code;
    /**
     * True while the home page is showing. The page listener sets it, and refreshPlayerState and
     * bindAwayTeamData read it to decide which team the state buttons act on. It starts true
     * because the pager opens on page 0.
     */
    boolean isHomeTeam = true;

    /**
     * Display entries, one string map per player or manager, in group order. In player mode they
     * are rebuilt from the bean lists on every state change, so they never hold a state the beans
     * lack.
     */
    List<Map<String, String>> home_data = new ArrayList<>();
    List<Map<String, String>> away_data = new ArrayList<>();
    /**
     * Parallel to home_data and away_data: entry i holds the property list of the player shown at
     * index i, and InfoPop reads it. These lists are filled only by the bind methods, so they stay
     * empty in manager mode.
     */
    List<List<MatchPlayerCheckModel.ResultBean.HomePlayersBean.PropertyBean>> homeProperData = new ArrayList<>();
    List<List<MatchPlayerCheckModel.ResultBean.AwayPlayersBean.PropertyBeanX>> awayProperData = new ArrayList<>();
    /**
     * Index of the selected entry in home_data and away_data. It drives the detail panel, which
     * strip item shows the selection border, and which entry InfoPop and refreshPlayerState act
     * on.
     */
    int home_index = 0, away_index = 0;

    /**
     * Source of truth for player check-in state. refreshPlayerState writes new states here before
     * the display lists are rebuilt from them.
     */
    List<MatchPlayerCheckModel.ResultBean.HomePlayersBean> homePlayersBeanList = new ArrayList<>();
    List<MatchPlayerCheckModel.ResultBean.AwayPlayersBean> awayPlayersBeanList = new ArrayList<>();

    /**
     * User id of the selected player, kept across a rebuild so the selection follows the player to
     * its new position in the list. It is empty until the first bind sets it.
     */
    String home_select_user_id = "", away_select_user_id = "";

    /**
     * Kept after the manager request so InfoPop can read each manager's properties using the same
     * index as home_data and away_data. Only Manger assigns it, so it stays null in player mode.
     */
    MatchManagerCheckModel managerCheckModel;

    /**
     * initData must run first, because initView sets the title from title_type and the mode branch
     * reads it. initView must run before either request, because the success callbacks write into
     * the views it binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        initData();
        initView();
        if (title_type.equals("球员检录"))
            Player();
        else
            Manger();
    }

    /**
     * Reads every value the screen needs from the launching intent. Nothing is checked here, so an
     * absent extra stays null.
     */
    private void initData() {
        title_type = getIntent().getStringExtra("type");
        match_id = getIntent().getStringExtra("match_id");
        home_name = getIntent().getStringExtra("home_name");
        away_name = getIntent().getStringExtra("away_name");
        home_team_id = getIntent().getStringExtra("home_team_id");
        away_team_id = getIntent().getStringExtra("away_team_id");
        home_img = getIntent().getStringExtra("home_team_image");
        away_img = getIntent().getStringExtra("away_team_image");
        auth_code = getIntent().getStringExtra("auth_code");

    }

    /**
     * Binds the shared navigation, tab and state-bar views, inflates both team pages, and connects
     * the pager, whose page changes restyle the tabs and re-point the state bar.
     */
    private void initView() {
        nav_left_image = (ImageView) findViewById(R.id.nav_left_image);
        nav_left_image.setOnClickListener(this);

        nav_title_text = (TextView) findViewById(R.id.nav_title_text);
        // The screen title is the same type extra that chooses the mode, so the header text and
        // the loaded data always agree.
        nav_title_text.setText(title_type);

        tv_all_submit = (TextView) findViewById(R.id.tv_all_submit);
        tv_all_submit.setOnClickListener(this);

        home_team_view = (RelativeLayout) findViewById(R.id.home_team_view);
        home_team_view.setOnClickListener(this);

        home_team_name = (TextView) findViewById(R.id.home_team_name);
        home_team_name.setText(home_name);
        // Home starts styled as the selected tab to match page 0. The page listener is added only
        // after the adapter, so this first look has to be set here by hand.
        home_team_name.getPaint().setFakeBoldText(true);

        home_indicator = (View) findViewById(R.id.home_indicator);


        away_team_view = (RelativeLayout) findViewById(R.id.away_team_view);
        away_team_view.setOnClickListener(this);

        away_team_name = (TextView) findViewById(R.id.away_team_name);
        away_team_name.setText(away_name);

        away_indicator = (View) findViewById(R.id.away_indicator);

        linear_state = (LinearLayout) findViewById(R.id.linear_state);


        tv_first = (TextView) findViewById(R.id.tv_first);
        tv_first.setOnClickListener(this);

        tv_substitute = (TextView) findViewById(R.id.tv_substitute);
        tv_substitute.setOnClickListener(this);

        tv_not_arrived = (TextView) findViewById(R.id.tv_not_arrived);
        tv_not_arrived.setOnClickListener(this);

        // Both pages must be inflated before the adapter is built: LeaguePagerAdapter receives
        // view_data just below, and the home page has to sit at index 0.
        initHomeTeam();
        initAwayTeam();


        view_pager = (ViewPager) findViewById(R.id.view_pager);
        LeaguePagerAdapter adt = new LeaguePagerAdapter(view_data);
        view_pager.setAdapter(adt);
        // Only onPageSelected does work; the listener keeps tab styling, isHomeTeam and the state
        // bar in step with the visible page, whether the user swipes or taps a tab.
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    isHomeTeam = true;
                    home_team_name.getPaint().setFakeBoldText(true);
                    home_indicator.setVisibility(View.VISIBLE);
                    home_team_name.setTextColor(Color.parseColor("#00A048"));
                    away_indicator.setVisibility(View.INVISIBLE);
                    away_team_name.getPaint().setFakeBoldText(false);
                    away_team_name.setTextColor(Color.parseColor("#222222"));
                    // Example: switching back to home while the entry at home_index has check_in
                    // "2" shows the bar with the substitute button highlighted. The size check
                    // keeps get(home_index) from running on an empty list.
                    if (home_data.size() > 0 && title_type.equals("球员检录")) {
                        linear_state.setVisibility(View.VISIBLE);
                        changePlayerState(home_data.get(home_index).get("check_in"));
                    } else
                        linear_state.setVisibility(View.GONE);

                } else {
                    // From here the state buttons and refreshPlayerState work on the away team.
                    isHomeTeam = false;
                    home_team_name.getPaint().setFakeBoldText(false);
                    home_indicator.setVisibility(View.INVISIBLE);
                    home_team_name.setTextColor(Color.parseColor("#222222"));
                    away_indicator.setVisibility(View.VISIBLE);
                    away_team_name.getPaint().setFakeBoldText(true);
                    away_team_name.setTextColor(Color.parseColor("#00A048"));

                    // Same rule as for home, using away_index. Manager entries have no check_in
                    // key, which is one reason the title check comes before changePlayerState.
                    if (away_data.size() > 0 && title_type.equals("球员检录")) {
                        linear_state.setVisibility(View.VISIBLE);
                        changePlayerState(away_data.get(away_index).get("check_in"));
                    } else
                        linear_state.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Inflates one roster page and keeps references to its strip, detail panel, badges and details
     * link in the home_ fields. initAwayTeam uses the same layout but stores its views in the
     * away_ fields.
     */
    private void initHomeTeam() {
        View view = getLayoutInflater().inflate(R.layout.player_sign_up_layout, null);
        home_substitute_players = (LinearLayout) view.findViewById(R.id.substitute_players);
        home_player_image = (ImageView) view.findViewById(R.id.player_image);
        home_tv_ban = (TextView) view.findViewById(R.id.tv_ban);
        home_number_or_job = (TextView) view.findViewById(R.id.number_or_job);
        // The number or role text uses the typeface returned by Util.font for this context.
        home_number_or_job.setTypeface(Util.font(this));
        home_player_name = (TextView) view.findViewById(R.id.player_name);
        home_player_id_card_code = (TextView) view.findViewById(R.id.player_id_card_code);
        home_image_logo1 = (ImageView) view.findViewById(R.id.image_logo1);
        home_image_logo2 = (ImageView) view.findViewById(R.id.image_logo2);
        home_tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
        home_rv_player_detail = (RelativeLayout) view.findViewById(R.id.rv_player_detail);
        home_bottom_view = (LinearLayout) view.findViewById(R.id.bottom_view);
        home_look_players_details = (TextView) view.findViewById(R.id.look_players_details);
        // The details link opens InfoPop for whichever home entry is selected at tap time, because
        // InfoPop reads home_index when it runs.
        home_look_players_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfoPop(view, "home_team", title_type);
            }
        });
        // Kept so bindHomeTeamData can scroll the strip back to its start after a rebuild.
        homeHorizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollView);
        // Added first, so this page is ViewPager position 0.
        view_data.add(view);
    }

    private void initAwayTeam() {
        View view = getLayoutInflater().inflate(R.layout.player_sign_up_layout, null);
        away_substitute_players = (LinearLayout) view.findViewById(R.id.substitute_players);
        away_tv_ban = (TextView) view.findViewById(R.id.tv_ban);
        away_player_image = (ImageView) view.findViewById(R.id.player_image);
        away_number_or_job = (TextView) view.findViewById(R.id.number_or_job);
        away_number_or_job.setTypeface(Util.font(this));
        away_player_name = (TextView) view.findViewById(R.id.player_name);
        away_player_id_card_code = (TextView) view.findViewById(R.id.player_id_card_code);
        away_image_logo1 = (ImageView) view.findViewById(R.id.image_logo1);
        away_image_logo2 = (ImageView) view.findViewById(R.id.image_logo2);
        away_tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
        away_rv_player_detail = (RelativeLayout) view.findViewById(R.id.rv_player_detail);
        away_bottom_view = (LinearLayout) view.findViewById(R.id.bottom_view);
        away_look_players_details = (TextView) view.findViewById(R.id.look_players_details);
        // Opens InfoPop for whichever away entry away_index points at when tapped.
        away_look_players_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfoPop(view, "away_team", title_type);
            }
        });
        awayHorizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollView);
        // Added second, so this page is ViewPager position 1.
        view_data.add(view);
    }

    /**
     * Fetches both rosters in one request. On success the submit button is shown, and each team's
     * bean list is filled and bound. Passing false makes each bind select its first entry.
     */
    private void Player() {
        new NetWorkUtils(PlayerRecordActivity.this).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                MatchPlayerCheckModel matchPlayerCheckModel = gson.fromJson(data, MatchPlayerCheckModel.class);
                tv_all_submit.setVisibility(View.VISIBLE);
                // addAll appends, so these lists are expected to be empty here. This runs once,
                // from onCreate.
                homePlayersBeanList.addAll(matchPlayerCheckModel.getResult().getHome_players());
                awayPlayersBeanList.addAll(matchPlayerCheckModel.getResult().getAway_players());
                // Home is bound first. While isHomeTeam is still true, only this call updates the
                // state buttons; the away bind skips them.
                bindHomeTeamData(false);
                bindAwayTeamData(false);
            }
        }).Get("match/" + match_id + "/player/info");
    }

    /**
     * Fetches both teams' staff and turns each manager into a display map that the same strip code
     * can draw. There is no check_in or user_id, so these entries cannot be edited or submitted.
     */
    private void Manger() {
        new NetWorkUtils(PlayerRecordActivity.this).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();

                managerCheckModel = gson.fromJson(data, MatchManagerCheckModel.class);

                // Each manager map uses the same keys as a player map so LoadHomePlayer can draw
                // it. The "10" placeholders match no badge or suspension value, and type "no"
                // matches no group header, so manager items show no section label.
                for (int i = 0; i < managerCheckModel.getResult().getHome_manager().size(); i++) {
                    Map<String, String> map = new HashMap<>();
                    map.put("player_image", managerCheckModel.getResult().getHome_manager().get(i).getUser_image());
                    map.put("player_name", managerCheckModel.getResult().getHome_manager().get(i).getNickname());
                    map.put("player_number", managerCheckModel.getResult().getHome_manager().get(i).getRole_name());
                    map.put("player_id_card_code", managerCheckModel.getResult().getHome_manager().get(i).getId_code());
                    map.put("is_suspend", "10");
                    map.put("is_foreigner", "10");
                    map.put("age_tags", "10");
                    map.put("reg_address_type", "10");
                    // Stores the property count as text. Example: three properties give "3", and
                    // tapping that item later shows the details link because the value is not "0".
                    map.put("is_pop", managerCheckModel.getResult().getHome_manager().get(i).getProperty().size() + "");
                    map.put("type", "no");
                    home_data.add(map);
                }
                // Strip items are built after every map exists. home_index is still 0 at this
                // point, so the first item gets the selection border.
                for (int i = 0; i < home_data.size(); i++) {
                    View player = getLayoutInflater().inflate(R.layout.substitute_item, null);
                    LoadHomePlayer(player, i, home_data);
                }
                // With at least one manager, the detail panel shows entry 0. Otherwise the no-data
                // text replaces the panel and the details link area.
                if (home_data.size() > 0) {
                    home_tv_no_data.setVisibility(View.GONE);
                    home_rv_player_detail.setVisibility(View.VISIBLE);
                    home_bottom_view.setVisibility(View.VISIBLE);
                    GlideLoadUtils.getInstance().GlideImage(PlayerRecordActivity.this, Util.ishttp(home_data.get(0).get("player_image")), home_player_image, R.mipmap.big_head_image, R.mipmap.big_head_image, 2);
                    home_number_or_job.setText(home_data.get(0).get("player_number"));
                    home_player_name.setText(home_data.get(0).get("player_name"));
                    // The ID code row is shown only when the code is present and non-empty, and is
                    // hidden rather than left blank otherwise.
                    if (home_data.get(0).get("player_id_card_code") != null && home_data.get(0).get("player_id_card_code").length() > 0) {
                        home_player_id_card_code.setText(home_data.get(0).get("player_id_card_code"));
                        home_player_id_card_code.setVisibility(View.VISIBLE);
                    } else {
                        home_player_id_card_code.setVisibility(View.GONE);
                    }

                    // Managers carry no foreigner, registration or age badge, so both badge views
                    // are hidden outright instead of going through the badge rules.
                    home_image_logo1.setVisibility(View.GONE);
                    home_image_logo2.setVisibility(View.GONE);
                    // Entry 0's property count decides the details link for now. Later taps reset
                    // it from each entry's is_pop.
                    if (managerCheckModel.getResult().getHome_manager().get(0).getProperty().size() == 0) {
                        home_look_players_details.setVisibility(View.GONE);
                    }

                } else {
                    home_tv_no_data.setVisibility(View.VISIBLE);
                    home_rv_player_detail.setVisibility(View.GONE);
                    home_bottom_view.setVisibility(View.GONE);
                }
                // Same build for the away staff. is_suspend is "0" here and "10" for home, but
                // neither equals "1", so no manager shows the ban overlay.
                for (int i = 0; i < managerCheckModel.getResult().getAway_manager().size(); i++) {
                    Map<String, String> map = new HashMap<>();
                    map.put("player_image", managerCheckModel.getResult().getAway_manager().get(i).getUser_image());
                    map.put("player_name", managerCheckModel.getResult().getAway_manager().get(i).getNickname());
                    map.put("player_number", managerCheckModel.getResult().getAway_manager().get(i).getRole_name());
                    map.put("player_id_card_code", managerCheckModel.getResult().getAway_manager().get(i).getId_code());
                    map.put("is_suspend", "0");
                    map.put("is_foreigner", "10");
                    map.put("age_tags", "10");
                    map.put("reg_address_type", "10");
                    map.put("is_pop", managerCheckModel.getResult().getAway_manager().get(i).getProperty().size() + "");
                    map.put("type", "no");
                    away_data.add(map);
                }
                // As for home, every map exists before the strip is drawn, and away_index is still
                // 0, so the first away item is the one bordered.
                for (int i = 0; i < away_data.size(); i++) {
                    View player = getLayoutInflater().inflate(R.layout.substitute_item, null);
                    LoadAwayPlayer(player, i, away_data);
                }
                if (away_data.size() > 0) {
                    away_tv_no_data.setVisibility(View.GONE);
                    away_rv_player_detail.setVisibility(View.VISIBLE);
                    away_bottom_view.setVisibility(View.VISIBLE);
                    GlideLoadUtils.getInstance().GlideImage(PlayerRecordActivity.this, Util.ishttp(away_data.get(0).get("player_image")), away_player_image, R.mipmap.big_head_image, R.mipmap.big_head_image, 2);
                    away_number_or_job.setText(away_data.get(0).get("player_number"));
                    away_player_name.setText(away_data.get(0).get("player_name"));
                    if (away_data.get(0).get("player_id_card_code") != null && away_data.get(0).get("player_id_card_code").length() > 0) {
                        away_player_id_card_code.setText(away_data.get(0).get("player_id_card_code"));
                        away_player_id_card_code.setVisibility(View.VISIBLE);
                    } else {
                        away_player_id_card_code.setVisibility(View.GONE);
                    }
                    // Badges are hidden for away managers for the same reason as for home ones.
                    away_image_logo1.setVisibility(View.GONE);
                    away_image_logo2.setVisibility(View.GONE);
                    if (managerCheckModel.getResult().getAway_manager().get(0).getProperty().size() == 0) {
                        away_look_players_details.setVisibility(View.GONE);
                    }
                } else {
                    away_tv_no_data.setVisibility(View.VISIBLE);
                    away_rv_player_detail.setVisibility(View.GONE);
                    away_bottom_view.setVisibility(View.GONE);
                }
            }
        }).Get("match/" + match_id + "/team/manager");
    }

    /**
     * Rebuilds home_data and homeProperData from homePlayersBeanList, selects an entry, then
     * redraws the strip and the detail panel. Callers must have emptied the two lists and the
     * strip first, as refreshPlayerState does, because every step here appends.
     */
    private void bindHomeTeamData(boolean isChangeState) {
        // Three passes over the beans lay out starters (check_in "1"), then substitutes ("2"),
        // then players who have not arrived ("0"). A bean with any other value is left out.
        // Example: check_in values 0,1,2,1 give the order bean1 (first1), bean3 (first2), bean2
        // (second1), bean0 (arrived1).
        int first = 0;
        for (int i = 0; i < homePlayersBeanList.size(); i++) {
            if (homePlayersBeanList.get(i).getCheck_in().equals("1")) {
                first++;
                Map<String, String> map = new HashMap<>();
                map.put("player_image", homePlayersBeanList.get(i).getUser_image());
                map.put("player_name", homePlayersBeanList.get(i).getNickname());
                map.put("player_number", homePlayersBeanList.get(i).getPlayer_number());
                map.put("player_id_card_code", homePlayersBeanList.get(i).getId_code());
                map.put("is_suspend", homePlayersBeanList.get(i).getIs_suspend());
                map.put("is_foreigner", homePlayersBeanList.get(i).getIs_foreigner());
                map.put("age_tags", homePlayersBeanList.get(i).getAge_tags());
                map.put("reg_address_type", homePlayersBeanList.get(i).getReg_address_type());
                map.put("is_pop", homePlayersBeanList.get(i).getProperty().size() + "");
                // The suffix counts from 1 within the group, so only the group's first member gets
                // "first1" and a header in LoadHomePlayer.
                map.put("type", "first" + first);
                map.put("check_in", homePlayersBeanList.get(i).getCheck_in());
                map.put("user_id", homePlayersBeanList.get(i).getUser_id());
                home_data.add(map);
                // Appended in the same step as the map, so index i of home_data and of
                // homeProperData always refer to the same player.
                homeProperData.add(homePlayersBeanList.get(i).getProperty());
            }
        }
        int second = 0;
        for (int i = 0; i < homePlayersBeanList.size(); i++) {
            if (homePlayersBeanList.get(i).getCheck_in().equals("2")) {
                second++;
                Map<String, String> map = new HashMap<>();
                map.put("player_image", homePlayersBeanList.get(i).getUser_image());
                map.put("player_name", homePlayersBeanList.get(i).getNickname());
                map.put("player_number", homePlayersBeanList.get(i).getPlayer_number());
                map.put("player_id_card_code", homePlayersBeanList.get(i).getId_code());
                map.put("is_suspend", homePlayersBeanList.get(i).getIs_suspend());
                map.put("is_foreigner", homePlayersBeanList.get(i).getIs_foreigner());
                map.put("age_tags", homePlayersBeanList.get(i).getAge_tags());
                map.put("reg_address_type", homePlayersBeanList.get(i).getReg_address_type());
                map.put("is_pop", homePlayersBeanList.get(i).getProperty().size() + "");
                // Substitutes number from 1 on their own counter, so "second1" marks the first
                // substitute whatever the starter count is.
                map.put("type", "second" + second);
                map.put("check_in", homePlayersBeanList.get(i).getCheck_in());
                map.put("user_id", homePlayersBeanList.get(i).getUser_id());
                home_data.add(map);
                homeProperData.add(homePlayersBeanList.get(i).getProperty());
            }
        }
        int arrive = 0;
        for (int i = 0; i < homePlayersBeanList.size(); i++) {
            if (homePlayersBeanList.get(i).getCheck_in().equals("0")) {
                arrive++;
                Map<String, String> map = new HashMap<>();
                map.put("player_image", homePlayersBeanList.get(i).getUser_image());
                map.put("player_name", homePlayersBeanList.get(i).getNickname());
                map.put("player_number", homePlayersBeanList.get(i).getPlayer_number());
                map.put("player_id_card_code", homePlayersBeanList.get(i).getId_code());
                map.put("is_suspend", homePlayersBeanList.get(i).getIs_suspend());
                map.put("is_foreigner", homePlayersBeanList.get(i).getIs_foreigner());
                map.put("age_tags", homePlayersBeanList.get(i).getAge_tags());
                map.put("reg_address_type", homePlayersBeanList.get(i).getReg_address_type());
                map.put("is_pop", homePlayersBeanList.get(i).getProperty().size() + "");
                // The not-arrived group closes the list; its first member carries "arrived1" and
                // heads the last section.
                map.put("type", "arrived" + arrive);
                map.put("check_in", homePlayersBeanList.get(i).getCheck_in());
                map.put("user_id", homePlayersBeanList.get(i).getUser_id());
                home_data.add(map);
                homeProperData.add(homePlayersBeanList.get(i).getProperty());
            }
        }
        if (home_data.size() > 0) {
            // On first load the first entry is selected. On a rebuild, home_select_user_id already
            // names the player who was just edited.
            if (!isChangeState)
                home_select_user_id = home_data.get(0).get("user_id");
            linear_state.setVisibility(View.VISIBLE);
            // Finds the selected user's new position. Example: a starter moved to not-arrived ends
            // up further along the list, and home_index follows it there. If nothing matches,
            // home_index keeps its previous value.
            for (int i = 0; i < home_data.size(); i++) {
                if (home_data.get(i).get("user_id").equals(home_select_user_id)) {
                    // Called for home regardless of isHomeTeam, while the away bind checks the
                    // flag. This bind runs at startup and from refreshPlayerState only while home
                    // is showing, so the bar still reflects the visible team.
                    changePlayerState(home_data.get(i).get("check_in"));
                    home_index = i;
                    break;
                }
            }
            // The strip is built after home_index is settled, because LoadHomePlayer picks the
            // bordered item by comparing each index with it.
            for (int i = 0; i < home_data.size(); i++) {
                View player = getLayoutInflater().inflate(R.layout.substitute_item, null);
                LoadHomePlayer(player, i, home_data);
            }
            home_tv_no_data.setVisibility(View.GONE);
            home_rv_player_detail.setVisibility(View.VISIBLE);
            home_bottom_view.setVisibility(View.VISIBLE);
            // Resets the strip to its start after a rebuild, even though the selected item may lie
            // further along.
            homeHorizontalScrollView.smoothScrollTo(0, 0);
            GlideLoadUtils.getInstance().GlideImage(PlayerRecordActivity.this, Util.ishttp(home_data.get(home_index).get("player_image")), home_player_image, R.mipmap.big_head_image, R.mipmap.big_head_image, 2);
            home_number_or_job.setText(home_data.get(home_index).get("player_number"));
            home_player_name.setText(home_data.get(home_index).get("player_name"));

            // The ban label is shown only when is_suspend is exactly "1"; a missing value is first
            // screened by Util.isNull.
            if (!Util.isNull(home_data.get(home_index).get("is_suspend")) && home_data.get(home_index).get("is_suspend").equals("1")) {
                home_tv_ban.setVisibility(View.VISIBLE);
            } else {
                home_tv_ban.setVisibility(View.GONE);
            }

            if (!Util.isNull(home_data.get(home_index).get("player_id_card_code")) && home_data.get(home_index).get("player_id_card_code").length() > 0) {
                home_player_id_card_code.setText(home_data.get(home_index).get("player_id_card_code"));
                home_player_id_card_code.setVisibility(View.VISIBLE);
            } else {
                home_player_id_card_code.setVisibility(View.GONE);
            }
            // The "" prefix turns a missing value into the text "null", so the equals checks below
            // never meet null.
            String is_foreigner = "" + home_data.get(home_index).get("is_foreigner");
            String age_tags = "" + home_data.get(home_index).get("age_tags");
            String reg_address_type = "" + home_data.get(home_index).get("reg_address_type");
            // Foreign players take the first badge slot. Otherwise the registration type picks
            // local ("0") or field ("1") artwork, and any other value hides the slot.
            if (is_foreigner.equals("1")) {
                home_image_logo1.setImageResource(R.mipmap.special_player_image);
            } else {
                if (reg_address_type.equals("0")) {
                    home_image_logo1.setImageResource(R.mipmap.local_player_image);
                } else if (reg_address_type.equals("1")) {
                    home_image_logo1.setImageResource(R.mipmap.field_player_image);
                } else {
                    home_image_logo1.setVisibility(View.GONE);
                }
            }
            // The second slot shows the over-age artwork for "1" and the under-age artwork for
            // "2", and is hidden for anything else.
            if (age_tags.equals("1")) {
                home_image_logo2.setImageResource(R.mipmap.overage_player_image);
            } else if (age_tags.equals("2")) {
                home_image_logo2.setImageResource(R.mipmap.lowage_player_image);
            } else {
                home_image_logo2.setVisibility(View.GONE);
            }
            // Hides the details link when the selected player has no properties, because InfoPop
            // would have nothing to list.
            if (homeProperData.get(home_index).size() == 0) {
                home_look_players_details.setVisibility(View.GONE);
            }
        } else {
            // With no players in any of the three groups, the page shows only the no-data text.
            home_tv_no_data.setVisibility(View.VISIBLE);
            home_rv_player_detail.setVisibility(View.GONE);
            home_bottom_view.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors bindHomeTeamData for away_data, awayProperData and the away page, with two
     * differences: it never touches linear_state, and it updates the state buttons only while the
     * away page is showing.
     */
    private void bindAwayTeamData(boolean isChangeState) {
        // Same grouping as for home: starters, then substitutes, then not-arrived, each numbered
        // from 1, with other check_in values left out.
        int first = 0;
        for (int i = 0; i < awayPlayersBeanList.size(); i++) {
            if (awayPlayersBeanList.get(i).getCheck_in().equals("1")) {
                first++;
                Map<String, String> map = new HashMap<>();
                map.put("player_image", awayPlayersBeanList.get(i).getUser_image());
                map.put("player_name", awayPlayersBeanList.get(i).getNickname());
                map.put("player_number", awayPlayersBeanList.get(i).getPlayer_number());
                map.put("player_id_card_code", awayPlayersBeanList.get(i).getId_code());
                map.put("is_suspend", awayPlayersBeanList.get(i).getIs_suspend());
                map.put("is_foreigner", awayPlayersBeanList.get(i).getIs_foreigner());
                map.put("age_tags", awayPlayersBeanList.get(i).getAge_tags());
                map.put("reg_address_type", awayPlayersBeanList.get(i).getReg_address_type());
                map.put("is_pop", awayPlayersBeanList.get(i).getProperty().size() + "");
                map.put("type", "first" + first);
                map.put("check_in", awayPlayersBeanList.get(i).getCheck_in());
                map.put("user_id", awayPlayersBeanList.get(i).getUser_id());
                away_data.add(map);
                // Kept in step with away_data, so InfoPop can read properties at away_index.
                awayProperData.add(awayPlayersBeanList.get(i).getProperty());
            }
        }
        int second = 0;
        for (int i = 0; i < awayPlayersBeanList.size(); i++) {
            if (awayPlayersBeanList.get(i).getCheck_in().equals("2")) {
                second++;
                Map<String, String> map = new HashMap<>();
                map.put("player_image", awayPlayersBeanList.get(i).getUser_image());
                map.put("player_name", awayPlayersBeanList.get(i).getNickname());
                map.put("player_number", awayPlayersBeanList.get(i).getPlayer_number());
                map.put("player_id_card_code", awayPlayersBeanList.get(i).getId_code());
                map.put("is_suspend", awayPlayersBeanList.get(i).getIs_suspend());
                map.put("is_foreigner", awayPlayersBeanList.get(i).getIs_foreigner());
                map.put("age_tags", awayPlayersBeanList.get(i).getAge_tags());
                map.put("reg_address_type", awayPlayersBeanList.get(i).getReg_address_type());
                map.put("is_pop", awayPlayersBeanList.get(i).getProperty().size() + "");
                map.put("type", "second" + second);
                map.put("check_in", awayPlayersBeanList.get(i).getCheck_in());
                map.put("user_id", awayPlayersBeanList.get(i).getUser_id());
                away_data.add(map);
                awayProperData.add(awayPlayersBeanList.get(i).getProperty());
            }
        }
        int arrive = 0;
        for (int i = 0; i < awayPlayersBeanList.size(); i++) {
            if (awayPlayersBeanList.get(i).getCheck_in().equals("0")) {
                arrive++;
                Map<String, String> map = new HashMap<>();
                map.put("player_image", awayPlayersBeanList.get(i).getUser_image());
                map.put("player_name", awayPlayersBeanList.get(i).getNickname());
                map.put("player_number", awayPlayersBeanList.get(i).getPlayer_number());
                map.put("player_id_card_code", awayPlayersBeanList.get(i).getId_code());
                map.put("is_suspend", awayPlayersBeanList.get(i).getIs_suspend());
                map.put("is_foreigner", awayPlayersBeanList.get(i).getIs_foreigner());
                map.put("age_tags", awayPlayersBeanList.get(i).getAge_tags());
                map.put("reg_address_type", awayPlayersBeanList.get(i).getReg_address_type());
                map.put("is_pop", awayPlayersBeanList.get(i).getProperty().size() + "");
                map.put("type", "arrived" + arrive);
                map.put("check_in", awayPlayersBeanList.get(i).getCheck_in());
                map.put("user_id", awayPlayersBeanList.get(i).getUser_id());
                away_data.add(map);
                awayProperData.add(awayPlayersBeanList.get(i).getProperty());
            }
        }
        if (away_data.size() > 0) {
            // On a rebuild this keeps away_select_user_id, which refreshPlayerState set to the
            // edited player.
            if (!isChangeState)
                away_select_user_id = away_data.get(0).get("user_id");
            // Relocates the selected away player after regrouping and moves away_index to that
            // position.
            for (int i = 0; i < away_data.size(); i++) {
                if (away_data.get(i).get("user_id").equals(away_select_user_id)) {
                    // The flag check stops the initial away bind from overwriting the home entry's
                    // state on the shared buttons.
                    if (!isHomeTeam)
                        changePlayerState(away_data.get(i).get("check_in"));
                    away_index = i;
                    break;
                }
            }
            // Drawn after away_index is settled, so the correct item gets the selection border.
            for (int i = 0; i < away_data.size(); i++) {
                View player = getLayoutInflater().inflate(R.layout.substitute_item, null);
                LoadAwayPlayer(player, i, away_data);
            }
            away_tv_no_data.setVisibility(View.GONE);
            away_rv_player_detail.setVisibility(View.VISIBLE);
            away_bottom_view.setVisibility(View.VISIBLE);
            // Returns the away strip to its start after every rebuild.
            awayHorizontalScrollView.smoothScrollTo(0, 0);
            GlideLoadUtils.getInstance().GlideImage(PlayerRecordActivity.this, Util.ishttp(away_data.get(away_index).get("player_image")), away_player_image, R.mipmap.big_head_image, R.mipmap.big_head_image, 2);
            away_number_or_job.setText(away_data.get(away_index).get("player_number"));
            away_player_name.setText(away_data.get(away_index).get("player_name"));

            if (!Util.isNull(away_data.get(away_index).get("is_suspend")) && away_data.get(away_index).get("is_suspend").equals("1")) {
                away_tv_ban.setVisibility(View.VISIBLE);
            } else {
                away_tv_ban.setVisibility(View.GONE);
            }

            if (!Util.isNull(away_data.get(away_index).get("player_id_card_code")) && away_data.get(away_index).get("player_id_card_code").length() > 0) {
                away_player_id_card_code.setText(away_data.get(away_index).get("player_id_card_code"));
                away_player_id_card_code.setVisibility(View.VISIBLE);
            } else {
                away_player_id_card_code.setVisibility(View.GONE);
            }
            // As with home, the "" prefix makes absent values compare as "null" instead of
            // throwing.
            String is_foreigner = "" + away_data.get(away_index).get("is_foreigner");
            String age_tags = "" + away_data.get(away_index).get("age_tags");
            String reg_address_type = "" + away_data.get(away_index).get("reg_address_type");
            // Same badge rules as home: foreigner first, then registration type "0" or "1",
            // otherwise hidden.
            if (is_foreigner.equals("1")) {
                away_image_logo1.setImageResource(R.mipmap.special_player_image);
            } else {
                if (reg_address_type.equals("0")) {
                    away_image_logo1.setImageResource(R.mipmap.local_player_image);
                } else if (reg_address_type.equals("1")) {
                    away_image_logo1.setImageResource(R.mipmap.field_player_image);
                } else {
                    away_image_logo1.setVisibility(View.GONE);
                }
            }
            if (age_tags.equals("1")) {
                away_image_logo2.setImageResource(R.mipmap.overage_player_image);
            } else if (age_tags.equals("2")) {
                away_image_logo2.setImageResource(R.mipmap.lowage_player_image);
            } else {
                away_image_logo2.setVisibility(View.GONE);
            }
            // Hides the away details link for a player with no properties.
            if (awayProperData.get(away_index).size() == 0) {
                away_look_players_details.setVisibility(View.GONE);
            }
        } else {
            away_tv_no_data.setVisibility(View.VISIBLE);
            away_rv_player_detail.setVisibility(View.GONE);
            away_bottom_view.setVisibility(View.GONE);
        }
    }

    /**
     * Fills one strip item from map entry index, appends it to home_substitute_players, and
     * installs the tap handler that makes that entry the selected one. The list is captured, so
     * the handler reads the same list the strip was built from.
     */
    public void LoadHomePlayer(View view, final int index, final List<Map<String, String>> map) {
        View select_border = (View) view.findViewById(R.id.select_border);
        final ImageView player_image = (ImageView) view.findViewById(R.id.player_image);
        final TextView player_name = (TextView) view.findViewById(R.id.player_name);
        final ImageView suspend_logo = (ImageView) view.findViewById(R.id.suspend_logo);
        final View ban_view = (View) view.findViewById(R.id.ban_view);
        final ImageView line = (ImageView) view.findViewById(R.id.line);

        final TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
        // "first" is checked before "second", and everything else, including a manager's "no",
        // lands in the last branch, where only "arrived1" shows a header.
        if (map.get(index).get("type").contains("first")) {
            // Only the group's first item shows the vertical label, one character per line. When
            // starters exist they begin the strip, so that header needs no divider.
            if (map.get(index).get("type").equals("first1")) {
                line.setVisibility(View.GONE);
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText("首\n发\n名\n单");
            } else {
                line.setVisibility(View.GONE);
                tv_type.setVisibility(View.GONE);
            }
        } else if (map.get(index).get("type").contains("second")) {
            // The substitute header also shows the divider line, which sets it apart from the
            // starters before it.
            if (map.get(index).get("type").equals("second1")) {
                line.setVisibility(View.VISIBLE);
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText("替\n补\n名\n单");
            } else {
                line.setVisibility(View.GONE);
                tv_type.setVisibility(View.GONE);
            }
        } else {
            // The not-arrived header carries a divider too; later items in the group show neither.
            if (map.get(index).get("type").equals("arrived1")) {
                line.setVisibility(View.VISIBLE);
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText("未\n到\n名\n单");
            } else {
                line.setVisibility(View.GONE);
                tv_type.setVisibility(View.GONE);
            }
        }

        GlideLoadUtils.getInstance().GlideImage(PlayerRecordActivity.this, Util.ishttp(map.get(index).get("player_image")), player_image, R.mipmap.big_head_image, R.mipmap.big_head_image, 1);
        player_name.setText(map.get(index).get("player_name"));
        // A suspended entry shows both the badge and the ban overlay on its thumbnail.
        if (map.get(index).get("is_suspend") != null && map.get(index).get("is_suspend").equals("1")) {
            suspend_logo.setVisibility(View.VISIBLE);
            ban_view.setVisibility(View.VISIBLE);
        } else {
            suspend_logo.setVisibility(View.GONE);
            ban_view.setVisibility(View.GONE);
        }

        // On a fresh build exactly one item, the one at home_index, starts with its border
        // visible.
        if (index == home_index) {
            select_border.setVisibility(View.VISIBLE);
        } else {
            select_border.setVisibility(View.INVISIBLE);
        }
        // Tags identify views later: 100+index marks this item's border and 50+index marks the
        // item itself. Example: index 3 gets border tag 103 and item tag 53.
        select_border.setTag(100 + index);
        view.setTag(50 + index);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Recovers the tapped position from the item tag: 53 - 50 = 3.
                int position = (int) arg0.getTag() - 50;
                // Looks up borders by tag inside the home strip only and shows just the tapped
                // one. A tag that is not found is skipped.
                for (int i = 0; i < map.size(); i++) {
                    View border = home_substitute_players.findViewWithTag(100 + i);
                    if (border != null) {
                        if (i == index) {
                            border.setVisibility(View.VISIBLE);
                        } else {
                            border.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // Selection is stored before the panel is redrawn, so InfoPop and
                // refreshPlayerState then act on this entry.
                home_index = position;
                GlideLoadUtils.getInstance().GlideImage(PlayerRecordActivity.this, Util.ishttp(map.get(position).get("player_image")), home_player_image, R.mipmap.big_head_image, R.mipmap.big_head_image, 2);
                home_number_or_job.setText(map.get(position).get("player_number"));
                home_player_name.setText(map.get(position).get("player_name"));
                // The ban label is shown only for a suspended entry; a missing is_suspend counts
                // as not suspended.
                if (map.get(position).get("is_suspend") != null && map.get(position).get("is_suspend").equals("1")) {
                    home_tv_ban.setVisibility(View.VISIBLE);
                } else {
                    home_tv_ban.setVisibility(View.GONE);
                }
                if (map.get(position).get("player_id_card_code") != null && map.get(position).get("player_id_card_code").length() > 0) {
                    home_player_id_card_code.setText(map.get(position).get("player_id_card_code"));
                    home_player_id_card_code.setVisibility(View.VISIBLE);
                } else {
                    home_player_id_card_code.setVisibility(View.GONE);
                }
                String is_foreigner = "" + map.get(position).get("is_foreigner");
                String age_tags = "" + map.get(position).get("age_tags");
                String reg_address_type = "" + map.get(position).get("reg_address_type");
                // A manager map has no check_in, so state becomes "null", but it is used only in
                // player mode below.
                String state = "" + map.get(position).get("check_in");
                // Unlike the bind methods, each shown badge is set VISIBLE again here, because an
                // earlier selection may have hidden the view.
                if (is_foreigner.equals("1")) {
                    home_image_logo1.setVisibility(View.VISIBLE);
                    home_image_logo1.setImageResource(R.mipmap.special_player_image);
                } else {
                    if (reg_address_type.equals("0")) {
                        home_image_logo1.setVisibility(View.VISIBLE);
                        home_image_logo1.setImageResource(R.mipmap.local_player_image);
                    } else if (reg_address_type.equals("1")) {
                        home_image_logo1.setVisibility(View.VISIBLE);
                        home_image_logo1.setImageResource(R.mipmap.field_player_image);
                    } else {
                        home_image_logo1.setVisibility(View.GONE);
                    }
                }
                if (age_tags.equals("1")) {
                    home_image_logo2.setVisibility(View.VISIBLE);
                    home_image_logo2.setImageResource(R.mipmap.overage_player_image);
                } else if (age_tags.equals("2")) {
                    home_image_logo2.setVisibility(View.VISIBLE);
                    home_image_logo2.setImageResource(R.mipmap.lowage_player_image);
                } else {
                    home_image_logo2.setVisibility(View.GONE);
                }
                // is_pop holds the property count as text, so only "0" hides the details link.
                if (!map.get(position).get("is_pop").equals("0")) {
                    home_look_players_details.setVisibility(View.VISIBLE);
                } else {
                    home_look_players_details.setVisibility(View.GONE);
                }
                // In manager mode the entry has no check-in state, so the state bar is left alone.
                if (title_type.equals("球员检录"))
                    changePlayerState(state);
            }
        });
        // Items are appended, so the caller controls order by calling this in index order after
        // clearing the strip.
        home_substitute_players.addView(view);
    }

    /**
     * Same as LoadHomePlayer for the away strip and away_ detail views. Only the tag offsets
     * differ: 200+index for the border and 300+index for the item.
     */
    public void LoadAwayPlayer(View view, final int index, final List<Map<String, String>> map) {
        View select_border = (View) view.findViewById(R.id.select_border);
        final ImageView player_image = (ImageView) view.findViewById(R.id.player_image);
        final TextView player_name = (TextView) view.findViewById(R.id.player_name);
        final ImageView suspend_logo = (ImageView) view.findViewById(R.id.suspend_logo);
        final View ban_view = (View) view.findViewById(R.id.ban_view);
        final ImageView line = (ImageView) view.findViewById(R.id.line);
        final TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
        // Same header rule as home: only "first1", "second1" and "arrived1" show a label, and only
        // the latter two show the divider.
        if (map.get(index).get("type").contains("first")) {
            if (map.get(index).get("type").equals("first1")) {
                line.setVisibility(View.GONE);
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText("首\n发\n名\n单");
            } else {
                line.setVisibility(View.GONE);
                tv_type.setVisibility(View.GONE);
            }
        } else if (map.get(index).get("type").contains("second")) {
            if (map.get(index).get("type").equals("second1")) {
                line.setVisibility(View.VISIBLE);
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText("替\n补\n名\n单");
            } else {
                line.setVisibility(View.GONE);
                tv_type.setVisibility(View.GONE);
            }
        } else {
            if (map.get(index).get("type").equals("arrived1")) {
                line.setVisibility(View.VISIBLE);
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText("未\n到\n名\n单");
            } else {
                line.setVisibility(View.GONE);
                tv_type.setVisibility(View.GONE);
            }

        }
        GlideLoadUtils.getInstance().GlideImage(PlayerRecordActivity.this, Util.ishttp(map.get(index).get("player_image")), player_image, R.mipmap.big_head_image, R.mipmap.big_head_image, 1);
        player_name.setText(map.get(index).get("player_name"));
        if (map.get(index).get("is_suspend") != null && map.get(index).get("is_suspend").equals("1")) {
            suspend_logo.setVisibility(View.VISIBLE);
            ban_view.setVisibility(View.VISIBLE);
        } else {
            suspend_logo.setVisibility(View.GONE);
            ban_view.setVisibility(View.GONE);
        }
        // Starts only the item at away_index with a visible border.
        if (index == away_index) {
            select_border.setVisibility(View.VISIBLE);
        } else {
            select_border.setVisibility(View.INVISIBLE);
        }
        // Example: index 2 gets border tag 202 and item tag 302.
        select_border.setTag(200 + index);
        view.setTag(300 + index);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Recovers the position: 302 - 300 = 2.
                int position = (int) arg0.getTag() - 300;
                // Searches only the away strip, so these tags never reach home items.
                for (int i = 0; i < map.size(); i++) {
                    View border = away_substitute_players.findViewWithTag(200 + i);
                    if (border != null) {
                        if (i == index) {
                            border.setVisibility(View.VISIBLE);
                        } else {
                            border.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // Stored first, so later InfoPop or state-button actions target this away entry.
                away_index = position;
                GlideLoadUtils.getInstance().GlideImage(PlayerRecordActivity.this, Util.ishttp(map.get(position).get("player_image")), away_player_image, R.mipmap.big_head_image, R.mipmap.big_head_image, 2);
                away_number_or_job.setText(map.get(position).get("player_number"));
                away_player_name.setText(map.get(position).get("player_name"));
                if (map.get(position).get("is_suspend") != null && map.get(position).get("is_suspend").equals("1")) {
                    away_tv_ban.setVisibility(View.VISIBLE);
                } else {
                    away_tv_ban.setVisibility(View.GONE);
                }

                if (map.get(position).get("player_id_card_code") != null && map.get(position).get("player_id_card_code").length() > 0) {
                    away_player_id_card_code.setText(map.get(position).get("player_id_card_code"));
                    away_player_id_card_code.setVisibility(View.VISIBLE);
                } else {
                    away_player_id_card_code.setVisibility(View.GONE);
                }
                // The "" prefixes keep the checks below free of null, including for manager maps
                // without check_in.
                String is_foreigner = "" + map.get(position).get("is_foreigner");
                String age_tags = "" + map.get(position).get("age_tags");
                String reg_address_type = "" + map.get(position).get("reg_address_type");
                String state = "" + map.get(position).get("check_in");
                // Badges are made VISIBLE again here, because a previous selection may have hidden
                // them.
                if (is_foreigner.equals("1")) {
                    away_image_logo1.setVisibility(View.VISIBLE);
                    away_image_logo1.setImageResource(R.mipmap.special_player_image);
                } else {
                    if (reg_address_type.equals("0")) {
                        away_image_logo1.setVisibility(View.VISIBLE);
                        away_image_logo1.setImageResource(R.mipmap.local_player_image);
                    } else if (reg_address_type.equals("1")) {
                        away_image_logo1.setVisibility(View.VISIBLE);
                        away_image_logo1.setImageResource(R.mipmap.field_player_image);
                    } else {
                        away_image_logo1.setVisibility(View.GONE);
                    }
                }
                if (age_tags.equals("1")) {
                    away_image_logo2.setVisibility(View.VISIBLE);
                    away_image_logo2.setImageResource(R.mipmap.overage_player_image);
                } else if (age_tags.equals("2")) {
                    away_image_logo2.setVisibility(View.VISIBLE);
                    away_image_logo2.setImageResource(R.mipmap.lowage_player_image);
                } else {
                    away_image_logo2.setVisibility(View.GONE);
                }
                // A count of "0" hides the details link, and any other count shows it.
                if (!map.get(position).get("is_pop").equals("0")) {
                    away_look_players_details.setVisibility(View.VISIBLE);
                } else {
                    away_look_players_details.setVisibility(View.GONE);
                }
                // State buttons track taps only in player mode.
                if (title_type.equals("球员检录"))
                    changePlayerState(state);
            }
        });
        away_substitute_players.addView(view);
    }

    /**
     * Highlights exactly one of the three state buttons in green with the check icon and resets
     * the other two. "0" picks not-arrived and "1" picks starter; any other value, including "2",
     * picks substitute.
     */
    private void changePlayerState(String state) {
        if (state.equals("0")) {
            tv_first.setBackgroundResource(R.drawable.left_20_radius_cc);
            tv_first.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tv_substitute.setBackgroundResource(R.drawable.left_20_radius_cc);
            tv_substitute.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tv_not_arrived.setBackgroundResource(R.drawable.left_20_radius_green);
            tv_not_arrived.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.select_player_state_logo, 0, 0, 0);
        } else if (state.equals("1")) {
            tv_first.setBackgroundResource(R.drawable.left_20_radius_green);
            tv_first.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.select_player_state_logo, 0, 0, 0);
            tv_substitute.setBackgroundResource(R.drawable.left_20_radius_cc);
            tv_substitute.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tv_not_arrived.setBackgroundResource(R.drawable.left_20_radius_cc);
            tv_not_arrived.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            tv_first.setBackgroundResource(R.drawable.left_20_radius_cc);
            tv_first.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tv_substitute.setBackgroundResource(R.drawable.left_20_radius_green);
            tv_substitute.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.select_player_state_logo, 0, 0, 0);
            tv_not_arrived.setBackgroundResource(R.drawable.left_20_radius_cc);
            tv_not_arrived.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Applies a new check_in to the selected player of the visible team, then rebuilds that team's
     * lists and strip from the beans. Example: the starter at index 1 set to "2" is regrouped
     * among the substitutes and stays selected there.
     */
    private void refreshPlayerState(String state) {
        if (isHomeTeam) {
            for (int i = 0; i < homePlayersBeanList.size(); i++) {
                // Matches the selected entry back to its bean by user_id, because home_data order
                // differs from bean order. home_data must hold an entry at home_index for this
                // read.
                if (home_data.get(home_index).get("user_id").equals(homePlayersBeanList.get(i).getUser_id())) {
                    homePlayersBeanList.get(i).setCheck_in(state);
                    // Remembering the id lets bindHomeTeamData(true) find the same player after
                    // regrouping.
                    home_select_user_id = homePlayersBeanList.get(i).getUser_id();
                    break;
                }
            }
            // All three derived structures are cleared together. bindHomeTeamData appends to each,
            // so skipping a clear would duplicate entries or strip items.
            home_data.clear();
            homeProperData.clear();
            home_substitute_players.removeAllViews();
            // Passing true keeps the edited player selected instead of jumping to the first entry.
            bindHomeTeamData(true);
        } else {
            for (int i = 0; i < awayPlayersBeanList.size(); i++) {
                // Same lookup for the away team; away_data must hold an entry at away_index.
                if (away_data.get(away_index).get("user_id").equals(awayPlayersBeanList.get(i).getUser_id())) {
                    awayPlayersBeanList.get(i).setCheck_in(state);
                    away_select_user_id = awayPlayersBeanList.get(i).getUser_id();
                    break;
                }
            }
            // As for home, the maps, property lists and strip are emptied before the rebuild
            // appends to them.
            away_data.clear();
            awayProperData.clear();
            away_substitute_players.removeAllViews();
            bindAwayTeamData(true);
        }
    }

    /**
     * Shows a centred popup listing the selected entry's properties. category names the team, and
     * category1, the screen title, chooses player properties from homeProperData or awayProperData
     * or manager properties from managerCheckModel. The entry is the one at home_index or
     * away_index when the popup opens.
     */
    private void InfoPop(View v, String category, String category1) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.sign_up_details_pop, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // close it. The near-transparent colour keeps that background unseen.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000001));
        // Dims the activity to 0.6 alpha while the popup is open. The dismiss listener below
        // restores it to 1, whether the popup closes via the close icon or an outside touch.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationCenter);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 响应dismiss事件
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        TextView pop_title = (TextView) contentView.findViewById(R.id.title);
        // The popup title uses the player label in player mode and the manager label otherwise; a
        // null title_type counts as manager mode.
        if (title_type != null && title_type.equals("球员检录"))
            pop_title.setText("球员信息");
        else
            pop_title.setText("管理人员信息");
        final ImageView close = (ImageView) contentView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        LinearLayout linear_content = (LinearLayout) contentView.findViewById(R.id.content);
        // The inflated layout is new each time, so this only empties whatever the layout itself
        // supplies.
        linear_content.removeAllViews();

        // Each property list is read in three passes, so the popup shows ID card images first,
        // then text fields (type "0"), then all other images (type "1") as attachments. List order
        // is kept within each pass.
        if (category1.equals("球员检录")) {
            if (category.equals("home_team")) {
                for (int i = 0; i < homeProperData.get(home_index).size(); i++) {
                    // Only the card front and back properties are drawn in this pass, each with
                    // its own placeholder artwork.
                    if (homeProperData.get(home_index).get(i).getType().equals("1")) {
                        String property_name = homeProperData.get(home_index).get(i).getProperty_name();
                        if (property_name.equals("card_img_front")) {
                            View idcard_front = getLayoutInflater().inflate(R.layout.sign_up_idcard_layout, null);
                            ImageView id_card_image = (ImageView) idcard_front.findViewById(R.id.id_card_image);
                            GlideLoadUtils.getInstance().GlideImage(PlayerRecordActivity.this, Util.ishttp(homeProperData.get(home_index).get(i).getValue()), id_card_image, R.mipmap.player_record_card_front, R.mipmap.player_record_card_front, 4);
                            linear_content.addView(idcard_front);
                        } else if (property_name.equals("card_img_bg")) {
                            View idcard_bg = getLayoutInflater().inflate(R.layout.sign_up_idcard_layout, null);
                            ImageView id_card_image = (ImageView) idcard_bg.findViewById(R.id.id_card_image);
                            GlideLoadUtils.getInstance().GlideImage(PlayerRecordActivity.this, Util.ishttp(homeProperData.get(home_index).get(i).getValue()), id_card_image, R.mipmap.player_record_card_bg, R.mipmap.player_record_card_bg, 4);
                            linear_content.addView(idcard_bg);
                        }
                    }
                }
                // Text fields get a label of the property name followed by a colon.
                for (int i = 0; i < homeProperData.get(home_index).size(); i++) {
                    if (homeProperData.get(home_index).get(i).getType().equals("0")) {
                        View textview_layout = getLayoutInflater().inflate(R.layout.sign_up_textview_layout, null);
                        TextView title = (TextView) textview_layout.findViewById(R.id.title);
                        title.setText(homeProperData.get(home_index).get(i).getName() + ":");
                        String property_name = homeProperData.get(home_index).get(i).getProperty_name();
                        // A missing value becomes "null". Both "null" and an empty value show the
                        // not-filled placeholder text.
                        String content = "" + homeProperData.get(home_index).get(i).getValue();
                        TextView tv_content = (TextView) textview_layout.findViewById(R.id.content);
                        if (content.length() > 0 && !content.equals("null")) {
                            // For gender, "1" shows the male label and any other non-empty value
                            // shows the female label.
                            if (property_name != null && property_name.equals("gender")) {
                                if (content.equals("1")) {
                                    tv_content.setText("男");
                                } else {
                                    tv_content.setText("女");
                                }
                            } else {
                                tv_content.setText(content);
                            }
                        } else {
                            tv_content.setText("暂未填写");
                        }
                        linear_content.addView(textview_layout);
                    }
                }
                // Remaining images, anything of type "1" other than the two card sides, are added
                // after the text fields as attachments.
                for (int i = 0; i < homeProperData.get(home_index).size(); i++) {
                    if (homeProperData.get(home_index).get(i).getType().equals("1")) {
                        String property_name = homeProperData.get(home_index).get(i).getProperty_name();
                        if (!property_name.equals("card_img_front") && !property_name.equals("card_img_bg")) {
                            View fujian = getLayoutInflater().inflate(R.layout.sign_up_image_layout, null);
                            ImageView image = (ImageView) fujian.findViewById(R.id.image);
                            GlideLoadUtils.getInstance().GlideImage(PlayerRecordActivity.this, Util.ishttp(homeProperData.get(home_index).get(i).getValue()), image, R.mipmap.player_record_fujian, R.mipmap.player_record_fujian, 0);
                            linear_content.addView(fujian);
                        }
                    }
                }
            } else {
                // Same three passes for the away player at away_index.
                for (int i = 0; i < awayProperData.get(away_index).size(); i++) {
                    if (awayProperData.get(away_index).get(i).getType().equals("1")) {
                        String property_name = awayProperData.get(away_index).get(i).getProperty_name();
                        if (property_name.equals("card_img_front")) {
                            View idcard_front = getLayoutInflater().inflate(R.layout.sign_up_idcard_layout, null);
                            ImageView id_card_image = (ImageView) idcard_front.findViewById(R.id.id_card_image);
                            GlideLoadUtils.getInstance().GlideImage(PlayerRecordActivity.this, Util.ishttp(awayProperData.get(away_index).get(i).getValue()), id_card_image, R.mipmap.player_record_card_front, R.mipmap.player_record_card_front, 4);
                            linear_content.addView(idcard_front);
                        } else if (property_name.equals("card_img_bg")) {
                            View idcard_bg = getLayoutInflater().inflate(R.layout.sign_up_idcard_layout, null);
                            ImageView id_card_image = (ImageView) idcard_bg.findViewById(R.id.id_card_image);
                            GlideLoadUtils.getInstance().GlideImage(PlayerRecordActivity.this, Util.ishttp(awayProperData.get(away_index).get(i).getValue()), id_card_image, R.mipmap.player_record_card_bg, R.mipmap.player_record_card_bg, 4);
                            linear_content.addView(idcard_bg);
                        }
                    }
                }
                for (int i = 0; i < awayProperData.get(away_index).size(); i++) {
                    if (awayProperData.get(away_index).get(i).getType().equals("0")) {
                        View textview_layout = getLayoutInflater().inflate(R.layout.sign_up_textview_layout, null);
                        TextView title = (TextView) textview_layout.findViewById(R.id.title);
                        title.setText(awayProperData.get(away_index).get(i).getName() + ":");
                        TextView tv_content = (TextView) textview_layout.findViewById(R.id.content);
                        String content = "" + awayProperData.get(away_index).get(i).getValue();
                        String property_name = awayProperData.get(away_index).get(i).getProperty_name();
                        // Same rule as home: an empty or "null" value shows the placeholder, and
                        // gender "1" or anything else picks the male or female label.
                        if (content.length() > 0 && !content.equals("null")) {
                            if (property_name != null && property_name.equals("gender")) {
                                if (content.equals("1")) {
                                    tv_content.setText("男");
                                } else {
                                    tv_content.setText("女");
                                }
                            } else {
                                tv_content.setText(content);
                            }
                        } else {
                            tv_content.setText("暂未填写");
                        }
                        linear_content.addView(textview_layout);
                    }
                }
                // Away attachments follow the away text fields, as in the home branch.
                for (int i = 0; i < awayProperData.get(away_index).size(); i++) {
                    if (awayProperData.get(away_index).get(i).getType().equals("1")) {
                        String property_name = awayProperData.get(away_index).get(i).getProperty_name();
                        if (!property_name.equals("card_img_front") && !property_name.equals("card_img_bg")) {
                            View fujian = getLayoutInflater().inflate(R.layout.sign_up_image_layout, null);
                            ImageView image = (ImageView) fujian.findViewById(R.id.image);
                            GlideLoadUtils.getInstance().GlideImage(PlayerRecordActivity.this, Util.ishttp(awayProperData.get(away_index).get(i).getValue()), image, R.mipmap.player_record_fujian, R.mipmap.player_record_fujian, 0);
                            linear_content.addView(fujian);
                        }
                    }
                }
            }
        } else {
            // Manager mode reads properties from the stored response, not from the property lists,
            // which stay empty for managers.
            if (category.equals("home_team")) {
                if (managerCheckModel != null) {
                    // home_index indexes the manager list directly, because Manger built home_data
                    // in the same order as getHome_manager().
                    for (int i = 0; i < managerCheckModel.getResult().getHome_manager().get(home_index).getProperty().size(); i++) {
                        if (managerCheckModel.getResult().getHome_manager().get(home_index).getProperty().get(i).getType().equals("1")) {
                            String property_name = managerCheckModel.getResult().getHome_manager().get(home_index).getProperty().get(i).getProperty_name();
                            if (property_name.equals("card_img_front")) {
                                View idcard_front = getLayoutInflater().inflate(R.layout.sign_up_idcard_layout, null);
                                ImageView id_card_image = (ImageView) idcard_front.findViewById(R.id.id_card_image);
                                GlideLoadUtils.getInstance().GlideImage(PlayerRecordActivity.this, Util.ishttp(managerCheckModel.getResult().getHome_manager().get(home_index).getProperty().get(i).getValue()), id_card_image, R.mipmap.player_record_card_front, R.mipmap.player_record_card_front, 4);
                                linear_content.addView(idcard_front);
                            } else if (property_name.equals("card_img_bg")) {
                                View idcard_bg = getLayoutInflater().inflate(R.layout.sign_up_idcard_layout, null);
                                ImageView id_card_image = (ImageView) idcard_bg.findViewById(R.id.id_card_image);
                                GlideLoadUtils.getInstance().GlideImage(PlayerRecordActivity.this, Util.ishttp(managerCheckModel.getResult().getHome_manager().get(home_index).getProperty().get(i).getValue()), id_card_image, R.mipmap.player_record_card_bg, R.mipmap.player_record_card_bg, 4);
                                linear_content.addView(idcard_bg);
                            }
                        }
                    }
                    // Manager text fields follow the same placeholder and gender rules as player
                    // fields.
                    for (int i = 0; i < managerCheckModel.getResult().getHome_manager().get(home_index).getProperty().size(); i++) {
                        if (managerCheckModel.getResult().getHome_manager().get(home_index).getProperty().get(i).getType().equals("0")) {
                            View textview_layout = getLayoutInflater().inflate(R.layout.sign_up_textview_layout, null);
                            TextView title = (TextView) textview_layout.findViewById(R.id.title);
                            title.setText(managerCheckModel.getResult().getHome_manager().get(home_index).getProperty().get(i).getName() + ":");
                            TextView tv_content = (TextView) textview_layout.findViewById(R.id.content);
                            // The "" prefix turns a null value into "null", as in the player
                            // branch.
                            String content = "" + managerCheckModel.getResult().getHome_manager().get(home_index).getProperty().get(i).getValue();
                            String property_name = managerCheckModel.getResult().getHome_manager().get(home_index).getProperty().get(i).getProperty_name();
                            if (content.length() > 0 && !content.equals("null")) {
                                if (property_name != null && property_name.equals("gender")) {
                                    if (content.equals("1")) {
                                        tv_content.setText("男");
                                    } else {
                                        tv_content.setText("女");
                                    }
                                } else {
                                    tv_content.setText(content);
                                }
                            } else {
                                tv_content.setText("暂未填写");
                            }
                            linear_content.addView(textview_layout);
                        }
                    }
                    // Manager attachments come last, after the card images and text fields.
                    for (int i = 0; i < managerCheckModel.getResult().getHome_manager().get(home_index).getProperty().size(); i++) {
                        if (managerCheckModel.getResult().getHome_manager().get(home_index).getProperty().get(i).getType().equals("1")) {
                            String property_name = managerCheckModel.getResult().getHome_manager().get(home_index).getProperty().get(i).getProperty_name();
                            if (!property_name.equals("card_img_front") && !property_name.equals("card_img_bg")) {
                                View fujian = getLayoutInflater().inflate(R.layout.sign_up_image_layout, null);
                                ImageView image = (ImageView) fujian.findViewById(R.id.image);
                                GlideLoadUtils.getInstance().GlideImage(PlayerRecordActivity.this, Util.ishttp(managerCheckModel.getResult().getHome_manager().get(home_index).getProperty().get(i).getValue()), image, R.mipmap.player_record_fujian, R.mipmap.player_record_fujian, 0);
                                linear_content.addView(fujian);
                            }
                        }
                    }
                }
            } else {
                // Same for away staff; away_index lines up with getAway_manager() because
                // away_data was built in that order.
                if (managerCheckModel != null) {
                    for (int i = 0; i < managerCheckModel.getResult().getAway_manager().get(away_index).getProperty().size(); i++) {
                        if (managerCheckModel.getResult().getAway_manager().get(away_index).getProperty().get(i).getType().equals("1")) {
                            String property_name = managerCheckModel.getResult().getAway_manager().get(away_index).getProperty().get(i).getProperty_name();
                            if (property_name.equals("card_img_front")) {
                                View idcard_front = getLayoutInflater().inflate(R.layout.sign_up_idcard_layout, null);
                                ImageView id_card_image = (ImageView) idcard_front.findViewById(R.id.id_card_image);
                                GlideLoadUtils.getInstance().GlideImage(PlayerRecordActivity.this, Util.ishttp(managerCheckModel.getResult().getAway_manager().get(away_index).getProperty().get(i).getValue()), id_card_image, R.mipmap.player_record_card_front, R.mipmap.player_record_card_front, 4);
                                linear_content.addView(idcard_front);
                            } else if (property_name.equals("card_img_bg")) {
                                View idcard_bg = getLayoutInflater().inflate(R.layout.sign_up_idcard_layout, null);
                                ImageView id_card_image = (ImageView) idcard_bg.findViewById(R.id.id_card_image);
                                GlideLoadUtils.getInstance().GlideImage(PlayerRecordActivity.this, Util.ishttp(managerCheckModel.getResult().getAway_manager().get(away_index).getProperty().get(i).getValue()), id_card_image, R.mipmap.player_record_card_bg, R.mipmap.player_record_card_bg, 4);
                                linear_content.addView(idcard_bg);
                            }
                        }
                    }
                    // Away manager text fields, with the same placeholder and gender handling.
                    for (int i = 0; i < managerCheckModel.getResult().getAway_manager().get(away_index).getProperty().size(); i++) {
                        if (managerCheckModel.getResult().getAway_manager().get(away_index).getProperty().get(i).getType().equals("0")) {
                            View textview_layout = getLayoutInflater().inflate(R.layout.sign_up_textview_layout, null);
                            TextView title = (TextView) textview_layout.findViewById(R.id.title);
                            title.setText(managerCheckModel.getResult().getAway_manager().get(away_index).getProperty().get(i).getName() + ":");
                            TextView tv_content = (TextView) textview_layout.findViewById(R.id.content);
                            String content = "" + managerCheckModel.getResult().getAway_manager().get(away_index).getProperty().get(i).getValue();
                            String property_name = managerCheckModel.getResult().getAway_manager().get(away_index).getProperty().get(i).getProperty_name();
                            if (content.length() > 0 && !content.equals("null")) {
                                if (property_name != null && property_name.equals("gender")) {
                                    if (content.equals("1")) {
                                        tv_content.setText("男");
                                    } else {
                                        tv_content.setText("女");
                                    }
                                } else {
                                    tv_content.setText(content);
                                }
                            } else {
                                tv_content.setText("暂未填写");
                            }
                            linear_content.addView(textview_layout);
                        }
                    }
                    // Away manager attachments, excluding the two card sides already shown.
                    for (int i = 0; i < managerCheckModel.getResult().getAway_manager().get(away_index).getProperty().size(); i++) {
                        if (managerCheckModel.getResult().getAway_manager().get(away_index).getProperty().get(i).getType().equals("1")) {
                            String property_name = managerCheckModel.getResult().getAway_manager().get(away_index).getProperty().get(i).getProperty_name();
                            if (!property_name.equals("card_img_front") && !property_name.equals("card_img_bg")) {
                                View fujian = getLayoutInflater().inflate(R.layout.sign_up_image_layout, null);
                                ImageView image = (ImageView) fujian.findViewById(R.id.image);
                                GlideLoadUtils.getInstance().GlideImage(PlayerRecordActivity.this, Util.ishttp(managerCheckModel.getResult().getAway_manager().get(away_index).getProperty().get(i).getValue()), image, R.mipmap.player_record_fujian, R.mipmap.player_record_fujian, 0);
                                linear_content.addView(fujian);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches on view id. Tab taps only change the pager page, and the page listener does the
     * restyling.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_left_image) {
            finish();
        } else if (v.getId() == R.id.tv_all_submit) {
            allSubmit();
        } else if (v.getId() == R.id.home_team_view) {
            // Changing the page fires onPageSelected, which sets isHomeTeam and restyles the tabs.
            view_pager.setCurrentItem(0);
        } else if (v.getId() == R.id.away_team_view) {
            view_pager.setCurrentItem(1);
        } else if (v.getId() == R.id.tv_first) {
            // Each state button passes its check_in code: "1" starter, "2" substitute, "0" not
            // arrived.
            refreshPlayerState("1");
        } else if (v.getId() == R.id.tv_substitute) {
            refreshPlayerState("2");
        } else if (v.getId() == R.id.tv_not_arrived) {
            refreshPlayerState("0");
        }
    }

    /**
     * Sends every entry's user_id and check_in in one POST, home entries followed by away entries.
     * Player() is the only method that shows the submit button.
     */
    private void allSubmit() {
        Map<String, String> map = new HashMap<>();
        // The request is sent with Post, and the body also carries _method set to PUT alongside
        // the auth code.
        map.put("_method", "PUT");
        map.put("auth_code", auth_code);
        List<Map<String, String>> list = new ArrayList<>();
        // home_data reflects every state edit, because refreshPlayerState rebuilds it from the
        // edited beans, so reading the maps sends the current states.
        for (int i = 0; i < home_data.size(); i++) {
            Map<String, String> m = new HashMap<>();
            m.put("user_id", home_data.get(i).get("user_id"));
            m.put("check_in", home_data.get(i).get("check_in"));
            list.add(m);
        }
        for (int i = 0; i < away_data.size(); i++) {
            Map<String, String> m = new HashMap<>();
            m.put("user_id", away_data.get(i).get("user_id"));
            m.put("check_in", away_data.get(i).get("check_in"));
            list.add(m);
        }
        // The combined list is turned into text by Util.list_json_map and sent as the single
        // players field.
        map.put("players", Util.list_json_map(list));
        new NetWorkUtils(PlayerRecordActivity.this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String data) {
                // Success only shows a toast; the local lists and views are left as they are.
                ToastUtil.showToast(PlayerRecordActivity.this, "提交成功");
            }
        }).Post("match/" + match_id + "/player/position", map);
    }
}
