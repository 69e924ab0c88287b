/*
 * Exercises the search screen reached from the main screen's search bar against the test backend.
 * The backend's "search_history" array is both the seed each test writes and the record that the
 * app's additions and deletions are read back from. openSearch seeds the history, opens the main
 * activity and follows the intent it starts to SearchActivity. type and the keyboard's search
 * action drive the hints and submission, and history() reads the stored keywords to check what the
 * screen changed. Results are checked on SearchDetailActivity one pager page at a time, and
 * through the intents it starts.
 */
package com.calvotro.qingdaofootball.info;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.MainActivity;
import com.calvotro.qingdaofootball.info.activity.SchoolMechanismHomePageActivity;
import com.calvotro.qingdaofootball.info.activity.SearchActivity;
import com.calvotro.qingdaofootball.info.activity.SearchDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching from the info tab: history, hints, and the seven result tabs. */
public class SearchTest extends AppTest {

    /** The search screen as the info tab's search bar opens it, with these past keywords (oldest first). */
    private SearchActivity openSearch(String... history) {
        // Keywords go into the array in the given order, so the last argument is the newest entry,
        // the one the screen lists first.
        JsonArray keywords = new JsonArray();
        for (String keyword : history) {
            keywords.add(keyword);
        }
        JsonObject all = new JsonObject();
        all.add("", keywords);
        backend.data.add("search_history", all);
        // setup() takes the activity through create, start and resume, and settle() lets its first
        // loads finish before the search bar is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(main.findViewById(R.id.rv_search));
        // The search screen is started from the intent the main activity fired, so it gets exactly
        // the extras the main screen passes.
        return start(SearchActivity.class, nextStarted(main));
    }

    private void type(SearchActivity search, String text) {
        ((EditText) search.findViewById(R.id.searchEditText)).setText(text);
        // Moves the main looper's clock on 500 ms so that work posted with a delay after the text
        // change runs before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
    }

    private JsonArray history() {
        // The app rewrites this same array, so reading it after an action shows the stored
        // history, oldest first.
        return backend.data.getAsJsonObject("search_history").getAsJsonArray("");
    }

    @Test
    public void searchKeepsThreeHistoryKeywordsAndHintsWhileTyping() {
        SearchActivity search = openSearch("崂山", "黄岛", "校园", "联赛");
        // Four stored keywords show as the newest three, newest first, plus the row that expands
        // the list.
        assertEquals(List.of("联赛", "校园", "黄岛", "查看全部历史记录"), texts(search));

        click(search.findViewById(R.id.look_history));
        assertEquals(List.of("联赛", "校园", "黄岛", "崂山", "清除全部历史记录"), texts(search));
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        // The rows run newest first (联赛, 校园, 黄岛, 崂山), so child 2 is 黄岛, the keyword asserted gone
        // below.
        click(rows.getChildAt(2).findViewById(R.id.delete));
        assertEquals("[\"崂山\",\"校园\",\"联赛\"]", history().toString());
        assertFalse(texts(search).contains("黄岛"));

        type(search, "海风");
        // Once text is typed, the list shows hints for it instead of history, so the clear-all row
        // disappears.
        assertTrue(texts(search).containsAll(List.of("青岛海风队", "青岛海风足球俱乐部")));
        assertFalse(texts(search).contains("清除全部历史记录"));
    }

    @Test
    public void clearingTheHistoryEmptiesIt() {
        SearchActivity search = openSearch("崂山", "联赛");
        // With no more than three keywords, the clear-all row shows at once, with no expand step.
        click(viewWithText(search.getWindow().getDecorView(), "清除全部历史记录"));
        assertEquals(0, history().size());
        assertTrue(texts(search).isEmpty());
    }

    @Test
    public void deletingAnEntryNamedClearKeepsTheRest() {
        // The newest keyword is literally "clear" and sits in row 0, so deleting it must remove
        // only that entry and must not act as the clear-all command.
        SearchActivity search = openSearch("崂山", "clear");
        RecyclerView rows = search.findViewById(R.id.recyclerView);
        click(rows.getChildAt(0).findViewById(R.id.delete));
        assertEquals("[\"崂山\"]", history().toString());
        assertEquals(List.of("崂山", "清除全部历史记录"), texts(search));
    }

    @Test
    public void submittingOpensResultsWhoseTabsListWhatMatches() {
        SearchActivity search = openSearch();
        EditText field = search.findViewById(R.id.searchEditText);
        field.setText("青");
        // The keyboard's search action submits the query, which travels to the results screen as
        // the "searchContent" extra.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = nextStarted(search);
        assertEquals("青", intent.getStringExtra("searchContent"));

        SearchDetailActivity results = start(SearchDetailActivity.class, intent);
        assertTrue(texts(results).contains("青岛市青少年足球联赛春季赛开幕"));
        assertFalse(texts(results).contains("市南区校园足球训练营报名开始"));
        ViewPager pages = results.findViewById(R.id.viewPager);
        // Each entry holds a pager index, a text that must show on that page and a text that must
        // not; page 6 has no match, so it shows the no-data text.
        String[][] tabs = {{"1", "2026青岛市城市足球超级联赛", "2026市北区五人制足球赛"}, {"2", "青岛市足球协会", "市南区足球协会"},
                {"3", "青岛星光青训中心", "市北区实验小学"}, {"4", "青岛第二中学", "市北区实验小学"}, {"5", "青岛海风队", "崂山雄鹰队"}, {"6", "暂无数据", "张伟"}};
        for (String[] tab : tabs) {
            pages.setCurrentItem(Integer.parseInt(tab[0]), false);
            settle();
            List<String> texts = texts(results);
            assertTrue(texts.toString(), texts.contains(tab[1]));
            assertFalse(texts.contains(tab[2]));
        }
        // Submitting also records the query in the stored history.
        assertTrue(history().contains(new JsonPrimitive("青")));

        pages.setCurrentItem(4, false);
        settle();
        View name = viewWithText(results.getWindow().getDecorView(), "青岛第二中学");
        // Climbs from the name's text view to the enclosing row with id click, the view that takes
        // the tap.
        while (name.getId() != R.id.click) {
            name = (View) name.getParent();
        }
        click(name);
        Intent school = nextStarted(results);
        assertEquals(SchoolMechanismHomePageActivity.class.getName(), school.getComponent().getClassName());
        assertEquals("4", school.getStringExtra("id"));
    }

    @Test
    public void emptyQueryIsNotSubmittedAndNoMatchShowsNoData() {
        SearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.searchEditText)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty query only shows a prompt toast and starts no activity.
        assertEquals("请输入搜索内容", toast());
        assertNull(shadowOf(search).getNextStartedActivity());

        SearchDetailActivity results = start(SearchDetailActivity.class, new Intent().putExtra("searchContent", "篮球"));
        assertTrue(texts(results).contains("暂无数据"));
    }
}
