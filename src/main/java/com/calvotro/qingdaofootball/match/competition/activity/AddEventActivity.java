/*
 * Drives a single screen that records a new match event for one team, or edits or deletes an
 * existing one. Intent extras set the starting state: the event type, the stage, the minute and
 * any pre-selected players. initData must run before findViewById, because the view setup reads
 * those fields. Two GET requests then fill the screen: Match_Players builds paged player pickers
 * and Stage loads each stage's time range. Click handlers keep step, type, event, the minute and
 * two player selections in shared fields. Saving turns these into a JSON array and Record_Data
 * posts it, then the screen returns result code 100 with an is_refresh flag.
 */
package com.calvotro.qingdaofootball.match.competition.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.match.competition.adapter.AssistsChangeAdapter;
import com.calvotro.qingdaofootball.match.competition.adapter.PlayerNumberAdapter;
import com.calvotro.qingdaofootball.match.competition.adapter.XPViewPagerAdapter;
import com.calvotro.qingdaofootball.match.competition.model.AssistsChangePlayerModel;
import com.calvotro.qingdaofootball.match.competition.model.SquadPlayersModel;
import com.calvotro.qingdaofootball.match.competition.model.StageTimeModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.CoustomViewPager;
import com.calvotro.qingdaofootball.view.RulerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single onClick handles every view registered with setOnClickListener(this), switching on the
 * view id, so each new clickable view needs both the registration and a case in that switch.
 */
public class AddEventActivity extends BaseActivity implements View.OnClickListener{

    ImageView nav_left_image;
    /**
     * jia_click and jian_click change their background to show whether count can still move; count
     * is kept within 1..99 by their click cases and by the text watcher on lunci_num.
     */
    TextView dianqiu_type,jia_click,jian_click;//点球的类型字段s
    /**
     * Each player pager has exactly five page dots, and onPageSelected highlights only positions 0
     * to 4, so at ten players per page the dots cover at most fifty players.
     */
    View one_indicator,two_indicator,three_indicator,four_indicator,five_indicator,
                 assist_or_replace_one_indicator,assist_or_replace_two_indicator,assist_or_replace_three_indicator,assist_or_replace_four_indicator,assist_or_replace_five_indicator;//球员选择的指示器
    /**
     * Only one stage button looks checked at a time; the onClick cases set step to "1" through "5"
     * for these buttons in this order, and Stage() uses step minus one as the index into the steps
     * list.
     */
    TextView first_half_radioButton,//上半场
                     second_half_radioButton,//下半场
                     overtime_up_radioButton,//上加时
                     overtime_down_radioButton,//下加时
                     penalty_radioButton,//点球大战
                     nav_right_text,//导航栏右侧的删除
                     event_type_text,
                     assist_or_replace_text;
    /**
     * These buttons map to event type codes: goal "1", replace "11", booking "3" or "4", penalty
     * kick "8" or "9", and own-goal "5". The left and right variant views choose between the
     * paired codes.
     */
    TextView goal_radioButton,//进球
                     replace_radioButton,//替换
                     booking_radioButton,//黄牌
                     penalty_kick_radioButton,//点球
                     oolong_radioButton;//乌龙
    /**
     * stage_view with select_time_view is shown for normal play, and dianqiu_view is shown instead
     * when step is the shootout; the stage handlers and Stage() switch these views together.
     */
    LinearLayout stage_view,//阶段的view
                         dianqiu_view,//点球大战的view
                         stage_type_view,
                         select_time_view,
                         player_type_view;
    /**
     * The first pager picks the main player for the event (user_id). The second picks the
     * assisting or paired player (assist_or_exit_user_id), and its grid blocks the slot already
     * chosen in the first.
     */
    CoustomViewPager select_players_viewPager,//选择球员的pagerView
                             assist_or_replace_viewPager;//辅助换人
    ScrollView scroller_view;
    /**
     * left_click and right_click choose the first or second variant of a card or penalty-kick
     * event; the onClick cases for them pick the code from the current event label.
     */
    RelativeLayout left_click,right_click,
                           dianqiu_shi_click,dianqiu_jin_click;
    TextView time_textView;
    RulerView mRulerViewHeight;//选择时间
    Button save_button;
    EditText lunci_num;
    ImageView left_image,right_image;

