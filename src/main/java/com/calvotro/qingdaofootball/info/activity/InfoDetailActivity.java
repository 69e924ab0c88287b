/*
 * Shows one news story. It reads the story id from the launching intent and asks the server for
 * that story. It then fills the title and time views and renders the body in a WebView. The
 * request starts only after the WebView client is set, so link taps in the loaded body are caught.
 * Tapping a link starts a new page instead of navigating inside the body view.
 */
package com.calvotro.qingdaofootball.info.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.info.model.InfoDetailModel;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.networktools.NetWorkCallBack;
import com.calvotro.qingdaofootball.networktools.NetWorkUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 资讯详情：按 story_id 取文章，显示标题、时间，正文是 HTML；正文里的链接在 OutsideWebsiteWebView 打开
 */
public class InfoDetailActivity extends BaseActivity {

    String story_id;
    TextView tv_title, tv_time;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_detail);
        initNavigationLayout("资讯详情", 0, "");
        // Read once here. storyDetail sends it as the story_id parameter.
        story_id = getIntent().getStringExtra("story_id");
        tv_title = findViewById(R.id.tv_title);
        tv_time = findViewById(R.id.tv_time);
        webView = findViewById(R.id.webView);
        // A link in the story opens in the outside website page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                startActivity(new Intent(InfoDetailActivity.this, OutsideWebsiteWebView.class).putExtra("src", url));
                // Returning true stops this WebView from loading the link itself.
                return true;
            }
        });
        // Called last, so every view the callback writes to has already been found.
        storyDetail();
    }

    private void storyDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("story_id", story_id);
        new NetWorkUtils(this).SetCallback(new NetWorkCallBack() {
            @Override
            public void onSuccess(String result) {
                InfoDetailModel model = new Gson().fromJson(result, InfoDetailModel.class);
                tv_title.setText(model.getResult().getTitle());
                tv_time.setText(model.getResult().getCreate_time());
                // Images in the body are scaled down to the screen width. Relative links resolve
                // against BaseUrl.
                String html = "<html><head><meta name=\"viewport\" content=\"width=device-width\">"
                        + "<style>img{max-width:100%;height:auto}</style></head><body>"
                        + model.getResult().getContent() + "</body></html>";
                // The body is wrapped in a full page whose viewport matches the device width. The
                // encoding is given as utf-8 so the text decodes correctly, and no history URL is
                // given.
                webView.loadDataWithBaseURL(Interface.BaseUrl, html, "text/html", "utf-8", null);
            }
        }).Get(Interface.story_detail, map);
    }
}
