/*
 * Drives a broadcaster's live screen against the test backend's long connection. Taps on the
 * score, highlight, clock and shootout controls become events whose JSON lands in
 * backend.socketMessages. Each event stays in the queue that CacheSharedPreferences.getSocketEvent
 * returns until the server acknowledges it, so an empty queue marks every event as delivered.
 * runUntil alternates looper time with real sleeps so that messages from the connection's thread
 * arrive, sent() finds an event by its sub_type, and listed() reads a live as the list endpoints
 * serve it. The assertions then follow acknowledged events into the server's kept state and back
 * out through other screens.
 */
package com.calvotro.qingdaofootball.live;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.MainActivity;
import com.calvotro.qingdaofootball.live.activity.LiveSettingActivity;
import com.calvotro.qingdaofootball.live.activity.StartLiveActivity;
import com.calvotro.qingdaofootball.live.fragment.LiveMatchFragment;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalTime;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Broadcasting a live: events go over the long connection and wait in a queue until acknowledged. */
@Config(qualifiers = "w400dp-h2000dp")
public class BroadcastTest extends AppTest {

    /** The live as the lists show it. */
    private JsonObject listed(String id) {
        // Scans the lives the list endpoints return and matches on the string form of id; the
        // first match wins.
        for (JsonElement e : backend.array("lives")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        // A missing live fails the test with its id instead of returning null.
        throw new AssertionError("no live " + id);
    }

    /** Lets the screen's timers run (heartbeat, sender) until the condition holds. */
    private static void runUntil(BooleanSupplier condition) {
        // Runs at most 100 rounds of 200 ms looper time and 30 ms real time: up to 20 s on the
        // app's clock and about 3 s of real waiting, which socket traffic on other threads needs
        // in order to land.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            sleep(30);
        }
        // The condition is checked once more after the loop, so a run that never met it fails
        // here.
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Rethrows unchecked so that callers and lambdas need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private boolean sent(String subType) {
        // Matches the quoted field text, so sent("1") finds "sub_type":"1" but not
        // "sub_type":"14", because the closing quote must follow.
        return backend.socketMessages.stream().anyMatch(m -> m.contains("\"sub_type\":\"" + subType + "\""));
    }

    @Test
    public void broadcastKeepsScoreHighlightsAndClockOverTheLongConnectionAndEnds() {
        signIn("1");
        // Camera, microphone and storage permissions are granted up front so that no permission
        // request interrupts the screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartLiveActivity live = start(StartLiveActivity.class,
                new Intent().putExtra("target_type", "1").putExtra("live_id", "501").putExtra("is_start_live", "yes"));
        assertTrue(texts(live).containsAll(List.of("海牛", "星辰", "2 - 1", "直播中")));
        // On air as long as its clock has run (52:34 in the seed): 3 hours less that remain.
        assertTrue(texts(live).toString(), texts(live).stream().anyMatch(t -> t.startsWith("剩余直播时长：02:07:")));

        // Sub_type 1 is the first event the screen sends once its connection is up.
        runUntil(() -> sent("1"));
        click(live.findViewById(R.id.rv_home));
        // The goal counts as delivered only when its message was sent and the queue is empty,
        // meaning the server acknowledged it.
        runUntil(() -> sent("14") && new CacheSharedPreferences(app).getSocketEvent().isEmpty());
        assertTrue(texts(live).contains("3  -  1"));
        // The first sub_type 14 message is the goal; its data carries the new score in extra and
        // the live's id in target_id.
        String goal = backend.socketMessages.stream().filter(m -> m.contains("\"sub_type\":\"14\"")).findFirst().get();
        JsonObject extra = JsonParser.parseString(goal).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("extra");
        assertEquals(3, extra.get("home_score").getAsInt());
        assertEquals("501", JsonParser.parseString(goal).getAsJsonObject().getAsJsonObject("data").get("target_id").getAsString());
        // The score the server keeps is the one the lists then show.
        assertEquals("3", backend.data.getAsJsonObject("md_lives").getAsJsonObject("501").get("home_score").getAsString());
        assertEquals("3", listed("501").get("home_score").getAsString());
        // The started live is the user's open room (the live tab then offers to continue it).
        assertEquals("501", backend.data.getAsJsonObject("live_rooms").getAsJsonObject("1").get("live_id").getAsString());

        // A highlight, then the match clock paused: both wait for their acknowledgement too.
        sleep(1100); // the screen takes taps less than a second apart for one
        click(live.findViewById(R.id.tv_marvellous));
        // This second tap, on the clock control, pauses the match, which switches the control's
        // label to the resume text.
        click(live.findViewById(R.id.tv_match_state));
        assertTrue(texts(live).contains("比赛继续"));
        // Sub_type 26 is the highlight and 10 is the pause, and the empty queue shows that both
        // were acknowledged.
        runUntil(() -> sent("26") && sent("10") && new CacheSharedPreferences(app).getSocketEvent().isEmpty());

        click(live.findViewById(R.id.linear_out_live));
        // Ending asks for confirmation, and the dialog's OK button ends the live and finishes the
        // screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertTrue(live.isFinishing());
        // Exactly one end request reaches the server, which removes user 1's open room and marks
        // the listed live with state 4.
        assertEquals(1, backend.count("POST live/end"));
        assertFalse(backend.data.getAsJsonObject("live_rooms").has("1"));
        assertEquals(4, listed("501").get("state").getAsInt());
        // On air as long as its match clock has run (held since the pause): its recording is as long.
        int clock = backend.data.getAsJsonObject("md_lives").getAsJsonObject("501").getAsJsonObject("live_state_info").get("second_time").getAsInt();
        String length = backend.array("live_videos").get(backend.array("live_videos").size() - 1).getAsJsonObject().get("length").getAsString();
        // LocalTime.parse reads the length as a time of day, so for example 00:52:40 gives 3160 s;
        // the length must lie at or above the clock kept at the pause and less than 30 s beyond
        // it.
        assertTrue(length, LocalTime.parse(length).toSecondOfDay() >= clock && LocalTime.parse(length).toSecondOfDay() < clock + 30);
        // Reopened from the live tab, it shows ended: its video tab holds the recording.
        MainActivity main = start(MainActivity.class, new Intent());
        // A fresh main activity's live tab lists the ended live under the club's name, and its row
        // opens the match details.
        click(main.findViewById(R.id.tab_live));
        click(LiveTabTest.row(viewWithText(main.getWindow().getDecorView(), "市南星辰足球俱乐部")));
        MatchDetailsActivity detail = start(MatchDetailsActivity.class, nextStarted(main));
        assertEquals("视频", ((TabLayout) detail.findViewById(R.id.mTabLayout)).getTabAt(0).getText().toString());
        assertTrue(texts(detail).toString(), texts(detail).contains("【 录像 】全场录像"));
    }