    /**
     * Stays null until the steps request in Stage() succeeds, so every stage click checks it
     * before reading time ranges.
     */
    StageTimeModel model;
    /**
     * type is the event code that is saved; event is a text label used by show_view and by the
     * left/right variant clicks to decide which codes apply; live holds the JSON array that the
     * save case builds for Record_Data.
     */
    String match_id,team_id,user_id,player_number,step,match_live_id,
                   team,event,type,change_type,live,assist_or_exit_user_id,assist_or_exit_player_number,penalty_shootout_count;
    /**
     * Used only for the shootout stage, where the save case adds it to the main entry. The
     * plus/minus cases clamp it to 1..99.
     */
    int count = 1;//点球大战的轮次
    /**
     * The event minute, read from the ruler as a truncated int and sent as text; it defaults to 1
     * when no extra is given.
     */
    int when_happen;
    /**
     * end_time already includes stoppage_time, so end_time - stoppage_time is the regular end of
     * the stage. Minutes past that are shown as "regular end + extra".
     */
    int start_time,end_time,stoppage_time; // 开始时间,结束时间,伤停补时
    /**
     * The pager adapters are built over these lists while they are still empty; Match_Players
     * appends the pages later and then calls notifyDataSetChanged.
     */
    List<View> viewList = new ArrayList<View>();//轮滚图的儿子
    List<View> assist_or_replace_viewList = new ArrayList<View>();//助攻或换上球员的儿子
    XPViewPagerAdapter viewPagerAdapter,assist_or_replace_viewPagerAdapter;
    /**
     * Filled starters first, then bench players, from the same response that fills playersList2,
     * so both lists hold the same players in the same order.
     */
    List<SquadPlayersModel.result.players> playersList1 = new ArrayList<>();//判断阵容首发球员
    List<AssistsChangePlayerModel.result.players> playersList2 = new ArrayList<>();//判断阵容首发球员
    /**
     * Rebuilt on each save, with one map per saved event entry: the main entry, plus an optional
     * second entry for an assist or a substitution.
     */
    List<Map<String,String>> liveData = new ArrayList<>();
    /**
     * Pages of at most ten players. The click handlers index both paged lists with the same page
     * and slot, which only works because both are built from one response with the same filtering
     * and chunking.
     */
    final List<List<SquadPlayersModel.result.players>> select_map_data=new ArrayList<>();
    final List<List<AssistsChangePlayerModel.result.players>> assists_change_map_data=new ArrayList<>();
    /**
     * One adapter per page. A selection can move between pages, so every click notifies all
     * adapters in the list, not only the page that was tapped.
     */
    List<PlayerNumberAdapter> playerNumberAdapterList=new ArrayList<>();
    List<AssistsChangeAdapter> assistsChangeAdapterList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: the intent fields must be read before the views are styled from
        // them, and the views must exist before either network callback writes into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_event_layout);
        initData();//获取信息
        findViewById();//获取控件以及赋值等等
        //获取阵容首发的球员和替补球员信息
        Match_Players();
        //获取开赛的各个阶段时间
        Stage();
    }

    private void initData() {

        // When the intent has no first_user_id, user_id stays null and Load_Select_Players_View
        // later picks a default player and stores its id here.
        Intent intent = getIntent();
        match_id = intent.getStringExtra("match_id");
        team_id = intent.getStringExtra("team_id");
        team = intent.getStringExtra("team");
        match_live_id = intent.getStringExtra("match_live_id");
        String title = intent.getStringExtra("title");
        initNavigationLayout(title,0,"删除");

        if(intent.getStringExtra("first_user_id") != null){
            user_id = intent.getStringExtra("first_user_id");//助攻球员或是换上球员
        }

        if(intent.getStringExtra("first_player_number") != null){
            player_number = intent.getStringExtra("first_player_number");//助攻球员或是换上球员
        }

        if(intent.getStringExtra("second_user_id") != null){
            assist_or_exit_user_id = intent.getStringExtra("second_user_id");//根据事件的不同，换下球员或助攻球员
        }

        if(intent.getStringExtra("second_player_number") != null){
            assist_or_exit_player_number = intent.getStringExtra("second_player_number");//根据事件的不同，换下球员或助攻球员
        }

        // A missing step falls back to "1", which Stage() treats as the first stage.
        if(intent.getStringExtra("step") != null){
            step = intent.getStringExtra("step");//赛制
        }else{
            step = "1";//赛制
        }

        // type and change_type get the same raw code. The switch gives each known code a label in
        // event, and paired codes share a label (3 and 4, 8 and 9). A code not listed leaves event
        // null, so show_view then returns without changing anything.
        if(intent.getStringExtra("type") != null){
            type = intent.getStringExtra("type");//事件类型
            change_type = intent.getStringExtra("type");//事件类型
            switch (type) {
                case "1":
                    event = "进球";
                    break;
                case "3":
                    event = "红黄牌";
                    break;
                case "4":
                    event = "红黄牌";
                    break;
                case "5":
                    event = "乌龙";
                    break;
                case "6":
                    event = "禁赛";
                    break;
                case "8":
                    event = "点球";
                    break;
                case "9":
                    event = "点球";
                    break;
                case "11":
                    event = "换上";
                    break;
                case "18":
                    event = "点球大战球进";
                    break;
                case "19":
                    event = "点球大战球未进";
                    break;
            }
        }else{
            change_type = "0";
            type = "1";
            event = "进球";
        }

        // When the extra is absent the shootout round starts at 1. The value set here seeds
        // lunci_num and the initial plus/minus styling in findViewById.
        penalty_shootout_count = intent.getStringExtra("penalty_shootout_count");
        if(penalty_shootout_count != null){
            count = Integer.parseInt(penalty_shootout_count);
        }else{
            count = 1;
        }

        // Spaces are removed before parsing, so an extra such as " 45" becomes 45. A missing extra
        // starts the minute at 1.
        if(intent.getStringExtra("when_happen") != null){
            String b = intent.getStringExtra("when_happen").replace(" ","");
            when_happen = Integer.parseInt(b);
        }else{
            when_happen = 1;
        }

    }

    /**
     * This no-argument method does not override Activity.findViewById(int); each findViewById(id)
     * call inside it resolves to the Activity method. It must run after initData because it reads
     * match_live_id, count and type.
     */
    private void findViewById() {

        nav_left_image = findViewById(R.id.nav_left_image);
        nav_left_image.setOnClickListener(this);

        nav_right_text = findViewById(R.id.nav_right_text);
        // Delete is armed only when an existing event is being edited. With a null match_live_id
        // the label is greyed and gets no click listener, so the delete case in onClick cannot be
        // reached.
        if(match_live_id != null){
            nav_right_text.setTextColor(Color.parseColor("#333333"));
            nav_right_text.setOnClickListener(this);
        }else{
            nav_right_text.setTextColor(Color.parseColor("#C8D1DC"));
        }

        scroller_view = findViewById(R.id.scroller_view);

        one_indicator = findViewById(R.id.one_indicator);
        two_indicator = findViewById(R.id.two_indicator);
        three_indicator = findViewById(R.id.three_indicator);
        four_indicator = findViewById(R.id.four_indicator);
        five_indicator = findViewById(R.id.five_indicator);

        select_players_viewPager = findViewById(R.id.select_players_viewPager);
        // viewList is still empty here; Match_Players adds one page per group of ten players and
        // then notifies this adapter.
        viewPagerAdapter = new XPViewPagerAdapter(viewList);
        select_players_viewPager.setAdapter(viewPagerAdapter);
        select_players_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if( position == 0 ){
                    one_indicator.setBackgroundResource(R.drawable.green_radius_4dp);
                    two_indicator.setBackground(null);
                    three_indicator.setBackground(null);
                    four_indicator.setBackground(null);
                    five_indicator.setBackground(null);
                }else if( position == 1 ){
                    one_indicator.setBackground(null);
                    two_indicator.setBackgroundResource(R.drawable.green_radius_4dp);
                    three_indicator.setBackground(null);
                    four_indicator.setBackground(null);
                    five_indicator.setBackground(null);
                }else if( position == 2 ){
                    one_indicator.setBackground(null);
                    two_indicator.setBackground(null);
                    three_indicator.setBackgroundResource(R.drawable.green_radius_4dp);
                    four_indicator.setBackground(null);
                    five_indicator.setBackground(null);
                }else if( position == 3 ){
                    one_indicator.setBackground(null);
                    two_indicator.setBackground(null);
                    three_indicator.setBackground(null);
                    four_indicator.setBackgroundResource(R.drawable.green_radius_4dp);
                    five_indicator.setBackground(null);
                }else if( position == 4 ){
                    one_indicator.setBackground(null);
                    two_indicator.setBackground(null);
                    three_indicator.setBackground(null);
                    four_indicator.setBackground(null);
                    five_indicator.setBackgroundResource(R.drawable.green_radius_4dp);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        first_half_radioButton = findViewById(R.id.first_half_radioButton);
        first_half_radioButton.setOnClickListener(this);

        second_half_radioButton = findViewById(R.id.second_half_radioButton);
        second_half_radioButton.setOnClickListener(this);

        overtime_up_radioButton = findViewById(R.id.overtime_up_radioButton);
        overtime_up_radioButton.setOnClickListener(this);

        overtime_down_radioButton = findViewById(R.id.overtime_down_radioButton);
        overtime_down_radioButton.setOnClickListener(this);

        penalty_radioButton = findViewById(R.id.penalty_radioButton);
        penalty_radioButton.setOnClickListener(this);

        goal_radioButton = findViewById(R.id.goal_radioButton);
        goal_radioButton.setOnClickListener(this);

        replace_radioButton = findViewById(R.id.replace_radioButton);
        replace_radioButton.setOnClickListener(this);

        booking_radioButton = findViewById(R.id.booking_radioButton);
        booking_radioButton.setOnClickListener(this);

        penalty_kick_radioButton = findViewById(R.id.penalty_kick_radioButton);
        penalty_kick_radioButton.setOnClickListener(this);

        oolong_radioButton = findViewById(R.id.oolong_radioButton);
        oolong_radioButton.setOnClickListener(this);

        stage_view = findViewById(R.id.stage_view);

        dianqiu_view = findViewById(R.id.dianqiu_view);

        dianqiu_type = findViewById(R.id.dianqiu_type);

        dianqiu_jin_click = findViewById(R.id.dianqiu_jin_click);
        dianqiu_jin_click.setOnClickListener(this);

        dianqiu_shi_click = findViewById(R.id.dianqiu_shi_click);
        dianqiu_shi_click.setOnClickListener(this);

        //点球大战的次数
        jian_click = findViewById(R.id.jian_click);
        jian_click.setOnClickListener(this);
        // The initial text is set before the watcher is attached. That keeps the watcher from
        // running while jia_click is still null, because jia_click is only looked up further down.
        lunci_num = findViewById(R.id.lunci_num);
        lunci_num.setText(""+count);
        lunci_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty field is ignored, so count keeps its previous value while the user
                // clears the text to type a new number.
                if( lunci_num.getText().toString().length() > 0 ){
                    AddEventActivity.this.count = Integer.parseInt(lunci_num.getText().toString());
                    if( AddEventActivity.this.count == 0 ){
                        lunci_num.setText("1");
                    }

                    if (AddEventActivity.this.count == 1){
                        jia_click.setBackgroundResource(R.drawable.btn_click_22dp_selector);
                        jian_click.setBackgroundResource(R.drawable.ccgray_radius_22dp);
                    }
                    if (AddEventActivity.this.count == 99){
                        jia_click.setBackgroundResource(R.drawable.ccgray_radius_22dp);
                        jian_click.setBackgroundResource(R.drawable.btn_click_22dp_selector);
                    }

                }



            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        jia_click = findViewById(R.id.jia_click);
        jia_click.setOnClickListener(this);

        // Initial styling from count: at 1 the minus button is greyed, at 99 the plus button is
        // greyed, and anything between enables both.
        if(count > 1){

            if (count == 99){
                jia_click.setBackgroundResource(R.drawable.ccgray_radius_22dp);
                jian_click.setBackgroundResource(R.drawable.btn_click_22dp_selector);
            }else{
                jia_click.setBackgroundResource(R.drawable.btn_click_22dp_selector);
                jian_click.setBackgroundResource(R.drawable.btn_click_22dp_selector);
            }
        }else{
            jia_click.setBackgroundResource(R.drawable.btn_click_22dp_selector);
            jian_click.setBackgroundResource(R.drawable.ccgray_radius_22dp);
        }


        player_type_view = findViewById(R.id.player_type_view);
        assist_or_replace_text = findViewById(R.id.assist_or_replace_text);

        assist_or_replace_one_indicator = findViewById(R.id.assist_or_replace_one_indicator);
        assist_or_replace_two_indicator = findViewById(R.id.assist_or_replace_two_indicator);
        assist_or_replace_three_indicator = findViewById(R.id.assist_or_replace_three_indicator);
        assist_or_replace_four_indicator = findViewById(R.id.assist_or_replace_four_indicator);
        assist_or_replace_five_indicator = findViewById(R.id.assist_or_replace_five_indicator);

        assist_or_replace_viewPager = findViewById(R.id.assist_or_replace_viewPager);
        assist_or_replace_viewPagerAdapter = new XPViewPagerAdapter(assist_or_replace_viewList);
        assist_or_replace_viewPager.setAdapter(assist_or_replace_viewPagerAdapter);
        assist_or_replace_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if( position == 0 ){
                    assist_or_replace_one_indicator.setBackgroundResource(R.drawable.green_radius_4dp);
                    assist_or_replace_two_indicator.setBackground(null);
                    assist_or_replace_three_indicator.setBackground(null);
                    assist_or_replace_four_indicator.setBackground(null);
                    assist_or_replace_five_indicator.setBackground(null);
                }else if( position == 1 ){
                    assist_or_replace_one_indicator.setBackground(null);
                    assist_or_replace_two_indicator.setBackgroundResource(R.drawable.green_radius_4dp);
                    assist_or_replace_three_indicator.setBackground(null);
                    assist_or_replace_four_indicator.setBackground(null);
                    assist_or_replace_five_indicator.setBackground(null);
                }else if( position == 2 ){
                    assist_or_replace_one_indicator.setBackground(null);
                    assist_or_replace_two_indicator.setBackground(null);
                    assist_or_replace_three_indicator.setBackgroundResource(R.drawable.green_radius_4dp);
                    assist_or_replace_four_indicator.setBackground(null);
                    assist_or_replace_five_indicator.setBackground(null);
                }else if( position == 3 ){
                    assist_or_replace_one_indicator.setBackground(null);
                    assist_or_replace_two_indicator.setBackground(null);
                    assist_or_replace_three_indicator.setBackground(null);
                    assist_or_replace_four_indicator.setBackgroundResource(R.drawable.green_radius_4dp);
                    assist_or_replace_five_indicator.setBackground(null);
                }else if( position == 4 ){
                    assist_or_replace_one_indicator.setBackground(null);
                    assist_or_replace_two_indicator.setBackground(null);
                    assist_or_replace_three_indicator.setBackground(null);
                    assist_or_replace_four_indicator.setBackground(null);
                    assist_or_replace_five_indicator.setBackgroundResource(R.drawable.green_radius_4dp);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        stage_type_view = findViewById(R.id.stage_type_view);
        event_type_text = findViewById(R.id.event_type_text);
        left_click = findViewById(R.id.left_click);
        left_click.setOnClickListener(this);
        right_click = findViewById(R.id.right_click);
        right_click.setOnClickListener(this);
        left_image = findViewById(R.id.left_image);
        right_image = findViewById(R.id.right_image);

        select_time_view = findViewById(R.id.select_time_view);
        time_textView = findViewById(R.id.tv_height);
        time_textView.setTypeface(Util.font(this));
        mRulerViewHeight = (RulerView) findViewById(R.id.rulerView_height);
        mRulerViewHeight.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {

                String value_text = ""+value;
                when_happen = (int) value;

                if(when_happen < 1){

                    // The ruler gets 1 as its value and 0 with end_time as its other bounds, the
                    // same call the first-half case makes, whichever stage is active.
                    mRulerViewHeight.setValue(1f,0f,end_time,1f);
                    time_textView.setText("1'");
                    when_happen = 1;
                }else{

                    // Example: a stage ending at 45 with 3 minutes of stoppage has end_time 48 and
                    // s 45. At minute 47, s - when_happen is -2, the minus sign is stripped, and
                    // the label reads "45' + 2'".
                    int s = end_time - stoppage_time;

                    if (when_happen > s){

                        String l = ""+(s - when_happen);
                        time_textView.setText(s+"' + "+l.replace("-","")+"'");

                    }else{
                        // Removing ".0" turns a float such as 30.0 into "30" for the label.
                        time_textView.setText(value_text.replace(".0","") + "' ");
                    }

                }

            }
        });

        save_button = findViewById(R.id.save_button);
        save_button.setOnClickListener(this);
        // An existing event relabels the button for editing; the save case then sends the update
        // through Record_Data's PUT branch.
        if(match_live_id != null && match_live_id.length() > 0){
            save_button.setText("保存");
        }

        /*根据点击过来的状态不同，改变显示的UI*/
        if(type.equals("1")){

            goal_radioButton.setBackgroundResource(R.drawable.radiobutton_background_checked);
            goal_radioButton.setTextColor(Color.WHITE);

            player_type_view.setVisibility(View.VISIBLE);//显示助攻球员或是换上
            assist_or_replace_text.setText("助攻球员:");//修改文字内容

            stage_type_view.setVisibility(View.GONE);//红黄牌或点球的类型选择

        }else if(type.equals("3")){

            booking_radioButton.setBackgroundResource(R.drawable.radiobutton_background_checked);
            booking_radioButton.setTextColor(Color.WHITE);

            player_type_view.setVisibility(View.GONE);//显示助攻球员或是换上
            stage_type_view.setVisibility(View.VISIBLE);//红黄牌或点球的类型选择

            left_image.setImageResource(R.mipmap.yellowcard);
            right_image.setImageResource(R.mipmap.redcard);
            event_type_text.setText("黄牌");
            // The highlighted side marks the chosen variant: left for the first code of each pair
            // (3, 8) and right for the second (4, 9).
            left_click.setBackgroundResource(R.drawable.competition_list_select_type_background_son);
            right_click.setBackgroundColor(Color.parseColor("#00000000"));

        }else if(type.equals("4")){

            booking_radioButton.setBackgroundResource(R.drawable.radiobutton_background_checked);
            booking_radioButton.setTextColor(Color.WHITE);

            player_type_view.setVisibility(View.GONE);//显示助攻球员或是换上
            stage_type_view.setVisibility(View.VISIBLE);//红黄牌或点球的类型选择

            left_image.setImageResource(R.mipmap.yellowcard);
            right_image.setImageResource(R.mipmap.redcard);
            event_type_text.setText("红牌");
            left_click.setBackgroundColor(Color.parseColor("#00000000"));
            right_click.setBackgroundResource(R.drawable.competition_list_select_type_background_son);

        }else if(type.equals("5")){

            oolong_radioButton.setBackgroundResource(R.drawable.radiobutton_background_checked);
            oolong_radioButton.setTextColor(Color.WHITE);

            player_type_view.setVisibility(View.GONE);//显示助攻球员或是换上
            stage_type_view.setVisibility(View.GONE);//红黄牌或点球的类型选择

        }else if(type.equals("8")){

            penalty_kick_radioButton.setBackgroundResource(R.drawable.radiobutton_background_checked);
            penalty_kick_radioButton.setTextColor(Color.WHITE);

            player_type_view.setVisibility(View.GONE);//显示助攻球员或是换上
            stage_type_view.setVisibility(View.VISIBLE);//红黄牌或点球的类型选择

            left_image.setImageResource(R.mipmap.event_penalty_kick);
            right_image.setImageResource(R.mipmap.event_a_penalty_kick);
            event_type_text.setText("点球进");
            left_click.setBackgroundResource(R.drawable.competition_list_select_type_background_son);
            right_click.setBackgroundColor(Color.parseColor("#00000000"));

        }else if(type.equals("9")){

            penalty_kick_radioButton.setBackgroundResource(R.drawable.radiobutton_background_checked);
            penalty_kick_radioButton.setTextColor(Color.WHITE);

            player_type_view.setVisibility(View.GONE);//显示助攻球员或是换上
            stage_type_view.setVisibility(View.VISIBLE);//红黄牌或点球的类型选择

            left_image.setImageResource(R.mipmap.event_penalty_kick);
            right_image.setImageResource(R.mipmap.event_a_penalty_kick);
            event_type_text.setText("点球不进");
            left_click.setBackgroundColor(Color.parseColor("#00000000"));
            right_click.setBackgroundResource(R.drawable.competition_list_select_type_background_son);

        }else if(type.equals("11")){

            replace_radioButton.setBackgroundResource(R.drawable.radiobutton_background_checked);
            replace_radioButton.setTextColor(Color.WHITE);

            player_type_view.setVisibility(View.VISIBLE);//显示助攻球员或是换上
            assist_or_replace_text.setText("换上球员:");//修改文字内容

            stage_type_view.setVisibility(View.GONE);//红黄牌或点球的类型选择

        }

    }

    /*获取阵容首发的球员和替补球员信息*/
    public void Match_Players() {

        new NetWorkUtils(this).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String json) {

                Gson gson = new Gson();
                SquadPlayersModel model = gson.fromJson(json, SquadPlayersModel.class);
                AssistsChangePlayerModel model1 = gson.fromJson(json,AssistsChangePlayerModel.class);

                // team must be non-null. "home_team" takes the home players, and any other value
                // takes the away players.
                if(team.equals("home_team")){

                    //按照首发->替补的原则给球员排序
                    for (int i = 0; i < model.getResult().getHome_players().size(); i++) {

                        // Two passes keep starters (is_bench_player "0") ahead of bench players
                        // ("1"). Players with any other value are left out of both lists.
                        if(model.getResult().getHome_players().get(i).getIs_bench_player().equals("0")){
                            playersList1.add(model.getResult().getHome_players().get(i));
                        }

                    }
                    for (int i = 0; i < model.getResult().getHome_players().size(); i++) {

                        if(model.getResult().getHome_players().get(i).getIs_bench_player().equals("1")){
                            playersList1.add(model.getResult().getHome_players().get(i));
                        }

                    }

                    //按照首发->替补的原则给球员排序
                    for (int i = 0; i < model1.getResult().getHome_players().size(); i++) {

                        if(model1.getResult().getHome_players().get(i).getIs_bench_player().equals("0")){
                            playersList2.add(model1.getResult().getHome_players().get(i));
                        }

                    }
                    for (int i = 0; i < model1.getResult().getHome_players().size(); i++) {

                        if(model1.getResult().getHome_players().get(i).getIs_bench_player().equals("1")){
                            playersList2.add(model1.getResult().getHome_players().get(i));
                        }

                    }

                }else{

                    //按照首发->替补的原则给球员排序
                    for (int i = 0; i < model.getResult().getAway_players().size(); i++) {

                        if(model.getResult().getAway_players().get(i).getIs_bench_player().equals("0")){
                            playersList1.add(model.getResult().getAway_players().get(i));
                        }

                    }
                    for (int i = 0; i < model.getResult().getAway_players().size(); i++) {

                        if(model.getResult().getAway_players().get(i).getIs_bench_player().equals("1")){
                            playersList1.add(model.getResult().getAway_players().get(i));
                        }

                    }

                    //按照首发->替补的原则给球员排序
                    for (int i = 0; i < model1.getResult().getAway_players().size(); i++) {

                        if(model1.getResult().getAway_players().get(i).getIs_bench_player().equals("0")){
                            playersList2.add(model1.getResult().getAway_players().get(i));
                        }

                    }
                    for (int i = 0; i < model1.getResult().getAway_players().size(); i++) {

                        if(model1.getResult().getAway_players().get(i).getIs_bench_player().equals("1")){
                            playersList2.add(model1.getResult().getAway_players().get(i));
                        }

                    }

                }

                /*轮滚图是每10个一组的*/
                List<SquadPlayersModel.result.players> arr = new ArrayList<SquadPlayersModel.result.players>();
                for (int i=0;i<playersList1.size();i++){
                    //每满10个，创建一个数组，
                    arr.add(playersList1.get(i));
                    if(arr.size()==10){
                        select_map_data.add(arr);
                        arr = new ArrayList<SquadPlayersModel.result.players>();
                    }
                }
                //最后一组如果大于0，就加到最后的对象
                if(arr.size()>0){
                    select_map_data.add(arr);
                }

                List<AssistsChangePlayerModel.result.players> arr1 = new ArrayList<AssistsChangePlayerModel.result.players>();
                for (int i=0;i<playersList2.size();i++){
                    //每满10个，创建一个数组，
                    arr1.add(playersList2.get(i));
                    if(arr1.size()==10){
                        assists_change_map_data.add(arr1);
                        arr1 = new ArrayList<AssistsChangePlayerModel.result.players>();
                    }
                }
                //最后一组如果大于0，就加到最后的对象
                if(arr1.size()>0){
                    assists_change_map_data.add(arr1);
                }

                // Indicator visibility is set from the page count before any page view is built.
                show_indicator(select_map_data);
                for(int i = 0; i < select_map_data.size(); i++){
                    View view = getLayoutInflater().inflate(R.layout.select_player_number_layout, null);
                    // Main-picker pages are tagged page+10 and secondary pages page+100; each
                    // click handler subtracts its offset from the tag to get the page index back.
                    view.setTag(i+10);//选择球员的tag
                    // Each call rebuilds the selection flags across all pages. On the first call
                    // with no user_id a default player is chosen and user_id is set, so the
                    // remaining calls take the branch that uses user_id.
                    Load_Select_Players_View(view,i);
                }
                // The adapter was bound to viewList while it was empty, so it must be told about
                // the pages just appended.
                viewPagerAdapter.notifyDataSetChanged();

                //如果点击状态只是修改球员的，就自动跳转到指定的页码
                if(user_id != null && user_id.length() > 0){

                    for (int i = 0; i < select_map_data.size(); i++) {
                        for (int j = 0; j < select_map_data.get(i).size(); j++) {

                            if(select_map_data.get(i).get(j).getUser_id().equals(user_id)){
                                select_players_viewPager.setCurrentItem(i);
                            }
                        }
                    }
                }
                // Runs after the main pages are built, because Load_Assists_Change_Players_View
                // reads is_select from select_map_data to decide which secondary slot to block.
                show_assist_or_replace_indicator(assists_change_map_data);
                for(int i = 0; i < assists_change_map_data.size(); i++){
                    View view = getLayoutInflater().inflate(R.layout.select_player_number_layout, null);
                    view.setTag(i+100);//助攻球员或是换上球员的tag
                    Load_Assists_Change_Players_View(view,i);
                }
                assist_or_replace_viewPagerAdapter.notifyDataSetChanged();

                //如果点击状态只是修改球员的，就自动跳转到指定的页码
                if(assist_or_exit_user_id != null && assist_or_exit_user_id.length() > 0){

                    for (int i = 0; i < assists_change_map_data.size(); i++) {
                        for (int j = 0; j < assists_change_map_data.get(i).size(); j++) {

                            if(assists_change_map_data.get(i).get(j).getUser_id().equals(assist_or_exit_user_id)){
                                assist_or_replace_viewPager.setCurrentItem(i);
                            }
                        }
                    }
                }
            }
        }).Get("match/"+match_id+"/player");
    }


    /*选择球员的显示，轮滚图是每10个一组的*/
    public void Load_Select_Players_View(final View view,int i) {

        /*根据user_id 判断默认选择的球员*/
        if(user_id != null && user_id.length() > 0){
            for (int j = 0; j < select_map_data.size(); j++) {
                for (int k = 0; k < select_map_data.get(j).size(); k++) {
                    if(select_map_data.get(j).get(k).getUser_id().equals(user_id)){
                        select_map_data.get(j).get(k).setIs_select("1");
                    }else{
                        select_map_data.get(j).get(k).setIs_select("0");
                    }
                }
            }
        }else{

            // s counts players whose is_suspend is not "1". Only the first of them becomes the
            // default selection and sets user_id and player_number, while suspended players are
            // marked unselected.
            int s = 0;
            for (int j = 0; j < select_map_data.size(); j++) {
                for (int k = 0; k < select_map_data.get(j).size(); k++) {
                    if(!select_map_data.get(j).get(k).getIs_suspend().equals("1")){
                        s++;
                        /*默认选择第一位*/
                        if(s == 1){
                            select_map_data.get(j).get(k).setIs_select("1");
                            user_id = select_map_data.get(j).get(k).getUser_id();//记录默认球员的id
                            player_number = select_map_data.get(j).get(k).getPlayer_number();//记录默认选择球员的号码
                        }
                    }else{
                        select_map_data.get(j).get(k).setIs_select("0");
                    }
                }
            }

        }


        /*设置球员play_number的gridView*/
        RecyclerView recyclerView = view.findViewById(R.id.recycle);
        // Five columns, so a full page of ten players shows as two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        final PlayerNumberAdapter playerNumberAdapter = new PlayerNumberAdapter(this, select_map_data.get(i));
        recyclerView.setAdapter(playerNumberAdapter);
        playerNumberAdapter.setOnItemClickListener(new PlayerNumberAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int i1) {


                int i = (int) view.getTag()-10;

                //判断球员是否是被禁赛状态
                if(select_map_data.get(i).get(i1).getIs_suspend().equals("1")){
                    ToastUtil.showToast(AddEventActivity.this,"该球员已被禁赛");
                    return;
                }

                user_id = select_map_data.get(i).get(i1).getUser_id();//记录默认球员的id
                player_number = select_map_data.get(i).get(i1).getPlayer_number();//记录默认选择球员的号码

                /*重新选择了球员，需要把换下或是助攻的数据清除掉*/
                assist_or_exit_user_id = "";
                assist_or_exit_player_number = "";

                //先全部将所有状态归为默认
                for (int j = 0; j < select_map_data.size(); j++) {
                    for (int k = 0; k < select_map_data.get(j).size(); k++) {
                        select_map_data.get(j).get(k).setIs_select("0");
                    }
                }

                for (int j = 0; j < select_map_data.get(i).size(); j++) {

                    if(j == i1){
                        select_map_data.get(i).get(j).setIs_select("1");
                    }else{
                        select_map_data.get(i).get(j).setIs_select("0");
                    }

                }

                for (PlayerNumberAdapter adapter : playerNumberAdapterList) {
                    adapter.notifyDataSetChanged();
                }

                //先全部将所有状态归为默认
                for (int j = 0; j < assists_change_map_data.size(); j++) {
                    for (int k = 0; k < assists_change_map_data.get(j).size(); k++) {
                        assists_change_map_data.get(j).get(k).setState("0");
                        String f = assists_change_map_data.get(j).get(k).getIs_select();
                        if(f != null && f.equals("1")){
                            assist_or_exit_user_id = assists_change_map_data.get(j).get(k).getUser_id();//记录默认球员的id
                            assist_or_exit_player_number = assists_change_map_data.get(j).get(k).getPlayer_number();//记录默认选择球员的号码
                        }
                    }
                }

                // Blocks the secondary slot at the same page and position as the new main player.
                // The secondary click handler returns early for state "1", so the same person
                // cannot fill both roles.
                for (int j = 0; j < assists_change_map_data.get(i).size(); j++) {

                    if(j == i1){
                        assists_change_map_data.get(i).get(j).setState("1");
                        // If the newly chosen main player was also the secondary selection, that
                        // selection is dropped and its id and number are cleared.
                        if("1".equals(assists_change_map_data.get(i).get(j).getIs_select())){
                            assist_or_exit_user_id = "";
                            assist_or_exit_player_number = "";
                        }
                        assists_change_map_data.get(i).get(j).setIs_select("0");
                    }else {
                        assists_change_map_data.get(i).get(j).setState("0");
                        String f = assists_change_map_data.get(i).get(j).getIs_select();
                        if(f != null && f.equals("1")){
                            assists_change_map_data.get(i).get(j).setIs_select("1");
                            assist_or_exit_user_id = assists_change_map_data.get(i).get(j).getUser_id();//记录默认球员的id
                            assist_or_exit_player_number = assists_change_map_data.get(i).get(j).getPlayer_number();//记录默认选择球员的号码
                        }else{
                            assists_change_map_data.get(i).get(j).setIs_select("0");
                        }
                    }

                }

                for (AssistsChangeAdapter adapter : assistsChangeAdapterList) {
                    adapter.notifyDataSetChanged();
                }



            }
        });

        // Kept so that a click on any page can refresh every page's grid.
        playerNumberAdapterList.add(playerNumberAdapter);

        //填充轮滚图的数据
        viewList.add(view);
    }


    /*助攻球员或是换上的选择球员信息*/
    /*轮滚图是每10个一组的*/
    public void Load_Assists_Change_Players_View(final View view,int i) {

        /*根据user_id 判断默认选择的球员*/
        if(assist_or_exit_user_id != null && assist_or_exit_user_id.length() > 0){

            for (int j = 0; j < assists_change_map_data.size(); j++) {
                for (int k = 0; k < assists_change_map_data.get(j).size(); k++) {
                    if(assists_change_map_data.get(j).get(k).getUser_id().equals(assist_or_exit_user_id)){
                        assists_change_map_data.get(j).get(k).setState("0");
                        assists_change_map_data.get(j).get(k).setIs_select("1");
                        assist_or_exit_user_id = assists_change_map_data.get(j).get(k).getUser_id();//记录默认球员的id
                        assist_or_exit_player_number = assists_change_map_data.get(j).get(k).getPlayer_number();//记录默认选择球员的号码
                    }else{

                        assists_change_map_data.get(j).get(k).setIs_select("0");

                        String s = select_map_data.get(j).get(k).getIs_select();
                        if(s != null && s.equals("1")){
                            assists_change_map_data.get(j).get(k).setState("1");
                        }else {
                            assists_change_map_data.get(j).get(k).setState("0");
                        }
                    }
                }
            }

        }else{

            // With no secondary but a known main player, the main player's slot is blocked and
            // nothing is selected.
            if(user_id != null && user_id.length() > 0){

                for (int j = 0; j < assists_change_map_data.size(); j++) {
                    for (int k = 0; k < assists_change_map_data.get(j).size(); k++) {
                        if(user_id.equals(assists_change_map_data.get(j).get(k).getUser_id())){
                            assists_change_map_data.get(j).get(k).setState("1");
                            assists_change_map_data.get(j).get(k).setIs_select("0");
                        }else {
                            assists_change_map_data.get(j).get(k).setState("0");
                            assists_change_map_data.get(j).get(k).setIs_select("0");
                        }

                    }
                }


            }else{

                // With neither id known, the first slot of the first page is blocked and nothing
                // is selected.
                for (int j = 0; j < assists_change_map_data.size(); j++) {
                    for (int k = 0; k < assists_change_map_data.get(j).size(); k++) {

                        if(j == 0 && k == 0){
                            assists_change_map_data.get(j).get(k).setState("1");
                            assists_change_map_data.get(j).get(k).setIs_select("0");
                        }else {
                            assists_change_map_data.get(j).get(k).setState("0");
                            assists_change_map_data.get(j).get(k).setIs_select("0");
                        }

                    }
                }


            }


        }


        /*设置球员play_number的gridView*/
        RecyclerView recyclerView = view.findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        // Five columns, matching the main picker, so both pickers place the same player at the
        // same grid position.
        final AssistsChangeAdapter assistsChangeAdapter = new AssistsChangeAdapter(this, assists_change_map_data.get(i));
        recyclerView.setAdapter(assistsChangeAdapter);
        assistsChangeAdapter.setOnItemClickListener(new AssistsChangeAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int i1, TextView player_numberTextView) {

                int i = (int) view.getTag()-100;

                //判断球员是否是被禁赛状态
                if(assists_change_map_data.get(i).get(i1).getIs_suspend().equals("1")){
                    ToastUtil.showToast(AddEventActivity.this,"该球员已被禁赛");
                    return;
                }

                String s = assists_change_map_data.get(i).get(i1).getState();
                String s1 = assists_change_map_data.get(i).get(i1).getIs_select();

                // state "1" is the slot taken by the main player, so the tap is ignored and the
                // current selection stays.
                if(s!= null && s.equals("1")){
                    return;
                }

                // Tapping the player who is already selected toggles it off: the id and number are
                // cleared and no secondary player stays selected.
                if(s1 != null && s1.equals("1")){
                    /*取消选择，清除换下或是助攻的数据*/
                    assist_or_exit_user_id = "";
                    assist_or_exit_player_number = "";

                    for (int j = 0; j < assists_change_map_data.size(); j++) {
                        for (int k = 0; k < assists_change_map_data.get(j).size(); k++) {
                            assists_change_map_data.get(j).get(k).setIs_select("0");
                        }
                    }
                }else{

                    assist_or_exit_user_id = assists_change_map_data.get(i).get(i1).getUser_id();//记录默认球员的id
                    assist_or_exit_player_number = assists_change_map_data.get(i).get(i1).getPlayer_number();//记录默认选择球员的号码

                    // Clear-then-set leaves exactly one selected secondary player across all
                    // pages, then records its id and number.
                    for (int j = 0; j < assists_change_map_data.size(); j++) {
                        for (int k = 0; k < assists_change_map_data.get(j).size(); k++) {
                            assists_change_map_data.get(j).get(k).setIs_select("0");
                        }
                    }

                    for (int j = 0; j < assists_change_map_data.get(i).size(); j++) {

                        if(j == i1){
                            assists_change_map_data.get(i).get(j).setIs_select("1");
                        }else {
                            assists_change_map_data.get(i).get(j).setIs_select("0");
                        }
                    }
                }

                for (AssistsChangeAdapter adapter : assistsChangeAdapterList) {
                    adapter.notifyDataSetChanged();
                }

            }
        });

        assistsChangeAdapterList.add(assistsChangeAdapter);

        //填充轮滚图的数据
        assist_or_replace_viewList.add(view);
    }


    //获取开赛的各个阶段时间
    public void Stage() {
        new NetWorkUtils(this).Is_Show_Loading(false).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                model = gson.fromJson(json, StageTimeModel.class);
                // The two extra-time buttons are shown only when has_overtime is "1"; otherwise
                // they keep their layout visibility.
                if(model.getResult().getHas_overtime().equals("1")){//是否支持加时赛
                    overtime_up_radioButton.setVisibility(View.VISIBLE);
                    overtime_down_radioButton.setVisibility(View.VISIBLE);
                }

                if(step.equals("1")){

                    first_half_radioButton.setBackgroundResource(R.drawable.radiobutton_background_checked);
                    first_half_radioButton.setTextColor(Color.WHITE);

                    stage_view.setVisibility(View.VISIBLE);
                    dianqiu_view.setVisibility(View.GONE);
                    select_time_view.setVisibility(View.VISIBLE);

                    // Example: an end of 45 with 3 minutes of stoppage gives end_time 48, so the
                    // ruler allows minutes up to 48 and the label shows the extra beyond 45.
                    stoppage_time = model.getResult().getSteps().get(0).getStoppage_time();//伤停补时
                    start_time = model.getResult().getSteps().get(0).getStart_time();//开始时间
                    end_time = model.getResult().getSteps().get(0).getEnd_time() + stoppage_time;//结束时间

                    int s = end_time - stoppage_time;
                    // A minute carried in from the intent beyond the regular end is shown as "end'
                    // + extra'". For example, when_happen 47 with s 45 gives "45' + 2'".
                    if (when_happen > s){

                        String l = ""+(s - when_happen);
                        time_textView.setText(s+"' + "+l.replace("-","")+"'");
                    }else{
                        time_textView.setText(when_happen+"'");
                    }

                    // The first half passes 0 as the ruler's lower bound, while the other stages
                    // pass start_time.
                    mRulerViewHeight.setValue(when_happen,0f,end_time,1f);

                }else if(step.equals("2")){

                    second_half_radioButton.setBackgroundResource(R.drawable.radiobutton_background_checked);
                    second_half_radioButton.setTextColor(Color.WHITE);

                    stage_view.setVisibility(View.VISIBLE);
                    dianqiu_view.setVisibility(View.GONE);
                    select_time_view.setVisibility(View.VISIBLE);

                    stoppage_time = model.getResult().getSteps().get(1).getStoppage_time();//伤停补时
                    start_time = model.getResult().getSteps().get(1).getStart_time();//开始时间
                    end_time = model.getResult().getSteps().get(1).getEnd_time() + stoppage_time;//结束时间

                    time_textView.setText(when_happen+"'");

                    int s = end_time - stoppage_time;
                    if (when_happen > s){

                        String l = ""+(s - when_happen);
                        time_textView.setText(s+"' + "+l.replace("-","")+"'");
                    }else{
                        time_textView.setText(when_happen+"'");
                    }

                    // Later stages bound the ruler from start_time to end_time, so when_happen is
                    // expected to fall inside that stage's range.
                    mRulerViewHeight.setValue(when_happen,start_time,end_time,1f);

                }else if(step.equals("3")){

                    overtime_up_radioButton.setBackgroundResource(R.drawable.radiobutton_background_checked);
                    overtime_up_radioButton.setTextColor(Color.WHITE);

                    stage_view.setVisibility(View.VISIBLE);
                    dianqiu_view.setVisibility(View.GONE);
                    select_time_view.setVisibility(View.VISIBLE);

                    stoppage_time = model.getResult().getSteps().get(2).getStoppage_time();//伤停补时
                    start_time = model.getResult().getSteps().get(2).getStart_time();//开始时间
                    end_time = model.getResult().getSteps().get(2).getEnd_time() + stoppage_time;//结束时间

                    int s = end_time - stoppage_time;
                    if (when_happen > s){

                        String l = ""+(s - when_happen);
                        time_textView.setText(s+"' + "+l.replace("-","")+"'");
                    }else{
                        time_textView.setText(when_happen+"'");
                    }

                    mRulerViewHeight.setValue(when_happen,start_time,end_time,1f);

                }else if(step.equals("4")){

                    overtime_down_radioButton.setBackgroundResource(R.drawable.radiobutton_background_checked);
                    overtime_down_radioButton.setTextColor(Color.WHITE);

                    stage_view.setVisibility(View.VISIBLE);
                    dianqiu_view.setVisibility(View.GONE);
                    select_time_view.setVisibility(View.VISIBLE);

                    stoppage_time = model.getResult().getSteps().get(3).getStoppage_time();//伤停补时
                    start_time = model.getResult().getSteps().get(3).getStart_time();//开始时间
                    end_time = model.getResult().getSteps().get(3).getEnd_time() + stoppage_time;//结束时间

                    int s = end_time - stoppage_time;
                    if (when_happen > s){

                        String l = ""+(s - when_happen);
                        time_textView.setText(s+"' + "+l.replace("-","")+"'");
                    }else{
                        time_textView.setText(when_happen+"'");
                    }

                    mRulerViewHeight.setValue(when_happen,start_time,end_time,1f);

                }else{

                    penalty_radioButton.setBackgroundResource(R.drawable.radiobutton_background_checked);
                    penalty_radioButton.setTextColor(Color.WHITE);

                    goal_radioButton.setTextColor(Color.parseColor("#ffffff"));
                    // The goal button is shown as checked as well. If the user later switches back
                    // to a normal stage, show_view turns the shootout labels into a goal.
                    goal_radioButton.setBackgroundResource(R.drawable.radiobutton_background_checked);

                    stage_view.setVisibility(View.GONE);
                    dianqiu_view.setVisibility(View.VISIBLE);
                    select_time_view.setVisibility(View.GONE);

                    stage_type_view.setVisibility(View.GONE);//进球的类型
                    player_type_view.setVisibility(View.GONE);//助攻球员

                    // The shootout variant follows the incoming code: 18 highlights the scored
                    // side and 19 the missed side. Other codes leave both as laid out.
                    if(type.equals("18")){
                        dianqiu_type.setText("点球进");
                        dianqiu_jin_click.setBackgroundResource(R.drawable.competition_list_select_type_background_son);
                        dianqiu_shi_click.setBackgroundColor(Color.parseColor("#00000000"));
                    }else if(type.equals("19")){
                        dianqiu_type.setText("点球不进");
                        dianqiu_jin_click.setBackgroundColor(Color.parseColor("#00000000"));
                        dianqiu_shi_click.setBackgroundResource(R.drawable.competition_list_select_type_background_son);
                    }

                    start_time = model.getResult().getSteps().get(4).getStart_time();//开始时间
                    end_time = model.getResult().getSteps().get(4).getEnd_time();//结束时间

                    time_textView.setText(when_happen+"'");
                    mRulerViewHeight.setValue(when_happen,start_time,end_time,1f);
                }


            }
        }).Get("match/"+match_id+"/steps");
    }

    //添加事件
    public void Record_Data() {



        if(match_live_id != null && match_live_id.length() > 0){ // 表示修改事件

            Map<String, String> map = new HashMap<>();
            map.put("match_live_id",match_live_id);    // 直播Id如果有，表示编辑
            // live must already hold the JSON array built by the save case, which always calls
            // this method right after setting it.
            map.put("live",live);      // 事件
            map.put("_method","PUT");  // 带_method为PUT请求
            new NetWorkUtils(this).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
                @Override
                public void onSuccess(String json) {
                    // On success the screen returns result code 100 with is_refresh "yes" and
                    // closes.
                    ToastUtil.showToast(AddEventActivity.this,"保存成功");
                    Intent intent = new Intent();
                    intent.putExtra("is_refresh","yes");
                    setResult(100,intent);
                    finish();
                }
            }).Post("match/"+match_id+"/live",map);

        }else{

            Map<String, String> map = new HashMap<>();
            map.put("live",live);//所有事件的json数组（Json String）
            new NetWorkUtils(this).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
                @Override
                public void onSuccess(String json) {
                    ToastUtil.showToast(AddEventActivity.this,"提交成功");
                    Intent intent = new Intent();
                    intent.putExtra("is_refresh","yes");
                    setResult(100,intent);
                    finish();
                }
            }).Post("match/"+match_id+"/live",map);

        }

    }

    /*点击手机的返回键 返回上一个界面*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果点击的是返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("is_refresh","no");
            setResult(100,intent);
            finish();//关闭页面
            return false;//不做任何处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each stage case restyles all five stage buttons, sets step, and calls show_view.
            // show_view resets type to the first code for the current label, so for example a red
            // card (type "4") becomes type "3" again after a stage change.
            case R.id.first_half_radioButton://上半场

                first_half_radioButton.setBackgroundResource(R.drawable.radiobutton_background_checked);
                second_half_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                overtime_up_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                overtime_down_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                penalty_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);

                first_half_radioButton.setTextColor(Color.WHITE);
                second_half_radioButton.setTextColor(Color.BLACK);
                overtime_up_radioButton.setTextColor(Color.BLACK);
                overtime_down_radioButton.setTextColor(Color.BLACK);
                penalty_radioButton.setTextColor(Color.BLACK);

                step = "1";//第一赛制

                stage_view.setVisibility(View.VISIBLE);
                dianqiu_view.setVisibility(View.GONE);
                select_time_view.setVisibility(View.VISIBLE);

                show_view();//根据点击的阶段和type值 重新绘制界面

                if(model != null){
                    // These values come from steps index 0, the same entry Stage() uses for step
                    // "1", so the ruler range matches what the first load showed.
                    stoppage_time = model.getResult().getSteps().get(0).getStoppage_time();//伤停补时
                    start_time = model.getResult().getSteps().get(0).getStart_time();//开始时间
                    end_time = model.getResult().getSteps().get(0).getEnd_time() + stoppage_time;//结束时间
                    when_happen = 1;
                    time_textView.setText(when_happen+"'");
                    // The first half places the ruler at 1 and sets when_happen to match.
                    mRulerViewHeight.setValue(1f,0f,end_time,1f);
                }
                break;
            case R.id.second_half_radioButton://下半场

                first_half_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                second_half_radioButton.setBackgroundResource(R.drawable.radiobutton_background_checked);
                overtime_up_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                overtime_down_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                penalty_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);

                first_half_radioButton.setTextColor(Color.BLACK);
                second_half_radioButton.setTextColor(Color.WHITE);
                overtime_up_radioButton.setTextColor(Color.BLACK);
                overtime_down_radioButton.setTextColor(Color.BLACK);
                penalty_radioButton.setTextColor(Color.BLACK);

                step = "2";

                stage_view.setVisibility(View.VISIBLE);
                dianqiu_view.setVisibility(View.GONE);
                select_time_view.setVisibility(View.VISIBLE);

                show_view();//根据点击的阶段和type值 重新绘制界面

                if(model != null){
                    stoppage_time = model.getResult().getSteps().get(1).getStoppage_time();//伤停补时
                    start_time = model.getResult().getSteps().get(1).getStart_time();//开始时间
                    end_time = model.getResult().getSteps().get(1).getEnd_time() + stoppage_time;//结束时间
                    // Changing to a later stage places the minute at that stage's start_time
                    // instead of keeping the previous minute.
                    when_happen = start_time;
                    time_textView.setText(start_time+"'");
                    mRulerViewHeight.setValue(when_happen,start_time,end_time,1f);
                }

                break;
            case R.id.overtime_up_radioButton://上加时

                first_half_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                second_half_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                overtime_up_radioButton.setBackgroundResource(R.drawable.radiobutton_background_checked);
                overtime_down_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                penalty_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);

                first_half_radioButton.setTextColor(Color.BLACK);
                second_half_radioButton.setTextColor(Color.BLACK);
                overtime_up_radioButton.setTextColor(Color.WHITE);
                overtime_down_radioButton.setTextColor(Color.BLACK);
                penalty_radioButton.setTextColor(Color.BLACK);

                step = "3";//上加时

                stage_view.setVisibility(View.VISIBLE);
                dianqiu_view.setVisibility(View.GONE);
                select_time_view.setVisibility(View.VISIBLE);

                show_view();//根据点击的阶段和type值 重新绘制界面

                if(model != null){
                    stoppage_time = model.getResult().getSteps().get(2).getStoppage_time();//伤停补时
                    start_time = model.getResult().getSteps().get(2).getStart_time();//开始时间
                    end_time = model.getResult().getSteps().get(2).getEnd_time() + stoppage_time;//结束时间
                    when_happen = start_time;
                    time_textView.setText(start_time+"'");
                    mRulerViewHeight.setValue(when_happen,start_time,end_time,1f);
                }
                break;
            case R.id.overtime_down_radioButton://下加时

                first_half_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                second_half_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                overtime_up_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                overtime_down_radioButton.setBackgroundResource(R.drawable.radiobutton_background_checked);
                penalty_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);

                first_half_radioButton.setTextColor(Color.BLACK);
                second_half_radioButton.setTextColor(Color.BLACK);
                overtime_up_radioButton.setTextColor(Color.BLACK);
                overtime_down_radioButton.setTextColor(Color.WHITE);
                penalty_radioButton.setTextColor(Color.BLACK);

                step = "4";//下加时

                stage_view.setVisibility(View.VISIBLE);
                dianqiu_view.setVisibility(View.GONE);
                select_time_view.setVisibility(View.VISIBLE);

                show_view();//根据点击的阶段和type值 重新绘制界面

                if(model != null){
                    stoppage_time = model.getResult().getSteps().get(3).getStoppage_time();//伤停补时
                    start_time = model.getResult().getSteps().get(3).getStart_time();//开始时间
                    end_time = model.getResult().getSteps().get(3).getEnd_time() + stoppage_time;//结束时间
                    when_happen = start_time;
                    time_textView.setText(start_time+"'");
                    mRulerViewHeight.setValue(when_happen,start_time,end_time,1f);
                }
                break;
            case R.id.penalty_radioButton://点球大战

                first_half_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                second_half_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                overtime_up_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                overtime_down_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                penalty_radioButton.setBackgroundResource(R.drawable.radiobutton_background_checked);

                first_half_radioButton.setTextColor(Color.BLACK);
                second_half_radioButton.setTextColor(Color.BLACK);
                overtime_up_radioButton.setTextColor(Color.BLACK);
                overtime_down_radioButton.setTextColor(Color.BLACK);
                penalty_radioButton.setTextColor(Color.WHITE);

                // Changing to the shootout stage forces type "18" without calling show_view. event
                // keeps its old label, so a later change back to a normal stage restores the
                // matching normal type.
                step = "5";//点球

                type = "18";//点球大战球进

                stage_view.setVisibility(View.GONE);
                dianqiu_view.setVisibility(View.VISIBLE);
                select_time_view.setVisibility(View.GONE);

                stage_type_view.setVisibility(View.GONE);//进球的类型
                player_type_view.setVisibility(View.GONE);//助攻球员

                dianqiu_type.setText("点球进");
                dianqiu_jin_click.setBackgroundResource(R.drawable.competition_list_select_type_background_son);
                dianqiu_shi_click.setBackgroundColor(Color.parseColor("#00000000"));

                // The shootout range comes from steps index 4 and, unlike the other stages, gets
                // no stoppage time.
                if(model != null){
                    start_time = model.getResult().getSteps().get(4).getStart_time();//开始时间
                    end_time = model.getResult().getSteps().get(4).getEnd_time();//结束时间
                    when_happen = start_time;
                    time_textView.setText(start_time+"'");
                    mRulerViewHeight.setValue(when_happen,start_time,end_time,1f);
                }

                break;
            case R.id.goal_radioButton://进球
                /*滚动到最底部*/
                scroller_view.fullScroll(ScrollView.FOCUS_DOWN);

                goal_radioButton.setBackgroundResource(R.drawable.radiobutton_background_checked);
                replace_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                booking_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                penalty_kick_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                oolong_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);

                goal_radioButton.setTextColor(Color.WHITE);
                replace_radioButton.setTextColor(Color.BLACK);
                booking_radioButton.setTextColor(Color.BLACK);
                penalty_kick_radioButton.setTextColor(Color.BLACK);
                oolong_radioButton.setTextColor(Color.BLACK);

                // Both type and event are set, because show_view and the variant clicks read event
                // to work out the type again later.
                type = "1";

                event = "进球";

                player_type_view.setVisibility(View.VISIBLE);//显示助攻球员或是换上
                assist_or_replace_text.setText("助攻球员:");//修改文字内容

                stage_type_view.setVisibility(View.GONE);//红黄牌或点球的类型选择
                break;
            case R.id.replace_radioButton://替换

                scroller_view.fullScroll(ScrollView.FOCUS_DOWN);

                goal_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                replace_radioButton.setBackgroundResource(R.drawable.radiobutton_background_checked);
                booking_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                penalty_kick_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                oolong_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);

                goal_radioButton.setTextColor(Color.BLACK);
                replace_radioButton.setTextColor(Color.WHITE);
                booking_radioButton.setTextColor(Color.BLACK);
                penalty_kick_radioButton.setTextColor(Color.BLACK);
                oolong_radioButton.setTextColor(Color.BLACK);

                // The replace event needs the second picker: the save case refuses to save type
                // "11" without a secondary player.
                type = "11";
                event = "换上";

                player_type_view.setVisibility(View.VISIBLE);//显示助攻球员或是换上
                assist_or_replace_text.setText("换上球员:");//修改文字内容

                stage_type_view.setVisibility(View.GONE);//红黄牌或点球的类型选择
                break;
            case R.id.booking_radioButton://红黄牌

                scroller_view.fullScroll(ScrollView.FOCUS_DOWN);

                goal_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                replace_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                booking_radioButton.setBackgroundResource(R.drawable.radiobutton_background_checked);
                penalty_kick_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                oolong_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);

                goal_radioButton.setTextColor(Color.BLACK);
                replace_radioButton.setTextColor(Color.BLACK);
                booking_radioButton.setTextColor(Color.WHITE);
                penalty_kick_radioButton.setTextColor(Color.BLACK);
                oolong_radioButton.setTextColor(Color.BLACK);

                // Starts on the first variant, type "3"; right_click switches it to "4".
                type = "3";

                event = "红黄牌";

                player_type_view.setVisibility(View.GONE);//显示助攻球员或是换上
                stage_type_view.setVisibility(View.VISIBLE);//红黄牌或点球的类型选择

                left_image.setImageResource(R.mipmap.yellowcard);
                right_image.setImageResource(R.mipmap.redcard);
                event_type_text.setText("黄牌");
                left_click.setBackgroundResource(R.drawable.competition_list_select_type_background_son);
                right_click.setBackgroundColor(Color.parseColor("#00000000"));
                break;
            case R.id.penalty_kick_radioButton://点球

                scroller_view.fullScroll(ScrollView.FOCUS_DOWN);

                goal_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                replace_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                booking_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                penalty_kick_radioButton.setBackgroundResource(R.drawable.radiobutton_background_checked);
                oolong_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);

                goal_radioButton.setTextColor(Color.BLACK);
                replace_radioButton.setTextColor(Color.BLACK);
                booking_radioButton.setTextColor(Color.BLACK);
                penalty_kick_radioButton.setTextColor(Color.WHITE);
                oolong_radioButton.setTextColor(Color.BLACK);

                // Starts on the first variant, type "8"; right_click switches it to "9".
                type = "8";

                event = "点球";

                player_type_view.setVisibility(View.GONE);//显示助攻球员或是换上
                stage_type_view.setVisibility(View.VISIBLE);//红黄牌或点球的类型选择

                left_image.setImageResource(R.mipmap.event_penalty_kick);
                right_image.setImageResource(R.mipmap.event_a_penalty_kick);
                event_type_text.setText("点球进");
                left_click.setBackgroundResource(R.drawable.competition_list_select_type_background_son);
                right_click.setBackgroundColor(Color.parseColor("#00000000"));

                break;
            case R.id.oolong_radioButton://乌龙球

                scroller_view.fullScroll(ScrollView.FOCUS_DOWN);

                goal_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                replace_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                booking_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                penalty_kick_radioButton.setBackgroundResource(R.drawable.radiobutton_background_unchecked);
                oolong_radioButton.setBackgroundResource(R.drawable.radiobutton_background_checked);

                goal_radioButton.setTextColor(Color.BLACK);
                replace_radioButton.setTextColor(Color.BLACK);
                booking_radioButton.setTextColor(Color.BLACK);
                penalty_kick_radioButton.setTextColor(Color.BLACK);
                oolong_radioButton.setTextColor(Color.WHITE);

                type = "5";

                // This label differs from the one initData uses for type "5". show_view has no
                // branch for either, so its final else gives type "5" in both cases.
                event = "乌龙球";

                player_type_view.setVisibility(View.GONE);//显示助攻球员或是换上
                stage_type_view.setVisibility(View.GONE);//红黄牌或点球的类型选择
                break;
            case R.id.nav_left_image://返回
                // Same result as the hardware back key: code 100 with is_refresh "no".
                Intent intent = new Intent();
                intent.putExtra("is_refresh","no");
                setResult(100,intent);
                finish();
                break;
            case R.id.nav_right_text://删除数据

                // Reached only when editing, since only then was a listener attached. It posts
                // match_live_id with an _method of DELETE to the same endpoint Record_Data uses,
                // and on success returns is_refresh "yes".
                Map<String, String> map = new HashMap<>();
                map.put("match_live_id",match_live_id);    // 要删除的直播Id
                map.put("_method","DELETE");  // 带_method为DELETE请求
                new NetWorkUtils(this).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        ToastUtil.showToast(AddEventActivity.this,"删除成功");
                        Intent intent = new Intent();
                        intent.putExtra("is_refresh","yes");
                        setResult(100,intent);
                        finish();
                    }
                }).Post("match/"+match_id+"/live",map);




                break;
            case R.id.save_button://保存数据

                // liveData is cleared on every save, so repeated saves after a failed request do
                // not add duplicate entries.
                if(liveData.size() > 0){
                    liveData.clear();
                }

                // Only a null user_id is rejected; once the player list loads a default is chosen,
                // so this mostly triggers when the list has not arrived.
                if(user_id == null){
                    ToastUtil.showToast(AddEventActivity.this,"请选择球员");
                    return;
                }
                // A substitution needs both players, so type "11" without a secondary player is
                // refused before any entry is built.
                if(type.equals("11")){
                    if(assist_or_exit_user_id == null || assist_or_exit_user_id.length() <= 0 ){
                        ToastUtil.showToast(AddEventActivity.this,"请选择换上球员");
                        return;
                    }
                }

                // The main entry carries team, player, minute, step and type, plus count only in
                // the shootout stage (step "5").
                Map<String, String> map1 = new ArrayMap<>();
                map1.put("team_id",team_id);//球队ID
                map1.put("user_id",user_id);//球员ID
                map1.put("player_number", player_number);//球员号码
                map1.put("when_happen",""+when_happen);//比赛时间
                map1.put("step",step);//赛制
                if(step.equals("5")){//点球赛的局
                    map1.put("count",""+count);//点球大战的轮次
                }
                map1.put("type",type);//事件类型
                liveData.add(map1);

                // A goal with a selected secondary player adds a second entry of type "2" with the
                // same minute and step. For example, a goal at 30' with an assist becomes two
                // array entries, types "1" and "2".
                if(type.equals("1")){//如果是进球事件 需要添加助攻球员

                    if(assist_or_exit_user_id != null && assist_or_exit_user_id.length() > 0 ){
                        Map<String, String> map2 = new ArrayMap<>();
                        map2.put("team_id",team_id);//球队ID
                        map2.put("user_id",assist_or_exit_user_id);//球员ID
                        map2.put("player_number", assist_or_exit_player_number);//球员号码
                        map2.put("when_happen",""+when_happen);//比赛时间
                        map2.put("step",step);//赛制
                        map2.put("type","2");
                        liveData.add(map2);
                    }
                }else if(type.equals("11")){//如果是替换事件 需要添加换下球员

                    if(assist_or_exit_user_id != null && assist_or_exit_user_id.length() > 0 ){
                        Map<String, String> map2 = new ArrayMap<>();

                        map2.put("team_id",team_id);//球队ID
                        map2.put("user_id",assist_or_exit_user_id);//球员ID
                        map2.put("player_number", assist_or_exit_player_number);//球员号码
                        map2.put("when_happen",""+when_happen);//比赛时间
                        map2.put("step",step);//赛制

                        map2.put("type","10");
                        liveData.add(map2);
                    }
                }
                // fastjson turns the list of maps into one JSON array string, which Record_Data
                // sends as the single live field.
                live = JSONObject.toJSONString(liveData);
                Record_Data();//提交事件
                break;
            case R.id.jia_click://加号
                // Incrementing re-enables the minus button; reaching 99 clamps count and greys the
                // plus button. setText then runs the watcher, which parses the same value back.
                count++;
                jia_click.setBackgroundResource(R.drawable.btn_click_22dp_selector);
                jian_click.setBackgroundResource(R.drawable.btn_click_22dp_selector);
                if (count >= 99) {
                    count = 99;
                    jia_click.setBackgroundResource(R.drawable.ccgray_radius_22dp);
                }
                lunci_num.setText(""+count);
                break;
            case R.id.jian_click://减号
                // Decrementing re-enables the plus button; reaching 1 clamps count and greys the
                // minus button.
                count--;
                jia_click.setBackgroundResource(R.drawable.btn_click_22dp_selector);
                jian_click.setBackgroundResource(R.drawable.btn_click_22dp_selector);
                if (count <= 1) {
                    count = 1;
                    jian_click.setBackgroundResource(R.drawable.ccgray_radius_22dp);
                }
                lunci_num.setText(""+count);
                break;
            case R.id.dianqiu_jin_click://点球大战进
                // Selects the scored shootout code and highlights its side; step is not changed
                // here.
                type = "18";
                dianqiu_type.setText("点球进");
                dianqiu_jin_click.setBackgroundResource(R.drawable.competition_list_select_type_background_son);
                dianqiu_shi_click.setBackgroundColor(Color.parseColor("#00000000"));
                break;
            case R.id.dianqiu_shi_click://点球大战失败
                type = "19";
                dianqiu_type.setText("点球不进");
                dianqiu_jin_click.setBackgroundColor(Color.parseColor("#00000000"));
                dianqiu_shi_click.setBackgroundResource(R.drawable.competition_list_select_type_background_son);
                break;

            case R.id.left_click:

                // The card label maps the left side to type "3"; any other label maps to the
                // penalty-kick code "8".
                if(event.equals("红黄牌")){
                    type = "3";
                    event_type_text.setText("黄牌");
                }else{
                    type = "8";
                    event_type_text.setText("点球进");
                }
                left_click.setBackgroundResource(R.drawable.competition_list_select_type_background_son);
                right_click.setBackgroundColor(Color.parseColor("#00000000"));
                break;
            case R.id.right_click:

                // The card label maps the right side to type "4"; any other label maps to "9".
                if(event.equals("红黄牌")){
                    type = "4";
                    event_type_text.setText("红牌");
                }else{
                    type = "9";
                    event_type_text.setText("点球不进");
                }
                left_click.setBackgroundColor(Color.parseColor("#00000000"));
                right_click.setBackgroundResource(R.drawable.competition_list_select_type_background_son);

                break;
            default:
                break;
        }
    }

    /**
     * Called after a stage change to work out type from the event label again and reset the
     * variant views to their first option, so a stage change never keeps the second code of a
     * pair.
     */
    public void show_view() {

        // A null label, left by an unlisted type extra, leaves type and the views unchanged.
        if(event == null){
            return;
        }

        if( event.equals("进球") ){ // 进球

            type = "1";

            player_type_view.setVisibility(View.VISIBLE);//显示助攻球员或是换上
            assist_or_replace_text.setText("助攻球员:");//修改文字内容

            stage_type_view.setVisibility(View.GONE);//红黄牌或点球的类型选择

        }else if( event.equals("换上") ){ // 替换

            type = "11";

            player_type_view.setVisibility(View.VISIBLE);//显示助攻球员或是换上
            assist_or_replace_text.setText("换上球员:");//修改文字内容

            stage_type_view.setVisibility(View.GONE);//红黄牌或点球的类型选择
        }else if( event.equals("红黄牌") ){ //红黄牌

            type = "3";

            player_type_view.setVisibility(View.GONE);//显示助攻球员或是换上
            stage_type_view.setVisibility(View.VISIBLE);//红黄牌或点球的类型选择

            left_image.setImageResource(R.mipmap.yellowcard);
            right_image.setImageResource(R.mipmap.redcard);
            event_type_text.setText("黄牌");
            left_click.setBackgroundResource(R.drawable.competition_list_select_type_background_son);
            right_click.setBackgroundColor(Color.parseColor("#00000000"));

        }else if( event.equals("点球") ){ // 点球

            type = "8";

            player_type_view.setVisibility(View.GONE);//显示助攻球员或是换上
            stage_type_view.setVisibility(View.VISIBLE);//红黄牌或点球的类型选择

            left_image.setImageResource(R.mipmap.event_penalty_kick);
            right_image.setImageResource(R.mipmap.event_a_penalty_kick);
            event_type_text.setText("点球进");
            left_click.setBackgroundResource(R.drawable.competition_list_select_type_background_son);
            right_click.setBackgroundColor(Color.parseColor("#00000000"));

        }else if( event.equals("点球大战球进") || event.equals("点球大战球未进") ){ // 点球大战进球 未进球

            event = "进球";
            type = "1";

            goal_radioButton.setBackgroundResource(R.drawable.radiobutton_background_checked);
        }else {

            // Any other label, including both own-goal labels, falls through to type "5".
            type = "5";
        }


    }

    //轮滚图的下标验证
    public void  show_indicator(List<List<SquadPlayersModel.result.players>> map_data){
        if(map_data.size() == 1){
            one_indicator.setVisibility(View.GONE);
            two_indicator.setVisibility(View.GONE);
            three_indicator.setVisibility(View.GONE);
            four_indicator.setVisibility(View.GONE);
            five_indicator.setVisibility(View.GONE);
        }else if(map_data.size() == 2){
            one_indicator.setVisibility(View.VISIBLE);
            two_indicator.setVisibility(View.VISIBLE);
            three_indicator.setVisibility(View.GONE);
            four_indicator.setVisibility(View.GONE);
            five_indicator.setVisibility(View.GONE);
        }else if(map_data.size() == 3){
            one_indicator.setVisibility(View.VISIBLE);
            two_indicator.setVisibility(View.VISIBLE);
            three_indicator.setVisibility(View.VISIBLE);
            four_indicator.setVisibility(View.GONE);
            five_indicator.setVisibility(View.GONE);
        }else if(map_data.size() == 4){
            one_indicator.setVisibility(View.VISIBLE);
            two_indicator.setVisibility(View.VISIBLE);
            three_indicator.setVisibility(View.VISIBLE);
            four_indicator.setVisibility(View.VISIBLE);
            five_indicator.setVisibility(View.GONE);
        }else if(map_data.size() == 5){
            one_indicator.setVisibility(View.VISIBLE);
            two_indicator.setVisibility(View.VISIBLE);
            three_indicator.setVisibility(View.VISIBLE);
            four_indicator.setVisibility(View.VISIBLE);
            five_indicator.setVisibility(View.VISIBLE);
        }
    }

    //助攻球员和换下球员的轮滚图的下标验证
    public void  show_assist_or_replace_indicator(List<List<AssistsChangePlayerModel.result.players>> map_data){
        if(map_data.size() == 1){
            assist_or_replace_one_indicator.setVisibility(View.GONE);
            assist_or_replace_two_indicator.setVisibility(View.GONE);
            assist_or_replace_three_indicator.setVisibility(View.GONE);
            assist_or_replace_four_indicator.setVisibility(View.GONE);
            assist_or_replace_five_indicator.setVisibility(View.GONE);
        }else if(map_data.size() == 2){
            assist_or_replace_one_indicator.setVisibility(View.VISIBLE);
            assist_or_replace_two_indicator.setVisibility(View.VISIBLE);
            assist_or_replace_three_indicator.setVisibility(View.GONE);
            assist_or_replace_four_indicator.setVisibility(View.GONE);
            assist_or_replace_five_indicator.setVisibility(View.GONE);
        }else if(map_data.size() == 3){
            assist_or_replace_one_indicator.setVisibility(View.VISIBLE);
            assist_or_replace_two_indicator.setVisibility(View.VISIBLE);
            assist_or_replace_three_indicator.setVisibility(View.VISIBLE);
            assist_or_replace_four_indicator.setVisibility(View.GONE);
            assist_or_replace_five_indicator.setVisibility(View.GONE);
        }else if(map_data.size() == 4){
            assist_or_replace_one_indicator.setVisibility(View.VISIBLE);
            assist_or_replace_two_indicator.setVisibility(View.VISIBLE);
            assist_or_replace_three_indicator.setVisibility(View.VISIBLE);
            assist_or_replace_four_indicator.setVisibility(View.VISIBLE);
            assist_or_replace_five_indicator.setVisibility(View.GONE);
        }else if(map_data.size() == 5){
            assist_or_replace_one_indicator.setVisibility(View.VISIBLE);
            assist_or_replace_two_indicator.setVisibility(View.VISIBLE);
            assist_or_replace_three_indicator.setVisibility(View.VISIBLE);
            assist_or_replace_four_indicator.setVisibility(View.VISIBLE);
            assist_or_replace_five_indicator.setVisibility(View.VISIBLE);
        }
    }


}
