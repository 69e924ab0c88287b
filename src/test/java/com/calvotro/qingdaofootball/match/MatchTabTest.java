/*
 * Drives MatchFragment inside MainActivity against the test backend: its tabbed competition lists,
 * search, the screening popup, paging by ten, pull-to-refresh and the special list. openMatchTab
 * builds MainActivity, opens the match tab and finds the fragment; main is kept in a field so
 * tests can reach views outside the fragment. await is shared with CompetitionDetailsTest and
 * idles the main looper 20 ms before each check, so posted work and loads can run between polls.
 * drag and tap send MotionEvent sequences for pull gestures and row taps.
 */
package com.calvotro.qingdaofootball.match;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.MainActivity;
import com.calvotro.qingdaofootball.match.special.SpecialDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The match tab: competition list tabs, search, screening, paging, refresh and specials. */
public class MatchTabTest extends AppTest {

    private MainActivity main;

    private MatchFragment openMatchTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(main.findViewById(R.id.tab_match));
        // Only fragments added to the activity's own manager are searched; child fragments are
        // not.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MatchFragment) {
                return (MatchFragment) f;
            }
        }
        throw new AssertionError("no match tab");
    }

    /** Waits for the condition, letting frames (layout passes) run meanwhile. */
    public static void await(BooleanSupplier condition) {
        waitFor(() -> {
            // idleFor advances the main looper's clock 20 ms and runs what is due, so each poll
            // lets time-based work move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** Waits until the page shows the text, and returns what it shows. */
    private static List<String> shows(Fragment page, String text) {
        await(() -> texts(page.getView()).contains(text));
        return texts(page.getView());
    }

    /** Drags the view's content by dy pixels, as a finger does. */
    static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // The gesture starts at the view's centre, in the view's own coordinates.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of a tenth of dy each, 10 ms apart, then the release at dy after 120 ms; dy
        // -600 moves 60 px up per step. A negative dy pulls up for the next page and a positive
        // one pulls down to refresh.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Taps the recycler view's row at the position. */
    static void tap(RecyclerView list, int position) {
        // findViewByPosition returns null for a row that is not laid out, so the row must be on
        // screen before the tap.
        View row = list.getLayoutManager().findViewByPosition(position);
        long t = SystemClock.uptimeMillis();
        // getX and getY are relative to the list, which matches the coordinates the list's own
        // touch events use.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Releasing after 50 ms, well short of a long press, makes the gesture a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void matchTabListsCompetitionsByTabAndSearch() {
        MatchFragment tab = openMatchTab();
        // The all tab lists the city league but not the youth U12 series.
        List<String> all = shows(tab.allCompetitionListFragment, "2026青岛市城市足球超级联赛");
        assertTrue(all.contains("青岛市市南区"));
        assertFalse(all.contains("青少年系列赛U12组"));

        // Tab index 3 shows only series competitions.
        tab.tabLayout.getTabAt(3).select();
        settle();
        List<String> series = shows(tab.seriesCompetitionFragment, "青岛市青少年足球系列赛");
        assertTrue(series.contains("系列赛"));
        assertFalse(series.contains("2026青岛市城市足球超级联赛"));

        tab.tabLayout.getTabAt(0).select();
        ((EditText) main.findViewById(R.id.searchEditText)).setText("足协杯");
        click(main.findViewById(R.id.tv_search));
        // The search is done once the city league leaves the all list; the cup must then be
        // listed.
        await(() -> !texts(tab.allCompetitionListFragment.getView()).contains("2026青岛市城市足球超级联赛"));
        assertTrue(texts(tab.allCompetitionListFragment.getView()).contains("2025青岛市足协杯"));
    }

    @Test
    public void screeningPopFiltersByRegionTypeAndTeamSize() {
        MatchFragment tab = openMatchTab();
        shows(tab.allCompetitionListFragment, "2026青岛市城市足球超级联赛");
        click(main.findViewById(R.id.tv_screen_match));
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        View content = pop.getContentView();
        await(() -> texts(content).contains("市南区"));
        // Each option's parent view takes the click that selects it.
        click((View) viewWithText(content, "11人制").getParent());
        click((View) viewWithText(content, "小组赛+淘汰赛").getParent());
        click((View) viewWithText(content, "市南区").getParent());
        click(content.findViewById(R.id.btn_ok));

        List<String> found = shows(tab.allCompetitionListFragment, "2025青岛市足协杯");
        assertFalse(found.contains("2026青岛市城市足球超级联赛"));
        // After filtering, the screening label names the chosen district.
        assertEquals("市南区赛事", ((android.widget.TextView) main.findViewById(R.id.tv_screen_match)).getText().toString());

        click(main.findViewById(R.id.tv_screen_match));
        View again = shadowOf(app).getLatestPopupWindow().getContentView();
        // Reset then OK clears every filter, and the label goes back to 全市赛事.
        click(again.findViewById(R.id.btn_reset));
        click(again.findViewById(R.id.btn_ok));
        shows(tab.allCompetitionListFragment, "2026青岛市城市足球超级联赛");
        assertEquals("全市赛事", ((android.widget.TextView) main.findViewById(R.id.tv_screen_match)).getText().toString());
    }

    @Test
    public void resetBeforeTheRegionsArriveKeepsTheScreeningPop() {
        MatchFragment tab = openMatchTab();
        shows(tab.allCompetitionListFragment, "2026青岛市城市足球超级联赛");
        // Reset is tapped while the region list is still on its way.
        assertTrue(main.findViewById(R.id.tv_screen_match).performClick());
        View content = shadowOf(app).getLatestPopupWindow().getContentView();
        click(content.findViewById(R.id.btn_reset));
        await(() -> texts(content).contains("市南区"));
        click(content.findViewById(R.id.btn_ok));
        shows(tab.allCompetitionListFragment, "2026青岛市城市足球超级联赛");
        assertEquals("全市赛事", ((android.widget.TextView) main.findViewById(R.id.tv_screen_match)).getText().toString());
    }

    @Test
    public void listPagesByTenAndPullRefreshReloads() {
        MatchFragment tab = openMatchTab();
        Fragment all = tab.allCompetitionListFragment;
        shows(all, "2026青岛市城市足球超级联赛");
        RecyclerView list = all.getView().findViewById(R.id.recyclerView);
        // The first page holds ten competitions.
        assertEquals(10, list.getAdapter().getItemCount());

        // Scrolling to the last row makes the upward drag load the next page, which adds one
        // competition, 11 in all.
        list.scrollToPosition(9);
        settle();
        drag(all.getView().findViewById(R.id.smartRefreshLayout), -600);
        settle();
        await(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        // The eleventh row is the last competition, and the list ends with the no-more footer.
        assertTrue(shows(all, "2026莱西市三人制足球挑战赛").contains("没有更多了"));

        // Request counts taken before the refresh, so the pull-down must add exactly one specials
        // request and one list request.
        int specials = backend.count("GET special");
        int lists = backend.count("GET v1/city/competitions");
        list.scrollToPosition(0);
        settle();
        drag(tab.smartRefreshLayout, 600);
        settle();
        assertEquals(specials + 1, backend.count("GET special"));
        assertEquals(lists + 1, backend.count("GET v1/city/competitions"));

        // After the refresh a tap on a special still opens it once.
        RecyclerView specialList = main.findViewById(R.id.specialRecyclerView);
        // Two specials must be laid out before a tap can find a row.
        await(() -> specialList.getChildCount() == 2);
        tap(specialList, 1);
        assertEquals("2", nextStarted(main).getStringExtra("id"));
        // No second activity start, so the tap after refresh opened the special only once.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void specialOpensItsCompetitionsAndReturnsToMain() {
        MatchFragment tab = openMatchTab();
        RecyclerView specials = main.findViewById(R.id.specialRecyclerView);
        await(() -> specials.getChildCount() == 2);
        tap(specials, 0);
        Intent intent = nextStarted(main);
        assertEquals("1", intent.getStringExtra("id"));

        // main set to yes makes the back button start MainActivity as well as finishing.
        SpecialDetailsActivity special = start(SpecialDetailsActivity.class, intent.putExtra("main", "yes"));
        await(() -> texts(special).contains("2026青岛市城市足球超级联赛"));
        RecyclerView list = special.findViewById(R.id.recyclerView);
        // The list adapter holds four items, 1 + 3, and scrolling to the last one must show
        // 2026即墨区校园足球赛.
        assertEquals(1 + 3, list.getAdapter().getItemCount());
        list.scrollToPosition(3);
        await(() -> texts(special).contains("2026即墨区校园足球赛"));

        click(special.findViewById(R.id.img_back));
        assertEquals(MainActivity.class.getName(), nextStarted(special).getComponent().getClassName());
        assertTrue(special.isFinishing());
    }
}
