/*
 * Hot websites for the category (extra what: "game" or ""), shown as a web page from the server.
 */
package com.jalvaza.news.apps;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.ServerConfig;

public class App_HotWebsiteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        web.setWebViewClient(new WebViewClient());
        setContentView(web);
        String what = getIntent().getStringExtra("what");
        String url = ServerConfig.getUrl(this, 1012);
        if (url != null) {
            web.loadUrl(url + "?what=" + (what == null ? "" : what));
        }
    }
}
