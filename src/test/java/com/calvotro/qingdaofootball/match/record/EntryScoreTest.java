/*
 * Opens the score entry screen of match 303 with every score blank and every manual flag "0", then
 * checks saving a full-time result, how the field handles typed input, and the refusal when a
 * score is missing. The outcome is read from backend.data and from the requests counted by
 * backend.
 */
package com.calvotro.qingdaofootball.match.record;

import android.content.Intent;
import android.widget.EditText;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.competition.activity.EntryScoreActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Entering a match's result: full time required, penalties and goals optional. */
public class EntryScoreTest extends AppTest {

    /**
     * Every score extra is empty and each manual_* flag is "0", so the screen starts with nothing
     * entered for match 303.
     */
    private EntryScoreActivity open() {
        signIn("1");
        return start(EntryScoreActivity.class, new Intent().putExtra("match_id", "303")
                .putExtra("home_team_name", "青岛海牛青年队").putExtra("away_team_name", "黄岛蓝鲸队")
                .putExtra("manual_score", "0").putExtra("manual_normal_result", "0").putExtra("manual_penalty_result", "0")
                .putExtra("home_normal_result", "").putExtra("away_normal_result", "")
                .putExtra("home_penalty_result", "").putExtra("away_penalty_result", "")
                .putExtra("home_score", "").putExtra("away_score", ""));
    }

    @Test
    public void fullTimeScoreIsSavedAndShowsInTheMatch() {
        EntryScoreActivity a = open();
        ((EditText) a.findViewById(R.id.home_normal)).setText("3");
        ((EditText) a.findViewById(R.id.away_normal)).setText("1");
        click(a.findViewById(R.id.save_button));
        assertEquals("保存成功", toast());
        // The screen finishes only after a successful save; the refusal test checks the opposite.
        assertTrue(a.isFinishing());
        JsonObject m = backend.data.getAsJsonObject("md_matches").getAsJsonObject("303");
        assertEquals("3", m.get("home_result").getAsString());
        assertEquals("1", m.get("away_result").getAsString());
        // Typing a full-time score switches manual_normal_result from "0" to "1".
        assertEquals("1", m.get("manual_normal_result").getAsString());
        assertEquals("0", m.get("home_score").getAsString()); // no goals typed in: the events' count stands
    }

    @Test
    public void aPastedScoreWithLeadingZerosLosesThem() {
        EntryScoreActivity a = open();
        EditText home = a.findViewById(R.id.home_normal);
        // The field rewrites "007" to "7" as soon as the text changes, so no stored score carries
        // leading zeros.
        home.setText("007");
        assertEquals("7", home.getText().toString());
    }

    @Test
    public void emptyFullTimeScoreIsRefused() {
        EntryScoreActivity a = open();
        ((EditText) a.findViewById(R.id.home_normal)).setText("2");
        // Without the away score the save button takes no clicks and nothing is posted.
        assertFalse(a.findViewById(R.id.save_button).performClick());
        // The performClick call above returns false because the save button has no listener yet,
        // and no POST reaches match 303's result path.
        assertEquals(0, backend.count("POST match/303/result"));
        assertFalse(a.isFinishing());
    }
}
