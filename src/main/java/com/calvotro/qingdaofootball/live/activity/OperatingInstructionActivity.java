/*
 * Shows a help page in the SDK WebView, loading the url extra and showing the title extra until
 * navigation changes the header. Navigations are intercepted: a URL containing "title" supplies
 * the header from its decoded tail, a "tel:" URL opens the dialer, and any other URL resets the
 * header to the default text. The header back button and the device back key follow one rule,
 * stepping back through web history or closing the screen, and after a step back getNavTitle
 * derives the header again from the view's current URL.
 */
package com.calvotro.qingdaofootball.live.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.utils.Util;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 操作指南
 */
public class OperatingInstructionActivity extends BaseActivity {

    ImageView nav_left_image;
    TextView tv_title;
    ImageView loading_default;
    WebView webView;

    String url, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operating_instruction_layout);

        initData();
        initView();
    }

    private void initData() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
    }

    private void initView() {
        nav_left_image = (ImageView) findViewById(R.id.nav_left_image);
        nav_left_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the back key in onKeyDown, so both ways back behave alike.
                if (webView.canGoBack()) {
                    webView.goBack();
                    getNavTitle();
                } else {
                    finish();
                }
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        loading_default = (ImageView) findViewById(R.id.loading_default);

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true); // 支持js
        webView.getSettings().setDomStorageEnabled(true); // 开启DOM storage API 功能
        webView.getSettings().setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Checked before "tel:", so a tel URL that also contains "title" is loaded as a
                // page instead of dialling.
                if (url.contains("title")) {
                    String newUrl = null;
                    try {
                        // Everything from the first "title" onward, with "title=" removed, is
                        // URL-decoded as UTF-8; for example "a.html?title=Guide%20One" becomes
                        // "Guide One", and any parameters after it stay in the text.
                        newUrl = URLDecoder.decode(url.substring(url.indexOf("title")).replace("title=", ""), "utf-8");
                        tv_title.setText(newUrl);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (url.contains("tel:")) {
                        // The number is whatever follows the first "tel:", and returning true
                        // leaves the dial URL unloaded in the WebView.
                        String phoneNumber = url.substring(url.indexOf("tel:")).replace("tel:", "");
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phoneNumber);
                        intent.setData(data);
                        startActivity(intent);
                        return true;
                    } else {
                        tv_title.setText("直播介绍");
                    }
                }
                // The page is loaded here directly, so the WebView is told not to load it again.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // The placeholder image is hidden after every finished page, not only the first.
                loading_default.setVisibility(View.GONE);
                getNavTitle();
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here and the super call is skipped; the screen closes only when
        // the WebView has no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                getNavTitle();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the title the same way as shouldOverrideUrlLoading, but from webView.getUrl() after a
     * 500 ms delay, so the header follows the URL the view reports once that time has passed after
     * goBack or page load.
     */
    private void getNavTitle() {
        // Nothing is posted once the activity is destroyed, although a runnable already posted
        // still runs when its delay ends.
        if (!Util.isDestroy(OperatingInstructionActivity.this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (webView.getUrl().contains("title")) {
                        String newUrl = null;
                        try {
                            newUrl = URLDecoder.decode(webView.getUrl().substring(webView.getUrl().indexOf("title"))
                                    .replace("title=", ""), "utf-8");
                            tv_title.setText(newUrl);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        tv_title.setText("直播介绍");
                    }
                }
            }, 500);
        }
    }
}
