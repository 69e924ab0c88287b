/*
 * Lets the user pick a formation for a team in a match, place and rearrange that team's players on
 * a pitch, and submit the layout back to the server. On creation it reads the match and team ids
 * from the intent and fetches the formation options. It then fetches the player positions for the
 * current formation and draws one view per player, placed from percentages scaled to the pitch
 * size. Tapping two players in turn swaps their identities while keeping the two spots.
 * Long-pressing a player starts a drag, and dropping it on the pitch turns the drop point back
 * into percentages. The `players` list is the shared state: every redraw, swap, drop and submit
 * reads or rewrites it.
 */
package com.calvotro.qingdaofootball.match.competition.activity;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.match.competition.model.LineupPlayersModel;
import com.calvotro.qingdaofootball.match.competition.model.SquadModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.CircleImageView;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 球员位置设置
 */

public class InitialFormationActivity extends BaseActivity implements View.OnClickListener, View.OnDragListener {
    ImageView nav_left_image;
    String match_id;
    TextView send_button;
    LinearLayout horizontalScrollView_linearLayout;
    RelativeLayout squad_background;
    String team_id;
    /**
     * Formation options response; `lineup` reads its names by index, so it is only valid after the
     * options request in `Squad` succeeds.
     */
    SquadModel model;
    RelativeLayout red_background;
    RelativeLayout green_background;
    RelativeLayout blue_background;
    View transparent_background;

    /**
     * Current players in on-screen order. Each player view's tag is its index here plus 10, and
     * swaps, drops and submit all find their entry through that tag.
     */
    List<LineupPlayersModel.ResultBean.PlayerBean> players = new ArrayList<>();
    /**
     * Formation chips, in the order they were added, so a chip click can reset all of them to the
     * unselected style.
     */
    List<TextView> textViewList = new ArrayList<>();

    /**
     * Pixel size of the pitch view, read when each players response arrives and used to convert
     * between percentages and pixels in both directions.
     */
    int height;
    int width;
    /**
     * Name of the selected formation. Two of the names switch the pitch to a two-band layout in
     * the colouring and drag-highlight code.
     */
    String lineup;

    /**
     * Per-player widget fields. They are overwritten on every `LoadSquadPlayers` call, so they
     * only refer to the player view being built at that moment.
     */
    RelativeLayout loading_view;
    View circle_border_color;
    View big_circle_border_color;
    CircleImageView player_image;
    RelativeLayout change_logo_view;
    TextView player_name;
    TextView player_number_textView;

