/*
 * Click handler for NewsAdapter's app-ad row: at click time it reads the held ad's download URL
 * and display name and passes them to downloadWithPermission.
 */
package com.zennora.improve.adapter;

import android.view.View;

import com.zennora.improve.bean.AdAppBean;

class AdAppClickListenerB implements View.OnClickListener {

    final NewsAdapter adapter;
    final AdAppBean.DataBean data;

    AdAppClickListenerB(NewsAdapter adapter, AdAppBean.DataBean data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        String url = data.getDownloadurl();
        String appShowName = data.getAppshowname();
        adapter.downloadWithPermission(url, appShowName);
    }
}
