/*
 * Keeps a NewsAdapter banner row's details in step with its pages: each page selection rebinds the
 * holder captured at construction with the bannerList entry at that index via bindBanner.
 */
package com.zennora.improve.adapter;

import android.support.v4.view.ViewPager;

class BannerPageChangeListenerB implements ViewPager.OnPageChangeListener
{

    final NewsAdapter adapter;
    final NewsAdapter.BannerHolder holder;

    BannerPageChangeListenerB(NewsAdapter adapter, NewsAdapter.BannerHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onPageSelected(int position)
    {
        adapter.bindBanner(adapter.bannerList.get(position), holder);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }
}
