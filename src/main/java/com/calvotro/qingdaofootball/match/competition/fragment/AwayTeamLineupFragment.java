/*
 * Shows the away team's squad for one match. The players are fetched and, when a lineup is set,
 * split into starters and substitutes by check-in code. Each starter is drawn as a marker on a
 * pitch view at a spot worked out from their percentage position, and the substitutes fill a
 * four-column grid through TournamentListAdapter. onAttach reads the match id, team id, side count
 * and lineup flag from the host MatchDetailsActivity before the view loads and triggers the fetch.
 * Managers get a button to the initial-settings screen, and a "yes" result sets the lineup flag
 * and reloads, which clears the shared lists and the pitch first.
 */
package com.calvotro.qingdaofootball.match.competition.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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

//客队阵容
public class AwayTeamLineupFragment extends LazyFragment implements View.OnClickListener {
    RelativeLayout squad_background, title_view;
    RecyclerView recyclerView;
    TournamentListAdapter adapter;
    TextView substitute_textView, first_squad, first_set;
    ImageView image;
    String match_id, away_team_id, one_side_count, away_lineup;
    /**
     * These are the pitch size in pixels that starter percentages are scaled against. They are set
     * in onRealViewLoaded before any fetch.
     */
    int width, height;
    List<SquadPlayersModel.result.players> first_playersList = new ArrayList<>();
    List<SquadPlayersModel.result.players> substitute_playersList = new ArrayList<>();

    @Override
    protected int getResId() {
        return R.layout.team_squad_layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MatchDetailsActivity, or this cast throws ClassCastException.
        // away_lineup is copied here and later changed only by onActivityResult.
        MatchDetailsActivity activity = (MatchDetailsActivity) context;
        match_id = activity.getMatch_id();
        away_team_id = activity.getAway_Team_ID();
        one_side_count = activity.getOne_side_count();
        away_lineup = activity.getAway_lineup();
    }

    @Override
    protected void onRealViewLoaded(View view) {
        Resources res = getActivity().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // The pitch is a fixed 420dp tall and spans the screen width less 40dp. For example, a
        // 1080px-wide screen where 40dp is 120px gives a width of 960.
        height = Util.dip2px(getActivity(), 420);
        width = dm.widthPixels - Util.dip2px(getActivity(), 40);
        substitute_textView = view.findViewById(R.id.substitute_textView);
        image = view.findViewById(R.id.image);
        squad_background = view.findViewById(R.id.squad_background);
        title_view = view.findViewById(R.id.title_view);
        first_squad = view.findViewById(R.id.first_squad);
        first_set = view.findViewById(R.id.first_set);
        first_set.setOnClickListener(this);
        // The settings button appears only when the cached flag is exactly "1". A missing entry
        // returns null and hides it.
        String is_away_team_manager = ACache.get(getActivity()).getAsString("is_away_team_manager");
        if (is_away_team_manager != null && is_away_team_manager.equals("1")) {
            first_set.setVisibility(View.VISIBLE);
        } else {
            first_set.setVisibility(View.GONE);
        }
        recyclerView = view.findViewById(R.id.recyclerView);
        // Substitutes are laid out four to a row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        Match_Players();
    }

