/*
 * Drives LiveListActivity in its live, video and collection modes against the test backend. page()
 * finds a fragment of a given class among the activity's attached fragments and returns its view,
 * so each pager page can be checked directly. The paging tests give user 1 twelve videos, a full
 * page of ten and one of two. They check the count after a refresh races a load-more, and after a
 * load is lost to a network failure.
 */
package com.calvotro.qingdaofootball.live;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.live.activity.LiveListActivity;
import com.calvotro.qingdaofootball.live.fragment.CollectionFragment;
import com.calvotro.qingdaofootball.live.fragment.LiveAllFragment;
import com.calvotro.qingdaofootball.live.fragment.VideoFragment;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The live list (LiveListActivity): the user's teams' and all lives, videos and highlights, paged. */
@Config(qualifiers = "w400dp-h2000dp")
public class LiveListTest extends AppTest {

    /**
     * Returns the view of the first attached fragment of the type; if there is none, the test
     * fails with the type's simple name.
     */
    static View page(LiveListActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void livesOfTheTeamsAndAllLivesPagedAndSearched() {
        signIn("3");
        // The "type" extra picks the mode: "live", "video" or "collection" in these tests.
        LiveListActivity activity = start(LiveListActivity.class, new Intent().putExtra("type", "live"));
        View team = page(activity, com.calvotro.qingdaofootball.live.fragment.LiveFragment.class);
        // User 3's team page lists its teams' lives with a count in brackets and leaves out a live
        // of a team outside them.
        assertTrue(texts(team).containsAll(List.of("崂山飓风队", "青岛海牛青年队", "(4)", "市民足球嘉年华")));
        assertFalse(texts(team).contains("城阳飞马"));

        click(activity.findViewById(R.id.tv_all));
        RecyclerView all = page(activity, LiveAllFragment.class).findViewById(R.id.recyclerView);
        // The first page (10) leaves the list's end in view, so the next page loads at once.
        assertEquals(15, all.getAdapter().getItemCount());

        EditText search = activity.findViewById(R.id.searchEditText);
        search.setText("嘉年华");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // Submitting a search replaces the all-lives list with the single matching live.
        assertEquals(1, all.getAdapter().getItemCount());
        // The tap goes to the row's Click view, which starts MatchDetailsActivity with live 506.
        click(LiveTabTest.row(viewWithText(all, "市民足球嘉年华")).findViewById(R.id.Click));
        Intent match = nextStarted(activity);
        assertEquals(MatchDetailsActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("506", match.getStringExtra("live_id"));
    }

    @Test
    public void videosListAndHighlightPlaysInItsRow() {
        // Video mode is opened without signing in and still lists the all-videos page.
        LiveListActivity videos = start(LiveListActivity.class, new Intent().putExtra("type", "video"));
        assertTrue(texts(page(videos, LiveAllFragment.class)).containsAll(List.of("崂山海风", "黄岛浪花", "录像")));

        String file = Interface.BaseUrl + "/video/509-1.mp4";
        // Gives the highlight's URL an 18000 ms duration so the played row can show its length;
        // 18000 ms shows as "00:18".
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file, new HashMap<>()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "18000");
        LiveListActivity highlights = start(LiveListActivity.class, new Intent().putExtra("type", "collection"));
        View all = page(highlights, LiveAllFragment.class);
        View row = LiveTabTest.row(viewWithText(all, "崂山海风 第30分钟进球"));
        click(row.findViewById(R.id.frameLayout));
        assertEquals("00:18", ((android.widget.TextView) row.findViewById(R.id.tv_all_time)).getText().toString());
    }

    /** Eight parts of the last video, which give user 1 twelve videos: a page of 10 and one of 2. */
    private static void addParts(Backend backend) {
        JsonArray videos = backend.array("live_videos");
        // deepCopy gives each part its own object, so renaming a part leaves the last video and
        // the other parts unchanged.
        JsonObject video = videos.get(videos.size() - 1).getAsJsonObject();
        for (int i = 1; i <= 8; i++) {
            JsonObject part = video.deepCopy();
            part.addProperty("name", "崂山海风 vs 黄岛浪花 片段" + i);
            videos.add(part);
        }
    }

    /**
     * A 600dp-tall screen keeps the first page's end off screen, so the next page loads only when
     * pulled up, unlike in the taller default.
     */
    @Test
    @Config(qualifiers = "w400dp-h600dp")
    public void videosRefreshedAndScrolledAtOnceListEachVideoOnce() {
        signIn("1");
        addParts(backend);
        LiveListActivity activity = start(LiveListActivity.class, new Intent().putExtra("type", "video"));
        View mine = page(activity, VideoFragment.class);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = mine.findViewById(R.id.smartRefreshLayout);

        // Pulls down to refresh and scrolls to the end before the answer comes.
        LiveTabTest.drag(refresh, 600);
        // The scroll happens before settle(), so the refresh's answer and the end-of-list load are
        // pending at the same time.
        list.scrollBy(0, 10000);
        settle();
        // Ten rows from the refresh plus two from page two make twelve, so a page added twice
        // would push the count past twelve.
        pullUp(refresh, list);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w400dp-h600dp")
    public void videosPageLostToTheNetworkLoadsOnTheNextPull() throws Exception {
        signIn("1");
        addParts(backend);
        LiveListActivity activity = start(LiveListActivity.class, new Intent().putExtra("type", "video"));
        View mine = page(activity, VideoFragment.class);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = mine.findViewById(R.id.smartRefreshLayout);
        // Only the first page of ten is loaded before the network goes down.
        assertEquals(10, list.getAdapter().getItemCount());

        // With the backend shut down, this pull-up fails and adds nothing.
        backend.shutdown();
        pullUp(refresh, list);
        // A new Backend starts from fresh seed data, so the extra parts are added again before the
        // retry.
        backend = new Backend().start();
        addParts(backend);
        // The retry fetches the page the failed pull lost, which brings the count to twelve.
        pullUp(refresh, list);
        assertEquals(12, list.getAdapter().getItemCount());
    }
}
