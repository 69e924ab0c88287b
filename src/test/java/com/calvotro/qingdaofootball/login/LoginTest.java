/*
 * Drives the login screens against the test backend and checks what a successful login leaves
 * behind: the screen finishing with result 100 and the refresh flag, and the user id and account
 * stored in CacheSharedPreferences. The first test walks from MainActivity's mine tab through
 * RecommendedLoginActivity to LoginActivity, then hands LoginActivity's result back to the entry
 * screen so that it finishes too. The other tests start LoginActivity directly with an empty
 * Intent. One reads the SMS code the backend recorded, and one checks each refusal in turn on a
 * single screen that must stay open.
 */
package com.calvotro.qingdaofootball.login;

import android.content.Intent;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.MainActivity;
import com.calvotro.qingdaofootball.login.login.activity.LoginActivity;
import com.calvotro.qingdaofootball.login.login.activity.RecommendedLoginActivity;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with phone and password or SMS code, from the login entry a signed-out user reaches. */
public class LoginTest extends LoginScreenTest {

    @Test
    public void passwordLoginFromMineTabCachesUserAndRefreshesCaller() {
        // setup() takes MainActivity through create, start and resume, so its tabs exist before
        // the clicks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(main.findViewById(R.id.tab_mine));
        click(main.findViewById(R.id.login_register));
        RecommendedLoginActivity entry = start(RecommendedLoginActivity.class, nextStarted(main));
        click(viewWithText(entry.getWindow().getDecorView(), "其他方式登录"));
        LoginActivity login = start(LoginActivity.class, nextStarted(entry));

        // Switches the form to phone and password, because the account and password fields are
        // used next; the form otherwise takes phone and SMS code, as the other tests type them
        // without switching.
        click(login.findViewById(R.id.tv_account_login));
        type(login, R.id.account_editText, "13800000001");
        type(login, R.id.pwd_editText, "123456");
        // Without the ticked agreement box, btn_login only shows the agreement toast, as the
        // refusal test shows.
        click(login.findViewById(R.id.read_and_agreed));
        click(login.findViewById(R.id.btn_login));

        assertRefreshed(login);
        CacheSharedPreferences cache = new CacheSharedPreferences(app);
        assertEquals("1", cache.getUserID());
        assertEquals("13800000001", cache.getAccount());
        // Feeds the login screen's result intent to the entry screen as if LoginActivity had
        // returned, so the entry must pass the refresh on to its own caller.
        shadowOf(entry).receiveResult(new Intent(entry, LoginActivity.class), 100, shadowOf(login).getResultIntent());
        assertRefreshed(entry);
    }

    @Test
    public void smsCodeLoginSignsInWithTheCodeSent() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.telephone_editText, "13800000002");
        click(login.findViewById(R.id.sendCode_textView));
        assertEquals("验证码发送成功", toast());
        // After a successful send the send button is disabled.
        assertFalse(login.findViewById(R.id.sendCode_textView).isEnabled());

        // The code is read from the backend's sms_codes map, which the send tap filled for this
        // phone.
        type(login, R.id.code_editText, backend.data.getAsJsonObject("sms_codes").get("13800000002").getAsString());
        click(login.findViewById(R.id.read_and_agreed));
        click(login.findViewById(R.id.btn_login));

        assertRefreshed(login);
        assertEquals("2", new CacheSharedPreferences(app).getUserID());
    }

    @Test
    public void wrongPasswordWrongCodeEmptyPhoneAndNoAgreementAreRefused() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // With nothing typed and the agreement unticked, performClick returns false, so no click
        // listener runs for btn_login in this state.
        assertFalse(login.findViewById(R.id.btn_login).performClick());
        click(login.findViewById(R.id.sendCode_textView));
        assertEquals("请输入手机号码", toast());

        type(login, R.id.telephone_editText, "13800000001");
        // A wrong code. The agreement check comes before the code check, so the first login tap
        // stops at the agreement toast and only the second reaches the backend.
        type(login, R.id.code_editText, "0000");
        click(login.findViewById(R.id.btn_login));
        assertEquals("请阅读并同意用户服务协议以及隐私条款", toast());
        click(login.findViewById(R.id.read_and_agreed));
        click(login.findViewById(R.id.btn_login));
        assertEquals("验证码错误", toast());

        // In password mode a wrong password is refused too; the screen must stay open and no user
        // id may be cached after all four refusals.
        click(login.findViewById(R.id.tv_account_login));
        type(login, R.id.pwd_editText, "654321");
        click(login.findViewById(R.id.btn_login));
        assertEquals("账号或密码错误", toast());
        assertFalse(login.isFinishing());
        assertEquals("", new CacheSharedPreferences(app).getUserID());
    }
}
