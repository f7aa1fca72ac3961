/*
 * Shows one web page in a WebView with a title bar. onCreate reads the extras, sets up the two
 * clients and loads the page last. onBackPressed goes back through the page history, and onDestroy
 * releases the WebView.
 */
package com.draderel.doormutual.Activity.h5;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draderel.doormutual.Activity.BaseActivity;
import com.draderel.doormutual.R;

/**
 * Web page screen: loads the "url" extra and shows the "title" extra, or the page's own title when
 * no title is passed. Links open inside the page; Back goes back in the page history first.
 */
public class H5CommonActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_common);
        ButterKnife.bind(this);
        webView = (WebView) findViewById(R.id.webView);
        // Final so the chrome client can read it later and decide whether the page title may
        // replace it.
        final String title = getIntent().getStringExtra("title");
        tv_title.setText(title);
        // Turns on JavaScript and DOM storage for the pages shown here.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loadUrl keeps every link in this WebView instead of handing
                // it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // An empty or missing title extra lets each page's title fill the bar as pages
                // load.
                if (TextUtils.isEmpty(title)) {
                    tv_title.setText(pageTitle);
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back icon closes the screen at once, unlike the Back key, which
                // goes through the page history first.
                finish();
            }
        });
        // Loaded after both clients are set, so the first page's links and title go through them.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity ends; it must not be used after this call.
        webView.destroy();
        super.onDestroy();
    }
}
