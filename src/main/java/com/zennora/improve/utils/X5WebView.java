/*
 * WebView from the X5 SDK (com.tencent.smtt) that installs its own client as soon as it is
 * inflated from a layout.
 */
package com.zennora.improve.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Links open in this view, see X5WebViewClient.
        setWebViewClient(new X5WebViewClient(this));
    }
}