    /** Opens the started live 501 once its long connection is up. */
    private StartLiveActivity broadcast() {
        // Uses the same start-up as the first test and returns once the opening event has gone
        // out, so each test begins on a live connection.
        signIn("1");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartLiveActivity live = start(StartLiveActivity.class,
                new Intent().putExtra("target_type", "1").putExtra("live_id", "501").putExtra("is_start_live", "yes"));
        runUntil(() -> sent("1"));
        return live;
    }

    @Test
    public void penaltyShootoutKeepsTheKicksAndUndoesTheLast() {
        StartLiveActivity live = broadcast();
        // Pause, then resume into the next stage: the shootout, confirmed.
        click(live.findViewById(R.id.tv_match_state));
        click(live.findViewById(R.id.tv_match_state));
        // The stage dialog's first option is chosen and confirmed with OK, which switches the
        // screen to the shootout panel.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_first));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertTrue(live.findViewById(R.id.rv_penalty_shootout).isShown());
        click(live.findViewById(R.id.tv_undo_operation));
        assertEquals("暂无点球可撤销", toast());

        // Home scores, away misses, home scores, then undo drops the last kick: two kicks remain
        // and the shootout reads 1-0.
        for (int id : new int[]{R.id.tv_home_goal, R.id.tv_away_miss_goal, R.id.tv_home_goal, R.id.tv_undo_operation}) {
            sleep(1100); // the screen takes taps less than a second apart for one
            click(live.findViewById(id));
        }
        assertTrue(texts(live).contains("（1 -0）"));
        // The empty queue after the sub_type 23 message means that every shootout event, the undo
        // included, was acknowledged.
        runUntil(() -> sent("23") && new CacheSharedPreferences(app).getSocketEvent().isEmpty());
        JsonObject kept = backend.data.getAsJsonObject("md_lives").getAsJsonObject("501");
        // The server keeps live step 5, the two remaining kicks and the home side's one goal, and
        // the list endpoint reports that score too.
        assertEquals(5, kept.getAsJsonObject("live_state_info").get("live_step").getAsInt());
        assertEquals(2, kept.getAsJsonObject("penalty_data").getAsJsonArray("penalty_all").size());
        assertEquals(1, kept.getAsJsonObject("penalty_data").get("home_penalty_score").getAsInt());
        assertEquals("1", listed("501").get("home_penalty_score").getAsString());
    }

    @Test
    public void commentsListAndNewOnesArrive() {
        StartLiveActivity live = broadcast();
        View comments = live.findViewById(R.id.commentRecyclerView);
        assertTrue(texts(comments).containsAll(List.of("海牛球迷：海牛加油！", "星辰之心：下半场扳回来", "老球迷：这个进球漂亮")));
        // A viewer speaks: the server passes it on to the broadcaster.
        backend.broadcast("{\"type\":\"3\",\"sub_type\":\"15\",\"nickname\":\"浮山球迷\",\"content\":\"稳住！\",\"image\":\"\",\"match_hot\":120}");
        RecyclerView list = (RecyclerView) comments;
        // Waits until the new comment joins the three seeded ones.
        runUntil(() -> list.getAdapter().getItemCount() == 4);
        // Scrolling brings position 3 into view, and a short idle lays it out so its row's text
        // can be read.
        list.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(texts(comments).contains("浮山球迷：稳住！"));
        click(live.findViewById(R.id.img_comment));
        assertFalse(comments.isShown());
    }

