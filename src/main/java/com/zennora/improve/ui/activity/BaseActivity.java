/*
 * Template for the app's screens: each subclass supplies its layout and init steps, and the base
 * class runs them once from onCreate.
 */
package com.zennora.improve.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Sets the layout of getLayoutId, then runs initIntent, initVariables, initListeners and initData
 * in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before any init step, so view lookups in those steps find the inflated
        // views.
        setContentView(getLayoutId());
        initIntent();
        initVariables();
        initListeners();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initIntent();

    protected abstract void initVariables();

    protected abstract void initListeners();

    protected abstract void initData();

    /**
     * Empty by default, so a subclass overrides it only when it uses itself as a click listener.
     */
    @Override
    public void onClick(View v) {
    }
}
