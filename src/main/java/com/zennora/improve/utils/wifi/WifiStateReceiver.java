/*
 * Routes Wi-Fi enable-state, connection and scan-result broadcasts to a WifiStateCallback supplied
 * at construction, doing nothing when that callback is null. Each action goes to one private
 * handler, which reads the relevant intent extras and calls the matching callback method.
 */
package com.zennora.improve.utils.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zennora.improve.utils.wifi.callback.WifiStateCallback;

public class WifiStateReceiver extends BroadcastReceiver {
    private final WifiStateCallback callback;

    public WifiStateReceiver(WifiStateCallback callback) {
        this.callback = callback;
    }

    private void handleWifiState(Intent intent) {
        // Missing state extra defaults to disabling, which reaches onWifiDisabling; unknown state
        // values fall through the switch with no callback.
        int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                WifiManager.WIFI_STATE_DISABLING);

        switch (state) {
            case WifiManager.WIFI_STATE_ENABLING:
                callback.onWifiEnabling();
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                callback.onWifiEnabled();
                break;
            case WifiManager.WIFI_STATE_DISABLING:
                callback.onWifiDisabling();
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                callback.onWifiDisabled();
                break;
        }
    }

    private void handleConnectionChange(Intent intent) {
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        // Both extras must be present and the network connected; a disconnect or missing WifiInfo
        // calls nothing.
        if (networkInfo != null && networkInfo.isConnected()) {
            WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
            if (wifiInfo != null) {
                callback.onConnected(wifiInfo);
            }
        }
    }

    private void handleScanResults() {
        callback.onScanResults();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The null check on this local copy guards every handler, which all read the same final
        // field.
        WifiStateCallback callback = this.callback;
        if (callback == null) {
            return;
        }
        // Any action besides the three matched ones is ignored.
        switch (action) {
            case WifiManager.WIFI_STATE_CHANGED_ACTION:
                handleWifiState(intent);
                break;
            case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                handleConnectionChange(intent);
                break;
            case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                handleScanResults();
                break;
        }
    }
}
