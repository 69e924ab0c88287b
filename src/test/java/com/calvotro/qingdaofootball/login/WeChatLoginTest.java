/*
 * Tests WeChat login from RecommendedLoginActivity, with UMShareAPI handed the account the sign-in
 * returns through setAuthAccount, or null for a cancelled sign-in. weChatLogin sets that account,
 * checks that the first tap only asks for the agreement, then ticks it and taps again. The account
 * is cleared after each test so it cannot carry into the next one.
 */
package com.calvotro.qingdaofootball.login;

import android.content.ComponentName;
import android.content.Intent;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.login.login.activity.RecommendedLoginActivity;
import com.calvotro.qingdaofootball.mine.activity.TelephoneBindingActivity;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;
import com.calvotro.qingdaofootball.wxapi.WXEntryActivity;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** WeChat login from the login entry, through the Umeng sign-in stand-in. */
public class WeChatLoginTest extends LoginScreenTest {

    @After
    public void forgetAccount() {
        UMShareAPI.setAuthAccount(null);
    }

    private RecommendedLoginActivity weChatLogin(Map<String, String> account) {
        UMShareAPI.setAuthAccount(account);
        RecommendedLoginActivity entry = start(RecommendedLoginActivity.class, new Intent());
        click(entry.findViewById(R.id.tv_weChat_login));
        assertEquals("请阅读并同意用户服务协议以及隐私条款", toast());
        click(entry.findViewById(R.id.read_and_agreed));
        click(entry.findViewById(R.id.tv_weChat_login));
        return entry;
    }

    @Test
    public void linkedWeChatAccountSignsIn() {
        // This uid is linked to user 1 in the backend, so the entry screen finishes with the
        // refresh result and caches that id.
        RecommendedLoginActivity entry = weChatLogin(Map.of("uid", "wx_oZhangWei01", "name", "张伟", "iconurl", ""));
        assertRefreshed(entry);
        assertEquals("1", new CacheSharedPreferences(app).getUserID());
    }

    @Test
    public void newWeChatAccountGoesToPhoneBinding() {
        RecommendedLoginActivity entry = weChatLogin(Map.of("uid", "wx_new_user", "name", "海边踢球的", "iconurl", ""));
        // An unlinked uid is kept in the backend's third_pending, and the user is sent to phone
        // binding with is_third_login set to yes while the entry screen stays open.
        Intent binding = nextStarted(entry);
        assertEquals(TelephoneBindingActivity.class.getName(), binding.getComponent().getClassName());
        assertEquals("yes", binding.getStringExtra("is_third_login"));
        assertEquals("wx_new_user", backend.data.getAsJsonObject("third_pending").get("third_user_id").getAsString());
        assertFalse(entry.isFinishing());
    }

    @Test
    public void cancelledWeChatLoginStaysSignedOut() throws Exception {
        RecommendedLoginActivity entry = weChatLogin(null);
        // A cancelled sign-in sends no third-party login request, caches nothing and starts no
        // screen.
        assertEquals(0, backend.count("POST auth/login/third"));
        assertFalse(entry.isFinishing());
        assertEquals("", new CacheSharedPreferences(app).getUserID());
        // WXEntryActivity must still be declared for the app.
        assertNotNull(app.getPackageManager().getActivityInfo(new ComponentName(app, WXEntryActivity.class), 0));
        assertEquals(null, shadowOf(entry).getNextStartedActivity());
    }
}
