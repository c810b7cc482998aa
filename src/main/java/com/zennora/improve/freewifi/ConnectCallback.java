/*
 * Reacts to a connection started from a list tap by logging each stage, and when the attempt
 * starts, switches FreeWifiFragment's header to its connecting state.
 */
package com.zennora.improve.freewifi;

import cn.hmjgbdn.zk.R;

import com.zennora.improve.utils.LogUtils;
import com.zennora.improve.utils.wifi.callback.WifiConnectCallback;

class ConnectCallback implements WifiConnectCallback {
	final ItemClickListener parent;

	ConnectCallback(ItemClickListener itemClickListener) {
		this.parent = itemClickListener;
	}

	@Override
	public void onFailure(String message) {
		LogUtils.logInfo("FreeWiFiFragment", "onFailure");
	}

	@Override
	public void onStart(String ssid) {
		LogUtils.logInfo("FreeWiFiFragment", "onStart");
		// Shows the fragment's connectedSsid, which ItemClickListener set before calling connect,
		// rather than the ssid argument.
		this.parent.fragment.loadingImage.setBackgroundResource(R.drawable.icon_frwifi_circle01);
		this.parent.fragment.loadingImage.startLoading();
		this.parent.fragment.wifiNameText.setText(this.parent.fragment.connectedSsid);
		this.parent.fragment.wifiStateText.setText("正在连接...");
	}

	@Override
	public void onFinish() {
		LogUtils.logInfo("FreeWiFiFragment", "onFinish");
	}
}
