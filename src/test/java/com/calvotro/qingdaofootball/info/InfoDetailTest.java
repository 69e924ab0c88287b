/*
 * Checks that a news row opens its story by id, that the story screen shows title, time and HTML
 * body and sends in-app links to the outside web screen, that an unknown story is refused with a
 * toast, and that the outside screen loads its src and shows the page title it receives.
 */
package com.calvotro.qingdaofootball.info;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.qingdaofootball.AppTest;
import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.MainActivity;
import com.calvotro.qingdaofootball.info.activity.InfoDetailActivity;
import com.calvotro.qingdaofootball.info.activity.OutsideWebsiteWebView;
import com.calvotro.qingdaofootball.interfacetools.Interface;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading a news item, and the outside links it holds. */
public class InfoDetailTest extends AppTest {

    @Test
    public void newsRowOpensTheStory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Child 0 of the news list is the banner row, so child 1 is the first story, whose
        // ClickView takes the click.
        click(list.getChildAt(1).findViewById(R.id.ClickView));
        Intent intent = nextStarted(main);
        assertEquals("101", intent.getStringExtra("story_id"));

        InfoDetailActivity detail = start(InfoDetailActivity.class, intent);
        List<String> texts = texts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("青岛市青少年足球联赛春季赛开幕", "2026-12-15 10:00")));
        WebView body = detail.findViewById(R.id.webView);
        // The body goes in through loadDataWithBaseURL, so the HTML passed there is checked, not a
        // URL.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("欢迎广大足球爱好者关注和参与"));

        String link = Interface.BaseUrl + "/pages/fans-day.html";
        // Calling the client directly acts as a tapped link; true means the story screen kept the
        // WebView from loading it and started OutsideWebsiteWebView instead.
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, link));
        Intent outside = nextStarted(detail);
        assertEquals(OutsideWebsiteWebView.class.getName(), outside.getComponent().getClassName());
        assertEquals(link, outside.getStringExtra("src"));
    }

    @Test
    public void deletedStoryIsRefused() {
        start(InfoDetailActivity.class, new Intent().putExtra("story_id", "999"));
        assertEquals("该文章已被删除", toast());
    }

    @Test
    public void outsideLinkOpensInTheWebViewAndTakesThePageTitle() {
        String src = Interface.BaseUrl + "/pages/fans-day.html";
        OutsideWebsiteWebView page = start(OutsideWebsiteWebView.class, new Intent().putExtra("src", src));
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(src, shadowOf(webView).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the title callback is called directly.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "青岛球迷日");
        assertTrue(texts(page).contains("青岛球迷日"));
    }
}
