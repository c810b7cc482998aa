package com.zennora.improve.freewifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment: the view is inflated from getLayoutId, then initViews, setListeners and
 * updateWifiState run in that order once the view exists.
 */
public abstract class BaseFragment extends a.a.c.b.q implements View.OnClickListener {
    private boolean viewCreated = false;
    private boolean initialized = false;
    protected boolean resumed;

    @Override
    public void D() {
        logLifecycle("onPause");
        super.D();
        // Cleared after the superclass pause and set before the superclass resume, so subclasses
        // see resumed true during their own resume.
        resumed = false;
    }

    @Override
    public void E() {
        logLifecycle("onResume");
        resumed = true;
        super.E();
    }

    @Override
    public void G() {
        super.G();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logLifecycle("onCreateView");
        final View root = inflater.inflate(getLayoutId(), container, false);
        return root;
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        logLifecycle("onCreate");
        // Runs on creation, before any view exists, so subclasses must not touch views here.
        initData();
    }

    @Override
    public void z() {
        logLifecycle("onDestroy");
        super.z();
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        logLifecycle("onViewCreated");
        super.a(view, savedInstanceState);
        viewCreated = true;
        initViews();
        setListeners();
        // Listeners need the adapter built in initViews, and the state update needs the views, so
        // this order must hold.
        updateWifiState();
    }

    protected View findViewById2(int id) {
        return t().findViewById(id);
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
