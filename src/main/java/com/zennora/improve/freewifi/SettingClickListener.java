/*
 * Opens SettingActivity when the settings button in FreeWifiFragment's header is tapped, using the
 * fragment's host activity as the context.
 */
package com.zennora.improve.freewifi;

import android.content.Intent;
import android.view.View;

import com.zennora.improve.ui.activity.SettingActivity;

class SettingClickListener implements View.OnClickListener {
	final FreeWifiFragment fragment;

	SettingClickListener(FreeWifiFragment freeWifiFragment) {
		this.fragment = freeWifiFragment;
	}

	@Override
	public void onClick(View view) {
		this.fragment.startActivity(new Intent(this.fragment.getActivity(), SettingActivity.class));
	}
}
