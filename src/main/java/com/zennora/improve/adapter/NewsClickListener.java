/*
 * Opens a news item from AdNewsAdapter: each click records statistics event 1006, then starts
 * NewsDetailActivity with the item's link and the adapter's context.
 */
package com.zennora.improve.adapter;

import android.view.View;

import com.zennora.improve.bean.NewsBean;
import com.zennora.improve.ui.activity.NewsDetailActivity;

import stats.sdk.core.StatisticsUtils;

class NewsClickListener implements View.OnClickListener {

    final AdNewsAdapter adapter;
    final NewsBean.DataBean data;

    NewsClickListener(AdNewsAdapter adapter, NewsBean.DataBean data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtils.onEvent(1006);
        NewsDetailActivity.start(adapter.context, data.getLink());
    }
}
