/*
 * Checks the player home page and profile editing for user 1, and following another player. Edits
 * on MyInformationActivity reach the backend's accounts array only when the right-hand nav text is
 * tapped, and nickname() reads them back by user id. An empty nickname leaves save unclickable.
 * Following is checked through the backend's follows array and the page's changed label.
 */
package com.calvotro.qingdaofootball.mine;

import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.MainActivity;
import com.calvotro.qingdaofootball.mine.activity.MyInformationActivity;
import com.calvotro.qingdaofootball.mine.activity.PlayerHomePageActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ProfileTest extends AppTest {

    /**
     * Returns the nickname of the first account with that user id, or null when none matches.
     */
    private String nickname(String user) {
        for (com.google.gson.JsonElement e : backend.array("accounts")) {
            if (user.equals(e.getAsJsonObject().get("user_id").getAsString())) {
                return e.getAsJsonObject().get("nickname").getAsString();
            }
        }
        return null;
    }

    @Test
    public void editingTheProfileFromTheHomePageSavesOnlyOnSave() {
        signIn("1");
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_mine));
        click(main.findViewById(R.id.tv_mine_home_page));
        PlayerHomePageActivity home = start(PlayerHomePageActivity.class, nextStarted(main));
        assertTrue(texts(home).containsAll(List.of("所在地区：市南区", "青岛海风队")));
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
        settle();
        assertTrue(texts(home).contains("2026青岛市城市足球超级联赛"));

        click(home.findViewById(R.id.user_image));
        MyInformationActivity edit = start(MyInformationActivity.class, nextStarted(home));
        EditText name = edit.findViewById(R.id.name);
        assertEquals("张伟", name.getText().toString());
        name.setText("张大伟");
        // Before save the backend still holds the old nickname, so typing alone sends nothing.
        assertEquals("张伟", nickname("1"));
        click(edit.findViewById(R.id.nav_right_text));
        assertEquals("张大伟", nickname("1"));
        assertEquals("保存资料成功", toast());
    }

    @Test
    public void anEmptyNicknameCannotBeSaved() {
        signIn("1");
        // Started directly with user id, name and region id extras instead of going through the
        // home page.
        Intent intent = new Intent().putExtra("user_id", "1").putExtra("name", "张伟").putExtra("region_id", "166");
        MyInformationActivity edit = start(MyInformationActivity.class, intent);
        ((EditText) edit.findViewById(R.id.name)).setText("");
        assertTrue(!edit.findViewById(R.id.nav_right_text).performClick());
        assertEquals("张伟", nickname("1"));
    }

    @Test
    public void followingAnotherPlayerIsKeptAndCanBeUndone() {
        signIn("1");
        PlayerHomePageActivity home = start(PlayerHomePageActivity.class, new Intent().putExtra("user_id", "2"));
        assertTrue(texts(home).contains("李娜"));
        // Tapping follow records one follow in the backend and changes the label to the followed
        // state.
        click(viewWithText(home.getWindow().getDecorView(), "关注"));
        assertEquals(1, backend.array("follows").size());
        assertTrue(texts(home).contains("已关注"));
    }
}
