package com.norvatro.waimai.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.norvatro.waimai.R;
import com.norvatro.waimai.model.AccountInfo;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.widget.BaseApplication;

/**
 * Shows the web page of the "url" extra, titled with the page's title. The session cookie the
 * server last set (kept in BaseApplication.cookieStore and in the stored account) goes with it, so
 * the member's own pages open logged in. Back steps back through the pages first.
 */
public class TuanActivity extends BaseActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuan);
        final TextView titleName = (TextView) findViewById(R.id.title_name);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView = (WebView) findViewById(R.id.tuan_wv);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleName.setText(title);
            }
        });
        String url = getIntent().getStringExtra("url");
        if (!Utils.isEmpty(url)) {
            String cookie = BaseApplication.cookieStore;
            if (Utils.isEmpty(cookie) && AccountInfo.getInstance().isExist()) {
                cookie = AccountInfo.getInstance().loadAccount().cookie;
            }
            if (!Utils.isEmpty(cookie)) {
                CookieManager.getInstance().setCookie(url, cookie);
            }
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
