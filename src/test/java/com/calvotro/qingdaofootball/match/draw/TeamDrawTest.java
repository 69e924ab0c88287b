package com.calvotro.qingdaofootball.match.draw;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.draw.activity.MatchScheduleActivity;
import com.calvotro.qingdaofootball.match.draw.activity.TeamDrawActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TeamDrawTest extends AppTest {

    private TeamDrawActivity openDraw() {
        signIn("8820");
        return start(TeamDrawActivity.class, new Intent().putExtra("competition_id", "8802").putExtra("has_mine", "1"));
    }

    /** The draw button in the row of the team. */
    private static View drawButton(TeamDrawActivity activity, String team) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            if (texts(row).contains(team)) {
                return row.findViewById(R.id.team_draw_button);
            }
        }
        throw new AssertionError("no row for " + team);
    }

    /** The texts bound into the schedule's rows, shown or not (a group card hides its match row part). */
    private static java.util.List<String> bound(MatchScheduleActivity schedule) {
        java.util.List<String> found = new java.util.ArrayList<>();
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
        return backend.data.getAsJsonObject("draw.competitions").getAsJsonObject("8802").getAsJsonArray("teams").get(index).getAsJsonObject();
    }

    @Test
    public void drawTeamIntoFreeSlotThenOpenScheduleRoundByRound() {
        TeamDrawActivity draw = openDraw();
        assertTrue(texts(draw).containsAll(java.util.Arrays.asList("小组赛", "青岛海风队", "A组\n1号位", "黄岛蓝鲸队")));

        click(drawButton(draw, "青岛海风队"));
        // A组 slot 1 is taken, so the next free slot is A组 slot 2; the row shows it at once.
        assertEquals("A组", team(0).get("group_name").getAsString());
        assertEquals("2", team(0).get("group_number").getAsString());
        assertTrue(texts(draw).contains("A组\n2号位"));

        click(draw.findViewById(R.id.look_match));
        MatchScheduleActivity schedule = start(MatchScheduleActivity.class, nextStarted(draw));
        assertTrue(texts(schedule).contains("第1轮"));
        assertTrue(bound(schedule).containsAll(java.util.Arrays.asList("A组", "崂山猎豹队", "青岛海风队")));
        click(schedule.findViewById(R.id.next_round_textView));
        assertTrue(texts(schedule).contains("第2轮"));
        assertTrue(bound(schedule).containsAll(java.util.Arrays.asList("B组", "黄岛蓝鲸队")));
    }

    @Test
    public void teamDrawnMeanwhileIsRefused() {
        TeamDrawActivity draw = openDraw();
        team(2).addProperty("state", "2");
        click(drawButton(draw, "黄岛蓝鲸队"));
        assertEquals("该球队已抽签", toast());
    }
}
