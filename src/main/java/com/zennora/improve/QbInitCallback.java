/*
 * Callback passed to QbSdk pre-initialization; it only logs whether view init finished with the X5
 * core and ignores core-init completion.
 */
package com.zennora.improve;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

class QbInitCallback implements QbSdk.PreInitCallback {

    final WFApplication application;

    QbInitCallback(WFApplication application) {
        this.application = application;
    }

    @Override
    public void onViewInitFinished(boolean isX5Core) {
        // x5內核初始化完成的回调
        Log.d("app", " onViewInitFinished is " + isX5Core);
    }

    @Override
    public void onCoreInitFinished() {
    }
}
