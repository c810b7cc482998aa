/*
 * Robolectric tests that drive the app's launch screens on a Device built from the stub phone
 * properties. They check each screen through its rendered text: the consent screen and its
 * agreement pages, the first-run guide on the splash screen, the main tabs with the
 * press-back-twice exit, the settings links, and what application start-up configures. Each test
 * builds its own Device, and the stub server is started once before all of them. assertShows
 * expects the screen text to begin with the bracketed activity name.
 */
package com.zennora.improve.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.widget.TextView;

import cn.hmjgbdn.zk.R;
import com.zennora.improve.utils.PreferenceUtils;
import com.zennora.improve.weight.CharSpan;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import phone.Device;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    @BeforeClass public static void server() throws IOException { StubServer.start(); }

    private static Device phone() throws IOException {
        // Every test builds its own Device from the same properties file.
        return new Device(Device.load("stubs/phone/phone.properties"));
    }

    /** Starts an activity as the launcher does, whatever screen it leads to. */
    private static void open(Device phone, Class<? extends Activity> type) {
        // Android asks for the new-task flag when the starting context is not an activity. Unlike
        // launch, nothing is returned, so callers see the result only through the screen.
        phone.app.startActivity(new Intent(phone.app, type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        phone.settle();
    }

    private static void assertShows(Device phone, String activity, String... texts) {
        String screen = phone.screen();
        // The whole screen text is the failure message. The bracketed prefix pins which activity
        // is on top, and each text only has to appear somewhere after it.
        assertTrue(screen, screen.startsWith("[" + activity + "]"));
        for (String text : texts) {
            assertTrue(text + " in " + screen, screen.contains(text));
        }
    }

    @Test public void consent() throws IOException {
        Device phone = phone();
        phone.launch(LndjuActivity.class);
        assertShows(phone, "LndjuActivity", "用户协议和隐私政策", "退出", "同意");
        // The two bracketed links open the agreement pages, and 返回 on each one returns to the
        // consent screen, which is still open.
        phone.tap("《用户协议》");
        assertShows(phone, "UserDealActivity", "欢迎使用本应用");
        phone.tap("返回");
        phone.tap("《隐私政策》");
        assertShows(phone, "PrivacyStatementActivity", "我们重视您的隐私");
        phone.tap("返回");
        assertShows(phone, "LndjuActivity", "同意");
        phone.tap("退出");
        // Declining with 退出 leaves no activity at all.
        assertNull(phone.top());

        phone.launch(LndjuActivity.class);
        // Agreeing moves on to LoadingActivity and records isFirst=1. The read below defaults to
        // 0, so a value that was never written fails the test.
        phone.tap("同意");
        assertShows(phone, "LoadingActivity");
        assertEquals(1, phone.app.getSharedPreferences("loginUser", 0).getInt("isFirst", 0));
        // Starting the consent screen again goes straight to LoadingActivity without offering 同意 a
        // second time.
        open(phone, LndjuActivity.class);
        assertShows(phone, "LoadingActivity");
        assertFalse(phone.screen(), phone.screen().contains("同意"));
    }

    @Test public void splashAndGuide() throws IOException {
        // PreferenceUtils keeps the first test app's preferences in a static cache: start from a first run.
        PreferenceUtils.getDefault().putBooleanWithMode("ISFIRST", true, true);
        Device phone = phone();
        LoadingActivity loading = phone.launch(LoadingActivity.class);
        TextView jump = loading.findViewById(R.id.id_tv_jump);
        assertShows(phone, "LoadingActivity", "一键连接免费WiFi", "立即体验");
        // Before the guide is dismissed, the jump label carries no CharSpan.
        assertEquals(0, letters(jump));

        phone.tap("立即体验");
        assertFalse(PreferenceUtils.getDefault().getBoolean("ISFIRST", true));
        // After the tap, the label holds one CharSpan per character: "WiFi提速".length() is 6, so
        // six spans are expected.
        assertEquals("WiFi提速".length(), letters(jump));
        assertShows(phone, "LoadingActivity", "WiFi提速");
        assertFalse(phone.screen().contains("立即体验"));
        // 3.5 s is enough for the splash screen to hand over to FirstActivity.
        phone.waitFor(3.5);
        assertShows(phone, "FirstActivity", "点击增强");

        // With ISFIRST now false, a second start skips the guide and still reaches FirstActivity
        // after the same wait.
        open(phone, LoadingActivity.class);
        assertFalse(phone.screen(), phone.screen().contains("立即体验"));
        phone.waitFor(3.5);
        assertShows(phone, "FirstActivity");
    }

    private static int letters(TextView text) {
        CharSequence shown = text.getText();
        // Counts CharSpan spans over the whole text. Text that is not Spanned counts as 0.
        return shown instanceof Spanned ? ((Spanned) shown).getSpans(0, shown.length(), CharSpan.class).length : 0;
    }

    @Test public void mainTabsAndTwoBackExit() throws IOException {
        Device phone = phone();
        phone.launch(FirstActivity.class);
        assertShows(phone, "FirstActivity", "点击增强", "提速", "测速", "免费WiFi");
        // The tabs swap content inside FirstActivity, so each tap must hide the text of the tab
        // shown before it.
        phone.tap("测速");
        assertShows(phone, "FirstActivity", "开始测速");
        assertFalse(phone.screen().contains("点击增强"));
        phone.tap("免费WiFi");
        assertShows(phone, "FirstActivity", "已连接", "CafeFree");
        assertFalse(phone.screen().contains("开始测速"));
        phone.tap("提速");
        assertShows(phone, "FirstActivity", "点击增强");

        // A first back press only shows the exit toast.
        phone.back();
        assertShows(phone, "FirstActivity", "(toast) 再按一次退出应用");
        // A second press 2.1 s later still only shows the toast, while a third press 1.5 s after
        // that closes the app. Together they place the double-press window somewhere between 1.5 s
        // and 2.1 s.
        phone.waitFor(2.1);
        phone.back();
        assertShows(phone, "FirstActivity", "(toast) 再按一次退出应用");
        phone.waitFor(1.5);
        phone.back();
        assertNull(phone.top());
    }

    @Test public void settings() throws IOException {
        Device phone = phone();
        phone.launch(SettingActivity.class);
        phone.tap("用户协议");
        assertShows(phone, "UserDealActivity", "欢迎使用本应用");
        phone.tap("返回");
        phone.tap("隐私政策");
        assertShows(phone, "PrivacyStatementActivity", "我们重视您的隐私");
        phone.tap("返回");
        assertShows(phone, "SettingActivity", "设置");
        // 返回 on the settings screen itself closes it, leaving no activity.
        phone.tap("返回");
        assertNull(phone.top());
    }

    @Test public void appStartUp() throws Exception {
        Device phone = phone();
        // The statistics log line must already exist once the Device is built, before this test
        // launches anything.
        assertTrue(ShadowLog.getLogsForTag("StatisticsUtils").get(0).msg.contains("channel=default"));
        // Reads the OkHttpClient held in the OkHttpUtils singleton through its private field. This
        // checks the timeouts start-up set: 10 s to connect and 20 s to read.
        Field field = OkHttpUtils.class.getDeclaredField("mOkHttpClient");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(OkHttpUtils.getInstance());
        assertEquals(10_000, client.connectTimeoutMillis());
        assertEquals(20_000, client.readTimeoutMillis());
        phone.launch(ImProveOkActivity.class);
        // Once launched, the list screen shows both the pull-down-to-refresh hint and the
        // pull-up-to-load-more hint.
        assertShows(phone, "ImProveOkActivity", "下拉可以刷新", "上拉加载更多");
    }
}
