/*
 * Forwards both gestures of the refresh layout to ImProveOkActivity.
 */
package com.zennora.improve.ui.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Pull down reloads the news, pull up loads more.
 */
class ImProveOkRefreshListener implements OnRefreshLoadMoreListener {

    final ImProveOkActivity activity;

    ImProveOkRefreshListener(ImProveOkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The spinner is stopped by the news callbacks through finishRefresh or finishLoadMore,
        // not here.
        activity.refreshNews();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        activity.loadMoreNews();
    }
}
