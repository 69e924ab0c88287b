package com.calvotro.qingdaofootball;

import android.app.Application;

import com.calvotro.qingdaofootball.networktools.HttpRequest;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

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
    public void getTokenStoresTheTokenAndAsksOnlyOnce() {
        Application app = RuntimeEnvironment.getApplication();
        CacheSharedPreferences cache = new CacheSharedPreferences(app);
        HttpRequest.getToken(app);
        Screen.waitFor(() -> !cache.getToken().isEmpty());
        String token = cache.getToken();
        HttpRequest.getToken(app);
        Screen.waitFor(() -> true);
        assertEquals(token, cache.getToken());
        assertEquals(1, backend.count("GET api/token"));
        assertFalse(token.isEmpty());
    }
}
