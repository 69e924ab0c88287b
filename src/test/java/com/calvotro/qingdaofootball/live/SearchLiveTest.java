/*
 * Exercises live search on two screens: the results screen, which runs a query when the IME search
 * action fires, and the entry screen, which shows history while the box is empty and hints while
 * text is typed. The search helper submits a query, and type waits out the entry screen's pause
 * before checking. The searches made early in a test build the history that the same test later
 * reads back.
 */
package com.calvotro.qingdaofootball.live;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.MainActivity;
import com.calvotro.qingdaofootball.live.activity.SearchLiveActivity;
import com.calvotro.qingdaofootball.live.activity.SearchLiveDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching lives: results of both kinds (matches, activities), the history and the hints. */
@Config(qualifiers = "w400dp-h2000dp")
public class SearchLiveTest extends AppTest {

    private void search(EditText box, String text) {
        box.setText(text);
        // Only the IME search action submits the query; settle lets the request and the list
        // update complete.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    @Test
    public void searchFromTheLiveTabShowsMatchesAndActivities() {
        signIn("1");
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_live));
        click(LiveTabTest.liveTab(main).getView().findViewById(R.id.rv_search));
        SearchLiveDetailActivity results = start(SearchLiveDetailActivity.class, nextStarted(main));
        EditText box = results.findViewById(R.id.searchEditText);

        // An empty query is refused with a toast.
        search(box, "");
        assertEquals("请输入搜索内容", toast());
        // "联赛" matches both a live in progress and a recording on different days; the activity
        // without that word is left out.
        search(box, "联赛");
        List<String> texts = texts(results);
        assertTrue(texts.containsAll(List.of(LiveTabTest.day(0), LiveTabTest.day(-6), LiveTabTest.day(-1), "直播中", "录像/集锦", "黄岛浪花")));
        assertFalse(texts.contains("市民足球嘉年华"));
        search(box, "公开课");
        // Asserts that the third text in the result list is exactly this activity's title.
        assertEquals(List.of("青训公开课：射门技巧"), texts(results.findViewById(R.id.recyclerView)).subList(2, 3));

        click(LiveTabTest.row(viewWithText(results.getWindow().getDecorView(), "青训公开课：射门技巧")));
        assertEquals("512", nextStarted(results).getStringExtra("live_id"));
    }

    @Test
    public void historyWhileEmptyAndHintsWhileTyping() {
        signIn("1");
        SearchLiveDetailActivity results = start(SearchLiveDetailActivity.class, new Intent());
        // Four searches, oldest first, so "胶州湾" becomes the newest history entry and "崂山" the
        // oldest.
        for (String q : new String[]{"崂山", "嘉年华", "青训", "胶州湾"}) {
            search(results.findViewById(R.id.searchEditText), q);
        }
        SearchLiveActivity activity = start(SearchLiveActivity.class, new Intent());
        View root = activity.getWindow().getDecorView();
        EditText box = activity.findViewById(R.id.searchEditText);
        type(box, "崂");
        // One typed character leads to exactly one hint request.
        assertEquals(1, backend.count("GET search_hint"));
        assertTrue(texts(root).toString(), texts(root).contains("崂山海风 vs 市南蓝鲸"));

        type(box, "");
        // With four entries only the three newest show, followed by a link to see the full
        // history; the oldest, "崂山", stays hidden.
        assertTrue(texts(root).toString(), texts(root).containsAll(List.of("胶州湾", "青训", "嘉年华", "查看全部历史记录")));
        assertFalse(texts(root).contains("崂山"));
        // Deleting one entry brings "崂山" back into view, switches the footer to clear all, and
        // removes the entry from user "1"'s stored history.
        click(LiveTabTest.row(viewWithText(root, "青训")).findViewById(R.id.delete));
        assertTrue(texts(root).containsAll(List.of("胶州湾", "嘉年华", "崂山", "清除全部历史记录")));
        assertFalse(backend.data.getAsJsonObject("search_history").getAsJsonArray("1").toString().contains("青训"));
    }

    @Test
    public void historyShowsOnOpenAndAnEntryNamedClearIsDeletedAlone() {
        signIn("1");
        SearchLiveDetailActivity results = start(SearchLiveDetailActivity.class, new Intent());
        // An entry whose text is exactly "clear" must behave like any other entry.
        for (String q : new String[]{"青训", "clear"}) {
            search(results.findViewById(R.id.searchEditText), q);
        }
        SearchLiveActivity activity = start(SearchLiveActivity.class, new Intent());
        View root = activity.getWindow().getDecorView();
        assertTrue(texts(root).toString(), texts(root).containsAll(List.of("clear", "青训", "清除全部历史记录")));

        // Deleting "clear" removes only that entry; "青训" stays both on screen and in the stored
        // history.
        click(LiveTabTest.row(viewWithText(root, "clear")).findViewById(R.id.delete));
        assertTrue(texts(root).toString(), texts(root).contains("青训"));
        assertFalse(texts(root).contains("clear"));
        assertTrue(backend.data.getAsJsonObject("search_history").getAsJsonArray("1").toString().contains("青训"));
    }

    /** Types the text and waits out the screen's pause before it asks for hints or the history. */
    private void type(EditText box, String text) {
        box.setText(text);
        // Advances the clock 600 ms, past the screen's pause before it asks for hints or the
        // history.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        settle();
    }

    @Test
    public void aTappedHintListsItsLives() {
        // Works without sign-in. Tapping a hint opens the results screen with the hint as the
        // query and its lives listed.
        SearchLiveActivity activity = start(SearchLiveActivity.class, new Intent());
        type(activity.findViewById(R.id.searchEditText), "崂");
        click(LiveTabTest.row(viewWithText(activity.getWindow().getDecorView(), "崂山海风 vs 市南蓝鲸")));
        SearchLiveDetailActivity results = start(SearchLiveDetailActivity.class, nextStarted(activity));
        assertEquals("崂山海风 vs 市南蓝鲸", ((EditText) results.findViewById(R.id.searchEditText)).getText().toString());
        assertTrue(texts(results.findViewById(R.id.recyclerView)).containsAll(List.of(LiveTabTest.day(-6), "录像/集锦")));
    }
}
