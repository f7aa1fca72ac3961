package com.draderel.doormutual.Fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draderel.doormutual.Activity.ShopActivity;
import com.draderel.doormutual.Activity.StoreActivity;
import com.draderel.doormutual.R;

/**
 * 商家介绍: shows the shop's introduction page (the intro URL of getBrandDetail, kept by the host
 * in its static shopUrl) in a WebView. The host may create this page before the shop detail has
 * arrived, so the page is loaded again whenever it is shown and the URL has changed.
 */
public class ShopJieShaoFragment extends BaseFragment {
    private WebView webView;
    private String loadedUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_jieshao, container, false);
        webView = (WebView) view.findViewById(R.id.webView);
        loadedUrl = null;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        loadIntro();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadIntro();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadIntro();
        }
    }

    private void loadIntro() {
        if (webView == null) {
            return;
        }
        String url = getActivity() instanceof StoreActivity ? StoreActivity.shopUrl : ShopActivity.shopUrl;
        if (!TextUtils.isEmpty(url) && !url.equals(loadedUrl)) {
            loadedUrl = url;
            webView.loadUrl(url);
        }
    }
}
