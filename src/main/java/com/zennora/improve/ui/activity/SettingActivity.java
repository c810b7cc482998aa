/*
 * Settings screen that binds three rows in initVariables and gives each its own listener class,
 * built with this activity; the other setup hooks are left empty.
 */
package com.zennora.improve.ui.activity;

import android.widget.RelativeLayout;

import cn.hmjgbdn.zk.R;

public class SettingActivity extends BaseActivity {
    private RelativeLayout userDealButton;
    private RelativeLayout privacyButton;
    private RelativeLayout backButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initVariables() {
        userDealButton = findViewById(R.id.id_rl_user_deal);
        privacyButton = findViewById(R.id.id_rl_privacy);
        backButton = findViewById(R.id.id_rl_back);
        // The listeners are attached here, after the views are found, rather than in
        // initListeners.
        backButton.setOnClickListener(new SettingBackClickListener(this));
        userDealButton.setOnClickListener(new SettingUserDealClickListener(this));
        privacyButton.setOnClickListener(new SettingPrivacyClickListener(this));
    }

    @Override
    protected void initData() {

    }
}
