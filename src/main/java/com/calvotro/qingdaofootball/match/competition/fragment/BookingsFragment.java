/*
 * Shows yellow and red card records for one competition under three tabs: cumulative by player,
 * cumulative by team, and per-round statistics checked against the suspension rule text. Tab
 * clicks go to onClick, which resets the tab styling and headers and then calls Booking for the
 * two cumulative lists or Schedule_phases for statistics. Schedule_phases fills the phase names,
 * round names and round ids that drive the stage gallery, the previous and next round arrows and
 * the round popup, then asks Statistics for the first round. stage_index, round_index and the
 * left_round and right_round flags are shared by the gallery listener, the arrow handlers and the
 * popup, and decide which round is requested and how the arrows are colored. All three requests
 * put their own adapter into the one recyclerView, so the last response to arrive decides what is
 * listed.
 */
package com.calvotro.qingdaofootball.match.competition.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.adapter.AutoLocationHorizontalAdapter;
import com.calvotro.qingdaofootball.match.competition.adapter.EventBookingsPlayersAdapter;
import com.calvotro.qingdaofootball.match.competition.adapter.EventBookingsStatisticsAdapter;
import com.calvotro.qingdaofootball.match.competition.adapter.EventBookingsTeamAdapter;
import com.calvotro.qingdaofootball.match.competition.adapter.EventRotationAdapter;
import com.calvotro.qingdaofootball.match.competition.model.AssistsModel;
import com.calvotro.qingdaofootball.match.competition.model.BookingStatisticsPhasesModel;
import com.calvotro.qingdaofootball.match.competition.model.BookingStatisticsPlayersModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ACache;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.wgallery.EcoGalleryAdapterView;
import com.calvotro.qingdaofootball.view.wgallery.WGallery;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One OnClickListener serves the three tabs, both stage arrows, both round arrows and the round
 * selector; onClick dispatches on the view id.
 */
public class BookingsFragment extends LazyFragment implements View.OnClickListener{

    /**
     * Set in onAttach and used as the Context for inflation, network calls, fonts, the cache and
     * the window attributes, so every use assumes the fragment is attached.
     */
    Activity mActivity;
    View contentView;
    /**
     * The host activity, notified each time the round selector is tapped and before the popup is
     * shown.
     */
    ClickBookingCallBack clickBookingCallBack;

    // 纪录
    TextView player_accumulative,//球员累计
            statistics,//统计
            team_accumulative;//球队累计
    LinearLayout player_view,//球员表头
            team_view,//球队表头
            statistics_view,//统计
            title_view;//标题
    RelativeLayout  right_view,//右滚动条按钮
            left_view;//左滚动条按钮
    TextView rules_text,//规则文字
            statistics_rules_text,//规则文字
            yellow_num,//黄牌数
            red_num,//红牌数
            last_round_textView,//上一轮
            select_rotation_textView,//选择轮次
            next_round_textView;//下一轮

    RecyclerView recyclerView;
    /**
     * Belongs to the activity layout rather than this fragment's layout, so it is looked up in
     * onAttach; the popup's dismiss listener hides it.
     */
    View booking_transparent_black_rotation;//遮罩
    RelativeLayout type_view;//阶段切换栏，多于一个阶段时显示
    // 轮次菜单
    PopupWindow popupWindow;

    // 头部滚动条控件
    WGallery wGallery;
    /**
     * Holds a reference to phasesBeen, so Schedule_phases refills that list in place and then
     * calls notifyDataSetChanged instead of building a new adapter.
     */
    AutoLocationHorizontalAdapter autoLocationHorizontalAdapter;

    /**
     * Rows of whichever cumulative tab loaded last; Booking clears and refills this same list for
     * both the player and the team tab.
     */
    List<AssistsModel.ResultBean.PlayerBean> playerBeen=new ArrayList<>();
    List<String> phasesBeen=new ArrayList<>();//阶段
    /**
     * realRoundBeen and competition_real_round_id_list are filled in the same loop and stay
     * index-aligned: round_index picks the label from one and the request id from the other.
     */
    List<String> realRoundBeen=new ArrayList<>();//轮次
    List<String> competition_real_round_id_list=new ArrayList<>();//轮次id

