/*
 * Handles the ad request of ImProveOkActivity by filling adData, its ad list and its banner list.
 */
package com.zennora.improve.ui.activity;

import com.zennora.improve.bean.AdAppBean;
import com.zennora.improve.utils.JsonCallback;
import com.zennora.improve.utils.LogUtils;

/**
 * Keeps the ads, then asks for the news, whose adapter shows them.
 */
class ImProveOkAdCallback extends JsonCallback<AdAppBean> {

    final ImProveOkActivity activity;

    ImProveOkAdCallback(ImProveOkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleError(Exception e) {
        // The error is only logged: without ads, this callback never requests the news.
        LogUtils.logError("ImProveOkActivity", "ads: " + e);
    }

    @Override
    public void handleSuccess(AdAppBean object) {
        activity.adData = object;
        activity.adDataList.addAll(object.getData());
        activity.bannerList.addAll(object.getBanner());
        // Runs last, so the news adapter is built with adData already set.
        activity.refreshNews();
    }
}
