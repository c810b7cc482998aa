/*
 * Shows the web page named by the "adurl" intent extra in an X5WebView. The back key first walks
 * back through the page's history and, once none is left, opens FirstActivity and finishes this
 * screen, while taps on the on-screen back area go to AdActivityBackClickListener.
 */
package com.zennora.improve.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import cn.hmjgbdn.zk.R;

import com.zennora.improve.utils.X5WebView;

public class Ad_Activity extends AppCompatActivity {
     X5WebView webView;
    private String adUrl;
    private RelativeLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_);
        initViews();

    }

    private void initViews() {
        webView = (X5WebView) findViewById(R.id.ad_id_wv_webview);
        backLayout=(RelativeLayout) findViewById(R.id.ad_id_rl_back);
        // No default is supplied, so a missing "adurl" extra hands loadUrl a null URL.
        adUrl = getIntent().getStringExtra("adurl");
        webView.loadUrl(adUrl);

        backLayout.setOnClickListener(new AdActivityBackClickListener(this));

    }
    /**
     * Back steps back in web history or, with none left, opens FirstActivity and finishes this
     * screen; other keys and that last case pass the event on to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The null check covers a key event that arrives before initViews has assigned webView.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent=new Intent(this, FirstActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
