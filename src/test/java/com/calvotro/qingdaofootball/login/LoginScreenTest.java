package com.calvotro.qingdaofootball.login;

import android.app.Activity;
import android.widget.EditText;

import com.calvotro.qingdaofootball.AppTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the login tests: typing into fields, the result a login screen leaves, the accounts. */
abstract class LoginScreenTest extends AppTest {

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The screen closed with result 100 and is_refresh "yes", as its caller expects. */
    static void assertRefreshed(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(100, shadowOf(activity).getResultCode());
        assertEquals("yes", shadowOf(activity).getResultIntent().getStringExtra("is_refresh"));
    }

    /** The account the backend holds for the user id. */
    static JsonObject account(Backend backend, String userId) {
        for (JsonElement e : backend.array("accounts")) {
            if (userId.equals(e.getAsJsonObject().get("user_id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no account " + userId);
    }
}
