/*
 * Tests the team draw of a competition reached by searching the match tab. A user with the draw
 * right places a team in the next free slot and sees it in the row and in the schedule built from
 * the slots, then opens the drawn match's detail. A user without the right is refused, and so is a
 * team drawn meanwhile, which the test simulates by editing the backend's draw.competitions entry
 * for 110 directly. Helpers find a team's draw button and gather every bound text in the schedule,
 * shown or not.
 */
package com.calvotro.qingdaofootball.match.draw;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.MainActivity;
import com.calvotro.qingdaofootball.match.MatchTabTest;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.match.draw.activity.MatchScheduleActivity;
import com.calvotro.qingdaofootball.match.draw.activity.TeamDrawActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TeamDrawTest extends AppTest {

    /** The draw of 2026李沧区企业杯, as its 去抽签 button in the match tab's list opens it. */
    private TeamDrawActivity openDraw(String user) {
        signIn(user);
        // MainActivity is built and set up fully, so its match tab, search box and list behave as
        // at launch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(main.findViewById(R.id.tab_match));
        ((EditText) main.findViewById(R.id.searchEditText)).setText("企业杯");
        click(main.findViewById(R.id.tv_search));
        // Search results arrive later; the wait ends when the 去抽签 button shows.
        MatchTabTest.await(() -> texts(main).contains("去抽签"));
        click(viewWithText(main.getWindow().getDecorView(), "去抽签"));
        // The intent the button started is replayed, so the draw screen gets the same extras as
        // from the list.
        return start(TeamDrawActivity.class, nextStarted(main));
    }

    /** The draw button in the row of the team. */
    private static View drawButton(TeamDrawActivity activity, String team) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // Only laid-out rows are searched, so the team's row has to be on screen.
            if (texts(row).contains(team)) {
                return row.findViewById(R.id.team_draw_button);
            }
        }
        throw new AssertionError("no row for " + team);
    }

    /** The texts bound into the schedule's rows, shown or not (a group card hides its match row part). */
    private static java.util.List<String> bound(MatchScheduleActivity schedule) {
        java.util.List<String> found = new java.util.ArrayList<>();
        // The walk starts at the schedule list and adds each TextView's text whatever its
        // visibility, as the method comment requires.
        collect(schedule.findViewById(R.id.recyclerView), found);
        return found;
    }

    private static void collect(View view, java.util.List<String> found) {
        if (view instanceof android.widget.TextView) {
            found.add(((android.widget.TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private JsonObject team(int index) {
        // In competition 110's team list, index 1 is 青岛啤酒足球队 and index 2 is 李沧万达足球队, as the tests
        // below use them.
        return backend.data.getAsJsonObject("draw.competitions").getAsJsonObject("110").getAsJsonArray("teams").get(index).getAsJsonObject();
    }

    @Test
    public void drawFromListThenScheduleShowsTheDrawnTeams() {
        // User 3 holds the draw right; user 1 in the refusal test does not.
        TeamDrawActivity draw = openDraw("3");
        assertTrue(texts(draw).containsAll(java.util.Arrays.asList("小组赛", "海尔职工足球队", "A组\n1号位", "青岛啤酒足球队")));

        click(drawButton(draw, "青岛啤酒足球队"));
        // A组 slot 1 is taken, so the next free slot is A组 slot 2; the row shows it at once.
        assertEquals("A组", team(1).get("group_name").getAsString());
        assertEquals("2", team(1).get("group_number").getAsString());
        assertTrue(texts(draw).contains("A组\n2号位"));

        // look_match opens the schedule built from the drawn slots.
        click(draw.findViewById(R.id.look_match));
        MatchScheduleActivity schedule = start(MatchScheduleActivity.class, nextStarted(draw));
        assertTrue(texts(schedule).contains("第1轮"));
        // A组's slots 1 and 2 meet; B组's slots are not drawn yet.
        assertTrue(bound(schedule).containsAll(java.util.Arrays.asList("A组", "海尔职工足球队", "青岛啤酒足球队", "B组", "待定", "李沧区体育中心", "#1")));
        // Round 2 pairs the same two drawn teams again.
        click(schedule.findViewById(R.id.next_round_textView));
        assertTrue(texts(schedule).contains("第2轮"));
        assertTrue(bound(schedule).containsAll(java.util.Arrays.asList("青岛啤酒足球队", "海尔职工足球队")));
        // The drawn match opens its detail, made from the schedule's row.
        click(clickable(viewWithText(schedule.getWindow().getDecorView(), "青岛啤酒足球队")));
        MatchDetailsActivity detail = start(MatchDetailsActivity.class, nextStarted(schedule));
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("海尔职工足球队", "青岛啤酒足球队", "李沧区体育中心")));
    }

    @Test
    public void drawRefusedWithoutTheRight() {
        TeamDrawActivity draw = openDraw("1");
        click(drawButton(draw, "青岛啤酒足球队"));
        assertEquals("没有抽签权限", toast());
        // The refused draw leaves team 1's state at "0" on the server.
        assertEquals("0", team(1).get("state").getAsString());
    }

    @Test
    public void teamDrawnMeanwhileIsRefused() {
        TeamDrawActivity draw = openDraw("3");
        // Setting state "2" after the list has loaded stands for a draw by someone else; the row
        // still offers the button, but the server refuses.
        team(2).addProperty("state", "2");
        click(drawButton(draw, "李沧万达足球队"));
        assertEquals("该球队已抽签", toast());
    }
}