    /**
     * The latest schedule_phases response; the gallery listener reads the selected phase's rounds
     * from it and skips all loading while it is still null.
     */
    BookingStatisticsPhasesModel model;
    List<BookingStatisticsPlayersModel.ResultBean.PlayerBean> statisticsPlayerBeen=new ArrayList<>();//统计

    /**
     * competition_id comes from the host in onAttach and is part of every request path; phase_name
     * and round_name are set from the phases response.
     */
    String competition_id,phase_name,round_name;//当前id
    /**
     * Kept as a String because it is sent as a request parameter; it is the phase used by every
     * Statistics call from the arrows and the popup.
     */
    String competition_phase_id;//当前阶段id
    /**
     * is_load_stage is false only until the first gallery selection callback. left_round true
     * means the first round is already shown, so another previous click does not reload;
     * right_round false means the last round is already shown, so another next click does not
     * reload.
     */
    boolean is_load_stage=false,//是否加载所选阶段
            left_round=true,//左轮次
            right_round=true;//右轮次
    /**
     * stage_index is the gallery position of the selected phase; round_index indexes the two round
     * lists and is clamped to 0 and size minus 1 by the arrow handlers.
     */
    int stage_index=0,//阶段
        round_index=0;//轮次
    /**
     * Suspension rule text from the host, shown under both the cumulative tabs and the statistics
     * tab.
     */
    String ban_rule;//禁赛规则

    /**
     * The host must be a CompetitionDetailsActivity that also implements ClickBookingCallBack,
     * because the context is cast to Activity, to that interface and to that activity class; any
     * other host throws ClassCastException here. Runs before onRealViewLoaded, which relies on
     * ban_rule and competition_id being set.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        clickBookingCallBack= (ClickBookingCallBack) context;
        CompetitionDetailsActivity activity= (CompetitionDetailsActivity) context;
        booking_transparent_black_rotation=activity.findViewById(R.id.booking_transparent_black_rotation);
        competition_id=activity.getCompetition_id();
        ban_rule=activity.getBan_rule();
    }

    /**
     * Layout resource handed to LazyFragment for this fragment's content.
     */
    @Override
    protected int getResId() {
        return R.layout.bookings_fragment;
    }

