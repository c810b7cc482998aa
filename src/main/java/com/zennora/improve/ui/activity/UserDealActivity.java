/*
 * Shows the static user agreement layout and attaches UserDealBackClickListener, built with this
 * activity, to the back row.
 */
package com.zennora.improve.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import cn.hmjgbdn.zk.R;

public class UserDealActivity extends AppCompatActivity {
    private RelativeLayout backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_deal);
        backButton = findViewById(R.id.id_rl_back);
        backButton.setOnClickListener(new UserDealBackClickListener(this));
    }
}
