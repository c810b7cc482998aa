/*
 * Shows one web page in an X5WebView. start stores the URL under the extra "url", initIntent reads
 * it, initVariables binds the views, and initData loads the page. The back key steps through the
 * page history before the screen closes.
 */
package com.zennora.improve.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.hmjgbdn.zk.R;

import com.zennora.improve.utils.X5WebView;

public class NewsDetailActivity extends BaseActivity {

    private X5WebView webView;
    private RelativeLayout backButton;
    private String newsUrl;

    public static void start(Context context, String detailUrl) {
        Intent starter = new Intent(context, NewsDetailActivity.class);
        starter.putExtra("url", detailUrl);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_detail;
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initIntent() {
        // This is null when the activity is started without the "url" extra.
        newsUrl =getIntent().getStringExtra("url");
    }

    @Override
    protected void initVariables() {
        webView = findViewById(R.id.id_wv_webview);
        initWebSettings();
        backButton = findViewById(R.id.id_rl_back);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.id_rl_back:
                finish();
                break;
        }
    }

    /**
     * BACK is consumed only when the web view has history to go back to. Otherwise the default
     * handling runs and closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) ) {
            if(webView!=null){
                if(webView.canGoBack())
                {
                    webView.goBack();
                    return true;
                }
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {
        webView.loadUrl(newsUrl);
    }

    private void initWebSettings() {
    }

}
