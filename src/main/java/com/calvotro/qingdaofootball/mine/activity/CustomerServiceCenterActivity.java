/*
 * Shows an online customer-service page in the SDK WebView with JavaScript and DOM storage
 * enabled, fits the page to the screen width, hides the loading image when a page finishes, and
 * destroys the WebView together with the activity.
 */
package com.calvotro.qingdaofootball.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class CustomerServiceCenterActivity extends BaseActivity {

    WebView webView;

    ImageView img_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_document_layout);
        initNavigationLayout("平台客服", 0, "");
        initView();
    }

    private void initView() {
        img_loading = (ImageView) findViewById(R.id.img_loading);

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Returning the default result keeps navigation inside this WebView. onPageFinished hides
        // the loading image, so the image stays up until the first page is done.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                img_loading.setVisibility(View.GONE);
                super.onPageFinished(webView, s);
            }

        });
        webView.loadUrl("https://cschat.antcloud.com.cn/index.htm?tntInstId=YOUR_TNT_INST_ID&scene=YOUR_SCENE_ID");
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed after super.onDestroy so its resources are released along with
        // the screen.
        super.onDestroy();
        webView.destroy();
    }
}
