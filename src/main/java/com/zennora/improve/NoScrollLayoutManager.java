/*
 * Lays out the main screen's Wi-Fi list vertically, like the default LinearLayoutManager, but
 * refuses vertical scrolling, so the list never scrolls by itself.
 */
package com.zennora.improve;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class NoScrollLayoutManager extends LinearLayoutManager {

    final MainActivity activity ;

    NoScrollLayoutManager(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    // 禁止列表滚动
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
