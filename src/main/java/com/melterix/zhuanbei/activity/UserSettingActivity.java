/*
 * Shows a web page under the title bar, taking the title from the titlename extra and the address
 * from the url extra, with JavaScript on.
 */
package com.melterix.zhuanbei.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melterix.zhuanbei.R;
import com.melterix.zhuanbei.base.BaseActivity;

public class UserSettingActivity extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_setting);
        setTitlebartext(getIntent().getStringExtra("titlename"));
        setShowTitleReturn();
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initDate() {

    }
}
