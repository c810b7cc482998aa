/*
 * Back button of UserDealActivity: a click finishes that screen.
 */
package com.zennora.improve.ui.activity;

import android.view.View;

class UserDealBackClickListener implements View.OnClickListener {

    final UserDealActivity activity;

    UserDealBackClickListener(UserDealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
