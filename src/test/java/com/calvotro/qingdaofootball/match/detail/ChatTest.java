/*
 * Exercises the chat tab of a match detail opened through MatchDetailBase. It checks history
 * loaded over HTTP, a message sent over the long connection and relayed back, and the fire
 * button's counter together with the server's per-user tap count. One test destroys the activity
 * while a fire request is still pending, to show the server records it anyway.
 * backend.socketMessages holds the frames the client wrote to the socket, and the tests search it.
 */
package com.calvotro.qingdaofootball.match.detail;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.live.fragment.ChatFragment;
import com.calvotro.qingdaofootball.match.competition.activity.MatchDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The match's chat room: history over HTTP, messages over the long connection, the fire counter. */
public class ChatTest extends MatchDetailBase {

    @Test
    public void chatListsRoomSendsOverLongConnectionAndFires() {
        signIn("2001");
        MatchDetailsActivity a = open("301", "501");
        // Waiting for two socket frames lets the long connection open and join the room before the
        // tab is read or anything is sent.
        waitFor(() -> backend.socketMessages.size() >= 2);
        List<String> room = tab(a, "聊天", ChatFragment.class);
        assertTrue(room.toString(), room.contains("海牛球迷：海牛加油！"));

        // Send one: it goes over the long connection, the server relays it and it lists.
        click(a.findViewById(R.id.tv_content));
        // Tapping the input line opens a popup that holds the real edit text and send button.
        View pop = popup().getContentView();
        ((EditText) pop.findViewById(R.id.ed_content)).setText("漂亮的配合");
        click(pop.findViewById(R.id.tv_send));
        // The message lists only after the server relays it back, so the check repeats with a
        // frame between tries.
        waitFor(() -> tabTexts(a).contains("王浩然：漂亮的配合"));
        // The outgoing frame must carry sub_type 15 and the text, and the server keeps the message
        // under live 501 in its chat history.
        assertTrue(backend.socketMessages.stream().anyMatch(m -> m.contains("\"sub_type\":\"15\"") && m.contains("漂亮的配合")));
        assertTrue(backend.data.getAsJsonObject("md_chat").getAsJsonArray("501").toString().contains("漂亮的配合"));

        // Fire: the counter rises and the server counts the user's taps.
        TextView hot = a.findViewById(R.id.tv_hot);
        // The counter is compared with its own earlier value, so the test does not depend on the
        // seeded count.
        int before = Integer.parseInt(hot.getText().toString());
        click(a.findViewById(R.id.img_add_hot));
        assertEquals(before + 1, Integer.parseInt(hot.getText().toString()));
        // md_fires keeps taps per live and per user: live 501, user 2001, one tap.
        assertEquals(1, backend.data.getAsJsonObject("md_fires").getAsJsonObject("501").get("2001").getAsInt());
    }

    @Test
    public void fireNeedsSignInAndEndsWhenUsedUp() {
        // A guest's tap only shows the sign-in toast and sends no fire request.
        MatchDetailsActivity guest = open("301", "501");
        tab(guest, "聊天", ChatFragment.class);
        click(guest.findViewById(R.id.img_add_hot));
        assertEquals("登录后即可增加点击次数", toast());
        assertEquals(0, backend.count("POST lives/fire"));

        signIn("2002");
        MatchDetailsActivity a = open("301", "501");
        tab(a, "聊天", ChatFragment.class);
        // Four taps against a limit of three: the fourth sends nothing and shows the sign-in
        // toast, so the server count stays at 3.
        for (int i = 0; i < 4; i++) {
            click(a.findViewById(R.id.img_add_hot));
        }
        // Three taps are allowed; then the icon turns static and taps only ask for sign-in.
        assertEquals(3, backend.count("POST lives/fire"));
        assertEquals("登录后即可增加点击次数", toast());
    }

    @Test
    public void fireAnsweredAfterLeavingTheMatch() {
        signIn("2001");
        // This test builds the activity itself instead of calling open, so it has to register the
        // replay's duration here.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(Interface.BaseUrl + "/media/replay502.mp4", new HashMap<>()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "6730000");
        // The controller is kept so the activity can be paused, stopped and destroyed at a chosen
        // moment.
        ActivityController<MatchDetailsActivity> match = Robolectric.buildActivity(MatchDetailsActivity.class, new Intent(app, MatchDetailsActivity.class)
                .putExtra("schedule", "schedule").putExtra("match_id", "301").putExtra("live_id", "501")).setup();
        settle();
        MatchDetailsActivity a = match.get();
        tab(a, "聊天", ChatFragment.class);

        // Fires and leaves the match before the answer comes.
        assertTrue(a.findViewById(R.id.img_add_hot).performClick());
        // The activity is torn down right after the click; settle then lets the pending fire
        // request finish.
        match.pause().stop().destroy();
        settle();
        assertEquals(1, backend.data.getAsJsonObject("md_fires").getAsJsonObject("501").get("2001").getAsInt());
    }

    private List<String> tabTexts(MatchDetailsActivity a) {
        // A frame lets the chat list lay out new rows before the texts are read; waitFor calls
        // this on each try.
        frame();
        return texts(a);
    }
}
