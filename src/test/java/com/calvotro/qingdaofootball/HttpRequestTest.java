/*
 * Checks that fetching the token stores the backend's answer in the cache, and that a second call
 * with a token already cached sends no further GET api/token.
 */
package com.calvotro.qingdaofootball;

import com.calvotro.qingdaofootball.networktools.HttpRequest;
import com.calvotro.qingdaofootball.utils.CacheSharedPreferences;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HttpRequestTest extends AppTest {

    @Test
    public void getTokenStoresTheTokenAndAsksOnlyOnce() {
        CacheSharedPreferences cache = new CacheSharedPreferences(app);
        HttpRequest.getToken(app);
        // getToken answers asynchronously, so the looper runs until the cache holds a token.
        waitFor(() -> !cache.getToken().isEmpty());
        String token = cache.getToken();
        HttpRequest.getToken(app);
        settle();
        assertEquals(token, cache.getToken());
        assertEquals(1, backend.count("GET api/token"));
    }
}
