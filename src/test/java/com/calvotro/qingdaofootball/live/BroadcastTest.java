package com.calvotro.qingdaofootball.live;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.live.activity.StartLiveActivity;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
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
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Broadcasting a live: events go over the long connection and wait in a queue until acknowledged. */
@Config(qualifiers = "w400dp-h2000dp")
public class BroadcastTest extends AppTest {

    /** The live's details as the broadcast screen reads them (match clock defaults, penalties). */
    private void broadcastable(String liveId) {
        JsonObject live = backend.data.getAsJsonObject("md_lives").getAsJsonObject(liveId);
        live.getAsJsonObject("penalty_data").add("penalty_all", JsonParser.parseString("[]"));
        live.add("default_normal_time", JsonParser.parseString("[40, 35, 30, 25]"));
        live.add("default_add_time", JsonParser.parseString("[15, 10, 5]"));
        live.addProperty("now_time", System.currentTimeMillis() / 1000);
        live.addProperty("stream_name", "live" + liveId);
        live.addProperty("push_url", "rtmp://127.0.0.1/push/live" + liveId);
    }

    /** The live as the lists show it. */
    private JsonObject listed(String id) {
        for (JsonElement e : backend.array("lives")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no live " + id);
    }

    /** Lets the screen's timers run (heartbeat, sender) until the condition holds. */
    private static void runUntil(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private boolean sent(String subType) {
        return backend.socketMessages.stream().anyMatch(m -> m.contains("\"sub_type\":\"" + subType + "\""));
    }

    @Test
    public void broadcastKeepsTheScoreOverTheLongConnectionAndEnds() {
        signIn("1");
        broadcastable("501");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartLiveActivity live = start(StartLiveActivity.class,
                new Intent().putExtra("target_type", "1").putExtra("live_id", "501").putExtra("is_start_live", "yes"));
        assertTrue(texts(live).containsAll(List.of("崂山", "市南", "1 - 0", "直播中")));

        runUntil(() -> sent("1"));
        click(live.findViewById(R.id.rv_home));
        runUntil(() -> sent("14") && new CacheSharedPreferences(app).getSocketEvent().isEmpty());
        assertTrue(texts(live).contains("2  -  0"));
        String goal = backend.socketMessages.stream().filter(m -> m.contains("\"sub_type\":\"14\"")).findFirst().get();
        JsonObject extra = JsonParser.parseString(goal).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("extra");
        assertEquals(2, extra.get("home_score").getAsInt());
        assertEquals("501", JsonParser.parseString(goal).getAsJsonObject().getAsJsonObject("data").get("target_id").getAsString());
        // The score the server keeps is the one the lists then show.
        assertEquals("2", backend.data.getAsJsonObject("md_lives").getAsJsonObject("501").get("home_score").getAsString());
        assertEquals("2", listed("501").get("home_score").getAsString());
        // The started live is the user's open room (the live tab then offers to continue it).
        assertEquals("501", backend.data.getAsJsonObject("live_rooms").getAsJsonObject("1").get("live_id").getAsString());

        click(live.findViewById(R.id.linear_out_live));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertTrue(live.isFinishing());
        assertEquals(1, backend.count("POST live/end"));
        assertFalse(backend.data.getAsJsonObject("live_rooms").has("1"));
        assertEquals(4, listed("501").get("state").getAsInt());
    }

    @Test
    public void unacknowledgedEventsWaitAndAreSentWhenTheScreenComesBack() {
        signIn("1");
        broadcastable("501");
        Backend.SocketHandler server = backend.socketHandler;
        // A server that takes the connection but acknowledges nothing.
        backend.socketHandler = (socket, text) -> {
            if (text.contains("\"type\":\"1\"")) {
                socket.send("success");
            }
        };
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, StartLiveActivity.class).putExtra("target_type", "1").putExtra("live_id", "501").putExtra("is_start_live", "yes");
        ActivityController<StartLiveActivity> first = Robolectric.buildActivity(StartLiveActivity.class, intent).setup();
        settle();
        runUntil(() -> sent("1"));
        click(first.get().findViewById(R.id.rv_home));
        String queued = new CacheSharedPreferences(app).getSocketEvent();
        assertTrue(queued.contains("\"sub_type\":\"14\""));
        first.pause().stop().destroy();

        backend.socketHandler = server;
        start(StartLiveActivity.class, intent);
        runUntil(() -> new CacheSharedPreferences(app).getSocketEvent().isEmpty());
        assertTrue(backend.data.getAsJsonArray("live_events").toString().contains("\"sub_type\":\"14\""));
    }
}
