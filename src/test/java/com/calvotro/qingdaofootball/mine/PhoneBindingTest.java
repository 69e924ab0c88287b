/*
 * Covers binding a phone number. A signed-in account binds a new number, and a WeChat sign-in with
 * no account finishes by binding a phone and setting a password. bind() types the number, requests
 * a code, reads the code the backend kept under sms_codes for that number and types it, leaving
 * the confirm tap to the caller. account() looks up an account by any field in the backend's
 * accounts array.
 */
package com.calvotro.qingdaofootball.mine;

import android.content.Intent;
import android.widget.EditText;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.mine.activity.AccountManagementActivity;
import com.calvotro.qingdaofootball.mine.activity.TelephoneBindingActivity;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PhoneBindingTest extends AppTest {

    private JsonObject account(String field, String value) {
        for (JsonElement e : backend.array("accounts")) {
            // Returns the first match only. When nothing matches it returns null, so the caller's
            // next get fails.
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void bind(TelephoneBindingActivity bind, String phone) {
        ((EditText) bind.findViewById(R.id.telephone_editText)).setText(phone);
        click(bind.findViewById(R.id.send_code_textView));
        String code = backend.data.getAsJsonObject("sms_codes").get(phone).getAsString();
        ((EditText) bind.findViewById(R.id.code_editText)).setText(code);
    }

    @Test
    public void theAccountBindsANewPhoneWithItsCode() {
        signIn("1");
        AccountManagementActivity manage = start(AccountManagementActivity.class, new Intent());
        click(manage.findViewById(R.id.phone_binding_click));
        TelephoneBindingActivity bind = start(TelephoneBindingActivity.class, nextStarted(manage));
        bind(bind, "13900000009");
        click(bind.findViewById(R.id.ok_bind_textView));
        assertEquals("1", account("telephone", "13900000009").get("user_id").getAsString());
    }

    @Test
    public void aWeChatSignInWithoutAccountEndsByBindingAPhone() {
        // third_pending seeds the backend with a third-party login that has no account yet and an
        // empty image. The is_third_login extra tells the activity it comes from that login.
        JsonObject pending = new JsonObject();
        pending.addProperty("third_user_id", "wx_new");
        pending.addProperty("third_nickname", "微信球友");
        pending.addProperty("third_user_image", "");
        backend.data.add("third_pending", pending);
        TelephoneBindingActivity bind = start(TelephoneBindingActivity.class, new Intent().putExtra("is_third_login", "yes"));
        bind(bind, "13900000010");
        ((EditText) bind.findViewById(R.id.pwd_editText)).setText("abc12345");
        ((EditText) bind.findViewById(R.id.confirm_pwd_editText)).setText("abc12346");
        click(bind.findViewById(R.id.ok_bind_textView));
        // Passwords that differ only in the last character are refused with a mismatch toast.
        assertEquals("两次密码输入不一致", toast());

        ((EditText) bind.findViewById(R.id.confirm_pwd_editText)).setText("abc12345");
        click(bind.findViewById(R.id.ok_bind_textView));
        JsonObject account = account("third_user_id", "wx_new");
        assertEquals("13900000010", account.get("telephone").getAsString());
        // The new account is made for the pending WeChat user with the bound phone, and its id
        // becomes the cached signed-in user.
        assertEquals(account.get("user_id").getAsString(), new CacheSharedPreferences(app).getUserID());
        assertTrue(bind.isFinishing());
    }
}
