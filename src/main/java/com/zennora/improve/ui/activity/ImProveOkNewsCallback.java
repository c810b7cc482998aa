package com.zennora.improve.ui.activity;

import android.view.View;

import com.zennora.improve.adapter.AdNewsAdapter;
import com.zennora.improve.bean.NewsBean;
import com.zennora.improve.utils.JsonCallback;
import com.zennora.improve.utils.LogUtils;

/**
 * News after a refresh: a new list with the "+N分" row, the ads and the news; that row takes the
 * place of the layout shown while loading.
 */
class ImProveOkNewsCallback extends JsonCallback<NewsBean> {

    final ImProveOkActivity activity;

    ImProveOkNewsCallback(ImProveOkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleError(Exception e) {
        LogUtils.logError("ImProveOkActivity", "news: " + e);
        activity.refreshLayout.finishRefresh();
    }

    @Override
    public void handleSuccess(NewsBean object) {
        activity.newsList = object.getData();
        // Each refresh builds a new adapter, so items loaded earlier are dropped. adData must
        // already hold the ads.
        activity.adapter = new AdNewsAdapter(activity, activity.adData, activity.newsList);
        activity.newsRecycler.setAdapter(activity.adapter);
        // The loading layout is hidden only on success; a failed refresh leaves it shown.
        activity.bannerLayout.setVisibility(View.GONE);
        activity.refreshLayout.finishRefresh();
    }
}
