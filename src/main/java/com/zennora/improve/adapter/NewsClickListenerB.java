/*
 * Opens a news item from NewsAdapter by starting NewsDetailActivity with the item's link and the
 * adapter's context; unlike the other news listener, no statistics event is sent.
 */
package com.zennora.improve.adapter;

import android.view.View;

import com.zennora.improve.bean.NewsBean;
import com.zennora.improve.ui.activity.NewsDetailActivity;

class NewsClickListenerB implements View.OnClickListener {

    final NewsAdapter adapter;
    final NewsBean.DataBean newsData;

    NewsClickListenerB(NewsAdapter adapter, NewsBean.DataBean newsData) {
        this.adapter = adapter;
        this.newsData = newsData;
    }

    @Override
    public void onClick(View v) {
        NewsDetailActivity.start(adapter.context, newsData.getLink());
    }
}
