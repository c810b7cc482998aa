/*
 * Handles the load-more request of Finish_speedActivity by updating its adapter, its refresh
 * layout and its paging id.
 */
package com.zennora.improve.ui.activity;

import com.zennora.improve.bean.NewsBean;
import com.zennora.improve.utils.JsonCallback;
import com.zennora.improve.utils.LogUtils;

import java.util.List;

/**
 * Next news page: appended to the list; lastPreId moves on to its last item.
 */
class FinishSpeedLoadMoreCallback extends JsonCallback<NewsBean> {

    final Finish_speedActivity activity;

    FinishSpeedLoadMoreCallback(Finish_speedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleError(Exception e) {
        LogUtils.logError("Finish_speedActivity", "more news: " + e);
        // Stops the load-more spinner; lastPreId is left unchanged, so the next pull asks for the
        // same page again.
        activity.refreshLayout.finishLoadMore();
    }

    @Override
    public void handleSuccess(NewsBean object) {
        List<NewsBean.DataBean> data = object.getData();
        activity.adapter.addNews(data);
        activity.adapter.notifyDataSetChanged();
        activity.refreshLayout.finishLoadMore();
        // An empty page leaves lastPreId as it was and avoids indexing at -1.
        if (data.size() > 0) {
            activity.lastPreId = data.get(data.size() - 1).getId();
        }
    }
}