    /**
     * Binds every view and wires the shared click listener, writes ban_rule into both rule labels,
     * installs the gallery selection listener, and starts on the player tab by requesting the
     * player cumulative list.
     */
    @Override
    protected void onRealViewLoaded(final View rootView) {
        player_accumulative=rootView.findViewById(R.id.player_accumulative);
        player_accumulative.setOnClickListener(this);
        player_view=rootView.findViewById(R.id.player_view);
        team_accumulative=rootView.findViewById(R.id.team_accumulative);
        team_accumulative.setOnClickListener(this);
        team_view=rootView.findViewById(R.id.team_view);
        statistics=rootView.findViewById(R.id.statistics);
        statistics.setOnClickListener(this);
        statistics_view=rootView.findViewById(R.id.statistics_view);
        title_view=rootView.findViewById(R.id.title_view);
        type_view=rootView.findViewById(R.id.type_view);
        rules_text=rootView.findViewById(R.id.rules_text);
        rules_text.setText(ban_rule);
        statistics_rules_text=rootView.findViewById(R.id.statistics_rules_text);
        statistics_rules_text.setText(ban_rule);

        last_round_textView=rootView.findViewById(R.id.last_round_textView);
        last_round_textView.setOnClickListener(this);
        select_rotation_textView=rootView.findViewById(R.id.select_rotation_textView);
        select_rotation_textView.setOnClickListener(this);
        next_round_textView=rootView.findViewById(R.id.next_round_textView);
        next_round_textView.setOnClickListener(this);

        left_view=rootView.findViewById(R.id.left_view);
        left_view.setOnClickListener(this);
        right_view=rootView.findViewById(R.id.right_view);
        right_view.setOnClickListener(this);

        yellow_num=rootView.findViewById(R.id.yellow_num);
        // Both card totals use the same typeface from Util so the numbers look alike.
        yellow_num.setTypeface(Util.font(mActivity));
        red_num=rootView.findViewById(R.id.red_num);
        red_num.setTypeface(Util.font(mActivity));

        wGallery=rootView.findViewById(R.id.wGallery);
        // The gallery starts empty because phasesBeen is empty until Schedule_phases fills it.
        autoLocationHorizontalAdapter=new AutoLocationHorizontalAdapter(mActivity,phasesBeen);
        wGallery.setAdapter(autoLocationHorizontalAdapter);
        wGallery.setOnItemSelectedListener(new EcoGalleryAdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id) {
                // stage_index is stored even when loading is skipped, so the left and right stage
                // arrows step from the position the gallery really shows.
                stage_index=position;
                // The first callback only sets is_load_stage; each later one rebuilds the round
                // lists for the chosen phase and loads its first round. Nothing loads before a
                // phases response has been parsed into model.
                if(is_load_stage&&model!=null){
                    phase_name=model.getResult().getPhases().get(stage_index).getPhase_name();
                    competition_phase_id=model.getResult().getPhases().get(stage_index).getCompetition_phase_id()+"";
                    if(realRoundBeen.size()>0){
                        realRoundBeen.clear();
                    }
                    if(competition_real_round_id_list.size()>0){
                        competition_real_round_id_list.clear();
                    }
                    // Only the phase whose index equals stage_index adds rounds, so the lists end
                    // up holding that one phase's round names and ids in server order.
                    for(int i=0;i<model.getResult().getPhases().size();i++){
                        if(i==stage_index){
                            for(int j=0;j<model.getResult().getPhases().get(i).getRounds().size();j++){
                                realRoundBeen.add(model.getResult().getPhases().get(i).getRounds().get(j).getRound_name());
                                competition_real_round_id_list.add(model.getResult().getPhases().get(i).getRounds().get(j).getCompetition_real_round_id()+"");
                            }
                        }
                    }
                    // A new phase always starts on its first round, with the previous arrow gray
                    // and both flags reset to their first-round values.
                    round_index=0;
                    left_round=true;
                    right_round=true;
                    // With a single round, both buttons lose their listeners. This
                    // stage-change path and Schedule_phases attach new ones; the round menu
                    // never restores them.
                    if(competition_real_round_id_list.size()==1){
                        last_round_textView.setOnClickListener(null);
                        last_round_textView.setTextColor(Color.parseColor("#CCCCCC"));
                        last_round_textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.match_gray_left,0,0,0);//左边
                        next_round_textView.setOnClickListener(null);
                        next_round_textView.setTextColor(Color.parseColor("#CCCCCC"));
                        next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.match_gray_right,0);//右边
                    }else{
                        last_round_textView.setTextColor(Color.parseColor("#CCCCCC"));
                        last_round_textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.match_gray_left,0,0,0);//左边
                        // Same logic as the last_round_textView case in onClick: step back, reload
                        // unless already on the first round, then gray the previous arrow at index
                        // 0.
                        last_round_textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                round_index--;
                                right_round=true;
                                next_round_textView.setTextColor(Color.parseColor("#222222"));
                                next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.match_black_right,0);//右边
                                last_round_textView.setTextColor(Color.parseColor("#222222"));
                                last_round_textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.match_black_left,0,0,0);//左边

                                if(round_index<=0){
                                    round_index=0;
                                    if(!left_round){
                                        select_rotation_textView.setText(realRoundBeen.get(round_index));
                                        Statistics(true,competition_phase_id,competition_real_round_id_list.get(round_index));
                                    }
                                    next_round_textView.setTextColor(Color.parseColor("#222222"));
                                    next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.match_black_right,0);//右边
                                    last_round_textView.setTextColor(Color.parseColor("#CCCCCC"));
                                    last_round_textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.match_gray_left,0,0,0);//左边
                                    left_round=true;
                                }else{
                                    select_rotation_textView.setText(realRoundBeen.get(round_index));
                                    Statistics(true,competition_phase_id,competition_real_round_id_list.get(round_index));
                                }
                            }
                        });
                        next_round_textView.setTextColor(Color.parseColor("#222222"));
                        next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.match_black_right,0);//右边
                        // Same logic as the next_round_textView case in onClick: step forward,
                        // reload unless already on the last round, then gray the next arrow at the
                        // end.
                        next_round_textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(competition_real_round_id_list.isEmpty()){
                                    return;
                                }
                                round_index++;
                                left_round=false;
                                next_round_textView.setTextColor(Color.parseColor("#222222"));
                                next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.match_black_right,0);//右边
                                last_round_textView.setTextColor(Color.parseColor("#222222"));
                                last_round_textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.match_black_left,0,0,0);//左边
                                if(round_index>=competition_real_round_id_list.size()-1){
                                    round_index=competition_real_round_id_list.size()-1;
                                    if(right_round){
                                        select_rotation_textView.setText(realRoundBeen.get(round_index));
                                        Statistics(true,competition_phase_id,competition_real_round_id_list.get(round_index));
                                    }
                                    next_round_textView.setTextColor(Color.parseColor("#CCCCCC"));
                                    next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.match_gray_right,0);//右边
                                    last_round_textView.setTextColor(Color.parseColor("#222222"));
                                    last_round_textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.match_black_left,0,0,0);//左边
                                    right_round=false;
                                }else{
                                    select_rotation_textView.setText(realRoundBeen.get(round_index));
                                    Statistics(true,competition_phase_id,competition_real_round_id_list.get(round_index));
                                }
                            }
                        });
                    }
                    // If the chosen phase has no rounds, no request is made and the label and
                    // statistics from the previous phase stay on screen.
                    if(realRoundBeen.size()>0&&competition_real_round_id_list.size()>0){
                        select_rotation_textView.setText(realRoundBeen.get(0));
                        Statistics(true,competition_phase_id,competition_real_round_id_list.get(0));//轮次id第一个
                    }
                }
                // Set after the check, so only the very first callback is skipped.
                is_load_stage=true;
            }
            @Override
            public void onNothingSelected(EcoGalleryAdapterView<?> parent) {
            }
        });


        recyclerView=rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        Booking("player");//默认球员

    }
    // 纪录
    private void Booking(final String flag_type){
        Map<String,String> map=new HashMap<>();
        map.put("flag",flag_type);
        new NetWorkUtils(mActivity).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson=new Gson();
                AssistsModel model=gson.fromJson(result,AssistsModel.class);
                // Clear then copy, so the list holds only this response's rows and the adapter
                // sees the new data.
                if(playerBeen.size()>0){
                    playerBeen.clear();
                }
                for(int i=0;i<model.getResult().getPlayer().size();i++){
                    playerBeen.add(model.getResult().getPlayer().get(i));
                }
                if(flag_type.equals("player")){
                    // 球员
                    if(model.getResult().getPlayer().size()==0){
                        player_view.setVisibility(View.GONE);
                        team_view.setVisibility(View.GONE);
                    }else{
                        player_view.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is built on every response, over the same playerBeen list.
                    EventBookingsPlayersAdapter eventBookingsPlayersAdapter=new EventBookingsPlayersAdapter(mActivity,playerBeen);
                    recyclerView.setAdapter(eventBookingsPlayersAdapter);
                }else if(flag_type.equals("team")){
                    // 球队
                    if(model.getResult().getPlayer().size()==0){
                        player_view.setVisibility(View.GONE);
                        team_view.setVisibility(View.GONE);
                    }else{
                        team_view.setVisibility(View.VISIBLE);
                    }
                    EventBookingsTeamAdapter eventBookingsTeamAdapter=new EventBookingsTeamAdapter(mActivity,playerBeen);
                    recyclerView.setAdapter(eventBookingsTeamAdapter);
                }
            }
        }).Get("competition/"+competition_id+"/ranking/bookings",map);
    }

    // 统计
    private void Schedule_phases(){
        new NetWorkUtils(mActivity).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson=new Gson();
                model=gson.fromJson(result,BookingStatisticsPhasesModel.class);
                // With no phases the whole statistics block is hidden and no statistics request is
                // made.
                if(model.getResult().getPhases().size()>0){
                    phase_name=model.getResult().getPhases().get(0).getPhase_name();
                    competition_phase_id=model.getResult().getPhases().get(0).getCompetition_phase_id()+"";
                    if(model.getResult().getPhases().get(0).getRounds().size()>0){
                        round_name=model.getResult().getPhases().get(0).getRounds().get(0).getRound_name();
                    }
                    if(phasesBeen.size()>0){
                        phasesBeen.clear();
                    }
                    if(realRoundBeen.size()>0){
                        realRoundBeen.clear();
                    }
                    if(competition_real_round_id_list.size()>0){
                        competition_real_round_id_list.clear();
                    }
                    // Every phase contributes its name to the gallery, but only phase 0
                    // contributes rounds, since navigation always restarts at the first phase.
                    for(int i=0;i<model.getResult().getPhases().size();i++){
                        phasesBeen.add(model.getResult().getPhases().get(i).getPhase_name());
                        if(i==0){
                            for(int j=0;j<model.getResult().getPhases().get(i).getRounds().size();j++){
                                realRoundBeen.add(model.getResult().getPhases().get(i).getRounds().get(j).getRound_name());
                                competition_real_round_id_list.add(model.getResult().getPhases().get(i).getRounds().get(j).getCompetition_real_round_id()+"");
                            }
                        }
                    }
                    // The phase bar is shown only when there is more than one phase to switch
                    // between.
                    if(phasesBeen.size()>1){
                        type_view.setVisibility(View.VISIBLE);
                    }
                    autoLocationHorizontalAdapter.notifyDataSetChanged();
                    // Resets the shared state to phase 0, round 0, so arrows and popup begin at
                    // the start even when the tab is opened again.
                    stage_index=0;
                    round_index=0;
                    left_round=true;
                    right_round=true;
                    wGallery.setSelection(0);
                    if(competition_real_round_id_list.size()>0){
                        Statistics(true,competition_phase_id,competition_real_round_id_list.get(0));//轮次id第一个
                        select_rotation_textView.setText(realRoundBeen.get(0));
                        // With one round both arrows lose their listeners and turn gray. With
                        // more, the fragment itself is attached again, replacing any anonymous
                        // listeners from the gallery path, so onClick handles round stepping from
                        // here.
                        if(competition_real_round_id_list.size()==1){
                            last_round_textView.setOnClickListener(null);
                            last_round_textView.setTextColor(Color.parseColor("#CCCCCC"));
                            last_round_textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.match_gray_left,0,0,0);//左边
                            next_round_textView.setOnClickListener(null);
                            next_round_textView.setTextColor(Color.parseColor("#CCCCCC"));
                            next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.match_gray_right,0);//右边
                        }else{
                            last_round_textView.setOnClickListener(BookingsFragment.this);
                            next_round_textView.setOnClickListener(BookingsFragment.this);
                            last_round_textView.setTextColor(Color.parseColor("#CCCCCC"));
                            last_round_textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.match_gray_left,0,0,0);//左边
                            next_round_textView.setTextColor(Color.parseColor("#222222"));
                            next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.match_black_right,0);//右边
                        }
                    }else{
                        // If phase 0 has no rounds, statistics are requested with round id "0" and
                        // the round label is left as it was.
                        Statistics(true,competition_phase_id,"0");
                    }
                }else{
                    // 没有数据
                    statistics_view.setVisibility(View.GONE);
                }
            }
        }).Get("competition/"+competition_id+"/schedule_phases");
    }

    // 统计
    private void Statistics(boolean is_show_loading,String competition_phase_id,String competition_real_round_id){
        Map<String,String> map=new HashMap<>();
        // Both ids are sent as strings; callers pass competition_phase_id and an entry of
        // competition_real_round_id_list, or "0" when the phase has no rounds.
        map.put("competition_phase_id",competition_phase_id);//阶段
        map.put("competition_real_round_id",competition_real_round_id);//轮次

        new NetWorkUtils(mActivity).Is_Show_Loading(is_show_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson=new Gson();
                BookingStatisticsPlayersModel model1=gson.fromJson(result,BookingStatisticsPlayersModel.class);
                // The two totals come straight from the response and fill the two counters above
                // the list.
                yellow_num.setText(model1.getResult().getYellow_card_total());
                red_num.setText(model1.getResult().getRed_card_total());

                // The column titles are hidden when the round has no suspended players, leaving
                // only the totals.
                if(model1.getResult().getPlayer().size()==0){
                    title_view.setVisibility(View.GONE);
                }else{
                    title_view.setVisibility(View.VISIBLE);
                }
                // Cleared and refilled so statisticsPlayerBeen mirrors only the latest round.
                if(statisticsPlayerBeen.size()>0){
                    statisticsPlayerBeen.clear();
                }
                for(int i=0;i<model1.getResult().getPlayer().size();i++){
                    statisticsPlayerBeen.add(model1.getResult().getPlayer().get(i));
                }
                // Replaces whatever adapter the cumulative tabs left in the shared recyclerView.
                EventBookingsStatisticsAdapter eventBookingsStatisticsAdapter=new EventBookingsStatisticsAdapter(mActivity,statisticsPlayerBeen);
                recyclerView.setAdapter(eventBookingsStatisticsAdapter);
            }
        }).Get("competition/"+competition_id+"/suspended/rounds",map);
    }



    /**
     * Handles every control in one place; stage arrows change the gallery selection, round arrows
     * change round_index, and tabs switch the request and visible block.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Steps to the next phase, clamped to the last index. is_load_stage is set first so
            // the gallery's selection callback loads that phase instead of skipping it.
            case R.id.right_view:
                stage_index++;
                if(stage_index>=phasesBeen.size()){
                    stage_index=phasesBeen.size()-1;
                }
                is_load_stage=true;
                wGallery.setSelection(stage_index);
                break;
            // Steps to the previous phase, clamped at 0, and lets the gallery callback load it.
            case R.id.left_view:
                stage_index--;
                if(stage_index<=0){
                    stage_index=0;
                }
                is_load_stage=true;
                wGallery.setSelection(stage_index);
                break;
            // Tells the host first, points the selector arrow up, then opens the round popup
            // either now or after a delay.
            case R.id.select_rotation_textView:
                //弹出选择轮次框
                clickBookingCallBack.setClickBookingCallBack();
                select_rotation_textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.match_up_arrow,0);//右边
                // When the cache holds "true" under is_delayed, the popup opens 800 ms later; the
                // popup's dismiss listener writes "false", so later taps open it at once unless
                // that key is set to "true" again.
                String is_delayed= ACache.get(mActivity).getAsString("is_delayed");
                if(is_delayed!=null&&is_delayed.equals("true")){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initPopupWindow(select_rotation_textView);
                        }
                    },800);
                }else{
                    initPopupWindow(select_rotation_textView);
                }
                break;
            // Example with round ids [a, b, c] at round_index 1: the click moves to 0, left_round
            // is false, so a is loaded and left_round becomes true. A second click gives -1,
            // clamped to 0, and because left_round is true nothing reloads; only the arrows are
            // recolored.
            case R.id.last_round_textView:
                //上一轮
                round_index--;
                // Any backward step means the last round is no longer shown, so a later next click
                // that reaches the end must reload it.
                right_round=true;
                next_round_textView.setTextColor(Color.parseColor("#222222"));
                next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.match_black_right,0);//右边
                last_round_textView.setTextColor(Color.parseColor("#222222"));
                last_round_textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.match_black_left,0,0,0);//左边

                if(round_index<=0){
                    round_index=0;
                    if(!left_round){
                        select_rotation_textView.setText(realRoundBeen.get(0));
                        Statistics(true,competition_phase_id,competition_real_round_id_list.get(round_index));//轮次id第一个
                    }
                    next_round_textView.setTextColor(Color.parseColor("#222222"));
                    next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.match_black_right,0);//右边
                    last_round_textView.setTextColor(Color.parseColor("#CCCCCC"));
                    last_round_textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.match_gray_left,0,0,0);//左边
                    left_round=true;
                }else{
                    select_rotation_textView.setText(realRoundBeen.get(round_index));
                    Statistics(true,competition_phase_id,competition_real_round_id_list.get(round_index));
                }

                break;
            // Example with ids [a, b, c] at round_index 1 and right_round true: the click gives 2,
            // which reaches size minus 1, so c is loaded, the next arrow turns gray and
            // right_round becomes false. A further click gives 3, clamped to 2, and nothing
            // reloads.
            case R.id.next_round_textView:
                //下一轮
                if(competition_real_round_id_list.isEmpty()){
                    break;
                }
                round_index++;
                // Any forward step leaves the first round, so a later previous click that reaches
                // index 0 must reload it.
                left_round=false;
                next_round_textView.setTextColor(Color.parseColor("#222222"));
                next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.match_black_right,0);//右边
                last_round_textView.setTextColor(Color.parseColor("#222222"));
                last_round_textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.match_black_left,0,0,0);//左边

                // The greater-or-equal check also catches repeated clicks past the end, which are
                // clamped back to the last index.
                if(round_index>=competition_real_round_id_list.size()-1){
                    round_index=competition_real_round_id_list.size()-1;
                    if(right_round){
                        select_rotation_textView.setText(realRoundBeen.get(round_index));
                        Statistics(true,competition_phase_id,competition_real_round_id_list.get(round_index));
                    }
                    next_round_textView.setTextColor(Color.parseColor("#CCCCCC"));
                    next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.match_gray_right,0);//右边
                    last_round_textView.setTextColor(Color.parseColor("#222222"));
                    last_round_textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.match_black_left,0,0,0);//左边
                    right_round=false;
                }else{
                    select_rotation_textView.setText(realRoundBeen.get(round_index));
                    Statistics(true,competition_phase_id,competition_real_round_id_list.get(round_index));
                }
                break;
            // Highlights the team tab, hides both headers and the statistics block until Booking's
            // response shows the right header, and shows the rule text.
            case R.id.team_accumulative:
                player_accumulative.setBackground(null);
                team_accumulative.setBackgroundResource(R.drawable.event_select_type);
                statistics.setBackground(null);
                player_accumulative.setTextColor(Color.parseColor("#00A048"));
                team_accumulative.setTextColor(Color.parseColor("#ffffff"));
                statistics.setTextColor(Color.parseColor("#00A048"));
                player_view.setVisibility(View.GONE);
                team_view.setVisibility(View.GONE);
                statistics_view.setVisibility(View.GONE);
                rules_text.setVisibility(View.VISIBLE);
                Booking("team");
                break;
            // Highlights the player tab with the same reset as the team tab, then reloads the
            // player ranking.
            case R.id.player_accumulative:
                player_accumulative.setBackgroundResource(R.drawable.event_select_type);
                team_accumulative.setBackground(null);
                statistics.setBackground(null);
                player_accumulative.setTextColor(Color.parseColor("#ffffff"));
                team_accumulative.setTextColor(Color.parseColor("#00A048"));
                statistics.setTextColor(Color.parseColor("#00A048"));
                player_view.setVisibility(View.GONE);
                team_view.setVisibility(View.GONE);
                statistics_view.setVisibility(View.GONE);
                rules_text.setVisibility(View.VISIBLE);
                Booking("player");
                break;
            // Shows the statistics block and hides the cumulative rule text; every tap fetches the
            // phases again, which resets navigation to phase 0, round 0.
            case R.id.statistics:
                player_accumulative.setBackground(null);
                team_accumulative.setBackground(null);
                statistics.setBackgroundResource(R.drawable.event_select_type);
                player_accumulative.setTextColor(Color.parseColor("#00A048"));
                team_accumulative.setTextColor(Color.parseColor("#00A048"));
                statistics.setTextColor(Color.parseColor("#ffffff"));
                player_view.setVisibility(View.GONE);
                team_view.setVisibility(View.GONE);
                statistics_view.setVisibility(View.VISIBLE);
                rules_text.setVisibility(View.GONE);
                Schedule_phases();//统计轮次
                break;
        }
    }

    /**
     * Shows the round list below the given view; choosing a round sets round_index, recolors the
     * arrows and loads that round's statistics.
     */
    private void initPopupWindow(View view) {
        // The PopupWindow and its content view are created once and kept, so later calls reuse
        // them and only rebind the list and listeners.
        if (popupWindow == null) {
            contentView = LayoutInflater.from(mActivity).inflate(
                    R.layout.top_rotation_pop, null);// 引入窗口配置文件,全屏是-1 非全屏是-2
            popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT); // 创建PopupWindow对象
        }
        // 需要设置一下此参数，点击外边可消失
        ColorDrawable dw = new ColorDrawable(0x00000001);
        popupWindow.setBackgroundDrawable(dw);
        // Keeps the activity window fully opaque while the popup shows; the dismiss listener
        // writes the same value back.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        mActivity.getWindow().setAttributes(lp);

        // 设置触摸外面时消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view);
        popupWindow.update();
        // On every dismiss, by item choice, outside touch or content tap, the overlay is hidden,
        // the selector arrow points down again and is_delayed is reset to "false".
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //关闭弹窗
                booking_transparent_black_rotation.setVisibility(View.GONE);
                select_rotation_textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.match_down_arrow,0);//右边
                ACache.get(mActivity).put("is_delayed","false");
                WindowManager.LayoutParams lp = mActivity.getWindow()
                        .getAttributes();
                lp.alpha = 1.0f;
                mActivity.getWindow().setAttributes(lp);
            }
        });
        // A tap on the popup's content outside the list closes it without changing the round.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // 菜单列表
        RecyclerView recycler_view_rotation=contentView.findViewById(R.id.recyclerView);
        recycler_view_rotation.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
        //适配器
        final EventRotationAdapter my_schedule_adapter=new EventRotationAdapter(mActivity,realRoundBeen);
        recycler_view_rotation.setAdapter(my_schedule_adapter);
        my_schedule_adapter.setSeclection(round_index);
        my_schedule_adapter.notifyDataSetChanged();
        my_schedule_adapter.setOnItemClickListener(new EventRotationAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                popupWindow.dismiss();
                round_index=position;
                my_schedule_adapter.setSeclection(round_index);
                my_schedule_adapter.notifyDataSetChanged();
                // 当第一个的时候代表上一轮置灰
                if(round_index>0){
                    if(round_index==competition_real_round_id_list.size()-1){
                        left_round=false;
                        right_round=false;
                        next_round_textView.setTextColor(Color.parseColor("#CCCCCC"));
                        next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.match_gray_right,0);//右边
                        last_round_textView.setTextColor(Color.parseColor("#222222"));
                        last_round_textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.match_black_left,0,0,0);//左边
                    }else{
                        left_round=false;
                        right_round=true;
                        next_round_textView.setTextColor(Color.parseColor("#222222"));
                        next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.match_black_right,0);//右边
                        last_round_textView.setTextColor(Color.parseColor("#222222"));
                        last_round_textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.match_black_left,0,0,0);//左边
                    }
                }else{
                    left_round=true;
                    right_round=true;
                    next_round_textView.setTextColor(Color.parseColor("#222222"));
                    next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.match_black_right,0);//右边
                    last_round_textView.setTextColor(Color.parseColor("#CCCCCC"));
                    last_round_textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.match_gray_left,0,0,0);//左边
                }
                // With one round both arrows are grayed through changeState and their listeners
                // are removed, overriding the coloring chosen above.
                if(competition_real_round_id_list.size()==1){
                    last_round_textView.setOnClickListener(null);
                    next_round_textView.setOnClickListener(null);
                    changeState("#CCCCCC",R.mipmap.match_gray_left,"#CCCCCC",R.mipmap.match_gray_right);
                }
                // The selected round is always reloaded, even when it equals the round already
                // shown.
                select_rotation_textView.setText(realRoundBeen.get(round_index));
                Statistics(true,competition_phase_id,competition_real_round_id_list.get(round_index));
            }
        });
    }

    /**
     * Sets the text color and drawable of the previous arrow (left drawable slot) and the next
     * arrow (right drawable slot) in one call.
     */
    private void changeState(String one_color,int one_image,String two_color,int two_image){
        last_round_textView.setTextColor(Color.parseColor(one_color));
        last_round_textView.setCompoundDrawablesWithIntrinsicBounds(one_image,0,0,0);//左边
        next_round_textView.setTextColor(Color.parseColor(two_color));
        next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0,0,two_image,0);//右边
    }

    /**
     * Implemented by the host activity; setClickBookingCallBack is called each time the round
     * selector is tapped, before the popup opens.
     */
    public interface ClickBookingCallBack{
        void setClickBookingCallBack();
    }
}
