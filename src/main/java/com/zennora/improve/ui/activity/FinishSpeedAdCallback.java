/*
 * Handles the ad request of Finish_speedActivity by storing the result in that activity's fields.
 */
package com.zennora.improve.ui.activity;

import com.zennora.improve.bean.AdAppBean;
import com.zennora.improve.utils.JsonCallback;
import com.zennora.improve.utils.LogUtils;

/**
 * Keeps the ads, then asks for the first news page, whose adapter shows them.
 */
class FinishSpeedAdCallback extends JsonCallback<AdAppBean> {

    final Finish_speedActivity activity;

    FinishSpeedAdCallback(Finish_speedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleError(Exception e) {
        // The error is only logged, so the news is not requested and the list stays empty until a
        // pull refresh.
        LogUtils.logError("Finish_speedActivity", "ads: " + e);
    }

    @Override
    public void handleSuccess(AdAppBean object) {
        activity.adBean = object;
        activity.adList.addAll(object.getData());
        activity.bannerList.addAll(object.getBanner());
        // Runs last, so the news adapter is built with adBean already set.
        activity.refreshNews();
    }
}
