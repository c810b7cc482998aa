// Stand-in for SmartRefreshLayout's RefreshState: the states a layout goes through on a pull.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading
}
