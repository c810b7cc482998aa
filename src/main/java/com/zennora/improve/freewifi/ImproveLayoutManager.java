package com.zennora.improve.freewifi;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Layout manager for the improve list that overrides canScrollVertically() to return false.
 */
class ImproveLayoutManager extends LinearLayoutManager {
	final ImproveNetFragment fragment;

	ImproveLayoutManager(ImproveNetFragment improveNetFragment, Context context) {
		super(context);
		this.fragment = improveNetFragment;
	}

	@Override
	public boolean canScrollVertically() {
		return false;
	}
}
