/*
 * Shows a policy page in a WebView, picking the page from the "title" extra, which also becomes
 * the navigation bar title.
 */
package com.calvotro.qingdaofootball.login.register.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.calvotro.qingdaofootball.R;
import com.calvotro.qingdaofootball.base.BaseActivity;
import com.calvotro.qingdaofootball.interfacetools.Interface;
import com.calvotro.qingdaofootball.utils.Util;

public class RegisterRulesActivity extends BaseActivity {
    WebView mWebView;
    String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registerrules);
        // initData must run before initNavigationLayout because the title is read from the intent
        // there.
        initData();
        initNavigationLayout(title, 0, "");
        findView();
    }

    private void initData() {
        title=getIntent().getStringExtra("title");
    }

    private void findView() {
        mWebView=findViewById(R.id.mWebView);
        // When Util.isNull reports no title, the type=2 page loads, the same as for "用户服务协议"; a
        // non-empty title matching neither string leaves the WebView without a page.
        if(!Util.isNull(title))
        {
            if(title.equals("用户服务协议"))
            {
                mWebView.loadUrl(Interface.BaseUrl+"/api/privacy_policy?type=2");
            }
            else if(title.equals("隐私条款"))
            {
                mWebView.loadUrl(Interface.BaseUrl+"/api/privacy_policy?type=3");
            }
        }
        else
        {
            mWebView.loadUrl(Interface.BaseUrl+"/api/privacy_policy?type=2");
        }
    }
}
