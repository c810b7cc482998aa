/*
 * Click handler for a banner button in NewsAdapter: at click time it reads the held banner's
 * download URL and display name and passes both to NewsAdapter.downloadWithPermission.
 */
package com.zennora.improve.adapter;

import android.view.View;

import com.zennora.improve.bean.AdAppBean;

class AdBannerClickListenerB implements View.OnClickListener {

    final AdAppBean.BannerBean bannerData;
    final NewsAdapter adapter;

    AdBannerClickListenerB(NewsAdapter adapter, AdAppBean.BannerBean bannerData) {
        this.adapter = adapter;
        this.bannerData = bannerData;
    }

    @Override
    public void onClick(View view) {
        String url = bannerData.getDownloadurl();
        String appShowName = bannerData.getAppshowname();
        adapter.downloadWithPermission(url, appShowName);
    }
}
