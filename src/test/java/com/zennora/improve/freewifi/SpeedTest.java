/*
 * Robolectric tests for the speed test and its result page. phone builds a Device with WiFi on or
 * off. result opens Finish_speedActivity directly with a NetworkMessage holding delay 23, peak
 * 2600 and the given average, then returns the top activity. defeat reads the beaten percentage
 * from the screen. The tests cover a full measured run, the no-WiFi prompt, news paging, improve
 * rows when the ad lists are empty, the beaten-percentage bands, and how SpeedSampleHandler turns
 * VelocityFragment's samples into an average and a maximum.
 */
package com.zennora.improve.freewifi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.hmjgbdn.zk.R;
import com.google.gson.Gson;
import com.zennora.improve.adapter.NewsAdapter;
import com.zennora.improve.bean.AdAppBean;
import com.zennora.improve.bean.NetworkMessage;
import com.zennora.improve.bean.NewsBean;
import com.zennora.improve.ui.activity.FirstActivity;
import com.zennora.improve.ui.activity.Finish_speedActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Device;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SpeedTest {
    @BeforeClass public static void server() throws IOException { StubServer.start(); }

    /**
     * wifi sets the on/off property; the device is not launched here.
     */
    static Device phone(String wifi) throws IOException {
        Properties settings = Device.load("stubs/phone/phone.properties");
        settings.setProperty("wifi", wifi);
        return new Device(settings);
    }

    static int defeat(String screen) {
        // Takes the first beaten percentage on the screen and fails the test when there is none.
        Matcher m = Pattern.compile("击败了全国\n(\\d+)%").matcher(screen);
        assertTrue(screen, m.find());
        return Integer.parseInt(m.group(1));
    }

    /** Opens the result page as ResultRunnable does. */
    static Finish_speedActivity result(Device phone, String avg) {
        NetworkMessage message = new NetworkMessage();
        message.setPing("23");
        message.setAvg(avg);
        message.setMax("2600");
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context,
        // not from an activity.
        phone.app.startActivity(new Intent(phone.app, Finish_speedActivity.class).putExtra("message", message)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // settle lets the activity come up, so top() returns it.
        phone.settle();
        return (Finish_speedActivity) phone.top();
    }

    @Test public void speedTestOpensResult() throws IOException {
        Device phone = phone("on");
        FirstActivity first = phone.launch(FirstActivity.class);
        phone.tap("测速");
        phone.waitFor(0.1);
        TextView gauge = first.findViewById(R.id.network_speed);
        phone.tap("开始测速");
        assertTrue(phone.screen().contains("测速中..."));
        int shown = 0;
        // Polls up to 150 times, 0.1 apart, until the result page is on top, keeping the highest
        // value the gauge showed.
        for (int i = 0; i < 150 && !(phone.top() instanceof Finish_speedActivity); i++) {
            phone.waitFor(0.1);
            shown = Math.max(shown, Integer.parseInt(gauge.getText().toString()));
        }
        String screen = phone.screen();
        assertTrue(screen, phone.top() instanceof Finish_speedActivity);
        Matcher m = Pattern.compile("平均速度\n(\\d+)\nkb/s\n最快速度\n(\\d+)\nkb/s").matcher(screen);
        assertTrue(screen, screen.contains("网络延迟\n") && m.find());
        int avg = Integer.parseInt(m.group(1)), max = Integer.parseInt(m.group(2));
        // The average must be above 50 kb/s and no higher than the maximum, and the maximum must
        // stay below 2000.
        assertTrue(screen, avg > 50 && avg <= max && max < 2000);
        // The gauge's top value must reach the average and exceed it by at most 1%; for example,
        // an average of 700 allows 700 to 707.
        assertTrue(shown + " vs " + avg, shown >= avg && shown <= avg + avg / 100);
        int defeat = defeat(screen);
        // Below 500 the beaten percentage must fall from 10 up to but not including 30, otherwise
        // from 30 up to but not including 75.
        assertTrue(screen, avg < 500 ? defeat >= 10 && defeat < 30 : defeat >= 30 && defeat < 75);
    }

    @Test public void noWifiAsksForWifi() throws IOException {
        Device phone = phone("off");
        phone.launch(FirstActivity.class);
        phone.tap("测速");
        phone.waitFor(0.1);
        phone.tap("开始测速");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("你未开启wifi\n关闭") && screen.contains("开始测速"));
        // Reaches the fragment through the start button's click listener, so its speedTest field
        // can be checked later.
        VelocityFragment fragment = ((StartClickListener) shadowOf(phone.find("开始测速")).getOnClickListener()).fragment;
        phone.tap("关闭");
        assertFalse(phone.screen().contains("你未开启wifi"));
        // After the prompt is closed and 4 more seconds of waiting, FirstActivity is still on top
        // and no speed test was created.
        phone.waitFor(4);
        assertTrue(phone.top() instanceof FirstActivity);
        assertNull(fragment.speedTest);
    }

    @Test public void resultPageNewsPagesAndBack() throws IOException {
        Device phone = phone("on");
        phone.launch(FirstActivity.class);
        Finish_speedActivity page = result(phone, "700");
        phone.waitFor(1.5);
        String screen = phone.screen();
        // The header shows the message values exactly as given.
        assertTrue(screen, screen.contains("网络延迟\n23\nms\n平均速度\n700\nkb/s\n最快速度\n2600\nkb/s"));
        // The first page shows ads and news numbered up to 20 but not 21.
        assertTrue(screen, screen.contains("com.example.files") && screen.contains("（20）") && !screen.contains("（21）"));
        RecyclerView list = page.findViewById(R.id.finish_recycler);
        // The list holds 23 child rows after the first page and 33 after one load-more.
        assertEquals(23, list.getChildCount());
        phone.pull(false);
        phone.waitFor(1.5);
        screen = phone.screen();
        assertEquals(33, list.getChildCount());
        // Title 30 is shown and title 1 appears once, so loading more appends and does not repeat.
        assertTrue(screen, screen.contains("（30）") && screen.indexOf("（1）") == screen.lastIndexOf("（1）"));
        phone.pull(true);
        phone.waitFor(1.5);
        // pull(true) brings the list back to the first page's 23 rows.
        assertEquals(23, list.getChildCount());
        phone.tap("返回");
        assertTrue(phone.top() instanceof FirstActivity);
    }

    @Test public void emptyAdListsLeaveImproveRowsBeforeTheNews() throws IOException {
        Device phone = phone("on");
        phone.launch(FirstActivity.class);
        Finish_speedActivity page = result(phone, "700");
        phone.waitFor(1.5);
        // Reuses the message the page was started with, so the header rows keep their values.
        NetworkMessage message = (NetworkMessage) page.getIntent().getSerializableExtra("message");
        AdAppBean ads = new Gson().fromJson("{\"data\":[],\"banner\":[]}", AdAppBean.class);
        NewsBean news = new Gson().fromJson("{\"data\":[{\"id\":1,\"title\":\"新闻（1）\",\"source\":\"人民网\"}]}", NewsBean.class);
        ((RecyclerView) page.findViewById(R.id.finish_recycler)).setAdapter(new NewsAdapter(page, ads, news.getData(), message));
        phone.settle();
        String row = "硬件加速，让网络更流畅\n立即提升\n";
        // Two improve rows follow the kb/s header even when both ad lists are empty.
        assertTrue(phone.screen(), phone.screen().contains("kb/s\n" + row + row + "新闻（1）\n人民网\n"));
    }

    @Test public void defeatBandsFollowAverage() throws IOException {
        Device phone = phone("on");
        phone.launch(FirstActivity.class);
        // Each band is {average, low, high}. The percentage must be at least low and below high,
        // both when read at once in the header and when read again in the row one second later.
        for (int[] band : new int[][]{{100, 10, 30}, {700, 30, 75}, {1500, 75, 90}, {2500, 90, 99}}) {
            result(phone, "" + band[0]);
            int header = defeat(phone.screen());
            phone.waitFor(1);
            int row = defeat(phone.screen());
            for (int d : new int[]{header, row}) {
                assertTrue(band[0] + ": " + d, d >= band[1] && d < band[2]);
            }
        }
    }

    @Test public void samplesGiveAverageAndMaxInKb() {
        VelocityFragment fragment = new VelocityFragment();
        // handleMessage is called directly, so no message is queued.
        SpeedSampleHandler handler = new SpeedSampleHandler(fragment);
        // Samples are in bytes: 100 KB and 300 KB must give an average of 200 and a maximum of
        // 300.
        fragment.speedSamples = new ArrayList<>(Arrays.asList(100 * 1024L, 300 * 1024L));
        handler.handleMessage(handler.obtainMessage(0));
        assertEquals(200, fragment.avgSpeed);
        assertEquals(300, fragment.maxSpeed);
        // The handler empties the list after reading it, so the next message sees only new
        // samples.
        assertTrue(fragment.speedSamples.isEmpty());
        // The extra 500 bytes, under one whole KB, must not lift the maximum above 2000.
        fragment.speedSamples.addAll(Arrays.asList(2000 * 1024L, 2000 * 1024L + 500));
        handler.handleMessage(handler.obtainMessage(0));
        assertEquals(1400, fragment.avgSpeed);
        assertEquals(2000, fragment.maxSpeed);
        // 100 samples of 30000 to 30099 KB have a mean of 30049.5, and the expected average is
        // 30049.
        for (int i = 0; i < 100; i++) fragment.speedSamples.add(30_000 * 1024L + i * 1024);
        handler.handleMessage(handler.obtainMessage(0));
        assertEquals(30049, fragment.avgSpeed);
    }
}
