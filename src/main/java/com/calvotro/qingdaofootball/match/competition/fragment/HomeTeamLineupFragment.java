/*
 * Shows the home team's players for one match. Starters are pinned at positions on a pitch
 * drawing, and the other players go in a four-column grid below it. onAttach copies the match id,
 * team id, side count and lineup flag from the host activity. onRealViewLoaded binds the views and
 * fires the first load through Match_Players. Match_Players splits the server's home players into
 * starter and substitute lists, then draws both. A manager-only button opens the setup screen; a
 * "yes" result sets the lineup flag and reloads, so the same fields and views are rebuilt in
 * place.
 */
package com.calvotro.qingdaofootball.match.competition.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.lazyfragment.LazyFragment;
import com.calvotro.qingdaofootball.match.competition.activity.InitialSettingsActivity;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.adapter.TournamentListAdapter;
import com.calvotro.qingdaofootball.match.competition.model.SquadPlayersModel;
import com.calvotro.qingdaofootball.mine.activity.PlayerHomePageActivity;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ACache;
import com.calvotro.qingdaofootball.utils.GlideLoadUtils;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.CircleImageView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Doubles as the click listener for the setup button, dispatched by view id in onClick.
 */
public class HomeTeamLineupFragment extends LazyFragment implements View.OnClickListener {

    RelativeLayout title_view;

    TextView first_squad;
    TextView first_set, substitute_textView;
    ImageView image;
    RelativeLayout squad_background;
    /**
     * Pixel size of the pitch area, used to turn each starter's percentage position into screen
     * coordinates.
     */
    int width, height;
    RecyclerView recyclerView;
    TournamentListAdapter adapter;
    /**
     * Both lists are reused across reloads and cleared before each refill, so a second response
     * replaces the first rather than appending to it.
     */
    List<SquadPlayersModel.result.players> first_playersList = new ArrayList<>();
    List<SquadPlayersModel.result.players> substitute_playersList = new ArrayList<>();
    /**
     * home_lineup decides how the response is read: non-empty means a lineup has been set and
     * check_in separates starters from substitutes; null or empty means every player is listed as
     * the full match squad.
     */
    String match_id, home_team_id, one_side_count, home_lineup;

