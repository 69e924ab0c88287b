package com.calvotro.qingdaofootball.mine;

import android.content.Intent;
import android.view.View;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.MainActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MineTabTest extends AppTest {

    @Test
    public void signedInTheMineTabShowsTheProfileTeamsAndUnreadBadge() {
        signIn("1");
        MainActivity activity = start(MainActivity.class, new Intent());
        click(activity.findViewById(R.id.tab_mine));
        assertTrue(texts(activity).containsAll(List.of("张伟", "所在地区：市南区", "QD2025000001", "青岛海风队", "3")));
        assertEquals(View.VISIBLE, MainActivity.v_red.getVisibility());
    }

    @Test
    public void signedOutTheMineTabShowsTheLoginPrompt() {
        MainActivity activity = start(MainActivity.class, new Intent());
        click(activity.findViewById(R.id.tab_mine));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_login_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.login_view).getVisibility());
    }
}
