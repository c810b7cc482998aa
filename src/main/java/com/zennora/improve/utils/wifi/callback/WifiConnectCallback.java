package com.zennora.improve.utils.wifi.callback;

/**
 * Progress of WifiHelper.connect: onStart first, then onFinish or onFailure.
 */
public interface WifiConnectCallback {

    void onStart(String ssid);

    void onFinish();

    void onFailure(String message);
}
