/*
 * Robolectric tests for the two in-app web pages, the news detail screen and the ad screen. Each
 * test opens PAGE in the activity's X5WebView and follows LINK through openLink. It then checks
 * that a first back returns the page to PAGE and only a second back leaves the activity.
 */
package com.zennora.improve.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.zennora.improve.utils.X5WebView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.hmjgbdn.zk.R;
import phone.Device;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    static final String PAGE = "http://news.example/article/1.html", LINK = "http://news.example/article/2.html";

    /** The page loads, then the user taps a link in it; the engine keeps both in its history. */
    static X5WebView openLink(Device phone, int id) {
        // Works on whichever activity is on top; the id picks that activity's web view.
        X5WebView page = phone.top().findViewById(id);
        assertEquals(PAGE, page.getUrl());
        WebView engine = (WebView) page.getView();
        // The shadow WebView's history is filled by hand with each loaded URL, so a later back has
        // an earlier entry to return to.
        shadowOf(engine).pushEntryToHistory(shadowOf(engine).getLastLoadedUrl());
        // Calls the page's WebViewClient as the engine would for a tapped link. The check below
        // shows the client loads LINK in the same view.
        shadowOf(engine).getWebViewClient().shouldOverrideUrlLoading(engine, LINK);
        shadowOf(engine).pushEntryToHistory(shadowOf(engine).getLastLoadedUrl());
        assertEquals(LINK, page.getUrl());
        return page;
    }

    @Test public void newsPage() throws IOException {
        Device phone = new Device(Device.load("stubs/phone/phone.properties"));
        // SettingActivity only serves as the context that starts the news page.
        NewsDetailActivity.start(phone.launch(SettingActivity.class), PAGE);
        phone.settle();
        X5WebView page = openLink(phone, R.id.id_wv_webview);
        phone.back();
        assertEquals(PAGE, page.getUrl());
        assertTrue(phone.top() instanceof NewsDetailActivity);
        phone.back();
        assertTrue(phone.screen(), phone.top() instanceof SettingActivity);
    }

    @Test public void adPage() throws IOException {
        Device phone = new Device(Device.load("stubs/phone/phone.properties"));
        SettingActivity from = phone.launch(SettingActivity.class);
        from.startActivity(new Intent(from, Ad_Activity.class).putExtra("adurl", PAGE));
        phone.settle();
        X5WebView page = openLink(phone, R.id.ad_id_wv_webview);
        // A volume key must not act as back, so the page stays on LINK.
        phone.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(LINK, page.getUrl());
        phone.back();
        assertEquals(PAGE, page.getUrl());
        assertTrue(phone.screen(), phone.top() instanceof Ad_Activity);
        phone.back();
        // Leaving the ad page lands on FirstActivity, not on the SettingActivity that opened it.
        assertTrue(phone.screen(), phone.top() instanceof FirstActivity);
    }
}
