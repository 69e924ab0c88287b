package com.calvotro.qingdaofootball.mine.lists;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.MainActivity;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The mine tab's lists: user "1" (张伟, leader of team 1 青岛海风队) signed in. */
@Config(qualifiers = "w360dp-h1600dp")
abstract class MineListsBase extends AppTest {

    /** MainActivity on the mine tab. */
    protected MainActivity mineTab() {
        signIn("1");
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.tab_mine));
        return main;
    }

    /** Clicks the mine tab's entry and starts the screen it opens. */
    protected <A extends Activity> A open(MainActivity main, int entry, Class<A> type) {
        click(main.findViewById(entry));
        return start(type, nextStarted(main));
    }

    /** Drags a finger over the view by dy pixels (positive: down, a refresh; negative: up, load more). */
    protected void pull(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }
}
