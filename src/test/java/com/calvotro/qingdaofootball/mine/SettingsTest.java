/*
 * Drives user 1's settings screens from start to end: clearing the cache and signing out, changing
 * the password, and cancelling the account with an SMS code. Each test signs in, starts the
 * activity under test, fills its fields and clicks. It then checks both the toast shown and the
 * account record in backend data, which it reads back through account(). confirm() presses a
 * button in whatever dialog the last click opened.
 */
package com.calvotro.qingdaofootball.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.MainActivity;
import com.calvotro.qingdaofootball.mine.activity.AccountManagementActivity;
import com.calvotro.qingdaofootball.mine.activity.CancelAccountActivity;
import com.calvotro.qingdaofootball.mine.activity.ChangePasswordActivity;
import com.calvotro.qingdaofootball.mine.activity.SetUpActivity;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    /**
     * Scans the backend accounts array for the entry whose user_id is "1" and returns the named
     * field as a string. It returns null when no account has that id, and the cancellation test
     * relies on that once the account is gone.
     */
    private String account(String field) {
        for (com.google.gson.JsonElement e : backend.array("accounts")) {
            if ("1".equals(e.getAsJsonObject().get("user_id").getAsString())) {
                return e.getAsJsonObject().get(field).getAsString();
            }
        }
        return null;
    }

    private void confirm(String button) {
        // Takes the most recently shown dialog, so this must be called right after the click that
        // opens the confirmation. The button is then found by its visible text inside that
        // dialog's decor view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(viewWithText(dialog.getWindow().getDecorView(), button));
    }

    @Test
    public void settingsClearTheCacheAndLogOut() throws IOException {
        signIn("1");
        // A 4096-byte file is written into the cache directory before the screen opens, so the
        // size shown starts above "0K" and clearing has a visible effect.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "image.cache"))) {
            out.write(new byte[4096]);
        }
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_mine));
        click(main.findViewById(R.id.img_set_up));
        SetUpActivity setUp = start(SetUpActivity.class, nextStarted(main));
        TextView size = setUp.findViewById(R.id.size);
        assertNotEquals("0K", size.getText().toString());
        click(setUp.findViewById(R.id.clear_cache_click));
        confirm("确定");
        // Clearing completes later on the main looper. Advancing the clock by two seconds lets the
        // success toast and the size refresh run before they are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("清除缓存成功", toast());
        assertEquals("0K", size.getText().toString());

        click(setUp.findViewById(R.id.sign_out));
        assertEquals("", new CacheSharedPreferences(app).getUserID());
        assertEquals("yes", shadowOf(setUp).getResultIntent().getStringExtra("is_out"));
        assertTrue(setUp.isFinishing());
    }

    @Test
    public void changingThePasswordNeedsTheOldOne() {
        signIn("1");
        ChangePasswordActivity change = start(ChangePasswordActivity.class, new Intent());
        ((EditText) change.findViewById(R.id.old_pwd_editText)).setText("654321");
        ((EditText) change.findViewById(R.id.new_pwd_editText)).setText("abcdef");
        ((EditText) change.findViewById(R.id.verification_pwd_editText)).setText("abcdef");
        // The stored password is captured first. This lets the test prove that the refused attempt
        // with a wrong old password left it unchanged, and that the accepted attempt with 123456
        // replaced it.
        String before = account("password");
        click(change.findViewById(R.id.ok_modify_textView));
        assertEquals("原密码错误", toast());
        assertEquals(before, account("password"));

        ((EditText) change.findViewById(R.id.old_pwd_editText)).setText("123456");
        click(change.findViewById(R.id.ok_modify_textView));
        assertEquals("修改密码成功", toast());
        assertNotEquals(before, account("password"));
    }

    @Test
    public void theAccountIsCancelledWithTheCodeSentToItsPhone() {
        signIn("1");
        AccountManagementActivity manage = start(AccountManagementActivity.class, new Intent());
        // The phone number is shown masked: 13800000001 becomes 138****0001, which keeps the first
        // three and the last four digits.
        assertTrue(texts(manage).contains("138****0001"));
        click(manage.findViewById(R.id.nav_right_text));
        CancelAccountActivity cancel = start(CancelAccountActivity.class, nextStarted(manage));
        click(cancel.findViewById(R.id.send_code_textView));
        assertEquals("验证码发送成功", toast());
        ((EditText) cancel.findViewById(R.id.code_editText)).setText("0000");
        click(cancel.findViewById(R.id.tv_cancel_account));
        assertEquals("验证码错误", toast());
        assertEquals("13800000001", account("telephone"));

        // The code actually issued is read from backend data under sms_codes, keyed by the phone
        // number, so the test never has to know it in advance.
        String code = backend.data.getAsJsonObject("sms_codes").get("13800000001").getAsString();
        ((EditText) cancel.findViewById(R.id.code_editText)).setText(code);
        click(cancel.findViewById(R.id.tv_cancel_account));
        assertEquals("账号已注销", toast());
        // Once the account is cancelled, account() finds no entry with user_id "1" and returns
        // null.
        assertEquals(null, account("telephone"));
    }
}
