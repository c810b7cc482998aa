/*
 * Works with Wi-Fi through the system WifiManager, with a single shared instance per application
 * context. Scan lists can be sorted by signal, reduced to the strongest entry per SSID, or
 * filtered to networks that need no enterprise login. getSecurityType classifies a scan result,
 * and that class decides which connect overload the caller uses: the SSID one reuses or adds a
 * configuration, and the ScanResult one adds a configuration with a typed password. Both overloads
 * end in enableNetwork, which reports to the callback with onStart first and then either onFinish
 * or onFailure.
 */
package com.zennora.improve.utils.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.zennora.improve.utils.wifi.callback.WifiConnectCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One per app, over the system WifiManager: scan results, their filters, the connection info and
 * connecting through the configured networks.
 */
public class WifiHelper {

    /**
     * These are security classes derived from the capabilities string by securityOf. They are what
     * getSecurityType returns, what connect(ssid, type, callback) takes, and what
     * createConfiguration switches on.
     */
    private static final int SECURITY_NONE = 0;
    private static final int SECURITY_WEP = 1;
    private static final int SECURITY_PSK = 2;
    private static final int SECURITY_EAP = 3;

    private static WifiHelper instance;

    private final Context appContext;

    private final WifiManager wifiManager;

    /**
     * Replaced by saveScanResults; getScanResults does not read this field and asks WifiManager
     * every time instead.
     */
    private List<ScanResult> scanResults = new ArrayList<>();

    private WifiHelper(Context context) {
        appContext = context.getApplicationContext();
        wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized WifiHelper getInstance(Context context) {
        // The instance is rebuilt when called with a different application context; synchronized
        // so concurrent first calls create only one.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new WifiHelper(context);
        }
        return instance;
    }

    public List<ScanResult> getScanResults() {
        return wifiManager.getScanResults();
    }

    /**
     * Keeps the latest scan.
     */
    public void saveScanResults(List<ScanResult> scanResults) {
        this.scanResults = scanResults;
    }

    /**
     * Sorts in place, strongest signal first.
     */
    public void sortByLevel(List<ScanResult> scanResults) {
        // Levels are negative dBm, so b - a puts the larger (stronger) value first: for a = -70
        // and b = -40 the comparator returns 30, which places b before a.
        Collections.sort(scanResults, (a, b) -> b.level - a.level);
    }

    /**
     * One entry per named SSID, the strongest, in the order the SSIDs first appear.
     */
    public List<ScanResult> filterStrongest(List<ScanResult> scanResults) {
        Map<String, ScanResult> strongest = new LinkedHashMap<>();
        for (ScanResult scanResult : scanResults) {
            // Hidden networks, which have an empty SSID, are dropped.
            if (TextUtils.isEmpty(scanResult.SSID)) {
                continue;
            }
            ScanResult saved = strongest.get(scanResult.SSID);
            // The strict > keeps the first entry seen on a tie. Re-putting an existing key does
            // not move it in the LinkedHashMap, so A(-70), B(-50), A(-40) yields [A(-40), B(-50)].
            if (saved == null || scanResult.level > saved.level) {
                strongest.put(scanResult.SSID, scanResult);
            }
        }
        return new ArrayList<>(strongest.values());
    }

    /**
     * Named networks that need no enterprise login, one per SSID.
     */
    public List<ScanResult> filterFreeWifi(List<ScanResult> scanResults) {
        List<ScanResult> free = new ArrayList<>();
        for (ScanResult scanResult : scanResults) {
            // Open, WEP and PSK networks pass; only EAP networks are excluded.
            if (securityOf(scanResult) != SECURITY_EAP) {
                free.add(scanResult);
            }
        }
        return filterStrongest(free);
    }

    public WifiInfo getConnectionInfo() {
        return wifiManager.getConnectionInfo();
    }

    /**
     * -1 for a WEP or PSK network without a saved configuration (a password is needed), otherwise
     * the type that connect(ssid, type, callback) takes as is.
     */
    public int getSecurityType(ScanResult scanResult) {
        int type = securityOf(scanResult);
        // -1 tells the caller to ask for a password and use connect(scanResult, password,
        // callback).
        if ((type == SECURITY_WEP || type == SECURITY_PSK) && findConfiguration(scanResult.SSID) == null) {
            return -1;
        }
        return type;
    }

    /**
     * Connects to the saved configuration of ssid (without quotes), or adds one of the given type.
     */
    public void connect(String ssid, int type, WifiConnectCallback callback) {
        // onStart is called before any lookup, so the callback hears it even when the connection
        // then fails.
        callback.onStart(ssid);
        WifiConfiguration config = findConfiguration(ssid);
        int networkId;
        if (config != null) {
            networkId = config.networkId;
        } else {
            // addNetwork returns -1 when the system rejects the configuration; enableNetwork turns
            // that into onFailure.
            networkId = wifiManager.addNetwork(createConfiguration(ssid, null, type));
        }
        enableNetwork(ssid, networkId, callback);
    }

    /**
     * Adds a configuration for the scan result with the typed password and connects to it.
     */
    public void connect(ScanResult scanResult, String password, WifiConnectCallback callback) {
        callback.onStart(scanResult.SSID);
        int networkId = wifiManager.addNetwork(createConfiguration(scanResult.SSID, password, securityOf(scanResult)));
        enableNetwork(scanResult.SSID, networkId, callback);
    }

    private void enableNetwork(String ssid, int networkId, WifiConnectCallback callback) {
        // The short-circuit means -1 is never passed to the system. With true as the second
        // argument, the system connects to this network in preference to the others.
        if (networkId != -1 && wifiManager.enableNetwork(networkId, true)) {
            wifiManager.saveConfiguration();
            // onFinish means the system accepted the enable request, not that the link is already
            // up.
            callback.onFinish();
        } else {
            // The failure message is the SSID itself.
            callback.onFailure(ssid);
        }
    }

    private int securityOf(ScanResult scanResult) {
        String capabilities = scanResult.capabilities;
        // Order matters: WEP is checked first, and a capabilities string that holds both PSK and
        // EAP counts as PSK, for example "[WPA2-PSK-CCMP][ESS]" gives SECURITY_PSK. SAE is grouped
        // with PSK because it also uses a passphrase.
        if (capabilities.contains("WEP")) {
            return SECURITY_WEP;
        } else if (capabilities.contains("PSK") || capabilities.contains("SAE")) {
            return SECURITY_PSK;
        } else if (capabilities.contains("EAP")) {
            return SECURITY_EAP;
        }
        return SECURITY_NONE;
    }

    private WifiConfiguration findConfiguration(String ssid) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        // The system may return null here, and in that case no configuration is found.
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                // Saved SSIDs are stored in quotes, so an SSID of Home is compared with
                // "\"Home\"".
                if (("\"" + ssid + "\"").equals(config.SSID)) {
                    return config;
                }
            }
        }
        return null;
    }

    private WifiConfiguration createConfiguration(String ssid, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        // The quotes mark the SSID as text, the same form that findConfiguration compares against.
        config.SSID = "\"" + ssid + "\"";
        switch (type) {
            case SECURITY_WEP:
                // The key is quoted as text in slot 0 and sent with that index, and both open and
                // shared-key authentication are allowed.
                config.wepKeys[0] = "\"" + password + "\"";
                config.wepTxKeyIndex = 0;
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                break;
            case SECURITY_PSK:
                // A quoted preSharedKey is read as a passphrase rather than a hex key.
                config.preSharedKey = "\"" + password + "\"";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                break;
            case SECURITY_EAP:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                break;
            default:
                // Open networks use no key management.
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
        }
        return config;
    }
}
