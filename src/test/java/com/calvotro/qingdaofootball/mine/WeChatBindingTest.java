/*
 * Checks binding a WeChat login to user 2 from the account management screen.
 * UMShareAPI.setAuthAccount supplies the authorization result that the next binding click
 * receives. A uid already bound to another account is refused, and a free uid is stored as the
 * account's third_user_id.
 */
package com.calvotro.qingdaofootball.mine;

import android.content.Intent;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.mine.activity.AccountManagementActivity;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WeChatBindingTest extends AppTest {

    /**
     * Returns the given user's third_user_id, or null when no account has that user_id. An unbound
     * account holds an empty string, as the first assertion shows.
     */
    private String wechatOf(String user) {
        for (com.google.gson.JsonElement e : backend.array("accounts")) {
            if (user.equals(e.getAsJsonObject().get("user_id").getAsString())) {
                return e.getAsJsonObject().get("third_user_id").getAsString();
            }
        }
        return null;
    }

    @After
    public void noAccount() {
        UMShareAPI.setAuthAccount(null);
    }

    @Test
    public void wechatIsBoundOnceAndRefusedWhenItBelongsToAnotherAccount() {
        signIn("2");
        AccountManagementActivity manage = start(AccountManagementActivity.class, new Intent());
        assertTrue(texts(manage).contains("未绑定"));
        UMShareAPI.setAuthAccount(Map.of("uid", "wx_oZhangWei01", "name", "张伟"));
        click(manage.findViewById(R.id.WeiXin_binding_click));
        assertEquals("该三方登录方式已经绑定其他账号,无法再进行绑定", toast());
        assertEquals("", wechatOf("2"));

        UMShareAPI.setAuthAccount(Map.of("uid", "wx_liNa", "name", "李娜"));
        click(manage.findViewById(R.id.WeiXin_binding_click));
        assertEquals("微信绑定成功", toast());
        assertEquals("wx_liNa", wechatOf("2"));
        assertTrue(texts(manage).contains("已绑定"));
    }
}
