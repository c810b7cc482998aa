/*
 * Once location permission is granted, reads the Wi-Fi scan results through the fragment's
 * WifiHelper, sorts them by level and filters them. It then replaces the fragment's scanResults
 * with at most five entries and notifies the list adapter. Null or empty results leave the list
 * and the adapter untouched, and a denial only shows a toast.
 */
package com.zennora.improve.freewifi;

import android.net.wifi.ScanResult;

import cn.hmjgbdn.zk.R;

import com.zennora.improve.utils.LogUtils;
import com.zennora.improve.utils.PermissionUtils;
import com.zennora.improve.utils.ResourceUtils;
import com.zennora.improve.utils.ToastUtils;

import java.util.List;

/**
 * wifi周围扫描权限回调处理：拒绝和同意授权后
 */
class WifiScanPermissionCallback implements PermissionUtils.PermissionCallback {

    /**
     * The fragment's helper, list and adapter are all reached through this listener's fragment
     * field.
     */
    final ImproveNetFragment.WifiEventListener eventListener;

    WifiScanPermissionCallback(ImproveNetFragment.WifiEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void onPermissionDenied(String permission) {
        ToastUtils.showToast(ResourceUtils.getString(R.string.no_external_location_permission));
    }

    @Override
    public void onPermissionGranted(String permission) {
        LogUtils.logError("ImproveNetFragment", "permission=" + permission);
        //读取扫描结果，最多显示5条
        List<ScanResult> results = eventListener.fragment.wifiScanHelper.getScanResults();
        if (results != null && results.size() > 0) {
            //按信号强度排序
            eventListener.fragment.wifiScanHelper.sortByLevel(results);
            //过滤出前几条的结果
            List<ScanResult> scanFilters = eventListener.fragment.wifiScanHelper.filterStrongest(results);
            // At most 5 entries are shown; each call replaces the previous ones.
            eventListener.fragment.scanResults.clear();
            if (scanFilters.size() > 5) {
                for (int i = 0; i < 5; i++) {
                    eventListener.fragment.scanResults.add(scanFilters.get(i));
                }
            } else {
                eventListener.fragment.scanResults.addAll(scanFilters);
            }

            eventListener.fragment.wifiListAdapter.notifyDataSetChanged();
        }
    }
}
