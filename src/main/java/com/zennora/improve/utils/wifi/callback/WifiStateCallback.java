package com.zennora.improve.utils.wifi.callback;

import android.net.wifi.WifiInfo;

/**
 * Wi-Fi events handed on by WifiStateReceiver and WifiImproveReceiver.
 */
public interface WifiStateCallback {

    void onWifiEnabling();

    void onWifiEnabled();

    void onWifiDisabling();

    void onWifiDisabled();

    void onConnected(WifiInfo wifiInfo);

    void onScanResults();

    void onImproveSuccess();
}
