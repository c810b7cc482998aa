/*
 * Click handler for AdNewsAdapter's app-ad row: at click time it reads the ad's download URL and
 * display name and passes both to startDownload, which asks for storage permission before
 * downloading.
 */
package com.zennora.improve.adapter;

import android.view.View;

import com.zennora.improve.bean.AdAppBean;

class AdAppClickListener implements View.OnClickListener {

    final AdNewsAdapter adapter;
    final AdAppBean.DataBean data;

    AdAppClickListener(AdNewsAdapter adapter, AdAppBean.DataBean data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        String url = data.getDownloadurl();
        String appShowName = data.getAppshowname();
        adapter.startDownload(url, appShowName);
    }
}
