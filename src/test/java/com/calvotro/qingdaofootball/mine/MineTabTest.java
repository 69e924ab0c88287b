/*
 * Checks what the main activity's mine tab shows when signed in as user 1 and when signed out, by
 * collecting every text in the activity after switching tabs.
 */
package com.calvotro.qingdaofootball.mine;

import android.content.Intent;
import android.view.View;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.MainActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MineTabTest extends AppTest {

    @Test
    public void signedInTheMineTabShowsTheProfileTeamsAndUnreadBadge() {
        signIn("1");
        MainActivity activity = start(MainActivity.class, new Intent());
        click(activity.findViewById(R.id.tab_mine));
        List<String> texts = texts(activity);
        assertTrue(texts.containsAll(List.of("张伟", "所在地区：市南区", "QD2025000001", "青岛海风队", "3")));
        // When signed in, neither the login prompt nor either real-name status text shows, and the
        // static v_red badge on MainActivity is visible.
        assertFalse(texts.contains("登录/注册") || texts.contains("已实名") || texts.contains("未实名，去认证"));
        assertEquals(View.VISIBLE, MainActivity.v_red.getVisibility());
    }

    @Test
    public void signedOutTheMineTabShowsTheLoginPrompt() {
        MainActivity activity = start(MainActivity.class, new Intent());
        click(activity.findViewById(R.id.tab_mine));
        List<String> texts = texts(activity);
        assertTrue(texts.contains("登录/注册"));
        assertFalse(texts.contains("已实名") || texts.contains("未实名，去认证"));
        // When signed out, the head image is not shown. isShown also returns false when an
        // ancestor is hidden.
        assertFalse(activity.findViewById(R.id.head_image).isShown());
    }
}
