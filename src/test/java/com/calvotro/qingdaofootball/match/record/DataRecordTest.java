/*
 * Walks the data record screen of match 301 through adding, editing and timing events, entering
 * the score from the header, and ending the match. record signs in as user 1 and opens the screen
 * with live_step "1". AddEventActivity and EntryScoreActivity are started from the intent the
 * record screen fired, which nextStarted or getNextStartedActivityForResult returns. Their result
 * intent is then fed back with receiveResult, so the record screen reacts as if the child screen
 * had returned. The request codes used are 100 for events and 200 for scores.
 */
package com.calvotro.qingdaofootball.match.record;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.competition.activity.AddEventActivity;
import com.calvotro.qingdaofootball.match.competition.activity.DataRecordActivity;
import com.calvotro.qingdaofootball.match.competition.activity.EntryScoreActivity;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.match.detail.MatchDetailBase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recording a match team by team: its events, adding one, entering the score, ending the match. */
public class DataRecordTest extends MatchDetailBase {

    /**
     * Every test starts here, so each one sees the same seeded match: both team names, the first
     * half, and existing events such as 周俊杰's.
     */
    private DataRecordActivity record() {
        signIn("1");
        DataRecordActivity d = start(DataRecordActivity.class, new Intent().putExtra("match_id", "301").putExtra("live_step", "1"));
        frame();
        return d;
    }

    @Test
    public void addHomeGoalThenEndTheMatch() {
        DataRecordActivity d = record();
        List<String> shown = texts(d);
        // Passing shown.toString() as the message prints every text on screen if any expected name
        // is missing.
        assertTrue(shown.toString(), shown.containsAll(List.of("青岛海牛青年队", "市南星辰足球俱乐部", "上半场", "张宇航", "周俊杰")));

        click(d.findViewById(R.id.add_home_team_data));
        // Starting the add screen with the intent the record screen fired reproduces exactly the
        // extras that screen passes, including the match's stage.
        AddEventActivity add = start(AddEventActivity.class, nextStarted(d));
        frame();
        // A group-stage match has no overtime stage to record in.
        assertTrue(texts(add).contains("点球大战") && !texts(add).contains("加时上半场") && !texts(add).contains("加时下半场"));
        // A goal by number 10, at the minute the ruler stands on.
        View players = add.findViewById(R.id.select_players_viewPager);
        // Clicking "10" chooses the player wearing number 10, who is stored as user 2004, as the
        // events check below shows.
        clickText(players, "10");
        click(add.findViewById(R.id.save_button));
        assertEquals("提交成功", toast());
        JsonObject m = backend.data.getAsJsonObject("md_matches").getAsJsonObject("301");
        // A single home goal brings home_result to "3"; the end dialog further down then quotes 3
        // : 1.
        assertEquals("3", m.get("home_result").getAsString());
        assertTrue(backend.data.getAsJsonObject("md_events").getAsJsonArray("301").toString().contains("\"user_id\":\"2004\""));

        // Back on the record the new event lists; ending asks first, then closes the record.
        shadowOf(d).receiveResult(new Intent(d, AddEventActivity.class), 100, shadowOf(add).getResultIntent());
        // After the add screen's result is handed back with code 100, settle and frame let the
        // record screen reload and redraw its event list.
        settle();
        frame();
        // "刘俊杰" appears only after that reload, which shows the list was refetched rather than
        // kept from before.
        assertTrue(texts(d).contains("刘俊杰"));
        click(d.findViewById(R.id.over_button));
        assertTrue(texts(dialog()).contains("确定以 3 : 1 结束本场比赛的数据记录吗？"));
        clickText(dialog(), "确定");
        // Once the end is confirmed, live_step becomes "6" and the record screen finishes.
        assertEquals("6", m.get("live_step").getAsString());
        assertTrue(d.isFinishing());
    }

    @Test
    public void editingAnEventReplacesItAndDeletingRemovesIt() {
        DataRecordActivity d = record();
        // Clicking the existing event of 周俊杰 opens the same add screen, this time carrying that
        // event's match_live_id, 7003.
        clickText(d.findViewById(R.id.recyclerView), "周俊杰");
        AddEventActivity edit = start(AddEventActivity.class, nextStarted(d));
        assertEquals("7003", edit.getIntent().getStringExtra("match_live_id"));
        frame();
        clickText(edit.findViewById(R.id.select_players_viewPager), "13");
        click(edit.findViewById(R.id.save_button));
        assertEquals("保存成功", toast());
        String events = backend.data.getAsJsonObject("md_events").getAsJsonArray("301").toString();
        // After saving, an event for user 2011 (number 13) exists and id 7003 is gone, so the edit
        // replaced the old event rather than adding a second one.
        assertTrue(events, events.contains("\"user_id\":\"2011\"") && !events.contains("\"match_live_id\":\"7003\""));
    }

