/*
 * Drives three competition screens through the AppTest harness and its fake backend: a series page
 * that lists its child competitions and opens a nested series, a result page with podium, totals
 * and a link to details, and the sign-up state tab of a details page for a signed-in user. Each
 * test starts an activity with a competition_id extra and waits for loaded text. It then asserts
 * on visible texts, on the intent the screen started or on a toast.
 */
package com.calvotro.qingdaofootball.match;

import android.content.Intent;
import android.view.View;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionResultActivity;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionSeriesActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A series' child competitions, a finished competition's result and a competition's sign-up state tab. */
public class SeriesAndResultTest extends AppTest {

    @Test
    public void seriesListsItsChildrenAndOpensANestedSeries() {
        CompetitionSeriesActivity series = start(CompetitionSeriesActivity.class, new Intent().putExtra("competition_id", "103"));
        // The rows arrive after start, so the checks wait for one child title before asserting on
        // the rest.
        MatchTabTest.await(() -> texts(series).contains("青少年系列赛U15分区赛"));
        assertTrue(texts(series).contains("青少年系列赛U12组"));
        // The top series' own name is not among the texts, unlike the nested series below, which
        // is headed by its name.
        assertFalse(texts(series).contains("青岛市青少年足球系列赛"));

        // Clicking the row labelled as a series must launch another series screen for child 105,
        // not a competition detail.
        click(viewWithText(series.findViewById(R.id.recyclerView), "系列赛"));
        Intent intent = nextStarted(series);
        assertEquals("105", intent.getStringExtra("competition_id"));
        // The captured intent is replayed into a fresh activity, so the nested screen gets exactly
        // the extras the row sent.
        CompetitionSeriesActivity nested = start(CompetitionSeriesActivity.class, intent);
        MatchTabTest.await(() -> texts(nested).contains("U15分区赛·黄岛赛区"));
        // A nested series is headed by its own name.
        assertTrue(texts(nested).containsAll(List.of("青少年系列赛U15分区赛", "去报名")));
    }

    @Test
    public void resultShowsPodiumAndTotals() {
        // The totals are compared as plain strings such as "16" and "3.13", so any change in
        // number formatting fails the assertion below.
        CompetitionResultActivity result = start(CompetitionResultActivity.class,
                new Intent().putExtra("competition_id", "108").putExtra("has_mine", "1"));
        MatchTabTest.await(() -> texts(result).contains("崂山飓风队"));
        assertTrue(texts(result).containsAll(List.of("冠军", "青岛海牛青年队", "亚军", "黄岛蓝鲸队", "季军", "16", "352", "31", "97", "3.13")));
        // The more-data link reopens the same competition in the details screen and carries id 108
        // on.
        click(result.findViewById(R.id.look_more_data));
        Intent more = nextStarted(result);
        assertEquals(CompetitionDetailsActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("108", more.getStringExtra("competition_id"));

        // Competition 109 has no third place: the third-rank view is gone and its label is not
        // rendered.
        CompetitionResultActivity noThird = start(CompetitionResultActivity.class, new Intent().putExtra("competition_id", "109"));
        MatchTabTest.await(() -> texts(noThird).contains("城阳飞鹰队"));
        assertEquals(View.GONE, noThird.findViewById(R.id.three_rank_view).getVisibility());
        assertFalse(texts(noThird).contains("季军"));

        // Competition 101 is not finished, so the result screen reports that by toast.
        start(CompetitionResultActivity.class, new Intent().putExtra("competition_id", "101"));
        assertEquals("赛事尚未完结", toast());
    }

    @Test
    public void signUpStateTabShowsTheUsersSignedTeam() {
        // The sign-in comes first because the tab shows the signed-in user's own team.
        signIn("8820");
        CompetitionDetailsActivity activity = start(CompetitionDetailsActivity.class, new Intent().putExtra("competition_id", "8801"));
        MatchTabTest.await(() -> texts(activity).contains("报名状态"));
        View state = CompetitionDetailsTest.tab(activity, "报名状态", "青岛海风队");
        // The team's state, then what it still has to hand in: staff, players, colours.
        assertTrue(String.valueOf(texts(state)), texts(state).containsAll(List.of("未完成报名", "领队", "球员", "球衣颜色", "去提交")));
    }
}
