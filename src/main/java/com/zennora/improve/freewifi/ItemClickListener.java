/*
 * Handles a tap on a row of FreeWifiFragment's list. It records the tapped network's SSID, asks
 * WifiHelper for its security type, and then either connects at once or asks for a password first.
 */
package com.zennora.improve.freewifi;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennora.improve.weight.PasswordDialog;
import com.zennora.improve.weight.adapter.BaseItemAdapter;

class ItemClickListener implements BaseItemAdapter.OnItemClickListener {
	final FreeWifiFragment fragment;

	ItemClickListener(FreeWifiFragment freeWifiFragment) {
		this.fragment = freeWifiFragment;
	}

	@Override
	public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
		// position indexes scanResults directly, so the list must still hold the rows the adapter
		// showed.
		this.fragment.connectedSsid = this.fragment.scanResults.get(position).SSID.replace("\"", "");
		int securityType = this.fragment.wifiHelper.getSecurityType(this.fragment.scanResults.get(position));
		// A result of -1 opens PasswordDialog, and PasswordInputListener later connects with the
		// typed password. Any other value goes straight to connect along with a ConnectCallback.
		if (securityType == -1) {
			PasswordDialog passwordDialog = new PasswordDialog(this.fragment.activity, this.fragment.connectedSsid);
			passwordDialog.show();
			passwordDialog.setInputCallback(new PasswordInputListener(this, position));
			return;
		}
		this.fragment.wifiHelper.connect(this.fragment.connectedSsid, securityType, new ConnectCallback(this));
	}

	@Override
	public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
		// Returning false leaves long presses unconsumed.
		return false;
	}
}
