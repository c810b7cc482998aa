/*
 * Turns connectivity broadcasts into a single connected/disconnected flag passed to a listener
 * stored in a static field, so every instance shares whichever listener was set last. Before
 * Lollipop it checks the Wi-Fi and mobile network infos; from Lollipop on it scans all networks
 * for an available one.
 */
package com.zennora.improve.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkChangeReceiver extends BroadcastReceiver {

    public interface NetworkStateListener {
        void onStateChanged(boolean state);
    }

    /**
     * Static, so setStateListener on any instance replaces the listener seen by all instances.
     */
    private static NetworkStateListener stateListener;

    public void setStateListener(NetworkStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("网络状态发生变化");
        // Lollipop is API 21; this branch uses the per-type getNetworkInfo calls, the other uses
        // getAllNetworks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            //获取WIFI连接的信息
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI);

            //获取移动数据连接的信息
            NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE);
            // A null listener throws here; a device without mobile data counts as not connected.
            boolean mobileConnected = mobileNetworkInfo != null && mobileNetworkInfo.isConnected();
            // Any case with Wi-Fi or mobile connected reports true; only both disconnected reports
            // false. For example Wi-Fi off and mobile on takes the third branch and reports true.
            if (wifiNetworkInfo.isConnected() && mobileConnected) {
                stateListener.onStateChanged(true);//手机/平板已连接到WIFI，并且可以使用移动数据上网
            } else if (wifiNetworkInfo.isConnected() && !mobileConnected) {
                stateListener.onStateChanged(true);//手机/平板已连接到WIFI，但是无法使用移动数据上网(未开启数据流量)
            } else if (!wifiNetworkInfo.isConnected() && mobileConnected) {
                stateListener.onStateChanged(true);//手机/平板未连接到WIFI，但是可以使用移动数据上网
            } else if (!wifiNetworkInfo.isConnected() && !mobileConnected) {
                stateListener.onStateChanged(false);//网络已断开
            }
        } else {
            System.out.println("API level 大于23");
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The first available network is reported as available; with none, the last network's
            // state is reported, and an empty array reports false.
            Network[] networks = connectivityManager.getAllNetworks();
            NetworkInfo networkInfo = null;
            // For example with networks [A unavailable, B available, C], the loop stops at B and
            // reports true without querying C.
            for (int i = 0; i < networks.length; i++) {
                networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                if (networkInfo != null && networkInfo.isAvailable()) {
                    break;
                }
            }
            stateListener.onStateChanged(networkInfo != null && networkInfo.isAvailable());
        }
    }
}
