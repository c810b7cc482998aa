package com.zennora.improve;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

class QbInitCallback implements QbSdk.PreInitCallback {

    final WFApplication application;

    QbInitCallback(WFApplication application) {
        this.application = application;
    }

    @Override
    public void onViewInitFinished(boolean arg0) {
        // x5內核初始化完成的回调
        Log.d("app", " onViewInitFinished is " + arg0);
    }

    @Override
    public void onCoreInitFinished() {
    }
}
