/*
 * Checks the match detail screen opened as from a schedule. The first test covers the header's
 * teams and tabs, the score, the prepared replay and the information, events and lineup pages. The
 * second swaps the active network of the shadow ConnectivityManager and broadcasts
 * CONNECTIVITY_ACTION to simulate loss and return of the network. The third checks that reloading
 * the live after sign-in leaves a single match clock. The seconds helper turns the clock text into
 * a count so elapsed time can be compared.
 */
package com.calvotro.qingdaofootball.match.detail;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.match.competition.fragment.CompetitionLineupFragment;
import com.calvotro.qingdaofootball.match.competition.fragment.CompetitionSituationFragment;
import com.calvotro.qingdaofootball.match.competition.fragment.MatchInformationFragment;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening a match from a schedule: header, information, events, lineups, replay, network changes. */
public class MatchDetailTest extends MatchDetailBase {

    @Test
    public void openFromScheduleShowsInfoEventsLineupsAndReplay() {
        // open registers the replay's duration as 6730000 ms, which is 6730 s or 112 min 10 s,
        // shown as "112:10" in minutes with no hour field.
        MatchDetailsActivity a = open("302", "502");
        List<String> head = texts(a);
        assertTrue(head.toString(), head.containsAll(List.of("崂山飓风队", "青岛海牛青年队", "视频", "聊天", "信息", "赛况", "阵容", "管理")));
        // The score text has two spaces on each side of the dash, and the assertion matches that
        // exact format.
        assertEquals("1  -  3", ((TextView) a.findViewById(R.id.title_score)).getText().toString());
        // The replay was prepared and plays: its length shows, the loading mask is gone.
        assertEquals("112:10", ((TextView) a.findViewById(R.id.tv_all_time)).getText().toString());
        assertEquals(android.view.View.GONE, a.findViewById(R.id.rv_video_mask).getVisibility());

        // Each tab call switches the pager, then reads the texts of the fragment of the given
        // type.
        List<String> info = tab(a, "信息", MatchInformationFragment.class);
        assertTrue(info.toString(), info.containsAll(List.of("赛事", "2026青岛市城市足球超级联赛", "轮次", "第2轮")));
        List<String> events = tab(a, "赛况", CompetitionSituationFragment.class);
        assertTrue(events.toString(), events.containsAll(List.of("上半场", "张宇航", "高明远", "下半场", "刘俊杰")));
        List<String> lineup = tab(a, "阵容", CompetitionLineupFragment.class);
        assertTrue(lineup.toString(), lineup.containsAll(List.of("首发阵容", "胡宇航", "林志强", "何嘉豪")));
    }

    @Test
    public void networkLossInterruptsAndItsReturnReconnects() {
        signIn("2001");
        MatchDetailsActivity a = open("301", "501");
        waitFor(() -> backend.socketMessages.size() >= 2);
        // The buffering text carries the measured speed.
        TextView buffer = a.findViewById(R.id.tv_buffer_progress);
        // The pattern needs the buffering prefix, some speed text and a "/S" suffix, without
        // fixing the number.
        waitFor(() -> buffer.getText().toString().matches("正在缓冲….+/S"));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored later.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // Clearing the active network and broadcasting CONNECTIVITY_ACTION simulates the loss the
        // screen reacts to.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        frame();
        assertEquals("网络中断，请耐心等待", ((TextView) a.findViewById(R.id.tv_live_state)).getText().toString());

        // Frames sent before the return are counted, so only the new connection's traffic is
        // searched for the sub_type 1 join.
        int sent = backend.socketMessages.size();
        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        frame();
        // A new connection joins the live room again.
        waitFor(() -> backend.socketMessages.subList(sent, backend.socketMessages.size()).stream()
                .anyMatch(m -> m.contains("\"sub_type\":\"1\"")));
    }

    @Test
    public void theMatchClockKeepsTimeAfterTheLiveIsLoadedAgain() {
        signIn("2001");
        MatchDetailsActivity a = open("301", "501");
        // As the manage tab does when a sign-in returns to it.
        a.loginSuccessCallback();
        settle();
        TextView clock = a.findViewById(R.id.tv_stage_time);
        int before = seconds(clock);
        // Ten seconds of main-looper time pass; two clocks running at once would move the text by
        // about twenty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // One clock runs: ten seconds pass as ten at most, not twice as many.
        int passed = seconds(clock) - before;
        assertTrue(passed + " s in 10 s", passed > 0 && passed <= 10);
    }

    /** The seconds the clock text ("下半场 52:34") shows. */
    private static int seconds(TextView clock) {
        // Takes what follows the last space: for "下半场 52:34" that is "52:34".
        String time = clock.getText().toString().substring(clock.getText().toString().lastIndexOf(' ') + 1);
        // Minutes times 60 plus seconds: 52 * 60 + 34 = 3154.
        return Integer.parseInt(time.substring(0, time.indexOf(':'))) * 60 + Integer.parseInt(time.substring(time.indexOf(':') + 1));
    }
}
