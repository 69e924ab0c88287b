/*
 * Shows the server's feedback page in a platform WebView, at Interface.BaseUrl plus the feedback
 * path, with JavaScript and DOM storage enabled and the page fitted to the screen width.
 */
package com.calvotro.qingdaofootball.mine.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;

public class H5FeedbackActivity extends BaseActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_feedback);
        initNavigationLayout("意见反馈", 0, "");
        findViewById();
    }

    private void findViewById() {
        webView = (WebView)findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.loadUrl(Interface.BaseUrl+"/api/feedback");
    }
}
