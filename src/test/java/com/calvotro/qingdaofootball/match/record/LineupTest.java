/*
 * Opens the lineup tab of match 303 as user 2001 and follows its settings button, marking players
 * as starters or substitutes. It then checks what md_check_in, md_matches, md_lineups and
 * md_positions hold afterwards. The helper sevenStartersAndASubstitute fills the list the same way
 * for each test. The second test lowers the match's one_side_count before the screen opens, so the
 * starter limit changes.
 */
package com.calvotro.qingdaofootball.match.record;


import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.competition.activity.InitialFormationActivity;
import com.calvotro.qingdaofootball.match.competition.activity.InitialSettingsActivity;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.fragment.CompetitionLineupFragment;
import com.calvotro.qingdaofootball.match.detail.MatchDetailBase;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A team manager sets the match's starters and substitutes, then their positions. */
public class LineupTest extends MatchDetailBase {

    private InitialSettingsActivity settings() {
        signIn("2001");
        MatchDetailsActivity a = open("303", "503");
        // The tab's texts must include "首发设置" before its button is clicked; otherwise the settings
        // screen could not be reached.
        assertTrue(tab(a, "阵容", CompetitionLineupFragment.class).contains("首发设置"));
        click(a.findViewById(R.id.first_set));
        InitialSettingsActivity s = start(InitialSettingsActivity.class, nextStarted(a));
        frame();
        return s;
    }

    @Test
    public void startersAndSubstitutesThenFormationAreSaved() {
        InitialSettingsActivity s = settings();
        sevenStartersAndASubstitute(s);
        // Seven starters in an eight-a-side match: asked once more, then saved.
        click(s.findViewById(R.id.next_button));
        // Confirming the extra question saves the lineup even though only seven of the eight
        // allowed starters are set.
        clickText(dialog(), "确定");
        JsonObject checkIn = backend.data.getAsJsonObject("md_check_in").getAsJsonObject("303");
        // In md_check_in a starter is stored as "1" and a substitute as "2": player 2005 is a
        // starter and 2038 is the substitute.
        assertEquals("1", checkIn.get("2005").getAsString());
        assertEquals("2", checkIn.get("2038").getAsString());
        // home_lineup becomes "1" once the home side's lineup is saved.
        assertEquals("1", backend.data.getAsJsonObject("md_matches").getAsJsonObject("303").get("home_lineup").getAsString());

        InitialFormationActivity f = start(InitialFormationActivity.class, nextStarted(s));
        frame();
        assertTrue(texts(f).contains("陈明远"));
        // Clicking the "2-3-2" text chooses that formation for the seven starters.
        clickText(f.getWindow().getDecorView(), "2-3-2");
        click(f.findViewById(R.id.send_button));
        assertEquals("提交成功", toast());
        // The formation is kept under team id 201, and player positions are stored under the
        // match.
        assertEquals("2-3-2", backend.data.getAsJsonObject("md_lineups").getAsJsonObject("303").get("201").getAsString());
        assertTrue(backend.data.getAsJsonObject("md_positions").getAsJsonObject("303").has("2004"));

        // The lineup page shows the seven starters on the pitch and the eighth player as substitute.
        List<String> lineup = tab(open("303", "503"), "阵容", CompetitionLineupFragment.class);
        // The message prints the whole tab text if any starter, heading or the substitute is
        // missing.
        assertTrue(lineup.toString(), lineup.containsAll(List.of("首发阵容", "王浩然", "宋海涛", "替补", "于晨阳")));
    }

    @Test
    public void starterRefusedOverTheLimitStaysSubstitute() {
        // The count is changed before settings() runs, so the screen loads the match as
        // seven-a-side.
        backend.data.getAsJsonObject("md_matches").getAsJsonObject("303").addProperty("one_side_count", "7");
        InitialSettingsActivity s = settings();
        RecyclerView list = sevenStartersAndASubstitute(s);
        // An eighth starter in a seven-a-side match is refused; the player stays a substitute.
        click(list.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.first_button));
        // The eighth click, on position 7, is refused with this toast.
        assertEquals("首发球员大于当前赛制人数", toast());
        click(s.findViewById(R.id.next_button));
        // After going on, player 2038 is still stored as "2", a substitute.
        assertEquals("2", backend.data.getAsJsonObject("md_check_in").getAsJsonObject("303").get("2038").getAsString());
    }

    @Test
    public void noStartersIsRefused() {
        InitialSettingsActivity s = settings();
        click(s.findViewById(R.id.next_button));
        assertEquals("你还未设置首发名单", toast());
        // With no starters chosen, no status request is ever posted.
        assertEquals(0, backend.count("POST match/303/player/status"));
    }

    /** Marks the first seven players as starters and the eighth as substitute; returns the list. */
    private RecyclerView sevenStartersAndASubstitute(InitialSettingsActivity s) {
        // Each row is scrolled into view and framed before use, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        RecyclerView list = s.findViewById(R.id.recyclerView);
        for (int i = 0; i < 8; i++) {
            list.scrollToPosition(i);
            frame();
            // Indexes 0 to 6 press the starter button and index 7 presses the substitute button,
            // giving seven starters and one substitute.
            click(list.findViewHolderForAdapterPosition(i).itemView.findViewById(i < 7 ? R.id.first_button : R.id.substitutes_button));
        }
        return list;
    }
}
