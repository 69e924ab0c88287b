package com.calvotro.qingdaofootball;

import com.calvotro.qingdaofootball.base.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertTrue;

/**
 * The start: MainActivity as the launcher opens it, against the backend stand-in. Run alone
 * (see README) it is the start command; it leaves the screen's texts and a screenshot in
 * target/start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void startShowsMainActivityWithItsTabs() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.waitFor(() -> backend.count("GET api/token") == 1);
        Screen.waitFor(() -> true);
        Screen.save(activity, new File(System.getProperty("build.dir", "target"), "start"));
        List<String> texts = Screen.texts(activity.getWindow().getDecorView());
        System.out.println("start: MainActivity shows " + texts + "; screenshot in target/start/screen.png");
        assertTrue(activity.findViewById(R.id.main_container).isShown());
    }
}
