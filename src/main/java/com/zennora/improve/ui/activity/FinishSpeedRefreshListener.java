package com.zennora.improve.ui.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Pull down reloads the news from the first page, pull up loads the next page.
 */
class FinishSpeedRefreshListener implements OnRefreshLoadMoreListener {

    final Finish_speedActivity activity;

    FinishSpeedRefreshListener(Finish_speedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Starts from the first page again; the list is rebuilt with a new adapter.
        activity.refreshNews();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Pages on from the last loaded item and appends to the current list.
        activity.loadMoreNews();
    }
}
