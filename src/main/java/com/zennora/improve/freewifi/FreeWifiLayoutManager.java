package com.zennora.improve.freewifi;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Layout manager for the free Wi-Fi list that overrides canScrollVertically() to return false.
 */
class FreeWifiLayoutManager extends LinearLayoutManager {
	final FreeWifiFragment fragment;

	FreeWifiLayoutManager(FreeWifiFragment freeWifiFragment, Context context) {
		super(context);
		this.fragment = freeWifiFragment;
	}

	@Override
	public boolean canScrollVertically() {
		return false;
	}
}
