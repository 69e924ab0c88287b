package com.calvotro.qingdaofootball.info.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;

/**
 * Opens the outside web address in the "src" extra. Links open in the same view, and the nav title
 * follows the page title.
 */
public class OutsideWebsiteWebView extends BaseActivity {

    WebView webView;
    TextView nav_title_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outside_website);
        initNavigationLayout("", 0, "");
        nav_title_text = findViewById(R.id.nav_title_text);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                nav_title_text.setText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("src"));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages opened here before it closes the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
