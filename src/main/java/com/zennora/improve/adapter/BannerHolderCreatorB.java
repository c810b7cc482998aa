package com.zennora.improve.adapter;

import com.zennora.improve.weight.BannerImageHolder;

class BannerHolderCreatorB implements com.bigkoo.convenientbanner.b.a_2 {

    final NewsAdapter adapter;

    BannerHolderCreatorB(NewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object a() {
        return new BannerImageHolder();
    }
}
