/*
 * Starts the shared list activity with a type extra of recruit or engagement, then checks its
 * header, counts and rows against the backend's seeded posts. Paging is driven by pullUp on the
 * refresh layout, and filters by taps on the screen and location controls and their popup or
 * dialog. Management goes through dialogs whose choices are then read back from the backend's
 * recruits array. A test that stops the backend assigns a freshly started one to the backend
 * field, so later requests in that test reach the new server.
 */
package com.calvotro.qingdaofootball.recruit;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.info.activity.RecruitFindTeamEngagementActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recruit, find-team and engagement lists as the info tab opens them, with their filters. */
@Config(qualifiers = "w400dp-h3000dp")
public class RecruitListTest extends AppTest {

    private RecruitFindTeamEngagementActivity open(String type) {
        // The type extra picks which list the activity shows.
        return start(RecruitFindTeamEngagementActivity.class, new Intent().putExtra("type", type));
    }

    @Test
    public void recruitListShowsNewestPostsOfTheCity() {
        RecruitFindTeamEngagementActivity activity = open("recruit");
        List<String> texts = texts(activity);
        assertTrue(texts.contains("球队招人"));
        assertTrue(texts.contains("累计招人 11次"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Eleven recruits are counted, but the first page holds only ten.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void recruitPageLostToTheNetworkLoadsOnTheNextPull() throws Exception {
        RecruitFindTeamEngagementActivity activity = open("recruit");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = activity.findViewById(R.id.smartRefreshLayout);
        // With the server down, the first pull-up loses the second page. The next pull, after a
        // new backend starts, must ask for that page again, reaching 10 + 1 = 11 rows rather than
        // staying at 10.
        backend.shutdown();
        pullUp(refresh, list);
        backend = new Backend().start();
        pullUp(refresh, list);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void engagementListShowsMatchesWithTheirVenue() {
        List<String> texts = texts(open("engagement"));
        assertTrue(texts.containsAll(Arrays.asList("同城约战", "累计约战 4次", "2030-06-08 19:00 周六", "天泰体育场", "我们队接了，周日见")));
    }

    @Test
    public void playerCountFilterNarrowsTheList() {
        RecruitFindTeamEngagementActivity activity = open("recruit");
        click(activity.findViewById(R.id.tv_second_screen));
        // Runs the main looper for 500 ms so delayed work posted by the tap finishes before the
        // latest popup is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        click(viewWithText(pop, "5人制"));
        click(pop.findViewById(R.id.tv_determine));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Only the three 5-a-side recruits remain, and no 11-a-side label is left on screen.
        assertEquals(3, list.getAdapter().getItemCount());
        assertFalse(texts(activity).contains("11人制"));
    }

    @Test
    public void emptyRegionFallsBackToTheWholeCityWithAQuickPost() {
        RecruitFindTeamEngagementActivity activity = open("engagement");
        click(activity.findViewById(R.id.tv_location));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View region = viewWithText(dialog, "即墨区");
        // Climbs to the direct child of the region RecyclerView, the item view that takes the tap.
        while (!(region.getParent() instanceof RecyclerView)) {
            region = (View) region.getParent();
        }
        click(region);
        click(dialog.findViewById(R.id.tv_ok));
        List<String> texts = texts(activity);
        assertTrue(texts.contains("即墨区"));
        assertTrue(texts.contains("当前区域还没有约战信息"));
        // With no posts in the district, the filter bar is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.screenView).getVisibility());
        // The empty district is asked first, then the whole city (no region_id) under the quick post.
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void ownerClosesARecruitWhenFilled() {
        signIn("1");
        RecruitFindTeamEngagementActivity activity = open("recruit");
        click(activity.findViewById(R.id.tv_manage));
        // Each step reads the newest dialog, so the second lookup finds the confirm dialog opened
        // by the first choice.
        click(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已招到球员"));
        click(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // The first stored recruit, the one user 1 manages, now has status 1.
        assertEquals("1", backend.array("recruits").get(0).getAsJsonObject().get("status").getAsString());
        // Reopened, the list shows the post closed: no manage button, the contact hidden.
        activity = open("recruit");
        assertEquals(View.GONE, activity.findViewById(R.id.tv_manage).getVisibility());
        assertEquals("******", ((TextView) activity.findViewById(R.id.tv_contacts)).getText().toString());
    }
}
