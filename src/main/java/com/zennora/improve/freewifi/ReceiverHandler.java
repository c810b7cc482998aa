/*
 * Handler for FreeWifiFragment that, on any message, unregisters the fragment's Wi-Fi receiver and
 * turns the state label white.
 */
package com.zennora.improve.freewifi;

import android.os.Handler;
import android.os.Message;

import cn.hmjgbdn.zk.R;

class ReceiverHandler extends Handler {
	final FreeWifiFragment fragment;

	ReceiverHandler(FreeWifiFragment freeWifiFragment) {
		this.fragment = freeWifiFragment;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// message.what is not checked, so every message has this same effect.
		this.fragment.activity.unregisterReceiver(this.fragment.wifiReceiver);
		this.fragment.wifiStateText.setTextColor(this.fragment.getResources().getColor(R.color.white));
	}
}
