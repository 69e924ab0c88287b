/*
 * Exercises two lists reached from the mine tab. The first is the competitions page, with a joined
 * tab and a recorded tab. The second is the schedule, which shows coming matches first and adds
 * earlier pages above them when pulled down. The offline case checks that a failed refresh does
 * not move the page forward, so the next pull asks for the same page.
 */
package com.calvotro.qingdaofootball.mine.lists;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.MainActivity;
import com.calvotro.qingdaofootball.mine.activity.MineMatchActivity;
import com.calvotro.qingdaofootball.mine.activity.MineScheduleActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CompetitionsAndScheduleTest extends MineListsBase {

    @Test
    public void myCompetitionsShowTheJoinedOnesAndRecordsWhenTheUserHasThem() {
        MainActivity main = mineTab();
        MineMatchActivity joined = open(main, R.id.tv_mine_competition, MineMatchActivity.class);
        List<String> texts = texts(joined);
        assertTrue(texts.toString(), texts.containsAll(List.of("我的赛事", "参加赛事", "记录赛事",
                "2026青岛市城市足球超级联赛", "2026崂山区八人制邀请赛")));
        ((ViewPager) joined.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // Without a smooth scroll, setCurrentItem switches to the recorded page at once; settle
        // then lets that page load before its texts are read.
        settle();
        assertTrue(texts(joined).toString(), texts(joined).containsAll(List.of("2025青岛市足协杯", "2026李沧区企业杯")));
    }

    @Test
    public void myScheduleShowsComingMatchesAndPullingDownAddsEarlierOnes() {
        MainActivity main = mineTab();
        MineScheduleActivity schedule = open(main, R.id.tv_mine_schedule, MineScheduleActivity.class);
        RecyclerView list = schedule.findViewById(R.id.recyclerView);
        // Before any pull, only the two coming matches are listed.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(schedule).toString(), texts(schedule).containsAll(List.of("我的赛程", "#海风队春季友谊赛", "啤酒城联队", "石老人FC", "2030-03-02 15:00")));

        // A positive dy of 800 drags downward from near the top and triggers a refresh, which
        // loads an earlier page: 2 rows plus 10 earlier ones make 12.
        pull(schedule.findViewById(R.id.smartRefreshLayout), 800);
        assertEquals(12, list.getAdapter().getItemCount());
        // Earlier pages keep the rows in time order above the ones shown.
        list.scrollToPosition(0);
        // The list is scrolled back to its top before the second pull, because the refresh header
        // only opens when the content cannot scroll further up; that pull adds the remaining 2
        // rows, giving 14.
        settle();
        pull(schedule.findViewById(R.id.smartRefreshLayout), 800);
        assertEquals(14, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        settle();
        // The earliest match, round 1 on 2026-03-01, is placed above the rest, so it is on screen
        // only after scrolling to position 0.
        assertTrue(texts(schedule).toString(), texts(schedule).containsAll(List.of("#2026青岛市城市足球超级联赛 第1轮", "2026-03-01 15:00")));
    }

    @Test
    public void scheduleRefreshFailedOfflineAsksTheSameEarlierPageAgain() {
        MainActivity main = mineTab();
        MineScheduleActivity schedule = open(main, R.id.tv_mine_schedule, MineScheduleActivity.class);
        RecyclerView list = schedule.findViewById(R.id.recyclerView);
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Clearing the active network makes the first pull fail; the saved NetworkInfo is restored
        // before the second pull.
        shadowOf(network).setActiveNetworkInfo(null);
        pull(schedule.findViewById(R.id.smartRefreshLayout), 800);
        shadowOf(network).setActiveNetworkInfo(online);
        pull(schedule.findViewById(R.id.smartRefreshLayout), 800);
        // 12 is 2 coming rows plus one earlier page of 10, the same count as a single successful
        // pull, so the failed pull skipped no page.
        assertEquals(12, list.getAdapter().getItemCount());
    }
}
