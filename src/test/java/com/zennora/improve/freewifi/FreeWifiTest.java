/*
 * Robolectric tests that drive the free-WiFi list through a Device built from the shared phone
 * properties file, with a StubServer started once for the class. freeTab applies the per-test scan
 * list and extra settings, launches FirstActivity, taps the free-WiFi tab and returns the device.
 * Each test reads the screen text, checks network names against their states or signal values as
 * newline-separated pairs, and checks what tapping a network leads to.
 */
package com.zennora.improve.freewifi;

import static org.junit.Assert.*;

import android.net.wifi.WifiConfiguration;

import com.zennora.improve.ui.activity.FirstActivity;
import com.zennora.improve.ui.activity.SettingActivity;

import java.io.IOException;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Device;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FreeWifiTest {
    /**
     * Runs once before all the tests in this class, not before each one.
     */
    @BeforeClass public static void server() throws IOException { StubServer.start(); }

    /**
     * more holds key-value pairs in turn; for example, freeTab(null, "ssid", "") sets ssid to
     * empty. A null scan keeps the scan list from the file, and an odd count of extras throws
     * ArrayIndexOutOfBoundsException.
     */
    static Device freeTab(String scan, String... more) throws IOException {
        Properties settings = Device.load("stubs/phone/phone.properties");
        if (scan != null) {
            settings.setProperty("scan", scan);
        }
        for (int i = 0; i < more.length; i += 2) {
            settings.setProperty(more[i], more[i + 1]);
        }
        Device phone = new Device(settings);
        phone.launch(FirstActivity.class);
        phone.tap("免费WiFi");
        // A short wait lets the tab come up before the device is returned.
        phone.waitFor(0.1);
        return phone;
    }

    @Test public void connectsToFreeAndPasswordNetworks() throws IOException {
        Device phone = freeTab(null);
        String screen = phone.screen();
        // With the base settings HomeNet must show as connected.
        assertTrue(screen, screen.contains("HomeNet\n已连接"));
        // Every other network must be listed, as its name followed by a newline.
        for (String ssid : new String[]{"CafeFree", "Library", "Neighbor", "Station"}) {
            assertTrue(screen, screen.contains(ssid + "\n"));
        }
        phone.tap("CafeFree");
        // An open network shows its connecting state right after the tap. After waitFor(1) it must
        // be connected, and WifiManager must report its SSID.
        assertTrue(phone.screen().contains("CafeFree\n正在连接..."));
        phone.waitFor(1);
        assertTrue(phone.screen().contains("CafeFree\n已连接"));
        // Android reports the SSID wrapped in double quotes.
        assertEquals("\"CafeFree\"", phone.wifi.getConnectionInfo().getSSID());

        phone.tap("Neighbor");
        // Pressing connect with the field still empty must keep the dialog up, with its bracketed
        // hint and the toast.
        phone.tap("连接");
        screen = phone.screen();
        assertTrue(screen, screen.contains("[请输入密码]") && screen.contains("(toast) 请输入密码"));
        phone.type("secret");
        phone.tap("连接");
        assertTrue(phone.screen().contains("Neighbor\n正在连接..."));
        phone.waitFor(1);
        assertTrue(phone.screen().contains("Neighbor\n已连接"));
        // The last saved config named Neighbor wins, and its preSharedKey must be the typed
        // password in quotes, the form WifiConfiguration uses for a passphrase.
        String key = null;
        for (WifiConfiguration config : phone.wifi.getConfiguredNetworks()) {
            key = config.SSID.equals("\"Neighbor\"") ? config.preSharedKey : key;
        }
        assertEquals("\"secret\"", key);

        // The leading # addresses a view by resource id rather than by its text.
        phone.tap("#id_set");
        assertTrue(phone.top() instanceof SettingActivity);
    }

    @Test public void wifiOnWithoutNetworkListsEachNetworkOnceAfterEveryOpening() throws IOException {
        // An empty ssid leaves the phone with no connection, so the header shows dashes and the
        // not-connected state, and no network reads as connected.
        Device phone = freeTab(null, "ssid", "");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("--\n未连接\n") && !screen.contains("已连接"));
        phone.setWifiEnabled(false);
        phone.setWifiEnabled(true);
        phone.waitFor(0.1);
        screen = phone.screen();
        // Equal first and last index means CafeFree is listed exactly once after WiFi is switched
        // off and on, not once per opening.
        assertEquals(screen, screen.indexOf("CafeFree"), screen.lastIndexOf("CafeFree"));
    }

    @Test public void listsOneNamedNonEnterpriseEntryPerSsidAndAsksOnlyUnsavedLockedOnes() throws IOException {
        // Entries are name|capabilities|rssi, separated by semicolons. CafeFree is scanned twice,
        // one entry has no name, Office uses EAP and OldCam uses WEP.
        Device phone = freeTab("HomeNet|[WPA2-PSK-CCMP][ESS]|-55;CafeFree|[ESS]|-90;CafeFree|[ESS]|-62;"
                + "|[ESS]|-50;Office|[WPA2-EAP-CCMP][ESS]|-58;OldCam|[WEP][ESS]|-70");
        String screen = phone.screen();
        // The two CafeFree scans must collapse into one row that shows 83%.
        assertTrue(screen, screen.contains("CafeFree\n83%") && screen.indexOf("CafeFree") == screen.lastIndexOf("CafeFree"));
        // OldCam with WEP is listed, while Office with EAP is not.
        assertTrue(screen, screen.contains("OldCam\n") && !screen.contains("Office"));
        phone.tap("OldCam");
        // A locked network with no saved config asks for a password.
        assertTrue(phone.screen().contains("[请输入密码]"));
        phone.tap("取消");
        // Taps HomeNet through its 99% signal text. It must start connecting without the password
        // dialog, even though it is locked.
        phone.tap("99%");
        screen = phone.screen();
        assertTrue(screen, screen.contains("HomeNet\n正在连接...") && !screen.contains("[请输入密码]"));
    }
}