    public void Match_Players() {
        NetWorkUtils mNetWorkUtil = new NetWorkUtils(getActivity()).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            public void onSuccess(String result) {
                Gson mGson = new Gson();
                SquadPlayersModel mSquadPlayersModel = mGson.fromJson(result, SquadPlayersModel.class);
                // Match_Players runs again after the settings screen returns, so both lists are
                // emptied first. Without this, the players would be listed twice.
                if (first_playersList.size() > 0) {
                    first_playersList.clear();
                }
                if (substitute_playersList.size() > 0) {
                    substitute_playersList.clear();
                }
                // A non-empty lineup means starters are assigned. Check-in "1" marks a starter and
                // "2" a substitute, and players with any other code appear in neither list.
                if (away_lineup != null && away_lineup.length() > 0) {
                    first_squad.setText("首发阵容");
                    for (int i = 0; i < mSquadPlayersModel.getResult().getAway_players().size(); i++) {
                        if (mSquadPlayersModel.getResult().getAway_players().get(i).getCheck_in().equals("1")) {
                            first_playersList.add(mSquadPlayersModel.getResult().getAway_players().get(i));
                        } else if (mSquadPlayersModel.getResult().getAway_players().get(i).getCheck_in().equals("2")) {
                            substitute_playersList.add(mSquadPlayersModel.getResult().getAway_players().get(i));
                        }
                    }
                    if (first_playersList.size() == 0 && substitute_playersList.size() == 0) {
                        title_view.setVisibility(View.GONE);
                    } else {
                        title_view.setVisibility(View.VISIBLE);
                    }
                } else {
                    //首发阵容没有设置
                    for (int i = 0; i < mSquadPlayersModel.getResult().getAway_players().size(); i++) {
                        substitute_playersList.add(mSquadPlayersModel.getResult().getAway_players().get(i));
                    }
                    // For example, 18 players give the label followed by 18 and the person suffix.
                    first_squad.setText("比赛大名单:" + substitute_playersList.size() + "人");
                    if (substitute_playersList.size() == 0) title_view.setVisibility(View.GONE);
                    else {
                        title_view.setVisibility(View.VISIBLE);
                    }
                }
                // Pitch markers, the pitch image and the substitute heading are handled only when
                // there is at least one starter.
                if (first_playersList.size() > 0) {
                    if (substitute_playersList.size() == 0) {
                        substitute_textView.setVisibility(View.GONE);
                    } else {
                        substitute_textView.setVisibility(View.VISIBLE);
                    }
                    // Markers from an earlier load are removed so a reload does not stack
                    // duplicates.
                    squad_background.removeAllViews();
                    image.setVisibility(View.VISIBLE);
                    squad_background.setVisibility(View.VISIBLE);
                    for (int i = 0; i < first_playersList.size(); i++) {
                        // The view is inflated without a parent, so the item's root layout
                        // parameters are ignored, and placement relies on setX and setY below.
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.squad_players_item, null);
                        RelativeLayout rlayout = view.findViewById(R.id.ClickView);
                        // Each marker stores its index, and the click looks up that starter's
                        // user_id in first_playersList.
                        rlayout.setTag(i);
                        rlayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int index = (int) v.getTag();
                                Intent intent = new Intent(getActivity(), PlayerHomePageActivity.class);
                                intent.putExtra("user_id", first_playersList.get(index).getUser_id());
                                AwayTeamLineupFragment.this.startActivity(intent);
                            }
                        });
                        View circle_border_color = view.findViewById(R.id.circle_border_color);
                        CircleImageView player_image = view.findViewById(R.id.player_image);
                        TextView player_name = view.findViewById(R.id.player_name);
                        TextView player_number_textView = view.findViewById(R.id.player_number_textView);
                        player_number_textView.setTypeface(Util.font(getActivity()));
                        player_name.setText(first_playersList.get(i).getNickname());
                        player_number_textView.setText(first_playersList.get(i).getPlayer_number());
                        GlideLoadUtils.getInstance().GlideImage(getActivity(), Util.ishttp(first_playersList.get(i).getUser_image()), player_image,
                                R.mipmap.default_player_image,
                                R.mipmap.default_player_image, 0);
                        //左右
                        float x = Float.parseFloat(first_playersList.get(i).getPos_top()) / 100 * width - Util.dip2px(getActivity(), 52f);
                        // Positions are percentages with the axes swapped. x comes from pos_top
                        // and y from 100 minus pos_left, and each is shifted by a fixed dp offset.
                        // For example, with pos_left "25" and a height of 1260 the base y is
                        // 75/100*1260 = 945, before the 15dp is subtracted.
                        float y = (100 - Float.parseFloat(first_playersList.get(i).getPos_left())) / 100 * height - Util.dip2px(getActivity(), 15f);
                        // Colour bands use these pixel limits on y. A y of exactly 340 or 790, or
                        // one outside 115 to 1075, keeps the layout's default border.
                        if (y > 115 && y < 340) {
                            circle_border_color.setBackgroundResource(R.drawable.red_circle_style);
                        } else if (y > 340 && y < 790) {
                            circle_border_color.setBackgroundResource(R.drawable.green_circle_style);
                        } else if (y > 790 && y < 1075) {
                            circle_border_color.setBackgroundResource(R.drawable.blue_circle_style);
                        }
                        // The float is turned into its decimal string, and only that exact text
                        // triggers the orange border, which then replaces any band colour chosen
                        // above.
                        String s = y + "";
                        if (s.equals("1032.3")) {
                            circle_border_color.setBackgroundResource(R.drawable.orange_circle_style);
                        }
                        view.setX(x);
                        view.setY(y);
                        squad_background.addView(view);
                    }
                }
                //绑定替补队员布局
                adapter = new TournamentListAdapter(getActivity(), substitute_playersList);
                // A new adapter is built each time and holds substitute_playersList by reference,
                // so the grid shows the freshly filled list.
                recyclerView.setAdapter(adapter);
            }
        });
        // The match id goes into the URL path, and no parameters are sent.
        mNetWorkUtil.Get("match/" + match_id + "/player");
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the settings button is routed through this listener.
        if (viewId == R.id.first_set) {
            Intent intent = new Intent(getActivity(), InitialSettingsActivity.class);
            intent.putExtra("match_id", match_id);
            intent.putExtra("team_id", away_team_id);
            intent.putExtra("one_side_count", one_side_count);
            intent.putExtra("team", "away_team");
            // Request code 100 is the one onActivityResult checks before reloading.
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, such as from a cancelled screen, skips the reload.
        if (requestCode == 100 && data != null) {
            if (data.getStringExtra("is_ok").equals("yes")) {
                // Setting the flag makes the reload take the starters branch without reading the
                // host activity again.
                away_lineup = "1";
                Match_Players();
            }
        }
    }
}
