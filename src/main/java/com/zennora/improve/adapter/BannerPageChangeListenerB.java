package com.zennora.improve.adapter;

import a.a.c.h.ea;

class BannerPageChangeListenerB implements ea.f
{

    final NewsAdapter adapter;
    final NewsAdapter.BannerHolder holder;

    BannerPageChangeListenerB(NewsAdapter adapter, NewsAdapter.BannerHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void b(int position)
    {
        adapter.bindBanner(adapter.bannerList.get(position), holder);
    }

    @Override
    public void a(int state)
    {

    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels)
    {

    }
}
