/*
 * Gives each fragment a fixed startup order: onCreate calls initData, onCreateView inflates the
 * layout from getLayoutId, and onViewCreated then runs initViews, setListeners and updateWifiState
 * in that order. Subclasses supply those hooks, and resumed records whether the fragment is
 * between onResume and onPause.
 */
package com.zennora.improve.freewifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends android.support.v4.app.Fragment implements View.OnClickListener {
    private boolean viewCreated = false;
    private boolean initialized = false;
    /**
     * Set true just before super.onResume and false just after super.onPause, so it still reads
     * true while the superclass pause code runs.
     */
    protected boolean resumed;

    @Override
    public void onPause() {
        logLifecycle("onPause");
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        logLifecycle("onResume");
        resumed = true;
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logLifecycle("onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logLifecycle("onCreate");
        // Runs before any view exists, so initData implementations must not touch views.
        initData();
    }

    @Override
    public void onDestroy() {
        logLifecycle("onDestroy");
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        logLifecycle("onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // initViews must look up the views and build adapters first, because setListeners and
        // updateWifiState use them.
        initViews();
        setListeners();
        updateWifiState();
    }

    protected View findViewById(int id) {
        // getView() is null before onCreateView returns, so this works only from onViewCreated
        // onward.
        return getView().findViewById(id);
    }

    private void logLifecycle(String lifecycle, Object... args) {
    }

    public abstract int getLayoutId();

    abstract protected void updateWifiState();

    abstract protected void initViews();

    abstract protected void initData();

    abstract protected void setListeners();

    @Override
    public void onClick(View v) {
    }
}
