/*
 * Shows the matches of one competition round at a time and lets the user move between rounds with
 * previous and next controls or pick one from a drop-down list. Round names and ids arrive from
 * the launching intent as two parallel lists. Every round change ends in Round, which fetches that
 * round's schedule and installs a new list adapter. round_index marks the shown round, and
 * left_round and right_round record whether the first or last round is already on screen, so
 * repeated taps at either end do not fetch it again. phase_type chooses between a grouped layout
 * and a flat match list, and tapping a match opens its details unless a side still has team id
 * "0".
 */
package com.calvotro.qingdaofootball.match.draw.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.adapter.EventRotationAdapter;
import com.calvotro.qingdaofootball.match.competition.adapter.GroupScheduleAdapter;
import com.calvotro.qingdaofootball.match.competition.adapter.ScheduleRoundAdapter;
import com.calvotro.qingdaofootball.match.competition.model.GroupScheduleModel;
import com.calvotro.qingdaofootball.match.competition.model.IntentScheduleSerializable;
import com.calvotro.qingdaofootball.match.competition.model.ScheduleMatchModel;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.calvotro.qingdaofootball.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchScheduleActivity extends BaseActivity implements View.OnClickListener {

    TextView next_round_textView, last_round_textView, select_rotation_textView;
    /**
     * Position of the shown round in real_round_id and real_round_name. It starts at 0 because
     * initData loads the first round, and onClick and the popup clamp or set it within 0..size-1.
     */
    int round_index = 0;
    /**
     * Flat match rows of the current round, used when phase_type is not "2". The list is cleared
     * and refilled on each load and read by the item click handler to find the tapped match.
     */
    List<ScheduleMatchModel.ResultBean> roundData = new ArrayList<>();
    /**
     * Grouped rows used when phase_type is "2"; each entry holds its own matches list, indexed by
     * the second position in the click callback.
     */
    List<GroupScheduleModel.ResultBean> groupRoundData = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Display names and ids of the rounds, kept index-aligned: entry i of each list describes the
     * same round because both are unwrapped in the sender's order.
     */
    List<String> real_round_name = new ArrayList<>();
    List<String> real_round_id = new ArrayList<>();
    String phase_type;
    /**
     * Raw extras from the launching screen; each element carries either a name or an id, and
     * initData unwraps them into the two string lists.
     */
    List<IntentScheduleSerializable> intent_real_round_name, intent_real_round_id;

    /**
     * left_round is true while round 0 is on screen, and right_round stays true until a next tap
     * has loaded the last round. Both start true because round 0 is loaded first, and they decide
     * whether a tap at either end triggers a fetch.
     */
    boolean left_round = true, right_round = true;
    /**
     * Created on first use and reused afterwards; contentView holds its inflated layout, and
     * transparent_black_rotation is the dark overlay shown while it is open.
     */
    PopupWindow popupWindow;
    View contentView, transparent_black_rotation;

    /**
     * 此页面包含一场比赛所有赛程
     */
    String competition_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_schedule);
        initNavigationLayout("赛程表", 0, "");
        // initData runs before findView, so the round lists are already filled when findView
        // decides whether to enable the controls and labels the selector.
        initData();
        findView();
    }

    private void initData() {
        Intent intent = getIntent();
        competition_id = intent.getStringExtra("competition_id");
        phase_type = intent.getStringExtra("phase_type");

        intent_real_round_name = (List<IntentScheduleSerializable>) getIntent().getSerializableExtra("real_round_name");
        intent_real_round_id = (List<IntentScheduleSerializable>) getIntent().getSerializableExtra("real_round_id");

        // Unwraps names and ids into plain string lists in their original order, so index i refers
        // to the same round in both.
        for (int i = 0; i < intent_real_round_name.size(); i++) {
            real_round_name.add(intent_real_round_name.get(i).getReal_round_name());
        }

        for (int i = 0; i < intent_real_round_id.size(); i++) {
            real_round_id.add(intent_real_round_id.get(i).getReal_round_id());
        }
        // Loads the first round right away; with no rounds, nothing is fetched and the list stays
        // empty.
        if (real_round_id.size() > 0) {
            Round(real_round_id.get(0));
        }
    }

    private void findView() {
        transparent_black_rotation = findViewById(R.id.transparent_black_rotation);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        last_round_textView = (TextView) findViewById(R.id.last_round_textView);
        select_rotation_textView = (TextView) findViewById(R.id.select_rotation_textView);
        // Labels the selector with the first round's name to match the round requested in
        // initData.
        if (real_round_name.size() > 0) {
            select_rotation_textView.setText(real_round_name.get(0));
        }
        next_round_textView = (TextView) findViewById(R.id.next_round_textView);
        // A list of at most one round disables the three controls and greys them out. Any
        // larger size keeps them clickable.
        if (real_round_id.size() <= 1) {
            last_round_textView.setOnClickListener(null);
            select_rotation_textView.setOnClickListener(null);
            next_round_textView.setOnClickListener(null);
            last_round_textView.setTextColor(Color.parseColor("#CCCCCC"));
            last_round_textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.match_gray_left, 0, 0, 0);
            select_rotation_textView.setTextColor(Color.parseColor("#CCCCCC"));
            next_round_textView.setTextColor(Color.parseColor("#CCCCCC"));
            next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.match_gray_right, 0);
        } else {
            last_round_textView.setOnClickListener(this);
            select_rotation_textView.setOnClickListener(this);
            next_round_textView.setOnClickListener(this);
        }
    }

    /**
     * Requests one round's schedule from "competition/schedule" by round id. On success it parses
     * the body according to phase_type and installs a new adapter over the refreshed list. Callers
     * have already updated round_index and the selector label before the response arrives.
     */
    private void Round(String round_id) {
        Map<String, String> map = new HashMap<>();
        map.put("round_id", round_id);
        new NetWorkUtils(MatchScheduleActivity.this).Is_Show_Loading(true).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String string) {
                // Phase type "2" is read as a grouped payload (GroupScheduleModel) and any other
                // value as a flat list (ScheduleMatchModel); both render into the same
                // RecyclerView.
                if (phase_type.equals("2")) {
                    GroupScheduleModel groupScheduleModel = new Gson().fromJson(string, GroupScheduleModel.class);
                    // The same list instance is reused across loads, so clearing it before
                    // refilling keeps an earlier round's rows from piling up.
                    if (groupRoundData.size() > 0) {
                        groupRoundData.clear();
                    }
                    for (int i = 0; i < groupScheduleModel.getResult().size(); i++) {
                        groupRoundData.add(groupScheduleModel.getResult().get(i));
                    }

                    // Each load sets a fresh adapter and click listener instead of notifying the
                    // previous adapter.
                    GroupScheduleAdapter adapter = new GroupScheduleAdapter(MatchScheduleActivity.this, groupRoundData);
                    recyclerView.setAdapter(adapter);

                    adapter.setOnItemClickListener(new GroupScheduleAdapter.OnItemClickListener() {
                        @Override
                        public void OnItemClick(View view, int position, int positions) {
                            // position picks the group and positions picks the match inside it. A
                            // team id of "0" on either side shows a toast instead of navigating.
                            // Otherwise MatchDetailsActivity receives the match id, the live id
                            // and the "schedule" marker extra.
                            if (groupRoundData.size() > 0) {
                                if (groupRoundData.get(position).getMatches().get(positions).getHome_team().
                                        getTeam_id().equals("0") || groupRoundData.get(position).getMatches().
                                        get(positions).getAway_team().getTeam_id().equals("0")) {
                                    ToastUtil.showToast(MatchScheduleActivity.this, "暂不能查看");
                                } else {
                                    Intent intent1 = new Intent(MatchScheduleActivity.this, MatchDetailsActivity.class);
                                    intent1.putExtra("schedule", "schedule");
                                    intent1.putExtra("match_id", groupRoundData.get(position).getMatches().get(positions).getMatch_id());
                                    intent1.putExtra("live_id", groupRoundData.get(position).getMatches().get(positions).getLive_id());
                                    startActivity(intent1);
                                }
                            }
                        }
                    });
                } else {
                    ScheduleMatchModel scheduleMatchModel = new Gson().fromJson(string, ScheduleMatchModel.class);
                    if (roundData.size() > 0) {
                        roundData.clear();
                    }
                    for (int i = 0; i < scheduleMatchModel.getResult().size(); i++) {
                        roundData.add(scheduleMatchModel.getResult().get(i));
                    }
                    ScheduleRoundAdapter adapter = new ScheduleRoundAdapter(MatchScheduleActivity.this, roundData);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new ScheduleRoundAdapter.OnItemClickListener() {
                        @Override
                        public void OnItemClick(View view, int position) {
                            // Same rule as the grouped case: a team id of "0" on either side stops
                            // navigation and shows a toast.
                            if (roundData.size() > 0) {

                                if (roundData.get(position).getHome_team().getTeam_id().equals("0")
                                        || roundData.get(position).getAway_team().getTeam_id().equals("0")) {
                                    ToastUtil.showToast(MatchScheduleActivity.this, "暂不能查看");
                                } else {
                                    Intent intent1 = new Intent(MatchScheduleActivity.this, MatchDetailsActivity.class);
                                    intent1.putExtra("schedule", "schedule");
                                    intent1.putExtra("match_id", roundData.get(position).getMatch_id());
                                    intent1.putExtra("live_id", roundData.get(position).getLive_id());
                                    startActivity(intent1);
                                }
                            }
                        }
                    });
                }
            }
        }).Get("competition/schedule", map);
    }


    @Override
    public void onClick(View v) {
        // Previous and next move round_index by one and clamp it. Each tap first sets both arrows
        // dark, then the end case greys the arrow that reached the limit.
        switch (v.getId()) {
            case R.id.last_round_textView:
                // Going back means the last round is no longer shown, so right_round is reset and
                // the next forward tap to the end fetches it again.
                round_index--;
                right_round = true;
                last_round_textView.setTextColor(Color.parseColor("#222222"));
                last_round_textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.match_black_left, 0, 0, 0);
                next_round_textView.setTextColor(Color.parseColor("#222222"));
                next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.match_black_right, 0);
                // With three rounds, a back tap from index 1 gives 0; left_round is false, so
                // round 0 is fetched and left_round becomes true. Another back tap gives -1,
                // clamped to 0, and with left_round true nothing is fetched.
                if (round_index <= 0) {
                    round_index = 0;
                    // The empty branch is the "round 0 already shown" case, where only the arrow
                    // colours are refreshed.
                    if (left_round) {
                    } else {
                        select_rotation_textView.setText(real_round_name.get(0));
                        Round(real_round_id.get(round_index));
                    }
                    last_round_textView.setTextColor(Color.parseColor("#CCCCCC"));
                    last_round_textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.match_gray_left, 0, 0, 0);
                    next_round_textView.setTextColor(Color.parseColor("#222222"));
                    next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.match_black_right, 0);
                    left_round = true;
                } else {
                    select_rotation_textView.setText(real_round_name.get(round_index));
                    Round(real_round_id.get(round_index));
                }
                break;
            // Opens the round list below the selector, flips its arrow up and shows the dark
            // overlay; the popup's dismiss listener undoes both.
            case R.id.select_rotation_textView:
                initPopupWindow(select_rotation_textView);
                select_rotation_textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.match_up_arrow, 0);
                transparent_black_rotation.setVisibility(View.VISIBLE);
                break;
            case R.id.next_round_textView:
                // Moving forward means round 0 is no longer shown, so left_round is cleared.
                round_index++;
                left_round = false;
                last_round_textView.setTextColor(Color.parseColor("#222222"));
                last_round_textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.match_black_left, 0, 0, 0);
                next_round_textView.setTextColor(Color.parseColor("#222222"));
                next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.match_black_right, 0);
                // With three rounds, a next tap from 1 gives 2; right_round is true, so round 2 is
                // fetched and right_round becomes false. A further tap gives 3, clamped to 2, and
                // nothing is fetched.
                if (round_index >= real_round_id.size() - 1) {
                    round_index = real_round_id.size() - 1;
                    if (right_round) {
                        select_rotation_textView.setText(real_round_name.get(round_index));
                        Round(real_round_id.get(round_index));
                    }
                    last_round_textView.setTextColor(Color.parseColor("#222222"));
                    last_round_textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.match_black_left, 0, 0, 0);
                    next_round_textView.setTextColor(Color.parseColor("#CCCCCC"));
                    next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.match_gray_right, 0);
                    right_round = false;
                } else {
                    select_rotation_textView.setText(real_round_name.get(round_index));
                    Round(real_round_id.get(round_index));
                }
                break;
        }
    }

    /**
     * Builds or reuses the round picker popup anchored under view and wires its list so a tap
     * jumps straight to that round.
     */
    private void initPopupWindow(View view) {
        if (popupWindow == null) {
            contentView = LayoutInflater.from(MatchScheduleActivity.this).inflate(R.layout.pop_teamdraw_rotation, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A nearly transparent background drawable is set together with focusable and
        // outside-touchable, so a tap outside the popup dismisses it.
        ColorDrawable dw = new ColorDrawable(0x00000001);
        popupWindow.setBackgroundDrawable(dw);
        // Window alpha stays at 1 both on opening and on dismiss; the transparent_black_rotation
        // overlay provides the dimming instead.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view);
        popupWindow.update();

        // Whichever way the popup closes, dismissal hides the overlay, restores the down arrow and
        // resets the window alpha.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                transparent_black_rotation.setVisibility(View.GONE);
                select_rotation_textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.match_down_arrow, 0);

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // A tap on the popup's content view itself closes the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Each opening builds a new adapter over real_round_name and highlights the current round
        // through setSeclection.
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(MatchScheduleActivity.this, LinearLayoutManager.VERTICAL, false));
        EventRotationAdapter my_schedule_adapter = new EventRotationAdapter(MatchScheduleActivity.this, real_round_name);
        recyclerView.setAdapter(my_schedule_adapter);
        my_schedule_adapter.setSeclection(round_index);
        my_schedule_adapter.notifyDataSetChanged();
        my_schedule_adapter.setOnItemClickListener(new EventRotationAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // Picking a row jumps straight to that round, so both end flags and both arrows
                // are recomputed from the new index.
                popupWindow.dismiss();
                round_index = position;
                my_schedule_adapter.setSeclection(round_index);
                my_schedule_adapter.notifyDataSetChanged();

                // With four rounds, picking 3 (the last) sets both flags false and greys next.
                // Picking 1 sets left_round false and right_round true with both arrows dark.
                // Picking 0 sets both flags true and greys previous.
                if (round_index > 0) {
                    if (round_index == real_round_name.size() - 1) {
                        left_round = false;
                        right_round = false;
                        last_round_textView.setTextColor(Color.parseColor("#222222"));
                        last_round_textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.match_black_left, 0, 0, 0);
                        next_round_textView.setTextColor(Color.parseColor("#CCCCCC"));
                        next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.match_gray_right, 0);
                    } else {
                        left_round = false;
                        right_round = true;
                        last_round_textView.setTextColor(Color.parseColor("#222222"));
                        last_round_textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.match_black_left, 0, 0, 0);
                        next_round_textView.setTextColor(Color.parseColor("#222222"));
                        next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.match_black_right, 0);
                    }
                } else {
                    left_round = true;
                    right_round = true;
                    last_round_textView.setTextColor(Color.parseColor("#CCCCCC"));
                    last_round_textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.match_gray_left, 0, 0, 0);
                    next_round_textView.setTextColor(Color.parseColor("#222222"));
                    next_round_textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.match_black_right, 0);
                }
                // The label update and the fetch come last, after the flags and arrows already
                // match the new index.
                select_rotation_textView.setText(real_round_name.get(round_index));
                Round(real_round_id.get(round_index));
            }
        });
    }

}
