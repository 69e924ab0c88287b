/*
 * Exercises the live tab in MainActivity: lives under date headers, more past days loaded by
 * pulling down and more future days by pulling up, and the rows, competition names and start-live
 * button. The static helpers day, drag, row and liveTab are shared with the other live tests. Each
 * pull is followed by settle, and often by a scroll, before the date headers are checked.
 */
package com.calvotro.qingdaofootball.live;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.MainActivity;
import com.calvotro.qingdaofootball.login.login.activity.RecommendedLoginActivity;
import com.calvotro.qingdaofootball.match.competition.activity.CompetitionDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.google.gson.JsonObject;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The live tab: lives grouped by date, paged by pulling down (days before) and up (days after). */
@Config(qualifiers = "w400dp-h2000dp")
public class LiveTabTest extends AppTest {

    static String day(int offset) {
        // Computes the date in the Asia/Shanghai zone, so the expected headers do not depend on
        // the machine's zone. An offset of 0 gives today as yyyy-MM-dd, and -1 gives yesterday.
        return LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(offset).toString();
    }

    /** Drags the view by dy pixels, as a finger pulling it down (dy > 0) or up. */
    static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // Every event goes to the view's centre; all of them share the down time t so they form
        // one gesture.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart, each covering a tenth of dy. With dy = 600 the finger moves to
        // y+60, then y+120, and so on up to y+600; the up event follows at 120 ms.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The list row that holds the view. */
    static View row(View view) {
        // Climbs parents until the next one is a RecyclerView. The view must lie inside a
        // RecyclerView, or the walk runs off the top of the hierarchy.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Returns the first attached LiveFragment and fails the test if the tab has none.
     */
    static LiveFragment liveTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveFragment) {
                return (LiveFragment) f;
            }
        }
        throw new AssertionError("no live tab");
    }

    @Test
    public void liveTabShowsLivesByDateAndPagesBothWays() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_live));
        View root = main.getWindow().getDecorView();
        View tab = liveTab(main).getView();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // The first load covers today and the next two days; yesterday only appears after a pull
        // down.
        assertTrue(texts(root).containsAll(List.of(day(0), day(1), day(2), "青岛海牛青年队", "市南星辰足球俱乐部", "直播中",
                "青训公开课：射门技巧", "胶州湾", "发起直播")));
        assertFalse(texts(root).contains(day(-1)));

        View refresh = tab.findViewById(R.id.smartRefreshLayout);
        // A 600 px pull down loads the three days before the earliest loaded day.
        drag(refresh, 600);
        settle();
        // Scrolls back to the top so the rows added above the old first item are laid out and
        // read.
        list.scrollToPosition(0);
        settle();
        assertTrue(texts(root).toString(), texts(root).containsAll(List.of(day(-3), day(-2), day(-1), "市民足球嘉年华", "录像/集锦", "(4)", day(0))));
        drag(refresh, 600);
        settle();
        list.scrollToPosition(0);
        settle();
        assertTrue(texts(root).containsAll(List.of(day(-7), day(-6), day(-5), "崂山飓风队")));
        drag(refresh, 600);
        settle();
        // A third pull finds nothing earlier and reports that there is no more history.
        assertEquals("暂无更多历史数据", toast());

        // A pull up only loads more once the list sits at its last item.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        drag(refresh, -600);
        settle();
        assertTrue(texts(root).toString(), texts(root).containsAll(List.of(day(4), "莱西少年")));
        drag(refresh, -600);
        settle();
        assertEquals("暂无更多未来数据", toast());
        // Six list requests in total: the first load, three pulls down and two pulls up.
        assertEquals(6, backend.count("GET lives/list"));

        // Tapping a row opens the match details for that row's live, here id 508.
        click(row(viewWithText(root, "平度山河")));
        Intent match = nextStarted(main);
        assertEquals(MatchDetailsActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("508", match.getStringExtra("live_id"));
    }

    @Test
    public void competitionNameOpensThatCompetition() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_live));
        click(viewWithText(main.getWindow().getDecorView(), "青少年系列赛U12组"));
        CompetitionDetailsActivity competition = start(CompetitionDetailsActivity.class, nextStarted(main));
        assertTrue(texts(competition).containsAll(List.of("青少年系列赛U12组", "8人制", "青岛市崂山区")));
    }

    @Test
    public void startLiveNeedsSignInAndOffersTheOpenRoom() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_live));
        View tab = liveTab(main).getView();
        click(tab.findViewById(R.id.tv_start_live));
        assertEquals(RecommendedLoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Without sign-in the button leads to the login screen, and no live config is requested.
        assertEquals(0, backend.count("GET live/config"));

        signIn("1");
        JsonObject room = new JsonObject();
        room.addProperty("target_type", "1");
        room.addProperty("live_id", "501");
        room.addProperty("live_name", "青岛海牛青年队 vs 市南星辰足球俱乐部");
        // The open room is stored under key "1", the id signed in above, so the new MainActivity
        // offers "继续直播" for it.
        backend.data.add("live_rooms", new JsonObject());
        backend.data.getAsJsonObject("live_rooms").add("1", room);
        MainActivity signedIn = start(MainActivity.class, new Intent());
        click(signedIn.findViewById(R.id.tab_live));
        assertTrue(texts(liveTab(signedIn).getView()).containsAll(List.of("继续直播", "青岛海牛青年队 vs 市南星辰足球俱乐部")));
    }
}
