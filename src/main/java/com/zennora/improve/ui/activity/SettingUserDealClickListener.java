/*
 * Settings entry for the user agreement: a click opens UserDealActivity on top, with
 * SettingActivity left open beneath it.
 */
package com.zennora.improve.ui.activity;

import android.content.Intent;
import android.view.View;

class SettingUserDealClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingUserDealClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, UserDealActivity.class));
    }
}
