/*
 * Click handler for the banner row's button in AdNewsAdapter: at click time it reads the held
 * banner's download URL and display name and passes them to startDownload.
 */
package com.zennora.improve.adapter;

import android.view.View;

import com.zennora.improve.bean.AdAppBean;

class AdBannerClickListener implements View.OnClickListener {

    final AdAppBean.BannerBean banner;
    final AdNewsAdapter adapter;

    AdBannerClickListener(AdNewsAdapter adapter,AdAppBean.BannerBean banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        String url = banner.getDownloadurl();
        String appShowName =banner.getAppshowname();
        adapter.startDownload(url,appShowName);
    }
}
