/*
 * Routes Wi-Fi state, connection and scan broadcasts, plus a custom success action, to a
 * WifiStateCallback given at construction. A null callback makes every broadcast a no-op. The
 * success action also adds the stored improve count to the stored grade in preferences before
 * notifying the callback.
 */
package com.zennora.improve.utils.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zennora.improve.utils.LogUtils;
import com.zennora.improve.utils.PrefsHelper;
import com.zennora.improve.utils.wifi.callback.WifiStateCallback;

public class WifiImproveReceiver extends BroadcastReceiver {
    private final WifiStateCallback callback;

    public WifiImproveReceiver(WifiStateCallback callback) {
        this.callback = callback;
    }


    private void handleWifiState(Intent intent) {
        // An intent without the state extra is treated as disabling, so it reaches
        // onWifiDisabling; states outside the four handled ones call nothing.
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
        // Only connected states that also carry a WifiInfo reach onConnected; disconnects produce
        // no callback.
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
        // Checked before any dispatch, so handlers can call the callback without their own null
        // checks.
        if (callback == null) {
            return;
        }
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
            case "com.improve.success":
                int grade = PrefsHelper.getInt(context, "spf_grade", 0);
                int num = PrefsHelper.getInt(context, "spf_improve_num", 0);
                LogUtils.logError("ContentValues", grade + "IMPROVE_WIFI_SUCCESS收到数据了" + num);
                // Grade accumulates: with spf_grade 10 and spf_improve_num 3, spf_grade becomes
                // 13; both default to 0 when absent, and the count is not reset here.
                PrefsHelper.putInt(context, "spf_grade", grade + num);
                this.callback.onImproveSuccess();
                break;
        }
    }
}