    /**
     * Subviews of every drawn player, collected so a tap can show or hide the selection marks on
     * all players by comparing view tags.
     */
    List<RelativeLayout> change_logo_list = new ArrayList<>();
    List<View> circle_border_color_list = new ArrayList<>();
    List<View> big_circle_border_color_list = new ArrayList<>();
    List<RelativeLayout> loading_view_list = new ArrayList<>();
    TextView fw_textview;
    TextView mf_textview;
    TextView df_textview;
    /**
     * Tag (index plus 10) of the player picked by the first tap of a swap. It is read by the
     * second tap.
     */
    int first_click;
    /**
     * True when the next player tap starts a new selection and false when it completes a swap.
     * Each tap flips it, and dragging is only allowed while it is true.
     */
    boolean is_change = true;
    /**
     * JSON array text of the player positions. The submit button builds it just before calling
     * `Players_Lineup`, which sends it.
     */
    String location;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lineup_setting_layout);

        // The ids must be read before `Squad` runs, because both requests build their URLs and
        // parameters from them.
        initData();

        findViewById();
        // Called after the views are bound because the response callbacks write to the pitch, chip
        // strip and band views.
        Squad();
    }

    /**
     * Reads `match_id` and `team_id` from the launching intent. Either is null if the extra was
     * not supplied.
     */
    private void initData() {
        Intent intent = getIntent();
        match_id = intent.getStringExtra("match_id");
        team_id = intent.getStringExtra("team_id");
    }

    private void findViewById() {
        nav_left_image = findViewById(R.id.nav_left_image);
        nav_left_image.setOnClickListener(this);

        send_button = findViewById(R.id.send_button);
        send_button.setOnClickListener(this);

        horizontalScrollView_linearLayout = findViewById(R.id.horizontalScrollView_linearLayout);

        squad_background = findViewById(R.id.squad_background);
        // Only the pitch container receives drag events, so drops are reported in its own
        // coordinates, which `onDrag` relies on.
        squad_background.setOnDragListener(this);

        transparent_background = findViewById(R.id.transparent_background);


        red_background = findViewById(R.id.red_background);
        green_background = findViewById(R.id.green_background);
        blue_background = findViewById(R.id.blue_background);

        fw_textview = findViewById(R.id.fw_textview);
        fw_textview.setTypeface(Util.font(this));
        mf_textview = findViewById(R.id.mf_textview);
        mf_textview.setTypeface(Util.font(this));
        df_textview = findViewById(R.id.df_textview);
        df_textview.setTypeface(Util.font(this));

    }

    /**
     * 阵容选项
     */
    public void Squad() {

        // Fetches the formation options for the team. On success it hides the colour bands, builds
        // one chip per option, then loads the players for the team's current formation.
        Map<String, String> params = new HashMap<>();
        params.put("team_id", team_id);

        new NetWorkUtils(this).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                model = gson.fromJson(result, SquadModel.class);
                lineup = model.getResult().getThis_lineup();

                // For these two formations the middle band is GONE and takes no space, leaving
                // only two bands. Otherwise all three bands stay in the layout, just invisible
                // until a drag starts.
                if (lineup.equals("2-1") || lineup.equals("1-2")) {
                    red_background.setVisibility(View.INVISIBLE);
                    green_background.setVisibility(View.GONE);
                    blue_background.setVisibility(View.INVISIBLE);
                } else {
                    red_background.setVisibility(View.INVISIBLE);
                    green_background.setVisibility(View.INVISIBLE);
                    blue_background.setVisibility(View.INVISIBLE);
                }

                // The chips are inflated without a parent; `lineup` adds each one to the
                // horizontal strip itself.
                for (int i = 0; i < model.getResult().getOptions().size(); i++) {
                    View view = getLayoutInflater().inflate(R.layout.lineup_setting_item, null);
                    lineup(view, i);
                }

                Players(model.getResult().getThis_lineup(), true);
            }
        }).Get("match/" + match_id + "/lineup/options", params);
    }

    /**
     * Fills one formation chip from option `position` and adds it to the strip. It is highlighted
     * when its name equals the team's current formation.
     */
    public void lineup(View view, int position) {
        final TextView type = view.findViewById(R.id.type);
        type.setText(model.getResult().getOptions().get(position).getName());
        type.setTypeface(Util.font(this));
        // The tag stores position plus 1, and the click handler subtracts 1 to get the option
        // index back. For example, the third chip carries 3 and maps back to index 2.
        type.setTag(position + 1);

        if (model.getResult().getThis_lineup().equals(model.getResult().getOptions().get(position).getName())) {
            type.setBackgroundResource(R.drawable.green_radius_border_width_2dp);
        } else {
            type.setBackgroundResource(R.drawable.gray_radius_22dp);
        }
        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets every chip to grey and then highlights only the tapped one, so exactly
                // one chip appears selected after the click.
                final int index = (int) v.getTag() - 1;

                for (TextView item : textViewList) {
                    item.setBackgroundResource(R.drawable.gray_radius_22dp);
                }

                type.setBackgroundResource(R.drawable.green_radius_border_width_2dp);


                // Clears the pitch before reloading, so players of the previous formation are not
                // drawn alongside the new ones.
                squad_background.removeAllViews();
                // Resets the selection state so the next player tap starts a fresh swap instead of
                // completing one from the old formation.
                is_change = true;
                lineup = model.getResult().getOptions().get(index).getName();
                Players(model.getResult().getOptions().get(index).getName(), true);
            }
        });
        textViewList.add(type);
        horizontalScrollView_linearLayout.addView(view);
    }

    /**
     * 加载球员
     */
    public void Players(String lineup, boolean is_loading) {

        // Fetches player positions for the given formation name, replaces the contents of
        // `players` with the response, and draws each player on the pitch. `is_loading` controls
        // whether a loading indicator is shown while the request runs.
        Map<String, String> params = new HashMap<>();
        params.put("team_id", team_id);
        params.put("lineup", lineup);
        new NetWorkUtils(this).Is_Show_Loading(is_loading).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                LineupPlayersModel model = gson.fromJson(result, LineupPlayersModel.class);

                // The pitch size is taken when the response arrives, and every position placed in
                // this pass is scaled by it.
                height = squad_background.getHeight();
                width = squad_background.getWidth();

                if (players.size() > 0) {
                    players.clear();
                }
                for (int i = 0; i < model.getResult().getPlayer().size(); i++) {
                    players.add(model.getResult().getPlayer().get(i));
                }

                for (int i = 0; i < players.size(); i++) {
                    View view = getLayoutInflater().inflate(R.layout.squad_players_item, null);
                    // Tag i plus 10 links the view to `players.get(i)`. For example, the first
                    // player gets tag 10 and later lookups use tag minus 10.
                    view.setTag(i + 10);
                    LoadSquadPlayers(view, i);
                }

            }
        }).Get("match/" + match_id + "/player/location", params);
    }


    /**
     * 显示球员位置
     */
    public void LoadSquadPlayers(final View parentView, int index) {


        // Builds one player's view: it binds number, photo and name, places the view from its
        // stored percentages, colours its ring by vertical band, and wires tap-to-swap and
        // long-press-to-drag. Finally it registers the subviews in the shared lists and adds the
        // view to the pitch.
        loading_view = parentView.findViewById(R.id.loading_view);
        circle_border_color = parentView.findViewById(R.id.circle_border_color);
        big_circle_border_color = parentView.findViewById(R.id.big_circle_border_color);
        player_image = parentView.findViewById(R.id.player_image);
        change_logo_view = parentView.findViewById(R.id.change_logo_view);
        player_name = parentView.findViewById(R.id.player_name);
        player_number_textView = parentView.findViewById(R.id.player_number_textView);

        player_number_textView.setText(players.get(index).getPlayer_number());
        player_number_textView.setTypeface(Util.font(this));

        GlideLoadUtils.getInstance().GlideImage(InitialFormationActivity.this, Util.ishttp(players.get(index).getUser_image()), player_image,
                R.mipmap.default_player_image, R.mipmap.default_player_image, 0);


        // The subviews get the same tag as the player view, so the tap handler can match them
        // against the tapped player's tag.
        loading_view.setTag(index + 10);
        circle_border_color.setTag(index + 10);
        big_circle_border_color.setTag(index + 10);
        change_logo_view.setTag(index + 10);

        player_name.setText(players.get(index).getNickname());


        // The horizontal pixel offset comes from `pos_top` as a percentage of the pitch width,
        // minus 38dp. With pos_top "50" and a width of 1000px, this gives 500 minus 38dp converted
        // to pixels. An empty value places the player at 0.
        float offsetLeft = Util.isNull(players.get(index).getPos_top()) != true ? Float.parseFloat(players.get(index).getPos_top()) / 100 * (float) width - Util.dip2px(InitialFormationActivity.this, 38) : 0;

        // The vertical pixel offset comes from `pos_left`, measured from the bottom: (100 minus
        // pos_left) percent of the pitch height, minus 15dp. With pos_left "25" and a height of
        // 1200px, this gives 900 minus 15dp in pixels.
        float offsetTop = Util.isNull(players.get(index).getPos_left()) != true ? (100 - Float.parseFloat(players.get(index).getPos_left())) / 100 * (float) height - Util.dip2px(InitialFormationActivity.this, 15) : 0;

        // Picks the ring colour from the pixel offset using fixed thresholds: two bands for the
        // two-band formations and three bands otherwise. An offset outside every range, or exactly
        // on a boundary, matches no branch and keeps the layout's default ring background.
        if (lineup.equals("2-1") || lineup.equals("1-2")) {
            if (offsetTop > 115 && offsetTop < 535) {
                circle_border_color.setBackgroundResource(R.drawable.red_circle_style);
                big_circle_border_color.setBackgroundResource(R.drawable.big_red_circle_style);
            } else if (offsetTop > 535 && offsetTop < 1035) {
                circle_border_color.setBackgroundResource(R.drawable.blue_circle_style);
                big_circle_border_color.setBackgroundResource(R.drawable.big_blue_circle_style);
            }
        } else {
            if (offsetTop > 115 && offsetTop < 340) {
                circle_border_color.setBackgroundResource(R.drawable.red_circle_style);
                big_circle_border_color.setBackgroundResource(R.drawable.big_red_circle_style);
            } else if (offsetTop > 340 && offsetTop < 790) {
                circle_border_color.setBackgroundResource(R.drawable.green_circle_style);
                big_circle_border_color.setBackgroundResource(R.drawable.big_green_circle_style);
            } else if (offsetTop > 790 && offsetTop < 1075) {
                circle_border_color.setBackgroundResource(R.drawable.blue_circle_style);
                big_circle_border_color.setBackgroundResource(R.drawable.big_blue_circle_style);
            }
        }
        // setX and setY position the view relative to the pitch container it is added to below.
        parentView.setX(offsetLeft);
        parentView.setY(offsetTop);
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                // First tap of a swap. It records the tapped tag, marks the tapped player with the
                // big ring and loading view, and hides those marks on every other player while
                // showing their change logo and small ring.
                if (is_change) {
                    first_click = tag;
                    for (RelativeLayout item : change_logo_list) {
                        if (tag == (int) item.getTag()) {
                            item.setVisibility(View.GONE);
                        } else {
                            item.setVisibility(View.VISIBLE);
                        }
                    }

                    for (View itemView : circle_border_color_list) {
                        if (tag == (int) itemView.getTag()) {
                            itemView.setVisibility(View.GONE);
                        } else {
                            itemView.setVisibility(View.VISIBLE);
                        }
                    }

                    for (View itemView : big_circle_border_color_list) {
                        if (tag == (int) itemView.getTag()) {
                            itemView.setVisibility(View.VISIBLE);
                        } else {
                            itemView.setVisibility(View.GONE);
                        }
                    }

                    for (RelativeLayout item : loading_view_list) {
                        if (tag == (int) item.getTag()) {
                            item.setVisibility(View.VISIBLE);
                        } else {
                            item.setVisibility(View.GONE);
                        }
                    }
                } else {

                    // Second tap of a swap. The player at `first_click` takes the tapped player's
                    // identity but keeps its own position, and the tapped player takes the first
                    // player's identity at the tapped position. Tapping the same player twice
                    // rebuilds it unchanged.
                    LineupPlayersModel.ResultBean.PlayerBean bean = new LineupPlayersModel.ResultBean.PlayerBean();
                    bean.setPos_left(players.get(first_click - 10).getPos_left());
                    bean.setPos_top(players.get(first_click - 10).getPos_top());
                    bean.setNickname(players.get(tag - 10).getNickname());
                    bean.setUser_id(players.get(tag - 10).getUser_id());
                    bean.setPlayer_number(players.get(tag - 10).getPlayer_number());
                    bean.setUser_image(players.get(tag - 10).getUser_image());
                    List<LineupPlayersModel.ResultBean.PlayerBean> list = new ArrayList<>();
                    LineupPlayersModel.ResultBean.PlayerBean bean2 = new LineupPlayersModel.ResultBean.PlayerBean();
                    bean2.setPos_left(players.get(tag - 10).getPos_left());
                    bean2.setPos_top(players.get(tag - 10).getPos_top());
                    bean2.setNickname(players.get(first_click - 10).getNickname());
                    bean2.setUser_id(players.get(first_click - 10).getUser_id());
                    bean2.setPlayer_number(players.get(first_click - 10).getPlayer_number());
                    bean2.setUser_image(players.get(first_click - 10).getUser_image());

                    if (list.size() > 0) {
                        list.clear();
                    }
                    list.add(bean2);

                    // The second bean was built from the first player's data before this
                    // overwrite, so the old identity is not lost.
                    players.set(first_click - 10, bean);

                    LineupPlayersModel.ResultBean.PlayerBean bean1 = new LineupPlayersModel.ResultBean.PlayerBean();
                    bean1.setPos_left(list.get(0).getPos_left());
                    bean1.setPos_top(list.get(0).getPos_top());
                    bean1.setNickname(list.get(0).getNickname());
                    bean1.setUser_id(list.get(0).getUser_id());
                    bean1.setPlayer_number(list.get(0).getPlayer_number());
                    bean1.setUser_image(list.get(0).getUser_image());
                    players.set(tag - 10, bean1);

                    // The tracking lists are cleared before the full redraw, because
                    // `LoadSquadPlayers` appends to them again for each player.
                    circle_border_color_list.clear();
                    big_circle_border_color_list.clear();
                    loading_view_list.clear();
                    change_logo_list.clear();
                    squad_background.removeAllViews();

                    // Redraws every player from the updated `players` list with fresh tags, so the
                    // tag-to-index mapping stays in step with the list.
                    for (int i = 0; i < players.size(); i++) {
                        View view = getLayoutInflater().inflate(R.layout.squad_players_item, null);
                        view.setTag(i + 10);

                        LoadSquadPlayers(view, i);
                    }

                }

                //取反
                is_change = !is_change;


            }
        });

        // 门将位置，不可拖动
        if ((offsetTop+"").equals("1032.3")) {
            // The match is an exact comparison of the float's decimal text, so only an offset that
            // prints exactly as that value gets the orange ring and the drag block.
            circle_border_color.setBackgroundResource(R.drawable.orange_circle_style);
            big_circle_border_color.setBackgroundResource(R.drawable.big_orange_circle_style);

            // Long-pressing this player only shows a toast; no drag is started.
            parentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ToastUtil.showToast(InitialFormationActivity.this,"门将无法拖动");
                    return false;
                }
            });
        } else {
            parentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // A drag can only start when no swap is pending, so a half-finished selection
                    // is never mixed with a drop.
                    if (is_change) {
                        // The clip data carries empty text. The drop handler gets the dragged view
                        // through the local state argument of `startDrag` instead.
                        ClipData.Item imageItem = new ClipData.Item("");
                        ClipData imageData = new ClipData("", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, imageItem);
                        // Passing the view as local state lets `onDrag` read its tag and size, and
                        // remove it from the pitch on drop.
                        view.startDrag(imageData, new MyDragShadowBuilder(view), view, 0);
                    }


                    return false;
                }
            });
        }

        // Registered after all setup so the tap handler can find this player's subviews by tag.
        // The shared widget fields are overwritten by the next call.
        circle_border_color_list.add(circle_border_color);
        big_circle_border_color_list.add(big_circle_border_color);
        loading_view_list.add(loading_view);
        change_logo_list.add(change_logo_view);


        squad_background.addView(parentView);

    }


    /**
     * 球阵提交
     */
    public void Players_Lineup() {
        // Sends the team, formation name and position JSON as a POST with a `_method` field of
        // PUT. It needs `location` set first, which the submit button does.
        Map<String, String> params = new HashMap<>();
        params.put("team_id", team_id);
        params.put("lineup", lineup);
        params.put("location", location);
        params.put("_method", "PUT");
        new NetWorkUtils(this).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtil.showToast(InitialFormationActivity.this,"提交成功");

                // Returns result code 100 with `is_ok` set to "yes" so the calling screen can tell
                // the layout was saved, then closes.
                Intent intent = new Intent();
                intent.putExtra("is_ok","yes");
                setResult(100,intent);
                finish();
            }
        }).Post("match/" + match_id + "/player/location", params);
    }

    @Override
    public void onClick(View view) {
        // The back button closes without setting a result. The submit button serializes the
        // positions and sends them.
        switch (view.getId()) {
            case R.id.nav_left_image://返回
                finish();
                break;
            case R.id.send_button://提交
                // Builds one map per player in list order with `user_id`, `pos_left` and
                // `pos_top`, then fastjson turns the list into a JSON array string.
                List<Map<String, String>> list = new ArrayList<>();
                for (int i = 0; i < players.size(); i++) {
                    Map<String, String> childMap = new HashMap<>();
                    childMap.put("user_id", players.get(i).getUser_id());
                    childMap.put("pos_left", players.get(i).getPos_left());
                    childMap.put("pos_top", players.get(i).getPos_top());

                    list.add(childMap);
                }
                location = JSONObject.toJSONString(list);
                Players_Lineup();
                break;
        }

    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // The local state is the player view passed to `startDrag`. It is null for drags started
        // elsewhere, and it is only dereferenced on a drop inside the bounds.
        int action = event.getAction();
        final View view = (View) event.getLocalState();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:// 拖动开始

                // Returning true from the started event is what lets the pitch keep receiving
                // location and drop events for this drag.
                transparent_background.setVisibility(View.VISIBLE);
                red_background.setVisibility(View.VISIBLE);
                return true;
            case DragEvent.ACTION_DRAG_LOCATION: // 拖动中，按位置高亮区域
                // Highlights the band under the finger using fixed pixel thresholds on the pitch's
                // y coordinate. These thresholds differ from the ones used to colour rings.
                // Outside every band, all highlights including the dimming overlay are hidden.
                if (lineup.equals("2-1") || lineup.equals("1-2")) {
                    if (event.getY() > 115 && event.getY() < 650) {
                        red_background.setVisibility(View.VISIBLE);
                        blue_background.setVisibility(View.INVISIBLE);
                    } else if (event.getY() > 650 && event.getY() < 1160) {
                        red_background.setVisibility(View.INVISIBLE);
                        blue_background.setVisibility(View.VISIBLE);
                    } else {
                        transparent_background.setVisibility(View.INVISIBLE);
                        red_background.setVisibility(View.INVISIBLE);
                        blue_background.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (event.getY() > 115 && event.getY() < 460) {
                        red_background.setVisibility(View.VISIBLE);
                        green_background.setVisibility(View.INVISIBLE);
                        blue_background.setVisibility(View.INVISIBLE);
                    } else if (event.getY() > 460 && event.getY() < 900) {
                        red_background.setVisibility(View.INVISIBLE);
                        green_background.setVisibility(View.VISIBLE);
                        blue_background.setVisibility(View.INVISIBLE);
                    } else if (event.getY() > 900 && event.getY() < 1200) {
                        red_background.setVisibility(View.INVISIBLE);
                        green_background.setVisibility(View.INVISIBLE);
                        blue_background.setVisibility(View.VISIBLE);
                    } else {
                        transparent_background.setVisibility(View.INVISIBLE);
                        red_background.setVisibility(View.INVISIBLE);
                        green_background.setVisibility(View.INVISIBLE);
                        blue_background.setVisibility(View.INVISIBLE);
                    }
                }
                return true;
            // Hides every band and the overlay when the drag finishes, whether or not it was
            // dropped on the pitch.
            case DragEvent.ACTION_DRAG_ENDED: // 拖放事件完成

                if (lineup.equals("2-1") || lineup.equals("1-2")) {
                    transparent_background.setVisibility(View.INVISIBLE);
                    red_background.setVisibility(View.INVISIBLE);
                    blue_background.setVisibility(View.INVISIBLE);
                } else {
                    transparent_background.setVisibility(View.INVISIBLE);
                    red_background.setVisibility(View.INVISIBLE);
                    green_background.setVisibility(View.INVISIBLE);
                    blue_background.setVisibility(View.INVISIBLE);
                }

                // Falls through to return false; the return value of the ended event is not used
                // by the drag framework.
                break;

            case DragEvent.ACTION_DRAG_ENTERED:
                return true;
            case DragEvent.ACTION_DROP:// 拖放DROP
                // The overlay and bands are hidden first, so they disappear even when the drop
                // lands outside the accepted area.
                if (lineup.equals("2-1") || lineup.equals("1-2")) {
                    transparent_background.setVisibility(View.INVISIBLE);
                    red_background.setVisibility(View.INVISIBLE);
                    blue_background.setVisibility(View.INVISIBLE);
                } else {
                    transparent_background.setVisibility(View.INVISIBLE);
                    red_background.setVisibility(View.INVISIBLE);
                    green_background.setVisibility(View.INVISIBLE);
                    blue_background.setVisibility(View.INVISIBLE);
                }


                // Only drops inside these fixed pixel bounds move the player. A drop outside
                // leaves both the data and the view where they were.
                if (event.getX() > 190 && event.getX() < 905
                        && event.getY() > 118 && event.getY() < 1200) {
                    // Converts the drop x back to a percentage and rounds it half-up to one
                    // decimal, then adds 10. With x 600, view width 100 and pitch width 1000: (500
                    // / 1000) times 100 plus 1 gives 51.0, plus 10 gives 61.0.
                    float left = new BigDecimal((event.getX() - view.getMeasuredWidth()) / (float) width * 100 + 1).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + 10;
                    // Converts the drop y to a percentage measured from the bottom, rounds to one
                    // decimal, then subtracts 5. With y 700, view height 100 and pitch height
                    // 1200: 650 / 1200 times 100 is about 54.17, 100 minus that rounds to 45.8,
                    // minus 5 gives 40.8.
                    float top = new BigDecimal(100 - ((event.getY() - view.getMeasuredHeight() / 2) / height) * 100).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() - 5;

                    // The dragged view's tag minus 10 is its index in `players`.
                    int tag = (int) view.getTag();

                    LineupPlayersModel.ResultBean.PlayerBean playerBean = new LineupPlayersModel.ResultBean.PlayerBean();
                    // The x percentage is stored as `pos_top` and the y percentage as `pos_left`,
                    // the same pairing `LoadSquadPlayers` uses when placing views, so a saved drop
                    // is redrawn at the same spot.
                    playerBean.setPos_top(left + "");
                    playerBean.setPos_left(top + "");
                    playerBean.setUser_id(players.get(tag - 10).getUser_id());
                    playerBean.setNickname(players.get(tag - 10).getNickname());
                    playerBean.setPlayer_number(players.get(tag - 10).getPlayer_number());
                    playerBean.setUser_image(players.get(tag - 10).getUser_image());
                    players.set(tag - 10, playerBean);


                    // Only the dragged player is rebuilt: its old view is removed and a new one
                    // with the same tag is drawn at the stored position.
                    squad_background.removeView(view);

                    View parentView = getLayoutInflater().inflate(R.layout.squad_players_item, null);
                    parentView.setTag(tag);
                    LoadSquadPlayers(parentView, tag - 10);


                }


                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                return true;
        }

        // Reached for the ended event and any action not listed above.
        return false;
    }

    /**
     * Supplies a drag shadow the same size as the dragged player view, with the touch point moved
     * right of its centre. It draws the view itself as the shadow.
     */
    private class MyDragShadowBuilder extends View.DragShadowBuilder {

        // Weak reference to the dragged view

        private final WeakReference<View> mView;

        // Defines the constructor for myDragShadowBuilder

        public MyDragShadowBuilder(View v) {

            // Stores the View parameter passed to myDragShadowBuilder.

            super(v);

            // The view is held weakly, so the builder does not by itself keep the view alive after
            // it is removed from the pitch.
            mView = new WeakReference<View>(v);


        }


        // Defines a callback that sends the drag shadow dimensions and touch point back to the

        // system.

        @Override

        public void onProvideShadowMetrics(Point size, Point touch) {

            // Defines local variables

            View v = mView.get();

            // If the view has been collected, the size and touch points are left untouched.
            if (v != null) {

                // Sets the width of the shadow to the width of the original View

                int width = (int) (v.getWidth() * 1f);

                // Sets the height of the shadow to the height of the original View

                int height = (int) (v.getHeight() * 1f);

                // Sets the size parameter's width and height values. These get back to the system

                // through the size parameter.

                size.set(width, height);

                // Sets the touch point 100px right of the shadow's center

                touch.set(width / 2 + 100, height / 2);

            }

        }


        // Defines a callback that draws the drag shadow in a Canvas created by the system.

        @Override

        public void onDrawShadow(Canvas canvas) {


            // Draws the view into the Canvas passed in from the system.

            canvas.scale(1f, 1f);

            // A scale of 1 on both axes leaves the canvas unchanged, so the superclass draws the
            // view at its own size.
            super.onDrawShadow(canvas);

        }

    }

}