    public HomeTeamLineupFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be MatchDetailsActivity; any other host throws
        // ClassCastException here.
        match_id = ((MatchDetailsActivity) context).getMatch_id();
        home_team_id = ((MatchDetailsActivity) context).getHome_Team_Id();
        one_side_count = ((MatchDetailsActivity) context).getOne_side_count();
        home_lineup = ((MatchDetailsActivity) context).getHome_lineup();
    }

    @Override
    protected int getResId() {
        return R.layout.team_squad_layout;
    }

    @Override
    protected void onRealViewLoaded(View view) {
        // 获取屏幕宽高
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        // The pitch is a fixed 420dp tall and the screen width minus 40dp wide; the placement
        // arithmetic below depends on both values.
        height = Util.dip2px(getActivity(), 420);
        width = dm.widthPixels - Util.dip2px(getActivity(), 40);
        substitute_textView = (TextView) view.findViewById(R.id.substitute_textView);
        image = (ImageView) view.findViewById(R.id.image);
        squad_background = (RelativeLayout) view.findViewById(R.id.squad_background);
        title_view = (RelativeLayout) view.findViewById(R.id.title_view);
        first_squad = (TextView) view.findViewById(R.id.first_squad);
        first_set = (TextView) view.findViewById(R.id.first_set);
        first_set.setOnClickListener(this);
        String is_home_team_manager = ACache.get(getActivity()).getAsString("is_home_team_manager");
        // Only the exact cached string "1" shows the setup button; a missing value or anything
        // else hides it.
        if (is_home_team_manager != null && is_home_team_manager.equals("1")) {
            first_set.setVisibility(View.VISIBLE);
        } else {
            first_set.setVisibility(View.GONE);
        }
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        Match_Players();
    }

    // 获取比赛阵容
    public void Match_Players() {
        new NetWorkUtils(getActivity()).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                SquadPlayersModel model = new Gson().fromJson(result, SquadPlayersModel.class);
                // Clearing here is what makes a reload after onActivityResult replace, rather than
                // duplicate, the players.
                if (first_playersList.size() > 0) {
                    first_playersList.clear();
                }
                if (substitute_playersList.size() > 0) {
                    substitute_playersList.clear();
                }

                if (home_lineup != null && home_lineup.length() > 0) {
                    first_squad.setText("首发阵容");
                    // 区分首发和替补球员
                    for (int i = 0; i < model.getResult().getHome_players().size(); i++) {
                        // check_in "1" marks a starter and "2" a substitute; players with any
                        // other value appear in neither list.
                        if (model.getResult().getHome_players().get(i).getCheck_in().equals("1")) {
                            //  数据添加到list列表里
                            first_playersList.add(model.getResult().getHome_players().get(i));
                        } else if (model.getResult().getHome_players().get(i).getCheck_in().equals("2")) {
                            //  数据添加到list列表里
                            substitute_playersList.add(model.getResult().getHome_players().get(i));
                        }
                    }
                    //  判定是否有数据
                    if (first_playersList.size() == 0 && substitute_playersList.size() == 0) {
                        title_view.setVisibility(View.GONE);
                    } else {
                        title_view.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 比赛大名单 数据添加到list列表里
                    for (int i = 0; i < model.getResult().getHome_players().size(); i++) {
                        //  数据添加到list列表里
                        substitute_playersList.add(model.getResult().getHome_players().get(i));
                    }
                    // In squad mode no one counts as a starter, so the pitch block below is
                    // skipped and only the grid is filled.
                    first_squad.setText("比赛大名单:" + substitute_playersList.size() + "人");
                    //  判定是否有数据
                    if (substitute_playersList.size() == 0) {
                        title_view.setVisibility(View.GONE);
                    } else {
                        title_view.setVisibility(View.VISIBLE);
                    }
                }


                // 判定是否有首发
                if (first_playersList.size() > 0) {
                    // 判定是否有替补
                    if (substitute_playersList.size() == 0) {
                        substitute_textView.setVisibility(View.GONE);
                    } else {
                        substitute_textView.setVisibility(View.VISIBLE);
                    }
                    //  确保没有上次添加的页面
                    squad_background.removeAllViews();
                    image.setVisibility(View.VISIBLE);
                    squad_background.setVisibility(View.VISIBLE);
                    for (int i = 0; i < first_playersList.size(); i++) {
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.squad_players_item, null);
                        RelativeLayout ClickView = (RelativeLayout) view.findViewById(R.id.ClickView);
                        // The tag holds the list index, so the click reads first_playersList at
                        // click time and opens that player's home page.
                        ClickView.setTag(i);
                        ClickView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //  点击跳转个人主页
                                int position = (int) v.getTag();
                                Intent intent = new Intent(getActivity(), PlayerHomePageActivity.class);
                                intent.putExtra("user_id", first_playersList.get(position).getUser_id());
                                startActivity(intent);
                            }
                        });
                        View circle_border_color = view.findViewById(R.id.circle_border_color);
                        CircleImageView player_image = (CircleImageView) view.findViewById(R.id.player_image);
                        TextView player_name = (TextView) view.findViewById(R.id.player_name);
                        TextView player_number_textView = (TextView) view.findViewById(R.id.player_number_textView);
                        player_number_textView.setTypeface(Util.font(getActivity()));
                        player_name.setText(first_playersList.get(i).getNickname());
                        player_number_textView.setText(first_playersList.get(i).getPlayer_number());
                        GlideLoadUtils.getInstance().GlideImage(getActivity(), Util.ishttp(first_playersList.get(i).getUser_image()), player_image, R.mipmap.default_player_image, R.mipmap.default_player_image, 0);
                        // pos_top is a percentage of the pitch width. For example, with width 1000
                        // and dip2px(52) returning 156, pos_top "50" gives 0.5*1000-156 = 344. A
                        // value that is not numeric throws NumberFormatException here.
                        float x = Float.parseFloat(first_playersList.get(i).getPos_top()) / 100 * width - Util.dip2px(getActivity(), 52);
                        // pos_left is measured from the opposite edge, hence 100 minus it. For
                        // example, if height is 1260 and dip2px(15) returns 45, pos_left "20"
                        // gives 0.8*1260-45 = 963.
                        float y = (100 - Float.parseFloat(first_playersList.get(i).getPos_left())) / 100 * height - Util.dip2px(getActivity(), 15);
                        // The border colour is picked from the pixel y band. A y value on a
                        // boundary or outside all three bands keeps the item layout's default
                        // background.
                        if (y > 115 && y < 340) {
                            circle_border_color.setBackgroundResource(R.drawable.red_circle_style);
                        } else if (y > 340 && y < 790) {
                            circle_border_color.setBackgroundResource(R.drawable.green_circle_style);
                        } else if (y > 790 && y < 1075) {
                            circle_border_color.setBackgroundResource(R.drawable.blue_circle_style);
                        }

                        if ((y + "").equals("1032.3")) {
                            circle_border_color.setBackgroundResource(R.drawable.orange_circle_style);
                        }
                        view.setX(x);
                        view.setY(y);
                        squad_background.addView(view);
                    }
                }
                // A new adapter is built on every load, so the grid always reflects the freshly
                // filled substitute list.
                adapter = new TournamentListAdapter(getActivity(), substitute_playersList);
                recyclerView.setAdapter(adapter);
            }
        }).Get("match" + "/" + match_id + "/" + "player");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.first_set:
                //  跳转初始设置页面
                Intent intent = new Intent(getActivity(), InitialSettingsActivity.class);
                intent.putExtra("match_id", match_id);
                intent.putExtra("team_id", home_team_id);
                intent.putExtra("one_side_count", one_side_count);
                intent.putExtra("team", "home_team");
                // Request code 100 is the only one onActivityResult acts on.
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (data != null) {
                if (data.getStringExtra("is_ok").equals("yes")) {
                    // 刷新阵容重新请求数据
                    home_lineup = "1";
                    Match_Players();
                }
            }
        }
    }
}
