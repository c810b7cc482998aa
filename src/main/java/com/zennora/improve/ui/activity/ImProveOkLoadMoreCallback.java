/*
 * Handles the load-more request of ImProveOkActivity.
 */
package com.zennora.improve.ui.activity;

import com.zennora.improve.bean.NewsBean;
import com.zennora.improve.utils.JsonCallback;
import com.zennora.improve.utils.LogUtils;

/**
 * More news, appended to the list.
 */
class ImProveOkLoadMoreCallback extends JsonCallback<NewsBean> {

    final ImProveOkActivity activity;

    ImProveOkLoadMoreCallback(ImProveOkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleError(Exception e) {
        LogUtils.logError("ImProveOkActivity", "more news: " + e);
        // Stops the load-more spinner even on failure and leaves the list as it was.
        activity.refreshLayout.finishLoadMore();
    }

    @Override
    public void handleSuccess(NewsBean object) {
        // Appends to the adapter built by the news callback, so a news load must have succeeded
        // before more can be loaded.
        activity.adapter.addNews(object.getData());
        activity.adapter.notifyDataSetChanged();
        activity.refreshLayout.finishLoadMore();
    }
}
