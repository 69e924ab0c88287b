/*
 * Sets the three kit colours of team 8811 in competition 8801, signed in as user 8820, and checks
 * what is stored under its sign-up entry. The pick helper opens one kit's colour dialog, chooses a
 * swatch by index and confirms. The send button gets a listener only after the picks, so the test
 * checks it has none at the start.
 */
package com.calvotro.qingdaofootball.match.sign;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.match.sign.activity.SignUpColorActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Setting the kits' colours of a signed-up team, from its sign-up state. */
public class SignUpColorTest extends AppTest {

    /** Opens the kit's colour dialog and picks the colour at index. */
    private void pick(SignUpColorActivity activity, int kit, int index) {
        // Kits are found by child index, so only rows already laid out in the list can be picked.
        RecyclerView kits = activity.findViewById(R.id.recyclerView);
        click(kits.getChildAt(kit).findViewById(R.id.rv_click));
        // The latest dialog is the colour dialog opened by the click just above.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView colors = dialog.findViewById(R.id.recyclerView);
        click(colors.getChildAt(index));
        // Pressing OK confirms the chosen swatch for that kit.
        click(dialog.findViewById(R.id.tv_ok));
    }

    @Test
    public void pickEveryKitColourThenSend() {
        signIn("8820");
        SignUpColorActivity activity = start(SignUpColorActivity.class, new Intent().putExtra("competition_id", "8801")
                .putExtra("team_id", "8811").putExtra("team_state", "0"));
        assertTrue(texts(activity).containsAll(Arrays.asList("主场球衣", "客场球衣", "门将主场球衣")));
        View send = activity.findViewById(R.id.tv_send);
        // Before any colour is chosen, the send button has no click listener at all.
        assertFalse(send.hasOnClickListeners());

        // Kits 0, 1 and 2 get colour indexes 2, 0 and 5 respectively.
        pick(activity, 0, 2);
        pick(activity, 1, 0);
        pick(activity, 2, 5);
        click(send);

        JsonObject entry = backend.data.getAsJsonObject("signup.entries").getAsJsonObject("8801/8811");
        // The stored "c" values, 2 under "a" and 5 under "a_d", match the indexes picked for the
        // first and third kits.
        assertEquals("2", entry.getAsJsonObject("color").getAsJsonObject("a").get("c").getAsString());
        assertEquals("5", entry.getAsJsonObject("color").getAsJsonObject("a_d").get("c").getAsString());
        // color_state is 0 after sending, and the success toast is shown.
        assertEquals(0, entry.get("color_state").getAsInt());
        assertEquals("提交成功", toast());
    }
}
