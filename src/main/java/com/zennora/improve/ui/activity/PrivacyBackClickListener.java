/*
 * Back button of PrivacyStatementActivity: a click finishes that screen.
 */
package com.zennora.improve.ui.activity;

import android.view.View;

class PrivacyBackClickListener implements View.OnClickListener {

    final PrivacyStatementActivity activity;

    PrivacyBackClickListener(PrivacyStatementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
