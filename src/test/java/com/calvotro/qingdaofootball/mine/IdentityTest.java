/*
 * Covers the identity screen for signed-in user 1. A verified player sees the kept name and card
 * number and can open a change application. A record missing card type, nationality, sex and
 * birthday has those values picked from dialogs and saved. The second test removes those keys from
 * the backend's identity record before starting, then picks each value in turn; the looper is
 * advanced by fixed times because the nationality list closes late and the date dialog's OK
 * responds only after a delay. Saving is checked through the update_info object the backend adds
 * to the same record.
 */
package com.calvotro.qingdaofootball.mine;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.MainActivity;
import com.calvotro.qingdaofootball.mine.activity.EditIdentityInformationActivity;
import com.calvotro.qingdaofootball.mine.activity.ModifyApplyActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IdentityTest extends AppTest {

    @Test
    public void aVerifiedPlayerSeesTheIdentityAndAppliesForAChange() {
        signIn("1");
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_mine));
        click(main.findViewById(R.id.real_name_information_click));
        // The identity screen is reached through the mine tab, so it is started from the intent
        // the main activity queued.
        EditIdentityInformationActivity identity = start(EditIdentityInformationActivity.class, nextStarted(main));
        assertEquals("张伟", ((EditText) identity.findViewById(R.id.real_name_editText)).getText().toString());
        assertEquals("370202199003150318", ((EditText) identity.findViewById(R.id.id_card_code_editText)).getText().toString());

        click(identity.findViewById(R.id.nav_right_text));
        Intent apply = nextStarted(identity);
        assertEquals(ModifyApplyActivity.class.getName(), apply.getComponent().getClassName());
        // The change application receives the current real name as an extra.
        assertEquals("张伟", apply.getStringExtra("real_name"));
    }

    @Test
    public void emptyCardTypeNationalitySexAndBirthdayArePickedAndSaved() {
        signIn("1");
        JsonObject identity = backend.data.getAsJsonObject("identities").getAsJsonObject("1");
        for (String key : new String[]{"card_code_type", "nationality", "gender", "birthday"}) {
            identity.remove(key);
        }
        EditIdentityInformationActivity edit = start(EditIdentityInformationActivity.class, new Intent().putExtra("user_id", "1").putExtra("type", "1"));
        click(edit.findViewById(R.id.card_code_type_textView));
        // Passport is stored as card type "1", as the save check below shows.
        click(viewWithText(dialogView(), "护照"));
        click(edit.findViewById(R.id.nationality_textView));
        click(clickable(viewWithText(dialogView(), "中国香港")));
        // The list closes a moment after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        click(edit.findViewById(R.id.sex_textView));
        click(viewWithText(dialogView(), "男"));
        click(edit.findViewById(R.id.birthday_textView));
        // The date's OK answers a second after the dialog opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        click(dialogView().findViewById(R.id.ok_button));

        click(edit.findViewById(R.id.save_textView));
        JsonObject sent = identity.getAsJsonObject("update_info");
        assertEquals("1", sent.get("card_code_type").getAsString());
        assertEquals("中国香港", sent.get("nationality").getAsString());
        assertEquals("1", sent.get("gender").getAsString());
        // No date is chosen, so the birthday is whatever date the dialog showed, and only its
        // yyyy-MM-dd shape is checked.
        assertTrue(sent.get("birthday").getAsString().matches("\\d{4}-\\d{2}-\\d{2}"));
    }
}
