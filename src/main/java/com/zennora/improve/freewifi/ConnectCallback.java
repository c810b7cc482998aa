package com.zennora.improve.freewifi;

import cn.hmjgbdn.zk.R;

import com.zennora.improve.utils.LogUtils;
import com.zennora.improve.utils.wifi.callback.WifiConnectCallback;

/**
 * Callback for connections that need no typed password; it only logs finish and failure.
 */
class ConnectCallback implements WifiConnectCallback {
	final ItemClickListener fragment;

	ConnectCallback(ItemClickListener itemClickListener) {
		this.fragment = itemClickListener;
	}

	@Override
	public void onFailure(String str) {
		LogUtils.logInfo("FreeWiFiFragment", "onFailure");
	}

	@Override
	public void onStart(String str) {
		LogUtils.logInfo("FreeWiFiFragment", "onStart");
		// Same connecting state as the password path: spinner, the stored SSID, and the connecting
		// text.
		this.fragment.fragment.loadingImage.setBackgroundResource(R.drawable.icon_frwifi_circle01);
		this.fragment.fragment.loadingImage.startLoading();
		this.fragment.fragment.wifiNameText.setText(this.fragment.fragment.connectedSsid);
		this.fragment.fragment.wifiStateText.setText("正在连接...");
	}

	@Override
	public void onFinish() {
		LogUtils.logInfo("FreeWiFiFragment", "onFinish");
	}
}
