// Stand-in for SmartRefreshLayout's RefreshLayout: what headers, creators and listeners may call on
// the layout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {

    /**
     * Colour resources: the first is the background of the header and footer, the second their text.
     */
    RefreshLayout setPrimaryColorsId(int... primaryColorId);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
