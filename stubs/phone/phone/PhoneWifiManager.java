// Part of the phone stand-in: Robolectric's WifiManager, but with the signal level computed from the
// RSSI as a phone does (-100 dBm and below the lowest level, -55 dBm and above the highest).
package phone;

import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

@Implements(WifiManager.class)
public class PhoneWifiManager extends ShadowWifiManager {

    @Implementation
    protected static int calculateSignalLevel(int rssi, int numLevels) {
        if (rssi <= -100) {
            return 0;
        }
        if (rssi >= -55) {
            return numLevels - 1;
        }
        return (rssi + 100) * (numLevels - 1) / 45;
    }
}
