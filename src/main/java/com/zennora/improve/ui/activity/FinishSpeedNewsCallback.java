package com.zennora.improve.ui.activity;

import android.view.View;

import com.zennora.improve.adapter.NewsAdapter;
import com.zennora.improve.bean.NewsBean;
import com.zennora.improve.utils.JsonCallback;
import com.zennora.improve.utils.LogUtils;

/**
 * First news page: a new list with the speed results, the ads and the news; the results row of the
 * list takes the place of the layout shown while loading.
 */
class FinishSpeedNewsCallback extends JsonCallback<NewsBean> {

    final Finish_speedActivity activity;

    FinishSpeedNewsCallback(Finish_speedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleError(Exception e) {
        LogUtils.logError("Finish_speedActivity", "news: " + e);
        // The refresh indicator is stopped on failure; the loading layout stays shown.
        activity.refreshLayout.finishRefresh();
    }

    @Override
    public void handleSuccess(NewsBean object) {
        activity.newsList = object.getData();
        // A new adapter replaces the old one, so pages loaded before a pull down are dropped.
        // adBean must already hold the ads.
        activity.adapter = new NewsAdapter(activity, activity.adBean, activity.newsList, activity.message);
        activity.finishRecycler.setAdapter(activity.adapter);
        activity.testStateLayout.setVisibility(View.GONE);
        activity.refreshLayout.finishRefresh();
        // An empty first page leaves lastPreId as an earlier refresh set it.
        if (activity.newsList.size() > 0) {
            activity.lastPreId = activity.newsList.get(activity.newsList.size() - 1).getId();
        }
    }
}
