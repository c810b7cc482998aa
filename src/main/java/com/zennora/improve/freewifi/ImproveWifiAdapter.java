/*
 * Binds each ScanResult in ImproveNetFragment's list to a row that shows its SSID and its signal
 * strength as a percentage.
 */
package com.zennora.improve.freewifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import cn.hmjgbdn.zk.R;

import com.zennora.improve.weight.adapter.BaseItemAdapter;
import com.zennora.improve.weight.adapter.holder.ViewHolder;

import java.util.List;

class ImproveWifiAdapter extends BaseItemAdapter<ScanResult> {
	final ImproveNetFragment fragment;

	ImproveWifiAdapter(ImproveNetFragment improveNetFragment, Context context, int layoutId, List dataList) {
		super(context, layoutId, dataList);
		this.fragment = improveNetFragment;
	}

	@Override
	protected void convert(ViewHolder viewHolder, ScanResult scanResult, int position) {
		viewHolder.setText(R.id.id_tv_wifi_name, scanResult.SSID);
		// calculateSignalLevel with 100 levels maps the RSSI in dBm to a value from 0 to 99, so
		// the label never reads 100%.
		viewHolder.setText(R.id.id_tv_wifi_percent, WifiManager.calculateSignalLevel(scanResult.level, 100) + "%");
	}
}
