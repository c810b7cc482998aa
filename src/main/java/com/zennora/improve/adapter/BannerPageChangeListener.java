package com.zennora.improve.adapter;

import a.a.c.h.ea;

import com.zennora.improve.utils.LogUtils;

class BannerPageChangeListener implements ea.f {

    final AdNewsAdapter adapter;

    BannerPageChangeListener(AdNewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void b(int position) {
        LogUtils.logError("ContentValues", "position=" + position);
        adapter.bindBannerItem(adapter.bannerList.get(position), adapter.bannerHolder);
    }

    @Override
    public void a(int state) {

    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }
}
