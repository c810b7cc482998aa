/*
 * Robolectric tests for how WifiHelper handles scan results: ordering by signal level, its two
 * filters, and the security type it reports for saved and unsaved networks. Results are compared
 * as the SSID-plus-level strings built by names.
 */
package com.zennora.improve.utils.wifi;

import static org.junit.Assert.assertEquals;

import android.net.wifi.ScanResult;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import phone.Device;

@RunWith(RobolectricTestRunner.class)
public class WifiHelperTest {

    static ScanResult net(String ssid, String capabilities, int level) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.capabilities = capabilities;
        r.level = level;
        return r;
    }

    static String names(List<ScanResult> results) {
        StringBuilder s = new StringBuilder();
        // Gives, for example, "Corp-45 Home-50"; an empty SSID leaves just its level, as in "-40".
        for (ScanResult r : results) s.append(r.SSID).append(r.level).append(' ');
        return s.toString().trim();
    }

    @Test public void sortsAndFiltersScanResults() {
        WifiHelper helper = WifiHelper.getInstance(RuntimeEnvironment.getApplication());
        List<ScanResult> scan = new ArrayList<>(Arrays.asList(net("Cafe", "[ESS]", -70), net("Home", "[WPA2-PSK-CCMP][ESS]", -50),
                net("", "[ESS]", -40), net("Cafe", "[ESS]", -60), net("Corp", "[WPA2-EAP-CCMP][ESS]", -45), net("Home", "[WPA2-PSK-CCMP][ESS]", -80)));
        helper.sortByLevel(scan);
        // The list is sorted strongest first, with duplicate names and the nameless network kept.
        assertEquals("-40 Corp-45 Home-50 Cafe-60 Cafe-70 Home-80", names(scan));
        // filterStrongest drops the empty SSID and keeps one entry per name, the strongest one:
        // Cafe at -60 beats -70, and Home at -50 beats -80.
        assertEquals("Corp-45 Home-50 Cafe-60", names(helper.filterStrongest(scan)));
        // On an unsorted list the stronger Cafe still wins, and a network with empty capabilities
        // is kept.
        assertEquals("Cafe-60 Home-80", names(helper.filterStrongest(Arrays.asList(net("Cafe", "[ESS]", -70), net("Cafe", "[ESS]", -60), net("Home", "", -80)))));
        // filterFreeWifi keeps Home and Cafe once each but drops Corp and the nameless network.
        assertEquals("Home-50 Cafe-60", names(helper.filterFreeWifi(scan)));
    }

    @Test public void securityTypeAsksForAPasswordOnlyForUnsavedWepAndPsk() throws Exception {
        Properties settings = Device.load("stubs/phone/phone.properties");
        // Home is the only change from the default phone settings. It is what separates the 2
        // below from the -1 results above.
        settings.setProperty("saved", "Home");
        WifiHelper helper = WifiHelper.getInstance(new Device(settings).app);
        // Unsaved PSK and WEP networks give -1; a saved PSK network gives 2, an open one 0, and
        // EAP 3.
        assertEquals(-1, helper.getSecurityType(net("Neighbor", "[WPA2-PSK-CCMP][ESS]", -60)));
        assertEquals(-1, helper.getSecurityType(net("Old", "[WEP][ESS]", -60)));
        assertEquals(2, helper.getSecurityType(net("Home", "[WPA2-PSK-CCMP][ESS]", -60)));
        assertEquals(0, helper.getSecurityType(net("Cafe", "[ESS]", -60)));
        assertEquals(3, helper.getSecurityType(net("Corp", "[WPA2-EAP-CCMP][ESS]", -60)));
    }
}
