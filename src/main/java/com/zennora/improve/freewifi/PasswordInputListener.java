package com.zennora.improve.freewifi;

import com.zennora.improve.weight.PasswordDialog;

/**
 * Bound to the list position that was tapped, so the scan list must not change while the dialog is
 * open.
 */
class PasswordInputListener implements PasswordDialog.InputCallback {
	final ItemClickListener parent;
	final int index;

	PasswordInputListener(ItemClickListener itemClickListener, int i) {
		this.parent = itemClickListener;
		this.index = i;
	}

	@Override
	public void onPasswordInput(String str) {
		this.parent.fragment.wifiHelper.connect(this.parent.fragment.scanResults.get(this.index), str, new WifiConnectListener(this));
	}
}
