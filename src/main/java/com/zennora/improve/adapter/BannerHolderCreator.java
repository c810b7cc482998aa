package com.zennora.improve.adapter;

import com.zennora.improve.weight.BannerImageHolder;

class BannerHolderCreator implements com.bigkoo.convenientbanner.b.a_2 {

    final AdNewsAdapter adapter;

    BannerHolderCreator(AdNewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object a() {
        return new BannerImageHolder();
    }
}
