// Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener: told when a pull asks for a refresh
// or for more items.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {

    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
