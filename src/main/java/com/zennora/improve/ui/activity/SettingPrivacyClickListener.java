/*
 * Settings entry for the privacy statement: a click opens PrivacyStatementActivity on top, with
 * SettingActivity left open beneath it.
 */
package com.zennora.improve.ui.activity;

import android.content.Intent;
import android.view.View;

class SettingPrivacyClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingPrivacyClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, PrivacyStatementActivity.class));
    }
}
