// Stand-in for SmartRefreshLayout's RefreshFooter: the view shown below the content while it is
// pulled up, told of each state change.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {

    View getView();

    void setPrimaryColors(int... colors);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
