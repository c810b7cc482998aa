/*
 * Shows the connecting state in FreeWifiFragment's header when a password-based connection starts,
 * reaching the fragment through PasswordInputListener and then ItemClickListener.
 */
package com.zennora.improve.freewifi;

import cn.hmjgbdn.zk.R;

import com.zennora.improve.utils.wifi.callback.WifiConnectCallback;

class WifiConnectListener implements WifiConnectCallback {
	final PasswordInputListener parent;

	WifiConnectListener(PasswordInputListener passwordInputListener) {
		this.parent = passwordInputListener;
	}

	@Override
	public void onStart(String ssid) {
		this.parent.parent.fragment.loadingImage.setBackgroundResource(R.drawable.icon_frwifi_circle01);
		this.parent.parent.fragment.loadingImage.startLoading();
		// Uses the connectedSsid set by ItemClickListener on the tap, not the ssid argument.
		this.parent.parent.fragment.wifiNameText.setText(this.parent.parent.fragment.connectedSsid);
		this.parent.parent.fragment.wifiStateText.setText("正在连接...");
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFailure(String message) {
	}
}
