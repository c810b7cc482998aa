/*
 * Keeps every link navigation inside the same Tencent X5 WebView and logs each URL at error level.
 */
package com.zennora.improve.utils;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class X5WebViewClient extends WebViewClient {

    final X5WebView webView;

   X5WebViewClient(X5WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.logError("X5WebView", "url=" + url);
        view.loadUrl(url);
        // Returning true tells the WebView the navigation was handled here, after loadUrl has
        // already started it in the same view.
        return true;
    }
}
