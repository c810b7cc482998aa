/*
 * Keeps the banner row's icon and texts in step with the visible page: each page selection rebinds
 * AdNewsAdapter's current bannerHolder with the bannerList entry at that index.
 */
package com.zennora.improve.adapter;

import android.support.v4.view.ViewPager;

import com.zennora.improve.utils.LogUtils;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

    final AdNewsAdapter adapter;

    BannerPageChangeListener(AdNewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(int position) {
        LogUtils.logError("ContentValues", "position=" + position);
        // Uses the holder stored during the last bind of the banner row.
        adapter.bindBannerItem(adapter.bannerList.get(position), adapter.bannerHolder);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
