/*
 * Robolectric tests for the improve tab, the improve run and its result page. Each test builds a
 * Device from the shared phone properties plus its own overrides. start keeps that device in the
 * phone field so helpers such as improveData can read the screen. improveData waits for the speed
 * readings, parses the tab header with one regular expression and checks that the offered boost N
 * is what some target grade from 90 to 98 needs. The tests then follow the eight run steps, the
 * result page's ads and news paging, the cases with WiFi off and with no permissions, and
 * MainActivity.
 */
package com.zennora.improve.freewifi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import cn.hmjgbdn.zk.R;
import com.google.gson.Gson;
import com.zennora.improve.MainActivity;
import com.zennora.improve.adapter.AdNewsAdapter;
import com.zennora.improve.bean.AdAppBean;
import com.zennora.improve.bean.NewsBean;
import com.zennora.improve.ui.activity.FirstActivity;
import com.zennora.improve.ui.activity.ImProveOkActivity;
import com.zennora.improve.utils.PrefsHelper;
import com.zennora.improve.utils.StoragePaths;
import java.io.File;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import phone.Device;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ImproveTest {
    /**
     * Nearby networks for the base settings in screen order, each name followed by its signal
     * percentage.
     */
    static final String NEARBY = "HomeNet\n99%\nOffice\n92%\nCafeFree\n83%\nLibrary\n66%\nNeighbor\n55%\n";
    Device phone;

    @BeforeClass public static void server() throws Exception { StubServer.start(); }

    /**
     * Settings come as key-value pairs applied over the base file, and the device is also kept in
     * phone for the helpers.
     */
    Device start(String... settings) throws Exception {
        Properties phoneState = Device.load("stubs/phone/phone.properties");
        for (int i = 0; i < settings.length; i += 2) phoneState.setProperty(settings[i], settings[i + 1]);
        return phone = new Device(phoneState);
    }

    /** Waits for the measured speeds; checks name, signal, grade, N from the grade, delay, speeds. */
    int[] improveData(String signal, int low, int high) {
        // Polls up to 40 times, 0.25 apart, while the placeholder dashes still stand before the
        // average speed label.
        for (int i = 0; i < 40 && phone.screen().contains("--\n平均速度"); i++) phone.waitFor(0.25);
        String s = phone.screen();
        // The groups are: 1 grade, 2 offered boost N, 3 delay in ms or dashes, 4 average speed and
        // 5 peak speed. signal is itself a regex fragment.
        Matcher m = Pattern.compile("HomeNet\n" + signal + "\n(\\d+)\n分\n点击增强(\\d+)%\n(--|\\d+ms)\n网络延迟\n"
                + "([\\d.]+)K/s\n平均速度\n([\\d.]+)K/s\n最快速度\n附近WiFi\n").matcher(s);
        assertTrue(s, m.find());
        int grade = Integer.parseInt(m.group(1)), n = Integer.parseInt(m.group(2));
        boolean fromGrade = false;
        // N must equal round((target - grade) * 100 / grade) for some target from 90 to 98; for
        // example, grade 80 allows 13 for target 90 up to 23 for target 98.
        for (int target = 90; target <= 98; target++) fromGrade |= n == Math.round((target - grade) * 100.0 / grade);
        assertTrue(s, fromGrade && grade >= low && grade < high);
        double avg = Double.parseDouble(m.group(4)), peak = Double.parseDouble(m.group(5));
        // The average must be above 10 K/s and no higher than the peak, and the peak must stay
        // below 1024 K/s.
        assertTrue(s, 10 < avg && avg <= peak && peak < 1024);
        return new int[]{grade, n};
    }

    @Test public void improveTabShowsTheConnectedNetworkAndMoreGoesToFreeWifi() throws Exception {
        start().launch(FirstActivity.class);
        // The base settings give 99% signal under either label and a grade from 76 up to but not
        // including 85.
        improveData("信号(?:尚可|较强)\n信号强度\n99%", 76, 85);
        assertTrue(phone.screen(), phone.screen().contains("附近WiFi\n查看更多\n" + NEARBY + "提速"));
        phone.tap("查看更多");
        String s = phone.screen();
        // After tapping the more link, the connected state shows and the link is gone, which is
        // the free-WiFi tab.
        assertTrue(s, s.contains("已连接") && !s.contains("查看更多"));
    }

    @Test public void weakSignalGetsTheLowestGradeBandAndLabel() throws Exception {
        // An rssi of -85 must read as 33% with the weak label and a grade from 30 up to but not
        // including 40.
        start("rssi", "-85").launch(FirstActivity.class);
        improveData("信号较差\n信号强度\n33%", 30, 40);
    }

    @Test public void improveTabWithWifiOffOpensWifiSettings() throws Exception {
        start("wifi", "off").launch(FirstActivity.class);
        String s = phone.screen();
        // With WiFi off no grade is shown, checked by the absence of the grade unit followed by a
        // newline.
        assertTrue(s, s.contains("WiFi未开启\n信号强度\n--\n点击开启WiFi\n") && !s.contains("分\n"));
        phone.find("点击开启WiFi").performClick();
        // Robolectric records the started intent, and its action must be the system WiFi settings.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(phone.app).getNextStartedActivity().getAction());
    }

    @Test public void improveRunAddsEightStepsThenShowsTheResultAndRaisesTheGrade() throws Exception {
        start().launch(FirstActivity.class);
        int[] gn = improveData("信号(?:尚可|较强)\n信号强度\n99%", 76, 85);
        // Points gained are N percent of the grade, truncated; for example, grade 80 and N 13 give
        // (int) 10.4 = 10.
        int points = (int) (gn[1] / 100d * gn[0]);
        phone.tap("点击增强" + gn[1] + "%");
        phone.waitFor(1);
        String[] steps = {"优化WiFi/2G/3G网络", "智能调整WAN模式", "优化Host/DNS域服务器", "优化WiFi连接引擎",
                "优化无限网络多线程线路", "过滤钓鱼WiFi", "优化WiFi内存，减少网络丢包", "正在联网的应用"};
        for (int k = 1; k <= 8; k++) {
            String s = phone.screen();
            // Each waitFor(1) adds exactly one step on the ImProveActivity screen: step k shows
            // and step k + 1 does not show yet.
            assertTrue(s, s.startsWith("[ImProveActivity]") && s.contains(steps[k - 1]) && (k == 8 || !s.contains(steps[k])));
            phone.waitFor(1);
        }
        View apps = phone.top().findViewById(R.id.id_rv_contect_app);
        // After the eighth step the list of connected apps is visible and has at least one row.
        assertTrue(apps.isShown() && ((ViewGroup) apps).getChildCount() > 0);
        phone.waitFor(2.5);
        // The result page then shows the points gained.
        assertTrue(phone.screen(), phone.screen().startsWith("[ImProveOkActivity]\n返回\n优化完成\n+" + points + "分\n"));
        phone.back();
        String s = phone.screen();
        // Back on FirstActivity, the grade has grown by those points and the boost button no
        // longer shows a percentage.
        assertTrue(s, s.startsWith("[FirstActivity]") && s.contains("\n" + (gn[0] + points) + "\n分\n点击增强\n"));
        phone.tap("点击增强");
        // Tapping the button again opens the result page straight away, with the same points.
        assertTrue(phone.screen(), phone.screen().startsWith("[ImProveOkActivity]\n返回\n优化完成\n+" + points + "分\n"));
    }

    static int news(String s) {
        // Counts the full-width closing parentheses followed by a newline, which end each numbered
        // title. Limit -1 keeps the trailing empty piece, so "a（1）\nb（2）\n" splits into 3 pieces
        // and counts as 2.
        return s.split("）\n", -1).length - 1;
    }

    @Test public void improveResultShowsAdsAndNewsRefreshesLoadsMoreAndDownloads() throws Exception {
        // The stored count is what the result page shows as +12.
        PrefsHelper.putInt(start().app, "spf_improve_num", 12);
        phone.launch(ImProveOkActivity.class);
        phone.waitFor(1);
        String s = phone.screen();
        assertTrue(s, s.startsWith("[ImProveOkActivity]\n返回\n优化完成\n+12分\n安装\ncom.example.cleaner\n一键清理手机垃圾\n"
                + "下载\ncom.example.files\n轻量好用的文件管理工具\n手机网速测试的正确方法（1）\n"));
        // The first page must show 20 news titles. pull(false) adds another 20, and pull(true)
        // brings the list back to 20.
        assertEquals(s, 20, news(s));
        phone.pull(false);
        phone.waitFor(1);
        s = phone.screen();
        assertEquals(s, 40, news(s));
        phone.pull(true);
        phone.waitFor(1);
        s = phone.screen();
        assertEquals(s, 20, news(s));
        phone.tap("安装");
        phone.waitFor(2);
        // The apk is saved under StoragePaths directory 5, named with the ad's title, and must be
        // as long as the server's app.apk.
        File apk = new File(StoragePaths.getDirPath(5), "清理大师");
        assertEquals(new File("stubs/server/data/app.apk").length(), apk.length());
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        phone.tap("家用路由器摆放小技巧（2）");
        assertEquals("NewsDetailActivity", phone.top().getClass().getSimpleName());
        phone.tap("返回");
        phone.tap("返回");
        // The first back leaves the news detail and the second leaves the result page. The result
        // page was launched as the only activity, so the app then closes.
        assertEquals(s, "(the app is closed)\n", phone.screen());
    }

    @Test public void emptyAdListsLeaveImproveRowsBeforeTheNews() throws Exception {
        PrefsHelper.putInt(start().app, "spf_improve_num", 12);
        ImProveOkActivity page = phone.launch(ImProveOkActivity.class);
        phone.waitFor(1);
        // Empty ad and banner lists must still give two improve rows before the single news item.
        AdAppBean ads = new Gson().fromJson("{\"data\":[],\"banner\":[]}", AdAppBean.class);
        NewsBean news = new Gson().fromJson("{\"data\":[{\"id\":1,\"title\":\"新闻（1）\",\"source\":\"人民网\"}]}", NewsBean.class);
        ((RecyclerView) page.findViewById(R.id.id_rv_news)).setAdapter(new AdNewsAdapter(page, ads, news.getData()));
        // settle lets the new adapter lay out before the screen is read.
        phone.settle();
        String row = "硬件加速，让网络更流畅\n立即提升\n";
        assertTrue(phone.screen(), phone.screen().contains("+12分\n" + row + row + "新闻（1）\n人民网\n"));
    }

    @Test public void withoutPermissionsNoNetworkIsListedAndNothingIsDownloaded() throws Exception {
        // An empty permissions setting grants none, so no nearby network is listed and the
        // location toast appears.
        start("permissions", "").launch(FirstActivity.class);
        assertTrue(phone.screen(), phone.screen().contains("附近WiFi\n查看更多\n提速") && ShadowToast.showedToast("没有定位权限，无法获取附近的WiFi"));
        phone.launch(ImProveOkActivity.class);
        phone.waitFor(1);
        phone.tap("安装");
        phone.waitFor(1);
        // Without storage permission the install tap shows the refusal toast and never the
        // start-of-download toast.
        assertTrue(ShadowToast.showedToast("没有存储权限，无法下载") && !ShadowToast.showedToast("开始下载"));
    }

    @Test public void mainActivityShowsTheSameData() throws Exception {
        start().launch(MainActivity.class);
        // MainActivity must show the strong-signal label with a grade from 80 up to but not
        // including 90.
        improveData("信号较强\n信号强度\n99%", 80, 90);
        // The lookbehind splits NEARBY after each percent line, so each name-and-signal pair is
        // checked on its own.
        for (String row : NEARBY.split("(?<=%\n)")) assertTrue(phone.screen(), phone.screen().contains(row));
    }
}
