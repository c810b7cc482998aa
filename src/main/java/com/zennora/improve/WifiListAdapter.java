/*
 * Binds each ScanResult to a row of the Wi-Fi list, showing its SSID and a signal percentage. The
 * list passed in goes to BaseItemAdapter, which MainActivity refills before calling
 * notifyDataSetChanged.
 */
package com.zennora.improve;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import cn.hmjgbdn.zk.R;

import java.util.List;

import com.zennora.improve.weight.adapter.BaseItemAdapter;
import com.zennora.improve.weight.adapter.holder.ViewHolder;

class WifiListAdapter extends BaseItemAdapter<ScanResult> {

    final MainActivity activity ;

    WifiListAdapter(MainActivity activity, Context context, int layoutId, List dataList) {
        super(context, layoutId, dataList);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, ScanResult scanResult, int position) {
        holder.setText(R.id.id_tv_wifi_name, scanResult.SSID);
        // level is the RSSI in dBm; 100 levels map it to 0..99, the same scale used for the
        // connected network's strength.
        holder.setText(R.id.id_tv_wifi_percent, WifiManager.calculateSignalLevel(scanResult.level, 100) + "%");
    }
}