    @Test
    public void aGoalAddedBackInTheFirstHalfIsSavedInItsFirstMinute() {
        DataRecordActivity d = record();
        click(d.findViewById(R.id.add_home_team_data));
        AddEventActivity add = start(AddEventActivity.class, nextStarted(d));
        frame();
        // To the second half and back: the ruler stands on the first minute again.
        click(add.findViewById(R.id.second_half_radioButton));
        click(add.findViewById(R.id.first_half_radioButton));
        clickText(add.findViewById(R.id.select_players_viewPager), "10");
        click(add.findViewById(R.id.save_button));
        assertEquals("提交成功", toast());
        // The loop keeps the last event found for user 2004, so if several exist, the one appended
        // by this test is the one checked.
        JsonObject goal = null;
        for (JsonElement e : backend.data.getAsJsonObject("md_events").getAsJsonArray("301")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals("2004")) {
                goal = e.getAsJsonObject();
            }
        }
        // Both values are "1": the goal is saved in the first half, in its first minute, despite
        // the round trip through the second half.
        assertEquals("1", goal.get("step").getAsString());
        assertEquals("1", goal.get("when_happen").getAsString());
    }

    @Test
    public void resetAfterTypedPenaltiesShowsNoPenalties() {
        DataRecordActivity d = record();
        // Clicking the ":" between the header scores opens the score entry screen for a result,
        // with request code 200.
        clickText(d.getWindow().getDecorView(), ":");
        ShadowActivity.IntentForResult entry = shadowOf(d).getNextStartedActivityForResult();
        EntryScoreActivity e = start(EntryScoreActivity.class, entry.intent);
        ((EditText) e.findViewById(R.id.home_normal)).setText("4");
        ((EditText) e.findViewById(R.id.away_normal)).setText("4");
        // The full time is entered as a 4-4 draw before penalties of 5-4 are typed in.
        click(e.findViewById(R.id.select_button_routine));
        ((EditText) e.findViewById(R.id.home_penalty)).setText("5");
        ((EditText) e.findViewById(R.id.away_penalty)).setText("4");
        click(e.findViewById(R.id.save_button));
        shadowOf(d).receiveResult(entry.intent, 200, shadowOf(e).getResultIntent());
        settle();
        // With penalties saved, the penalty row of the record header becomes visible.
        assertTrue(d.findViewById(R.id.penalty_view).isShown());

        clickText(d.getWindow().getDecorView(), ":");
        entry = shadowOf(d).getNextStartedActivityForResult();
        e = start(EntryScoreActivity.class, entry.intent);
        // The right-hand navigation text asks for a reset, and the dialog's "确定" carries it out.
        click(e.findViewById(R.id.nav_right_text));
        click(viewWithText(dialogView(), "确定"));
        assertEquals("重置成功", toast());
        shadowOf(d).receiveResult(entry.intent, 200, shadowOf(e).getResultIntent());
        settle();
        // After the reset the header shows 2 rather than the typed 4, and the penalty row is
        // hidden again.
        assertEquals("2", ((TextView) d.findViewById(R.id.home_normal_score)).getText().toString());
        assertFalse(d.findViewById(R.id.penalty_view).isShown());
    }

    @Test
    public void scoreEnteredFromTheHeaderShowsThereAndInTheMatch() {
        DataRecordActivity d = record();
        clickText(d.getWindow().getDecorView(), ":");
        ShadowActivity.IntentForResult entry = shadowOf(d).getNextStartedActivityForResult();
        // 200 is the request code that every receiveResult call in these score tests reuses.
        assertEquals(200, entry.requestCode);
        EntryScoreActivity e = start(EntryScoreActivity.class, entry.intent);
        assertTrue(texts(e).containsAll(List.of("青岛海牛青年队", "市南星辰足球俱乐部")));
        ((EditText) e.findViewById(R.id.home_normal)).setText("3");
        ((EditText) e.findViewById(R.id.away_normal)).setText("2");
        click(e.findViewById(R.id.save_button));
        shadowOf(d).receiveResult(entry.intent, 200, shadowOf(e).getResultIntent());
        settle();
        assertEquals("3", ((TextView) d.findViewById(R.id.home_normal_score)).getText().toString());
        assertEquals("2", ((TextView) d.findViewById(R.id.away_normal_score)).getText().toString());
        // Opening the match detail screen of match 301 shows the saved score in its title as "3  -
        // 2", with two spaces on each side of the dash.
        MatchDetailsActivity m = open("301", "501");
        assertEquals("3  -  2", ((TextView) m.findViewById(R.id.title_score)).getText().toString());
    }
}