    @Test
    public void unacknowledgedEventsWaitAndAreSentWhenTheScreenComesBack() {
        signIn("1");
        Backend.SocketHandler server = backend.socketHandler;
        // A server that takes the connection but acknowledges nothing.
        backend.socketHandler = (socket, text) -> {
            // Only type 1 messages get a reply, so the connection comes up but no event is
            // acknowledged and the goal stays queued.
            if (text.contains("\"type\":\"1\"")) {
                socket.send("success");
            }
        };
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, StartLiveActivity.class).putExtra("target_type", "1").putExtra("live_id", "501").putExtra("is_start_live", "yes");
        // An ActivityController is used instead of start() so the screen can be taken through
        // pause, stop and destroy explicitly.
        ActivityController<StartLiveActivity> first = Robolectric.buildActivity(StartLiveActivity.class, intent).setup();
        settle();
        runUntil(() -> sent("1"));
        click(first.get().findViewById(R.id.rv_home));
        String queued = new CacheSharedPreferences(app).getSocketEvent();
        assertTrue(queued.contains("\"sub_type\":\"14\""));
        first.pause().stop().destroy();

        backend.socketHandler = server;
        start(StartLiveActivity.class, intent);
        // With the normal handler back, the new screen sends the queue left in shared preferences
        // and empties it once it is acknowledged.
        runUntil(() -> new CacheSharedPreferences(app).getSocketEvent().isEmpty());
        assertTrue(backend.data.getAsJsonArray("live_events").toString().contains("\"sub_type\":\"14\""));
    }

    @Test
    public void aPlannedLiveGoesOnAirFromItsManageTabAndTheTabShowsItLive() {
        signIn("1");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_live));
        // The planned live's row on the live tab opens its match details, which show that it has
        // not started yet.
        click(LiveTabTest.row(viewWithText(main.getWindow().getDecorView(), "李沧雄鹰")));
        MatchDetailsActivity detail = start(MatchDetailsActivity.class, nextStarted(main));
        assertTrue(texts(detail).containsAll(List.of("直播未开始", "李沧雄鹰", "城阳飞马")));
        TabLayout tabs = detail.findViewById(R.id.mTabLayout);
        ((ViewPager) detail.findViewById(R.id.mViewPager)).setCurrentItem(tabs.getTabCount() - 1, false);
        settle();
        click(detail.findViewById(R.id.tv_start_live));
        ((EditText) dialogView().findViewById(R.id.ed_code)).setText("5501");
        click(dialogView().findViewById(R.id.tv_ok));
        LiveSettingActivity settings = start(LiveSettingActivity.class, nextStarted(detail));
        // LiveSettingTest.page finds the settings screen's match page, whose button enters the
        // live room.
        click(LiveSettingTest.page(settings, LiveMatchFragment.class).findViewById(R.id.rv_into_live_room));

        StartLiveActivity live = start(StartLiveActivity.class, nextStarted(settings));
        click(live.findViewById(R.id.rv_start_live));
        // Before going on air, a dialog shows how many lives the user can still broadcast, here 2.
        assertTrue(texts(dialogView()).contains("可播场次：2"));
        click(dialogView().findViewById(R.id.tv_ok));
        // A live just put on air shows the full three hours less one second.
        assertTrue(texts(live).toString(), texts(live).contains("剩余直播时长：02:59:59"));
        MainActivity back = start(MainActivity.class, new Intent());
        click(back.findViewById(R.id.tab_live));
        View row = LiveTabTest.row(viewWithText(back.getWindow().getDecorView(), "李沧雄鹰"));
        assertTrue(texts(row).contains("直播中"));
    }

    @Test
    public void pauseThenComeBackShowsThePausedClock() {
        StartLiveActivity live = broadcast();
        click(live.findViewById(R.id.tv_match_state));
        // Waits until the pause (sub_type 10) is sent and acknowledged, so the server's kept clock
        // is the paused one.
        runUntil(() -> sent("10") && new CacheSharedPreferences(app).getSocketEvent().isEmpty());
        live.finish();

        StartLiveActivity again = start(StartLiveActivity.class, live.getIntent());
        assertTrue(texts(again).contains("比赛继续"));
        TextView clock = again.findViewById(R.id.tv_right_match_stage_and_time_and_penalty);
        int kept = backend.data.getAsJsonObject("md_lives").getAsJsonObject("501").getAsJsonObject("live_state_info").get("second_time").getAsInt();
        // Formats the server's second_time as minutes and seconds; for example, 3154 gives "下半场
        // 52:34" (52 × 60 + 34 = 3154).
        String paused = String.format("下半场 %02d:%02d", kept / 60, kept % 60);
        assertEquals(paused, clock.getText().toString());
        // Three more seconds on the looper clock must leave the text unchanged, because a paused
        // clock does not tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(paused, clock.getText().toString());
    }
}
