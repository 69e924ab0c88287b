package com.calvotro.qingdaofootball;

import com.calvotro.qingdaofootball.base.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start: MainActivity as the launcher opens it, against the backend stand-in. Run alone
 * (see README) it is the start command; it leaves the screen's texts and a screenshot in
 * target/start.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void startShowsMainActivityWithItsTabs() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        save(activity, new File(System.getProperty("build.dir", "target"), "start"));
        List<String> texts = texts(activity);
        System.out.println("start: MainActivity shows " + texts + "; screenshot in target/start/screen.png");
        assertEquals(1, backend.count("GET api/token"));
        assertTrue(texts.containsAll(List.of("资讯", "赛事", "直播", "协会", "我的")));
    }
}
