/*
 * Opens MainActivity against the backend and checks the info tab: what it shows at start, that
 * only one main fragment is visible after recreation, that pull-down and pull-up page the news,
 * the update dialog when the server's version is newer, and which screens the entries and banner
 * pages start. open and drag hold the shared steps: building and settling the activity, and a
 * finger drag followed by a settle.
 */
package com.calvotro.qingdaofootball.info;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.MainActivity;
import com.calvotro.qingdaofootball.info.activity.InfoDetailActivity;
import com.calvotro.qingdaofootball.info.activity.OutsideWebsiteWebView;
import com.calvotro.qingdaofootball.info.activity.RecruitFindTeamEngagementActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.match.settled.SettledApplyActivity;
import com.calvotro.qingdaofootball.match.special.SpecialDetailsActivity;
import com.calvotro.qingdaofootball.view.dialog.UpdateTipsDialog;
import com.ms.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The info tab: banner, notices and the news list, paging, the update tip and the entries. */
public class InfoTabTest extends AppTest {

    private MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    @Test
    public void openingTheAppShowsBannerNoticesAndNews() {
        MainActivity main = open();
        List<String> texts = texts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("青岛海风足球俱乐部已入驻平台", "青岛市青少年足球联赛春季赛开幕", "招募", "找队", "约战")));
        Banner banner = main.findViewById(R.id.banner);
        // The banner's first child is its ViewPager, whose adapter count is the number of banner
        // pages, three here.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // The backend's version matches the app's, so the latest dialog must not be the update
        // tip.
        assertFalse("no update tip for the same version", ShadowDialog.getLatestDialog() instanceof UpdateTipsDialog);
    }

    @Test
    public void afterRotationOnlyTheNewsTabIsShown() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // Moving to the match tab before recreate checks that restored fragments do not stay
        // visible beside the news tab.
        click(controller.get().findViewById(R.id.tab_match));
        controller.recreate();
        settle();
        long shown = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.main_container && !f.isHidden()).count();
        assertEquals(1, shown);
    }

    @Test
    public void pullToRefreshAndLoadMorePageThroughTheNews() {
        MainActivity main = open();
        // A page holds ten, so 11 to 20 articles make exactly two pages.
        int total = backend.array("articles").size();
        assertTrue("two pages of news", total > 10 && total <= 20);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertEquals(1 + 10, list.getAdapter().getItemCount());
        // Scrolling to the last loaded row puts the list at its end, so the upward drag loads more
        // instead of scrolling.
        list.scrollToPosition(10);
        settle();
        // A negative dy drags up and loads the second page, giving one banner row plus every
        // article.
        drag(main.findViewById(R.id.smartRefreshLayout), -600);
        assertEquals(1 + total, list.getAdapter().getItemCount());
        list.scrollToPosition(total);
        settle();
        // With all articles loaded the footer shows that nothing more remains.
        assertTrue(texts(main).contains("没有更多了"));
        list.scrollToPosition(0);
        settle();
        // A downward drag at the top refreshes: articles are asked three times (page one, page
        // two, refresh), city_page_info twice (start, refresh), and the list is back to one page.
        drag(main.findViewById(R.id.smartRefreshLayout), 600);
        assertEquals(3, backend.count("GET articles"));
        assertEquals(2, backend.count("GET city_page_info"));
        assertEquals(1 + 10, list.getAdapter().getItemCount());
    }

    @Test
    public void updateTipShowsWhenTheServerHasANewerVersion() {
        // Raising the backend's version_code before opening makes the server's version newer than
        // the app's.
        backend.data.getAsJsonObject("GET api/version_code").addProperty("version_code", "1.2.0");
        open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateTipsDialog);
        assertTrue(dialog.isShowing());
        List<String> texts = texts(dialog.getWindow().getDecorView());
        // The dialog shows the version prefixed with V.
        assertTrue(texts.toString(), texts.contains("V1.2.0"));
    }

    @Test
    public void entriesAndBannersStartTheirScreens() throws Exception {
        MainActivity main = open();
        // Each entry pairs its visible label with the type extra it must send.
        String[][] entries = {{"招募", "recruit"}, {"找队", "find_team"}, {"约战", "engagement"}};
        for (String[] entry : entries) {
            click(viewWithText(main.getWindow().getDecorView(), entry[0]));
            Intent intent = nextStarted(main);
            assertEquals(RecruitFindTeamEngagementActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(entry[1], intent.getStringExtra("type"));
        }
        click(main.findViewById(R.id.tv_settle_in_competition));
        assertEquals(SettledApplyActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        ViewPager pages = (ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0);
        // Showing page 1 keeps its neighbours 0 and 2 laid out too, so all three pages exist as
        // children when clicked.
        pages.setCurrentItem(1, false);
        settle();
        // The three pages lead to a story, an outside web page and a special, each intent checked
        // in turn.
        click(pages.getChildAt(0));
        Intent story = nextStarted(main);
        assertEquals(InfoDetailActivity.class.getName(), story.getComponent().getClassName());
        assertEquals("101", story.getStringExtra("story_id"));
        click(pages.getChildAt(1));
        Intent outside = nextStarted(main);
        assertEquals(OutsideWebsiteWebView.class.getName(), outside.getComponent().getClassName());
        assertEquals(Interface.BaseUrl + "/pages/fans-day.html", outside.getStringExtra("src"));
        // page fetches the outside URL from the backend and fails unless HTML comes back; its body
        // must hold the event text.
        assertTrue(page(outside.getStringExtra("src")).contains("球迷开放日"));
        click(pages.getChildAt(2));
        Intent special = nextStarted(main);
        assertEquals(SpecialDetailsActivity.class.getName(), special.getComponent().getClassName());
        assertEquals("1", special.getStringExtra("id"));
    }

    /** Drags the view by dy pixels (down when positive), as a finger does. */
    private void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // Starting a quarter down for a downward drag, or three quarters down for an upward one,
        // leaves room for the whole move inside the view.
        float y = dy > 0 ? view.getHeight() / 4f : view.getHeight() * 3 / 4f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of dy/10 each, 10 ms apart: dy = −600 steps by −60 and ends 600 px higher.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Settling lets the refresh or load-more requests the drag started finish.
        settle();
    }
}
