/*
 * Shows a help page in the Tencent SDK WebView, loaded from the URL in the "help_documentation"
 * intent extra, and keeps the navigation title in step with that page. The title is read from the
 * URL: when the URL contains "title", the text after "title=" is URL-decoded and shown; otherwise
 * the default title comes back. Link clicks set the title at once, while finished loads and back
 * steps re-read it through getNavTitle() after a 500 ms delay. The share button passes the current
 * URL, plus a title and text derived from the shown title, to ShareDialog.
 */
package com.calvotro.qingdaofootball.mine.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.utils.Util;
import com.calvotro.qingdaofootball.view.dialog.ShareDialog;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class HelpDocumentActivity extends BaseActivity {

    ImageView img_loading;

    WebView webView;

    TextView nav_right_text;

    TextView nav_title_text;

    ImageView nav_left_image;

    String help_documentation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_document_layout);
        initNavigationLayout("帮助文档", R.mipmap.black_share_logo, "");
        // initData must run before initView, because initView loads help_documentation into the
        // WebView.
        initData();
        initView();
    }

    private void initData() {
        help_documentation = getIntent().getStringExtra("help_documentation");
    }

    private void initView() {
        nav_left_image = findViewById(R.id.nav_left_image);
        nav_left_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through the web history before leaving the screen, and re-reads the
                // title after the step.
                if (webView.canGoBack()) {
                    webView.goBack();
                    getNavTitle();
                } else {
                    finish();
                }
            }
        });
        nav_title_text = findViewById(R.id.nav_title_text);
        nav_right_text = findViewById(R.id.nav_right_text);
        nav_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareDialog(HelpDocumentActivity.this, webView.getUrl(), R.mipmap.share_help_logo, title(), content()).show();
            }
        });
        img_loading = findViewById(R.id.img_loading);
        webView = findViewById(R.id.webView);
        // JavaScript and DOM storage let help pages run scripts and keep local storage, and wide
        // viewport with overview mode fits the page width to the screen.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView, since the method returns true. The title
                // is set from the new URL: everything from the first "title" to the end is taken,
                // "title=" is removed, and the rest is URL-decoded, so ".../faq?title=Pay%20Fees"
                // shows "Pay Fees".
                if (url.contains("title")) {
                    // 截取字符串
                    try {
                        String title = URLDecoder.decode(url.substring(url.indexOf("title")).replace("title=", ""), "utf-8");
                        nav_title_text.setText(title);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    nav_title_text.setText("帮助文档");
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Once hidden here, the loading image is never shown again. The title is then
                // re-read from the URL the WebView settled on.
                img_loading.setVisibility(View.GONE);
                getNavTitle();
                super.onPageFinished(webView, s);
            }
        });
        webView.loadUrl(help_documentation);
    }

    /**
     * The share title is a fixed app help title while the default title shows, and the current
     * page title otherwise.
     */
    private String title() {
        if (nav_title_text.getText().toString().equals("帮助文档")) {
            return "绿茵中国APP帮助文档";
        } else {
            return nav_title_text.getText().toString();
        }

    }

    /**
     * The share text is a fixed prompt on the default page and a single space on any other page.
     */
    private String content() {
        if (nav_title_text.getText().toString().equals("帮助文档")) {
            return "使用时，遇到问题点这里";
        } else {
            return " ";
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                getNavTitle();
            } else {
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Reads the title from webView.getUrl() 500 ms later through a Handler on the calling thread,
     * which gives goBack() or a page load time to update the URL. It uses the same parsing rule as
     * shouldOverrideUrlLoading, and nothing is scheduled when Util.isDestroy reports this
     * activity.
     */
    private void getNavTitle() {
        if (!Util.isDestroy(this)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (webView.getUrl().contains("title")) {
                        // 截取字符串
                        try {
                            String title = URLDecoder.decode(webView.getUrl().substring(webView.getUrl().indexOf("title")).replace("title=", ""), "utf-8");
                            nav_title_text.setText(title);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        nav_title_text.setText("帮助文档");
                    }
                }
            }, 500);
        }
    }
}
