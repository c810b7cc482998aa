/*
 * Takes the password typed into PasswordDialog and connects to the scan result at the row position
 * saved on the tap.
 */
package com.zennora.improve.freewifi;

import com.zennora.improve.weight.PasswordDialog;

class PasswordInputListener implements PasswordDialog.InputCallback {
	final ItemClickListener parent;
	final int index;

	PasswordInputListener(ItemClickListener itemClickListener, int position) {
		this.parent = itemClickListener;
		this.index = position;
	}

	@Override
	public void onPasswordInput(String password) {
		// Reads scanResults at connect time, so the index refers to whatever entry the list holds
		// then.
		this.parent.fragment.wifiHelper.connect(this.parent.fragment.scanResults.get(this.index), password, new WifiConnectListener(this));
	}
}
