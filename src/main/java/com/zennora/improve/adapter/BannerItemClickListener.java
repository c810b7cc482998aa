/*
 * Handles a tap on a banner page in AdNewsAdapter: the page index picks the same-index entry of
 * bannerList, whose download URL and display name go to startDownload.
 */
package com.zennora.improve.adapter;

import com.zennora.improve.bean.AdAppBean;

class BannerItemClickListener implements com.bigkoo.convenientbanner.listener.OnItemClickListener {

    final AdNewsAdapter adapter;

    BannerItemClickListener(AdNewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position) {
        AdAppBean.BannerBean banner = adapter.bannerList.get(position);
        String url = banner.getDownloadurl();
        String appShowName = banner.getAppshowname();
        adapter.startDownload(url, appShowName);
    }
}
