/*
 * Handles a tap on a banner page in NewsAdapter: the page index selects the same-index entry of
 * its bannerList, whose download URL and display name go to downloadWithPermission.
 */
package com.zennora.improve.adapter;

import com.zennora.improve.bean.AdAppBean;

class BannerItemClickListenerB implements com.bigkoo.convenientbanner.listener.OnItemClickListener {

    final NewsAdapter adapter;

    BannerItemClickListenerB(NewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position) {
        AdAppBean.BannerBean banner = adapter.bannerList.get(position);
        String url = banner.getDownloadurl();
        String appShowName = banner.getAppshowname();
        adapter.downloadWithPermission(url, appShowName);
    }
}
